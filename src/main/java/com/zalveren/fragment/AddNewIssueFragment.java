/*
 * Creates one issue. It gathers a project, title, description, assignee, status, category, two
 * dates and up to five photos, saves them as a new row in LocalDatabase and, when the device is
 * online, sends that row to the server and then stores the server's copy as a local row. Spinners
 * and assignee suggestions are filled from LocalDatabase in onActivityCreated. Labels, default
 * texts and the one-or-five photo layout come from the GeneralCustomization read in
 * onPrepareOptionsMenu. Photos pass through public static fields: a camera or gallery result hands
 * its Uri to IssueImageEdit, while the slot bitmaps, slot names and the zoom key live in statics
 * that DFragment and InsertIssueInfoTask read and onDestroy resets. Saving runs submitForm, then
 * InsertIssueInfoTask in the background, whose sync callback starts AddServerIssueInfoTask and
 * SnagDetailsApi.
 */
package com.zalveren.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.WindowManager;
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveren.R;
import com.zalveren.activity.IssueImageEdit;
import com.zalveren.adapter.IssueManageTagAdapter;
import com.zalveren.adapter.IssueProjectTypeAdapter;
import com.zalveren.adapter.IssueStatusTypeAdapter;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.custom_view.CustomView;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.Issue;
import com.zalveren.model.ManageStatus;
import com.zalveren.model.ManageTag;
import com.zalveren.model.Project;
import com.zalveren.model.request.ImagesItem;
import com.zalveren.model.request.SnagDetailsRequest;
import com.zalveren.model.request.SnagInfoItem;
import com.zalveren.model.request.SyncSnagRequest;
import com.zalveren.model.response.ImagesIdarrayItem;
import com.zalveren.model.response.SnagDetailDataItem;
import com.zalveren.model.response.SnagDetailsItemImages;
import com.zalveren.model.response.SnagDetailsResponse;
import com.zalveren.model.response.SyncResponseItems;
import com.zalveren.model.response.SyncSnagReponse;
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
import java.util.List;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseFragment, whose showProgressDialog and dismissProgressDialog bracket both AsyncTasks
 * below. Much of the photo state is static, so only one live instance at a time keeps it
 * consistent.
 */
public class AddNewIssueFragment extends BaseFragment {

    private static final String TAG = AddNewIssueFragment.class.getSimpleName();
    /**
     * Argument key under which a caller opening this screen from ProjectDetailFragment passes the
     * Project, read back as a Serializable in onActivityCreated.
     */
    public static String ADD_NEW_ISSUE = "ADD_NEW_ISSUE";

    /**
     * Static handle to the assignee field, reassigned in each onCreateView, so it always points at
     * the most recently inflated layout.
     */
    public static AutoCompleteTextView autocompleteTextViewAssignTo;
    @BindView(R.id.editText_IssueTitle)
    EditText editTextIssueTitle;
    @BindView(R.id.editText_IssueDescription)
    EditText editTextIssueDescription;
    @BindView(R.id.errorIssueName)
    TextView errorIssueName;
    @BindView(R.id.errorIssueAssignTo)
    TextView errorIssueAssignTo;
    @BindView(R.id.errorIssueDis)
    TextView errorIssueDes;
    /**
     * Static views for the five photo slots. DFragment is a static nested class with no outer
     * reference, so it reads these to get the bitmap it enlarges.
     */
    public static ImageView imageViewIssueImageOne, imageViewIssueImageTwo, imageViewIssueImageThree, imageViewIssueImageFour, imageViewIssueImageFive;
    /**
     * Bitmaps for the five slots. This file reads them for the image-required check and for
     * saving, and nulls them in onDestroy. A slot is written to disk only when its bitmap is
     * non-null and its name has left the placeholder.
     */
    public static Bitmap sBitmapOne, sBitmapTwo, sBitmapThree, sBitmapFour, sBitmapFive;
    /**
     * Records which slot and which source were tapped, for example CaptureIssueThreeByGallery, so
     * loadProjectImage can still choose gallery or camera after the asynchronous permission round
     * trip.
     */
    public static String sCaptureType = "";
    /**
     * Each slot name starts as its placeholder, and a slot counts as filled once its name differs.
     * That test gates capture for the next slot, enlarging in DFragment, and writing the file in
     * InsertIssueInfoTask. onDestroy puts the placeholders back.
     */
    public static String sIssueImageOneName = "issueImageOne";
    public static String sIssueImageTwoName = "issueImageTwo";
    public static String sIssueImageThreeName = "issueImageThree";
    public static String sIssueImageFourName = "issueImageFour";
    public static String sIssueImageFiveName = "issueImageFive";
    @BindView(R.id.textViewAddnewIssueTitle)
    TextView textViewAddnewIssueTitle;
    @BindView(R.id.editText_IssueDateRaised)
    TextView textViewIssueDateRaised;
    @BindView(R.id.editText_IssueDateFix)
    TextView textViewIssueDateFix;

    @BindView(R.id.inputType_IssueTitle)
    TextInputLayout inputTypeIssueTitle;
    @BindView(R.id.inputType_IssueAssignTo)
    TextInputLayout inputTypeIssueAssignTo;
    @BindView(R.id.inputTypeIssueDes)
    TextInputLayout inputTypeIssueDes;

    @BindView(R.id.root_layoutAddNewIssue)
    LinearLayout rootLayout;
    @BindView(R.id.ll_AddNewIssueDb)
    LinearLayout llAddNewIssueDb;
    @BindView(R.id.ll_BackAddNewIssue)
    LinearLayout llBackAddNewIssue;
    @BindView(R.id.spinner_AddIssueProjectVise)
    Spinner spinnerAddIssueProjectVise;

    @BindView(R.id.ll_AddNewIssueProjectVise)
    LinearLayout addIssueProjectVise;

    @BindView(R.id.imageView_CaptureIssueOneImgeByCamera)
    LinearLayout imageViewCaptureIssueOneByCamera;
    @BindView(R.id.imageView_CaptureIssueOneImgeByGallery)
    LinearLayout imageViewCaptureIssueOneByGallery;
    @BindView(R.id.imageView_CaptureIssueTwoImageByCamera)
    LinearLayout imageViewCaptureIssueTwoByCamera;
    @BindView(R.id.imageView_CaptureIssueTwoImageByGallery)
    LinearLayout imageViewCaptureIssueTwoByGallery;
    @BindView(R.id.imageView_EditIssueOneImage)
    LinearLayout imageViewEditIssueOneImage;
    @BindView(R.id.imageView_EditIssueTwoImage)
    LinearLayout imageViewEditIssueTwoImage;
    @BindView(R.id.imageView_ZoomIssueOneImage)
    LinearLayout imageViewZoomIssueOneImage;
    @BindView(R.id.imageView_ZoomIssueTwoImage)
    LinearLayout imageViewZoomIssueTwoImage;
    @BindView(R.id.llIssue_image1)
    LinearLayout llIssueImage1;
    @BindView(R.id.llIssue_image2)
    LinearLayout llIssueImage2;

    /**
     * Built by the date picker callback as year-month-day with an unpadded month. The dates that
     * get saved are read instead from the two date text views.
     */
    private String mSelectedTime = "";
    private String mSelectedTimeToSend = "";
    private String mIssueType = "";
    private String mCategoryType = "";
    /**
     * Project id as text. It stays "0", and the name stays no_select, until the project spinner
     * reports a selection.
     */
    private String mProjectId = "0";
    private String mProjectName="no_select";

    private TextView mTVIssueDesCount,mTVIssueTitleCount;
    /**
     * Set to "yes" in InsertIssueInfoTask.onPostExecute after a save. Nothing in this file sets it
     * back.
     */
    public static String sIssueInsert = "no";
    public static CustomView customView = null;
    private TextView mTVLabelAddNewIssueCreateDate;
    private TextView mTVLabelAddNewIssueDueDate;
    private TextView mTVLabelAddNewIssueStatus;
    private GeneralCustomization mGeneralCustomization;
    private boolean mDefaultsApplied = false;
    private IssueProjectTypeAdapter mIssueProjectTypeAdapter;

