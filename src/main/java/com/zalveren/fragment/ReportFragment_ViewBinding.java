/*
 * Looks up the four views a ReportFragment needs in its inflated layout and assigns them to the
 * fragment's fields, then clears those fields on unbind. The constructor must run before the
 * fields are used, and unbind may run only once.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  /**
   * Each lookup throws an IllegalStateException naming the field when the id is missing from
   * source or the view has another type, so a layout change fails at bind time rather than later.
   */
  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mReportListRecycler = Utils.findRequiredViewAsType(source, R.id.report_list_recycler, "field 'mReportListRecycler'", FastScrollRecyclerView.class);
    target.mFabGenerateReport = Utils.findRequiredViewAsType(source, R.id.fab_GenerateReport, "field 'mFabGenerateReport'", FloatingActionButton.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mReportListRecycler = null;
    target.mFabGenerateReport = null;
    target.mLayoutEmpty = null;
  }
}
