/*
 * Connects each view field of the issue list row holder to its view in an inflated row, and later
 * releases those references. The constructor looks up fourteen ids in the source view with
 * Utils.findRequiredViewAsType; the quoted field name is used in the error raised when a view is
 * missing or of another type. unbind() nulls the same fields, and the target field records whether
 * that has already happened.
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

public class IssueListAdapterForAllIssue$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private IssueListAdapterForAllIssue.ViewHolder target;

  /**
   * source is the row's root view, so the row layout must contain every id below with the matching
   * widget class, or binding fails at construction.
   */
  public IssueListAdapterForAllIssue$ViewHolder_ViewBinding(IssueListAdapterForAllIssue.ViewHolder target,
      View source) {
    this.target = target;

    target.issueAdapterRow = Utils.findRequiredViewAsType(source, R.id.frameLayout_IssueAdapterRow, "field 'issueAdapterRow'", RelativeLayout.class);
    target.projectImage = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImage, "field 'projectImage'", ImageView.class);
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
  public void unbind() {
    IssueListAdapterForAllIssue.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer holds the holder once it is unbound.
    this.target = null;

    target.issueAdapterRow = null;
    target.projectImage = null;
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
