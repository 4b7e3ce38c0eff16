/*
 * Connects LoginActivity's annotated fields and click handler to its views. The constructor looks
 * up each id under the source view, casts and assigns the fields, and sets debouncing listeners
 * that forward clicks to onClick. The three clickable views are kept so unbind can detach their
 * listeners and null the activity's fields.
 */
package com.zalveren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View forgotPasswordView;
  private View loginButtonView;
  private View signUpView;

  /**
   * Uses the window's decor view as the root searched for the ids.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editText_Email, "field 'editTextEmail'", AppCompatEditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editText_Password, "field 'editTextPassword'", AppCompatEditText.class);
    // A required lookup fails with an exception naming the field or method when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.forgot_password, "field 'textViewForgetPassword' and method 'onClick'");
    target.textViewForgetPassword = Utils.castView(view, R.id.forgot_password, "field 'textViewForgetPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_Login, "field 'buttonLogin' and method 'onClick'");
    target.buttonLogin = Utils.castView(view, R.id.button_Login, "field 'buttonLogin'", Button.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sign_up has no field here, only the click binding.
    view = Utils.findRequiredView(source, R.id.sign_up, "method 'onClick'");
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextEmail = null;
    target.editTextPassword = null;
    target.textViewForgetPassword = null;
    target.buttonLogin = null;

    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
  }
}