    /**
     * Static handles to the title and description fields, set in onCreateView.
     * onPrepareOptionsMenu writes the configured defaults through them.
     */
    public static EditText editTextIssueTitleDefault;
    public static EditText editTextIssueDesDefault;
    private TextInputLayout mInputTypeIssueTitleHint;
    private TextInputLayout mInputTypeIssueAssignHint;
    /**
     * Project the issue is saved under. It is set from the arguments, then by the spinner
     * listener, and last by validateProjectName just before saving; InsertIssueInfoTask reads that
     * last value.
     */
    private Project mProjectInfo;
    @BindView(R.id.spinner_IssueCategory)
    Spinner spinnerIssueCategory;
    @BindView(R.id.spinner_IssueStatus)
    Spinner spinnerIssueStatus;
    private IssueStatusTypeAdapter mIssueStatusTypeAdapter;
    private IssueManageTagAdapter mIssueManageTagAdapter;
    /**
     * Stored projects with a placeholder Project named R.string.select_project at index 0. Spinner
     * position and list index therefore match, and position 0 means no project was chosen.
     */
    private List<Project> mProjectInfoList = new ArrayList<>();
    /**
     * Stored tags with the not-applicable entry first and the other entry last, index-aligned with
     * the category spinner.
     */
    private List<ManageTag> mManageTagList = new ArrayList<>();
    @BindView(R.id.onemorelayout)
    LinearLayout onemorelayout;
    @BindView(R.id.textViewLabelPhoto1)
    TextView textViewLabelPhoto1;
    @BindView(R.id.textViewLabelPhoto2)
    TextView textViewLabelPhoto2;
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
    @BindView(R.id.horizontalMultipleImage)
    HorizontalScrollView horizontalMultipleImage;
    /**
     * Server id of the issue being synced. setSyncSnagApi sets it, and its callback reads it to
     * find the local row to update.
     */
    private String mServerId = "";
    /**
     * Response items from a successful sync. They reach AddServerIssueInfoTask through this field
     * because that task is started with no arguments.
     */
    private List<SyncResponseItems> addServerSnagDataList;
    public Toolbar toolbar;



    private View view;
    /**
     * Seven-character value from getSaltString, made once per onActivityCreated. It is stored as
     * the new issue's server id, which later keys the sync-status and snag-data updates.
     */
    private String mServerIdRandom;
    /**
     * Context kept from onAttach. The Retrofit failure callbacks use it to show their dialogs.
     */
    private Context mContext;

    /**
     * With a null container nothing is inflated and null is returned. Otherwise it binds the
     * ButterKnife fields, looks up the slot, label and text views again into fields (several of
     * them static), and fills title and description with the configured defaults before any
     * watcher is attached in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Lets the framework call onPrepareOptionsMenu, which is where labels, default texts and
        // the photo layout are applied.
        setHasOptionsMenu(true);
        if (container != null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.add_new_issue, container, false);
            ButterKnife.bind(this, view);
            mGeneralCustomization=new GeneralCustomization();
            // The customisation read here is used only for the default texts below;
            // onPrepareOptionsMenu reads it again.
            mGeneralCustomization= Util.getIssueLable(getActivity());
            imageViewIssueImageOne = (ImageView) view.findViewById(R.id.imageView_IssueImageOne);
            imageViewIssueImageTwo = (ImageView) view.findViewById(R.id.imageView_IssueImageTwo);
            imageViewIssueImageThree = (ImageView) view.findViewById(R.id.imageView_IssueImageThree);
            imageViewIssueImageFour = (ImageView) view.findViewById(R.id.imageView_IssueImageFour);
            imageViewIssueImageFive = (ImageView) view.findViewById(R.id.imageView_IssueImageFive);

            mTVLabelAddNewIssueCreateDate =view.findViewById(R.id.textViewLableAddnewIssueCreateDate);
            mTVLabelAddNewIssueDueDate=view.findViewById(R.id.textViewLableAddnewIssueDueDate);
            mTVLabelAddNewIssueStatus=view.findViewById(R.id.textViewLabelAddNewIssueStatus);
            mTVLabelAddNewIssueStatus=view.findViewById(R.id.textViewLabelAddNewIssueStatus);
            mInputTypeIssueTitleHint=view.findViewById(R.id.inputType_IssueTitle);
            mInputTypeIssueAssignHint=view.findViewById(R.id.inputType_IssueAssignTo);

            // These ids are the same ones bound by ButterKnife to editTextIssueTitle and
            // editTextIssueDescription, so validation and saving read the very views filled here.
            editTextIssueTitleDefault =view.findViewById(R.id.editText_IssueTitle);
            editTextIssueDesDefault=view.findViewById(R.id.editText_IssueDescription);
            autocompleteTextViewAssignTo=view.findViewById(R.id.autocompleteTextViewAssignTo);

            editTextIssueTitleDefault.setText(mGeneralCustomization.getDefaultIssueTitle());
            editTextIssueDesDefault.setText(mGeneralCustomization.getDefaultDescription());


        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }
    /**
     * Does the setup that needs the bound views. It restores the camera output Uri, fills the
     * spinners from the arguments, sets both dates, wires counters and watchers, fills assignee
     * suggestions and makes the random server id.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the camera output Uri saved in onSaveInstanceState. onCaptureImageResult reads
        // path, not the result Intent, so without this a capture that outlives a recreation has no
        // Uri. The null check keeps any value this instance already holds.
        if (savedInstanceState != null && path == null)
            path = savedInstanceState.getParcelable("capture_path");

        Bundle argument = getArguments();
        // The project row and all three spinners are filled only when a from argument exists.
        // Without it the lists stay empty and validateProjectName has no entry to read.
        if (argument != null) {
            String from = argument.getString("from");
            if (from != null) {
                LogUtil.printLog(TAG, "from" + from);
                addIssueProjectVise.setVisibility(View.VISIBLE);

                // When coming from ProjectDetailFragment the caller must supply the Project under
                // ADD_NEW_ISSUE, because setItemInProjectViseSpinner matches on its name to
                // preselect the spinner.
                if (from.equals("ProjectDetailFragment")) {
                    if (argument.getSerializable(ADD_NEW_ISSUE) != null) {

                        mProjectInfo = (Project) argument.getSerializable(ADD_NEW_ISSUE);
                    }
                }

                setItemInProjectViseSpinner(spinnerAddIssueProjectVise, from);
                setItemInIssueTypeSpinner();
                setItemInIssueCategoryTypeSpinner();
            }

        }
        // The raised date defaults to today and the fix date to whatever
        // DateUtil.getDateAfterCurrentDate returns. Both use the configured display format, which
        // storeIssueInfoInDB converts back when saving.
        String currentDate= DateUtil.getCurrentDate(mGeneralCustomization.getLabelDateFormat());
        textViewIssueDateRaised.setText(currentDate);
        String futureDate = DateUtil.getDateAfterCurrentDate(mGeneralCustomization.getLabelDateFormat());
        textViewIssueDateFix.setText(futureDate);

        mTVIssueTitleCount=(TextView) view.findViewById(R.id.textView_CountIssueTitle);
        mTVIssueDesCount=(TextView) view.findViewById(R.id.textView_CountIssueDes);
        // The counter views are looked up first because the watchers added here write to them on
        // every change.
        descriptionChCount(editTextIssueDesDefault);
        issueTitleChCount(editTextIssueTitleDefault);


        // Added after the counter watchers. On each edit it reruns validation for the title or the
        // description.
        editTextIssueTitleDefault.addTextChangedListener(new MyTextWatcher(editTextIssueTitleDefault));
        editTextIssueDesDefault.addTextChangedListener(new MyTextWatcher(editTextIssueDesDefault));

        // Suggestions start after one typed character.
        autocompleteTextViewAssignTo.setThreshold(1);
        setItemInAutoCompleteTextView(autocompleteTextViewAssignTo);

        mServerIdRandom=getSaltString();

    }

    /**
     * Builds seven characters, each picked from a 36-character alphabet of A to Z then 1 to 0.
     * nextFloat lies in [0,1), so the index runs from 0 to 35; for example 0.5 times 36 gives 18,
     * which is S. A new Random is made on each call.
     */
    protected String getSaltString() {
        String SALTCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
        StringBuilder saltStr = new StringBuilder();
        Random rnd = new Random();
        while (saltStr.length() < 7) { // length of the random string.
            // The truncating cast keeps the index below the alphabet length, so charAt stays in
            // range.
            int index = (int) (rnd.nextFloat() * SALTCHARS.length());
            saltStr.append(SALTCHARS.charAt(index));
        }
        return saltStr.toString();

    }
    /**
     * Caps the description at 350 characters and shows its live length. setFilters replaces any
     * filters already on the view. Text is anchored top-left while present and centred when empty,
     * and the counter is set red when the length reaches exactly 350.
     */
    private void descriptionChCount(EditText editTextIssueDescription) {
        editTextIssueDescription.setFilters(new InputFilter[]{new InputFilter.LengthFilter(350)});
        editTextIssueDescription.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the EditText's own length; inside onTextChanged it already holds the new
                // text, the same as s.
                String string = String.valueOf(editTextIssueDescription.length());
                mTVIssueDesCount.setText(string);
                if (s.length() > 0) {
                    editTextIssueDescription.setGravity(Gravity.START | Gravity.TOP);
                } else
                    editTextIssueDescription.setGravity(Gravity.CENTER);

                if (Integer.parseInt(string) == 350)
                    mTVIssueDesCount.setTextColor(Color.parseColor("#FF0000"));

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Same scheme as descriptionChCount for the title, with a 100-character cap and its own
     * counter, which is set red at exactly 100.
     */
    private void issueTitleChCount(EditText editTextIssueTitle) {
        editTextIssueTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        editTextIssueTitle.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String string = String.valueOf(editTextIssueTitle.length());
                mTVIssueTitleCount.setText(string);
                if (s.length() > 0) {
                    editTextIssueTitle.setGravity(Gravity.START | Gravity.TOP);
                } else
                    editTextIssueTitle.setGravity(Gravity.CENTER);

                if (Integer.parseInt(string) == 100)
                    mTVIssueTitleCount.setTextColor(Color.parseColor("#FF0000"));

            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }
    /**
     * Suggestions are Issue rows from getAssignToFromIssueTable, each shown with its toString by
     * ArrayAdapter. With null or empty data no adapter is set, and the field stays plain text
     * input.
     */
    private void setItemInAutoCompleteTextView(AutoCompleteTextView autoCompleteTextView) {
        List<Issue> data=LocalDatabase.getInstance().getAssignToFromIssueTable();
        if (data!=null && !data.isEmpty()){
            ArrayAdapter adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1,data);
            autoCompleteTextView.setAdapter(adapter);
            // The lambda's view parameter is the clicked row; its window token is used to close
            // the keyboard after a pick.
            autoCompleteTextView.setOnItemClickListener((parent, view, position, id) -> {
                Issue issue = (Issue) parent.getItemAtPosition(position);
                LogUtil.printLog("setting", "" + issue.getIssueAssignTo());
                InputMethodManager in = (InputMethodManager) requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            });
        }
    }

