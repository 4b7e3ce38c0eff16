/*
 * Edits an existing project record. It fills a form from a Project passed in the arguments, checks
 * the name and code as the user types, and lets the user replace the picture from the gallery or
 * camera through a cropper. Saving runs on a background task that writes the local database. Then,
 * if a network is available, it uploads the record through Retrofit and records the sync result;
 * otherwise it refreshes the project list and pops the back stack. The steps share state through
 * fields: projectInfo from the arguments, imageFileName and mProjectImageBitmap from the cropper,
 * and the dbImage and sync fields set by showProjectDetail.
 */
package com.zalveren.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.util.Base64;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalveren.R;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.Project;
import com.zalveren.model.request.UpdateRecordRequest;
import com.zalveren.model.response.UpdateRecordResponse;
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
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.theartofdev.edmodo.cropper.CropImage;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProjectFragment extends BaseFragment implements View.OnClickListener,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {
    /**
     * Client id handed to enableAutoManage when onStart builds the GoogleApiClient.
     */
    private static final int GOOGLE_API_CLIENT_ID = 0;
    /**
     * Request code matched in onRequestPermissionsResult to spot the camera and storage permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Static, so it holds the label view of whichever instance ran onActivityCreated last.
     */
    public static TextView textViewDateLabel;
    @BindView(R.id.ll_BackEditProject)
    LinearLayout ll_BackEditProject;
    @BindView(R.id.ll_EditProjectDb)
    LinearLayout ll_EditProjectDb;
    @BindView(R.id.fabGalleryImage)
    LinearLayout imageViewGallery;
    @BindView(R.id.fabCaptureImage)
    LinearLayout imageViewCamera;
    @BindView(R.id.imageView_ProjectImage)
    ImageView imageViewProjectImage;
    @BindView(R.id.inputTypeProjectName)
    TextInputLayout inputTypeProjectName;
    /**
     * Plain fields, without BindView; they are assigned only by the findViewById lookups in
     * onActivityCreated.
     */
    TextInputLayout inputTypeProjectLocation, inputTypeProjectCode, inputTypeProjectDes;
    TextView errorProjectName, errorProjectLocation, errorProjectCode, errorProjectDes;
    TextView textViewCountProjectDes, textViewCountProjectName, textViewCountProjectCode;
    @BindView(R.id.editText_ProjectName)
    EditText editTextProjectName;
    @BindView(R.id.editText_ProjectCreationDate)
    TextView textViewProjectCreatDate;
    @BindView(R.id.editText_ProjectDescription)
    EditText editTextProjectDis;
    @BindView(R.id.editText_ProjectLocation)
    EditText editText_ProjectLocation;
    @BindView(R.id.editText_ProjectSiteId)
    EditText editTextProjectSiteId;
    /**
     * Set from the current time when the date field is clicked; dateSet opens the picker from its
     * own Calendar and does not read these.
     */
    Calendar calendar;
    int Year, Month, Day;
    /**
     * Either "camera" or "gallery", set in onClick and read by loadProjectImage; while it is still
     * empty, loadProjectImage does nothing.
     */
    String captureType = "";
    /**
     * Unpadded day-month-year text written by the date picker callback, with the month shifted
     * from zero-based to one-based.
     */
    String selectedtime = "";
    String selectedtimetosend = "";
    /**
     * Image name and folder of the loaded project. StoreProjectInfoInDB writes them back unchanged
     * when no new picture was chosen.
     */
    String dbImageFileName = "";
    String dbImageStoragePath = "";
    /**
     * Empty until showImagePreview assigns a fresh name; a non-empty value makes the save write
     * mProjectImageBitmap to a new file.
     */
    String imageFileName = "";
    Bitmap mProjectImageBitmap;
    GeneralCustomization generalCustomization;
    /**
     * Camera output target, kept in a field because onActivityResult passes this same URI to the
     * cropper when the camera returns.
     */
    private Uri picUri;
    /**
     * Request codes that onActivityResult uses to tell the gallery result from the camera result.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Project from the arguments. uniqueProjectCode, the date callback, StoreProjectInfoInDB and
     * updateProjectApi all dereference it, so these paths need it to be non-null.
     */
    Project projectInfo;
    /**
     * Argument key under which the caller stores the serialized Project.
     */
    public static String EDIT_PROJECT = "edit_project";
    /**
     * Root view from onCreateView; it stays null when no container was given.
     */
    View view;
    /**
     * Defaults for a record not loaded from the arguments; showProjectDetail sets isEditedProject
     * to 0 and copies the project's own sync status.
     */
    private int isEditedProject = 1;
    private int isProjectSyncStatus = 0;
    /**
     * Set in onAttach and used for the network check and the error dialog inside the async
     * callbacks.
     */
    private Context mContext;
    /**
     * Copied from projectInfo in updateProjectApi so that the response callback knows which row's
     * sync status to update.
     */
    String serverId;

    /**
     * Uses the smaller of the two fit ratios, so the longer side becomes maxImageSize and the
     * aspect ratio stays the same. Example: 4000x3000 with a max of 1000 gives ratio min(0.25,
     * 0.333) = 0.25, so the result is 1000x750. A smaller image is scaled up the same way.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);
        // Kept so that the Retrofit callbacks and the network check have a context.
        mContext = context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets this fragment add the edit menu that onCreateOptionsMenu and onPrepareOptionsMenu
        // inflate.
        setHasOptionsMenu(true);

        // With a null container nothing is inflated and the null view field is returned.
        if (container != null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.edit_project, container, false);
            // The BindView fields are assigned again by explicit findViewById calls in
            // onActivityCreated.
            ButterKnife.bind(requireActivity(), view);
            Util.hideSoftKeyBoard(requireActivity(), view);
        }
        return view;

    }

    /**
     * Wires the whole form after the view exists: looks up the views, attaches listeners and
     * validators, then loads the project from the arguments.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        generalCustomization = new GeneralCustomization();
        // Replaces the instance created on the line above. Its label date format is used to show
        // dates and to convert them back when saving.
        generalCustomization = Util.getIssueLable(requireActivity());


        imageViewProjectImage = view.findViewById(R.id.imageView_ProjectImage);
        imageViewGallery = view.findViewById(R.id.fabGalleryImage);
        imageViewCamera = view.findViewById(R.id.fabCaptureImage);
        editTextProjectName = view.findViewById(R.id.editText_ProjectName);
        textViewProjectCreatDate = view.findViewById(R.id.editText_ProjectCreationDate);
        editTextProjectDis = view.findViewById(R.id.editText_ProjectDescription);
        editText_ProjectLocation = view.findViewById(R.id.editText_ProjectLocation);
        editTextProjectSiteId = view.findViewById(R.id.editText_ProjectSiteId);
        // The autocomplete view is looked up again in onStart, where the place adapter is
        // attached.
        mAutocompleteTextView = view.findViewById(R.id.autoCompleteTextViewProjectLocation);
        textViewDateLabel = view.findViewById(R.id.textViewDateLabel);
        errorProjectName = view.findViewById(R.id.errorProjectName);
        errorProjectLocation = view.findViewById(R.id.errorProjectLocation);
        errorProjectCode = view.findViewById(R.id.errorProjectCode);
        errorProjectDes = view.findViewById(R.id.errorProjectDes);
        ll_BackEditProject = view.findViewById(R.id.ll_BackEditProject);
        ll_EditProjectDb = view.findViewById(R.id.ll_EditProjectDb);
        inputTypeProjectName = view.findViewById(R.id.inputTypeProjectName);
        inputTypeProjectLocation = view.findViewById(R.id.location);
        inputTypeProjectCode = view.findViewById(R.id.inputTypeSiteId);
        inputTypeProjectDes = view.findViewById(R.id.inputTypeProjectDes);
        textViewCountProjectDes = view.findViewById(R.id.textView_CountPrjectDes);
        textViewCountProjectName = view.findViewById(R.id.textView_CountProjectName);
        textViewCountProjectCode = view.findViewById(R.id.textView_CountProjectCode);
        // All five clickable views send their clicks to onClick, which tells them apart by
        // identity.
        ll_BackEditProject.setOnClickListener(this);
        ll_EditProjectDb.setOnClickListener(this);
        imageViewGallery.setOnClickListener(this);
        imageViewCamera.setOnClickListener(this);
        textViewProjectCreatDate.setOnClickListener(this);


        // Each ChCount helper installs a length limit and a live counter, and each MyTextWatcher
        // re-runs that field's validator after every edit, so error text updates as the user
        // types.
        commentChCount(editTextProjectDis);
        projectNameChCount(editTextProjectName);
        projectCodeChCount(editTextProjectSiteId);
        editTextProjectName.addTextChangedListener(new MyTextWatcher(editTextProjectName));
        editTextProjectSiteId.addTextChangedListener(new MyTextWatcher(editTextProjectSiteId));
        editTextProjectDis.addTextChangedListener(new MyTextWatcher(editTextProjectDis));


        // Without arguments, or without a Project under EDIT_PROJECT, the form stays blank and
        // projectInfo stays null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            projectInfo = (Project) arguments.getSerializable(EDIT_PROJECT);
            if (projectInfo != null) {
                showProjectDetail(projectInfo);
            }
        }
        // Runs while captureType is still empty, so if all permissions are already granted,
        // loadProjectImage returns without opening anything.
        requestPermission();
    }


    /**
     * A project passed in the arguments is saved with isEdited 0 and keeps its own sync status, in
     * place of the defaults, so a project never uploaded stays unsynced.
     */
    private void showProjectDetail(Project projectInfo) {

        // The 0 marks the saved row as edited in the form that editProjectInfo stores.
        isEditedProject = 0;
        isProjectSyncStatus = projectInfo.getSyncStatus();
        // Turns the stored date into the label format for display; doInBackground converts the
        // displayed text back with convertDateyyyyMMdd.
        String currentDateforMate = DateUtil.changeDateWithFormatDate(generalCustomization.getLabelDateFormat(), projectInfo.getDate());
        editTextProjectName.setText(projectInfo.getProjectName());
        editTextProjectDis.setText(projectInfo.getProjectDis());
        textViewProjectCreatDate.setText(currentDateforMate);
        editText_ProjectLocation.setText(projectInfo.getProjectLocation());
        editTextProjectSiteId.setText(projectInfo.getProjectSiteId());
        dbImageFileName = projectInfo.getProjectImageName();
        dbImageStoragePath = projectInfo.getProjectImagePath();

        // A null path leaves the image view as laid out. A path containing "http" is loaded
        // remotely through Glide; any other path is read from storage as path + "/" + name.
        if (projectInfo.getProjectImagePath() != null) {
            if(projectInfo.getProjectImagePath().contains("http")) {
                Glide.with(requireContext()).load(projectInfo.getProjectImagePath()) .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageViewProjectImage);
            }else {
                Bitmap imageFileBitmapFromSDCard = ImageUtil.getImageFileBitmapFromSDCard(projectInfo.getProjectImagePath() + "/" + projectInfo.getProjectImageName());

                // A stored path whose file cannot be decoded shows the no_image placeholder.
                if (imageFileBitmapFromSDCard == null) {
                    imageViewProjectImage.setImageResource(R.drawable.no_image);
                } else {
                    imageViewProjectImage.setImageBitmap(imageFileBitmapFromSDCard);
                }
            }
        }
    }

    /**
     * Caps the project name at 100 characters and shows the live length in
     * textViewCountProjectName.
     */
    private void projectNameChCount(final EditText editTextProjectName) {
        final InputFilter[] FilterArray1 = new InputFilter[1];
        FilterArray1[0] = new InputFilter.LengthFilter(100);
        editTextProjectName.setFilters(FilterArray1);
        editTextProjectName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int n) {
                // Reads the field length after the change, so the counter always matches what the
                // filter let through.
                String messageLength = String.valueOf(editTextProjectName.length());
                LogUtil.printLog("count", "" + messageLength);
                textViewCountProjectName.setText(messageLength);
                // Empty text is centred like a hint, and any text is aligned top-left.
                if (s.length() > 0) {
                    editTextProjectName.setGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    editTextProjectName.setGravity(Gravity.CENTER);
                }

                // The counter turns red only at exactly the 100 limit, which the length filter
                // prevents the text from passing.
                if (Integer.parseInt(messageLength) == 100) {
                    textViewCountProjectName.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Same counter scheme for the description, with a limit of 350 characters shown in
     * textViewCountProjectDes.
     */
    private void commentChCount(final EditText comment) {
        final InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(350);
        comment.setFilters(FilterArray);
        comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int n) {
                String messageLength = String.valueOf(comment.length());
                LogUtil.printLog("count", "" + messageLength);
                textViewCountProjectDes.setText(messageLength);
                if (s.length() > 0) {
                    comment.setGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    comment.setGravity(Gravity.CENTER);
                }

                // Red at exactly 350 characters, the most the filter allows.
                if (Integer.parseInt(messageLength) == 350) {
                    textViewCountProjectDes.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Same counter scheme for the project code, with a limit of 12 characters.
     */
    private void projectCodeChCount(final EditText projectCode) {
        InputFilter[] FilterArray2 = new InputFilter[1];
        FilterArray2[0] = new InputFilter.LengthFilter(12);
        projectCode.setFilters(FilterArray2);
        projectCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int n) {
                String messageLength = String.valueOf(projectCode.length());
                LogUtil.printLog("count", "" + messageLength);
                textViewCountProjectCode.setText(messageLength);
                if (s.length() > 0) {
                    projectCode.setGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    projectCode.setGravity(Gravity.CENTER);
                }

                // Red at exactly 12 characters, the filter's maximum.
                if (Integer.parseInt(messageLength) == 12) {
                    textViewCountProjectCode.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Clears the menu before inflating so it holds a single copy of this fragment's items, even
     * though onCreateOptionsMenu inflated the same menu.
     */
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
        requireActivity().getMenuInflater().inflate(R.menu.menu_edit_project, menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        requireActivity().getMenuInflater().inflate(R.menu.menu_edit_project, menu);
    }


    /**
     * The save menu item is consumed here without action; saving runs from the ll_EditProjectDb
     * click.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.menu_edit_project_db) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Checks run in order: a non-blank name, a non-empty code, then a database lookup for code
     * clashes. The save task starts only when uniqueProjectCode returns false. The description is
     * not checked here.
     */
    private void submitForm() {

        if (!validateProjectName()) {
            return;
        }

        if (!validateProjectCode()) {
            return;
        }
        if (!uniqueProjectCode()) {
            new StoreProjectInfoInDB().execute();
        }
    }

    /**
     * Returns true on a clash, meaning another project already uses the code. Example: a lookup
     * result of 0 means no match and returns false; a result equal to projectInfo's id is the
     * project's own code and returns false; any other non-zero id shows the exists error and
     * returns true.
     */
    private boolean uniqueProjectCode() {
        // Upper-cased to match the save, which also upper-cases the code.
        int id = LocalDatabase.getInstance().checkProjectCodeAndReturnId(editTextProjectSiteId.getText().toString().toUpperCase());
        LogUtil.printLog("data", "id =" + id);
        if (id != projectInfo.getProjectId()) {
            if (id != 0) {
                errorProjectCode.setText(getString(R.string.err_msg_project_code_exist));
                editTextProjectSiteId.setGravity(Gravity.LEFT);
                return true;
            } else {
                errorProjectCode.setText("");
                inputTypeProjectCode.setErrorEnabled(false);
                editTextProjectSiteId.setGravity(Gravity.LEFT);
                return false;
            }
        } else {
            errorProjectCode.setText("");
            inputTypeProjectCode.setErrorEnabled(false);
            editTextProjectSiteId.setGravity(Gravity.LEFT);
            return false;
        }


    }


    private boolean validateProjectName() {
        // Trimmed, so a name of only spaces counts as empty.
        if (editTextProjectName.getText().toString().trim().isEmpty()) {
            errorProjectName.setText(getString(R.string.err_msg_project_name));
            editTextProjectName.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorProjectName.setText("");
            inputTypeProjectName.setErrorEnabled(false);
        }
        editTextProjectName.setGravity(Gravity.LEFT);
        return true;
    }

    private boolean validateProjectCode() {
        // Not trimmed, so a code of only spaces passes this check.
        if (editTextProjectSiteId.getText().toString().isEmpty()) {
            errorProjectCode.setText(getString(R.string.err_msg_project_code));
            editTextProjectSiteId.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorProjectCode.setText("");
            inputTypeProjectCode.setErrorEnabled(false);
        }
        editTextProjectSiteId.setGravity(Gravity.LEFT);
        return true;
    }


    /**
     * On empty text it returns false without setting error text, and only MyTextWatcher calls it,
     * so an empty description never blocks a save.
     */
    private boolean validateProjectDes() {
        if (editTextProjectDis.getText().toString().trim().isEmpty()) {
            editTextProjectDis.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorProjectDes.setText("");
            inputTypeProjectDes.setErrorEnabled(false);
        }
        editTextProjectDis.setGravity(Gravity.LEFT);
        return true;
    }

    /**
     * Below API 23 this does nothing; onClick handles those versions by calling loadProjectImage
     * directly.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((requireActivity().checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED ||
                    requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED ||
                    requireActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)) {

                // The grant results come back in this order, which is the order
                // onRequestPermissionsResult reads them in by index.
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, PERMISSION_REQUEST_CODE);
            } else {
                loadProjectImage();
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Opens the picker only when all three requested permissions were granted; any denial
            // leaves the screen as it was.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED
                    && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                loadProjectImage();
            }
        }

    }

    /**
     * Dispatches on captureType, which onClick sets just before asking for permissions.
     */
    private void loadProjectImage() {

        if (captureType.equals("camera")) {
            cameraIntent();
        } else if (captureType.equals("gallery")) {
            galleryIntent();
        }
    }


    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The camera writes the full-size photo to picUri rather than returning it in the result
     * intent.
     */
    private void cameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        picUri = getOutputPhotoFile();
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);

    }

    /**
     * Builds IMG_<timestamp>.jpg in a folder named after the app under the public Pictures
     * directory. It returns null when that folder cannot be created.
     */
    private Uri getOutputPhotoFile() {
        Uri picUri;
        // In SimpleDateFormat a year pattern other than two letters prints the full year, so "yyy"
        // gives the same year text as "yyyy".
        String timeStamp = new SimpleDateFormat("yyyMMdd_HHmmss", Locale.US).format(new Date());

        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                LogUtil.printLog("getOutputPhotoFile", "Failed to create storage directory.");
                return null;
            }
        }

        // Above API 23 a content URI from FileProvider is used; its authority is the package name
        // plus ".provider", which has to match the provider declared for the app. Older versions
        // pass a plain file URI.
        if (Build.VERSION.SDK_INT > 23) {
            String path = new File(directory.getPath() +
                    File.separator + "IMG_" + timeStamp + ".jpg").getPath();
            if (path.substring(0, 7).matches("file://")) {
                path = path.substring(7);
            }
            File file = new File(path);
            picUri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".provider", file);
        } else {
            picUri = Uri.fromFile(new File(directory.getPath() +
                    File.separator + "IMG_" + timeStamp + ".jpg"));

        }

        return picUri;
    }

    /**
     * Chains two activity results. A gallery or camera result starts the cropper, and the
     * cropper's result is decoded into mProjectImageBitmap and previewed. Any result other than
     * RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                if (data != null) {
                    CropImage.activity(data.getData()).start(requireContext(), this);
                }

            }
            if (requestCode == REQUEST_CAMERA) {
                // Uses the URI stored before the camera launched, since the camera was told to
                // write its output there.
                CropImage.activity(picUri).start(requireContext(), this);
            }
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (result != null) {
                    Uri resultUri = result.getUri();
                    try {
                        // Decodes the cropped file at full size; an IOException leaves the
                        // previous bitmap and preview in place.
                        mProjectImageBitmap = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), resultUri);
                        showImagePreview(mProjectImageBitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }
        }

    }

    /**
     * The fresh name is assigned before the null check, so every call marks the picture as
     * replaced when StoreProjectInfoInDB runs.
     */
    private void showImagePreview(Bitmap bitmap) {
        imageFileName = Util.getImageName();
        if (bitmap == null) {
            imageViewProjectImage.setImageResource(R.drawable.no_image);
        } else {
            Glide.with(requireContext()).load(bitmap).into(imageViewProjectImage);

        }

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Exceptions are caught and printed, which covers a client that onStart never built.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            mGoogleApiClient.stopAutoManage(requireActivity());
            mGoogleApiClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The branches are separate ifs that compare view identity, and at most one of them matches a
     * given click.
     */
    @Override
    public void onClick(View v) {
        if (v == imageViewGallery) {
            captureType = "gallery";
            // From API 23 the picker opens only after requestPermission finds or obtains all three
            // permissions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermission();
            } else {
                loadProjectImage();
            }
        }
        if (v == imageViewCamera) {
            captureType = "camera";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermission();
            } else {
                loadProjectImage();
            }
        }
        if (v == textViewProjectCreatDate) {
            calendar = Calendar.getInstance();

            Year = calendar.get(Calendar.YEAR);
            Month = calendar.get(Calendar.MONTH);
            Day = calendar.get(Calendar.DAY_OF_MONTH);
            dateSet();
        }
        if (v == ll_EditProjectDb) {
            Util.hideKeyBoard(requireActivity());
            submitForm();
        }
        if (v == ll_BackEditProject) {
            Util.hideKeyBoard(requireActivity());
            // Pops only when the back stack has an entry.
            if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }


    }

    /**
     * Opens the picker on today's date. The callback writes the unpadded date into projectInfo and
     * shows it in the label format; the save later reads the displayed text rather than
     * projectInfo.
     */
    public void dateSet() {
        final Calendar mMutableCal = Calendar.getInstance();

        DatePickerDialog dateDialog = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {
                    // monthOfYear is zero-based, so picking day 7 of the fourth month gives "7-4-"
                    // followed by the year.
                    selectedtime = "" + dayOfMonth + '-' + (monthOfYear + 1) + '-' + year;
                    selectedtimetosend = selectedtime;
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(year, monthOfYear, dayOfMonth);
                    projectInfo.setDate(selectedtime);
                    String dateForfrag = DateUtil.changeDatePickerDateFormat(calendar.getTime(), generalCustomization.getLabelDateFormat());
                    textViewProjectCreatDate.setText(dateForfrag);
                },
                mMutableCal.get(Calendar.YEAR),
                mMutableCal.get(Calendar.MONTH),
                mMutableCal.get(Calendar.DAY_OF_MONTH));

        // Skipped when the fragment has no manager; any exception from show is printed instead of
        // thrown.
        try {
            if (getFragmentManager() != null) {
                dateDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    @Override
    public void showSnakeBar(String string) {
        // Anchored to the activity's content view, so it works whatever this fragment's own view
        // is.
        Snackbar snackbar = Snackbar.make(requireActivity().findViewById(android.R.id.content), string, Snackbar.LENGTH_LONG);
        snackbar.show();

    }

    /**
     * Gives the place adapter the connected client; onConnectionSuspended takes it away again by
     * passing null.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        mPlaceArrayAdapter.setGoogleApiClient(mGoogleApiClient);
        LogUtil.printLog("location", "Google Places API connected.");
    }

    @Override
    public void onConnectionSuspended(int i) {
        mPlaceArrayAdapter.setGoogleApiClient(null);
        LogUtil.printLog("location", "Google Places API connection suspended.");

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        LogUtil.printLog("location", "Google Places API connection failed with error code: " + connectionResult.getErrorCode());
    }

    /**
     * Releases the client built in onStart, so each start/pause pair uses its own client.
     */
    @Override
    public void onPause() {
        super.onPause();
        mGoogleApiClient.stopAutoManage(requireActivity());
        mGoogleApiClient.disconnect();

    }

    private GoogleApiClient mGoogleApiClient;

    /**
     * Fixed bounds handed to PlaceArrayAdapter in onStart.
     */
    private static final LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(
            new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));
    private PlaceArrayAdapter mPlaceArrayAdapter;
    private AutoCompleteTextView mAutocompleteTextView;

    /**
     * Builds a new Places client on every start, registered for auto-management under
     * GOOGLE_API_CLIENT_ID. Suggestions appear after three typed characters. Any exception while
     * setting this up is printed, and the location field then works without suggestions.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            mGoogleApiClient = new GoogleApiClient.Builder(requireActivity())
                    .addApi(Places.GEO_DATA_API)
                    .enableAutoManage(requireActivity(), GOOGLE_API_CLIENT_ID, this)
                    .addConnectionCallbacks(this)
                    .build();
            mAutocompleteTextView = view.findViewById(R.id.autoCompleteTextViewProjectLocation);
            mAutocompleteTextView.setThreshold(3);
            mAutocompleteTextView.setOnItemClickListener(mAutocompleteClickListener);
            mPlaceArrayAdapter = new PlaceArrayAdapter(requireActivity(), android.R.layout.simple_list_item_1,
                    BOUNDS_MOUNTAIN_VIEW, null);
            mAutocompleteTextView.setAdapter(mPlaceArrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the chosen suggestion by place id. The result only goes to
     * mUpdatePlaceDetailsCallback, which does not fill editText_ProjectLocation.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(position);
            if (item != null) {
                final String placeId = String.valueOf(item.placeId);
                LogUtil.printLog("location", "Selected: " + item.description);
                Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId)
                        .setResultCallback(mUpdatePlaceDetailsCallback);
                LogUtil.printLog("location", "Fetching details for ID: " + item.placeId);
            }
        }
    };

    /**
     * Logs a failed lookup; the buffer is released in every case to free the result it holds.
     */
    private ResultCallback<PlaceBuffer> mUpdatePlaceDetailsCallback
            = places -> {
        if (!places.getStatus().isSuccess()) {
            LogUtil.printLog("location", "Place query did not complete. Error: " +
                    places.getStatus().toString());
        }
        places.release();
    };


    /**
     * Maps each edit back to that field's validator through the view id given at construction.
     */
    public class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Fields with other ids fall through the switch without validation.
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
     * Saves the form in three steps: onPreExecute shows progress, doInBackground builds mProject
     * from the form and writes it to the database, and onPostExecute uploads the record when
     * online or else refreshes the list and goes back.
     */
    @SuppressLint("StaticFieldLeak")
    public class StoreProjectInfoInDB extends AsyncTask<Void, Void, Void> {
        /**
         * Built in doInBackground and passed to updateProjectApi in onPostExecute, so the upload
         * sends exactly the values that were saved.
         */
        Project mProject = new Project();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Saving reads the displayed date rather than projectInfo; it is shown in the label
            // date format and converted to the stored format.
            String projectName = editTextProjectName.getText().toString().replaceAll("/", "");
            String date = DateUtil.convertDateyyyyMMdd(generalCustomization.getLabelDateFormat(), textViewProjectCreatDate.getText().toString());
            String des = editTextProjectDis.getText().toString();
            String loc = editText_ProjectLocation.getText().toString();
            // Upper-cased with slashes removed; for example "ab/12" is stored as "AB12".
            String code = editTextProjectSiteId.getText().toString().toUpperCase().replaceAll("/", "");


            mProject.setProjectId(projectInfo.getProjectId());
            mProject.setProjectName(projectName);
            // A new picture is written as imageFileName under a folder from FileUtil, and that
            // name and folder replace the stored ones.
            if (!imageFileName.isEmpty()) {
                String imageStorePath = FileUtil.getImageStorePath(requireActivity(), generalCustomization.getInternalPath(), imageFileName);
                File savedFile = new File(imageStorePath);
                if (!savedFile.exists()) {
                    // File does not exist
                    savedFile.mkdirs();
                }
                // Writes mProjectImageBitmap, the cropped picture decoded in onActivityResult.
                FileUtil.storeImage(savedFile, imageFileName, mProjectImageBitmap);
                mProject.setProjectImageName(imageFileName);
                mProject.setProjectImagePath(imageStorePath);
            } else {
                // Without a new picture the project keeps the image name and path it was loaded
                // with.
                mProject.setProjectImageName(dbImageFileName);
                mProject.setProjectImagePath(dbImageStoragePath);
            }
            mProject.setDate(date);
            mProject.setProjectLocation(loc);
            mProject.setProjectSiteId(code);
            mProject.setProjectDis(des);
            // Values set by showProjectDetail, or the field defaults when no project was loaded.
            mProject.setSyncStatus(isProjectSyncStatus);
            mProject.setIsEdited(isEditedProject);
            // A database error is printed, and onPostExecute still runs and uploads the same
            // values.
            try {
                LocalDatabase.getInstance().editProjectInfo(mProject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // When online, the dialog is dismissed again in the upload callback, and leaving the
            // screen waits for a 200 status. When offline, the list is refreshed and the screen
            // pops at once.
            dismissProgressDialog();
            Util.hideSoftKeyBoard(requireActivity(), getView());
            // Runs after the save so the file from the camera or crop flow is no longer needed.
            FileUtil.deleteTempFile(requireActivity());
            if (NetworkCheck.isInternetAvailable(mContext))
                updateProjectApi(mProject);
            else {
                dismissProgressDialog();
                refreshProjectList();
                if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    requireActivity().getSupportFragmentManager().popBackStackImmediate();
                }

            }

        }
    }


    /**
     * Uploads the saved project. It reads the stored image file, re-encodes it as JPEG at quality
     * 100 and sends it as a base64 data URI together with the text fields and the current Unix
     * time. The response decides the row's sync status.
     */
    private void updateProjectApi(Project projectInfo) {
        List<Project> notLoginList = LocalDatabase.getInstance().getProjectById(projectInfo.getProjectId());
        // Milliseconds divided by 1000 give whole seconds; for example 1,700,000,000,123 ms
        // becomes 1,700,000,000.
        long unix_seconds = System.currentTimeMillis() / 1000L;
        // An http path, or a missing file, cannot be opened here; fis then stays null and the
        // picture is taken from the image view instead.
        File imgFile = new File(projectInfo.getProjectImagePath() + "/" + projectInfo.getProjectImageName());
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(imgFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String picOne = "";
        if (fis != null) {
            Bitmap bm = BitmapFactory.decodeStream(fis);
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            picOne = Base64.encodeToString(b, Base64.DEFAULT);
        } else {
            // Falls back to whatever the image view shows; with no bitmap the request carries the
            // data URI prefix with an empty payload.
            Bitmap bitmap = ImageUtil.imageViewToBitmap(imageViewProjectImage);
            if (bitmap != null) {
                picOne = Util.convertToBase64(bitmap);
            }

        }
        UpdateRecordRequest request = new UpdateRecordRequest();

        // The logged-in user's id is stored as a string and parsed to the int the request needs.
        request.setUserId(Integer.parseInt(UserPreferences.getLoginedUser().getData().getUId()));
        request.setProjectImageName("data:image/jpeg;base64," + picOne);
        request.setDate(projectInfo.getDate());
        request.setProjectName(projectInfo.getProjectName());
        request.setProjectDis(projectInfo.getProjectDis());
        request.setProjectLocation(projectInfo.getProjectLocation());
        request.setTime(String.valueOf(unix_seconds));
        // Owner name and serverId come from the project passed in the arguments, not from the copy
        // that was just saved.
        request.setOwnername(EditProjectFragment.this.projectInfo.getOwnername());
        serverId = EditProjectFragment.this.projectInfo.getServerId();
        // When the database returns a list, the first row's newProjectId is sent if it is set, and
        // no project id is set otherwise; a null list sends the local project id.
        if (notLoginList != null) {
            if (!(notLoginList.get(0).getNewProjectId()==null)) {
                if ((notLoginList.get(0).getNewProjectId()!=null)||(notLoginList.get(0).getNewProjectId().equalsIgnoreCase("0")))
                request.setProjectId(Integer.parseInt(notLoginList.get(0).getNewProjectId()));
            }
        } else
            request.setProjectId(projectInfo.getProjectId());

        request.setProjectCode(projectInfo.getProjectSiteId());

        // Retrofit runs the call off the main thread and delivers the callbacks on the main
        // thread.
        Call<UpdateRecordResponse> getCustomer = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).updateProject(request);


        getCustomer.enqueue(new Callback<UpdateRecordResponse>() {
            @Override
            public void onResponse(Call<UpdateRecordResponse> call, Response<UpdateRecordResponse> response) {
                try {
                    if (response.body() != null) {
                        // The status arrives as a string. A non-numeric value is caught by the
                        // outer catch and handled as a refusal.
                        if (Integer.parseInt(response.body().getStatus()) == 200) {
                            try {
                                // A failure to update the flag is printed and does not stop the
                                // refresh and back navigation.
                                LocalDatabase.getInstance().updateSyncStatus(serverId, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dismissProgressDialog();
                            refreshProjectList();
                            if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                requireActivity().getSupportFragmentManager().popBackStackImmediate();
                            }
                        } else {
                            dismissProgressDialog();
                            LocalDatabase.getInstance().updateSyncStatus(serverId, 0);
                        }

                    } else {
                        dismissProgressDialog();
                        LocalDatabase.getInstance().updateSyncStatus(serverId, 0);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    LocalDatabase.getInstance().updateSyncStatus(serverId, 0);
                }
            }

            // A transport failure shows a retry message and changes no sync flag; the locally
            // saved edit stays in the database.
            @Override
            public void onFailure(Call<UpdateRecordResponse> call, Throwable t) {
                dismissProgressDialog();
                Util.showMsgDialog(mContext, getString(R.string.msg_try_again_later));

            }
        });
    }

    /**
     * Finds the first ProjectList among the manager's fragments and asks it to reload. The loop
     * stops before the last entry in the list and breaks after the first match.
     */
    public void refreshProjectList() {
        FragmentManager supportFragmentManager = getFragmentManager();
        if (supportFragmentManager != null) {
            List<Fragment> fragmentList = supportFragmentManager.getFragments();
            for (int j = 0; j < fragmentList.size() - 1; j++) {

                Fragment fragment = fragmentList.get(j);
                if (fragment != null) {
                    if (fragment instanceof ProjectList) {

                        ((ProjectList) fragment).refreshView();
                        break;
                    }
                }

            }
        }
    }
}
