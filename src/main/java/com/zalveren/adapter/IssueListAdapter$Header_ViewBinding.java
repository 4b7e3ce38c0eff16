/*
 * Binds the header row's views to the fields of an IssueListAdapter.Header: the constructor looks
 * up each required view by id inside the inflated source view and stores it in the matching target
 * field, and unbind later sets those same fields back to null. The holder keeps its views from
 * construction until unbind is called, which can be done only once.
 */
package com.zalveren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;

public class IssueListAdapter$Header_ViewBinding implements Unbinder {
  private IssueListAdapter.Header target;

  /**
   * Each lookup searches the source view tree for the id, casts the view to the given class, and
   * fails with an exception carrying the quoted field description if the id is missing, so the
   * header layout must contain all ten ids.
   */
  public IssueListAdapter$Header_ViewBinding(IssueListAdapter.Header target, View source) {
    this.target = target;

    target.imageViewProjectImageDetail = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImageDetail, "field 'imageViewProjectImageDetail'", ImageView.class);
    target.textViewProjectNameVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectNameVal, "field 'textViewProjectNameVal'", TextView.class);
    target.textViewProjectDateVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectDateVal, "field 'textViewProjectDateVal'", TextView.class);
    target.textViewProjectDisVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectDisVal, "field 'textViewProjectDisVal'", TextView.class);
    target.textViewProjectLocationVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectLocationVal, "field 'textViewProjectLocationVal'", TextView.class);
    target.textViewLabelCreateDate = Utils.findRequiredViewAsType(source, R.id.textViewLabel_ProjectDetailCreateDate, "field 'textViewLabelCreateDate'", TextView.class);
    target.textViewProjectId = Utils.findRequiredViewAsType(source, R.id.textView_ProjectId, "field 'textViewProjectId'", TextView.class);
    target.textViewLabelTotalIssue = Utils.findRequiredViewAsType(source, R.id.textViewLabel_ProjectDetailTotalIssue, "field 'textViewLabelTotalIssue'", TextView.class);
    target.llZoomImage1 = Utils.findRequiredViewAsType(source, R.id.llZoomImage1, "field 'llZoomImage1'", LinearLayout.class);
    target.textViewTotalIssue = Utils.findRequiredViewAsType(source, R.id.textView_TotalIssue, "field 'textViewTotalIssue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueListAdapter.Header target = this.target;
    // A second call finds target already null and throws, so each binding can be cleared exactly
    // once; target is dropped before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewProjectImageDetail = null;
    target.textViewProjectNameVal = null;
    target.textViewProjectDateVal = null;
    target.textViewProjectDisVal = null;
    target.textViewProjectLocationVal = null;
    target.textViewLabelCreateDate = null;
    target.textViewProjectId = null;
    target.textViewLabelTotalIssue = null;
    target.llZoomImage1 = null;
    target.textViewTotalIssue = null;
  }
}
