/*
 * Runs a screen where the user fills in a new project's name, site code, description, location and
 * creation date, and picks a required image from the camera or gallery that then passes through a
 * crop screen. Saving checks the fields and looks up the site code in the local database, then a
 * background task writes the image file and the project row. If the device is online, the record
 * is then sent to the server; a returned project id is stored, the server's details are fetched,
 * and they are written over the local row before the project list is refreshed and the screen is
 * popped. The location field gets Places suggestions from a client built in onStart and released
 * in onPause and onDestroy. The view lookups and the random server id are set in
 * onActivityCreated, so click handlers and the save path rely on that having run first.
 */
package com.zalveren.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.R;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.Project;
import com.zalveren.model.request.AddRecordRequest;
import com.zalveren.model.request.ProjectDetailsRequest;
import com.zalveren.model.response.AddRecordResponse;
import com.zalveren.model.response.ProjectDetailDataItem;
import com.zalveren.model.response.ProjectDetailsResponse;
import com.zalveren.network.NetworkCheck;
import com.zalveren.util.DateUtil;
import com.zalveren.util.FileUtil;
import com.zalveren.util.ImageUtil;
import com.zalveren.util.LogUtil;
import com.zalveren.util.PlaceArrayAdapter;
import com.zalveren.util.UserPreferences;
import com.zalveren.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Add New Project
 */
