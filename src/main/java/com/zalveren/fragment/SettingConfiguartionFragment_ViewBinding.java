/*
 * Binds the configuration fragment's views to its fields and sends clicks from five of them into
 * the fragment's single onClick method, which must tell them apart by the clicked view. The
 * constructor finds each view in source and stores it on the target. For each clickable view it
 * also keeps the view in a private field, so that unbind can later remove the listener. unbind
 * clears the target's fields, then those listeners, and refuses a second call.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.R;

public class SettingConfiguartionFragment_ViewBinding implements Unbinder {
  private SettingConfiguartionFragment target;

  /**
   * Held only so unbind can remove the listener set on this view; the other view-named fields
   * below do the same for their own views.
   */
  private View view7f0a012e;

  private View view7f0a0169;

  private View view7f0a012f;

  private View view7f0a01bc;

  private View view7f0a01c9;

  public SettingConfiguartionFragment_ViewBinding(final SettingConfiguartionFragment target,
      View source) {
    this.target = target;

    // Reused for each clickable view. findRequiredView throws if the id is missing, and castView
    // then throws if the view is not the declared type; the description string names both the
    // field and the method for that error message.
    View view;
    view = Utils.findRequiredView(source, R.id.imageView_CaptureImgeByCamera, "field 'imageViewCamera' and method 'onClick'");
    target.imageViewCamera = Utils.castView(view, R.id.imageView_CaptureImgeByCamera, "field 'imageViewCamera'", LinearLayout.class);
    view7f0a012e = view;
    // The debouncing listener lets the first click through and ignores further clicks until it has
    // been handled. Each listener here passes the clicked view on, so the fragment's onClick
    // receives the actual view that was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSignature, "field 'imgSignature' and method 'onClick'");
    target.imgSignature = Utils.castView(view, R.id.imgSignature, "field 'imgSignature'", ImageView.class);
    view7f0a0169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureImgeByGallery, "field 'imageViewGallery' and method 'onClick'");
    target.imageViewGallery = Utils.castView(view, R.id.imageView_CaptureImgeByGallery, "field 'imageViewGallery'", LinearLayout.class);
    view7f0a012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These six views get no listener, so no view field keeps them for unbind.
    target.edtCompanyName = Utils.findRequiredViewAsType(source, R.id.edtCompanyName, "field 'edtCompanyName'", EditText.class);
    target.edtPersonName = Utils.findRequiredViewAsType(source, R.id.edtPersonName, "field 'edtPersonName'", EditText.class);
    target.edtContactNumber = Utils.findRequiredViewAsType(source, R.id.edtContactNumber, "field 'edtContactNumber'", EditText.class);
    target.edtCompanyLocation = Utils.findRequiredViewAsType(source, R.id.edtCompanyLocation, "field 'edtCompanyLocation'", EditText.class);
    target.imageViewProjectImage = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImage, "field 'imageViewProjectImage'", ImageView.class);
    target.txtPersonSignature = Utils.findRequiredViewAsType(source, R.id.txtPersonSignature, "field 'txtPersonSignature'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_AddSettingCompanyInfo, "field 'llAddSettingCompanyInfo' and method 'onClick'");
    target.llAddSettingCompanyInfo = Utils.castView(view, R.id.ll_AddSettingCompanyInfo, "field 'llAddSettingCompanyInfo'", LinearLayout.class);
    view7f0a01bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_BackSettingCompanyInfo, "field 'll_BackSettingCompanyInfo' and method 'onClick'");
    target.ll_BackSettingCompanyInfo = Utils.castView(view, R.id.ll_BackSettingCompanyInfo, "field 'll_BackSettingCompanyInfo'", LinearLayout.class);
    view7f0a01c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingConfiguartionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before anything else makes a second unbind hit the null check and throw,
    // instead of running twice.
    this.target = null;

    target.imageViewCamera = null;
    target.imgSignature = null;
    target.imageViewGallery = null;
    target.edtCompanyName = null;
    target.edtPersonName = null;
    target.edtContactNumber = null;
    target.edtCompanyLocation = null;
    target.imageViewProjectImage = null;
    target.txtPersonSignature = null;
    target.llAddSettingCompanyInfo = null;
    target.ll_BackSettingCompanyInfo = null;

    // Each anonymous listener holds the final target, so removing it from its view drops the
    // view's reference to the fragment once unbinding is done.
    view7f0a012e.setOnClickListener(null);
    view7f0a012e = null;
    view7f0a0169.setOnClickListener(null);
    view7f0a0169 = null;
    view7f0a012f.setOnClickListener(null);
    view7f0a012f = null;
    view7f0a01bc.setOnClickListener(null);
    view7f0a01bc = null;
    view7f0a01c9.setOnClickListener(null);
    view7f0a01c9 = null;
  }
}
