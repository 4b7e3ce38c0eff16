/*
 * Connects SignupActivity's view fields and click handling to the views inside a layout. The
 * constructor looks up each view by resource id, casts it to the field's type and stores it on the
 * activity. It also attaches debouncing click listeners to six views, and all six forward to the
 * activity's single onClick. The views that carry listeners are also kept in this object's own
 * fields so that unbind can detach those listeners later. unbind must run at most once after
 * construction, and it nulls every field the constructor set.
 */
package com.zalveren.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.R;

public class SignupActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; it is null afterwards, which is how a second unbind call is
   * detected.
   */
  private SignupActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the same holds for the
   * five view fields below.
   */
  private View view7f0a0092;

  private View view7f0a0097;

  private View view7f0a0096;

  private View view7f0a0098;

  private View view7f0a027b;

  private View view7f0a027c;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs, otherwise the required lookups throw.
   */
  public SignupActivity_ViewBinding(SignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source; the description string names
    // the field and method so that error says what the binding needed.
    view = Utils.findRequiredView(source, R.id.button_SignUp, "field 'buttonSignUp' and method 'onClick'");
    target.buttonSignUp = Utils.castView(view, R.id.button_SignUp, "field 'buttonSignUp'", Button.class);
    view7f0a0092 = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // a runnable it posts after the first click has run, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes the clicked view itself, and that view is the only thing onClick
        // receives to tell the six buttons apart.
        target.onClick(clicked);
      }
    });
    target.listAudit = Utils.findRequiredViewAsType(source, R.id.listAudit, "field 'listAudit'", RecyclerView.class);
    target.layAccountInfo = Utils.findRequiredViewAsType(source, R.id.layAccountInfo, "field 'layAccountInfo'", LinearLayout.class);
    target.layChoosePlane = Utils.findRequiredViewAsType(source, R.id.laychooseplane, "field 'layChoosePlane'", LinearLayout.class);
    target.imgAccInfo = Utils.findRequiredViewAsType(source, R.id.imgAccInfo, "field 'imgAccInfo'", ImageView.class);
    target.imgChoosePlane = Utils.findRequiredViewAsType(source, R.id.imgChoosePlane, "field 'imgChoosePlane'", ImageView.class);
    target.imgPayment = Utils.findRequiredViewAsType(source, R.id.imgPayment, "field 'imgPayment'", ImageView.class);
    // The three separators are bound as plain View with no cast, so any view type under these ids
    // is accepted.
    target.sepAccInfo = Utils.findRequiredView(source, R.id.sepAccInfo, "field 'sepAccInfo'");
    target.sepChoosePlan = Utils.findRequiredView(source, R.id.sepChoosePlan, "field 'sepChoosePlan'");
    target.sepPayment = Utils.findRequiredView(source, R.id.sepPayment, "field 'sepPayment'");
    target.firstScreenText = Utils.findRequiredViewAsType(source, R.id.firstScreenText, "field 'firstScreenText'", TextView.class);
    target.accountInfo = Utils.findRequiredViewAsType(source, R.id.accountInfo, "field 'accountInfo'", TextView.class);
    target.secondScreenText = Utils.findRequiredViewAsType(source, R.id.secondScreenText, "field 'secondScreenText'", TextView.class);
    target.planInfo = Utils.findRequiredViewAsType(source, R.id.planInfo, "field 'planInfo'", TextView.class);
    target.thirdScreenText = Utils.findRequiredViewAsType(source, R.id.thirdScreenText, "field 'thirdScreenText'", TextView.class);
    target.paymentInfo = Utils.findRequiredViewAsType(source, R.id.paymentInfo, "field 'paymentInfo'", TextView.class);
    target.txtMonthlySub = Utils.findRequiredViewAsType(source, R.id.txt_monthly_sub, "field 'txtMonthlySub'", TextView.class);
    target.txtYearlySub = Utils.findRequiredViewAsType(source, R.id.txt_yearly_sub, "field 'txtYearlySub'", TextView.class);
    target.editextEmailID = Utils.findRequiredViewAsType(source, R.id.editText_emaiid, "field 'editextEmailID'", AppCompatEditText.class);
    target.editextUserName = Utils.findRequiredViewAsType(source, R.id.editText_user_name, "field 'editextUserName'", AppCompatEditText.class);
    target.editextPassword = Utils.findRequiredViewAsType(source, R.id.editText_Password, "field 'editextPassword'", AppCompatEditText.class);
    target.editextConPassword = Utils.findRequiredViewAsType(source, R.id.editText_ConfPassword, "field 'editextConPassword'", AppCompatEditText.class);
    // From here on the lookups bind no activity field; these views are needed only for their click
    // listeners, which is why they are stored only in this object.
    view = Utils.findRequiredView(source, R.id.cardChoosePlane, "method 'onClick'");
    view7f0a0097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardAccInfo, "method 'onClick'");
    view7f0a0096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardPayment, "method 'onClick'");
    view7f0a0098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.purchaseMonth, "method 'onClick'");
    view7f0a027b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.purchaseYear, "method 'onClick'");
    view7f0a027c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SignupActivity target = this.target;
    // A second unbind fails fast here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below so this binding no longer holds the activity even if a later
    // step throws.
    this.target = null;

    target.buttonSignUp = null;
    target.listAudit = null;
    target.layAccountInfo = null;
    target.layChoosePlane = null;
    target.imgAccInfo = null;
    target.imgChoosePlane = null;
    target.imgPayment = null;
    target.sepAccInfo = null;
    target.sepChoosePlan = null;
    target.sepPayment = null;
    target.firstScreenText = null;
    target.accountInfo = null;
    target.secondScreenText = null;
    target.planInfo = null;
    target.thirdScreenText = null;
    target.paymentInfo = null;
    target.txtMonthlySub = null;
    target.txtYearlySub = null;
    target.editextEmailID = null;
    target.editextUserName = null;
    target.editextPassword = null;
    target.editextConPassword = null;

    // Removing each listener drops the anonymous listener that captures target, so the views no
    // longer keep the activity reachable through it.
    view7f0a0092.setOnClickListener(null);
    view7f0a0092 = null;
    view7f0a0097.setOnClickListener(null);
    view7f0a0097 = null;
    view7f0a0096.setOnClickListener(null);
    view7f0a0096 = null;
    view7f0a0098.setOnClickListener(null);
    view7f0a0098 = null;
    view7f0a027b.setOnClickListener(null);
    view7f0a027b = null;
    view7f0a027c.setOnClickListener(null);
    view7f0a027c = null;
  }
}
