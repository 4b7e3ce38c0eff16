/*
 * Binds the two switches, the two text inputs and the add and back rows of a SettingReportFragment
 * to views found by id in its layout, and releases them on unbind.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;
import com.google.android.material.textfield.TextInputEditText;

public class SettingReportFragment_ViewBinding implements Unbinder {
  private SettingReportFragment target;

  public SettingReportFragment_ViewBinding(SettingReportFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another class, and the
    // quoted field name goes into that error message.
    target.coverPageSwitch = Utils.findRequiredViewAsType(source, R.id.coverPageSwitch, "field 'coverPageSwitch'", Switch.class);
    target.pageNumberSwitch = Utils.findRequiredViewAsType(source, R.id.pageNumberSwitch, "field 'pageNumberSwitch'", Switch.class);
    target.textCopyWrite = Utils.findRequiredViewAsType(source, R.id.textCopyWrite, "field 'textCopyWrite'", TextInputEditText.class);
    target.textPreparedForVal = Utils.findRequiredViewAsType(source, R.id.textPreparedForVal, "field 'textPreparedForVal'", TextInputEditText.class);
    target.ll_AddSettingReportConfig = Utils.findRequiredViewAsType(source, R.id.ll_AddSettingReportConfig, "field 'll_AddSettingReportConfig'", LinearLayout.class);
    target.ll_BackSettingReportConfig = Utils.findRequiredViewAsType(source, R.id.ll_BackSettingReportConfig, "field 'll_BackSettingReportConfig'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingReportFragment target = this.target;
    // The first unbind clears target and then sets all six fields to null; a second call throws
    // because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.coverPageSwitch = null;
    target.pageNumberSwitch = null;
    target.textCopyWrite = null;
    target.textPreparedForVal = null;
    target.ll_AddSettingReportConfig = null;
    target.ll_BackSettingReportConfig = null;
  }
}
