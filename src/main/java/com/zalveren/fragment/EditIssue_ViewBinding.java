/*
 * Binds the views of the EditIssue screen. The constructor finds each required id under the given
 * root view, writes the result into a field of the target, and attaches a debounced click listener
 * to 24 of them. Every one of those listeners forwards to the single target.onClick(View), which
 * therefore has to tell its callers apart by the clicked view. Those 24 clickable views are also
 * held in this object's own fields so that unbind() can detach their listeners. The target's
 * fields are filled only between construction and unbind(). unbind() nulls them and may run only
 * once.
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

public class EditIssue_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null here is how unbind() detects that the
   * bindings were already cleared.
   */
  private EditIssue target;

  /**
   * These fields exist only for the views that get a click listener, so that unbind() can reach
   * them again to remove it. Views without a listener are referenced only through the target's
   * fields.
   */
  private View issueDateRaisedView;
  private View issueDateFixView;
  private View captureIssueOneGalleryView;
  private View captureIssueTwoGalleryView;
  private View captureIssueOneCameraView;
  private View captureIssueTwoCameraView;
  private View addNewIssueDbView;
  private View captureIssueThreeGalleryView;
  private View captureIssueFourGalleryView;
  private View captureIssueFiveGalleryView;
  private View captureIssueThreeCameraView;
  private View captureIssueFourCameraView;
  private View captureIssueFiveCameraView;
  private View deleteIssueOneImageView;
  private View deleteIssueTwoImageView;
  private View deleteIssueThreeImageView;
  private View deleteIssueFourImageView;
  private View deleteIssueFiveImageView;
  private View editIssueOneImageView;
  private View editIssueTwoImageView;
  private View editIssueThreeImageView;
  private View editIssueFourImageView;
  private View editIssueFiveImageView;
  private View backAddNewIssueView;

  /**
   * The source is the root that is searched for every id. findRequiredView throws
   * IllegalStateException, quoting the description string, when an id is absent. castView and
   * findRequiredViewAsType throw when the view is not of the requested class. A layout that does
   * not match the target therefore fails here, during binding, not later at first use.
   */
  public EditIssue_ViewBinding(EditIssue target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the target field if there is
    // one, stored in this object's field, then given its listener.
    View view;
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layoutAddNewIssue, "field 'rootLayout'", LinearLayout.class);
    target.editTextIssueTitle = Utils.findRequiredViewAsType(source, R.id.editText_IssueTitle, "field 'editTextIssueTitle'", EditText.class);
    view = Utils.findRequiredView(source, R.id.editText_IssueDateRaised, "field 'textViewIssueDateRaised' and method 'onClick'");
    // The view is fetched as a plain View first and cast second, so the same instance serves both
    // the typed field in the target and the listener attached below.
    target.textViewIssueDateRaised = Utils.castView(view, R.id.editText_IssueDateRaised, "field 'textViewIssueDateRaised'", TextView.class);
    issueDateRaisedView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances.
    // After one click it ignores further clicks until the main thread has run again, so a rapid
    // double tap, or taps on two bound views in the same frame, reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This is the constructor parameter target, captured by the anonymous class. Nulling
        // this.target in unbind() does not release it; only removing the listener from the view
        // does.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editText_IssueDateFix, "field 'textViewIssueDateFix' and method 'onClick'");
    target.textViewIssueDateFix = Utils.castView(view, R.id.editText_IssueDateFix, "field 'textViewIssueDateFix'", TextView.class);
    issueDateFixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editTextIssueDescription = Utils.findRequiredViewAsType(source, R.id.editText_IssueDescription, "field 'editTextIssueDescription'", EditText.class);
    // The target field is typed LinearLayout even though the id begins with imageView. The layout
    // element with this id must therefore be a LinearLayout or a subclass of it, or castView
    // throws.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueOneImgeByGallery, "field 'imageViewCaptureIssueOneByGallery' and method 'onClick'");
    target.imageViewCaptureIssueOneByGallery = Utils.castView(view, R.id.imageView_CaptureIssueOneImgeByGallery, "field 'imageViewCaptureIssueOneByGallery'", LinearLayout.class);
    captureIssueOneGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueTwoImageByGallery, "field 'imageViewCaptureIssueTwoByGallery' and method 'onClick'");
    target.imageViewCaptureIssueTwoByGallery = Utils.castView(view, R.id.imageView_CaptureIssueTwoImageByGallery, "field 'imageViewCaptureIssueTwoByGallery'", LinearLayout.class);
    captureIssueTwoGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueOneImgeByCamera, "field 'imageViewCaptureIssueOneByCamera' and method 'onClick'");
    target.imageViewCaptureIssueOneByCamera = Utils.castView(view, R.id.imageView_CaptureIssueOneImgeByCamera, "field 'imageViewCaptureIssueOneByCamera'", LinearLayout.class);
    captureIssueOneCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueTwoImageByCamera, "field 'imageViewCaptureIssueTwoByCamera' and method 'onClick'");
    target.imageViewCaptureIssueTwoByCamera = Utils.castView(view, R.id.imageView_CaptureIssueTwoImageByCamera, "field 'imageViewCaptureIssueTwoByCamera'", LinearLayout.class);
    captureIssueTwoCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The plain lookups that follow attach no listener; the target only reads or updates these
    // views, and unbind() just nulls their fields.
    target.horizontalMultipleImage = Utils.findRequiredViewAsType(source, R.id.horizontalMultipleImage, "field 'horizontalMultipleImage'", HorizontalScrollView.class);
    target.spinnerIssueStatus = Utils.findRequiredViewAsType(source, R.id.spinner_IssueStatus, "field 'spinnerIssueStatus'", Spinner.class);
    target.spinnerIssueCategory = Utils.findRequiredViewAsType(source, R.id.spinner_IssueCategory, "field 'spinnerIssueCategory'", Spinner.class);
    // Every spinner bound here is required. A layout variant that leaves one out makes the whole
    // binding throw, not just that field.
    target.spinnerAddIssueProjectVise = Utils.findRequiredViewAsType(source, R.id.spinner_AddIssueProjectVise, "field 'spinnerAddIssueProjectVise'", Spinner.class);
    target.inputTypeIssueTitle = Utils.findRequiredViewAsType(source, R.id.inputType_IssueTitle, "field 'inputTypeIssueTitle'", TextInputLayout.class);
    target.textViewAddnewIssueTitle = Utils.findRequiredViewAsType(source, R.id.textViewAddnewIssueTitle, "field 'textViewAddnewIssueTitle'", TextView.class);
    target.linearimageupload1 = Utils.findRequiredViewAsType(source, R.id.linearimageupload1, "field 'linearimageupload1'", LinearLayout.class);
    target.linearimageupload2 = Utils.findRequiredViewAsType(source, R.id.linearimageupload2, "field 'linearimageupload2'", LinearLayout.class);
    target.linearimageupload3 = Utils.findRequiredViewAsType(source, R.id.linearimageupload3, "field 'linearimageupload3'", LinearLayout.class);
    target.linearimageupload4 = Utils.findRequiredViewAsType(source, R.id.linearimageupload4, "field 'linearimageupload4'", LinearLayout.class);
    target.linearimageupload5 = Utils.findRequiredViewAsType(source, R.id.linearimageupload5, "field 'linearimageupload5'", LinearLayout.class);
    target.onemorelayout = Utils.findRequiredViewAsType(source, R.id.onemorelayout, "field 'onemorelayout'", LinearLayout.class);
    target.inputTypeIssueAssignTo = Utils.findRequiredViewAsType(source, R.id.inputType_IssueAssignTo, "field 'inputTypeIssueAssignTo'", TextInputLayout.class);
    target.inputTypeIssueDes = Utils.findRequiredViewAsType(source, R.id.inputTypeIssueDes, "field 'inputTypeIssueDes'", TextInputLayout.class);
    target.errorIssueName = Utils.findRequiredViewAsType(source, R.id.errorIssueName, "field 'errorIssueName'", TextView.class);
    target.errorIssueAssignTo = Utils.findRequiredViewAsType(source, R.id.errorIssueAssignTo, "field 'errorIssueAssignTo'", TextView.class);
    // The field name and the id differ here. Only the id has to exist in the layout, and it must
    // be a TextView.
    target.errorIssueDes = Utils.findRequiredViewAsType(source, R.id.errorIssueDis, "field 'errorIssueDes'", TextView.class);
    // Another field whose name differs from its id. The view is looked up by the id
    // ll_AddNewIssueProjectVise and stored as addIssueProjectVise.
    target.addIssueProjectVise = Utils.findRequiredViewAsType(source, R.id.ll_AddNewIssueProjectVise, "field 'addIssueProjectVise'", LinearLayout.class);
    // This is the one view in the middle block that is both stored in a target field and given a
    // listener, so it is also kept in addNewIssueDbView.
    view = Utils.findRequiredView(source, R.id.ll_AddNewIssueDb, "field 'llAddNewIssueDb' and method 'onClick'");
    target.llAddNewIssueDb = Utils.castView(view, R.id.ll_AddNewIssueDb, "field 'llAddNewIssueDb'", LinearLayout.class);
    addNewIssueDbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textViewLabelPhoto1 = Utils.findRequiredViewAsType(source, R.id.textViewLabelPhoto1, "field 'textViewLabelPhoto1'", TextView.class);
    target.textViewLabelPhoto2 = Utils.findRequiredViewAsType(source, R.id.textViewLabelPhoto2, "field 'textViewLabelPhoto2'", TextView.class);
    // From here on, the views have no field in the target. They are looked up as plain View with
    // no cast, and the description names only the method, so any view type is accepted for these
    // ids.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueThreeImgeByGallery, "method 'onClick'");
    captureIssueThreeGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Image slots three to five have only gallery and camera click handlers bound; their
    // containers are reached through linearimageupload3 to linearimageupload5.
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFourImgeByGallery, "method 'onClick'");
    captureIssueFourGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFiveImgeByGallery, "method 'onClick'");
    captureIssueFiveGalleryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueThreeImgeByCamera, "method 'onClick'");
    captureIssueThreeCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFourImgeByCamera, "method 'onClick'");
    captureIssueFourCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_CaptureIssueFiveImgeByCamera, "method 'onClick'");
    captureIssueFiveCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each of the five image slots has a delete view and an edit view. All ten, like every other
    // clickable view here, route to the same onClick, which must branch on the view's id.
    view = Utils.findRequiredView(source, R.id.imageView_DeleteIssueOneImage, "method 'onClick'");
    deleteIssueOneImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_DeleteIssueTwoImage, "method 'onClick'");
    deleteIssueTwoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_DeleteIssueThreeImage, "method 'onClick'");
    deleteIssueThreeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_DeleteIssueFourImage, "method 'onClick'");
    deleteIssueFourImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_DeleteIssueFiveImage, "method 'onClick'");
    deleteIssueFiveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound exactly like the delete views. Only the id passed to onClick distinguishes editing
    // slot one from deleting it.
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueOneImage, "method 'onClick'");
    editIssueOneImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueTwoImage, "method 'onClick'");
    editIssueTwoImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueThreeImage, "method 'onClick'");
    editIssueThreeImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueFourImage, "method 'onClick'");
    editIssueFourImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_EditIssueFiveImage, "method 'onClick'");
    editIssueFiveImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last binding, for the back control. Any new clickable view needs a matching field here,
    // a listener, and a removal step in unbind().
    view = Utils.findRequiredView(source, R.id.ll_BackAddNewIssue, "method 'onClick'");
    backAddNewIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases every binding made by the constructor. It must be called at most once; after it
   * returns, the target's view fields are null.
   */
  @Override
  public void unbind() {
    EditIssue target = this.target;
    // A second call finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the target's fields are nulled, so any later call fails at the check above
    // even if the clearing below were interrupted by an exception.
    this.target = null;

    // Each field set by the constructor is reset, including the ones that also have listeners. The
    // target code must not touch these after unbind().
    target.rootLayout = null;
    target.editTextIssueTitle = null;
    target.textViewIssueDateRaised = null;
    target.textViewIssueDateFix = null;
    target.editTextIssueDescription = null;
    target.imageViewCaptureIssueOneByGallery = null;
    target.imageViewCaptureIssueTwoByGallery = null;
    target.imageViewCaptureIssueOneByCamera = null;
    target.imageViewCaptureIssueTwoByCamera = null;
    target.horizontalMultipleImage = null;
    target.spinnerIssueStatus = null;
    target.spinnerIssueCategory = null;
    target.spinnerAddIssueProjectVise = null;
    target.inputTypeIssueTitle = null;
    target.textViewAddnewIssueTitle = null;
    target.linearimageupload1 = null;
    target.linearimageupload2 = null;
    target.linearimageupload3 = null;
    target.linearimageupload4 = null;
    target.linearimageupload5 = null;
    target.onemorelayout = null;
    target.inputTypeIssueAssignTo = null;
    target.inputTypeIssueDes = null;
    target.errorIssueName = null;
    target.errorIssueAssignTo = null;
    target.errorIssueDes = null;
    target.addIssueProjectVise = null;
    target.llAddNewIssueDb = null;
    target.textViewLabelPhoto1 = null;
    target.textViewLabelPhoto2 = null;

    // Removing each listener drops the view's reference to the anonymous listener, and through it
    // to the captured target. Nulling the stored view afterwards drops this object's own reference
    // to the view.
    issueDateRaisedView.setOnClickListener(null);
    issueDateRaisedView = null;
    issueDateFixView.setOnClickListener(null);
    issueDateFixView = null;
    captureIssueOneGalleryView.setOnClickListener(null);
    captureIssueOneGalleryView = null;
    captureIssueTwoGalleryView.setOnClickListener(null);
    captureIssueTwoGalleryView = null;
    captureIssueOneCameraView.setOnClickListener(null);
    captureIssueOneCameraView = null;
    captureIssueTwoCameraView.setOnClickListener(null);
    captureIssueTwoCameraView = null;
    addNewIssueDbView.setOnClickListener(null);
    addNewIssueDbView = null;
    // The views that have no target field are released only through this object, so skipping any
    // of these steps would leave its listener attached.
    captureIssueThreeGalleryView.setOnClickListener(null);
    captureIssueThreeGalleryView = null;
    captureIssueFourGalleryView.setOnClickListener(null);
    captureIssueFourGalleryView = null;
    captureIssueFiveGalleryView.setOnClickListener(null);
    captureIssueFiveGalleryView = null;
    captureIssueThreeCameraView.setOnClickListener(null);
    captureIssueThreeCameraView = null;
    captureIssueFourCameraView.setOnClickListener(null);
    captureIssueFourCameraView = null;
    captureIssueFiveCameraView.setOnClickListener(null);
    captureIssueFiveCameraView = null;
    deleteIssueOneImageView.setOnClickListener(null);
    deleteIssueOneImageView = null;
    deleteIssueTwoImageView.setOnClickListener(null);
    deleteIssueTwoImageView = null;
    deleteIssueThreeImageView.setOnClickListener(null);
    deleteIssueThreeImageView = null;
    deleteIssueFourImageView.setOnClickListener(null);
    deleteIssueFourImageView = null;
    deleteIssueFiveImageView.setOnClickListener(null);
    deleteIssueFiveImageView = null;
    editIssueOneImageView.setOnClickListener(null);
    editIssueOneImageView = null;
    editIssueTwoImageView.setOnClickListener(null);
    editIssueTwoImageView = null;
    editIssueThreeImageView.setOnClickListener(null);
    editIssueThreeImageView = null;
    editIssueFourImageView.setOnClickListener(null);
    editIssueFourImageView = null;
    editIssueFiveImageView.setOnClickListener(null);
    editIssueFiveImageView = null;
    // The last pair mirrors the last binding in the constructor. After this, all 24 listener views
    // have been detached and forgotten.
    backAddNewIssueView.setOnClickListener(null);
    backAddNewIssueView = null;
  }
}