public class AddNewProject extends BaseFragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    /**
     * Request code for the runtime permission dialog; onRequestPermissionsResult acts only when
     * this code comes back.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final String TAG = AddNewProject.class.getSimpleName();
    /**
     * Static, so one value is shared across instances and can be read without one; the save task
     * sets it to "yes" after its insert attempt, whether or not the insert threw.
     */
    public static String projectInsert = "no";
    @BindView(R.id.ll_BackAddNewProject)
    LinearLayout llBackAddNewProject;
    @BindView(R.id.editText_ProjectDescription)
    EditText editTextProjectDis;
    @BindView(R.id.ll_AddProjectDb)
    LinearLayout llAddProjectDb;
    @BindView(R.id.editText_ProjectName)
    EditText editTextProjectName;
    @BindView(R.id.imageView_ProjectImage)
    ImageView imageViewProjectImage;
    @BindView(R.id.fabGalleryImage)
    LinearLayout imageViewGallery;
    @BindView(R.id.fabCaptureImage)
    LinearLayout imageViewCamera;
    @BindView(R.id.editText_ProjectSiteId)
    EditText editTextProjectSiteId;
    @BindView(R.id.editText_ProjectLocation)
    EditText editText_ProjectLocation;
    @BindView(R.id.editText_ProjectCreationDate)
    TextView textViewProjectCreateDate;


    /**
     * These layouts only have their error state switched off by the validators; the visible error
     * text goes into the separate error TextViews on the next line.
     */
    TextInputLayout inputTypeProjectName, inputTypeProjectLocation, inputTypeProjectCode, inputTypeProjectDes;
    TextView errorProjectName, errorProjectLocation, errorProjectCode, errorProjectDes;
    /**
     * Holds the site code that was sent to the server, so the details reply can write it back into
     * the local row.
     */
    String mProjectCode;
    long unixTime;
    /**
     * Copied from the project before the add request is sent, so the response callback can find
     * the local row by it.
     */
    String serverId;
    /**
     * Generated once in onActivityCreated and stored as the project's server id; it is the key
     * used later to update the project id and the sync status of the same local row.
     */
    String serverIdRandom;
    /**
     * Set on each save tap to a ten-digit random number; no other code here reads it.
     */
    long numberRandom;
    TextView textViewCount;
    TextView textViewCountProjectName;
    TextView textViewCountProjectCode;
    /**
     * Request codes that tell onActivityResult which screen returned: 0 for the camera, 1 for the
     * gallery chooser.
     */
    int REQUEST_CAMERA = 0;
    int SELECT_FILE = 1;
    Bitmap mProjectImageBitMap;
    Calendar calendar;
    int Year, Month, Day;
    /**
     * Set to "camera" or "gallery" by onClick before permissions are checked, so loadProjectImage
     * knows which picker to open once they are granted.
     */
    String captureType = "";
    /**
     * Filled in by the date picker callback with day, month and year separated by dashes.
     */
    String selectedTime = "";
    String selectedTimeToSend = "";
    /**
     * Default image name; AddRecordApi attaches the base64 image only when the project's image
     * name differs from this value.
     */
    String imageFileName = "projectImage";
    String imagePath = "";
    GeneralCustomization generalCustomization;
    private Activity mActivity;
    private Context mContext;
    /**
     * Output location handed to the camera app; onActivityResult reads the photo back from it to
     * start cropping.
     */
    private Uri picUri;
    private GoogleApiClient mGoogleApiClient;
    private AutoCompleteTextView mAutocompleteTextView;
    private PlaceArrayAdapter mPlaceArrayAdapter;
    /**
     * Search bounds given to the place suggestion adapter in onStart.
     */
    private LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(new LatLng(37.398160, -122.180831),
            new LatLng(37.430610, -121.972090));
    /**
     * Path of the camera picture directory, recorded by getOutputPhotoFile; deleteTempFile empties
     * that directory after a save.
     */
    private String tempUri;
    /**
     * Only a failed lookup is logged. The PlaceBuffer is released either way.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback = new ResultCallback<PlaceBuffer>() {
        @Override
        public void onResult(PlaceBuffer places) {
            if (!places.getStatus().isSuccess()) {
                LogUtil.printLog("location", "Place query did not complete. Error: " + places.getStatus().toString());
            }
            places.release();
        }
    };
    Intent GalIntent;
    View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context != null) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.hideSoftKeyBoard(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        if (container != null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.add_new_project, container, false);
            Util.hideSoftKeyBoard(requireActivity(), view);
            // Binds the annotated fields against the inflated view; onActivityCreated then assigns
            // the same fields again by id from that view.
            ButterKnife.bind(mActivity, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imageViewProjectImage = (ImageView) view.findViewById(R.id.imageView_ProjectImage);
        imageViewGallery = (LinearLayout) view.findViewById(R.id.fabGalleryImage);
        imageViewCamera = (LinearLayout) view.findViewById(R.id.fabCaptureImage);
        editTextProjectName = (EditText) view.findViewById(R.id.editText_ProjectName);
        textViewProjectCreateDate = (TextView) view.findViewById(R.id.editText_ProjectCreationDate);
        editTextProjectDis = (EditText) view.findViewById(R.id.editText_ProjectDescription);
        editText_ProjectLocation = (EditText) view.findViewById(R.id.editText_ProjectLocation);
        editTextProjectSiteId = (EditText) view.findViewById(R.id.editText_ProjectSiteId);
        llAddProjectDb = (LinearLayout) view.findViewById(R.id.ll_AddProjectDb);
        llBackAddNewProject = (LinearLayout) view.findViewById(R.id.ll_BackAddNewProject);
        errorProjectName = (TextView) view.findViewById(R.id.errorProjectName);
        errorProjectLocation = (TextView) view.findViewById(R.id.errorProjectLocation);
        errorProjectCode = (TextView) view.findViewById(R.id.errorProjectCode);
        errorProjectDes = (TextView) view.findViewById(R.id.errorProjectDes);
        inputTypeProjectName = (TextInputLayout) view.findViewById(R.id.inputTypeProjectName);
        inputTypeProjectLocation = (TextInputLayout) view.findViewById(R.id.location);
        inputTypeProjectCode = (TextInputLayout) view.findViewById(R.id.inputTypeSiteId);
        inputTypeProjectDes = (TextInputLayout) view.findViewById(R.id.inputTypeProjectDes);
        textViewCount = (TextView) view.findViewById(R.id.textView_Count);
        textViewCountProjectName = (TextView) view.findViewById(R.id.textView_CountProjectName);
        textViewCountProjectCode = (TextView) view.findViewById(R.id.textView_CountProjectCode);
        llAddProjectDb.setOnClickListener(this);
        imageViewGallery.setOnClickListener(this);
        imageViewCamera.setOnClickListener(this);
        textViewProjectCreateDate.setOnClickListener(this);
        llBackAddNewProject.setOnClickListener(this);
        generalCustomization = new GeneralCustomization();
        // The customization supplies the label date format used for the date label and the picker,
        // and the internal path used when the image is stored.
        generalCustomization = Util.getIssueLable(requireActivity());
        // The label starts at today's date in the configured format; the save task later converts
        // whatever this label shows into yyyyMMdd.
        String dateText = DateUtil.getCurrentDate(generalCustomization.getLabelDateFormat());
        textViewProjectCreateDate.setText(dateText);
        // Each field gets two listeners: MyTextWatcher re-runs that field's validator after every
        // edit, and the counter methods below update the character count and set a length limit.
        editTextProjectName.addTextChangedListener(new MyTextWatcher(editTextProjectName));
        editTextProjectSiteId.addTextChangedListener(new MyTextWatcher(editTextProjectSiteId));
        editTextProjectDis.addTextChangedListener(new MyTextWatcher(editTextProjectDis));
        // Sets the length limits: 350 for the description, 100 for the name and 12 for the site
        // code.
        commentChCount(editTextProjectDis);
        projectNameChCount(editTextProjectName);
        projectCodeChCount(editTextProjectSiteId);
        // Made once per view creation, so repeated save taps on one screen reuse the same server
        // id.
        serverIdRandom = (Util.getSaltString());
    }

    /**
     * Limits the name to 100 characters and keeps the counter next to it in step with the field's
     * current length.
     */
    private void projectNameChCount(final EditText editTextProjectName) {
        // setFilters replaces any filters already on the field, so this length filter is the only
        // one the name field has.
        editTextProjectName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        editTextProjectName.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textlength = String.valueOf(editTextProjectName.length());
                textViewCountProjectName.setText(textlength);
                // A non-empty field is aligned top-left; an empty one is centred.
                if (s.length() > 0) {
                    editTextProjectName.setGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    editTextProjectName.setGravity(Gravity.CENTER);
                }
                // The counter turns red when the length reaches exactly 100; the length filter
                // stops it from going higher.
                if (Integer.parseInt(textlength) == 100) {
                    textViewCountProjectName.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Same pattern as the name counter, for the description, with a 350-character limit and the
     * textViewCount counter.
     */
    private void commentChCount(final EditText comment) {
        comment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(350)});
        comment.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textlength = String.valueOf(comment.length());
                textViewCount.setText(textlength);
                if (s.length() > 0) {
                    comment.setGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    comment.setGravity(Gravity.CENTER);
                }
                if (Integer.parseInt(textlength) == 350) {
                    textViewCount.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Same pattern for the site code, with a 12-character limit and its own counter.
     */
    private void projectCodeChCount(final EditText projectCode) {
        projectCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        projectCode.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textlength = String.valueOf(projectCode.length());
                textViewCountProjectCode.setText(textlength);
                if (s.length() > 0) {
                    projectCode.setGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    projectCode.setGravity(Gravity.CENTER);
                }
                if (Integer.parseInt(textlength) == 12) {
                    textViewCountProjectCode.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add-project menu item is consumed without any action; saving is done by the
        // llAddProjectDb click.
        int id = item.getItemId();
        if (id == R.id.menu_add_project_db) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and stop at the first failure: name, site code, an image bitmap present,
     * then site code uniqueness; only when all pass is the background save started.
     */
    private void submitForm() {
        if (!validateProjectName()) {
            return;
        }
        if (!validateProjectCode()) {
            return;
        }
        // An image is required; without one a dialog is shown and nothing is saved.
        if (mProjectImageBitMap == null) {
            Util.showMsgDialog1(requireActivity(), "Image Required");
            return;
        }
        // uniqueProjectCode returns true when the code already exists, so the save runs only on
        // false.
        if (!uniqueProjectCode()) {
            new StoreProjectInfoInDB().execute();
        }

    }


    // Site ID
    private boolean uniqueProjectCode() {
        // The code is stored upper-cased and without '/', so it is looked up in that form.
        boolean isExist = LocalDatabase.getInstance().checkProjectCode(editTextProjectSiteId.getText().toString().toUpperCase().replaceAll("/", ""));
        // For example, typing "ab/12" is looked up as "AB12", the same form the save task stores.
        if (isExist) {
            errorProjectCode.setText(getString(R.string.err_msg_project_code_exist));
            editTextProjectSiteId.setGravity(Gravity.LEFT);
            return true;
        } else {
            errorProjectCode.setText("");
            inputTypeProjectCode.setErrorEnabled(false);
            editTextProjectSiteId.setGravity(Gravity.LEFT);
            return false;
        }
    }

    // valid project name
    private boolean validateProjectName() {
        // The name is trimmed first, so input made only of spaces counts as empty.
        if (editTextProjectName.getText().toString().trim().isEmpty()) {
            errorProjectName.setText(getString(R.string.err_msg_project_name));
            editTextProjectName.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorProjectName.setText("");
            inputTypeProjectName.setErrorEnabled(false);
            editTextProjectName.setGravity(Gravity.LEFT);
        }
        return true;
    }

    // valid location
    private boolean validateProjectLocation() {
        // No error text is set when the location is empty; only gravity changes and false is
        // returned.
        if (mAutocompleteTextView.getText().toString().isEmpty()) {
            mAutocompleteTextView.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorProjectLocation.setText("");
            mAutocompleteTextView.setGravity(Gravity.LEFT);
        }
        return true;
    }

    private boolean validateProjectCode() {
        // Unlike the name, the site code is not trimmed, so a code made only of spaces passes this
        // check.
        if (editTextProjectSiteId.getText().toString().isEmpty()) {
            errorProjectCode.setText(getString(R.string.err_msg_project_code));
            editTextProjectSiteId.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorProjectCode.setText("");
            inputTypeProjectCode.setErrorEnabled(false);
            editTextProjectSiteId.setGravity(Gravity.LEFT);
        }
        return true;
    }

    private boolean validateProjectDes() {
        // An empty description only returns false and shows no error text.
        if (editTextProjectDis.getText().toString().trim().isEmpty()) {
            editTextProjectDis.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorProjectDes.setText("");
            inputTypeProjectDes.setErrorEnabled(false);
            editTextProjectDis.setGravity(Gravity.LEFT);
        }
        return true;
    }

    /**
     * Opens the picker straight away when camera and both storage permissions are granted,
     * otherwise asks for all three; on versions below M this method does nothing, and onClick
     * calls loadProjectImage itself there.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((requireActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) && (requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && (requireActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                loadProjectImage();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        //check if all permissions are granted
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The picker opens only when each of the three results is PERMISSION_GRANTED, in the
            // order they were requested; any denial leaves the screen unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                // permission granted
                loadProjectImage();
            }
        }
    }

    /**
     * Any other captureType value, including the initial empty string, opens nothing.
     */
    private void loadProjectImage() {
        if (captureType.equals("camera")) {
            cameraIntent();
        } else if (captureType.equals("gallery")) {
            galleryIntent();
        }
    }

    /**
     * Watches one field, chosen by the view passed in, and after each edit runs that field's
     * validator so its error text updates as the user types.
     */
    public class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * The switch uses the watched view's id; a view with any other id is ignored.
         */
        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.editText_ProjectName:
                    validateProjectName();
                    break;
                case R.id.editText_ProjectSiteId:
                    validateProjectCode();
                    break;
                case R.id.editText_ProjectDescription:
                    validateProjectDes();
                    break;
            }
        }
    }

    /**
     * Opens a chooser for any image type; the result comes back to onActivityResult with
     * SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The photo is written to this URI, because the camera app is told where to save it and no
        // bitmap is read from the returned intent.
        picUri = getOutputPhotoFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(intent, REQUEST_CAMERA);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private Uri getOutputPhotoFile() {
        // Three y letters give the full year, since SimpleDateFormat truncates the year only for
        // exactly two letters, so names look like
        // IMG_<year><month><day>_<hour><minute><second>.jpg.
        String timeStamp = new SimpleDateFormat("yyyMMdd_HHmmss", Locale.US).format(new Date());
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.
        tempUri = mediaStorageDir.getPath();
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // When the directory cannot be created the method returns null, so picUri is null for
            // the camera request.
            if (!mediaStorageDir.mkdirs()) {
                LogUtil.printLog("getOutputPhotoFile", "Failed to create storage directory.");
                return null;
            }
        }
        // Create a media file name
        Uri mediaFile;
        // Above API 23 the photo URI is a content URI from the FileProvider; at 23 and below it is
        // a file URI built directly from the same directory and name.
        if (Build.VERSION.SDK_INT > 23) {
            // above api 23 the file is shared through the FileProvider at package name + ".provider"
            File file = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            String filePath = file.getPath();

            String filePathEdit;

            //Check Pattern for file:// in imagePath
            String preFilePath = filePath.substring(0, 7);

            if (preFilePath.matches("file://")) {
                filePathEdit = filePath.substring(7);
            } else {
                filePathEdit = filePath;
            }

            File imageFile = new File(filePathEdit);

            // The authority is the package name plus ".provider", which has to equal the provider
            // authority the app declares for getUriForFile to succeed.
            mediaFile = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".provider", imageFile);

        } else {
            // api 23 and below use a plain file uri
            mediaFile = Uri.fromFile(new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg"));

        }
        return mediaFile;
    }

    /**
     * Results arrive in two rounds: a gallery or camera result starts the crop screen, and the
     * crop result then sets the bitmap and shows the preview.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A gallery result starts cropping and also loads the uncropped image into
            // mProjectImageBitMap at once, so a bitmap is present even before the crop screen
            // returns.
            if (requestCode == SELECT_FILE && data != null) {
                CropImage.activity(data.getData())
                        .start(mContext, this);
                onSelectFromGalleryResult(data);
            }
            // A camera result carries no image data; cropping starts from the file URI the photo
            // was written to.
            if (requestCode == REQUEST_CAMERA) {
                CropImage.activity(picUri)
                        .start(mContext, this);
            }
            // The cropped image replaces any earlier bitmap; if it cannot be read, the previous
            // bitmap and preview stay as they were.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (result != null) {
                    Uri resultUri = result.getUri();
                    try {
                        mProjectImageBitMap = MediaStore.Images.Media
                                .getBitmap(requireActivity().getContentResolver(), resultUri);
                        showImagePreview(mProjectImageBitMap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        mProjectImageBitMap = null;
        if (data != null) {
            try {
                mProjectImageBitMap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(),
                        data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void showImagePreview(Bitmap mBitmap) {
        imageViewProjectImage.setImageBitmap(mBitmap);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.printLog("data", "on resume call add new project");
        generalCustomization = new GeneralCustomization();
        // The date format is reloaded on every resume. The creation date label keeps the date
        // picked before camera, gallery or crop; onActivityCreated set it to today.
        generalCustomization = Util.getIssueLable(requireActivity());

    }

    /**
     * The Places client, the autocomplete field and its adapter are rebuilt on each start,
     * matching the client teardown in onPause.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            // enableAutoManage ties connecting and disconnecting to the activity's lifecycle,
            // using client id 0, and routes connection failures to onConnectionFailed.
            mGoogleApiClient = new GoogleApiClient.Builder(requireActivity())
                    .addApi(Places.GEO_DATA_API)
                    .enableAutoManage(requireActivity(), 0 /* clientId */, this)
                    .addConnectionCallbacks(this)
                    .build();
            mAutocompleteTextView = (AutoCompleteTextView) view.findViewById(R.id.autoCompleteTextViewProjectLocation);
            // Suggestions are requested only after three characters have been typed.
            mAutocompleteTextView.setThreshold(3);
            mAutocompleteTextView.setOnItemClickListener(mAutocompleteClickListener);
            // The adapter starts with no client; onConnected hands it one, and
            // onConnectionSuspended takes it away again.
            mPlaceArrayAdapter = new PlaceArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1,
                    BOUNDS_MOUNTAIN_VIEW, null);
            mAutocompleteTextView.setAdapter(mPlaceArrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private AdapterView.OnItemClickListener mAutocompleteClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Selecting a suggestion requests that place's details by id; the result goes to
            // mUpdatePlaceDetailsCallback.
            PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(i);
            if (item != null) {
                final String placeId = String.valueOf(item.placeId);
                LogUtil.printLog("location", "Selected: " + item.description);
                PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                        .getPlaceById(mGoogleApiClient, placeId);
                placeResult.setResultCallback(mUpdatePlaceDetailsCallback);
                LogUtil.printLog("location", "Fetching details for ID: " + item.placeId);
            }
        }
    };

    /**
     * Dispatches on which registered view was tapped; each branch compares object identity with
     * the stored view fields.
     */
    @Override
    public void onClick(View view) {
        // The capture type is recorded before the permission check, because after the permission
        // dialog onRequestPermissionsResult calls loadProjectImage, which reads it.
        if (view == imageViewGallery) {
            captureType = "gallery";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermission();
            } else {
                loadProjectImage();
            }
        }
        if (view == imageViewCamera) {
            captureType = "camera";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermission();
            } else {
                loadProjectImage();
            }
        }
        // Today's year, month and day are read into fields, but dateSet opens the picker from its
        // own fresh Calendar.
        if (view == textViewProjectCreateDate) {
            calendar = Calendar.getInstance();
            Year = calendar.get(Calendar.YEAR);
            Month = calendar.get(Calendar.MONTH);
            Day = calendar.get(Calendar.DAY_OF_MONTH);
            dateSet();
        }
        if (view == llAddProjectDb) {
            // Math.random is in [0, 1), so floor(r * 9,000,000,000) is 0 to 8,999,999,999, and
            // adding 1,000,000,000 gives 1,000,000,000 to 9,999,999,999, always ten digits.
            numberRandom = (long) Math.floor(Math.random() * 9000000000L) + 1000000000L;
            // Seconds since the epoch; AddRecordApi computes its own timestamp for the request.
            unixTime = System.currentTimeMillis() / 1000L;
            submitForm();
        }
        // Hides the keyboard and returns to the previous screen only when the back stack has an
        // entry to pop.
        if (view == llBackAddNewProject) {
            Util.hideKeyBoard(mActivity);
            if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    /**
     * Opens a date picker starting at today; the chosen date is shown in the label in the
     * configured format and is what the save task stores.
     */
    public void dateSet() {
        Calendar calendar1 = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added: a monthOfYear of 0 is written as 1.
                selectedTime += dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                selectedTimeToSend = selectedTime;
                Calendar dateCalender = Calendar.getInstance();
                dateCalender.set(year, monthOfYear, dayOfMonth);
                // The label uses the same configured format as the initial date, so
                // convertDateyyyyMMdd in the save task can parse either.
                String dateSelected = DateUtil.changeDatePickerDateFormat(dateCalender.getTime(), generalCustomization.getLabelDateFormat());
                textViewProjectCreateDate.setText(dateSelected);
            }
        },
                calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH));

        // The dialog is shown only while a fragment manager is available; exceptions from showing
        // it are caught and printed.
        try {
            if (getFragmentManager() != null)
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Uri path;

    /**
     * Copies the camera URI into path; no code here calls this method.
     */
    private void onCaptureImageResult(Intent data) {
        path = picUri;
    }

    /**
     * set image uri
     */

    public Uri setImageUri() {
        // Builds a file URI for a timestamped PNG in the app's private imageDir and records its
        // absolute path in imagePath.
        File file;
        ContextWrapper cw = new ContextWrapper(requireActivity());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        file = new File(directory, System.currentTimeMillis() + ".png");
        Uri imgUri = Uri.fromFile(file);

        imagePath = file.getAbsolutePath();
        return imgUri;
    }

    /**
     * Starts the gallery pick from the activity with request code 2, so the result goes to the
     * activity's onActivityResult.
     */
    public void GetImageFromGallery() {
        GalIntent = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        requireActivity().startActivityForResult(
                Intent.createChooser(GalIntent, "Select Image From Gallery"), 2);
    }

    /**
     * Add Project into db
     */
    public class StoreProjectInfoInDB extends AsyncTask<Void, Void, Void> {
        /**
         * Filled in doInBackground and read in onPostExecute, which sends the same object to the
         * server.
         */
        Project project = new Project();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog opened here is closed by whichever path ends the save: offline
            // completion or a server reply.
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // A new image name is taken on each save, and the store path is built from the
            // internal path and that name.
            imageFileName = Util.getImageName();
            String imageStorePath = FileUtil.getImageStorePath(requireActivity(), generalCustomization.getInternalPath(), imageFileName);
            File file = new File(imageStorePath);
            // mkdirs is called on the whole store path, so that path exists as a directory before
            // storeImage writes into it with the image name.
            if (!file.exists()) {
                file.mkdirs();
            }
            FileUtil.storeImage(file, imageFileName, mProjectImageBitMap);
            // Read input
            String projectName = editTextProjectName.getText().toString().replaceAll("/", "");
            String projectCreateDate = textViewProjectCreateDate.getText().toString();
            String projectDes = editTextProjectDis.getText().toString();
            String projectLocation = editText_ProjectLocation.getText().toString();
            String projectCode = editTextProjectSiteId.getText().toString().toUpperCase().replaceAll("/", "");
            // The label text is parsed using the configured label format and stored as yyyyMMdd.
            projectCreateDate = DateUtil.convertDateyyyyMMdd(generalCustomization.getLabelDateFormat(), projectCreateDate);
            project.setProjectName(projectName);
            project.setProjectImageName(imageFileName);
            project.setDate(projectCreateDate);
            project.setProjectLocation(projectLocation);
            project.setProjectSiteId(projectCode);
            project.setProjectDis(projectDes);
            project.setProjectImagePath(imageStorePath);
            project.setOwnername("test");
            // The random id from onActivityCreated becomes the row's server id; later updates find
            // the row by it.
            project.setServerId(serverIdRandom);
            // Saved as unsynced; a status 200 reply from the add request sets it to 1.
            project.setSyncStatus(0);
            project.setIsDeleted("0");
            // An insert failure is only printed; the task still completes, and onPostExecute still
            // sends the project to the server.
            try {
                LocalDatabase.getInstance().addProjectInfo(project);
            } catch (Exception e) {
                e.printStackTrace();
            }
            projectInsert = "yes";
            return null;
        }

        @Override
        protected void onPostExecute(final Void aVoid) {
            super.onPostExecute(aVoid);
            Util.hideKeyBoard(mActivity);
            deleteTempFile();
            // When online, the progress dialog stays open until the server's replies end, in
            // success or failure. When offline, the local save is final and the screen closes
            // here.
            if (NetworkCheck.isInternetAvailable(mContext)) {
                AddRecordApi(project);
            } else {
                dismissProgressDialog();
                refreshProjectList();
                if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    requireActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        }
    }


    /**
     * Sends the saved project to the server, and on success either fetches the server's details or
     * closes the screen; each reply path also closes the progress dialog, except the one that
     * hands off to ProjectDetailsApi.
     */
    private void AddRecordApi(Project project) {
        long unixTime = System.currentTimeMillis() / 1000L;
        AddRecordRequest addRecordRequest = new AddRecordRequest();
        // The user id is parsed from the logged-in user's id string, so a non-numeric value throws
        // here, before any request is sent.
        addRecordRequest.setUserId(Integer.parseInt(UserPreferences.getLoginedUser().getData().getUId()));
        addRecordRequest.setProjectName(project.getProjectName());
        addRecordRequest.setProjectCode(project.getProjectSiteId());
        addRecordRequest.setProjectLocation(project.getProjectLocation());
        addRecordRequest.setImageName(project.getProjectImageName());
        addRecordRequest.setDate(project.getDate());
        // When the image name is not the default, the file at image path + "/" + image name is
        // read and sent as a JPEG data URI.
        if (!project.getProjectImageName().equals("projectImage")) {
            addRecordRequest.setProjectImageName("data:image/jpeg;base64," + ImageUtil.getBase64images(project.getProjectImagePath() + "/" + project.getProjectImageName()));
        }
        addRecordRequest.setProjectDis(project.getProjectDis());
        addRecordRequest.setTime(String.valueOf(unixTime));
        addRecordRequest.setOwnername("test");
        addRecordRequest.setServerId(project.getServerId());
        // Kept in fields because the callbacks below need the server id to update the local row
        // and the code to write back after the details call.
        serverId = project.getServerId();
        mProjectCode = project.getProjectSiteId();
        Call<AddRecordResponse> addRecordResponseCall = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).setProjectOnServer(addRecordRequest);
        addRecordResponseCall.enqueue(new Callback<AddRecordResponse>() {
            @Override
            public void onResponse(Call<AddRecordResponse> call, Response<AddRecordResponse> response) {
                try {
                    if (response.body() != null) {
                        AddRecordResponse addRecordResponseBody = response.body();
                        // The status is a string parsed as an int; a non-numeric status throws,
                        // and the catch below treats it as a failure.
                        if (Integer.parseInt(addRecordResponseBody.getStatus()) == 200) {
                            // With a project id, the local row is given that id and the details
                            // call takes over closing the screen.
                            if (addRecordResponseBody.getP_id() != null) {
                                LocalDatabase.getInstance().updateProjectId(serverId, addRecordResponseBody.getP_id());
                                ProjectDetailsApi(addRecordResponseBody.getP_id());
                            }
                            // Marked synced on status 200 even when no project id came back, in
                            // which case no details are fetched and the screen closes here.
                            LocalDatabase.getInstance().updateSyncStatus(serverId, 1);
                            if (addRecordResponseBody.getP_id() == null) {
                                dismissProgressDialog();
                                refreshProjectList();
                                if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                    requireActivity().getSupportFragmentManager().popBackStackImmediate();
                                }
                            }
                        } else {
                            // A status other than 200 resets the row's sync status to 0.
                            LocalDatabase.getInstance().updateSyncStatus(serverId, 0);
                            // As on a failure: the project stays saved locally, unsynced.
                            dismissProgressDialog();
                            Util.showToastMessage(mActivity, getString(R.string.msg_try_again_later));
                        }
                    } else {
                        // An empty body is treated like a failure: the dialog closes and a retry
                        // message is shown, and the screen stays open.
                        dismissProgressDialog();
                        Util.showToastMessage(mActivity, getString(R.string.msg_try_again_later));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    Util.showToastMessage(mActivity, getString(R.string.msg_try_again_later));
                }

            }

            // On a network failure the local row keeps its unsynced status, and the user stays on
            // the screen.
            @Override
            public void onFailure(Call<AddRecordResponse> call, Throwable t) {
                dismissProgressDialog();
                Util.showToastMessage(mActivity, getString(R.string.msg_try_again_later));
            }
        });
    }

    /**
     * Fetches the new project's server record by id and writes it over the local row; a null id
     * sends no request.
     */
    private void ProjectDetailsApi(String data) {
        if (data != null) {
            ProjectDetailsRequest projectDetails = new ProjectDetailsRequest();
            projectDetails.setUserId(Integer.parseInt(UserPreferences.getLoginedUser().getData().getUId()));
            // Both ids are parsed as ints; a parse failure throws out of this method, before any
            // request is made.
            projectDetails.setProjectId(Integer.parseInt(data));
            Call<ProjectDetailsResponse> projectDetailsResponseCall = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).getProjectDetails(projectDetails);
            projectDetailsResponseCall.enqueue(new Callback<ProjectDetailsResponse>() {
                @Override
                public void onResponse(Call<ProjectDetailsResponse> call, Response<ProjectDetailsResponse> response) {
                    try {
                        // Only a body with status 200 and non-null data reaches the
                        // update-and-close path, which returns early; every other outcome falls
                        // through to the retry dialog below.
                        if (response.body() != null) {
                            ProjectDetailsResponse projectDetailsResponse = response.body();
                            if (Integer.parseInt(projectDetailsResponse.getStatus()) == 200) {
                                if (projectDetailsResponse.getData() != null) {
                                    ProjectDetailDataItem projectDetailDataItem = projectDetailsResponse.getData();
                                    Project project = new Project();
                                    project.setNewProjectId(projectDetailDataItem.getProjectId());
                                    project.setProjectImageName(projectDetailDataItem.getProjectImage());
                                    project.setProjectName(projectDetailDataItem.getProjectName());
                                    project.setTotalSnags(projectDetailDataItem.getTotalSnag());
                                    project.setProjectImagePath(projectDetailDataItem.getProjectImgurl());
                                    project.setDate(projectDetailDataItem.getCreateDate());
                                    project.setProjectDis(projectDetailDataItem.getProjectDes());
                                    // The site code is taken from the value sent in the add
                                    // request, not from the details reply.
                                    project.setProjectSiteId(mProjectCode);
                                    project.setProjectLocation(projectDetailDataItem.getProjectLoc());
                                    project.setOwnername(projectDetailDataItem.getProjectOwner());
                                    // The sync status comes from the reply's status string, parsed
                                    // as an int.
                                    project.setSyncStatus(Integer.parseInt(projectDetailDataItem.getStatus()));
                                    project.setServerId(projectDetailDataItem.getServerId());
                                    project.setNewProjectId(projectDetailDataItem.getProjectId());
                                    project.setIsDeleted(projectDetailDataItem.getIsDeleted());
                                    LogUtil.printLog(TAG, "ProjectDetails :-" + project.toString());
                                    try {
                                        // If the update throws, the screen is not closed and the
                                        // reply is treated as a failure below.
                                        LocalDatabase.getInstance().updateFetchRecord(project);
                                        dismissProgressDialog();
                                        refreshProjectList();
                                        if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                            requireActivity().getSupportFragmentManager().popBackStackImmediate();
                                        }
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached for an empty body, a status other than 200, null data, or an
                    // exception; the local row keeps what the add reply set.
                    dismissProgressDialog();
                    Util.showMsgDialog(mContext, getString(R.string.msg_try_again_later));
                }

                // A network failure shows the same retry dialog and leaves the screen open.
                @Override
                public void onFailure(Call<ProjectDetailsResponse> call, Throwable t) {
                    dismissProgressDialog();
                    Util.showMsgDialog(mContext, getString(R.string.msg_try_again_later));
                }
            });
        }
    }

    /**
     * Deletes each file directly inside the camera picture directory recorded by
     * getOutputPhotoFile; it does nothing if no camera picture was requested on this screen.
     */
    private void deleteTempFile() {
        if (tempUri != null) {
            LogUtil.printLog(TAG, "temp uri " + tempUri);
            try {
                File fileAudio = new File(tempUri);
                if ((fileAudio.exists()) && fileAudio.isDirectory()) {
                    // clear directory
                    String[] children = fileAudio.list();
                    // Only direct children are deleted; a File.delete on a non-empty subdirectory
                    // returns false and leaves it.
                    for (String aChildren : children) {
                        new File(fileAudio, aChildren).delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gives the connected client to the adapter so suggestions can be queried.
     */
    @Override
    public void onConnected(final Bundle bundle) {
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
        LogUtil.printLog("location", "Google Places API connected.");
    }

    @Override
    public void onConnectionSuspended(final int i) {
        // Removes the client from the adapter while the connection is suspended, until onConnected
        // gives it back.
        mPlaceArrayAdapter.setGoogleApiClient(null);
        LogUtil.printLog("location", "Google Places API connection suspended.");
    }

    /**
     * Only logs the error code; suggestions stay unavailable while no client is connected.
     */
    @Override
    public void onConnectionFailed(final ConnectionResult connectionResult) {
        LogUtil.printLog("location", "Google Places API connection failed with error code: " + connectionResult.getErrorCode());
    }

    /**
     * Stops auto-management and disconnects so the next onStart can build a new client with the
     * same client id 0.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            LogUtil.printLog("data", "on pause call add new project");
            mGoogleApiClient.stopAutoManage(requireActivity());
            mGoogleApiClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Repeats the client teardown from onPause; exceptions, such as a null client when onStart
     * failed, are caught and printed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Util.hideKeyBoard(mActivity);
        try {
            mGoogleApiClient.stopAutoManage(requireActivity());
            mGoogleApiClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds the first ProjectList among the fragment manager's fragments and tells it to refresh,
     * so the new or updated project shows once the back stack is popped.
     */
    public void refreshProjectList() {
        FragmentManager fmg = getFragmentManager();
        if (fmg != null) {
            List<Fragment> fragments = fmg.getFragments();
            // The loop stops one short of the list's end, so the fragment at the last index is
            // never checked.
            for (int i = 0; i < fragments.size() - 1; i++) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment instanceof ProjectList) {
                    ((ProjectList) fragment).refreshView();
                    break;
                }
            }
        }
    }

}
