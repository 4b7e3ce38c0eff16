/*
 * Binds the project list screen's widgets, including an invitation row and a pull-to-refresh
 * container, into the fields of a ProjectList. Clicks on the add button are sent to its
 * fabAdd(View) method. That button is the only view given a listener here, so its listener is the
 * only one unbind removes; the accept and reject texts are bound as fields only.
 */
package com.zalveren.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.R;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

public class ProjectList_ViewBinding implements Unbinder {
  private ProjectList target;

  /**
   * Holds the add button so unbind can detach its listener even after the target's field has been
   * cleared.
   */
  private View view7f0a0104;

  public ProjectList_ViewBinding(final ProjectList target, View source) {
    this.target = target;

    View view;
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayoutCompat.class);
    target.mProjectListRecycler = Utils.findRequiredViewAsType(source, R.id.projectlist_Recycler, "field 'mProjectListRecycler'", FastScrollRecyclerView.class);
    // The empty view must be a CircularRevealRelativeLayout or a subclass of it; unlike the issue
    // screens, a plain RelativeLayout under layout_empty makes this cast throw.
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'mEmptyView'", CircularRevealRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_AddNewProject, "field 'mFabAddNewProject' and method 'fabAdd'");
    target.mFabAddNewProject = Utils.castView(view, R.id.fab_AddNewProject, "field 'mFabAddNewProject'", FloatingActionButton.class);
    view7f0a0104 = view;
    // Clicks arriving in quick succession are dropped by the debouncing listener before fabAdd is
    // called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fabAdd(v);
      }
    });
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mInvitationRow = Utils.findRequiredViewAsType(source, R.id.invitation_row, "field 'mInvitationRow'", LinearLayoutCompat.class);
    target.tvNotificationProjectName = Utils.findRequiredViewAsType(source, R.id.tv_notification_project_name, "field 'tvNotificationProjectName'", AppCompatTextView.class);
    target.mAcceptProject = Utils.findRequiredViewAsType(source, R.id.acceptProject, "field 'mAcceptProject'", AppCompatTextView.class);
    target.mRejectProject = Utils.findRequiredViewAsType(source, R.id.rejectProject, "field 'mRejectProject'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ProjectList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A null target means unbind already ran, so the call fails instead of clearing fields twice.
    this.target = null;

    target.mRootLayout = null;
    target.mProjectListRecycler = null;
    target.mEmptyView = null;
    target.mFabAddNewProject = null;
    target.mSwipeRefreshLayout = null;
    target.mInvitationRow = null;
    target.tvNotificationProjectName = null;
    target.mAcceptProject = null;
    target.mRejectProject = null;

    // Detaching the listener releases the captured target, so the button no longer refers to the
    // fragment.
    view7f0a0104.setOnClickListener(null);
    view7f0a0104 = null;
  }
}
