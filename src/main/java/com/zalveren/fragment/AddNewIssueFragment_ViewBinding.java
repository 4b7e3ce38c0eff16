/*
 * Connects the views of an inflated issue form to the fields of an AddNewIssueFragment and sends
 * clicks on twenty-one of those views to the fragment's single onClick method. The constructor
 * looks up each view by resource id inside the given source view, writes it into the fragment's
 * field where one exists, and attaches a listener to each clickable view. It keeps its own
 * reference to every clickable view so those listeners can be removed later. unbind undoes all of
 * this once: it clears the fragment's fields, removes every listener and drops its own references.
 * The constructor must therefore run first, and unbind must not be called twice.
 */
package com.zalveren.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalveren.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Implements ButterKnife's Unbinder, whose single unbind method is the one call the owner makes to
 * release everything the constructor set up.
 */
public class AddNewIssueFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled; unbind sets this to null, and that null is also how a second unbind
   * call is detected.
   */
  private AddNewIssueFragment target;

  /**
   * This field and the twenty View fields after it each hold one clickable view found in the
   * constructor, including the views the fragment has no field for, because unbind needs them to
   * remove the listeners.
   */
  private View viewIssueDateRaised;

  private View viewIssueDateFix;

  private View viewCaptureIssueOneByGallery;

  private View viewCaptureIssueTwoByGallery;

  private View viewCaptureIssueOneByCamera;

  private View viewCaptureIssueTwoByCamera;

  private View viewZoomIssueOneImage;

  private View viewZoomIssueTwoImage;

  private View viewEditIssueOneImage;

  private View viewEditIssueTwoImage;

  private View viewAddNewIssueDb;

  private View viewBackAddNewIssue;

  private View viewCaptureIssueThreeByGallery;

  private View viewCaptureIssueFourByGallery;

  private View viewCaptureIssueFiveByGallery;

  private View viewCaptureIssueThreeByCamera;

  private View viewCaptureIssueFourByCamera;

  private View viewCaptureIssueFiveByCamera;

  private View viewZoomIssueThreeImage;

  private View viewZoomIssueFourImage;

  private View viewZoomIssueFiveImage;

  /**
   * The first missing or wrongly typed view stops the constructor with an IllegalStateException,
   * so fields bound before it stay set and later ones are never filled.
   */
  public AddNewIssueFragment_ViewBinding(final AddNewIssueFragment target, View source) {
    this.target = target;

    // A scratch variable reused for every view that also needs a listener: it holds the found view
    // long enough to cast it, store it and attach the listener.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step; the quoted text only feeds
    // the exception message, naming the field that could not be bound.
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layoutAddNewIssue, "field 'rootLayout'", LinearLayout.class);
    target.editTextIssueTitle = Utils.findRequiredViewAsType(source, R.id.editText_IssueTitle, "field 'editTextIssueTitle'", EditText.class);
    // The description names both the field and onClick because this one view serves both, so an
    // error for a missing id points at both uses.
    view = Utils.findRequiredView(source, R.id.editText_IssueDateRaised, "field 'textViewIssueDateRaised' and method 'onClick'");
    // The cast accepts any TextView subclass, so an EditText under this id passes.
    target.textViewIssueDateRaised = Utils.castView(view, R.id.editText_IssueDateRaised, "field 'textViewIssueDateRaised'", TextView.class);
    viewIssueDateRaised = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before the main thread
    // has run the re-enable step posted by the previous click, so a fast double tap reaches
    // onClick once. The anonymous class captures the final target, which is why unbind must detach
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in this constructor forwards the clicked view to this same method, so
        // telling the date, capture, zoom, edit, add and back views apart is left to the
        // fragment's onClick.
        target.onClick(clicked);
      }
    });
    // Same pattern as the raised-date view: one view bound both to a field and to onClick, and
    // kept in viewIssueDateFix for unbind.
    view = Utils.findRequiredView(source, R.id.editText_IssueDateFix, "field 'textViewIssueDateFix' and method 'onClick'");
    target.textViewIssueDateFix = Utils.castView(view, R.id.editText_IssueDateFix, "field 'textViewIssueDateFix'", TextView.class);
    viewIssueDateFix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // A plain field binding with no listener needs no View field here, since unbind only has to
    // null the fragment's field.
    target.editTextIssueDescription = Utils.findRequiredViewAsType(source, R.id.editText_IssueDescription, "field 'editTextIssueDescription'", EditText.class);
    // The scroll container and the two image rows below are stored only; nothing here changes
    // their contents or visibility.
    target.horizontalMultipleImage = Utils.findRequiredViewAsType(source, R.id.horizontalMultipleImage, "field 'horizontalMultipleImage'", HorizontalScrollView.class);
    target.llIssueImage1 = Utils.findRequiredViewAsType(source, R.id.llIssue_image1, "field 'llIssueImage1'", LinearLayout.class);
    target.llIssueImage2 = Utils.findRequiredViewAsType(source, R.id.llIssue_image2, "field 'llIssueImage2'", LinearLayout.class);
    // Cast to LinearLayout, so the layout must use a LinearLayout or a subclass under this id, or
    // castView throws with the field name in its message.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueOneImgeByGallery, "field 'imageViewCaptureIssueOneByGallery' and method 'onClick'");
    target.imageViewCaptureIssueOneByGallery = Utils.castView(view, R.id.imageView_CaptureIssueOneImgeByGallery, "field 'imageViewCaptureIssueOneByGallery'", LinearLayout.class);
    viewCaptureIssueOneByGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueTwoImageByGallery, "field 'imageViewCaptureIssueTwoByGallery' and method 'onClick'");
    target.imageViewCaptureIssueTwoByGallery = Utils.castView(view, R.id.imageView_CaptureIssueTwoImageByGallery, "field 'imageViewCaptureIssueTwoByGallery'", LinearLayout.class);
    viewCaptureIssueTwoByGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The camera counterpart of the gallery views above, with the same field-plus-listener pattern
    // and the same LinearLayout requirement.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueOneImgeByCamera, "field 'imageViewCaptureIssueOneByCamera' and method 'onClick'");
    target.imageViewCaptureIssueOneByCamera = Utils.castView(view, R.id.imageView_CaptureIssueOneImgeByCamera, "field 'imageViewCaptureIssueOneByCamera'", LinearLayout.class);
    viewCaptureIssueOneByCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueTwoImageByCamera, "field 'imageViewCaptureIssueTwoByCamera' and method 'onClick'");
    target.imageViewCaptureIssueTwoByCamera = Utils.castView(view, R.id.imageView_CaptureIssueTwoImageByCamera, "field 'imageViewCaptureIssueTwoByCamera'", LinearLayout.class);
    viewCaptureIssueTwoByCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The zoom views for the first two images follow the same pattern; clicks on them also go to
    // the shared onClick.
    view = Utils.findRequiredView(source, R.id.imageView_ZoomIssueOneImage, "field 'imageViewZoomIssueOneImage' and method 'onClick'");
    target.imageViewZoomIssueOneImage = Utils.castView(view, R.id.imageView_ZoomIssueOneImage, "field 'imageViewZoomIssueOneImage'", LinearLayout.class);
    viewZoomIssueOneImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_ZoomIssueTwoImage, "field 'imageViewZoomIssueTwoImage' and method 'onClick'");
    target.imageViewZoomIssueTwoImage = Utils.castView(view, R.id.imageView_ZoomIssueTwoImage, "field 'imageViewZoomIssueTwoImage'", LinearLayout.class);
    viewZoomIssueTwoImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The edit views for the first two images are handled like the capture and zoom views, and
    // each is kept in its own View field for unbind.
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueOneImage, "field 'imageViewEditIssueOneImage' and method 'onClick'");
    target.imageViewEditIssueOneImage = Utils.castView(view, R.id.imageView_EditIssueOneImage, "field 'imageViewEditIssueOneImage'", LinearLayout.class);
    viewEditIssueOneImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueTwoImage, "field 'imageViewEditIssueTwoImage' and method 'onClick'");
    target.imageViewEditIssueTwoImage = Utils.castView(view, R.id.imageView_EditIssueTwoImage, "field 'imageViewEditIssueTwoImage'", LinearLayout.class);
    viewEditIssueTwoImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Only references are stored for the three spinners; their adapters and selections are not
    // touched here.
    target.spinnerIssueStatus = Utils.findRequiredViewAsType(source, R.id.spinner_IssueStatus, "field 'spinnerIssueStatus'", Spinner.class);
    target.spinnerIssueCategory = Utils.findRequiredViewAsType(source, R.id.spinner_IssueCategory, "field 'spinnerIssueCategory'", Spinner.class);
    target.spinnerAddIssueProjectVise = Utils.findRequiredViewAsType(source, R.id.spinner_AddIssueProjectVise, "field 'spinnerAddIssueProjectVise'", Spinner.class);
    // TextInputLayout comes from the Material Components library, so a layout with a different
    // wrapper class under this id fails the cast.
    target.inputTypeIssueTitle = Utils.findRequiredViewAsType(source, R.id.inputType_IssueTitle, "field 'inputTypeIssueTitle'", TextInputLayout.class);
    target.textViewAddnewIssueTitle = Utils.findRequiredViewAsType(source, R.id.textViewAddnewIssueTitle, "field 'textViewAddnewIssueTitle'", TextView.class);
    target.inputTypeIssueAssignTo = Utils.findRequiredViewAsType(source, R.id.inputType_IssueAssignTo, "field 'inputTypeIssueAssignTo'", TextInputLayout.class);
    target.inputTypeIssueDes = Utils.findRequiredViewAsType(source, R.id.inputTypeIssueDes, "field 'inputTypeIssueDes'", TextInputLayout.class);
    target.errorIssueName = Utils.findRequiredViewAsType(source, R.id.errorIssueName, "field 'errorIssueName'", TextView.class);
    target.errorIssueAssignTo = Utils.findRequiredViewAsType(source, R.id.errorIssueAssignTo, "field 'errorIssueAssignTo'", TextView.class);
    target.textViewLabelPhoto1 = Utils.findRequiredViewAsType(source, R.id.textViewLabelPhoto1, "field 'textViewLabelPhoto1'", TextView.class);
    target.textViewLabelPhoto2 = Utils.findRequiredViewAsType(source, R.id.textViewLabelPhoto2, "field 'textViewLabelPhoto2'", TextView.class);
    // The field errorIssueDes is filled from the id errorIssueDis, so a search by one spelling
    // will not find the other.
    target.errorIssueDes = Utils.findRequiredViewAsType(source, R.id.errorIssueDis, "field 'errorIssueDes'", TextView.class);
    target.addIssueProjectVise = Utils.findRequiredViewAsType(source, R.id.ll_AddNewIssueProjectVise, "field 'addIssueProjectVise'", LinearLayout.class);
    // Bound both to llAddNewIssueDb and to onClick, and kept in viewAddNewIssueDb so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_AddNewIssueDb, "field 'llAddNewIssueDb' and method 'onClick'");
    target.llAddNewIssueDb = Utils.castView(view, R.id.ll_AddNewIssueDb, "field 'llAddNewIssueDb'", LinearLayout.class);
    viewAddNewIssueDb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back view is bound the same way as the add view, to a field and to onClick, with its own
    // View field.
    view = Utils.findRequiredView(source, R.id.ll_BackAddNewIssue, "field 'llBackAddNewIssue' and method 'onClick'");
    target.llBackAddNewIssue = Utils.castView(view, R.id.ll_BackAddNewIssue, "field 'llBackAddNewIssue'", LinearLayout.class);
    viewBackAddNewIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The five upload containers and onemorelayout are only stored; nothing here changes their
    // visibility.
    target.linearimageupload1 = Utils.findRequiredViewAsType(source, R.id.linearimageupload1, "field 'linearimageupload1'", LinearLayout.class);
    target.linearimageupload2 = Utils.findRequiredViewAsType(source, R.id.linearimageupload2, "field 'linearimageupload2'", LinearLayout.class);
    target.linearimageupload3 = Utils.findRequiredViewAsType(source, R.id.linearimageupload3, "field 'linearimageupload3'", LinearLayout.class);
    target.linearimageupload4 = Utils.findRequiredViewAsType(source, R.id.linearimageupload4, "field 'linearimageupload4'", LinearLayout.class);
    target.linearimageupload5 = Utils.findRequiredViewAsType(source, R.id.linearimageupload5, "field 'linearimageupload5'", LinearLayout.class);
    target.onemorelayout = Utils.findRequiredViewAsType(source, R.id.onemorelayout, "field 'onemorelayout'", LinearLayout.class);
    // From here on the views get a listener but no fragment field. The description therefore names
    // only onClick, and no cast is needed because a plain View is enough for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueThreeImgeByGallery, "method 'onClick'");
    viewCaptureIssueThreeByGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFourImgeByGallery, "method 'onClick'");
    viewCaptureIssueFourByGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFiveImgeByGallery, "method 'onClick'");
    viewCaptureIssueFiveByGallery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Camera views for images three to five: each has a listener but no field, and each is tracked
    // only in this binding.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueThreeImgeByCamera, "method 'onClick'");
    viewCaptureIssueThreeByCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFourImgeByCamera, "method 'onClick'");
    viewCaptureIssueFourByCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFiveImgeByCamera, "method 'onClick'");
    viewCaptureIssueFiveByCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Zoom views for images three to five are the last to be bound, so any exception from an
    // earlier lookup leaves them without listeners.
    view = Utils.findRequiredView(source, R.id.imageView_ZoomIssueThreeImage, "method 'onClick'");
    viewZoomIssueThreeImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_ZoomIssueFourImage, "method 'onClick'");
    viewZoomIssueFourImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_ZoomIssueFiveImage, "method 'onClick'");
    viewZoomIssueFiveImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * After this returns, every view field of the fragment is null, so fragment code that runs later
   * must not use them.
   */
  @Override
  public void unbind() {
    AddNewIssueFragment target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so the binding is marked spent even though the remaining
    // steps use the local copy.
    this.target = null;

    // Only the fragment fields the constructor filled are reset. The eighteen views that have no
    // fragment field are handled in the listener section below.
    target.rootLayout = null;
    target.editTextIssueTitle = null;
    target.textViewIssueDateRaised = null;
    target.textViewIssueDateFix = null;
    target.editTextIssueDescription = null;
    target.horizontalMultipleImage = null;
    target.llIssueImage1 = null;
    target.llIssueImage2 = null;
    target.imageViewCaptureIssueOneByGallery = null;
    target.imageViewCaptureIssueTwoByGallery = null;
    target.imageViewCaptureIssueOneByCamera = null;
    target.imageViewCaptureIssueTwoByCamera = null;
    target.imageViewZoomIssueOneImage = null;
    target.imageViewZoomIssueTwoImage = null;
    target.imageViewEditIssueOneImage = null;
    target.imageViewEditIssueTwoImage = null;
    target.spinnerIssueStatus = null;
    target.spinnerIssueCategory = null;
    target.spinnerAddIssueProjectVise = null;
    target.inputTypeIssueTitle = null;
    target.textViewAddnewIssueTitle = null;
    target.inputTypeIssueAssignTo = null;
    target.inputTypeIssueDes = null;
    target.errorIssueName = null;
    target.errorIssueAssignTo = null;
    target.textViewLabelPhoto1 = null;
    target.textViewLabelPhoto2 = null;
    target.errorIssueDes = null;
    target.addIssueProjectVise = null;
    target.llAddNewIssueDb = null;
    target.llBackAddNewIssue = null;
    target.linearimageupload1 = null;
    target.linearimageupload2 = null;
    target.linearimageupload3 = null;
    target.linearimageupload4 = null;
    target.linearimageupload5 = null;
    target.onemorelayout = null;

    // Removing each listener drops the anonymous class and its captured reference to the fragment.
    // Every one of these fields was set in the constructor, so none is null on a first call.
    viewIssueDateRaised.setOnClickListener(null);
    viewIssueDateRaised = null;
    viewIssueDateFix.setOnClickListener(null);
    viewIssueDateFix = null;
    viewCaptureIssueOneByGallery.setOnClickListener(null);
    viewCaptureIssueOneByGallery = null;
    viewCaptureIssueTwoByGallery.setOnClickListener(null);
    viewCaptureIssueTwoByGallery = null;
    viewCaptureIssueOneByCamera.setOnClickListener(null);
    viewCaptureIssueOneByCamera = null;
    viewCaptureIssueTwoByCamera.setOnClickListener(null);
    viewCaptureIssueTwoByCamera = null;
    viewZoomIssueOneImage.setOnClickListener(null);
    viewZoomIssueOneImage = null;
    viewZoomIssueTwoImage.setOnClickListener(null);
    viewZoomIssueTwoImage = null;
    viewEditIssueOneImage.setOnClickListener(null);
    viewEditIssueOneImage = null;
    viewEditIssueTwoImage.setOnClickListener(null);
    viewEditIssueTwoImage = null;
    viewAddNewIssueDb.setOnClickListener(null);
    viewAddNewIssueDb = null;
    viewBackAddNewIssue.setOnClickListener(null);
    viewBackAddNewIssue = null;
    viewCaptureIssueThreeByGallery.setOnClickListener(null);
    viewCaptureIssueThreeByGallery = null;
    viewCaptureIssueFourByGallery.setOnClickListener(null);
    viewCaptureIssueFourByGallery = null;
    viewCaptureIssueFiveByGallery.setOnClickListener(null);
    viewCaptureIssueFiveByGallery = null;
    viewCaptureIssueThreeByCamera.setOnClickListener(null);
    viewCaptureIssueThreeByCamera = null;
    viewCaptureIssueFourByCamera.setOnClickListener(null);
    viewCaptureIssueFourByCamera = null;
    viewCaptureIssueFiveByCamera.setOnClickListener(null);
    viewCaptureIssueFiveByCamera = null;
    viewZoomIssueThreeImage.setOnClickListener(null);
    viewZoomIssueThreeImage = null;
    viewZoomIssueFourImage.setOnClickListener(null);
    viewZoomIssueFourImage = null;
    // The last of the twenty-one listener removals; the count must match the setOnClickListener
    // calls in the constructor, or a listener keeps its fragment reference.
    viewZoomIssueFiveImage.setOnClickListener(null);
    viewZoomIssueFiveImage = null;
  }
}
