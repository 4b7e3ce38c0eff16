/*
 * Binds the views of an issue list row to the fields of an IssueListAdapter.ViewHolder, so the
 * adapter can reach them without its own lookups. The constructor runs when ButterKnife.bind is
 * called from the holder's constructor and assigns fourteen fields; unbind reverses it by setting
 * each of those fields to null and forgetting the holder.
 */
package com.zalveren.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;

public class IssueListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IssueListAdapter.ViewHolder target;

  /**
   * Every id must be present in the row layout: a missing id or a view of another class makes the
   * lookup fail with an exception that names the quoted field, so layout and field types have to
   * change together.
   */
  public IssueListAdapter$ViewHolder_ViewBinding(IssueListAdapter.ViewHolder target, View source) {
    this.target = target;

    // The view behind this id is cast to RelativeLayout, so it must be a RelativeLayout or a
    // subclass of it for the lookup to succeed.
    target.issueAdapterRow = Utils.findRequiredViewAsType(source, R.id.frameLayout_IssueAdapterRow, "field 'issueAdapterRow'", RelativeLayout.class);
    target.projctImage = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImage, "field 'projctImage'", ImageView.class);
    target.textViewIssueTitle = Utils.findRequiredViewAsType(source, R.id.textView_IssueTitle, "field 'textViewIssueTitle'", TextView.class);
    target.textViewIssueCreatDate = Utils.findRequiredViewAsType(source, R.id.textView_IssueCreatDate, "field 'textViewIssueCreatDate'", TextView.class);
    target.textViewIssueDueDate = Utils.findRequiredViewAsType(source, R.id.textView_IssueDueDate, "field 'textViewIssueDueDate'", TextView.class);
    target.textViewLabelIssueListCreateDate = Utils.findRequiredViewAsType(source, R.id.textViewLabelIssueListCreateDate, "field 'textViewLabelIssueListCreateDate'", TextView.class);
    target.textViewLabelIssueListDueDate = Utils.findRequiredViewAsType(source, R.id.textViewLabelIssueListDueDate, "field 'textViewLabelIssueListDueDate'", TextView.class);
    target.textViewLabelIssueListAssignTo = Utils.findRequiredViewAsType(source, R.id.textViewLabelIssueListAssignTo, "field 'textViewLabelIssueListAssignTo'", TextView.class);
    target.textViewIssueAssignToVal = Utils.findRequiredViewAsType(source, R.id.textView_IssueAssignToVal, "field 'textViewIssueAssignToVal'", TextView.class);
    target.textViewIssueStatusVal = Utils.findRequiredViewAsType(source, R.id.textView_IssueStatusVal, "field 'textViewIssueStatusVal'", TextView.class);
    target.llContextMenu = Utils.findRequiredViewAsType(source, R.id.ll_ContextMenu, "field 'llContextMenu'", LinearLayout.class);
    target.strip = Utils.findRequiredViewAsType(source, R.id.imageView_LineStrip, "field 'strip'", ImageView.class);
    target.llDragDrop = Utils.findRequiredViewAsType(source, R.id.ll_DragDrop, "field 'llDragDrop'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueListAdapter.ViewHolder target = this.target;
    // Clearing is one-shot: after the first call target is null and any further call throws
    // IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were assigned, so a field added to the constructor
    // needs a matching line here.
    target.issueAdapterRow = null;
    target.projctImage = null;
    target.textViewIssueTitle = null;
    target.textViewIssueCreatDate = null;
    target.textViewIssueDueDate = null;
    target.textViewLabelIssueListCreateDate = null;
    target.textViewLabelIssueListDueDate = null;
    target.textViewLabelIssueListAssignTo = null;
    target.textViewIssueAssignToVal = null;
    target.textViewIssueStatusVal = null;
    target.llContextMenu = null;
    target.strip = null;
    target.llDragDrop = null;
    target.progressBar = null;
  }
}
