/*
 * Connects a SettingGeneralCustomization instance to its inflated layout. The constructor finds
 * each required view by id, casts it and assigns it to the matching field, then routes clicks on
 * the two layouts to the fragment's onClick. unbind reverses this, clearing the fields and click
 * listeners so the fragment no longer holds the views.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.R;
import com.google.android.material.textfield.TextInputEditText;

@SuppressWarnings("ALL")
public class SettingGeneralCustomization_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null marks the bindings as cleared.
   */
  private SettingGeneralCustomization target;

  /**
   * The two click targets are kept so that unbind can remove their listeners.
   */
  private View view7f0a01b8;

  private View view7f0a01c4;

  @UiThread
  public SettingGeneralCustomization_ViewBinding(SettingGeneralCustomization target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain all six fields.
    target.textPunch = Utils.findRequiredViewAsType(source, R.id.textPunch, "field 'textPunch'", TextInputEditText.class);
    target.textPunchPlural = Utils.findRequiredViewAsType(source, R.id.textPunchPlural, "field 'textPunchPlural'", TextInputEditText.class);
    target.textPreparedFor = Utils.findRequiredViewAsType(source, R.id.textPreparedFor, "field 'textPreparedFor'", TextInputEditText.class);
    target.textAssignTo = Utils.findRequiredViewAsType(source, R.id.textAssignTo, "field 'textAssignTo'", TextInputEditText.class);
    target.textDateRaised = Utils.findRequiredViewAsType(source, R.id.textDateRaised, "field 'textDateRaised'", TextInputEditText.class);
    target.textDueDate = Utils.findRequiredViewAsType(source, R.id.textDueDate, "field 'textDueDate'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.ll_AddGenSetting, "field 'llAddGenSetting' and method 'onClick'");
    target.llAddGenSetting = Utils.castView(view, R.id.ll_AddGenSetting, "field 'llAddGenSetting'", LinearLayout.class);
    view7f0a01b8 = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_BackGenSetting, "field 'll_BackGenSetting' and method 'onClick'");
    target.ll_BackGenSetting = Utils.castView(view, R.id.ll_BackGenSetting, "field 'll_BackGenSetting'", LinearLayout.class);
    view7f0a01c4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingGeneralCustomization target = this.target;
    // A second call to unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPunch = null;
    target.textPunchPlural = null;
    target.textPreparedFor = null;
    target.textAssignTo = null;
    target.textDateRaised = null;
    target.textDueDate = null;
    target.llAddGenSetting = null;
    target.ll_BackGenSetting = null;

    // Removing the listeners stops the views from referencing the fragment.
    view7f0a01b8.setOnClickListener(null);
    view7f0a01b8 = null;
    view7f0a01c4.setOnClickListener(null);
    view7f0a01c4 = null;
  }
}
