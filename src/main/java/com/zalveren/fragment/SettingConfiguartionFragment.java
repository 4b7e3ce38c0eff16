/*
 * Shows and edits the company profile: company name, authorized person, location text, contact
 * number, logo image and signature image. When the view is created, the fragment fetches the
 * profile from the server if a connection is available. It writes the result to the default shared
 * preferences, stores both images on disk and fills the fields. Offline, it fills the same fields
 * from the preferences instead. A new logo comes from the camera or gallery and passes through
 * CropImage. A new signature is drawn in a dialog, and the pending file names imageFileName and
 * imageSignFileName mark what still has to be written. Save runs InsertCompanyInfoTask, which
 * writes preferences and image files in the background, builds a request carrying base64 images,
 * and then either posts it or, offline, just closes the screen.
 */
package com.zalveren.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalveren.R;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.app.Root;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.request.AddUpdateCompanyInfoRequest;
import com.zalveren.model.request.UserIdRequest;
import com.zalveren.model.response.CompanyDetails;
import com.zalveren.model.response.CompanyInfoResponse;
import com.zalveren.network.NetworkCheck;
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
import com.kyanogen.signatureview.SignatureView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks on its own views and acts as the connection callback for the Google API client
 * that serves the place autocomplete adapter.
 */
public class SettingConfiguartionFragment extends BaseFragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {

    private static final String TAG = SettingConfiguartionFragment.class.getSimpleName();

    @BindView(R.id.ll_BackSettingCompanyInfo)
    LinearLayout ll_BackSettingCompanyInfo;
    @BindView(R.id.edtCompanyName)
    EditText edtCompanyName;
    @BindView(R.id.edtCompanyLocation)
    EditText edtCompanyLocation;
    @BindView(R.id.edtPersonName)
    EditText edtPersonName;
    @BindView(R.id.edtContactNumber)
    EditText edtContactNumber;

    @BindView(R.id.imageView_CaptureImgeByGallery)
    LinearLayout imageViewGallery;
    @BindView(R.id.imageView_CaptureImgeByCamera)
    LinearLayout imageViewCamera;
    @BindView(R.id.imageView_ProjectImage)
    ImageView imageViewProjectImage;
    @BindView(R.id.txtPersonSignature)
    TextView txtPersonSignature;
    @BindView(R.id.imgSignature)
    ImageView imgSignature;
    //bottom button
    @BindView(R.id.ll_AddSettingCompanyInfo)
    LinearLayout llAddSettingCompanyInfo;

    private AutoCompleteTextView mAutocompleteTextView;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Uri handed to the camera through EXTRA_OUTPUT, so the photo is written there rather than
     * returned in the result intent; onCaptureImageResult later gives it to the cropper.
     */
    private Uri picUri;
    private PlaceArrayAdapter mPlaceArrayAdapter;
    /**
     * Content Uri of the picked gallery image, passed to the cropper in onSelectFromGalleryResult.
     */
    private Uri uri;
    /**
     * Set by showImagePreview after a crop; a non-empty value tells InsertCompanyInfoTask that a
     * new logo must be written, while an empty value keeps the cached logo name and path.
     */
    String imageFileName = "";
    /**
     * Directory of the cached logo; the full file path is this value, a "/" and strLogoName.
     */
    String logoPath = "";
    String signaturePath = "";
    private String strLogoName;
    private String strSignatureName;
    /**
     * Set only when the signature dialog's save button is pressed; non-empty means a new signature
     * bitmap is waiting to be written on Save.
     */
    private String imageSignFileName = "";
    View view;
    /**
     * bitMapLogo holds the picked or cropped logo and bitmapSignature the drawn signature;
     * storeImageOne and storeImageTwo compress them to disk.
     */
    private Bitmap bitMapLogo, bitmapSignature;
    /**
     * Request codes that onActivityResult uses to tell a gallery result from a camera result.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;

    /**
     * Either "camera" or "gallery", set before the permission check so that loadProjectImage,
     * which may run later from onRequestPermissionsResult, still knows which intent to launch.
     */
    private String captureType = "";
    private SignatureView signatureView;

