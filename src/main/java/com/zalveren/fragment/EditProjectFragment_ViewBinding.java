/*
 * Binds the eleven views of the EditProjectFragment screen. The constructor finds each id under
 * source, checks its type, and stores it in the matching target field; unbind() nulls those fields
 * and may run only once. No click listeners are attached here, so this object holds no views of
 * its own, only the target.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalveren.R;
import com.google.android.material.textfield.TextInputLayout;

public class EditProjectFragment_ViewBinding implements Unbinder {
  private EditProjectFragment target;

  /**
   * Throws IllegalStateException if any id is missing from source or its view has the wrong class.
   * For example, the views with ids fabCaptureImage and fabGalleryImage must be LinearLayouts.
   */
  public EditProjectFragment_ViewBinding(EditProjectFragment target, View source) {
    this.target = target;

    target.imageViewProjectImage = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImage, "field 'imageViewProjectImage'", ImageView.class);
    target.editTextProjectName = Utils.findRequiredViewAsType(source, R.id.editText_ProjectName, "field 'editTextProjectName'", EditText.class);
    target.inputTypeProjectName = Utils.findRequiredViewAsType(source, R.id.inputTypeProjectName, "field 'inputTypeProjectName'", TextInputLayout.class);
    target.textViewProjectCreatDate = Utils.findRequiredViewAsType(source, R.id.editText_ProjectCreationDate, "field 'textViewProjectCreatDate'", TextView.class);
    target.editTextProjectDis = Utils.findRequiredViewAsType(source, R.id.editText_ProjectDescription, "field 'editTextProjectDis'", EditText.class);
    target.editText_ProjectLocation = Utils.findRequiredViewAsType(source, R.id.editText_ProjectLocation, "field 'editText_ProjectLocation'", EditText.class);
    target.editTextProjectSiteId = Utils.findRequiredViewAsType(source, R.id.editText_ProjectSiteId, "field 'editTextProjectSiteId'", EditText.class);
    target.imageViewCamera = Utils.findRequiredViewAsType(source, R.id.fabCaptureImage, "field 'imageViewCamera'", LinearLayout.class);
    target.imageViewGallery = Utils.findRequiredViewAsType(source, R.id.fabGalleryImage, "field 'imageViewGallery'", LinearLayout.class);
    target.ll_EditProjectDb = Utils.findRequiredViewAsType(source, R.id.ll_EditProjectDb, "field 'll_EditProjectDb'", LinearLayout.class);
    target.ll_BackEditProject = Utils.findRequiredViewAsType(source, R.id.ll_BackEditProject, "field 'll_BackEditProject'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditProjectFragment target = this.target;
    // A repeated call throws here, because the first call cleared target on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the target's fields need clearing; with no listeners attached, there is nothing to
    // detach from the views.
    target.imageViewProjectImage = null;
    target.editTextProjectName = null;
    target.inputTypeProjectName = null;
    target.textViewProjectCreatDate = null;
    target.editTextProjectDis = null;
    target.editText_ProjectLocation = null;
    target.editTextProjectSiteId = null;
    target.imageViewCamera = null;
    target.imageViewGallery = null;
    target.ll_EditProjectDb = null;
    target.ll_BackEditProject = null;
  }
}
