/*
 * Binds the fragment's two list view fields to the views with ids listView and supportlistView in
 * the given root view, and clears them again on unbind. findRequiredViewAsType throws if a view is
 * missing or has another type.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    target.mSupportListView = Utils.findRequiredViewAsType(source, R.id.supportlistView, "field 'mSupportListView'", ListView.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second unbind on the same binding throws instead of silently doing nothing, because target
    // is nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.mSupportListView = null;
  }
}