    /**
     * Loads projects, puts the placeholder at index 0, and sets an adapter and a listener that
     * copies the chosen Project, its name and its id into fields. For example, stored projects
     * [P1, P2] become [placeholder, P1, P2], and choosing position 2 sets mProjectInfo to P2.
     */
    private void setItemInProjectViseSpinner(Spinner spinnerAddIssueProjectVise, String from) {
        Project project=new Project();
        project.setProjectName(getString(R.string.select_project));
        mProjectInfoList = LocalDatabase.getInstance().getProject();
        // Placeholder first so position 0 reads as no project; validateProjectName compares
        // against this same string.
        mProjectInfoList.add(0,project);

        if (mProjectInfoList != null && !mProjectInfoList.isEmpty()) {

            mIssueProjectTypeAdapter = new IssueProjectTypeAdapter(requireActivity(), R.layout.spinner_row_issue_type,
                    R.id.textView_IssueType, mProjectInfoList);
        }

        spinnerAddIssueProjectVise.setAdapter(mIssueProjectTypeAdapter);
        spinnerAddIssueProjectVise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                mProjectInfo = mProjectInfoList.get(i);
                mProjectName = mProjectInfo.getProjectName();
                mProjectId = String.valueOf(mProjectInfo.getProjectId());
                mProjectInfo.getNewProjectId();
                LogUtil.printLog(TAG, "SelectedProjectId" + mProjectId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Preselects the first entry whose name equals the passed project's name, ignoring case. A
        // later entry with the same name is not chosen.
        if (from.equalsIgnoreCase("ProjectDetailFragment")) {
            for (int i = 0; i < mProjectInfoList.size(); i++) {
                if (mProjectInfoList.get(i).getProjectName().equalsIgnoreCase(mProjectInfo.getProjectName())) {
                    spinnerAddIssueProjectVise.setSelection(i);
                    break;
                }
            }
        }else if (from.equalsIgnoreCase("FragmentIssue")){
            // From FragmentIssue, a list holding only the placeholder means there are no stored
            // projects, so the spinner is locked.
            if(mProjectInfoList.size()==1) {
                spinnerAddIssueProjectVise.setEnabled(false);
                spinnerAddIssueProjectVise.setClickable(false);
            }
        }

    }

    /**
     * The category list is the stored tags wrapped by a not-applicable entry at index 0 and an
     * other entry at the end; for example tags [A, B] give [not applicable, A, B, other]. The
     * listener sets mCategoryType to the chosen entry's name, so the saved category is that name.
     */
    public void setItemInIssueCategoryTypeSpinner() {
        ManageTag category=new ManageTag();
        category.setName(getString(R.string.cat_other));

        ManageTag notApplicab=new ManageTag();
        notApplicab.setName(getString(R.string.notApplicable));

        mManageTagList = LocalDatabase.getInstance().getTag();
        mManageTagList.add(0,notApplicab);
        // Adding at size() appends, so other is always the last entry.
        mManageTagList.add(mManageTagList.size(),category);
        LogUtil.printLog(TAG, "manage tag "+mManageTagList.size());

        if (mManageTagList != null && !mManageTagList.isEmpty()) {

            mIssueManageTagAdapter = new IssueManageTagAdapter(getActivity(), R.layout.spinner_row_manage_tag,
                    R.id.textView_ManageTagType, mManageTagList);
        }
        spinnerIssueCategory.setAdapter(mIssueManageTagAdapter);
        spinnerIssueCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                ManageTag manageTag = mManageTagList.get(i);
                mCategoryType = manageTag.getName();

                LogUtil.printLog(TAG, "" + mProjectId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Builds the same list shape as setItemInIssueCategoryTypeSpinner. A fresh adapter and
     * listener replace the old ones, so the listener indexes the new list.
     */
    public void updateItemInIssueCategoryTypeSpinner() {
        ManageTag category=new ManageTag();
        category.setName(getString(R.string.cat_other));


        ManageTag notApplicab=new ManageTag();
        notApplicab.setName(getString(R.string.notApplicable));

        mManageTagList = LocalDatabase.getInstance().getTag();
        mManageTagList.add(0,notApplicab);

        mManageTagList.add(mManageTagList.size(),category);
        LogUtil.printLog(TAG, "manage tag "+mManageTagList.size());

        if (mManageTagList != null && !mManageTagList.isEmpty()) {

            mIssueManageTagAdapter = new IssueManageTagAdapter(getActivity(), R.layout.spinner_row_manage_tag,
                    R.id.textView_ManageTagType, mManageTagList);
        }
        spinnerIssueCategory.setAdapter(mIssueManageTagAdapter);
        mIssueManageTagAdapter.notifyDataSetChanged();
        spinnerIssueCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                ManageTag manageTag = mManageTagList.get(i);
                mCategoryType = manageTag.getName();
                LogUtil.printLog(TAG, "" + mProjectId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The status list comes straight from LocalDatabase with no placeholder. The listener keeps
     * the ManageStatus name at the selected index in mIssueType, and that becomes the saved issue
     * status.
     */
    public void setItemInIssueTypeSpinner() {
        List<ManageStatus> finalList = LocalDatabase.getInstance().getStatus();
        mIssueStatusTypeAdapter = new IssueStatusTypeAdapter(getActivity(), R.layout.spinner_row_issue_type,
                    R.id.textView_IssueType, finalList);
        spinnerIssueStatus.setAdapter(mIssueStatusTypeAdapter);

        spinnerIssueStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
               mIssueType=spinnerIssueStatus.getSelectedItem().toString();
                ManageStatus manageStatus = finalList.get(i);
                mIssueType = manageStatus.getName();
                LogUtil.printLog(TAG, "" + mIssueType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Same as setItemInIssueTypeSpinner with a newly read list. The new adapter and listener keep
     * the index lookup tied to that list.
     */
    public void updateItemInIssueTypeSpinner() {
        List<ManageStatus> finalList = LocalDatabase.getInstance().getStatus();
        mIssueStatusTypeAdapter = new IssueStatusTypeAdapter(getActivity(), R.layout.spinner_row_issue_type,
                    R.id.textView_IssueType, finalList);
        spinnerIssueStatus.setAdapter(mIssueStatusTypeAdapter);

        spinnerIssueStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                mIssueType=spinnerIssueStatus.getSelectedItem().toString();
                ManageStatus manageStatus = finalList.get(i);
                mIssueType = manageStatus.getName();
                LogUtil.printLog(TAG, "" + mIssueType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Each call re-reads the customisation. Title, description and assign-to are set to their
     * configured defaults only on the first call, so typed text in those fields is kept when the
     * menu is prepared again.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            mGeneralCustomization = new GeneralCustomization();
            mGeneralCustomization=Util.getIssueLable(requireActivity());
            mTVLabelAddNewIssueCreateDate.setEllipsize(TextUtils.TruncateAt.END);
            mTVLabelAddNewIssueCreateDate.setSingleLine(true);
            mTVLabelAddNewIssueDueDate.setEllipsize(TextUtils.TruncateAt.END);
            mTVLabelAddNewIssueDueDate.setSingleLine(true);


            // Labels and hints are built from the configured issue label; a label of Defect gives
            // the hint Defect title, the status label Defect Status and the heading Add new
            // Defect.
            mTVLabelAddNewIssueCreateDate.setText(mGeneralCustomization.getLabelRasidDate());
            mTVLabelAddNewIssueDueDate.setText(mGeneralCustomization.getLabelDueDate());
            mInputTypeIssueTitleHint.setHint(mGeneralCustomization.getLabelIssueLabel()+" title");
            mInputTypeIssueAssignHint.setHint(mGeneralCustomization.getLabelAssignTo());
            String addNewIssuesLabel =mGeneralCustomization.getLabelIssueLabel()+ " Status";
            mTVLabelAddNewIssueStatus.setText(addNewIssuesLabel);

            if (!mDefaultsApplied) {
                editTextIssueTitleDefault.setText(mGeneralCustomization.getDefaultIssueTitle());
                editTextIssueDesDefault.setText(mGeneralCustomization.getDefaultDescription());
            }

            String editTextAddnewissueTitle="Add new "+mGeneralCustomization.getLabelIssueLabel();
            textViewAddnewIssueTitle.setText(editTextAddnewissueTitle);

            if (!mDefaultsApplied) {
                autocompleteTextViewAssignTo.setText(mGeneralCustomization.getDefaultAssignTo());
                mDefaultsApplied = true;
            }



            // Single-photo mode is chosen only when getAddSingleImage equals false, ignoring case;
            // any other value shows all five slots. In this mode only slot one shows, without its
            // label, inside a centred strip 300 pixels wide.
            if (mGeneralCustomization.getAddSingleImage().equalsIgnoreCase("false")) {
                LogUtil.printLog(TAG, "add single image");
                linearimageupload1.setVisibility(View.VISIBLE);
                textViewLabelPhoto1.setVisibility(View.GONE);
                linearimageupload2.setVisibility(View.GONE);
                linearimageupload3.setVisibility(View.GONE);
                linearimageupload4.setVisibility(View.GONE);
                linearimageupload5.setVisibility(View.GONE);

                FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(300,
                        FrameLayout.LayoutParams.FILL_PARENT);
                imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;

                onemorelayout.setLayoutParams(imageLayoutParams);
            }else{
                LogUtil.printLog(TAG, "add multiple image");
                linearimageupload1.setVisibility(View.VISIBLE);
                textViewLabelPhoto1.setVisibility(View.VISIBLE);
                linearimageupload2.setVisibility(View.VISIBLE);
                linearimageupload3.setVisibility(View.VISIBLE);
                linearimageupload4.setVisibility(View.VISIBLE);
                linearimageupload5.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.FILL_PARENT);
                imageLayoutParams.gravity = Gravity.START;
                onemorelayout.setLayoutParams(imageLayoutParams);
            }



        }catch (Exception e){
            // Any exception, for example from a view that was never bound, is printed, and the
            // remaining steps in the block are skipped.
            e.printStackTrace();
        }


    }

    /**
     * menu_add_issue_db is reported as handled with no further action. Saving starts from the
     * ll_AddNewIssueDb tap in onClick.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.menu_add_issue_db) {

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order and stop at the first failure: project, then title, then photos.
     * Assignee and description are not checked here. The photo rule follows the mode from
     * onPrepareOptionsMenu: in single mode slot one must hold a bitmap, otherwise any one of the
     * five is enough.
     */
    private void submitForm() {
        if (!validateProjectName()) {
            return;
        }
        if (!validateIssueName()) {
            return;
        }
        if (mGeneralCustomization.getAddSingleImage().equalsIgnoreCase("false")){
            LogUtil.printLog(TAG, "add single image");

            if (sBitmapOne == null) {
                Util.showMsgDialog1(requireActivity(), "Image Required");
                return;
            }
        }else{
            LogUtil.printLog(TAG, "add multiple image");
            if (sBitmapOne == null && sBitmapTwo ==null && sBitmapThree==null && sBitmapFour==null && sBitmapFive==null) {
                Util.showMsgDialog1(requireActivity(), "Image Required");
                return;
            }
        }
        storeIssueInfoInDB();
    }

    /**
     * Re-reads the Project by spinner position, so the saved Project is the one shown, whatever
     * the listener last stored. The placeholder is rejected by a case-insensitive name match.
     * Needs the project list filled in onActivityCreated.
     */
    private boolean validateProjectName() {
        int position = spinnerAddIssueProjectVise.getSelectedItemPosition();
        mProjectInfo = mProjectInfoList.get(position);
        mProjectName = mProjectInfo.getProjectName();
        if (mProjectName.equalsIgnoreCase(getString(R.string.select_project))){
            setSpinnerError(spinnerAddIssueProjectVise);

            Util.showMsgDialog1(requireActivity(),"Please Select Project");
            return false;
        }
        return true;
    }

    /**
     * Marks the selected row. It focuses the spinner, sets an error on the row, turns its text
     * red, swaps in a prompt and opens the dropdown through performClick. A selected view that is
     * not a TextView is left unchanged.
     */
    private void setSpinnerError(Spinner mAccessPermission) {
        View selectedView = mAccessPermission.getSelectedView();
        if (selectedView instanceof TextView) {
            mAccessPermission.requestFocus();
            TextView selectedTextView = (TextView) selectedView;
            selectedTextView.setError("error");
            selectedTextView.setTextColor(Color.RED);
            selectedTextView.setText("Please Select Project");
            mAccessPermission.performClick();
        }
    }


    /**
     * A blank or whitespace-only title shows the error text and returns false; otherwise the text
     * and the layout error are cleared. Gravity becomes START either way. This runs in
     * afterTextChanged, after the counter watcher's onTextChanged, so it overrides that centring.
     */
    private boolean validateIssueName() {
        if (editTextIssueTitle.getText().toString().trim().isEmpty()) {
            errorIssueName.setText(getString(R.string.err_msg_issue_title));
            editTextIssueTitle.setGravity(Gravity.START);
            return false;
        } else {
            errorIssueName.setText("");
            editTextIssueTitle.setGravity(Gravity.START);
            inputTypeIssueTitle.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Same pattern for the assignee. Blank input returns false without writing any error text;
     * otherwise the error view and the layout error are cleared.
     */
    private boolean validateIssueAssignTo() {
        if (autocompleteTextViewAssignTo.getText().toString().trim().isEmpty()) {
            autocompleteTextViewAssignTo.setGravity(Gravity.START);
            return false;
        } else {
            errorIssueAssignTo.setText("");
            autocompleteTextViewAssignTo.setGravity(Gravity.START);
            inputTypeIssueAssignTo.setErrorEnabled(false);
        }
        return true;
    }


    /**
     * Same pattern for the description. Blank input returns false; otherwise its error view and
     * layout error are cleared.
     */
    private boolean validateIssueDes() {
        if (editTextIssueDescription.getText().toString().trim().isEmpty()) {
            editTextIssueDescription.setGravity(Gravity.START);
            return false;
        } else {
            errorIssueDes.setText("");
            editTextIssueDescription.setGravity(Gravity.START);
            inputTypeIssueDes.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * ButterKnife routes every listed view here. A capture tap records sCaptureType first, then on
     * API 23 and above goes through requestPermission, and below that straight to
     * loadProjectImage. Any exception in a branch is printed and swallowed.
     */
    @OnClick({R.id.editText_IssueDateRaised, R.id.editText_IssueDateFix, R.id.ll_AddNewIssueDb
            , R.id.imageView_CaptureIssueOneImgeByCamera, R.id.imageView_CaptureIssueOneImgeByGallery
            , R.id.imageView_CaptureIssueTwoImageByCamera, R.id.imageView_CaptureIssueTwoImageByGallery
            , R.id.imageView_CaptureIssueThreeImgeByCamera, R.id.imageView_CaptureIssueThreeImgeByGallery
            , R.id.imageView_CaptureIssueFourImgeByCamera, R.id.imageView_CaptureIssueFourImgeByGallery
            , R.id.imageView_CaptureIssueFiveImgeByCamera, R.id.imageView_CaptureIssueFiveImgeByGallery
            , R.id.imageView_ZoomIssueFourImage, R.id.imageView_ZoomIssueFiveImage
            , R.id.imageView_ZoomIssueThreeImage, R.id.imageView_ZoomIssueTwoImage
            , R.id.imageView_ZoomIssueOneImage, R.id.ll_BackAddNewIssue
            , R.id.imageView_EditIssueOneImage, R.id.imageView_EditIssueTwoImage})

    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // The tag tells setIssueRaisedDate which text view gets the picked date.
                case R.id.editText_IssueDateRaised:
                    LogUtil.printLog(TAG,"raisd");
                    setIssueRaisedDate("create");
                    break;
                case R.id.editText_IssueDateFix:
                    LogUtil.printLog(TAG,"rix");
                    setIssueRaisedDate("fix");
                    break;

                // Back hides the keyboard and pops one entry, but only when the back stack is not
                // empty.
                case R.id.ll_BackAddNewIssue:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        requireActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                    break;

                case R.id.ll_AddNewIssueDb:{
                    Util.hideSoftKeyBoard(requireActivity(), view);
                    submitForm();
                }
                break;


                // Slot one has no prerequisite, unlike slots two to five.
                case R.id.imageView_CaptureIssueOneImgeByCamera:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    sCaptureType = "CaptureIssueOneByCamera";
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermission();
                    } else
                        loadProjectImage();
                    break;


                case R.id.imageView_CaptureIssueOneImgeByGallery:
                    sCaptureType = "CaptureIssueOneByGallery";
                    Util.hideSoftKeyBoard(getActivity(), view);
                    if (Build.VERSION.SDK_INT >= 23) {
                        requestPermission();
                    } else
                        loadProjectImage();
                    break;

                case R.id.imageView_CaptureIssueTwoImageByCamera:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    sCaptureType = "CaptureIssueTwoByCamera";
                    // Slot two opens only after slot one's name has left its placeholder;
                    // otherwise a toast asks for the earlier photo. Slots three to five follow the
                    // same rule with the slot before them.
                    if (!sIssueImageOneName.equalsIgnoreCase("issueImageOne")) {

                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermission();
                        } else
                            loadProjectImage();
                    } else {
                        Toast.makeText(getActivity(), R.string.first, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.imageView_CaptureIssueTwoImageByGallery:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    sCaptureType = "CaptureIssueTwoByGallery";
                    if (!sIssueImageOneName.equalsIgnoreCase("issueImageOne")) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermission();
                        } else
                            loadProjectImage();
                    } else {
                        Toast.makeText(getActivity(), R.string.first, Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.imageView_CaptureIssueThreeImgeByCamera:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    sCaptureType = "CaptureIssueThreeByCamera";
                    if (!sIssueImageTwoName.equalsIgnoreCase("issueImageTwo")) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermission();
                        } else
                            loadProjectImage();
                    } else {
                        Toast.makeText(getActivity(), R.string.second, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.imageView_CaptureIssueThreeImgeByGallery:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    sCaptureType = "CaptureIssueThreeByGallery";
                    if (!sIssueImageTwoName.equalsIgnoreCase("issueImageTwo")) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermission();
                        } else
                            loadProjectImage();
                    } else {
                        Toast.makeText(getActivity(), R.string.second, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.imageView_CaptureIssueFourImgeByCamera:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    sCaptureType = "CaptureIssueFourByCamera";
                    if (!sIssueImageThreeName.equalsIgnoreCase("issueImageThree")) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermission();
                        } else
                            loadProjectImage();
                    } else {
                        Toast.makeText(getActivity(), R.string.third, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.imageView_CaptureIssueFourImgeByGallery:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    sCaptureType = "CaptureIssueFourByGallery";
                    if (!sIssueImageThreeName.equalsIgnoreCase("issueImageThree")) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermission();
                        } else
                            loadProjectImage();
                    } else {
                        Toast.makeText(getActivity(), R.string.third, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.imageView_CaptureIssueFiveImgeByCamera:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    sCaptureType = "CaptureIssueFiveByCamera";
                    if (!sIssueImageFourName.equalsIgnoreCase("issueImageFour")) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermission();
                        } else
                            loadProjectImage();
                    } else {
                        Toast.makeText(requireActivity(), R.string.fourth, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.imageView_CaptureIssueFiveImgeByGallery:
                    Util.hideSoftKeyBoard(getActivity(), view);
                    sCaptureType = "CaptureIssueFiveByGallery";
                    if (!sIssueImageFourName.equalsIgnoreCase("issueImageFour")) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermission();
                        } else
                            loadProjectImage();
                    } else {
                        Toast.makeText(getActivity(), R.string.fourth, Toast.LENGTH_SHORT).show();
                    }
                    break;

                // The static zoom key is set before the dialog is built because
                // DFragment.onCreateView reads it to choose the slot view. A slot still on its
                // placeholder name gets a toast instead.
                case R.id.imageView_ZoomIssueOneImage:
                    LogUtil.printLog(TAG, "ZoomIssueOneImage");
                    zoom = "zoomImage1";
                    if (!sIssueImageOneName.equals("issueImageOne")) {
                        if (getFragmentManager() != null) {
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.enter_from_right,
                                    R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            DFragment dFragment = new DFragment();
                            // Show DialogFragment
                            dFragment.show(ft, "txn_tag");
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imageView_ZoomIssueTwoImage:
                    LogUtil.printLog(TAG, "ZoomIssueTwoImage");
                    zoom = "zoomImage2";
                    if (!sIssueImageTwoName.equals("issueImageTwo")) {
                        if (getFragmentManager() != null) {
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.enter_from_right,
                                    R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            DFragment dFragment = new DFragment();
                            // Show DialogFragment
                            dFragment.show(ft, "txn_tag");
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imageView_ZoomIssueThreeImage:
                    LogUtil.printLog(TAG, "ZoomIssueTwoImage");
                    zoom = "zoomImage3";
                    if (!sIssueImageThreeName.equals("issueImageThree")) {
                        if (getFragmentManager() != null) {
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.enter_from_right,
                                    R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            DFragment dFragment = new DFragment();
                            // Show DialogFragment
                            dFragment.show(ft, "txn_tag");
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imageView_ZoomIssueFourImage:
                    LogUtil.printLog(TAG, "ZoomIssueTwoImage");
                    zoom = "zoomImage4";
                    if (!sIssueImageFourName.equals("issueImageFour")) {
                        if (getFragmentManager() != null) {
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.enter_from_right,
                                    R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            DFragment dFragment = new DFragment();
                            // Show DialogFragment
                            dFragment.show(ft, "txn_tag");
                        }
                    } else {
                        Toast.makeText(getActivity(), "No Image Available", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.imageView_ZoomIssueFiveImage:
                    LogUtil.printLog(TAG, "ZoomIssueTwoImage");
                    zoom = "zoomImage5";
                    if (!sIssueImageFiveName.equals("issueImageFive")) {
                        if (getFragmentManager() != null) {
                            FragmentTransaction ft = getFragmentManager().beginTransaction();
                            ft.setCustomAnimations(R.anim.enter_from_right,
                                    R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                            DFragment dFragment = new DFragment();
                            // Show DialogFragment
                            dFragment.show(ft, "txn_tag");
                        }
                    } else {
                        Toast.makeText(mContext, "No Image Available", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }catch (Exception  e) {
            e.printStackTrace();
        }

    }

    /**
     * Goes straight to loadProjectImage only when camera, write-storage and read-storage are all
     * granted. Otherwise it asks for all three under PERMISSION_REQUEST_CODE, and the flow resumes
     * in onRequestPermissionsResult.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if ((requireActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) &&
                    (requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                    (requireActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                loadProjectImage();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        }
    }
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Resumes the pending capture only when all three results are granted, checked in the same
     * order as the request array. A denial leaves the tap with no effect, and sCaptureType keeps
     * its value until the next tap.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    loadProjectImage();
                }
                break;

        }
    }

    /**
     * Dispatches on sCaptureType: the five Gallery values open the picker and the five Camera
     * values open the camera. Any other value, including the initial empty string, does nothing.
     */
    private void loadProjectImage() {
        if (sCaptureType.equals("CaptureIssueOneByGallery") || sCaptureType.equals("CaptureIssueTwoByGallery")
                || sCaptureType.equals("CaptureIssueThreeByGallery") || sCaptureType.equals("CaptureIssueFourByGallery")
                || sCaptureType.equals("CaptureIssueFiveByGallery")) {
            galleryIntent();
        }
        if (sCaptureType.equals("CaptureIssueOneByCamera") || sCaptureType.equals("CaptureIssueTwoByCamera")
                || sCaptureType.equals("CaptureIssueThreeByCamera") || sCaptureType.equals("CaptureIssueFourByCamera")
                || sCaptureType.equals("CaptureIssueFiveByCamera")) {
            cameraIntent();
        }
    }

    /**
     * Request codes that tell onActivityResult which intent returned.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * Uri the camera writes to, or the one the gallery returned. It is saved across recreation and
     * read by both result handlers.
     */
    private Uri path;

    /**
     * Stores path under capture_path only when it is set; onActivityCreated reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (path != null)
            outState.putParcelable("capture_path", path);
    }

    /**
     * ACTION_GET_CONTENT for any image type, wrapped in a chooser. The result returns to this
     * fragment's onActivityResult with SELECT_FILE.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Gets the target Uri from Util.getOutputPhotoFile and passes it as EXTRA_OUTPUT, so the photo
     * is written there and path, not the result Intent, locates it.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        path = Util.getOutputPhotoFile(requireActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, path);
        startActivityForResult(intent, REQUEST_CAMERA);

    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick or capture does nothing. A gallery result
     * needs a non-null Intent for its data Uri. A camera result goes ahead even with a null
     * Intent, since only path is read.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                if (intent != null)
                    onSelectFromGalleryResult(intent);
            }
            if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(intent);

        }

    }

    /**
     * Replaces path with the picked Uri and opens IssueImageEdit with its string form, a from
     * marker and edit set to no. The slot to fill is not in the extras; it exists only in the
     * static sCaptureType.
     */
    private void onSelectFromGalleryResult(Intent data) {
        path = data.getData();
        Intent intent = new Intent(getActivity(), IssueImageEdit.class);
        intent.putExtra("image_path", path.toString());
        intent.putExtra("from", "AddNewissueFragment");
        intent.putExtra("edit", "no");
        requireActivity().startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Same hand-off for a camera shot, using the saved path and adding an image extra.
     */
    private void onCaptureImageResult(Intent data) {
        Intent intent = new Intent(getActivity(), IssueImageEdit.class);
        intent.putExtra("image_path", path.toString());
        intent.putExtra("from", "AddNewissueFragment");
        intent.putExtra("image", "image");
        intent.putExtra("edit", "no");
        startActivity(intent);
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Shrinks by whole-number ratios from integer division. A width over the limit divides the
     * height by width/limit; if the height is still over its limit, the width is divided by
     * height/limit and the limit becomes the height. Example 1000x800 into 300x300: ratio 3 gives
     * height 266, under 300, so the result is 300x266. Example 400x1200 into 300x300: ratio 1
     * keeps 1200, then ratio 4 gives width 100, so the result is 100x300.
     */
    private Bitmap getScaledBitmap(Bitmap bitmap, int width, int height) {
        int bitmap_width = bitmap.getWidth();
        int bitmap_height = bitmap.getHeight();
        int scaled_height;
        int raiot;
        if (bitmap_width > width && (raiot = bitmap_width / width) > 0) {
            scaled_height = bitmap_height / raiot;
        } else {
            width = bitmap_width;
            scaled_height = bitmap_height;
        }
        if (scaled_height > height && (raiot = bitmap_height / height) > 0) {
            width = bitmap_width / raiot;
        } else {
            height = scaled_height;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Asks for the soft keyboard only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            requireActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Opens a picker set to today. On a pick it formats the date with the configured format and
     * writes it to the raised or fix text view, as the tag says; storeIssueInfoInDB later reads
     * those views. The month is written as monthOfYear + 1 because the picker counts months from
     * 0, so January arrives as 0 and is written as 1.
     */
    private void setIssueRaisedDate(final String date) {

        Calendar calendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                (view, year, monthOfYear, dayOfMonth) -> {
                    mSelectedTime = mSelectedTime + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

                    mSelectedTimeToSend = mSelectedTime;
                    Calendar newDate = Calendar.getInstance();
                    newDate.set(year, monthOfYear, dayOfMonth);
                    String selectedDate =DateUtil.changeDatePickerDateFormat(newDate.getTime(),mGeneralCustomization.getLabelDateFormat());
                    if (date.equals("create")) {
                        textViewIssueDateRaised.setText(selectedDate);
                    }
                    if (date.equals("fix")) {
                        textViewIssueDateFix.setText(selectedDate);
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The dialog shows only when a fragment manager is available. Any failure is shown as a
        // long toast with the exception text.
        try {
            if (getFragmentManager() != null) {
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Shows one slot's bitmap enlarged. Being static, it cannot reach the outer fragment, so it
     * reads the static zoom key and the static slot ImageViews and casts the slot's drawable to
     * BitmapDrawable. If no key matches, bitmap stays null and the view is cleared.
     */
    public static class DFragment extends DialogFragment {
        Bitmap bitmap;
        ImageView imageViewZoom;
        LinearLayout llRemoveDialog;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.zoom_image, container, false);
            getDialog().setTitle("DialogFragment Tutorial");
            imageViewZoom = (ImageView) rootView.findViewById(R.id.imageView_Zoom);
            llRemoveDialog = rootView.findViewById(R.id.ll_RemoveDialog);
            // Each key is tested in turn, and only the matching slot's drawable is read.
            if (zoom.equalsIgnoreCase("zoomImage1")) {

                bitmap = ((BitmapDrawable) imageViewIssueImageOne.getDrawable()).getBitmap();
            }

            if (zoom.equalsIgnoreCase("zoomImage2")) {
                bitmap = ((BitmapDrawable) imageViewIssueImageTwo.getDrawable()).getBitmap();
            }

            if (zoom.equalsIgnoreCase("zoomImage3")) {
                bitmap = ((BitmapDrawable) imageViewIssueImageThree.getDrawable()).getBitmap();
            }

            if (zoom.equalsIgnoreCase("zoomImage4")) {
                bitmap = ((BitmapDrawable) imageViewIssueImageFour.getDrawable()).getBitmap();
            }

            if (zoom.equalsIgnoreCase("zoomImage5")) {
                bitmap = ((BitmapDrawable) imageViewIssueImageFive.getDrawable()).getBitmap();
            }

            imageViewZoom.setImageBitmap(bitmap);
            // Closing clears zoom so the next dialog cannot reuse an old key.
            llRemoveDialog.setOnClickListener(view -> {
                zoom = "";
                dismiss();
            });

            return rootView;
        }
    }
    /**
     * Key such as zoomImage3 naming the slot DFragment shows. onClick sets it, and the dialog's
     * remove control clears it.
     */
    public static String zoom = "";

    /**
     * The static slot names and bitmaps outlive this instance, so they are reset here. Otherwise
     * the next form would start with slots already counted as filled, and old bitmaps would be
     * saved with the new issue.
     */
    @Override
    public void onDestroy() {
        sIssueImageOneName = "issueImageOne";
        sBitmapOne = null;
        sIssueImageTwoName = "issueImageTwo";
        sBitmapTwo = null;
        sIssueImageThreeName = "issueImageThree";
        sBitmapThree = null;
        sIssueImageFourName = "issueImageFour";
        sBitmapFour = null;
        sIssueImageFiveName = "issueImageFive";
        sBitmapFive = null;
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Collects the form values and starts InsertIssueInfoTask. Every slash is removed from the
     * title, so A/B becomes AB. Dates are read from the text views and converted from the
     * configured display format with DateUtil.convertDateyyyyMMdd. Argument order must match
     * value[] in doInBackground: 0 is add_issue, 1 to 7 are title, assignee, status, category,
     * raised date, fix date and description, and 8 is the random server id.
     */
    public void storeIssueInfoInDB() {
        String strTitle = editTextIssueTitle.getText().toString().replaceAll("/","");
        String strAssignTo = autocompleteTextViewAssignTo.getText().toString();
        String strIssueType = mIssueType;
        String strCategoryType = mCategoryType;
        String strIssueDateRaised = textViewIssueDateRaised.getText().toString();
        String strDateRaised=DateUtil.convertDateyyyyMMdd(mGeneralCustomization.getLabelDateFormat(),strIssueDateRaised);
        String strIssueDateFix = textViewIssueDateFix.getText().toString();
        String strDateFix=DateUtil.convertDateyyyyMMdd(mGeneralCustomization.getLabelDateFormat(),strIssueDateFix);
        String strProjectDes = editTextIssueDescription.getText().toString();
        new InsertIssueInfoTask().execute("add_issue", strTitle, strAssignTo, strIssueType, strCategoryType, strDateRaised
                , strDateFix, strProjectDes,mServerIdRandom);
    }
    /**
     * Builds a one-item SyncSnagRequest for the issue's project and enqueues it. It is called from
     * InsertIssueInfoTask.doInBackground; enqueue returns at once and the callback arrives later.
     * A null issue sends nothing.
     */
    private void setSyncSnagApi(Issue snagData) {
        if (snagData!=null){
            LogUtil.printLog(TAG, "issue :- "+snagData);
            // Unix time in seconds by integer division; for example 12,345 ms becomes 12.
            long currentTimeSeconds = System.currentTimeMillis() / 1000L;
            SnagInfoItem item = new SnagInfoItem();
            item.setPName(snagData.getProjectName());
            item.setRaisedDate(snagData.getIssueDateRaised());
            item.setDueDate(snagData.getIssueDateFix());
            item.setAssignTo(snagData.getIssueAssignTo());
            item.setStatus(snagData.getIssueStatus());
            item.setTitle(snagData.getIssueTitle());
            item.setCategory(snagData.getIssueCategory());
            item.setItemDesc(snagData.getIssueDes());
            item.setItemUnixTime(String.valueOf(currentTimeSeconds));
            item.setSnagServerid(snagData.getServerId());
            // Kept in a field so the callback can key its LocalDatabase updates on it.
            mServerId=snagData.getServerId();

            List<ImagesItem> imagesItemList = new ArrayList<>();

            // Each slot's file is its stored folder plus a slash plus its name. mImages5 holds
            // slot four and mImages4 holds slot five. Items are appended for slots one, two,
            // three, four, five in that order, skipping empty encodings, so the list holds between
            // zero and five entries.
            String mImages = ImageUtil.getBase64images(snagData.getIssueImagePathOne()+"/"+snagData.getIssueImageOneName());
            String mImages2 = ImageUtil.getBase64images(snagData.getIssueImagePathTwo() + "/" + snagData.getIssueImageTwoName());
            String mImages3 = ImageUtil.getBase64images(snagData.getIssueImagePathThree() + "/" + snagData.getIssueImageThreeName());
            String mImages5 = ImageUtil.getBase64images(snagData.getIssueImagePathFour() + "/" + snagData.getIssueImageFourName());
            String mImages4 = ImageUtil.getBase64images(snagData.getIssueImagePathFive() + "/" + snagData.getIssueImageFiveName());

            if (!mImages.isEmpty()) {
                ImagesItem imagesItem = new ImagesItem();
                // Each encoding is sent as a JPEG data URI.
                imagesItem.setImagesData("data:image/jpeg;base64," + mImages);
                imagesItemList.add(imagesItem);
            }
            if (!mImages2.isEmpty()) {
                ImagesItem imagesItem = new ImagesItem();
                imagesItem.setImagesData("data:image/jpeg;base64," + mImages2);
                imagesItemList.add(imagesItem);
            }
            if (!mImages3.isEmpty()) {
                ImagesItem imagesItem1 = new ImagesItem();
                imagesItem1.setImagesData("data:image/jpeg;base64," + mImages3);
                imagesItemList.add(imagesItem1);
            }
            if (!mImages5.isEmpty()) {
                ImagesItem imagesItem1 = new ImagesItem();
                imagesItem1.setImagesData("data:image/jpeg;base64," + mImages5);
                imagesItemList.add(imagesItem1);
            }
            if (!mImages4.isEmpty()) {
                ImagesItem imagesItem1 = new ImagesItem();
                imagesItem1.setImagesData("data:image/jpeg;base64," + mImages4);
                imagesItemList.add(imagesItem1);
            }

            item.setImages(imagesItemList);

            List<SnagInfoItem> snagInfoItemList = new ArrayList<>();
            snagInfoItemList.add(item);

            SyncSnagRequest request = new SyncSnagRequest();
            request.setProjectId(snagData.getProjectId());
            request.setSnagInfo(snagInfoItemList);
            LogUtil.printLog(TAG, "Add New Issue Fragment");
            RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).setProjectSyncSnag(request).enqueue(new Callback<SyncSnagReponse>() {
                @Override
                public void onResponse(Call<SyncSnagReponse> call, Response<SyncSnagReponse> response) {
                    try {
                        if (response.body() != null) {
                            SyncSnagReponse mSyncSnagReponse = response.body();
                            // The status string is parsed as an int. On 200 the row found by
                            // mServerId is marked synced (1) and takes each response item's snag
                            // id, project id, server id and image ids, and then the server copies
                            // are fetched. Any other number marks it 0. A non-numeric status
                            // throws and is caught below.
                            if (Integer.parseInt(mSyncSnagReponse.getStatus()) == 200) {
                                LocalDatabase.getInstance().updateSnagSyncStatus(mServerId,1);
                                List<SyncResponseItems> responseItemsList = mSyncSnagReponse.getResponse();
                                for (int i = 0; i < responseItemsList.size(); i++) {
                                    List<ImagesIdarrayItem> imagesItemList1 = responseItemsList.get(i).getImagesIdarrayItems();
                                    LocalDatabase.getInstance().updateSnagData(mServerId,responseItemsList.get(i).getSnagId(), String.valueOf(responseItemsList.get(i).getProjctId()), responseItemsList.get(i).getSnagServerid(), imagesItemList1);
                                }
                                // Handed to AddServerIssueInfoTask through this field.
                                addServerSnagDataList = responseItemsList;
                                new AddServerIssueInfoTask().execute();

                            }else{
                                LocalDatabase.getInstance().updateSnagSyncStatus(mServerId,0);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SyncSnagReponse> call, Throwable t) {
                    // On failure a retry message is shown only while a context is attached. The
                    // row keeps the sync status 0 it was inserted with.
                    if (mContext!=null)
                        Util.showMsgDialog1(mContext, mContext.getString(R.string.msg_try_again_later));
                }
            });
        }


    }

    /**
     * Fetches one issue by item id and project id. On status 200 with data, it inserts that issue
     * as a new local row marked synced (1) and not deleted. Null ids send nothing.
     */
    private void SnagDetailsApi(String snagId,String projectId) {
        if (snagId!=null && projectId!=null){

            SnagDetailsRequest snagDetailsRequest=new SnagDetailsRequest();
            // Both ids are parsed as ints before the call is made; a non-numeric id throws
            // NumberFormatException to the caller.
            snagDetailsRequest.setItemId(Integer.parseInt(snagId));
            snagDetailsRequest.setProjectId(Integer.parseInt(projectId));

            RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).getSnagDetails(snagDetailsRequest).enqueue(new Callback<SnagDetailsResponse>() {
                @Override
                public void onResponse(Call<SnagDetailsResponse> call, Response<SnagDetailsResponse> response) {
                    try {
                        if (response.body() != null) {
                            SnagDetailsResponse snagDetailsResponse=response.body();
                            if (Integer.parseInt(snagDetailsResponse.getStatus()) == 200) {

                                     SnagDetailDataItem snagDetailDataItem=snagDetailsResponse.getData();
                                if (snagDetailDataItem!=null) {
                                    Issue mIssue=new Issue();
                                    mIssue.setIssueItemId(snagDetailDataItem.getItemId());
                                    mIssue.setProjectId(Integer.parseInt(snagDetailDataItem.getProjectId()));
                                    mIssue.setIssueTitle(snagDetailDataItem.getTitle());
                                    mIssue.setProjectName(snagDetailDataItem.getProjectName());
                                    mIssue.setIssueAssignTo(snagDetailDataItem.getAssignTo());
                                    mIssue.setIssueStatus(snagDetailDataItem.getStatus());
                                    mIssue.setIssueCategory(snagDetailDataItem.getCategory());
                                    mIssue.setIssueDateRaised(snagDetailDataItem.getRaisedDate());
                                    mIssue.setIssueDateFix(snagDetailDataItem.getDueDate());
                                    mIssue.setIssueDes(snagDetailDataItem.getItemDesc());
                                    mIssue.setIssueItemId(snagDetailDataItem.getItemId());
                                    mIssue.setServerId(snagDetailDataItem.getSnagServerId());
                                    mIssue.setSnagStatus(1);
                                    mIssue.setIsDeleted("0");
                                    List<SnagDetailsItemImages> snagDetailsItemImagesList = snagDetailDataItem.getItemImagesList();

                                    // Images map by position onto the five slots. A sixth or later
                                    // image is ignored, and a shorter list leaves the later slots
                                    // unset.
                                    for (int k = 0; k < snagDetailsItemImagesList.size(); k++) {

                                        if (k==0){
                                            mIssue.setIssueImageOneName(snagDetailsItemImagesList.get(k).getImgName());
                                            mIssue.setIssueImagePathOne(snagDetailsItemImagesList.get(k).getImgUrl());
                                            mIssue.setIssueImageOneId(snagDetailsItemImagesList.get(k).getImgId());
                                        }
                                        if (k==1){
                                            mIssue.setIssueImageTwoName(snagDetailsItemImagesList.get(k).getImgName());
                                            mIssue.setIssueImagePathTwo(snagDetailsItemImagesList.get(k).getImgUrl());
                                            mIssue.setIssueImageTwoId(snagDetailsItemImagesList.get(k).getImgId());
                                        }

                                        if (k==2){
                                            mIssue.setIssueImageThreeName(snagDetailsItemImagesList.get(k).getImgName());
                                            mIssue.setIssueImagePathThree(snagDetailsItemImagesList.get(k).getImgUrl());
                                            mIssue.setIssueImageThreeId(snagDetailsItemImagesList.get(k).getImgId());
                                        }
                                        if (k==3){
                                            mIssue.setIssueImageFourName(snagDetailsItemImagesList.get(k).getImgName());
                                            mIssue.setIssueImagePathFour(snagDetailsItemImagesList.get(k).getImgUrl());
                                            mIssue.setIssueImageFourId(snagDetailsItemImagesList.get(k).getImgId());
                                        }
                                        if (k==4){
                                            mIssue.setIssueImageFiveName(snagDetailsItemImagesList.get(k).getImgName());
                                            mIssue.setIssueImagePathFive(snagDetailsItemImagesList.get(k).getImgUrl());
                                            mIssue.setIssueImageFiveId(snagDetailsItemImagesList.get(k).getImgId());
                                        }
                                    }
                                    try {
                                        // Insert errors are printed and not reported to the user.
                                        LocalDatabase.getInstance().addProjectIssue(mIssue);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<SnagDetailsResponse> call, Throwable t) {
                    Util.showMsgDialog(mContext, mContext.getString(R.string.msg_try_again_later));
                }
            });
        }

    }

    /**
     * Saves the issue off the main thread. It shows the progress dialog, builds the Issue from the
     * string arguments and the static slot state, writes the image files, inserts the row and
     * starts the sync when online. Then, on the main thread, it refreshes other screens and
     * leaves.
     */
    private class InsertIssueInfoTask extends AsyncTask<String, Void, String> {
        Issue mIssue = new Issue();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... value) {

            if (value[0].equals("add_issue")) {

                mIssue.setIssueTitle(value[1]);
                mIssue.setIssueAssignTo(value[2]);
                mIssue.setIssueStatus(value[3]);
                mIssue.setIssueCategory(value[4]);
                mIssue.setIssueDateRaised(value[5]);
                mIssue.setIssueDateFix(value[6]);
                mIssue.setIssueDes(value[7]);
                mIssue.setServerId(value[8]);
                // A new row starts unsynced (0); the setSyncSnagApi callback sets it to 1 on
                // success.
                mIssue.setSnagStatus(0);
                mIssue.setIsDeleted("0");
                // Project id resolution. A local row with a non-null newProjectId other than "0"
                // wins and is parsed as an int. A null newProjectId falls back to the local
                // project id, and so does a "0" value. No matching row leaves the issue's project
                // id unset.
                List<Project> mProjectList=LocalDatabase.getInstance().getProjectById(mProjectInfo.getProjectId());
                if (mProjectList.size()>0){
                    if (mProjectList.get(0).getNewProjectId()!=null){
                        if (!mProjectList.get(0).getNewProjectId().equals("0")){
                            mIssue.setProjectId(Integer.parseInt(mProjectList.get(0).getNewProjectId()));
                        }else{
                            mIssue.setProjectId(mProjectInfo.getProjectId());
                        }
                    }else{
                        mIssue.setProjectId(mProjectInfo.getProjectId());
                    }
                }
                mIssue.setProjectName(mProjectInfo.getProjectName());

                // A slot is written only when it has both a bitmap and a renamed slot. Its folder
                // comes from FileUtil.getImageStorePath under the configured internal path and is
                // created if missing; then the bitmap is stored under the slot name.
                if (sBitmapOne != null) {
                    if (!sIssueImageOneName.equals("issueImageOne")) {
                        mIssue.setIssueImageOneName(sIssueImageOneName);
                        String mImagePath=FileUtil.getImageStorePath(requireActivity(),mGeneralCustomization.getInternalPath(),sIssueImageOneName);
                        File file = new File(mImagePath);
                        mIssue.setIssueImagePathOne(mImagePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        FileUtil.storeImage(file, sIssueImageOneName, sBitmapOne);
                    }
                }
                if (sBitmapTwo != null) {
                    if (!sIssueImageTwoName.equals("issueImageTwo")) {
                        mIssue.setIssueImageTwoName(sIssueImageTwoName);
                        String mImagePath=FileUtil.getImageStorePath(getActivity(),mGeneralCustomization.getInternalPath(),sIssueImageTwoName);
                        File file = new File(mImagePath);
                        mIssue.setIssueImagePathTwo(mImagePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        FileUtil.storeImage(file, sIssueImageTwoName, sBitmapTwo);

                    }
                }
                if (sBitmapThree != null) {
                    if (!sIssueImageThreeName.equals("issueImageThree")) {
                        mIssue.setIssueImageThreeName(sIssueImageThreeName);
                        String mImagePath=FileUtil.getImageStorePath(getActivity(),mGeneralCustomization.getInternalPath(),sIssueImageThreeName);
                        File file = new File(mImagePath);
                        mIssue.setIssueImagePathThree(mImagePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        FileUtil.storeImage(file, sIssueImageThreeName, sBitmapThree);

                    }
                }
                if (sBitmapFour != null) {
                    if (!sIssueImageFourName.equals("issueImageFour")) {
                        mIssue.setIssueImageFourName(sIssueImageFourName);
                        String mImagePath=FileUtil.getImageStorePath(getActivity(),mGeneralCustomization.getInternalPath(),sIssueImageFourName);
                        File file = new File(mImagePath);
                        mIssue.setIssueImagePathFour(mImagePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        FileUtil.storeImage(file, sIssueImageFourName, sBitmapFour);
                    }
                }
                if (sBitmapFive != null) {
                    if (!sIssueImageFiveName.equals("issueImageFive")) {
                        mIssue.setIssueImageFiveName(sIssueImageFiveName);
                        String mImagePath=FileUtil.getImageStorePath(getActivity(),mGeneralCustomization.getInternalPath(),sIssueImageFiveName);
                        File file = new File(mImagePath);
                        mIssue.setIssueImagePathFive(mImagePath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        FileUtil.storeImage(file, sIssueImageFiveName, sBitmapFive);
                    }
                }
                try {
                    // The order id is one past the project's current maximum, so a maximum of 4
                    // gives 5. It uses the project id resolved above; with no matching project row
                    // it uses whatever the Issue holds unset.
                    int mOrderId=LocalDatabase.getInstance().getMaxIssueOrderId(mIssue.getProjectId())+1;
                    mIssue.setIssueOrderId(mOrderId);
                    LocalDatabase.getInstance().addProjectIssue(mIssue);
                    // Sync starts only when NetworkCheck reports internet; otherwise the row stays
                    // local with status 0.
                    if (NetworkCheck.isInternetAvailable(requireActivity()))
                        setSyncSnagApi(mIssue);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Returns the same text whether or not the insert succeeded; failures are only
            // printed.
            return "Issue inserted";
        }

        /**
         * Tells a ProjectDetailFragment tagged project_detail to refresh. Then it refreshes the
         * first FragmentIssue among the activity's fragments, skipping the last entry of the list;
         * with three fragments only indices 0 and 1 are checked. Last it sets sIssueInsert, closes
         * the dialog, deletes the temp file and pops one back-stack entry.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getFragmentManager() != null) {
                Fragment fragment = getFragmentManager().findFragmentByTag("project_detail");
                if (fragment instanceof ProjectDetailFragment) {
                    ((ProjectDetailFragment) fragment).notifyFragment();

                }
            }

            List<Fragment> fragmentList = requireActivity().getSupportFragmentManager().getFragments();
            for (int i = 0; i < fragmentList.size() - 1; i++) {
                Fragment mFragment = fragmentList.get(i);
                if (mFragment != null) {
                    if (mFragment instanceof FragmentIssue) {
                        ((FragmentIssue) mFragment).refreshView();
                        break;
                    }
                }
            }

            sIssueInsert = "yes";
            dismissProgressDialog();
            FileUtil.deleteTempFile(requireActivity());
            if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    /**
     * After each edit it reruns the validator matching the watched view's id; other ids do
     * nothing.
     */
    private class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {

                case R.id.editText_IssueTitle:
                    validateIssueName();
                    break;

                case R.id.autocompleteTextViewAssignTo:
                    validateIssueAssignTo();
                    break;

                case R.id.editText_IssueDescription:
                    validateIssueDes();
                    break;
            }
        }
    }

    /**
     * Asks the server for details of each item in addServerSnagDataList while the progress dialog
     * shows. SnagDetailsApi only enqueues calls, so the dialog closes once all are queued, not
     * when their responses arrive.
     */
    @SuppressLint("StaticFieldLeak")
    private class AddServerIssueInfoTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String[] values) {

            // The project id is passed as text and parsed back to an int inside SnagDetailsApi.
            for (int i = 0; i < addServerSnagDataList.size(); i++) {
                SnagDetailsApi(addServerSnagDataList.get(i).getSnagId(), String.valueOf(addServerSnagDataList.get(i).getProjctId()));
            }

            return "Issue inserted";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();
        }
    }

}
