/*
 * Fills the fields of an IssueDetailFragment with the widgets of the issue detail layout found
 * under a given root view, and clears them again on unbind. It attaches no click listeners, so it
 * keeps no view references of its own, and unbind only has to null the target's fields. Every
 * lookup is required. If any id is missing or holds another widget type, the constructor throws
 * and the fields after that point stay unset.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;

public class IssueDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeated call.
   */
  private IssueDetailFragment target;

  public IssueDetailFragment_ViewBinding(IssueDetailFragment target, View source) {
    this.target = target;

    // The text fields pair up as values and their labels, such as textViewDtlIssueCreatDate with
    // textViewLabelIssueDtlCreateDate, and both kinds must exist in the layout.
    target.textViewDtlIssueTitle = Utils.findRequiredViewAsType(source, R.id.textView_DtlIssueTitle, "field 'textViewDtlIssueTitle'", TextView.class);
    target.textViewIssueDetailTitle = Utils.findRequiredViewAsType(source, R.id.textViewIssueDetailTitle, "field 'textViewIssueDetailTitle'", TextView.class);
    target.textViewDtlIssueCreatDate = Utils.findRequiredViewAsType(source, R.id.textView_DtlIssueCreatDate, "field 'textViewDtlIssueCreatDate'", TextView.class);
    target.textViewDtlIssueDueDate = Utils.findRequiredViewAsType(source, R.id.textView_DtlIssueDueDate, "field 'textViewDtlIssueDueDate'", TextView.class);
    target.textViewDtlIssueAssignTo = Utils.findRequiredViewAsType(source, R.id.textView_DtlIssueAssignTo, "field 'textViewDtlIssueAssignTo'", TextView.class);
    target.textViewLabelIssueDtlCreateDate = Utils.findRequiredViewAsType(source, R.id.textViewLabelIssueDtlCreateDate, "field 'textViewLabelIssueDtlCreateDate'", TextView.class);
    target.textViewLabelIssueDtlDueDate = Utils.findRequiredViewAsType(source, R.id.textViewLabelIssueDtlDueDate, "field 'textViewLabelIssueDtlDueDate'", TextView.class);
    target.textViewLabelIssueDtlAssignTo = Utils.findRequiredViewAsType(source, R.id.textViewLabelIssueDtlAssignTo, "field 'textViewLabelIssueDtlAssignTo'", TextView.class);
    target.textViewDtlIssueStatus = Utils.findRequiredViewAsType(source, R.id.textView_DtlIssueStatus, "field 'textViewDtlIssueStatus'", TextView.class);
    target.textView_DtlIssueDes = Utils.findRequiredViewAsType(source, R.id.textView_DtlIssueDes, "field 'textView_DtlIssueDes'", TextView.class);
    // These containers are bound as plain LinearLayout references with no listener attached here,
    // so any click handling on them is not set up by this binding.
    target.llEditIssueFromDetail = Utils.findRequiredViewAsType(source, R.id.ll_EditIssueFromDetail, "field 'llEditIssueFromDetail'", LinearLayout.class);
    target.llZoomImage1 = Utils.findRequiredViewAsType(source, R.id.llZoomImage1, "field 'llZoomImage1'", LinearLayout.class);
    target.llZoomImage2 = Utils.findRequiredViewAsType(source, R.id.llZoomImage2, "field 'llZoomImage2'", LinearLayout.class);
    // One id is bound for each of the five image containers. Together with the five progress bars
    // below, this fixes the layout at five image slots, and a layout with fewer slots fails the
    // lookup.
    target.llIssueDtlImage1 = Utils.findRequiredViewAsType(source, R.id.ll_IssueDtlImage1, "field 'llIssueDtlImage1'", LinearLayout.class);
    target.llIssueDtlImage2 = Utils.findRequiredViewAsType(source, R.id.ll_IssueDtlImage2, "field 'llIssueDtlImage2'", LinearLayout.class);
    target.llIssueDtlImage3 = Utils.findRequiredViewAsType(source, R.id.ll_IssueDtlImage3, "field 'llIssueDtlImage3'", LinearLayout.class);
    target.llIssueDtlImage4 = Utils.findRequiredViewAsType(source, R.id.ll_IssueDtlImage4, "field 'llIssueDtlImage4'", LinearLayout.class);
    target.llIssueDtlImage5 = Utils.findRequiredViewAsType(source, R.id.ll_IssueDtlImage5, "field 'llIssueDtlImage5'", LinearLayout.class);
    target.llBackIssueDetail = Utils.findRequiredViewAsType(source, R.id.ll_BackIssueDetail, "field 'llBackIssueDetail'", LinearLayout.class);
    // Each progress bar is required to be a ProgressBar; a different widget under one of these ids
    // makes the typed lookup throw instead of storing a wrong type.
    target.mProgressBarOne = Utils.findRequiredViewAsType(source, R.id.progress_bar_one, "field 'mProgressBarOne'", ProgressBar.class);
    target.mProgressBarTwo = Utils.findRequiredViewAsType(source, R.id.progress_bar_two, "field 'mProgressBarTwo'", ProgressBar.class);
    target.mProgressBarThree = Utils.findRequiredViewAsType(source, R.id.progress_bar_three, "field 'mProgressBarThree'", ProgressBar.class);
    target.mProgressBarFour = Utils.findRequiredViewAsType(source, R.id.progress_bar_four, "field 'mProgressBarFour'", ProgressBar.class);
    target.mProgressBarFive = Utils.findRequiredViewAsType(source, R.id.progress_bar_five, "field 'mProgressBarFive'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    IssueDetailFragment target = this.target;
    // Reading the field into a local and nulling it first means a repeated call is rejected before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the fragment holds none of these views, and reading any of these fields
    // yields null.
    target.textViewDtlIssueTitle = null;
    target.textViewIssueDetailTitle = null;
    target.textViewDtlIssueCreatDate = null;
    target.textViewDtlIssueDueDate = null;
    target.textViewDtlIssueAssignTo = null;
    target.textViewLabelIssueDtlCreateDate = null;
    target.textViewLabelIssueDtlDueDate = null;
    target.textViewLabelIssueDtlAssignTo = null;
    target.textViewDtlIssueStatus = null;
    target.textView_DtlIssueDes = null;
    target.llEditIssueFromDetail = null;
    target.llZoomImage1 = null;
    target.llZoomImage2 = null;
    target.llIssueDtlImage1 = null;
    target.llIssueDtlImage2 = null;
    target.llIssueDtlImage3 = null;
    target.llIssueDtlImage4 = null;
    target.llIssueDtlImage5 = null;
    target.llBackIssueDetail = null;
    target.mProgressBarOne = null;
    target.mProgressBarTwo = null;
    target.mProgressBarThree = null;
    target.mProgressBarFour = null;
    target.mProgressBarFive = null;
  }
}
