/*
 * Assigns the default-value fragment's eight view fields from its inflated layout when
 * ButterKnife.bind is called with that fragment, and sets them back to null on unbind. It attaches
 * no listeners; the fragment sets its own in onCreateView after binding.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;
import com.google.android.material.textfield.TextInputEditText;

public class SettingDefaultValueFragment_ViewBinding implements Unbinder {
  private SettingDefaultValueFragment target;

  /**
   * Each required lookup throws an IllegalStateException naming the field if the id is absent or
   * the view's type does not match, for example if the layout changes storageSwitch to another
   * widget class.
   */
  public SettingDefaultValueFragment_ViewBinding(SettingDefaultValueFragment target, View source) {
    this.target = target;

    target.textDefaultTitle = Utils.findRequiredViewAsType(source, R.id.textDefaultTitle, "field 'textDefaultTitle'", TextInputEditText.class);
    target.textDefaultDescription = Utils.findRequiredViewAsType(source, R.id.textDefaultDescription, "field 'textDefaultDescription'", TextInputEditText.class);
    target.textViewAddMultipleImg = Utils.findRequiredViewAsType(source, R.id.textView_AddMultipleImg, "field 'textViewAddMultipleImg'", TextView.class);
    target.textAssignTo = Utils.findRequiredViewAsType(source, R.id.autocompleteTextViewSetting_AssignTo, "field 'textAssignTo'", EditText.class);
    target.llAddSettingDefultVal = Utils.findRequiredViewAsType(source, R.id.ll_AddSettingDefultVal, "field 'llAddSettingDefultVal'", LinearLayout.class);
    target.ll_BackSettingDefaultVal = Utils.findRequiredViewAsType(source, R.id.ll_BackSettingDefaultVal, "field 'll_BackSettingDefaultVal'", LinearLayout.class);
    target.storageSwitch = Utils.findRequiredViewAsType(source, R.id.storageSwitch, "field 'storageSwitch'", Switch.class);
    // The field named addSingleImageSwitch is bound to the addMultipleImageSwitch id, so renaming
    // either side must keep this pairing.
    target.addSingleImageSwitch = Utils.findRequiredViewAsType(source, R.id.addMultipleImageSwitch, "field 'addSingleImageSwitch'", Switch.class);
  }

  @Override
  public void unbind() {
    SettingDefaultValueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.textDefaultTitle = null;
    target.textDefaultDescription = null;
    target.textViewAddMultipleImg = null;
    target.textAssignTo = null;
    target.llAddSettingDefultVal = null;
    target.ll_BackSettingDefaultVal = null;
    target.storageSwitch = null;
    target.addSingleImageSwitch = null;
  }
}
