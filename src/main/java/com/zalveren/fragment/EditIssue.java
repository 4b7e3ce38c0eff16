/*
 * Lets the user edit one issue that is already stored, then saves it locally and, when possible,
 * on the server. The screen reloads the issue from LocalDatabase by the id passed in its arguments
 * and fills the form: title, assign-to, project, status, category, two dates and up to five
 * picture slots. Saving runs InsertIssueInfoTask, which writes the edited row and any newly picked
 * picture files. If the device is online and the issue has a server item id, updateSnagApi then
 * sends the same record with its pictures as base64, and SnagDetailsApi writes the server's copy
 * back into the database. The save paths end in refresh(), which redraws the list screens and
 * closes this one. Each picture slot is tracked by a stored name, a pending name and a pending
 * bitmap. A slot whose names hold the placeholder text (issueImageOne and so on) counts as empty.
 */
package com.zalveren.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalveren.R;
import com.zalveren.activity.IssueImageEdit;
import com.zalveren.adapter.IssueManageTagAdapter;
import com.zalveren.adapter.IssueProjectTypeAdapter;
import com.zalveren.adapter.IssueStatusTypeAdapter;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.Issue;
import com.zalveren.model.ManageStatus;
import com.zalveren.model.ManageTag;
import com.zalveren.model.Project;
import com.zalveren.model.request.SnagDetailsRequest;
import com.zalveren.model.request.UdateSnagImages;
import com.zalveren.model.request.UpdateSnagRequest;
import com.zalveren.model.response.SnagDetailDataItem;
import com.zalveren.model.response.SnagDetailsItemImages;
import com.zalveren.model.response.SnagDetailsResponse;
import com.zalveren.model.response.UpdateSnagReponse;
import com.zalveren.network.NetworkCheck;
import com.zalveren.util.DateUtil;
import com.zalveren.util.FileUtil;
import com.zalveren.util.ImageUtil;
import com.zalveren.util.LogUtil;
import com.zalveren.util.Util;
import com.google.android.material.textfield.TextInputLayout;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Many slot fields below are static. Their values are shared by every instance of this screen and
 * outlive it once closed, until Back or a save resets them.
 */
public class EditIssue extends BaseFragment {

    /**
     * Shows the raised date in the label date format. submitForm reads this text back and converts
     * it to yyyyMMdd, so the text shown here is the value that gets saved.
     */
    @BindView(R.id.editText_IssueDateRaised)
    TextView textViewIssueDateRaised;
    @BindView(R.id.editText_IssueDateFix)
    TextView textViewIssueDateFix;
    /**
     * The slot image views are static and reassigned in each onCreateView. updateSnagApi compares
     * their drawables with the no_image placeholder to decide which slots to upload.
     */
    public static  ImageView imageViewIssueImageOneEdit;
    public static  ImageView imageViewIssueImageTwoEdit;
    public static  ImageView imageViewIssueImageThreeEdit;
    public static  ImageView imageViewIssueImageFourEdit;
    public static  ImageView imageViewIssueImageFiveEdit;
    @BindView(R.id.root_layoutAddNewIssue)
    LinearLayout rootLayout;
    @BindView(R.id.inputType_IssueTitle)
    TextInputLayout inputTypeIssueTitle;
    @BindView(R.id.inputTypeIssueDes)
    TextInputLayout inputTypeIssueDes;
    @BindView(R.id.editText_IssueTitle)
    EditText editTextIssueTitle;
    @BindView(R.id.editText_IssueDescription)
    EditText editTextIssueDescription;
    @BindView(R.id.spinner_AddIssueProjectVise)
    Spinner spinnerAddIssueProjectVise;
    @BindView(R.id.errorIssueName)
    TextView errorIssueName;
    @BindView(R.id.errorIssueAssignTo)
    TextView errorIssueAssignTo;
    @BindView(R.id.errorIssueDis)
    TextView errorIssueDes;
    @BindView(R.id.ll_AddNewIssueProjectVise)
    LinearLayout addIssueProjectVise;
    @BindView(R.id.imageView_CaptureIssueOneImgeByGallery)
    LinearLayout imageViewCaptureIssueOneByGallery;
    @BindView(R.id.imageView_CaptureIssueOneImgeByCamera)
    LinearLayout imageViewCaptureIssueOneByCamera;
    @BindView(R.id.imageView_CaptureIssueTwoImageByGallery)
    LinearLayout imageViewCaptureIssueTwoByGallery;
    @BindView(R.id.imageView_CaptureIssueTwoImageByCamera)
    LinearLayout imageViewCaptureIssueTwoByCamera;
    /**
     * These label views are filled from GeneralCustomization in onPrepareOptionsMenu, not when
     * they are looked up in onCreateView.
     */
    public static  TextView textViewLableAddnewIssueCreateDate;
    static  TextView textViewLableAddnewIssueDueDate;
    static  TextView textViewLableAddnewIssueStatus;
    private static final String TAG = EditIssue.class.getSimpleName();
    /**
     * Pending file name for a newly picked picture in slot one. The start value equals the slot
     * placeholder, which onClick, the delete methods and the save task read as "no new picture".
     * After a save or Back it becomes "" instead.
     */
    public static String issueImageOneName = "issueImageOne";
    public static String issueImageTwoName = "issueImageTwo";
    public static String issueImageThreeName = "issueImageThree";
    public static String issueImageFourName = "issueImageFour";
    public static String issueImageFiveName = "issueImageFive";
    /**
     * Holds the slot and source (gallery or camera) the user tapped. It has to persist because
     * requestPermission may pass through the system permission dialog before loadProjectImage
     * reads it.
     */
    public static String captureType = "";
    /**
     * Set to yes by refresh() once a save has closed the screen.
     */
    public static String issueInsert = "no";
    /**
     * Key under which the caller passes the Issue in the arguments. It is also the first task
     * parameter, and doInBackground only does its work when it sees this value.
     */
    public static String EDIT_ISSUE = "edit_issue";
    @BindView(R.id.ll_AddNewIssueDb)
    LinearLayout llAddNewIssueDb;
    /**
     * Uri of the picture being picked. For the camera it is the output file chosen before launch;
     * for the gallery it is the content Uri that comes back. It is static so that it is still set
     * when the result arrives.
     */
    static Uri path;
    /**
     * Bitmaps of newly chosen pictures, one per slot; null means no new picture for that slot.
     * This class only clears them, on Back and after a save; submitForm and the save task read them.
     */
    public  static Bitmap bitmapOne;
    public  static Bitmap bitmapTwo;
    public  static Bitmap bitmapThree;
    public  static Bitmap bitmapFour;
    public  static Bitmap bitmapFive;

    @BindView(R.id.horizontalMultipleImage)
    HorizontalScrollView horizontalMultipleImage;
    @BindView(R.id.textViewAddnewIssueTitle)
    TextView textViewAddnewIssueTitle;

    @BindView(R.id.onemorelayout)
    LinearLayout onemorelayout;
    @BindView(R.id.spinner_IssueStatus)
    Spinner spinnerIssueStatus;
    @BindView(R.id.spinner_IssueCategory)
    Spinner spinnerIssueCategory;

    @BindView(R.id.textViewLabelPhoto2)
    TextView textViewLabelPhoto2;
    @BindView(R.id.textViewLabelPhoto1)
    TextView textViewLabelPhoto1;

    /**
     * Static handles to form widgets, looked up again with findViewById in onCreateView. Some of
     * them point at the same views ButterKnife binds to instance fields.
     */
    static TextInputLayout inputTypeIssueTitleHint;
    static TextInputLayout inputTypeIssueAssignHint;
    static EditText editTextIssueTitleDefault;
    static EditText editTextIssueDesDefault;
    /**
     * Label texts, date format, storage path and the single-image switch. Util.getIssueLable reads
     * them in onCreateView, and again in onPrepareOptionsMenu.
     */
    static GeneralCustomization mGeneralCustomization;
    @BindView(R.id.inputType_IssueAssignTo)
    TextInputLayout inputTypeIssueAssignTo;
    static AutoCompleteTextView autocompleteTextViewAssignTo;
    View view;
    TextView textViewIssueTitleCount;
    TextView textViewIssueDesCount;
    public  Toolbar toolbar;


    @BindView(R.id.linearimageupload1)
     LinearLayout linearimageupload1;
    @BindView(R.id.linearimageupload2)
     LinearLayout linearimageupload2;
    @BindView(R.id.linearimageupload3)
     LinearLayout linearimageupload3;
    @BindView(R.id.linearimageupload4)
     LinearLayout linearimageupload4;
    @BindView(R.id.linearimageupload5)
     LinearLayout linearimageupload5;

    private Activity mActivity;
    private Context mContext;
    IssueProjectTypeAdapter issueProjectTypeAdapter;
    IssueStatusTypeAdapter issueStatusTypeAdapter;
    IssueManageTagAdapter issueManageTagAdapter;
    /**
     * The last picked date, as the unpadded day-month-year string built in setIssueRaisedDate.
     */
    String selectedtimetosend = "";
    /**
     * Status and category names last reported by their spinners. submitForm passes them to the
     * save task unchanged.
     */
    String issueType = "";
    String categoryType = "";
    List<Project> projectInfoList = new ArrayList<>();
    List<ManageTag> manageTagList = new ArrayList<>();
    /**
     * Project id and name as text. The spinner listener fills them from the local project id.
     * validateProjectName overwrites both at submit time, using the server id when the project has
     * one.
     */
    String projectId = "0";
    String projectName = "no_select";
    /**
     * Stored file name of slot one as loaded in showIssueDetail. It is "" when the row had no name
     * and the real name when it had one. Once the user deletes a stored picture it becomes the
     * placeholder issueImageOne. The other four slots follow the same rule.
     */
    String dbImageFileNameOne = "";
    SharedPreferences mSharedPreferences;
    String dbImageFileNameTwo = "";
    String dbImageFileNameThree = "";
    String dbImageFileNameFour = "";
    String dbImageFileNameFive = "";
    String issueCategory = "";
    String issueStatus = "";

    /**
     * Each flag is set to 1 by the matching deleteIssueImage method when it clears a slot.
     */
    int deleteOne = 0;
    int deleteTwo = 0;
    int deleteThree = 0;
    int deleteFour = 0;
    int deleteFive = 0;
    int isEdit = 0;

    /**
     * Request code that onRequestPermissionsResult matches to pick out the answer to this screen's
     * camera and storage request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    int isSnagStatus = 0;

    /**
     * Server id of the row being uploaded, kept for the update callback, which marks that row
     * synced and no longer edited.
     */
    String serverId;
    public EditIssue() {
    }

