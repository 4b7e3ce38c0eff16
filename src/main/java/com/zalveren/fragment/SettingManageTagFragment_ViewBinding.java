/*
 * Connects the list, the add button and the back row of a SettingManageTagFragment to views found
 * by id in its layout, and clears those fields on unbind.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SettingManageTagFragment_ViewBinding implements Unbinder {
  private SettingManageTagFragment target;

  public SettingManageTagFragment_ViewBinding(SettingManageTagFragment target, View source) {
    this.target = target;

    // Each required lookup fails if the id is missing or its view is not of the named class, so a
    // layout change must keep these ids and types.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.manageTag = Utils.findRequiredViewAsType(source, R.id.manageTag, "field 'manageTag'", FloatingActionButton.class);
    target.llBackSettingManageTag = Utils.findRequiredViewAsType(source, R.id.ll_BackSettingManageTag, "field 'llBackSettingManageTag'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingManageTagFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.manageTag = null;
    target.llBackSettingManageTag = null;
  }
}
