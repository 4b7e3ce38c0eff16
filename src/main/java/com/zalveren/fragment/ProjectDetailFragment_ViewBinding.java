/*
 * Binds the project detail screen: each widget found under the given root view by its id is cast
 * to the expected type and stored in the matching field of a ProjectDetailFragment. Unbind nulls
 * those same fields, and only once. No listeners are registered, including on the add-issue button
 * and the edit and back rows, so whatever responds to their clicks is not wired here.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ProjectDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs, after which a second unbind throws.
   */
  private ProjectDetailFragment target;

  public ProjectDetailFragment_ViewBinding(ProjectDetailFragment target, View source) {
    this.target = target;

    // Every lookup is required and typed, so a missing id or a widget of another type throws here,
    // leaving the later fields unassigned.
    target.imageViewProjectImageDetail = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImageDetail, "field 'imageViewProjectImageDetail'", ImageView.class);
    target.textViewProjectNameVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectNameVal, "field 'textViewProjectNameVal'", TextView.class);
    target.textViewProjectDateVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectDateVal, "field 'textViewProjectDateVal'", TextView.class);
    target.textViewProjectDisVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectDisVal, "field 'textViewProjectDisVal'", TextView.class);
    target.textViewProjectLocationVal = Utils.findRequiredViewAsType(source, R.id.textView_ProjectLocationVal, "field 'textViewProjectLocationVal'", TextView.class);
    target.textViewLabelCreateDate = Utils.findRequiredViewAsType(source, R.id.textViewLabel_ProjectDetailCreateDate, "field 'textViewLabelCreateDate'", TextView.class);
    target.textViewProjectId = Utils.findRequiredViewAsType(source, R.id.textView_ProjectId, "field 'textViewProjectId'", TextView.class);
    target.llBackProjectDetail = Utils.findRequiredViewAsType(source, R.id.ll_BackProjectDetail, "field 'llBackProjectDetail'", LinearLayout.class);
    target.textViewLabelTotalIssue = Utils.findRequiredViewAsType(source, R.id.textViewLabel_ProjectDetailTotalIssue, "field 'textViewLabelTotalIssue'", TextView.class);
    // text_empty and rlEmpty use the ids text_empty and layout_empty, the same ids the issue list
    // binding reads, so each layout must define both.
    target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
    // Bound as a plain RecyclerView, whereas the issue list binds a FastScrollRecyclerView; the
    // widget here only has to be a RecyclerView or a subclass of it.
    target.issueListRecycler = Utils.findRequiredViewAsType(source, R.id.issuelist_Recycler, "field 'issueListRecycler'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'rlEmpty'", RelativeLayout.class);
    target.llEditProjectFromDetail = Utils.findRequiredViewAsType(source, R.id.ll_EditProjectFromDetail, "field 'llEditProjectFromDetail'", LinearLayout.class);
    target.llZoomImage1 = Utils.findRequiredViewAsType(source, R.id.llZoomImage1, "field 'llZoomImage1'", LinearLayout.class);
    // This reads id fab_AddNewIssue, not the fab_AddNewIssue_IssueList used by the issue list, so
    // the two buttons are separate widgets.
    target.fabAddNewIssue = Utils.findRequiredViewAsType(source, R.id.fab_AddNewIssue, "field 'fabAddNewIssue'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ProjectDetailFragment target = this.target;
    // Guards against a double unbind, which would otherwise null the fields of a target already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With no listeners to remove, clearing the fields is all unbind has to do.
    target.imageViewProjectImageDetail = null;
    target.textViewProjectNameVal = null;
    target.textViewProjectDateVal = null;
    target.textViewProjectDisVal = null;
    target.textViewProjectLocationVal = null;
    target.textViewLabelCreateDate = null;
    target.textViewProjectId = null;
    target.llBackProjectDetail = null;
    target.textViewLabelTotalIssue = null;
    target.text_empty = null;
    target.issueListRecycler = null;
    target.rlEmpty = null;
    target.llEditProjectFromDetail = null;
    target.llZoomImage1 = null;
    target.fabAddNewIssue = null;
  }
}