    /**
     * The issue as read from LocalDatabase, not the argument copy. The save task takes the issue,
     * item and image ids and the old image paths from it, and setIssueRaisedDate writes picked
     * dates into it.
     */
    Issue issueInfo;
    /**
     * Copy from the arguments; only its issue id is used, to look up the stored row.
     */
    Issue issueInfoId;
    /**
     * Project name of the loaded issue, used to preselect the project spinner.
     */
    String setProjectNameOnSpinner = "";
    /**
     * Item and project id of the last upload, kept in fields so the update callback can request
     * the server copy with them.
     */
    String mItemId = "";
    String mProjectId = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is used later for the failure dialogs shown from the network callbacks.
        mContext = context;
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Enabling the options menu makes onPrepareOptionsMenu run. That is where labels, dates
        // and the single or multiple picture layout are applied.
        setHasOptionsMenu(true);
        if (container !=null){
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.edit_issue, container, false);
        }
        // Binding fills the @BindView fields and wires the @OnClick handler, so it must come
        // before any of those fields is used.
        ButterKnife.bind(this,view);
        mGeneralCustomization = new GeneralCustomization();
        // The object created on the line above is replaced at once by the one Util.getIssueLable
        // returns.
        mGeneralCustomization = Util.getIssueLable(requireActivity());
        // The five slot views go into static fields, so the newest instance of this screen
        // replaces any earlier instance's views.
        imageViewIssueImageOneEdit = view.findViewById(R.id.imageView_IssueImageOne);
        imageViewIssueImageTwoEdit = view.findViewById(R.id.imageView_IssueImageTwo);
        imageViewIssueImageThreeEdit = view.findViewById(R.id.imageView_IssueImageThree);
        imageViewIssueImageFourEdit = view.findViewById(R.id.imageView_IssueImageFour);
        imageViewIssueImageFiveEdit = view.findViewById(R.id.imageView_IssueImageFive);
        textViewLableAddnewIssueCreateDate = view.findViewById(R.id.textViewLableAddnewIssueCreateDate);
        textViewLableAddnewIssueDueDate = view.findViewById(R.id.textViewLableAddnewIssueDueDate);
        textViewLableAddnewIssueStatus = view.findViewById(R.id.textViewLabelAddNewIssueStatus);
        textViewLableAddnewIssueStatus = view.findViewById(R.id.textViewLabelAddNewIssueStatus);
        inputTypeIssueTitleHint = view.findViewById(R.id.inputType_IssueTitle);
        inputTypeIssueAssignHint = view.findViewById(R.id.inputType_IssueAssignTo);
        editTextIssueTitleDefault = view.findViewById(R.id.editText_IssueTitle);
        editTextIssueDesDefault = view.findViewById(R.id.editText_IssueDescription);
        autocompleteTextViewAssignTo =  view.findViewById(R.id.autocompleteTextViewAssignTo);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Util.hideKeyBoard(requireActivity());
        // Only the issue id is taken from the argument. The form is filled from the row currently
        // in LocalDatabase.
        Bundle bundle = getArguments();
        if (bundle!=null){
            issueInfoId = (Issue) bundle.getSerializable(EDIT_ISSUE);
            if (issueInfoId!=null){
                try {
                    issueInfo = LocalDatabase.getInstance().getIssueByIssueId(issueInfoId.getIssueId());
                    if (issueInfo!=null){
                        LogUtil.printLog(TAG,"issue id = "+issueInfo.getIssueId()+" project id = "+issueInfo.getProjectId());
                        LogUtil.printLog(TAG,"issueInfo"+issueInfo.toStringIssue());
                        // showIssueDetail runs before the project spinner is set up. It fills
                        // issueInfo-based fields and the status and category spinners, and
                        // setProjectNameOnSpinner is assigned right after it.
                        showIssueDetail(issueInfo);
                        setProjectNameOnSpinner = issueInfo.getProjectName();
                        LogUtil.printLog(TAG,"setProjectNameOnSpinner"+setProjectNameOnSpinner);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        mSharedPreferences = requireActivity().getSharedPreferences("SnagGlideBitmap", Context.MODE_APPEND);
        // The project spinner uses issueInfo and setProjectNameOnSpinner, both set above, to
        // preselect the issue's project.
        setItemInProjectViseSpinner(spinnerAddIssueProjectVise);
        autocompleteTextViewAssignTo.setThreshold(1);//will start working from first character
        setItemInAutoCompleteTextView(autocompleteTextViewAssignTo);//setting the adapter data into the AutoCompleteTextView

        /*
        -----------
        Initialize widget
        -----------*/
        textViewIssueTitleCount = view.findViewById(R.id.textView_CountIssueTitle);
        textViewIssueDesCount = view.findViewById(R.id.textView_CountIssueDes);

        /*
        -----------
        set max char in EditText
        ----------*/
        descriptionChCount(editTextIssueDescription);
        issueTitleChCount(editTextIssueTitle);

        /*
        -------------
        for error set on Edittext and AutoCompleteTextView
        -------------*/
        editTextIssueTitle.addTextChangedListener(new MyTextWatcher(editTextIssueTitle));
        autocompleteTextViewAssignTo.addTextChangedListener(new MyTextWatcher(autocompleteTextViewAssignTo));
        editTextIssueDescription.addTextChangedListener(new MyTextWatcher(editTextIssueDescription));
    }

    /**
     * Fills the form from one stored Issue and loads its five picture slots. It also sets
     * issueCategory and issueStatus, which the two spinner setups called below use for
     * preselection, so those fields must be assigned before the calls.
     */
    private void showIssueDetail(Issue issue) {
        LogUtil.printLog(TAG,issue.toStringIssue());
        // Both flags are copied into the Issue saved by InsertIssueInfoTask. An issue not yet on
        // the server (no item id) stays unsynced, so the upload of new issues still sends it.
        isEdit = 1;
        isSnagStatus=issue.getIssueItemId() != null ? 1 : 0;
        issueCategory = issue.getIssueCategory();
        issueStatus = issue.getIssueStatus();
        // Stored dates are reformatted with the label date format for display. submitForm reverses
        // this with convertDateyyyyMMdd.
        String createDate= issue.getIssueDateRaised();
        String createDateForStr = DateUtil.changeDateWithFormatDate(mGeneralCustomization.getLabelDateFormat(),createDate);
        String dueDate= issue.getIssueDateFix();
        String dueDateFormatDateStr = DateUtil.changeDateWithFormatDate(mGeneralCustomization.getLabelDateFormat(),dueDate);
        editTextIssueTitle.setText(issue.getIssueTitle());
        editTextIssueDescription.setText(issue.getIssueDes());
        textViewIssueDateRaised.setText(createDateForStr);
        textViewIssueDateFix.setText(dueDateFormatDateStr);
        autocompleteTextViewAssignTo.setText(issue.getIssueAssignTo());
        // Each spinner setup reads the status or category name assigned a few lines above.
        setItemInIssueTypeSpinner();
        setItemInIssueCategoryTypeSpinner();
        // Every slot turns a null name into "".
        dbImageFileNameOne = issue.getIssueImageOneName()!=null? issue.getIssueImageOneName():"";
        dbImageFileNameTwo = issue.getIssueImageTwoName()!=null? issue.getIssueImageTwoName():"";
        dbImageFileNameThree = issue.getIssueImageThreeName()!=null? issue.getIssueImageThreeName():"";
        dbImageFileNameFour = issue.getIssueImageFourName()!=null? issue.getIssueImageFourName():"";
        dbImageFileNameFive = issue.getIssueImageFiveName()!=null? issue.getIssueImageFiveName():"";

        // Each slot has three cases. A path containing http is a server URL, loaded by Glide with
        // no_image as placeholder. Any other non-empty path is a local directory; it is joined
        // with the slot's file name and decoded from storage. An empty path shows no_image, which
        // updateSnagApi later reads as an empty slot.
        if (!Util.isEmptyString(issue.getIssueImagePathOne())) {
            if (issue.getIssueImagePathOne().contains("http")){
                // DiskCacheStrategy.RESOURCE keeps the decoded image in Glide's disk cache rather
                // than the downloaded source data.
                Glide.with(requireContext()).load(issue.getIssueImagePathOne()).placeholder(R.drawable.no_image).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageViewIssueImageOneEdit);
            }else {
                // The saved path is a directory and the name is joined on read. The save task
                // stores pictures in the same directory-plus-name form.
                Bitmap myBitmap = ImageUtil.getImageFileBitmapFromSDCard(issue.getIssueImagePathOne()+"/"+issue.getIssueImageOneName());
                imageViewIssueImageOneEdit.setImageBitmap(myBitmap);
            }
        } else
            imageViewIssueImageOneEdit.setImageResource(R.drawable.no_image);

        // Slot two follows the same three cases as slot one, using its own path and name.
        if (!Util.isEmptyString(issue.getIssueImagePathTwo())) {
            if (issue.getIssueImagePathTwo().contains("http")){
                Glide.with(requireContext()).load(issue.getIssueImagePathTwo()).placeholder(R.drawable.no_image).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageViewIssueImageTwoEdit);
            }else {
                Bitmap myBitmap = ImageUtil.getImageFileBitmapFromSDCard(issue.getIssueImagePathTwo()+"/"+issue.getIssueImageTwoName());
                imageViewIssueImageTwoEdit.setImageBitmap(myBitmap);
            }
        } else
            imageViewIssueImageTwoEdit.setImageResource(R.drawable.no_image);
        // Slot three: same three cases as slot one.
        if (!Util.isEmptyString(issue.getIssueImagePathThree())) {
            if (issue.getIssueImagePathThree().contains("http")){
                Glide.with(requireContext()).load(issue.getIssueImagePathThree()).placeholder(R.drawable.no_image).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageViewIssueImageThreeEdit);
            }else {
                Bitmap myBitmap = ImageUtil.getImageFileBitmapFromSDCard(issue.getIssueImagePathThree()+"/"+issue.getIssueImageThreeName());
                imageViewIssueImageThreeEdit.setImageBitmap(myBitmap);
            }
        } else
            imageViewIssueImageThreeEdit.setImageResource(R.drawable.no_image);
        // Slot four: same three cases as slot one.
        if (!Util.isEmptyString(issue.getIssueImagePathFour())) {
            if (issue.getIssueImagePathFour().contains("http")){
                Glide.with(requireContext()).load(issue.getIssueImagePathFour()).placeholder(R.drawable.no_image).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageViewIssueImageFourEdit);
            }else {
                Bitmap myBitmap = ImageUtil.getImageFileBitmapFromSDCard(issue.getIssueImagePathFour()+"/"+issue.getIssueImageFourName());
                imageViewIssueImageFourEdit.setImageBitmap(myBitmap);
            }
        } else
            imageViewIssueImageFourEdit.setImageResource(R.drawable.no_image);
        // Slot five: same three cases as slot one.
        if (!Util.isEmptyString(issue.getIssueImagePathFive())) {
            if (issue.getIssueImagePathFive().contains("http")){
                Glide.with(requireContext()).load(issue.getIssueImagePathFive()).placeholder(R.drawable.no_image).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imageViewIssueImageFiveEdit);
            }else {
                Bitmap myBitmap = ImageUtil.getImageFileBitmapFromSDCard(issue.getIssueImagePathFive()+"/"+issue.getIssueImageFiveName());
                imageViewIssueImageFiveEdit.setImageBitmap(myBitmap);
            }
        } else
            imageViewIssueImageFiveEdit.setImageResource(R.drawable.no_image);
    }

    /**
     * Builds the server update for an issue that already has an item id and sends it
     * asynchronously. The item id and any image ids are parsed as integers, so they must be
     * numeric text. The image list holds only slots whose path is set and whose view does not show
     * no_image, in slot order.
     */
    private void updateSnagApi(Issue issueInfoData) {

        LogUtil.printLog(TAG,issueInfoData.toStringIssue());
        // The timestamp is sent in whole seconds: for example, millis 12345 gives 12.
        long millis = System.currentTimeMillis();
        long second = (millis / 1000);
        UpdateSnagRequest updateSnagRequest = new UpdateSnagRequest();
        // Item and project id are kept in fields because the response callback passes them to
        // SnagDetailsApi.
        mItemId = issueInfoData.getIssueItemId();
        updateSnagRequest.setItemId(Integer.parseInt(mItemId));
        mProjectId = String.valueOf(issueInfoData.getProjectId());
        updateSnagRequest.setProjectId(issueInfoData.getProjectId());
        updateSnagRequest.setProjectName(issueInfoData.getProjectName());
        updateSnagRequest.setDueDate(issueInfoData.getIssueDateFix());
        updateSnagRequest.setRaisedDate(issueInfoData.getIssueDateRaised());
        updateSnagRequest.setAssignTo(issueInfoData.getIssueAssignTo());
        updateSnagRequest.setAssignTo(issueInfoData.getIssueAssignTo());
        updateSnagRequest.setStatus(issueInfoData.getIssueStatus());
        updateSnagRequest.setTitle(issueInfoData.getIssueTitle());
        updateSnagRequest.setCategory(issueInfoData.getIssueCategory());
        updateSnagRequest.setItemDesc(issueInfoData.getIssueDes());
        updateSnagRequest.setItemUnixtime(String.valueOf(second));
        // The server id is kept for the callback, which updates the sync and edit state of the row
        // with this id.
        serverId = issueInfoData.getServerId();
        List<UdateSnagImages> udateSnagImages = new ArrayList<>();
        // A slot goes into the request only when it has a stored path and its view is not showing
        // no_image. Comparing constant states tells whether the view holds the drawable made from
        // that same resource, so a deleted slot is left out.
        if (!Util.isEmptyString(issueInfoData.getIssueImagePathOne())){
            if(imageViewIssueImageOneEdit.getDrawable().getConstantState() != getResources().getDrawable(R.drawable.no_image).getConstantState()) {
                UdateSnagImages udateSnagImages1 = new UdateSnagImages();
                // For a server URL the picture is taken from what the view currently displays, not
                // downloaded again. If that gives no bitmap, the entry is sent without image data.
                if(issueInfoData.getIssueImagePathOne().contains("http"))
                {
                    Bitmap bitmap = ImageUtil.imageViewToBitmap(imageViewIssueImageOneEdit);
                    if (bitmap!=null)
                        udateSnagImages1.setImgData("data:image/jpeg;base64," + ImageUtil.convertBitmapToBase64(bitmap));
                }else {
                    // For a local picture the file at path plus name is read and base64-encoded.
                    // In both cases the data carries the data:image/jpeg;base64, prefix.
                    udateSnagImages1.setImgData("data:image/jpeg;base64," + ImageUtil.getBase64images(issueInfoData.getIssueImagePathOne() + "/" + issueInfoData.getIssueImageOneName()));
                }

                // The server image id is set only when the slot has one. A slot without one is
                // sent with its image data and item id only.
                if (!Util.isEmptyString(issueInfoData.getIssueImageOneId()))
                    udateSnagImages1.setImagId(Integer.parseInt(issueInfoData.getIssueImageOneId()));
                udateSnagImages1.setItemId(Integer.parseInt(issueInfoData.getIssueItemId()));
                udateSnagImages.add(udateSnagImages1);
            }
        }
        Util.sleep1Sec();
        // Slot two follows the same inclusion rule and data source as slot one.
        if (!Util.isEmptyString(issueInfoData.getIssueImagePathTwo())){
            if(imageViewIssueImageTwoEdit.getDrawable().getConstantState() != getResources().getDrawable(R.drawable.no_image).getConstantState()) {
                UdateSnagImages udateSnagImages1 = new UdateSnagImages();
                if(issueInfoData.getIssueImagePathTwo().contains("http"))
                {
                    Bitmap bitmap = ImageUtil.imageViewToBitmap(imageViewIssueImageTwoEdit);
                    if (bitmap!=null)
                        udateSnagImages1.setImgData("data:image/jpeg;base64," + ImageUtil.convertBitmapToBase64(bitmap));
                }else {
                    udateSnagImages1.setImgData("data:image/jpeg;base64," + ImageUtil.getBase64images(issueInfoData.getIssueImagePathTwo() + "/" + issueInfoData.getIssueImageTwoName()));
                }

                if (!Util.isEmptyString(issueInfoData.getIssueImageTwoId()))
                    udateSnagImages1.setImagId(Integer.parseInt(issueInfoData.getIssueImageTwoId()));
                udateSnagImages1.setItemId(Integer.parseInt(issueInfoData.getIssueItemId()));
                udateSnagImages.add(udateSnagImages1);
            }
        }
        Util.sleep1Sec();
        // Slot three: same rule as slot one.
        if (!Util.isEmptyString(issueInfoData.getIssueImagePathThree())){
            if(imageViewIssueImageThreeEdit.getDrawable().getConstantState() != getResources().getDrawable(R.drawable.no_image).getConstantState()) {
                UdateSnagImages udateSnagImages1 = new UdateSnagImages();
                if(issueInfoData.getIssueImagePathThree().contains("http"))
                {
                    Bitmap bitmap = ImageUtil.imageViewToBitmap(imageViewIssueImageThreeEdit);
                    if (bitmap!=null)
                        udateSnagImages1.setImgData("data:image/jpeg;base64," + ImageUtil.convertBitmapToBase64(bitmap));
                }else {
                    udateSnagImages1.setImgData("data:image/jpeg;base64," + ImageUtil.getBase64images(issueInfoData.getIssueImagePathThree() + "/" + issueInfoData.getIssueImageThreeName()));
                }
                if (!Util.isEmptyString(issueInfoData.getIssueImageThreeId()))
                    udateSnagImages1.setImagId(Integer.parseInt(issueInfoData.getIssueImageThreeId()));
                udateSnagImages1.setItemId(Integer.parseInt(issueInfoData.getIssueItemId()));
                udateSnagImages.add(udateSnagImages1);
            }
        }
        Util.sleep1Sec();
        // Slot four: same rule as slot one.
        if (!Util.isEmptyString(issueInfoData.getIssueImagePathFour())){
            if(imageViewIssueImageFourEdit.getDrawable().getConstantState() != getResources().getDrawable(R.drawable.no_image).getConstantState()) {
                UdateSnagImages udateSnagImages1 = new UdateSnagImages();
                if(issueInfoData.getIssueImagePathFour().contains("http"))
                {
                    Bitmap bitmap = ImageUtil.imageViewToBitmap(imageViewIssueImageFourEdit);
                    if (bitmap!=null)
                        udateSnagImages1.setImgData("data:image/jpeg;base64," + ImageUtil.convertBitmapToBase64(bitmap));
                }else {
                    udateSnagImages1.setImgData("data:image/jpeg;base64," + ImageUtil.getBase64images(issueInfoData.getIssueImagePathFour() + "/" + issueInfoData.getIssueImageFourName()));
                }
                if (!Util.isEmptyString(issueInfoData.getIssueImageFourId()))
                    udateSnagImages1.setImagId(Integer.parseInt(issueInfoData.getIssueImageFourId()));
                udateSnagImages1.setItemId(Integer.parseInt(issueInfoData.getIssueItemId()));
                udateSnagImages.add(udateSnagImages1);
            }
        }
        Util.sleep1Sec();
        // Slot five: same rule as slot one.
        if (!Util.isEmptyString(issueInfoData.getIssueImagePathFive())){
            if(imageViewIssueImageFiveEdit.getDrawable().getConstantState() != getResources().getDrawable(R.drawable.no_image).getConstantState()) {
                UdateSnagImages udateSnagImages1 = new UdateSnagImages();
                if(issueInfoData.getIssueImagePathFive().contains("http"))
                {
                    Bitmap bitmap = ImageUtil.imageViewToBitmap(imageViewIssueImageFiveEdit);
                    if (bitmap!=null)
                        udateSnagImages1.setImgData("data:image/jpeg;base64," + ImageUtil.convertBitmapToBase64(bitmap));
                }else {
                    udateSnagImages1.setImgData("data:image/jpeg;base64," + ImageUtil.getBase64images(issueInfoData.getIssueImagePathFive() + "/" + issueInfoData.getIssueImageFiveName()));
                }
                if (!Util.isEmptyString(issueInfoData.getIssueImageFiveId()))
                    udateSnagImages1.setImagId(Integer.parseInt(issueInfoData.getIssueImageFiveId()));
                udateSnagImages1.setItemId(Integer.parseInt(issueInfoData.getIssueItemId()));
                udateSnagImages.add(udateSnagImages1);
            }
        }
        // An empty list is sent when no slot qualified.
        updateSnagRequest.setImages(udateSnagImages);

        (RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class)).updateSnag(updateSnagRequest).enqueue(new Callback<UpdateSnagReponse>() {
            @Override
            public void onResponse(Call<UpdateSnagReponse> call, Response<UpdateSnagReponse> response) {
                boolean detailsRequested = false;
                try {
                    if (response.body() != null) {
                        UpdateSnagReponse updateSnagReponse = response.body();
                        // The status arrives as text and must parse to 200. An empty body, another
                        // status, or a non-numeric value that throws into the catch all close the
                        // screen through refresh() below.
                        if (Integer.parseInt(updateSnagReponse.getStatus()) == 200) {

                            // On success the row with this server id is marked synced (1) and not
                            // edited (0).
                            LocalDatabase.getInstance().updateSnagSyncStatus(serverId,1);
                            LocalDatabase.getInstance().updateSnagEditStatus(serverId, 0);
                            // detailsRequested stops refresh() from running here, because
                            // SnagDetailsApi calls it itself after its own response or failure.
                            SnagDetailsApi(mItemId,mProjectId);
                            detailsRequested = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!detailsRequested) {
                    refresh();
                }
            }
            @Override
            public void onFailure(Call<UpdateSnagReponse> call, Throwable t) {
                // On a network failure the local edit stays saved, but the row's sync state is not
                // changed.
                Util.showMsgDialog(mContext, getString(R.string.msg_try_again_later));
                refresh();
            }
        });
    }

    /*
    ---------
    mehod -- desChCount
    --------*/
    private void descriptionChCount(EditText editTextIssueDescription) {
        // setFilters replaces any filters the field had, leaving only a limit of 350 characters.
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new InputFilter.LengthFilter(350);
        editTextIssueDescription.setFilters(inputFilters);

        editTextIssueDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length. The field's text is centred while empty
                // and moves to top-left once it has text.
                String desCount = String.valueOf(editTextIssueDescription.length());
                textViewIssueDesCount.setText(desCount);
                if (s.length() > 0) {
                    editTextIssueDescription.setGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    editTextIssueDescription.setGravity(Gravity.CENTER);
                }
                // The filter stops input at 350, so equality with 350 means the limit is reached,
                // and the counter turns red.
                if (Integer.parseInt(desCount) == 350) {
                    textViewIssueDesCount.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /*
    ---------
    mehod -- IssueTitleChCount
    --------*/
    private void issueTitleChCount(EditText editTextIssueTitle) {
        // Same scheme as descriptionChCount, with a limit of 100 characters for the title.
        InputFilter[] inputFilters = new InputFilter[1];
        inputFilters[0] = new InputFilter.LengthFilter(100);
        editTextIssueTitle.setFilters(inputFilters);
        editTextIssueTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String desCount = String.valueOf(editTextIssueTitle.length());
                LogUtil.printLog("count","" + desCount);

                textViewIssueTitleCount.setText(desCount);
                if (s.length() > 0) {
                    editTextIssueTitle.setGravity(Gravity.TOP | Gravity.LEFT);
                } else {
                    editTextIssueTitle.setGravity(Gravity.CENTER);
                }
                // With the filter at 100, a length of exactly 100 means the limit is reached.
                if (Integer.parseInt(desCount) == 100) {
                    textViewIssueTitleCount.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /*---------
     --method -- autocompleteTextView
    --------*/
    private void setItemInAutoCompleteTextView(AutoCompleteTextView autocompleteTextViewAssignTo) {

        // Suggestions come from the assign-to values in the issue table. When there are none, no
        // adapter or listener is set and the field stays plain text input.
        List<Issue>assignToFromIssueTable = LocalDatabase.getInstance().getAssignToFromIssueTable();

        if (assignToFromIssueTable!=null && !assignToFromIssueTable.isEmpty()) {
            // ArrayAdapter shows each Issue through its toString(), so that method decides the
            // suggestion text.
            ArrayAdapter<Issue> arrayAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, assignToFromIssueTable);
            autocompleteTextViewAssignTo.setAdapter(arrayAdapter);
               /* --
                set onItemClicklistener onto the AutoTextveiw
                --*/
            autocompleteTextViewAssignTo.setOnItemClickListener((parent, view, position, id) -> {

                // get the item selected by the user
                Issue assignTo = (Issue) parent.getItemAtPosition(position);
                LogUtil.printLog("setting",""+assignTo.getIssueAssignTo());
                InputMethodManager in = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            });
        }
    }

    /*---------
            --method -- setItemInProjectViseSpinner
            --------*/
    private void setItemInProjectViseSpinner(Spinner spinnerAddIssueProjectVise) {

        // A placeholder project holding the select-project text goes at position 0. This keeps
        // list positions equal to spinner positions and lets validateProjectName reject the
        // placeholder by name.
        Project project = new Project();
        project.setProjectName(getString(R.string.select_project));
        projectInfoList = LocalDatabase.getInstance().getProject();
        projectInfoList.add(0,project);
        if (projectInfoList!=null && !projectInfoList.isEmpty()){
            issueProjectTypeAdapter = new IssueProjectTypeAdapter(requireActivity(), R.layout.spinner_row_issue_type, R.id.textView_IssueType, projectInfoList);
        }

        spinnerAddIssueProjectVise.setAdapter(issueProjectTypeAdapter);

        spinnerAddIssueProjectVise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The listener uses the local project id. validateProjectName recomputes both
                // values from the spinner's position at submit time.
                Project projectInfo = projectInfoList.get(position);
                projectName = projectInfo.getProjectName();
                projectId = String.valueOf(projectInfo.getProjectId());
                LogUtil.printLog(TAG,"project id " + projectId+" "+projectName);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Preselects the first project whose name matches the issue's, ignoring case. With no
        // match, the placeholder at position 0 stays selected.
        if (issueInfo.getProjectName()!=null && !issueInfo.getProjectName().equalsIgnoreCase("")){
            for (int i = 0; i < projectInfoList.size(); i++) {
                if (projectInfoList.get(i).getProjectName().equalsIgnoreCase(setProjectNameOnSpinner)){
                    LogUtil.printLog(TAG,"setProjectNameOnSpinner"+setProjectNameOnSpinner);
                    spinnerAddIssueProjectVise.setSelection(i);
                    break;
                }
            }
        }

    }


    public void setItemInIssueCategoryTypeSpinner() {

        // The list is the stored tags with not-applicable inserted first and other appended last,
        // so the spinner always offers these two entries besides the stored tags.
        ManageTag lastIssueCat = new ManageTag();
        lastIssueCat.setName(getString(R.string.cat_other));
        ManageTag notApplicableCat = new ManageTag();
        notApplicableCat.setName(getString(R.string.notApplicable));
        manageTagList = LocalDatabase.getInstance().getTag();
        manageTagList.add(0,notApplicableCat);
        manageTagList.add(manageTagList.size(),lastIssueCat);
        LogUtil.printLog(TAG,"manage tag "+manageTagList.size());
        if (manageTagList != null && !manageTagList.isEmpty()) {
            issueManageTagAdapter = new IssueManageTagAdapter(requireActivity(), R.layout.spinner_row_manage_tag, R.id.textView_ManageTagType, manageTagList);
        }

        spinnerIssueCategory.setAdapter(issueManageTagAdapter);
        spinnerIssueCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ManageTag projectInfo = manageTagList.get(position);
                // A Spinner also reports its first selection through this listener after the
                // adapter is set. So categoryType gets a value even if the user never opens the
                // spinner.
                categoryType = projectInfo.getName();
                LogUtil.printLog(TAG,""+projectId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // issueCategory comes from showIssueDetail. With no match, the not-applicable entry at
        // position 0 stays selected.
        if (!issueCategory.equalsIgnoreCase("")){
            for (int i = 0; i < manageTagList.size(); i++) {
                if (manageTagList.get(i).getName().equalsIgnoreCase(issueCategory)){
                    spinnerIssueCategory.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Offers only the stored statuses, with no placeholder entries, and preselects the issueStatus
     * set by showIssueDetail. With no match, the first status stays selected.
     */
    public void setItemInIssueTypeSpinner() {
        final List<ManageStatus> finalList = LocalDatabase.getInstance().getStatus();
        issueStatusTypeAdapter = new IssueStatusTypeAdapter(requireActivity(), R.layout.spinner_row_issue_type, R.id.textView_IssueType, finalList);

        spinnerIssueStatus.setAdapter(issueStatusTypeAdapter);
        spinnerIssueStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The name from the list entry at the same position replaces the toString() value
                // taken just before.
                issueType = spinnerIssueStatus.getSelectedItem().toString();
                ManageStatus manageStatus = finalList.get(position);
                issueType = manageStatus.getName();
                LogUtil.printLog(TAG,""+issueType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        if (!issueStatus.equalsIgnoreCase("")){
            for (int i = 0; i < finalList.size(); i++) {
                if (finalList.get(i).getName().equalsIgnoreCase(issueStatus)){
                    spinnerIssueStatus.setSelection(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Applies the configured labels, dates and picture layout each time the menu is prepared. The
     * dates are redrawn from issueInfo, which setIssueRaisedDate also updates.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            mGeneralCustomization = new GeneralCustomization();
            mGeneralCustomization = Util.getIssueLable(requireActivity());
            /*
            ----------
            set Ellipsize end property
             ----------*/
            textViewLableAddnewIssueCreateDate.setEllipsize(TextUtils.TruncateAt.END);
            textViewLableAddnewIssueCreateDate.setSingleLine(true);
            textViewLableAddnewIssueDueDate.setEllipsize(TextUtils.TruncateAt.END);
            textViewLableAddnewIssueDueDate.setSingleLine(true);
            textViewLableAddnewIssueCreateDate.setText(mGeneralCustomization.getLabelRasidDate());
            textViewLableAddnewIssueDueDate.setText(mGeneralCustomization.getLabelDueDate());
            inputTypeIssueAssignHint.setHint(mGeneralCustomization.getLabelAssignTo());
            // The status label and the screen title are built around the configured issue label.
            // For example, the label Snag gives Snag Status and Edit Snag.
            String editTextAddnewStatus = mGeneralCustomization.getLabelIssueLabel()+" Status";
            textViewLableAddnewIssueStatus.setText(editTextAddnewStatus);
            String labelTitle = "Edit"+ " "+mGeneralCustomization.getLabelIssueLabel();
            textViewAddnewIssueTitle.setText(labelTitle);
            String labelcreatedata = issueInfo.getIssueDateRaised();
            String labelduedate = issueInfo.getIssueDateFix();
            String createDate = DateUtil.changeDateWithFormatDate(mGeneralCustomization.getLabelDateFormat(),labelcreatedata);
            String dueDate = DateUtil.changeDateWithFormatDate(mGeneralCustomization.getLabelDateFormat(),labelduedate);
            textViewIssueDateRaised.setText(createDate);
            textViewIssueDateFix.setText(dueDate);

            // The value false for getAddSingleImage selects the single-picture layout: only slot
            // one is shown, its photo label is hidden and the row is centred. Any other value
            // shows all five slots aligned to the start. submitForm uses the same switch for its
            // picture check.
            if (mGeneralCustomization.getAddSingleImage().equalsIgnoreCase("false")){
                LogUtil.printLog(TAG,"add single image");
                linearimageupload1.setVisibility(View.VISIBLE);
                textViewLabelPhoto1.setVisibility(View.GONE);
                linearimageupload2.setVisibility(View.GONE);
                linearimageupload3.setVisibility(View.GONE);
                linearimageupload4.setVisibility(View.GONE);
                linearimageupload5.setVisibility(View.GONE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                onemorelayout.setLayoutParams(layoutParams);
            }else {
                LogUtil.printLog(TAG,"add multiple image");
                linearimageupload1.setVisibility(View.VISIBLE);
                textViewLabelPhoto1.setVisibility(View.VISIBLE);
                linearimageupload2.setVisibility(View.VISIBLE);
                linearimageupload3.setVisibility(View.VISIBLE);
                linearimageupload4.setVisibility(View.VISIBLE);
                linearimageupload5.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.START;
                onemorelayout.setLayoutParams(layoutParams);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The save menu item is consumed without any action. Saving runs from the ll_AddNewIssueDb
        // click instead.
        if (id == R.id.menu_add_issue_db) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

 /**
  * Validates the form and then hands it to InsertIssueInfoTask. Checks run in the order project,
  * title, pictures, and the first failure stops with its own message.
  */
 private void submitForm() {
        if (!validateProjectName()) {
            return;
        }
        if (!validateIssueName()) {
            return;
        }
     // A slot counts as having a picture when its stored name is neither empty nor the
     // placeholder, or when a new bitmap is pending. In single mode slot one must have one; in
     // multiple mode any slot will do. Example: slot one is deleted with no new pick, and slot
     // three stores a file. Multiple mode passes; single mode shows Image Required.
     if (mGeneralCustomization.getAddSingleImage().equalsIgnoreCase("false")){
         LogUtil.printLog(TAG,"add single image");
         if ((Util.isEmptyString(dbImageFileNameOne) || dbImageFileNameOne.equalsIgnoreCase("issueImageOne"))
                 && bitmapOne == null) {
             Util.showMsgDialog1(requireActivity(),"Image Required");
             return;
         }
     }else {
         LogUtil.printLog(TAG,"add multiple image");
         if ((Util.isEmptyString(dbImageFileNameOne) || dbImageFileNameOne.equalsIgnoreCase("issueImageOne"))
                 && bitmapOne == null && (Util.isEmptyString(dbImageFileNameTwo) || dbImageFileNameTwo.equalsIgnoreCase("issueImageTwo"))
                 && bitmapTwo == null && (Util.isEmptyString(dbImageFileNameThree) || dbImageFileNameThree.equalsIgnoreCase("issueImageThree"))
                 && bitmapThree == null
                 && (Util.isEmptyString(dbImageFileNameFour) || dbImageFileNameFour.equalsIgnoreCase("issueImageFour"))
                 && bitmapFour == null && (Util.isEmptyString(dbImageFileNameFive) || dbImageFileNameFive.equalsIgnoreCase("issueImageFive"))
                 && bitmapFive == null) {
             Util.showMsgDialog1(requireActivity(),"Image Required");
             return;
         }
     }
     // Slashes are removed from the title, so a/b is saved as ab.
     String issueTitle = editTextIssueTitle.getText().toString().replaceAll("/", "");
     String assignTo = autocompleteTextViewAssignTo.getText().toString();
     String status = issueType;
     String category = categoryType;
     String description = editTextIssueDescription.getText().toString();
     String dateraise = textViewIssueDateRaised.getText().toString();
     // The shown date is parsed with the label format and turned back into yyyyMMdd for storage.
     // The due date below gets the same treatment.
     String issueDateRaised = DateUtil.convertDateyyyyMMdd(mGeneralCustomization.getLabelDateFormat(),dateraise);

     String datefix = textViewIssueDateFix.getText().toString();
     String issueDateFix = DateUtil.convertDateyyyyMMdd(mGeneralCustomization.getLabelDateFormat(),datefix);
     // The argument order is fixed. doInBackground reads title, assign-to, status, category,
     // raised date, due date and description from positions 1 to 7.
     new InsertIssueInfoTask().execute(EDIT_ISSUE,issueTitle,assignTo,status,category,issueDateRaised,issueDateFix,description);

 }

    /*
  ------
  method -- validate projectName return boolen value
  -------*/
    private boolean validateProjectName() {
        // Reads the spinner's current position rather than relying on the listener's fields, so
        // the project saved is the one shown.
        int position = spinnerAddIssueProjectVise.getSelectedItemPosition();
        Project projectInfo = projectInfoList.get(position);
        projectName = projectInfo.getProjectName();
        // The issue goes under the chosen project's server id when it has one, else its local id,
        // as AddNewIssueFragment stores it.
        projectId = projectInfo.getNewProjectId() != null ? projectInfo.getNewProjectId() : String.valueOf(projectInfo.getProjectId());
        // Position 0 holds the select-project placeholder, so choosing it fails by name.
        if (projectName.equalsIgnoreCase(getString(R.string.select_project))) {
            setSpinnerError(spinnerAddIssueProjectVise);
            Util.showMsgDialog1(requireActivity(),"Please Select Project");
            return false;
        }
        return true;
    }

    /*
  -------------
  method -- setSpinnerError()
  -------------*/
    private void setSpinnerError(Spinner spinner) {
        // Acts only when the shown row is a TextView. It marks and recolours that row, replaces
        // its text, and opens the dropdown so the user picks again.
        View selectedView = spinner.getSelectedView();
        if (selectedView instanceof TextView) {
            spinner.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            selectedTextView.setError("error"); //just to highlight that this is an error
            selectedTextView.setTextColor(Color.RED);//sets the text color to red
            selectedTextView.setText(R.string.please_select_project); //change the text shown in the spinner
            spinner.performClick();//that will automatically select the error in spinner and highlight that in red color
        }
    }
    /*
  --------
  validate issue name
  --------*/
    private boolean validateIssueName() {
        // Runs on every title change through MyTextWatcher as well as at submit. Whitespace-only
        // text counts as empty. In both cases the text is left-aligned.
        if (editTextIssueTitle.getText().toString().trim().isEmpty()) {
            errorIssueName.setText(getString(R.string.err_msg_issue_title));
            editTextIssueTitle.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorIssueName.setText("");
            inputTypeIssueTitle.setErrorEnabled(false);
            editTextIssueTitle.setGravity(Gravity.LEFT);
        }

        return true;
    }
    /*
  --------
  validate issue assign to
  -------*/
    private boolean validateIssueAssignTo() {

        // Whitespace-only text fails, and only the alignment changes. On success, the error label
        // and the layout's error state are cleared.
        if (autocompleteTextViewAssignTo.getText().toString().trim().isEmpty()) {
            autocompleteTextViewAssignTo.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorIssueAssignTo.setText("");
            inputTypeIssueAssignTo.setErrorEnabled(false);
            autocompleteTextViewAssignTo.setGravity(Gravity.LEFT);
        }

        return true;
    }
    /*
 --------
 validate issue des
 -------*/
    private boolean validateIssueDes() {

        // Same rule as validateIssueAssignTo, applied to the description field.
        if (editTextIssueDescription.getText().toString().trim().isEmpty()) {
            editTextIssueDescription.setGravity(Gravity.LEFT);
            return false;
        } else {
            errorIssueDes.setText("");
            inputTypeIssueDes.setErrorEnabled(false);
            editTextIssueDescription.setGravity(Gravity.LEFT);
        }

        return true;
    }


    /**
     * One ButterKnife handler for every button on the screen, dispatched by view id. Any exception
     * in a branch is printed and the tap does nothing more.
     */
    @OnClick({R.id.ll_AddNewIssueDb, R.id.ll_BackAddNewIssue,
            R.id.imageView_EditIssueOneImage, R.id.imageView_EditIssueTwoImage,
            R.id.imageView_EditIssueThreeImage, R.id.imageView_EditIssueFourImage,
            R.id.imageView_EditIssueFiveImage, R.id.imageView_DeleteIssueOneImage,
            R.id.imageView_DeleteIssueTwoImage, R.id.imageView_DeleteIssueThreeImage,
            R.id.imageView_DeleteIssueFourImage, R.id.imageView_DeleteIssueFiveImage,
            R.id.imageView_CaptureIssueOneImgeByGallery, R.id.imageView_CaptureIssueOneImgeByCamera,
            R.id.imageView_CaptureIssueTwoImageByGallery, R.id.imageView_CaptureIssueTwoImageByCamera,
            R.id.imageView_CaptureIssueThreeImgeByGallery, R.id.imageView_CaptureIssueThreeImgeByCamera,
            R.id.imageView_CaptureIssueFourImgeByGallery, R.id.imageView_CaptureIssueFourImgeByCamera,
            R.id.imageView_CaptureIssueFiveImgeByGallery, R.id.imageView_CaptureIssueFiveImgeByCamera,
            R.id.editText_IssueDateRaised, R.id.editText_IssueDateFix})
    public void onClick(View view) {
        try {
            int resId = view.getId();
            switch (resId) {
                case R.id.editText_IssueDateRaised:
                    LogUtil.printLog(TAG,"raisd");
                    // The strings create and fix tell setIssueRaisedDate which of the two dates to
                    // set.
                    setIssueRaisedDate("create");
                    break;
                case R.id.editText_IssueDateFix:
                    LogUtil.printLog(TAG,"rix");
                    setIssueRaisedDate("fix");
                    break;
                case R.id.imageView_CaptureIssueOneImgeByGallery:
                    captureType = "CaptureIssueOneByGallery";
                    Util.hideSoftKeyBoard(requireActivity(),view);
                    // On API 23 and later, camera and storage access need runtime grants, so the
                    // tap goes through requestPermission. Older versions open the picker directly.
                    if(Build.VERSION.SDK_INT >= 23)
                        requestPermission();
                    else
                        loadProjectImage();
                    break;
                case R.id.imageView_CaptureIssueOneImgeByCamera:
                    captureType = "CaptureIssueOneByCamera";
                    if (Build.VERSION.SDK_INT >= 23)
                        requestPermission();
                    else
                        loadProjectImage();
                    break;

                case R.id.imageView_CaptureIssueTwoImageByGallery:
                    captureType = "CaptureIssueTwoByGallery";
                    // Slot two can be filled only after slot one. The toast shows when both slot
                    // one's pending name and stored name hold the placeholder, as after deleting
                    // picture one. An empty stored name does not block, since "" does not equal
                    // the placeholder.
                    if(issueImageOneName.equalsIgnoreCase("issueImageOne") && dbImageFileNameOne.equalsIgnoreCase("issueImageOne")) {
                        Toast.makeText(requireActivity(), R.string.first, Toast.LENGTH_SHORT).show();
                    } else if(Build.VERSION.SDK_INT >= 23){
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;
                case R.id.imageView_CaptureIssueTwoImageByCamera:
                    captureType = "CaptureIssueTwoByCamera";
                    if(issueImageOneName.equalsIgnoreCase("issueImageOne") && dbImageFileNameOne.equalsIgnoreCase("issueImageOne")) {
                        Toast.makeText(requireActivity(), R.string.first, Toast.LENGTH_SHORT).show();
                    } else if(Build.VERSION.SDK_INT >= 23){
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;
                case R.id.imageView_CaptureIssueThreeImgeByGallery:
                    captureType = "CaptureIssueThreeByGallery";
                    // Slot three is gated on slot two in the same way.
                    if(issueImageTwoName.equalsIgnoreCase("issueImageTwo") && dbImageFileNameTwo.equalsIgnoreCase("issueImageTwo")) {
                        Toast.makeText(requireActivity(), R.string.second, Toast.LENGTH_SHORT).show();
                    } else if(Build.VERSION.SDK_INT >= 23){
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;
                case R.id.imageView_CaptureIssueThreeImgeByCamera:
                    captureType = "CaptureIssueThreeByCamera";
                    if(issueImageTwoName.equalsIgnoreCase("issueImageTwo") && dbImageFileNameTwo.equalsIgnoreCase("issueImageTwo")) {
                        Toast.makeText(requireActivity(), R.string.second, Toast.LENGTH_SHORT).show();
                    } else if(Build.VERSION.SDK_INT >= 23){
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;
                case R.id.imageView_CaptureIssueFourImgeByGallery:
                    captureType = "CaptureIssueFourByGallery";
                    // Slot four is gated on slot three in the same way.
                    if(issueImageThreeName.equalsIgnoreCase("issueImageThree") && dbImageFileNameThree.equalsIgnoreCase("issueImageThree")) {
                        Toast.makeText(requireActivity(), R.string.third, Toast.LENGTH_SHORT).show();
                    } else if(Build.VERSION.SDK_INT >= 23){
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;
                case R.id.imageView_CaptureIssueFourImgeByCamera:
                    captureType = "CaptureIssueFourByCamera";
                    if(issueImageThreeName.equalsIgnoreCase("issueImageThree") && dbImageFileNameThree.equalsIgnoreCase("issueImageThree")) {
                        Toast.makeText(requireActivity(), R.string.third, Toast.LENGTH_SHORT).show();
                    } else if(Build.VERSION.SDK_INT >= 23){
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;
                case R.id.imageView_CaptureIssueFiveImgeByGallery:
                    captureType = "CaptureIssueFiveByGallery";
                    // Slot five is gated on slot four in the same way.
                    if(issueImageFourName.equalsIgnoreCase("issueImageFour") && dbImageFileNameFour.equalsIgnoreCase("issueImageFour")) {
                        Toast.makeText(requireActivity(), R.string.fourth, Toast.LENGTH_SHORT).show();
                    } else if(Build.VERSION.SDK_INT >= 23){
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;
                case R.id.imageView_CaptureIssueFiveImgeByCamera:
                    captureType = "CaptureIssueFiveByCamera";
                    if(issueImageFourName.equalsIgnoreCase("issueImageFour") && dbImageFileNameFour.equalsIgnoreCase("issueImageFour")) {
                        Toast.makeText(requireActivity(), R.string.fourth, Toast.LENGTH_SHORT).show();
                    } else if(Build.VERSION.SDK_INT >= 23){
                        requestPermission();
                    } else {
                        loadProjectImage();
                    }
                    break;

                case R.id.imageView_EditIssueOneImage:
                    LogUtil.printLog(TAG,"EditIssueOneImage");
                    // captureType is set to a value that neither branch of loadProjectImage
                    // matches.
                    EditIssue.captureType = "NoCaptureType";
                    // The toast shows only when both names hold the placeholder. Otherwise the
                    // stored picture of slot one opens in IssueImageEdit.
                    if(dbImageFileNameOne.equalsIgnoreCase("issueImageOne") && EditIssue.issueImageOneName.equalsIgnoreCase("issueImageOne")) {
                        Toast.makeText(requireActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(requireActivity(),IssueImageEdit.class);
                        intent.putExtra("from","EditIssueDetail");
                        intent.putExtra("image","image1");
                        intent.putExtra("edit","yes");
                        // The extras carry the stored name and its store path from
                        // FileUtil.getImageStorePath. image_path holds the fixed text
                        // no_image_path instead of a picked Uri, and image1 names the slot.
                        intent.putExtra("image_path","no_image_path");
                        intent.putExtra("name",dbImageFileNameOne);
                        intent.putExtra("filePath",FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),dbImageFileNameOne));
                        requireActivity().startActivity(intent);
                        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                // Slots two to five repeat the slot-one case with their own names and the tags
                // image2 to image5.
                case R.id.imageView_EditIssueTwoImage:
                    LogUtil.printLog(TAG,"EditIssueTwoImage");
                    EditIssue.captureType = "NoCaptureType";
                    LogUtil.printLog(TAG,"EditIssueTwoImage" +dbImageFileNameTwo+" "+EditIssue.issueImageTwoName);
                    if(dbImageFileNameTwo.equalsIgnoreCase("issueImageTwo") && EditIssue.issueImageTwoName.equalsIgnoreCase("issueImageTwo")) {
                        Toast.makeText(requireActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(requireActivity(),IssueImageEdit.class);
                        intent.putExtra("from","EditIssueDetail");
                        intent.putExtra("image","image2");
                        intent.putExtra("edit","yes");
                        intent.putExtra("image_path","no_image_path");
                        intent.putExtra("name",dbImageFileNameTwo);
                        intent.putExtra("filePath",FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),dbImageFileNameTwo));
                        requireActivity().startActivity(intent);
                        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                case R.id.imageView_EditIssueThreeImage:
                    LogUtil.printLog(TAG,"EditIssueThreeImage");
                    EditIssue.captureType = "NoCaptureType";
                    LogUtil.printLog(TAG,"EditIssueThreeImage" +dbImageFileNameThree+" "+EditIssue.issueImageThreeName);
                    if(dbImageFileNameThree.equalsIgnoreCase("issueImageThree") && EditIssue.issueImageThreeName.equalsIgnoreCase("issueImageThree")) {
                        Toast.makeText(requireActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(requireActivity(),IssueImageEdit.class);
                        intent.putExtra("from","EditIssueDetail");
                        intent.putExtra("image","image3");
                        intent.putExtra("edit","yes");
                        intent.putExtra("image_path","no_image_path");
                        intent.putExtra("name",dbImageFileNameThree);
                        intent.putExtra("filePath",FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),dbImageFileNameThree));
                        requireActivity().startActivity(intent);
                        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                case R.id.imageView_EditIssueFourImage:
                    LogUtil.printLog(TAG,"EditIssueFourImage");
                    EditIssue.captureType = "NoCaptureType";
                    LogUtil.printLog(TAG,"EditIssueFourImage" +dbImageFileNameFour+" "+EditIssue.issueImageFourName);
                    if(dbImageFileNameFour.equalsIgnoreCase("issueImageFour") && EditIssue.issueImageFourName.equalsIgnoreCase("issueImageFour")) {
                        Toast.makeText(requireActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(requireActivity(),IssueImageEdit.class);
                        intent.putExtra("from","EditIssueDetail");
                        intent.putExtra("image","image4");
                        intent.putExtra("edit","yes");
                        intent.putExtra("image_path","no_image_path");
                        intent.putExtra("name",dbImageFileNameFour);
                        intent.putExtra("filePath",FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),dbImageFileNameFour));
                        requireActivity().startActivity(intent);
                        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                case R.id.imageView_EditIssueFiveImage:
                    LogUtil.printLog(TAG,"EditIssueFiveImage");
                    EditIssue.captureType = "NoCaptureType";
                    LogUtil.printLog(TAG,"EditIssueFiveImage" +dbImageFileNameFive+" "+EditIssue.issueImageFiveName);
                    if(dbImageFileNameFive.equalsIgnoreCase("issueImageFive") && EditIssue.issueImageFiveName.equalsIgnoreCase("issueImageFive")) {
                        Toast.makeText(requireActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(requireActivity(),IssueImageEdit.class);
                        intent.putExtra("from","EditIssueDetail");
                        intent.putExtra("image","image5");
                        intent.putExtra("edit","yes");
                        intent.putExtra("image_path","no_image_path");
                        intent.putExtra("name",dbImageFileNameFive);
                        intent.putExtra("filePath",FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),dbImageFileNameFive));
                        requireActivity().startActivity(intent);
                        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                    break;
                // Each delete button clears its own slot. The rules are in deleteIssueImage1.
                case R.id.imageView_DeleteIssueOneImage:
                    deleteIssueImage1();
                    break;
                case R.id.imageView_DeleteIssueTwoImage:
                    deleteIssueImage2();
                    break;
                case R.id.imageView_DeleteIssueThreeImage:
                    deleteIssueImage3();
                    break;
                case R.id.imageView_DeleteIssueFourImage:
                    deleteIssueImage4();
                    break;
                case R.id.imageView_DeleteIssueFiveImage:
                    deleteIssueImage5();
                    break;
                case R.id.ll_AddNewIssueDb:
                    // submitForm may stop at a validation message. Otherwise it starts the save
                    // task.
                    submitForm();
                    break;
                case R.id.ll_BackAddNewIssue:
                    // Leaving without saving clears the pending pictures and their names in the
                    // same way a save does.
                    EditIssue.bitmapOne = null;
                    EditIssue.bitmapTwo = null;
                    EditIssue.bitmapThree = null;
                    EditIssue.bitmapFour = null;
                    EditIssue.bitmapFive = null;
                    EditIssue.issueImageOneName = "";
                    EditIssue.issueImageTwoName = "";
                    EditIssue.issueImageThreeName = "";
                    EditIssue.issueImageFourName = "";
                    EditIssue.issueImageFiveName = "";
                    // Pops only when there is a back-stack entry, so a screen added without one
                    // stays open.
                    if (requireActivity().getSupportFragmentManager().getBackStackEntryCount()>0){
                        requireActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                    break;
            }
        }catch (Exception e){
                e.printStackTrace();
        }
    }

    /**
     * Clears slot one in one of two ways. A stored picture (non-empty, not the placeholder) sets
     * both names to the placeholder, so the save task writes an empty name and path. Otherwise, a
     * pending name that is not the placeholder is reset to it, which makes the save task skip
     * bitmapOne, because its first branch needs a real name. After a save or Back both names are
     * "", so the second branch runs and sets the placeholder.
     */
    private void deleteIssueImage1() {
        LogUtil.printLog(TAG,"deleteIssueImage1"+" "+dbImageFileNameOne);
        if(!Util.isEmptyString(dbImageFileNameOne) && !dbImageFileNameOne.equalsIgnoreCase("issueImageOne")) {
            // Showing no_image also keeps updateSnagApi from sending this slot.
            imageViewIssueImageOneEdit.setImageResource(R.drawable.no_image);
            dbImageFileNameOne = "issueImageOne";
            issueImageOneName = "issueImageOne";
            deleteOne = 1;
        } else if(!EditIssue.issueImageOneName.equalsIgnoreCase("issueImageOne")) {
            LogUtil.printLog(TAG,"delete local image"+issueImageOneName);
            imageViewIssueImageOneEdit.setImageResource(R.drawable.no_image);
            EditIssue.issueImageOneName = "issueImageOne";
            deleteOne = 1;
        } else {
            Toast.makeText(requireActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same two-way rule as deleteIssueImage1, for slot two.
     */
    private void deleteIssueImage2() {
        if(!Util.isEmptyString(dbImageFileNameTwo) && !dbImageFileNameTwo.equalsIgnoreCase("issueImageTwo")) {
            imageViewIssueImageTwoEdit.setImageResource(R.drawable.no_image);
            dbImageFileNameTwo = "issueImageTwo";
            issueImageTwoName = "issueImageTwo";
            deleteTwo = 1;
        } else if(!EditIssue.issueImageTwoName.equalsIgnoreCase("issueImageTwo")) {
            LogUtil.printLog(TAG,"delete local image"+issueImageOneName);
            imageViewIssueImageTwoEdit.setImageResource(R.drawable.no_image);
            EditIssue.issueImageTwoName = "issueImageTwo";
            deleteTwo = 1;
        } else {
            Toast.makeText(requireActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same two-way rule as deleteIssueImage1, for slot three.
     */
    private void deleteIssueImage3() {
        if(!Util.isEmptyString(dbImageFileNameThree) && !dbImageFileNameThree.equalsIgnoreCase("issueImageThree")) {
            imageViewIssueImageThreeEdit.setImageResource(R.drawable.no_image);
            dbImageFileNameThree = "issueImageThree";
            issueImageThreeName = "issueImageThree";
            deleteThree = 1;
        } else if(!EditIssue.issueImageThreeName.equalsIgnoreCase("issueImageThree")) {
            LogUtil.printLog(TAG,"delete local image"+issueImageThreeName);
            imageViewIssueImageThreeEdit.setImageResource(R.drawable.no_image);
            EditIssue.issueImageThreeName = "issueImageThree";
            deleteThree = 1;
        } else {
            Toast.makeText(requireActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same two-way rule as deleteIssueImage1, for slot four.
     */
    private void deleteIssueImage4() {
        if(!Util.isEmptyString(dbImageFileNameFour) && !dbImageFileNameFour.equalsIgnoreCase("issueImageFour")) {
            imageViewIssueImageFourEdit.setImageResource(R.drawable.no_image);
            dbImageFileNameFour = "issueImageFour";
            issueImageFourName = "issueImageFour";
            deleteFour = 1;
        } else if(!EditIssue.issueImageFourName.equalsIgnoreCase("issueImageFour")) {
            LogUtil.printLog(TAG,"delete local image"+issueImageFourName);
            imageViewIssueImageFourEdit.setImageResource(R.drawable.no_image);
            EditIssue.issueImageFourName = "issueImageFour";
            deleteFour = 1;
        } else {
            Toast.makeText(requireActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same two-way rule as deleteIssueImage1, for slot five.
     */
    private void deleteIssueImage5() {
        if(!Util.isEmptyString(dbImageFileNameFive) && !dbImageFileNameFive.equalsIgnoreCase("issueImageFive")) {
            imageViewIssueImageFiveEdit.setImageResource(R.drawable.no_image);
            dbImageFileNameFive = "issueImageFive";
            issueImageFiveName = "issueImageFive";
            deleteFive = 1;
        } else if(!EditIssue.issueImageFiveName.equalsIgnoreCase("issueImageFive")) {
            LogUtil.printLog(TAG,"delete local image"+issueImageFiveName);
            imageViewIssueImageFiveEdit.setImageResource(R.drawable.no_image);
            EditIssue.issueImageFiveName = "issueImageFive";
            deleteFive = 1;
        } else {
            Toast.makeText(requireActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks for camera and both storage permissions together. When all three are already granted it
     * goes straight to loadProjectImage; otherwise the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (requireActivity().checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED &&
                    requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED &&
                    requireActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                loadProjectImage();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Continues only when all three were granted. A denial ends with no message, and
                // captureType still holds the tapped slot for the next attempt.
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
     * Chooses the source from the suffix of captureType; the slot number plays no part here.
     * NoCaptureType or "" matches neither branch, so nothing opens.
     */
    private void loadProjectImage() {

        if (captureType.equals("CaptureIssueOneByGallery") || captureType.equals("CaptureIssueTwoByGallery")
                || captureType.equals("CaptureIssueThreeByGallery") || captureType.equals("CaptureIssueFourByGallery")
                || captureType.equals("CaptureIssueFiveByGallery")) {
            galleryIntent();
        }
        if (captureType.equals("CaptureIssueOneByCamera") || captureType.equals("CaptureIssueTwoByCamera")
                || captureType.equals("CaptureIssueThreeByCamera") || captureType.equals("CaptureIssueFourByCamera")
                || captureType.equals("CaptureIssueFiveByCamera")) {
            cameraIntent();
        }
    }
    /**
     * Request codes that onActivityResult uses to tell a gallery pick (1) from a camera shot (0).
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser offers any app that returns image content for ACTION_GET_CONTENT. Because
        // the fragment itself calls startActivityForResult, the result comes back to this
        // fragment's onActivityResult.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // EXTRA_OUTPUT tells the camera app to write the picture to this Uri. That is why
        // onCaptureImageResult reads path rather than the result intent.
        path = Util.getOutputPhotoFile(requireActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
        startActivityForResult(intent, REQUEST_CAMERA);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored. A gallery result without data is dropped too.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                if (data != null)
                    onSelectFromGalleryResult(data);
            }
            if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult();
            }
        }
    }
    private void onSelectFromGalleryResult(Intent data) {
        // The picked content Uri is kept in path and passed to IssueImageEdit as text.
        path = data.getData();
        Intent intent = new Intent(requireActivity(), IssueImageEdit.class);
        intent.putExtra("image_path", path.toString());
        intent.putExtra("from","EditIssueDetail");
        requireActivity().startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Relies on the path that cameraIntent set before launch; the result intent itself is not
     * read.
     */
    private void onCaptureImageResult() {
        Intent intent = new Intent(requireActivity(), IssueImageEdit.class);
        intent.putExtra("image_path", path.toString());
        intent.putExtra("from","EditIssueDetail");
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens a date picker at today's date. strData chooses which date the pick sets. The raw pick
     * goes into issueInfo, and the view shows it in the label format. Example: dayOfMonth 5,
     * zero-based monthOfYear 2 and year Y give the raw string 5-3-Y.
     */
    private void setIssueRaisedDate(String strData) {

        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {
                    String mSelectDateRaised = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                    selectedtimetosend = mSelectDateRaised;
                    Calendar calendar = Calendar.getInstance();
                    // The Calendar is set to the picked day so DateUtil can render it in the
                    // configured label format.
                    calendar.set(year, monthOfYear, dayOfMonth);
                    Date date = calendar.getTime();
                    String rDate = DateUtil.changeDatePickerDateFormat(date,mGeneralCustomization.getLabelDateFormat());
                    if (strData.equals("create")) {

                        issueInfo.setIssueDateRaised(selectedtimetosend);
                        textViewIssueDateRaised.setText(rDate);
                    }
                    if (strData.equals("fix")) {

                        issueInfo.setIssueDateFix(selectedtimetosend);
                        textViewIssueDateFix.setText(rDate);
                    }
                },
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)
        );
        try {
            // When no fragment manager is available, no picker is shown. A failure while showing
            // appears as a long toast.
            if (getFragmentManager() != null) {
                dpd.show(getFragmentManager(), "DatePickerDialog");
            }
        } catch (Exception e) {
            Toast.makeText(requireContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Closes the screen after a save attempt. It asks the fragment tagged project_detail and the
     * first FragmentIssue found to redraw their data, then dismisses the progress dialog that the
     * save task opened, and pops the back stack if it has entries.
     */
    public void refresh() {
        Util.hideKeyBoard(requireActivity());
        if (getFragmentManager()!=null){
            Fragment fragment = getFragmentManager().findFragmentByTag("project_detail");
            if (fragment instanceof  ProjectDetailFragment){
                ((ProjectDetailFragment)fragment).notifyFragment();
            }
        }
        List<Fragment> fragmentList = requireActivity().getSupportFragmentManager().getFragments();
        // The bound size()-1 leaves the last fragment in the list out of the search. The loop
        // stops at the first FragmentIssue it finds.
        for (int i = 0;i<fragmentList.size()-1;i++){
            Fragment fragment = fragmentList.get(i);
            if (fragment!=null){
                if (fragment instanceof FragmentIssue){
                    ((FragmentIssue)fragment).refreshView();
                    break;
                }
            }
        }
        issueInsert = "yes";
        Util.hideSoftKeyBoard(requireActivity(), getView());
        FileUtil.deleteTempFile(requireActivity());
        dismissProgressDialog();
        if (requireActivity().getSupportFragmentManager().getBackStackEntryCount()>0){
            requireActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }
    /*--------
                    Method - SnagDetails
                    ---------*/
    private void SnagDetailsApi(String mItemId, String mProjectId) {

        if (!Util.isEmptyString(mItemId) && !Util.isEmptyString(mProjectId)){
            SnagDetailsRequest snagDetailsRequest = new SnagDetailsRequest();
            snagDetailsRequest.setItemId(Integer.parseInt(mItemId));
            snagDetailsRequest.setProjectId(Integer.parseInt(mProjectId));

            (RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class)).getSnagDetails(snagDetailsRequest).enqueue(new Callback<SnagDetailsResponse>() {
                @Override
                public void onResponse(Call<SnagDetailsResponse> call, Response<SnagDetailsResponse> response) {
                    try {
                        if (response.body() != null) {
                            SnagDetailsResponse snagDetailsResponse = response.body();
                            // The status arrives as text and must parse to 200. Any other outcome
                            // skips the write and falls through to refresh().
                            if (Integer.parseInt(snagDetailsResponse.getStatus()) == 200) {
                                SnagDetailDataItem snagDetailDataItem = snagDetailsResponse.getData();
                                // A missing data object leaves the database untouched.
                                if (snagDetailDataItem!=null){
                                    // The record is marked synced (snag status 1) and not deleted,
                                    // with fields copied from the server item. The local issue id
                                    // is not set on it.
                                    Issue obj = new Issue();
                                    obj.setIssueItemId(snagDetailDataItem.getItemId());
                                    obj.setProjectId(Integer.parseInt(snagDetailDataItem.getProjectId()));
                                    obj.setIssueTitle(snagDetailDataItem.getTitle());
                                    obj.setProjectName(snagDetailDataItem.getProjectName());
                                    obj.setIssueAssignTo(snagDetailDataItem.getAssignTo());
                                    obj.setIssueStatus(snagDetailDataItem.getStatus());
                                    obj.setIssueCategory(snagDetailDataItem.getCategory());
                                    obj.setIssueDateRaised(snagDetailDataItem.getRaisedDate());
                                    obj.setIssueDateFix(snagDetailDataItem.getDueDate());
                                    obj.setIssueDes(snagDetailDataItem.getItemDesc());
                                    obj.setIssueItemId(snagDetailDataItem.getItemId());
                                    obj.setServerId(snagDetailDataItem.getSnagServerId());
                                    obj.setSnagStatus(1);
                                    obj.setIsDeleted("0");
                                    List<SnagDetailsItemImages>itemImagesList = snagDetailDataItem.getItemImagesList();
                                    // Server images fill slots by position: index 0 goes to slot
                                    // one, up to index 4 to slot five. Further entries match no
                                    // branch and are ignored, and a shorter list leaves the later
                                    // slots unset.
                                    for (int j = 0;j<itemImagesList.size();j++){
                                        if (j==0){
                                            obj.setIssueImageOneName(itemImagesList.get(j).getImgName());
                                            obj.setIssueImagePathOne(itemImagesList.get(j).getImgUrl());
                                            obj.setIssueImageOneId(itemImagesList.get(j).getImgId());
                                        }
                                        if (j==1){
                                            obj.setIssueImageTwoName(itemImagesList.get(j).getImgName());
                                            obj.setIssueImagePathTwo(itemImagesList.get(j).getImgUrl());
                                            obj.setIssueImageTwoId(itemImagesList.get(j).getImgId());
                                        }
                                        if (j==2){
                                            obj.setIssueImageThreeName(itemImagesList.get(j).getImgName());
                                            obj.setIssueImagePathThree(itemImagesList.get(j).getImgUrl());
                                            obj.setIssueImageThreeId(itemImagesList.get(j).getImgId());
                                        }
                                        if (j==3){
                                            obj.setIssueImageFourName(itemImagesList.get(j).getImgName());
                                            obj.setIssueImagePathFour(itemImagesList.get(j).getImgUrl());
                                            obj.setIssueImageFourId(itemImagesList.get(j).getImgId());
                                        }
                                        if (j==4){
                                            obj.setIssueImageFiveName(itemImagesList.get(j).getImgName());
                                            obj.setIssueImagePathFive(itemImagesList.get(j).getImgUrl());
                                            obj.setIssueImageFiveId(itemImagesList.get(j).getImgId());
                                        }
                                    }
                                    // A failed write is only printed; refresh() still runs
                                    // afterwards.
                                    try {
                                        LocalDatabase.getInstance().addProjectIssue(obj);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    refresh();
                }

                @Override
                public void onFailure(Call<SnagDetailsResponse> call, Throwable t) {
                    Util.showMsgDialog(mContext, getString(R.string.msg_try_again_later));
                    refresh();
                }
            });
        }else {
            refresh();
        }

    }

    /*
  ------
  class async -- InsertIssueInfo
  ------*/

    private class InsertIssueInfoTask extends AsyncTask<String, Void, String> {
        /**
         * The record built by doInBackground, which onPostExecute checks and may upload.
         */
        Issue obj;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog shown here is dismissed in refresh().
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Only the EDIT_ISSUE tag does any work. The returned text is the same either way, and
            // onPostExecute does not read it.
            if (strings[0].equals(EDIT_ISSUE)){
                LogUtil.printLog(TAG,issueInfo.toStringIssue());
                obj = new Issue();
                obj.setIssueTitle(strings[1]);
                obj.setIssueAssignTo(strings[2]);
                obj.setIssueStatus(strings[3]);
                obj.setIssueCategory(strings[4]);
                obj.setIssueDateRaised(strings[5]);
                obj.setIssueDateFix(strings[6]);
                obj.setIssueDes(strings[7]);
                // projectId must be numeric text. validateProjectName set it from the chosen
                // project just before this task started.
                obj.setProjectId(Integer.parseInt(projectId));
                // The server id comes from a fresh read of the row. The issue, item and image ids
                // come from issueInfo as loaded when the screen opened.
                Issue issueInfodata = LocalDatabase.getInstance().getIssueByIssueId(issueInfo.getIssueId());
                obj.setProjectName(projectName);
                obj.setIssueId(issueInfo.getIssueId());
                obj.setServerId(issueInfodata.getServerId());
                obj.setSnagStatus(isSnagStatus);
                obj.setIsDeleted("0");
                obj.setIssueItemId(issueInfo.getIssueItemId());
                obj.setIssueImageOneId(issueInfo.getIssueImageOneId());
                obj.setIssueImageTwoId(issueInfo.getIssueImageTwoId());
                obj.setIssueImageThreeId(issueInfo.getIssueImageThreeId());
                obj.setIssueImageFourId(issueInfo.getIssueImageFourId());
                obj.setIssueImageFiveId(issueInfo.getIssueImageFiveId());
                obj.setIsEdit(isEdit);
                // Slot one has three outcomes. A pending bitmap with a real name is written to
                // storage and replaces the old file. A stored name equal to the placeholder
                // (deleted) saves an empty name and path. Otherwise the stored name and old path
                // are kept.
                if(EditIssue.bitmapOne != null && !EditIssue.issueImageOneName.isEmpty() && !EditIssue.issueImageOneName.equals("issueImageOne")) {

                    obj.setIssueImageOneName(EditIssue.issueImageOneName);
                    // dest is created as a directory if absent, and storeImage gets that directory
                    // plus the file name. The saved path is the directory; readers join it with
                    // the name, as showIssueDetail does.
                    String dest = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),EditIssue.issueImageOneName);
                    File file = new File(dest);
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    FileUtil.storeImage(file, EditIssue.issueImageOneName, EditIssue.bitmapOne);


                    obj.setIssueImagePathOne(dest);
                    // The file at the old path and stored name is removed only after the new
                    // picture has been written.
                    FileUtil.deleteOldImageFile(issueInfo.getIssueImagePathOne() + "/" +dbImageFileNameOne);


                } else if(dbImageFileNameOne.equalsIgnoreCase("issueImageOne")) {

                    // A deleted slot gets an empty name and path, so showIssueDetail shows
                    // no_image next time and updateSnagApi skips the slot.
                    obj.setIssueImageOneName("");
                    obj.setIssueImagePathOne("");

                } else {

                    // An unchanged slot, including one whose stored name was "", keeps its name
                    // and path as they were.
                    obj.setIssueImageOneName(dbImageFileNameOne);
                    obj.setIssueImagePathOne(issueInfo.getIssueImagePathOne());
                }

                // Slot two has the same three outcomes as slot one.
                if(EditIssue.bitmapTwo != null && !EditIssue.issueImageTwoName.isEmpty() && !EditIssue.issueImageTwoName.equals("issueImageTwo")) {

                    obj.setIssueImageTwoName(EditIssue.issueImageTwoName);
                    String dest = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),EditIssue.issueImageTwoName);
                    File file = new File(dest);

                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    FileUtil.storeImage(file, EditIssue.issueImageTwoName, EditIssue.bitmapTwo);


                    obj.setIssueImagePathTwo(dest);
                    FileUtil.deleteOldImageFile(issueInfo.getIssueImagePathTwo() + "/" +dbImageFileNameTwo);


                } else if(dbImageFileNameTwo.equalsIgnoreCase("issueImageTwo")) {

                    obj.setIssueImageTwoName("");
                    obj.setIssueImagePathTwo("");

                } else {

                    obj.setIssueImageTwoName(dbImageFileNameTwo);
                    obj.setIssueImagePathTwo(issueInfo.getIssueImagePathTwo());
                }

                // Slot three: same outcomes. Here the path is recorded before the file is written,
                // which gives the same saved values.
                if(EditIssue.bitmapThree != null && !EditIssue.issueImageThreeName.isEmpty() && !EditIssue.issueImageThreeName.equalsIgnoreCase("issueImageThree")) {

                    obj.setIssueImageThreeName(EditIssue.issueImageThreeName);
                    String dest = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),EditIssue.issueImageThreeName);
                    obj.setIssueImagePathThree(dest);
                    File file = new File(dest);

                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    FileUtil.storeImage(file, EditIssue.issueImageThreeName, EditIssue.bitmapThree);


                    FileUtil.deleteOldImageFile(issueInfo.getIssueImagePathThree() + "/" + dbImageFileNameThree);


                } else if(dbImageFileNameThree.equalsIgnoreCase("issueImageThree")) {

                    obj.setIssueImageThreeName("");
                    obj.setIssueImagePathThree("");

                } else {

                    obj.setIssueImageThreeName(dbImageFileNameThree);
                    obj.setIssueImagePathThree(issueInfo.getIssueImagePathThree());
                }

                // Slot four: same outcomes as slot three.
                if(EditIssue.bitmapFour != null && !EditIssue.issueImageFourName.isEmpty() && !EditIssue.issueImageFourName.equalsIgnoreCase("issueImageFour")) {

                    obj.setIssueImageFourName(EditIssue.issueImageFourName);
                    String dest = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),EditIssue.issueImageFourName);

                    obj.setIssueImagePathFour(dest);

                    File file = new File(dest);

                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    FileUtil.storeImage(file, EditIssue.issueImageFourName, EditIssue.bitmapFour);


                    FileUtil.deleteOldImageFile(issueInfo.getIssueImagePathFour() + "/" +dbImageFileNameFour);


                } else if(dbImageFileNameFour.equalsIgnoreCase("issueImageFour")) {

                    obj.setIssueImageFourName("");
                    obj.setIssueImagePathFour("");

                } else {

                    obj.setIssueImageFourName(dbImageFileNameFour);
                    obj.setIssueImagePathFour(issueInfo.getIssueImagePathFour());
                }

                // Slot five: same outcomes as slot three.
                if(EditIssue.bitmapFive != null && !EditIssue.issueImageFiveName.isEmpty() && !EditIssue.issueImageFiveName.equalsIgnoreCase("issueImageFive")) {

                    obj.setIssueImageFiveName(EditIssue.issueImageFiveName);
                    String dest = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),EditIssue.issueImageFiveName);
                    obj.setIssueImagePathFive(dest);
                    File file = new File(dest);

                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    FileUtil.storeImage(file, EditIssue.issueImageFiveName, EditIssue.bitmapFive);


                    FileUtil.deleteOldImageFile(issueInfo.getIssueImagePathFive() + "/" +dbImageFileNameFive);


                } else if(dbImageFileNameFive.equalsIgnoreCase("issueImageFive")) {

                    obj.setIssueImageFiveName("");
                    obj.setIssueImagePathFive("");

                } else {

                    obj.setIssueImageFiveName(dbImageFileNameFive);
                    obj.setIssueImagePathFive(issueInfo.getIssueImagePathFive());
                }
                LogUtil.printLog(TAG,"Local :-"+obj.toStringIssue());
                try {
                    // A failed write is printed and the code goes on, so the static slot state
                    // below is still cleared.
                    LocalDatabase.getInstance().editProjectIssueInfo(obj);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // After saving, the pictures are cleared and the names set to "" rather than to
                // their placeholders, so no pending picture carries over to the next edit.
                EditIssue.bitmapOne = null;
                EditIssue.bitmapTwo = null;
                EditIssue.bitmapThree = null;
                EditIssue.bitmapFour = null;
                EditIssue.bitmapFive = null;
                EditIssue.issueImageOneName = "";
                EditIssue.issueImageTwoName = "";
                EditIssue.issueImageThreeName = "";
                EditIssue.issueImageFourName = "";
                EditIssue.issueImageFiveName = "";
            }

            return "Issue inserted";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The local row is already updated by doInBackground, so an offline edit is kept and
            // the screen just closes. With a connection the same record is sent to the server,
            // once the issue is there (has an item id); until then the upload of new issues sends it.
            if (NetworkCheck.isInternetAvailable(requireActivity()) && obj.getIssueItemId() != null){
                updateSnagApi(obj);
            }else {
                refresh();
            }
        }
    }
    /*
 ------
 class - MyTextWatcher
 -------*/
    private class MyTextWatcher implements TextWatcher {
        /**
         * The field this watcher is attached to. afterTextChanged dispatches on its id.
         */
        private  View view;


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
            // Only the title is revalidated on each change. The assign-to case does nothing, and
            // the description has no case.
            switch (view.getId()) {
                case R.id.autocompleteTextViewAssignTo:
                    break;
                case R.id.editText_IssueTitle:
                    validateIssueName();
                    break;
            }
        }
    }


}
