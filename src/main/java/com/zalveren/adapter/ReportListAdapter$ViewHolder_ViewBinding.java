/*
 * Binds the five view fields of a report row holder by id from the row view and clears them on
 * unbind; unbind is allowed only once per binding.
 */
package com.zalveren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;

public class ReportListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReportListAdapter.ViewHolder target;

  public ReportListAdapter$ViewHolder_ViewBinding(ReportListAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws, with the quoted field name in the message.
    target.reportIcon = Utils.findRequiredViewAsType(source, R.id.report_icon, "field 'reportIcon'", ImageView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.reportName, "field 'textViewName'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.report_date, "field 'textViewDate'", TextView.class);
    target.llReportRow = Utils.findRequiredViewAsType(source, R.id.ll_Report_Row, "field 'llReportRow'", LinearLayout.class);
    target.ll_ContextMenu = Utils.findRequiredViewAsType(source, R.id.ll_ContextMenu, "field 'll_ContextMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportListAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields so that any later unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.reportIcon = null;
    target.textViewName = null;
    target.textViewDate = null;
    target.llReportRow = null;
    target.ll_ContextMenu = null;
  }
}
