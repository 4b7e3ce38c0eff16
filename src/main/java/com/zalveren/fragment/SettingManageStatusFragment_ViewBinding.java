/*
 * Fills three view fields of a SettingManageStatusFragment from an inflated layout and sets them
 * back to null on unbind. Each lookup goes through ButterKnife's required-view helper, which fails
 * when the id is absent or the view has another type, so the layout must contain all three.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class SettingManageStatusFragment_ViewBinding implements Unbinder {
  private SettingManageStatusFragment target;

  public SettingManageStatusFragment_ViewBinding(SettingManageStatusFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.manageStatus = Utils.findRequiredViewAsType(source, R.id.manageStatus, "field 'manageStatus'", FloatingActionButton.class);
    target.llBackSettingManageTag = Utils.findRequiredViewAsType(source, R.id.ll_BackSettingManageTag, "field 'llBackSettingManageTag'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingManageStatusFragment target = this.target;
    // Unbind works only once: the first call clears target, so any later call throws instead of
    // touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.manageStatus = null;
    target.llBackSettingManageTag = null;
  }
}
