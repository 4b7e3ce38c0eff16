/*
 * Fills a project row holder's view fields by looking each one up by id in the row view, and later
 * clears them. The constructor runs once per holder. unbind may run only once after it, because it
 * drops its target reference before nulling the fields.
 */
package com.zalveren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;

public class ProjectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets this to null, which marks the binding as cleared.
   */
  private ProjectListAdapter.ViewHolder target;

  public ProjectListAdapter$ViewHolder_ViewBinding(ProjectListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, with a message naming the quoted field, if the id is absent from the
    // source view or the view has another type. The root is looked up by id llMain and typed as
    // RelativeLayout.
    target.rlRootLayout = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'rlRootLayout'", RelativeLayout.class);
    target.projectImage = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImage, "field 'projectImage'", ImageView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.textView_ProjectName, "field 'projectName'", TextView.class);
    target.createDateLabel = Utils.findRequiredViewAsType(source, R.id.textViewCreateDateProjectRow, "field 'createDateLabel'", TextView.class);
    target.textViewLabelProjectListTotalIssue = Utils.findRequiredViewAsType(source, R.id.textViewLabelProjectListTotalIssue, "field 'textViewLabelProjectListTotalIssue'", TextView.class);
    target.textViewTotalIssue = Utils.findRequiredViewAsType(source, R.id.textView_TotalIssue, "field 'textViewTotalIssue'", TextView.class);
    target.textViewProjectId = Utils.findRequiredViewAsType(source, R.id.textView_ProjectId, "field 'textViewProjectId'", TextView.class);
    target.textViewProjectDate = Utils.findRequiredViewAsType(source, R.id.textView_ProjectDate, "field 'textViewProjectDate'", TextView.class);
    target.llContextMenu = Utils.findRequiredViewAsType(source, R.id.ll_ContextMenu, "field 'llContextMenu'", LinearLayout.class);
    target.imgSync = Utils.findRequiredViewAsType(source, R.id.imageView_Sync, "field 'imgSync'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProjectListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder stop referencing the row's views.
    target.rlRootLayout = null;
    target.projectImage = null;
    target.projectName = null;
    target.createDateLabel = null;
    target.textViewLabelProjectListTotalIssue = null;
    target.textViewTotalIssue = null;
    target.textViewProjectId = null;
    target.textViewProjectDate = null;
    target.llContextMenu = null;
    target.imgSync = null;
    target.progressBar = null;
  }
}