    /**
     * Passed as the bounds argument when PlaceArrayAdapter is created.
     */
    private LatLngBounds BOUNDS_MOUNTAIN_VIEW = new LatLngBounds(new LatLng(37.398160, -122.180831), new LatLng(37.430610, -121.972090));

    /**
     * Snapshot of the form text taken on the Save click, so the background task reads plain
     * strings rather than views.
     */
    String strCompanyName, strCompanyLocation, strCompanyBrief, strContactNumber, strPersonName;
    /**
     * Provides getInternalPath, which is the base for every image store directory built in this
     * fragment.
     */
    GeneralCustomization mGeneralCustomization;
    /**
     * Logged-in user id as text; both requests parse it with Integer.parseInt, so it must be a
     * decimal integer string.
     */
    private String mUserId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registers the fragment for options-menu callbacks such as onPrepareOptionsMenu.
        setHasOptionsMenu(true);
        // The layout is inflated only when a container exists; attachToRoot is false because the
        // fragment manager attaches the returned view itself.
        if (container != null) {
            view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.activity_setting_configuration, container, false);
            ButterKnife.bind(this, view);
            Util.hideSoftKeyBoard(requireActivity(), view);
        }

        // The user id is read again each time the view is created, so a different login is picked
        // up.
        mUserId = UserPreferences.getLoginedUser().getData().getUId();

        // Online, the server fetch also refreshes the local cache; offline, the fields come
        // straight from the cache written by an earlier fetch or save.
        if (NetworkCheck.isInternetAvailable(requireActivity())) {
            getCompanyDetails();
        } else {
            showData();
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGeneralCustomization = new GeneralCustomization();
        // The object created on the previous line is replaced at once by the one
        // Util.getIssueLable returns.
        mGeneralCustomization = com.zalveren.util.Util.getIssueLable(requireActivity());

        // Views are looked up again by the same ids that ButterKnife bound; the autocomplete view
        // and errorProjectLocation are obtained only this way.
        imageViewProjectImage = view.findViewById(R.id.imageView_ProjectImage);
        edtCompanyName = view.findViewById(R.id.edtCompanyName);
        edtPersonName = view.findViewById(R.id.edtPersonName);
        mAutocompleteTextView = view.findViewById(R.id.autoCompleteTextViewSettingCompanyInfoLocation);
        edtCompanyLocation = view.findViewById(R.id.edtCompanyLocation);
        edtContactNumber = view.findViewById(R.id.edtContactNumber);
        TextView errorProjectLocation = view.findViewById(R.id.errorProjectLocation);
        txtPersonSignature = view.findViewById(R.id.txtPersonSignature);
        imageViewGallery = view.findViewById(R.id.imageView_CaptureImgeByGallery);
        imageViewCamera = view.findViewById(R.id.imageView_CaptureImgeByCamera);
        imgSignature = view.findViewById(R.id.imgSignature);

        // Together with the @OnClick binding, these listeners route all of these taps into
        // onClick.
        imageViewGallery.setOnClickListener(this);
        imageViewCamera.setOnClickListener(this);
        imgSignature.setOnClickListener(this);
        llAddSettingCompanyInfo.setOnClickListener(this);

        try {
            // enableAutoManage with client id 0 ties the client's connection to the hosting
            // activity; onPause and onDestroy call stopAutoManage to release that tie.
            mGoogleApiClient = new GoogleApiClient
                    .Builder(requireActivity())
                    .addApi(Places.GEO_DATA_API)
                    .enableAutoManage(requireActivity(), 0, this)
                    .addConnectionCallbacks(this)
                    .build();

            mAutocompleteTextView = view.findViewById(R.id.autoCompleteTextViewSettingCompanyInfoLocation);
            // Suggestions are requested only after at least three characters have been typed.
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
     * Fills the form from the default shared preferences without any network call; missing keys
     * read as empty strings.
     */
    private void showData() {
        String getCompanyNam = Root.getDefaultAppSharedPreferences(requireActivity()).getString("company_name", "");
        String getAuthorizePerson = Root.getDefaultAppSharedPreferences(requireActivity()).getString("authorize_person", "");
        String getCompanyBrief = Root.getDefaultAppSharedPreferences(requireActivity()).getString("company_brief", "");
        String getCompanyContactNum = Root.getDefaultAppSharedPreferences(requireActivity()).getString("company_contactnumber", "");
        strLogoName = Root.getDefaultAppSharedPreferences(requireActivity()).getString("company_logo", "");
        logoPath = Root.getDefaultAppSharedPreferences(requireActivity()).getString("company_logo_image_path", "");

        signaturePath = Root.getDefaultAppSharedPreferences(requireActivity()).getString("company_person_signature_image_path", "");
        strSignatureName = Root.getDefaultAppSharedPreferences(requireActivity()).getString("company_person_signature", "");

        // Builds each full file path as directory plus "/" plus name; for example, directory
        // "/data/img" and name "a.jpg" give "/data/img/a.jpg".
        String logoImage = logoPath + "/" + strLogoName;
        String signImage = signaturePath + "/" + strSignatureName;
        LogUtil.printLog(TAG, "full logo path = " + logoImage);
        LogUtil.printLog(TAG, "logoPath = " + logoPath + " " + strLogoName);
        // An empty stored name means no image was ever cached, so the placeholder drawable is
        // shown instead of reading a file.
        if (!strLogoName.equals("")) {

            Bitmap bitmap = ImageUtil.getImageFileBitmapFromSDCard(logoImage);
            imageViewProjectImage.setImageBitmap(bitmap);

        } else {
            imageViewProjectImage.setImageResource(R.drawable.no_image);
        }
        if (strSignatureName.equals("")) {
            imgSignature.setImageResource(R.drawable.no_image);
        } else {
            Bitmap bitmap = ImageUtil.getImageFileBitmapFromSDCard(signImage);
            imgSignature.setImageBitmap(bitmap);
        }
        edtCompanyName.setText(getCompanyNam);
        edtPersonName.setText(getAuthorizePerson);
        // The location field is filled from the "company_brief" key; Save writes that key with the
        // same text as "company_location".
        edtCompanyLocation.setText(getCompanyBrief);
        edtContactNumber.setText(getCompanyContactNum);
        LogUtil.printLog("data", logoImage + " " + signImage);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Every branch runs inside one try block, so an exception in any action is printed and the tap
     * has no further effect.
     */
    @OnClick({R.id.imageView_CaptureImgeByCamera, R.id.imageView_CaptureImgeByGallery, R.id.imgSignature, R.id.ll_AddSettingCompanyInfo, R.id.ll_BackSettingCompanyInfo})
    @Override
    public void onClick(View view) {
        try {
            Dialog dialog;
            switch (view.getId()) {
                case R.id.imageView_CaptureImgeByGallery:
                    Util.hideKeyBoard(requireActivity());
                    captureType = "gallery";
                    // From API 23 on, camera and storage access needs runtime permission; below
                    // that, permissions are granted at install, so the picker opens directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;
                case R.id.imageView_CaptureImgeByCamera:
                    Util.hideKeyBoard(requireActivity());
                    captureType = "camera";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;
                case R.id.imgSignature:
                    Util.hideKeyBoard(requireActivity());
                    // A new dialog is built on every tap, and signatureView is repointed to that
                    // dialog's drawing view.
                    dialog = new Dialog(requireActivity());
                    dialog.setContentView(R.layout.signature_dialog);
                    dialog.setTitle("Title...");
                    signatureView = dialog.findViewById(R.id.signature_view);
                    final Button clear = dialog.findViewById(R.id.clear);
                    final Button save_image = dialog.findViewById(R.id.save);
                    ImageView imgCancel = dialog.findViewById(R.id.imgCancel);
                    clear.setOnClickListener(v -> signatureView.clearCanvas());
                    // Saving keeps the drawn bitmap in memory, generates a fresh file name that
                    // marks it as pending, and previews it; the file itself is written only when
                    // the form is saved.
                    save_image.setOnClickListener(v -> {
                        bitmapSignature = signatureView.getSignatureBitmap();
                        imageSignFileName = com.zalveren.util.Util.getImageName();
                        dialog.dismiss();
                        imgSignature.setImageBitmap(bitmapSignature);
                    });
                    imgCancel.setOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                    break;

                case R.id.ll_AddSettingCompanyInfo:
                    Util.hideKeyBoard(requireActivity());
                    // strCompanyBrief is read from the same location field as strCompanyLocation,
                    // so both preference keys receive identical text.
                    strCompanyName = edtCompanyName.getText().toString();
                    strCompanyLocation = edtCompanyLocation.getText().toString();
                    strPersonName = edtPersonName.getText().toString();
                    strCompanyBrief = edtCompanyLocation.getText().toString();
                    strContactNumber = edtContactNumber.getText().toString();
                    // Storing runs on an AsyncTask, so the file writes and base64 encoding happen
                    // off the main thread.
                    storeCompanyInfo();
                    com.zalveren.util.Util.hideKeyBoard(requireActivity());
                    break;

                case R.id.ll_BackSettingCompanyInfo:
                    Util.hideKeyBoard(requireActivity());
                    if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        requireActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void storeCompanyInfo() {
        // "company_info" is the only action string that doInBackground acts on.
        new InsertCompanyInfoTask().execute("company_info");
    }

    /**
     * Writes bitMapLogo as a JPEG named imageFileName inside the given directory. Images wider
     * than 800 px are scaled down with Util.scaleDown to 800 and saved at quality 60; narrower
     * ones are saved unscaled at quality 50. For example, a 1200 px wide logo takes the scaled,
     * quality-60 path. Any exception is only printed.
     */
    private void storeImageOne(File file) {
        File imageFile = new File(file, imageFileName);
        try {
            OutputStream output = new FileOutputStream(imageFile);
            if (bitMapLogo.getWidth() > 800) {
                Bitmap bitmap = com.zalveren.util.Util.scaleDown(bitMapLogo, 800, true);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, output);
            } else {
                bitMapLogo.compress(Bitmap.CompressFormat.JPEG, 50, output);
            }
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes bitmapSignature as a JPEG named imageSignFileName inside the given directory.
     * Signatures wider than 500 px are scaled with target 450 and saved at quality 100; otherwise
     * the bitmap is saved as is at quality 20. For example, width 600 goes through scaling, while
     * width 400 is written directly at quality 20.
     */
    private void storeImageTwo(File file) {
        File imageFile = new File(file, imageSignFileName);
        try {
            OutputStream output = new FileOutputStream(imageFile);
            if (bitmapSignature.getWidth() > 500) {
                Bitmap bitmap = com.zalveren.util.Util.scaleDown(bitmapSignature, 450, true);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            } else {
                bitmapSignature.compress(Bitmap.CompressFormat.JPEG, 20, output);
            }
            output.flush();
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matched in onRequestPermissionsResult to recognize the reply to requestPermissions.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * If camera, write-storage and read-storage are all granted, the picker opens at once;
     * otherwise all three are requested together, and the picker opens only from
     * onRequestPermissionsResult. Below API 23 the method does nothing.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (requireActivity().checkSelfPermission(android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED &&
                    requireActivity().checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED &&
                    requireActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                loadProjectImage();
            } else {
                requestPermissions(new String[]
                        {android.Manifest.permission.CAMERA,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Indexes 0, 1 and 2 follow the order of the array passed to requestPermissions: camera, write
     * storage, read storage. If any of them is denied, nothing is launched and the user has to tap
     * again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED
                        && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    loadProjectImage();
                }
                break;
        }
    }

    /**
     * Launches the intent that matches captureType; any other value, including the initial empty
     * string, launches nothing.
     */
    private void loadProjectImage() {
        if (captureType.equals("camera")) {
            cameraIntent();
        }
        if (captureType.equals("gallery")) {
            galleryIntent();
        }
    }

    /**
     * Uses an ACTION_GET_CONTENT chooser limited to image MIME types; the chosen image comes back
     * to onActivityResult with SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * The output Uri comes from Util.getOutputPhotoFile; because the camera writes there,
     * onActivityResult does not require result data for REQUEST_CAMERA.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        picUri = com.zalveren.util.Util.getOutputPhotoFile(requireActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Image selection takes two rounds. A camera or gallery result starts the cropper with this
     * fragment as target, and the cropper's own result comes back here under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE, where the cropped Uri becomes bitMapLogo and is previewed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE && data != null)
                onSelectFromGalleryResult(data);
            if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult();
        }
        // The crop request code is checked outside the RESULT_OK block so that the cropper's error
        // result code can also be handled and logged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK) {
                if (result != null) {
                    Uri resultUri = result.getUri();

                    try {
                        bitMapLogo = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), resultUri);
                        showImagePreview(bitMapLogo);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
                LogUtil.printLog(TAG, error);
            }
        }
    }

    /**
     * Crops the photo the camera wrote to picUri.
     */
    private void onCaptureImageResult() {
        CropImage.activity(picUri)
                .start(requireContext(), this);
    }

    /**
     * Loads the picked image into bitMapLogo right away, though a successful crop replaces it
     * later, and then starts the cropper on the picked Uri. The warning suppression covers the
     * deprecated MediaStore getBitmap call.
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        bitMapLogo = null;
        if (data != null) {
            try {
                bitMapLogo = MediaStore.Images.Media.getBitmap(requireActivity().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (data != null) {
            uri = data.getData();
        }
        CropImage.activity(uri)
                .start(requireContext(), this);
    }

    /**
     * Generating a fresh image name marks the logo as pending; nothing is written to disk until
     * the form is saved.
     */
    private void showImagePreview(Bitmap bitMapLogo) {
        imageFileName = com.zalveren.util.Util.getImageName();
        imageViewProjectImage.setImageBitmap(bitMapLogo);
    }

    /**
     * Returns true when at least one required field is blank after trimming, and marks each blank
     * field with an error. For example, a blank company name with person "A" returns true.
     */
    private boolean isValidate() {
        boolean isError = false;
        if (!TextUtils.isEmpty(edtCompanyName.getText().toString().trim())) {
            edtCompanyName.setError(null);
        } else {
            edtCompanyName.setError("Please enter Company name");
            isError = true;
        }
        if (!TextUtils.isEmpty(edtPersonName.getText().toString().trim())) {
            edtPersonName.setError(null);
        } else {
            edtPersonName.setError("Please enter Authorize Person name");
            isError = true;
        }
        return isError;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Connects only when the client is neither connected nor connecting, which avoids a second
     * connect request after onPause has disconnected it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mGoogleApiClient != null && !mGoogleApiClient.isConnected() && !mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }
    }

    /**
     * The adapter receives the client only once it is connected, and it receives null again on
     * suspension.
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

    /**
     * Logs a failed place lookup; the PlaceBuffer is released whether or not the lookup succeeded.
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
     * Looks up the tapped suggestion in the adapter and requests its place details by id; the
     * result goes to mUpdatePlaceDetailsCallback.
     */
    private AdapterView.OnItemClickListener mAutocompleteClickListener
            = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            final PlaceArrayAdapter.PlaceAutocomplete item = mPlaceArrayAdapter.getItem(position);
            final String placeId = String.valueOf(item.placeId);
            LogUtil.printLog("location", "Selected: " + item.description);
            Places.GeoDataApi.getPlaceById(mGoogleApiClient, placeId)
                    .setResultCallback(mUpdatePlaceDetailsCallback);
            LogUtil.printLog("location", "Fetching details for ID: " + item.placeId);
        }

    };

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Detaches the client from the activity and disconnects it, and onResume reconnects it. The
     * try block also absorbs the exception raised when building the client failed and the field is
     * still null.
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
     * Same teardown as onPause, so the client is detached again when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            LogUtil.printLog("data", "on pause call add new project");
            mGoogleApiClient.stopAutoManage(requireActivity());
            mGoogleApiClient.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getData() {

    }

    /**
     * Requests the profile for the current user. The progress dialog shown here is dismissed in
     * both callbacks. The status is compared as a string: "200" with data fills the form and
     * cache, "500" shows the server message, and any other status changes nothing else.
     */
    public void getCompanyDetails() {
        showProgressDialog();

        // Fills in the user id again if it is still empty when this is called.
        if (com.zalveren.util.Util.isEmptyString(mUserId)) {
            mUserId = UserPreferences.getLoginedUser().getData().getUId();
        }

        UserIdRequest userIdRequest = new UserIdRequest();
        userIdRequest.setUserId(Integer.parseInt(mUserId));

        RetrofitUtil.getSimpleApi()
                .create(CustomerDetailAPI.class)
                .companyDetails(userIdRequest)
                .enqueue(new Callback<CompanyInfoResponse>() {
                    @Override
                    public void onResponse(Call<CompanyInfoResponse> call, Response<CompanyInfoResponse> response) {
                        dismissProgressDialog();
                        try {
                            if (response.body() != null) {
                                CompanyInfoResponse mResponse = response.body();
                                if (mResponse.getStatus().equals("200")) {
                                    try {
                                        if (mResponse.getData() != null) {
                                            setCompanyInfoResponse(mResponse.getData());

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (mResponse.getStatus().equals("500")) {
                                    showSnakeBar(mResponse.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<CompanyInfoResponse> call, Throwable t) {
                        dismissProgressDialog();
                        // On a transport failure, only a generic retry message is shown, and the
                        // form keeps what it already had.
                        Util.showToastMessage(requireActivity(), getString(R.string.msg_try_again_later));
                    }
                });
    }

    /**
     * Copies the server profile into the preferences and the form, then resolves each image. A URL
     * containing "http" is downloaded with Glide and stored under its server file name. Otherwise
     * the cached file is shown, or the placeholder when no name exists. An empty URL leaves that
     * image view unchanged.
     */
    private void setCompanyInfoResponse(CompanyDetails data) {
// Company Info Store in Preference
        SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(requireActivity()).edit();
        editor.putString("company_name", data.getCName());
        editor.putString("company_location", data.getCLoca());
        editor.putString("authorize_person", data.getAudiName());
        // Both "company_location" and "company_brief" receive the same location value from the
        // server.
        editor.putString("company_brief", data.getCLoca());
        editor.putString("company_contactnumber", data.getCContact());

        // The store directory is built from the internal path and the logo's file name, and it is
        // cached with that name so later reads can join them.
        String logoImageStorePath = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(), data.getCLogo());
        editor.putString("company_logo", data.getCLogo());
        editor.putString("company_logo_image_path", logoImageStorePath);
        strLogoName = data.getCLogo();
        logoPath = logoImageStorePath;

        String signImageStorePath = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(), data.getCSign());
        editor.putString("company_person_signature", data.getCSign());
        editor.putString("company_person_signature_image_path", signImageStorePath);
        strSignatureName = data.getCSign();
        signaturePath = signImageStorePath;

        editor.apply();
        editor.commit();


        edtCompanyName.setText(data.getCName());
        edtPersonName.setText(data.getAudiName());
        edtCompanyLocation.setText(data.getCLoca());
        edtContactNumber.setText(data.getCContact());

        String strUrlLogo = data.getCLogoUrl();
        if (!Util.isEmptyString(strUrlLogo)) {
            if (strUrlLogo.contains("http")) {
                Glide.with(this)
                        .asBitmap()
                        .load(strUrlLogo)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                File file = new File(logoImageStorePath);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                // A newly created bitmap of the same size and config is entirely
                                // transparent, so sameAs detects a blank download; a blank logo is
                                // still written to disk but is not displayed.
                                Bitmap bt_resource = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), resource.getConfig());
                                FileUtil.storeImage(file, data.getCLogo(), resource);
                                // only show the downloaded logo when it is not a blank image
                                if (!resource.sameAs(bt_resource)) {
                                    imageViewProjectImage.setImageBitmap(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } else {
                // strLogoName was just set from the response, so an empty server name falls back
                // to the placeholder; otherwise name and path are re-read from the preferences
                // written above.
                if (!strLogoName.equals("")) {
                    strLogoName = Root.getDefaultAppSharedPreferences(requireActivity()).getString("company_logo", "");
                    logoPath = Root.getDefaultAppSharedPreferences(requireActivity()).getString("company_logo_image_path", "");

                    Bitmap bitmap = ImageUtil.getImageFileBitmapFromSDCard(logoPath + "/" + strLogoName);
                    imageViewProjectImage.setImageBitmap(bitmap);

                } else {
                    imageViewProjectImage.setImageResource(R.drawable.no_image);
                }
            }
        }

        String strUrlSign = data.getCSignUrl();
        if (!Util.isEmptyString(strUrlSign)) {
            if (strUrlSign.contains("http")) {
                Glide.with(this)
                        .asBitmap()
                        .load(strUrlSign)
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Unlike the logo, the downloaded signature is shown without a
                                // blank-image check.
                                File file = new File(signImageStorePath);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                FileUtil.storeImage(file, data.getCSign(), resource);
                                imgSignature.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            } else {
                // The same cache fallback as for the logo, keyed on the signature name taken from
                // the response.
                if (!strSignatureName.equals("")) {
                    signaturePath = Root.getDefaultAppSharedPreferences(requireActivity()).getString("company_person_signature_image_path", "");
                    strSignatureName = Root.getDefaultAppSharedPreferences(requireActivity()).getString("company_person_signature", "");

                    Bitmap bitmap = ImageUtil.getImageFileBitmapFromSDCard(signaturePath + "/" + strSignatureName);
                    imgSignature.setImageBitmap(bitmap);

                } else {
                    imgSignature.setImageResource(R.drawable.no_image);
                }
            }
        }
    }

    /**
     * Saves the form in three steps: onPreExecute shows progress, doInBackground writes
     * preferences and image files and builds infoRequest, and onPostExecute, on the main thread,
     * either sends the request or closes the screen when offline.
     */
    private class InsertCompanyInfoTask extends AsyncTask<String, Void, String> {

        AddUpdateCompanyInfoRequest infoRequest;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // For any other action string the request stays null, and onPostExecute then sends
            // nothing.
            if (strings[0].equals("company_info")) {
                String imageStorePath = "";
                String imageStorePath1 = "";
                SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(requireActivity()).edit();
                editor.putString("company_name", strCompanyName);
                editor.putString("company_location", strCompanyLocation);
                editor.putString("authorize_person", strPersonName);
                editor.putString("company_brief", strCompanyBrief);
                editor.putString("company_contactnumber", strContactNumber);
                // A pending logo gets its own directory, named after the file, where the bitmap is
                // written; without one, the previously cached name and path are written back
                // unchanged.
                if (!imageFileName.isEmpty()) {
                    imageStorePath = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(), imageFileName);
                    LogUtil.printLog(TAG, "LogoImageStorePath :- " + imageStorePath);
                    File file = new File(imageStorePath);
                    editor.putString("company_logo", imageFileName);
                    editor.putString("company_logo_image_path", imageStorePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    storeImageOne(file);
                } else {
                    editor.putString("company_logo", strLogoName);
                    editor.putString("company_logo_image_path", logoPath);
                }

                // The same rule applies to the signature: a pending file is written to its own
                // directory, and otherwise the cached name and path are kept.
                if (!imageSignFileName.isEmpty()) {
                    imageStorePath1 = FileUtil.getImageStorePath(requireActivity(),
                            mGeneralCustomization.getInternalPath(),
                            imageSignFileName);
                    LogUtil.printLog(TAG, "SignImageStorePath :- " + imageStorePath1);
                    File file = new File(imageStorePath1);
                    editor.putString("company_person_signature", imageSignFileName);
                    editor.putString("company_person_signature_image_path", imageStorePath1);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    storeImageTwo(file);
                } else {
                    editor.putString("company_person_signature", strSignatureName);
                    editor.putString("company_person_signature_image_path", signaturePath);
                }
                editor.apply();
                editor.commit();

                // The user id is set only when mUserId is non-null; the text fields are always
                // copied from the snapshot taken on the Save click.
                infoRequest = new AddUpdateCompanyInfoRequest();
                if (mUserId != null) {
                    infoRequest.setUserId(Integer.parseInt(mUserId));
                }
                infoRequest.setCompanyName(strCompanyName);
                infoRequest.setAuditorName(strPersonName);
                infoRequest.setCompanyLocation(strCompanyLocation);
                infoRequest.setCompanyContact(strContactNumber);

                Bitmap bitmap = null;
                // A newly written logo is read back from disk and sent as a base64 JPEG data URI.
                // Otherwise, whatever the image view currently shows is encoded instead: the
                // cached or downloaded logo, or the placeholder. A null bitmap leaves the logo
                // unset.
                if (!com.zalveren.util.Util.isEmptyString(imageStorePath) && !com.zalveren.util.Util.isEmptyString(imageFileName)) {

                    String strLogoImage = ImageUtil.getBase64images(imageStorePath + "/" + imageFileName);
                    if (!Util.isEmptyString(strLogoImage)) {
                        strLogoImage = "data:image/jpeg;base64," + strLogoImage;
                        infoRequest.setLogoImage(strLogoImage);
                    }
                } else {
                    bitmap = ImageUtil.imageViewToBitmap(imageViewProjectImage);
                    if (bitmap != null) {
                        infoRequest.setLogoImage("data:image/jpeg;base64," + ImageUtil.convertBitmapToBase64(bitmap));
                    }
                }

                if (!com.zalveren.util.Util.isEmptyString(imageStorePath1) && !com.zalveren.util.Util.isEmptyString(imageSignFileName)) {

                    String strProjectCustSign = ImageUtil.getBase64images(imageStorePath1 + "/" + imageSignFileName);
                    if (!Util.isEmptyString(strProjectCustSign)) {
                        strProjectCustSign = "data:image/jpeg;base64," + strProjectCustSign;
                        infoRequest.setSignImage(strProjectCustSign);
                    }
                } else {
                    // The shared bitmap variable is cleared so that a logo bitmap cannot be sent
                    // as the signature.
                    bitmap = null;
                    if (imgSignature != null) {
                        bitmap = ImageUtil.imageViewToBitmap(imgSignature);
                    }
                    if (bitmap != null) {
                        infoRequest.setSignImage("data:image/jpeg;base64," + ImageUtil.convertBitmapToBase64(bitmap));
                    }
                }
            }
            return "Issue inserted";
        }

        /**
         * Online, the request is posted and that call shows its own progress dialog. Offline, the
         * saved data stays only in the preferences and on disk, the temp file is deleted and the
         * back stack is popped.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (NetworkCheck.isInternetAvailable(requireActivity())) {
                if (infoRequest != null) {
                    addUpdateCompanyInfoToServer(infoRequest);
                }
            } else {
                Util.hideSoftKeyBoard(requireActivity(), getView());
                FileUtil.deleteTempFile(requireActivity());
                if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    requireActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
            dismissProgressDialog();
        }
    }

    /**
     * Posts the profile to the server. Status "200" shows the server message, deletes the temp
     * file and pops the back stack; "500" shows the message in a snackbar; any other status only
     * dismisses the progress dialog.
     */
    public void addUpdateCompanyInfoToServer(AddUpdateCompanyInfoRequest infoRequest) {
        showProgressDialog();

        RetrofitUtil.getSimpleApi()
                .create(CustomerDetailAPI.class)
                .sinkCompanyInfo(infoRequest)
                .enqueue(new Callback<com.zalveren.model.Response>() {
                    @Override
                    public void onResponse(Call<com.zalveren.model.Response> call, Response<com.zalveren.model.Response> response) {
                        dismissProgressDialog();

                        try {
                            if (response.body() != null) {
                                com.zalveren.model.Response mResponse = response.body();
                                if (mResponse.getStatus().equals("200")) {
                                    try {
                                        Util.showMsgDialog1(requireActivity(), mResponse.getMessage());
                                        FileUtil.deleteTempFile(requireActivity());
                                        if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                            requireActivity().getSupportFragmentManager().popBackStackImmediate();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (mResponse.getStatus().equals("500")) {
                                    showSnakeBar(mResponse.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<com.zalveren.model.Response> call, Throwable t) {
                        dismissProgressDialog();
                        // On a transport failure, the screen stays open with its fields intact, so
                        // the user can retry Save.
                        Util.showToastMessage(requireActivity(), getString(R.string.msg_try_again_later));
                    }
                });
    }
}
