/*
 * Fills eleven fields of an AddNewProject with views looked up by id in an inflated project form,
 * and clears them again in unbind. No click listener is attached here, so the binding keeps no
 * per-view state, and unbind only has to reset the target's fields.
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

public class AddNewProject_ViewBinding implements Unbinder {
  private AddNewProject target;

  /**
   * Each lookup throws an IllegalStateException naming the field if the id is missing or the view
   * has another class, so the layout must provide all eleven ids with matching types.
   */
  public AddNewProject_ViewBinding(AddNewProject target, View source) {
    this.target = target;

    target.imageViewProjectImage = Utils.findRequiredViewAsType(source, R.id.imageView_ProjectImage, "field 'imageViewProjectImage'", ImageView.class);
    target.editTextProjectName = Utils.findRequiredViewAsType(source, R.id.editText_ProjectName, "field 'editTextProjectName'", EditText.class);
    target.inputTypeProjectName = Utils.findRequiredViewAsType(source, R.id.inputTypeProjectName, "field 'inputTypeProjectName'", TextInputLayout.class);
    target.textViewProjectCreateDate = Utils.findRequiredViewAsType(source, R.id.editText_ProjectCreationDate, "field 'textViewProjectCreateDate'", TextView.class);
    target.editText_ProjectLocation = Utils.findRequiredViewAsType(source, R.id.editText_ProjectLocation, "field 'editText_ProjectLocation'", EditText.class);
    target.editTextProjectDis = Utils.findRequiredViewAsType(source, R.id.editText_ProjectDescription, "field 'editTextProjectDis'", EditText.class);
    target.editTextProjectSiteId = Utils.findRequiredViewAsType(source, R.id.editText_ProjectSiteId, "field 'editTextProjectSiteId'", EditText.class);
    // imageViewCamera and imageViewGallery are cast to LinearLayout, so those ids must be
    // LinearLayouts or subclasses in the layout.
    target.imageViewCamera = Utils.findRequiredViewAsType(source, R.id.fabCaptureImage, "field 'imageViewCamera'", LinearLayout.class);
    target.imageViewGallery = Utils.findRequiredViewAsType(source, R.id.fabGalleryImage, "field 'imageViewGallery'", LinearLayout.class);
    target.llAddProjectDb = Utils.findRequiredViewAsType(source, R.id.ll_AddProjectDb, "field 'llAddProjectDb'", LinearLayout.class);
    target.llBackAddNewProject = Utils.findRequiredViewAsType(source, R.id.ll_BackAddNewProject, "field 'llBackAddNewProject'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the target field be cleared first; a second call finds it null and
    // throws.
    AddNewProject target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewProjectImage = null;
    target.editTextProjectName = null;
    target.inputTypeProjectName = null;
    target.textViewProjectCreateDate = null;
    target.editText_ProjectLocation = null;
    target.editTextProjectDis = null;
    target.editTextProjectSiteId = null;
    target.imageViewCamera = null;
    target.imageViewGallery = null;
    target.llAddProjectDb = null;
    target.llBackAddNewProject = null;
  }
}
