/*
 * Looks up the issue-list screen's widgets under a given root view, stores them into the fields of
 * a FragmentIssue, and routes clicks on the search row and on both floating buttons to its single
 * onClick(View) method. The constructor does all of the binding at once, and unbind reverses it
 * exactly once. Unbind clears every view field on the target and detaches the three click
 * listeners. It reaches those listeners through the view references this object keeps for that
 * purpose.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class FragmentIssue_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here is what marks the bindings as
   * already released.
   */
  private FragmentIssue target;

  /**
   * Kept only so unbind can detach the search row's listener after the target's own field is
   * cleared; the next two fields do the same for the add and back buttons.
   */
  private View view7f0a01e1;

  private View view7f0a0103;

  private View view7f0a0105;

  public FragmentIssue_ViewBinding(final FragmentIssue target, View source) {
    this.target = target;

    View view;
    target.mTextViewIssueListTitle = Utils.findRequiredViewAsType(source, R.id.textViewIssueListTitle, "field 'mTextViewIssueListTitle'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout_issue, "field 'mRootLayout'", LinearLayout.class);
    // Each required lookup throws if the id is absent from source, so a layout missing one of
    // these widgets fails here rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.ll_SearchIssueList, "field 'mllSearchIssueList' and method 'onClick'");
    target.mllSearchIssueList = Utils.castView(view, R.id.ll_SearchIssueList, "field 'mllSearchIssueList'", LinearLayout.class);
    view7f0a01e1 = view;
    // Clicks that arrive in quick succession are filtered by the debouncing listener before they
    // reach target.onClick. All three clickable views share that one handler, so it has to tell
    // them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIssueListRecyclerIssue = Utils.findRequiredViewAsType(source, R.id.issuelist_RecyclerIssue, "field 'mIssueListRecyclerIssue'", FastScrollRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mEmptyView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_AddNewIssue_IssueList, "field 'mFabAddNewIssue' and method 'onClick'");
    target.mFabAddNewIssue = Utils.castView(view, R.id.fab_AddNewIssue_IssueList, "field 'mFabAddNewIssue'", FloatingActionButton.class);
    view7f0a0103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_BackToIssueList, "field 'mFabBackToIssueList' and method 'onClick'");
    target.mFabBackToIssueList = Utils.castView(view, R.id.fab_BackToIssueList, "field 'mFabBackToIssueList'", FloatingActionButton.class);
    view7f0a0105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTextEmpty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'mTextEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    FragmentIssue target = this.target;
    // A second unbind fails loudly instead of quietly touching the views of an already released
    // screen.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewIssueListTitle = null;
    target.mRootLayout = null;
    target.mllSearchIssueList = null;
    target.mIssueListRecyclerIssue = null;
    target.mEmptyView = null;
    target.mFabAddNewIssue = null;
    target.mFabBackToIssueList = null;
    target.mTextEmpty = null;

    // Removing the listeners drops the anonymous classes' captured reference to target, so these
    // views no longer point back to the fragment.
    view7f0a01e1.setOnClickListener(null);
    view7f0a01e1 = null;
    view7f0a0103.setOnClickListener(null);
    view7f0a0103 = null;
    view7f0a0105.setOnClickListener(null);
    view7f0a0105 = null;
  }
}
