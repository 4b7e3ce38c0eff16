/*
 * Lists the issues kept in the local database and lets the user filter, edit, delete, share and
 * copy them. getIssueInfoListFromDatabase replaces mIssueInfoList from LocalDatabase and feeds the
 * adapter, or shows an empty-state text instead. The search dialog's spinners fill filter fields
 * that IssueInfoListTask reads off the main thread and then clears. The row action dialog stores
 * its issue in mCopyIssueInfo first; CopyIssueInfoTask later copies it, saves it and, when online,
 * sends it through the sync API. Deletion is confirmed, goes to the server when the issue has an
 * item id, and then removes the row and photo files.
 */
package com.zalveren.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveren.R;
import com.zalveren.adapter.IssueAssignToAdapter;
import com.zalveren.adapter.IssueListAdapterForAllIssue;
import com.zalveren.adapter.IssueManageTagAdapter;
import com.zalveren.adapter.IssueProjectTypeAdapter;
import com.zalveren.adapter.IssueSearchTypeAdapter;
import com.zalveren.adapter.IssueStatusTypeAdapter;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.Issue;
import com.zalveren.model.ManageStatus;
import com.zalveren.model.ManageTag;
import com.zalveren.model.Project;
import com.zalveren.model.request.DeleteSnagRequest;
import com.zalveren.model.request.ImagesItem;
import com.zalveren.model.request.SnagInfoItem;
import com.zalveren.model.request.SyncSnagRequest;
import com.zalveren.model.response.DeleteSnagReponse;
import com.zalveren.model.response.ImagesIdarrayItem;
import com.zalveren.model.response.SyncResponseItems;
import com.zalveren.model.response.SyncSnagReponse;
import com.zalveren.network.NetworkCheck;
import com.zalveren.util.DateUtil;
import com.zalveren.util.FileUtil;
import com.zalveren.util.ImageUtil;
import com.zalveren.util.LogUtil;
import com.zalveren.util.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The progress dialog calls are inherited, and showSnakeBar overrides a supertype method. All
 * list, dialog and filter state lives in the fields below and is shared between the UI callbacks,
 * the two AsyncTasks and the Retrofit callbacks.
 */
public class FragmentIssue extends BaseFragment {

    private static final String TAG = FragmentIssue.class.getSimpleName();

    @BindView(R.id.textViewIssueListTitle)
    public TextView mTextViewIssueListTitle;
    @BindView(R.id.issuelist_RecyclerIssue)
    FastScrollRecyclerView mIssueListRecyclerIssue;
    @BindView(R.id.ll_SearchIssueList)
    LinearLayout mllSearchIssueList;
    @BindView(R.id.layout_empty)
    RelativeLayout mEmptyView;
    @BindView(R.id.text_empty)
    TextView mTextEmpty;
    @BindView(R.id.fab_BackToIssueList)
    FloatingActionButton mFabBackToIssueList;
    @BindView(R.id.fab_AddNewIssue_IssueList)
    FloatingActionButton mFabAddNewIssue;
    @BindView(R.id.root_layout_issue)
    LinearLayout mRootLayout;

    /**
     * Assigned each time the advance search dialog opens. IssueInfoListTask reads its text in
     * doInBackground, so a search can only start from that dialog after this field is set.
     */
    private AutoCompleteTextView mAutoCompleteTextViewAssignTo;
    /**
     * The popup opened by showPopup. Its item listeners dismiss it through this field before they
     * act.
     */
    private PopupWindow mPopup;
    /**
     * The action dialog built in showDialog. Its row listeners run only after show, and by then
     * this field has been assigned, so they can dismiss it.
     */
    private AlertDialog mAlertDialog;
    /**
     * Label texts loaded in onActivityCreated. They are used for the title, the empty-state text,
     * share text, search labels and, in CopyIssueInfoTask, the internal path for copied photos.
     */
    private GeneralCustomization mGeneralCustomization;

    private View mView;
    /**
     * Set in onAttach from the context the fragment is attached to. showDialog uses it to build
     * its dialog, and the share thread uses it to export files and return to the UI thread.
     */
    private Activity mActivity;
    private Context mContext;


    /**
     * True between a visible user-visible hint and the next hint, so the flag-driven reload in
     * setUserVisibleHint runs once per visit.
     */
    boolean isVisited = false;

    /**
     * These spinner lists are rebuilt from the database each time the search dialog opens, with
     * placeholder rows added. Spinner positions index straight into them.
     */
    private List<Project> mProjectInfoList = new ArrayList<Project>();
    private List<Issue> mIssueNameList = new ArrayList<>();
    private List<ManageTag> mManageTagList = new ArrayList<ManageTag>();
    private List<ManageStatus> mManageStatusList = new ArrayList<ManageStatus>();

    /**
     * The full issue list. getIssueInfoListFromDatabase replaces this reference rather than
     * filling it, so every path that shows the full list passes the current reference to the
     * adapter again.
     */
    private List<Issue> mIssueInfoList = new ArrayList<Issue>();
    private IssueListAdapterForAllIssue mIssueListAdapter;
    private IssueProjectTypeAdapter mIssueProjectTypeAdapter;
    private IssueManageTagAdapter mIssueManageTagAdapter;

    private IssueAssignToAdapter mIssueAssignToAdapter;
    /**
     * Result of the last filter query. doInBackground returns it; if the query throws, the
     * previous result is returned instead.
     */
    private List<Issue> mFilteredIssueInfoList = new ArrayList<Issue>();

    private IssueSearchTypeAdapter mIssueSearchTypeAdapter;
    private IssueStatusTypeAdapter mIssueStatusTypeAdapter;

    /**
     * These hold the filter criteria written by the spinner and auto-complete listeners. An empty
     * string or a zero project id means nothing was chosen. IssueInfoListTask.onPostExecute resets
     * all of them after a search.
     */
    private String mStatusType = "", mIssueId = "";
    private int mProjectId = 0;
    private String mProjectName = "";
    private String mCategoryType = "";
    private String mAssignToStr = "";
    /**
     * The issue last opened in the action dialog or popup. CopyIssueInfoTask reads it, so it must
     * be set before copyIssue runs.
     */
    private Issue mCopyIssueInfo;
    /**
     * Server id of the issue being synced. The sync callback uses it as the key for its database
     * updates.
     */
    private String mServerId = "";

    /**
     * Keeps the context both as an Activity and as a Context. The cast throws ClassCastException
     * if the host is not an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mActivity = (Activity) context;

        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Builds a VM policy with no detections or penalties and installs it. This replaces the
        // process-wide VM policy, not just this fragment's.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Each time the fragment is created, the value "status" is written under the key
        // "tapTargetStatusIssue" in the default app preferences. apply saves it asynchronously.
        SharedPreferences settings = Root.getDefaultAppSharedPreferences(requireActivity());
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("tapTargetStatusIssue", "status");
        editor.apply();


    }

    /**
     * Inflation only happens when a container is given. With a null container, mView keeps its
     * earlier value, which is null on first creation, and that value is what gets bound and
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers for options menu callbacks, so onPrepareOptionsMenu and onOptionsItemSelected
        // run for this fragment.
        setHasOptionsMenu(true);

        if (container != null) {
            mView = LayoutInflater.from(container.getContext()).
                    inflate(R.layout.issue_list, container, false);
        }

        // Binds the annotated views and the @OnClick handler to the inflated layout. Every later
        // use of those fields depends on this call.
        ButterKnife.bind(this, mView);

        Util.hideSoftKeyBoard(requireActivity(), mView);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mGeneralCustomization = new GeneralCustomization();
        // Labels must be loaded before initAdapter, because both the adapter and the empty-state
        // text read them.
        mGeneralCustomization = Util.getIssueLable(getActivity());

        mTextViewIssueListTitle.setText(mGeneralCustomization.getLabelIssueLabelPlural());

        initAdapter();

        // Hides the add button while scrolling down, but only when more than three issues are
        // listed, and shows it again on any upward scroll. For example, dy 15 with five issues
        // hides it, dy 15 with three leaves it alone, and dy -4 shows it.
        mIssueListRecyclerIssue.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && mIssueInfoList.size() > 3)
                    mFabAddNewIssue.hide();
                else if (dy < 0)
                    mFabAddNewIssue.show();
            }
        });
    }

    /**
     * Reloads from the database and pushes the list again even when it is empty, so the adapter
     * drops old rows. It then shows the add button when three or fewer issues remain, the same
     * bound the scroll listener uses, because such a list may be too short to scroll up to reveal
     * it.
     */
    public void refreshView() {
        if (mIssueListAdapter != null) {
            getIssueInfoListFromDatabase();
            mIssueListAdapter.setIssueInfoList(mIssueInfoList, mGeneralCustomization);
            mIssueListAdapter.notifyDataSetChanged();
        }

        LogUtil.printLog(TAG, "mIssueInfoList" + mIssueInfoList.size());
        if (mIssueInfoList.size() <= 3) {
            mFabAddNewIssue.show();
        }
    }

    /**
     * Sets up the recycler with a vertical linear layout and gives the adapter the current list
     * before loading. getIssueInfoListFromDatabase then replaces that list and hands the new one
     * over.
     */
    public void initAdapter() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mIssueListRecyclerIssue.setLayoutManager(mLayoutManager);
        // Turns off nested scrolling for the recycler.
        mIssueListRecyclerIssue.setNestedScrollingEnabled(false);

        mIssueListAdapter = new IssueListAdapterForAllIssue(getActivity());
        mIssueListAdapter.setIssueInfoList(mIssueInfoList, mGeneralCustomization);
        mIssueListRecyclerIssue.setAdapter(mIssueListAdapter);

        getIssueInfoListFromDatabase();

        // The adapter reports two gestures. The issue icon opens the action dialog, and the row
        // itself opens the detail screen for that issue.
        mIssueListAdapter.setListener(new IssueListAdapterForAllIssue.IssueListListener() {
            @Override
            public void issueEditDelete(Issue issueInfo, LinearLayout issueIcon, int position) {
                showDialog(issueInfo);
                Util.hideSoftKeyBoard(getActivity(), getView());
            }

            @Override
            public void issueDetail(Issue issueInfo) {
                LogUtil.printLog(TAG, "click");

                IssueDetailFragment issueDetailFragment = new IssueDetailFragment();
                Bundle issueBundle = new Bundle();

                // The detail screen receives the issue as a Serializable along with "from" set to
                // "issue_list". It is added on top of root_fragment_issue_list with back-stack
                // support, so Back returns here.
                issueBundle.putSerializable(IssueDetailFragment.ISSUE_DETAIL, issueInfo);
                issueBundle.putString("from", "issue_list");
                issueDetailFragment.setArguments(issueBundle);
                Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(),
                        R.id.root_fragment_issue_list, issueDetailFragment, "issue_detail_issue");
            }
        });
    }

    /**
     * Reloads only on a visible hint while isVisited is false, and only if one of three static
     * flags shows that an issue was added, customization changed or a project was deleted. A
     * second visible hint in a row clears isVisited instead of reloading.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && !isVisited) {
            isVisited = true;

            if (AddNewIssueFragment.sIssueInsert.equalsIgnoreCase("yes")
                    || SettingGeneralCustomization.settingChangeIssueList
                    || ProjectList.sDeleteProject.equalsIgnoreCase("yes")) {
                // Labels are fetched again along with the list, so the list picks up any changed
                // label texts.
                mGeneralCustomization = new GeneralCustomization();
                mGeneralCustomization = Util.getIssueLable(getActivity());

                getIssueInfoListFromDatabase();
                // Resets the three flags after the reload so they do not trigger another reload on
                // the next visit.
                AddNewIssueFragment.sIssueInsert = "no";
                SettingGeneralCustomization.settingChangeIssueList = false;
                ProjectList.sDeleteProject = "no";
            }
        } else if (isVisited)
            isVisited = false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        LogUtil.printLog(TAG, "Fragment issue screen call");
        // Hides the keyboard every time the menu is prepared for this screen.
        Util.hideSoftKeyBoard(requireActivity());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // This menu item only shows a toast; the search dialog opens from the ll_SearchIssueList
        // click in onClick.
        if (item.getItemId() == R.id.action_menu_addvance_search_issue) {
            Toast.makeText(mContext, "advance search", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a full-screen search dialog whose spinners write straight into the filter fields. The
     * Search button then runs IssueInfoListTask with whatever those fields hold.
     */
    private void showAdvanceSearchDialog() {
        final Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.issue_advance_search_dialog);
        // Applies the DialogFullScreen style as the window animation. getWindow is non-null here
        // because the dialog already has content.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogFullScreen;
        dialog.show();
        LinearLayout mLlDismissDialog = (LinearLayout) dialog.findViewById(R.id.ll_AdvanceDialogDismiss);
        mLlDismissDialog.setOnClickListener(view -> dialog.dismiss());

        TextView labelStatus = (TextView) dialog.findViewById(R.id.textViewLabelAdvanceSearchIssueStatus);
        TextView labelAssignto = (TextView) dialog.findViewById(R.id.textViewLabelAdvanceSearchAssignTo);

        // Builds the status label from the configured issue label. For example, "Snag" becomes
        // "Snag Status".
        labelStatus.setText(mGeneralCustomization.getLabelIssueLabel() + " " + "Status");
        labelAssignto.setText(mGeneralCustomization.getLabelAssignTo());

        Spinner spinnerSearchIssueStatus = (Spinner) dialog.findViewById(R.id.spinner_SearchIssueStatus);
        Spinner spinnerProjectVise = (Spinner) dialog.findViewById(R.id.spinner_SearchIssueProjectVise);
        Spinner spinnerCategoryVise = (Spinner) dialog.findViewById(R.id.spinner_SearchIssueCategoryVise);
        mAutoCompleteTextViewAssignTo = (AutoCompleteTextView) dialog.findViewById(R.id.autocompleteTextView_AssignTo);
        mAutoCompleteTextViewAssignTo.setThreshold(1); //will start working from first character
        setAdvanceSearchSpinner(spinnerSearchIssueStatus, spinnerProjectVise, spinnerCategoryVise, mAutoCompleteTextViewAssignTo);

        Button btnSearch = (Button) dialog.findViewById(R.id.btn_AdvanceSearch);
        btnSearch.setOnClickListener(view -> {
            LogUtil.printLog(TAG, mCategoryType + " " + mProjectId + mStatusType);
            // The task starts before the dialog is dismissed. It still reads the auto-complete
            // view through its field after the dialog is gone.
            new IssueInfoListTask().execute();
            dialog.dismiss();
            Util.hideSoftKeyBoard(requireActivity());
        });

    }


    /**
     * Each spinner reloads its data from the database every time, so filter choices reflect the
     * current rows.
     */
    private void setAdvanceSearchSpinner(Spinner spinnerSearchIssueStatus, Spinner spinnerProjectVise,
                                         Spinner spinnerCategoryVise,
                                         AutoCompleteTextView mAutoCompleteTextViewAssignTo) {
        setItemInIssueTypeSpinner(spinnerSearchIssueStatus);
        setItemInProjectViseSpinner(spinnerProjectVise);
        setItemInCategoryViseSpinner(spinnerCategoryVise);
        setItemInAutoCompleteTextView(mAutoCompleteTextViewAssignTo);
    }

    /**
     * Suggestions are assign-to values taken from the issue table. When there are none, no adapter
     * is set and no suggestions appear, but IssueInfoListTask still uses any typed text.
     */
    private void setItemInAutoCompleteTextView(AutoCompleteTextView mAutoCompleteTextViewAssignTo) {
        List<Issue> mListEmployee = LocalDatabase.getInstance().getAssignToFromIssueTable();

        if (mListEmployee != null && !mListEmployee.isEmpty()) {
            // The ArrayAdapter matches, displays and inserts each Issue through its toString, so
            // the text put in the field comes from that method.
            ArrayAdapter<Issue> assignToAdapter = new ArrayAdapter<Issue>(requireActivity()
                    , android.R.layout.simple_list_item_1, mListEmployee);

            mAutoCompleteTextViewAssignTo.setAdapter(assignToAdapter);
            mAutoCompleteTextViewAssignTo.setOnItemClickListener((parent, view, position, id) -> {
                Issue issueInfo = (Issue) parent.getItemAtPosition(position);
                LogUtil.printLog(TAG, "assign to = " + issueInfo.getIssueAssignTo());
                // Copies the chosen text into the filter field and hides the keyboard.
                // IssueInfoListTask reads the field text again before querying, so later typing
                // also counts.
                mAssignToStr = mAutoCompleteTextViewAssignTo.getText().toString();
                InputMethodManager imm = (InputMethodManager) requireActivity().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            });
        }
    }

    /**
     * The list from getIssueTitle gets a "select issue" placeholder at index 0. A selection copies
     * that issue's project name and issue id, as a string, into the filter fields.
     */
    private void setItemInIssueSpinner(Spinner spinnerSearchIssueName) {
        Issue selectIssue = new Issue();
        selectIssue.setIssueTitle(getString(R.string.select_issue));
        mIssueNameList = LocalDatabase.getInstance().getIssueTitle();
        mIssueNameList.add(0, selectIssue);

        if (mIssueNameList != null && !mIssueNameList.isEmpty()) {
            mIssueSearchTypeAdapter = new IssueSearchTypeAdapter(getActivity(),
                    R.layout.spinner_row_issue_type, R.id.textView_IssueType, mIssueNameList);
        }

        spinnerSearchIssueName.setAdapter(mIssueSearchTypeAdapter);
        spinnerSearchIssueName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                Issue issue = mIssueNameList.get(position);
                mProjectName = issue.getProjectName();
                mIssueId = String.valueOf(issue.getIssueId());

                LogUtil.printLog(TAG, "" + mIssueId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * The list is built as "not applicable" at index 0, then the stored tags, then "other" at the
     * end. For example, three tags give five rows: position 0 is not applicable and position 4 is
     * other.
     */
    private void setItemInCategoryViseSpinner(Spinner spinnerSearchCategoryVise) {
        ManageTag catOther = new ManageTag();
        catOther.setName(getString(R.string.cat_other));

        ManageTag notApplicable = new ManageTag();
        notApplicable.setName(getString(R.string.notApplicable));

        mManageTagList = LocalDatabase.getInstance().getTag();
        mManageTagList.add(0, notApplicable);
        mManageTagList.add(mManageTagList.size(), catOther);
        LogUtil.printLog(TAG, "manage tag " + mManageTagList.size());

        if (mManageTagList != null && !mManageTagList.isEmpty()) {
            mIssueManageTagAdapter = new IssueManageTagAdapter(getActivity(),
                    R.layout.spinner_row_manage_tag, R.id.textView_ManageTagType, mManageTagList);
        }

        spinnerSearchCategoryVise.setAdapter(mIssueManageTagAdapter);
        spinnerSearchCategoryVise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Any selected name, placeholder rows included, becomes mCategoryType and is
                // passed to getAllFilteredIssue as it stands.
                ManageTag manageTag = mManageTagList.get(position);
                mCategoryType = manageTag.getName();

                LogUtil.printLog(TAG, "CategoryType : " + mCategoryType);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * A placeholder project sits at index 0 ahead of the stored projects. A selection sets both
     * the name and the id. IssueInfoListTask resolves a project only when the id is above zero.
     */
    private void setItemInProjectViseSpinner(Spinner spinnerSearchProjectVise) {
        Project project = new Project();
        project.setProjectName(getString(R.string.select_project));

        mProjectInfoList = LocalDatabase.getInstance().getProject();
        mProjectInfoList.add(0, project);

        if (mProjectInfoList != null && !mProjectInfoList.isEmpty()) {
            mIssueProjectTypeAdapter = new IssueProjectTypeAdapter(getActivity(),
                    R.layout.spinner_row_issue_type, R.id.textView_IssueType, mProjectInfoList);

        }

        spinnerSearchProjectVise.setAdapter(mIssueProjectTypeAdapter);
        spinnerSearchProjectVise.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                Project project1 = mProjectInfoList.get(position);
                mProjectName = project1.getProjectName();
                mProjectId = project1.getProjectId();

                LogUtil.printLog(TAG, "ProjectId : " + mProjectId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

    }

    /**
     * The list is built as "please select" at index 0, then the stored statuses, then "all" at the
     * end. The selected name, placeholder or not, becomes mStatusType.
     */
    private void setItemInIssueTypeSpinner(Spinner spinnerSearchIssueStatus) {
        ManageStatus allStatus = new ManageStatus();
        allStatus.setName(getString(R.string.all));

        ManageStatus pleaseSelect = new ManageStatus();
        pleaseSelect.setName(getString(R.string.please_select));

        mManageStatusList = LocalDatabase.getInstance().getStatus();
        mManageStatusList.add(0, pleaseSelect);
        mManageStatusList.add(mManageStatusList.size(), allStatus);
        LogUtil.printLog(TAG, "manage tag " + mManageStatusList.size());

        if (mManageStatusList != null && !mManageStatusList.isEmpty()) {
            mIssueStatusTypeAdapter = new IssueStatusTypeAdapter(requireActivity(),
                    R.layout.spinner_row_issue_type, R.id.textView_IssueType, mManageStatusList);
        }

        spinnerSearchIssueStatus.setAdapter(mIssueStatusTypeAdapter);
        // Notifies the adapter right after attaching it.
        mIssueStatusTypeAdapter.notifyDataSetChanged();
        spinnerSearchIssueStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                ManageStatus manageStatus = mManageStatusList.get(position);
                mStatusType = manageStatus.getName();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }

    /**
     * Fills a spinner with stored assign-to values through IssueAssignToAdapter. With no values,
     * the field keeps whatever adapter it held before, which may be null.
     */
    private void setItemInAssignToViseSpinner(Spinner spinnerSearchCategoryVise) {
        List<Issue> mListEmployee = LocalDatabase.getInstance().getAssignToFromIssueTable();

        if (mListEmployee != null && !mListEmployee.isEmpty())
            mIssueAssignToAdapter = new IssueAssignToAdapter(getActivity(),
                    R.layout.spinner_row_issue_type, R.id.textView_IssueType, mListEmployee);

        spinnerSearchCategoryVise.setAdapter(mIssueAssignToAdapter);
    }

    /**
     * Records the issue for a later copy, then builds an AlertDialog from custom_popup_menu2 with
     * five rows: edit, delete, share, copy and close. If no inflater is available, the dialog is
     * still created and shown, but empty.
     */
    private void showDialog(Issue issueInfo) {
        this.mCopyIssueInfo = issueInfo;
        AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
        LinearLayout viewGroup = mActivity.findViewById(R.id.popup);

        LayoutInflater inflater = (LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            View dialogView = inflater.inflate(R.layout.custom_popup_menu2,
                    viewGroup);

            alert.setView(dialogView);


            LinearLayout llOne = (LinearLayout) dialogView.findViewById(R.id.llOnePopup);
            LinearLayout llTwo = (LinearLayout) dialogView.findViewById(R.id.llTwoPopup);
            LinearLayout llThree = (LinearLayout) dialogView.findViewById(R.id.llThreePopup);
            LinearLayout llFour = (LinearLayout) dialogView.findViewById(R.id.llFourPopup);
            LinearLayout llRemove = (LinearLayout) dialogView.findViewById(R.id.removediaolg);

            // Edit closes the dialog and opens EditIssue with the issue serialized under
            // EDIT_ISSUE, on the back stack in the same container as the list.
            llOne.setOnClickListener(view -> {
                mAlertDialog.dismiss();
                EditIssue editIssueFragment = new EditIssue();
                Bundle editIssue = new Bundle();
                editIssue.putSerializable(EditIssue.EDIT_ISSUE, issueInfo);
                editIssueFragment.setArguments(editIssue);
                Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(),
                        R.id.root_fragment_issue_list, editIssueFragment, "edit_issue");
            });

            llTwo.setOnClickListener(view -> {


                // The confirm dialog is built and shown first, and only then is the action dialog
                // dismissed.
                showConfirmDialog(issueInfo);
                mAlertDialog.dismiss();
            });

            // Sharing composes a plain-text body from the title, dates, assignee, status and
            // description, formatted with the configured date format and labels. It then attaches
            // exported photos on a worker thread.
            llThree.setOnClickListener(v -> {

                mAlertDialog.dismiss();

                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("text/plain");

                String raisedDate = DateUtil.changeDateWithFormatDate(mGeneralCustomization.getLabelDateFormat(), issueInfo.getIssueDateRaised());
                String dueDate = DateUtil.changeDateWithFormatDate(mGeneralCustomization.getLabelDateFormat(), issueInfo.getIssueDateFix());

                emailIntent.putExtra(Intent.EXTRA_TEXT, "Title - " + issueInfo.getIssueTitle() + "\n"
                        + mGeneralCustomization.getLabelRasidDate() + " - " + raisedDate + "\n"
                        + mGeneralCustomization.getLabelDueDate() + " - " + dueDate + "\n"
                        + mGeneralCustomization.getLabelAssignTo() + " - " + issueInfo.getIssueAssignTo() + "\n"
                        + "Status - " + issueInfo.getIssueStatus() + "\n"
                        + "Description - " + issueInfo.getIssueDes());

                // Collects "path/name" strings for up to five photo slots, skipping slots with an
                // empty path. For example, if only slots one and three are set, the list holds two
                // entries, which are exported as IMG_0.jpg and IMG_1.jpg.
                List<String> images = new ArrayList<>();
                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathOne()) && issueInfo.getIssueImagePathOne() != null) {
                    images.add(issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName());
                }

                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathTwo()) && issueInfo.getIssueImagePathTwo() != null) {
                    images.add(issueInfo.getIssueImagePathTwo() + "/" + issueInfo.getIssueImageTwoName());
                }

                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathThree()) && issueInfo.getIssueImagePathThree() != null) {
                    images.add(issueInfo.getIssueImagePathThree() + "/" + issueInfo.getIssueImageThreeName());
                }

                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathFour()) && issueInfo.getIssueImagePathFour() != null) {
                    images.add(issueInfo.getIssueImagePathFour() + "/" + issueInfo.getIssueImageFourName());
                }

                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathFive()) && issueInfo.getIssueImagePathFive() != null) {
                    images.add(issueInfo.getIssueImagePathFive() + "/" + issueInfo.getIssueImageFiveName());
                }

                // The worker thread fills this list, and the UI thread reads it only after the
                // loop ends, through runOnUiThread.
                ArrayList<Uri> uris = new ArrayList<>();
                // The export runs off the main thread, as a synced photo is fetched from its URL;
                // only photos written are attached.
                new Thread(() -> {
                    for (int i = 0; i < images.size(); i++) {

                        String src = images.get(i);
                        // Images are exported to an Audit_Assistant folder in the app's external
                        // files folder before sharing.
                        String dst = mActivity.getExternalFilesDir(null) + "/Audit_Assistant/";
                        File dstDir = new File(dst);

                        try {
                            // A photo that fails to export gives null and is left out, so the
                            // chooser still opens with the photos that did work.
                            File exported = exportFile(src, dstDir, i);
                            if (exported != null) {
                                // The content URI comes from a FileProvider whose authority is the
                                // package name plus ".provider". That authority has to match the
                                // provider declared for the app.
                                uris.add(FileProvider.getUriForFile(mActivity, mActivity.
                                        getApplicationContext().getPackageName() + ".provider", exported));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    mActivity.runOnUiThread(() -> {
                        // Grants read access on the attached URIs to the app that receives the
                        // chooser result, then starts the chooser with request code 7.
                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        startActivityForResult(Intent.createChooser(emailIntent, "Send mail..."), 7);
                    });
                }).start();
            });

            llFour.setOnClickListener(view -> {
                mAlertDialog.dismiss();
                // Copy closes the dialog and starts CopyIssueInfoTask, which works on
                // mCopyIssueInfo set at the top of this method.
                copyIssue();
            });

            llRemove.setOnClickListener(view -> mAlertDialog.dismiss());
        }

        // The dialog is created and assigned only after all row listeners are attached. The
        // listeners read mAlertDialog when clicked, and by then it refers to this dialog.
        mAlertDialog = alert.create();
        mAlertDialog.show();
    }

    /**
     * Finds the icon's position on screen and opens the popup relative to it.
     */
    private void showContextMenu(Issue issueInfo, LinearLayout issueIcon, int position) {

        int[] location = new int[2];
        issueIcon.getLocationOnScreen(location);
        Point p = new Point();
        p.x = location[0];
        p.y = location[1];

        showPopup(requireActivity(), p, issueInfo, position);

    }

    /**
     * Shows a fixed-width popup, 430 pixels wide, offset 30 pixels right and down from the given
     * point. For example, an icon at (100, 500) puts the popup at (130, 530). Like showDialog, it
     * first records the issue for copying.
     */
    private void showPopup(final FragmentActivity activity, Point p, final Issue issueInfo, int position) {
        this.mCopyIssueInfo = issueInfo;
        int popupWidth = 430;
        LinearLayout viewGroup = activity.findViewById(R.id.popup);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.custom_popup_menu,
                viewGroup);

        // Creating the PopupWindow
        mPopup = new PopupWindow(activity);
        mPopup.setContentView(layout);
        mPopup.setWidth(popupWidth);
        mPopup.setOutsideTouchable(true);
        mPopup.setBackgroundDrawable(new BitmapDrawable());

        mPopup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + 30, p.y + 30);

        LinearLayout editIssue = (LinearLayout) layout.findViewById(R.id.llOnePopup);
        LinearLayout deleteIssue = (LinearLayout) layout.findViewById(R.id.llTwoPopup);
        LinearLayout shareIssue = (LinearLayout) layout.findViewById(R.id.llThreePopup);
        LinearLayout copyIssue = (LinearLayout) layout.findViewById(R.id.llFourPopup);

        editIssue.setOnClickListener(view -> {
            mPopup.dismiss();
            EditIssue editIssueFragment = new EditIssue();
            Bundle editIssue1 = new Bundle();
            editIssue1.putSerializable(EditIssue.EDIT_ISSUE, issueInfo);
            editIssueFragment.setArguments(editIssue1);

            Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(),
                    R.id.root_fragment_issue_list, editIssueFragment, "edit_issue");

        });

        deleteIssue.setOnClickListener(view -> {
            showConfirmDialog(issueInfo);
            mPopup.dismiss();
        });

        // This share path runs its export on the calling thread. It attaches only photo slots one
        // and two, formats dates with convertDateyyyyMMdd, and exports to a temp folder under
        // external storage.
        shareIssue.setOnClickListener(v -> {
            mPopup.dismiss();

            Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            emailIntent.setType("text/plain");

            String raisedDate = DateUtil.convertDateyyyyMMdd(mGeneralCustomization.getLabelDateFormat(), issueInfo.getIssueDateRaised());
            String dueDate = DateUtil.convertDateyyyyMMdd(mGeneralCustomization.getLabelDateFormat(), issueInfo.getIssueDateFix());

            emailIntent.putExtra(Intent.EXTRA_TEXT, "Title - " + issueInfo.getIssueTitle() + "\n"
                    + mGeneralCustomization.getLabelRasidDate() + " - " + raisedDate + "\n"
                    + mGeneralCustomization.getLabelDueDate() + " - " + dueDate + "\n"
                    + mGeneralCustomization.getLabelAssignTo() + " - " + issueInfo.getIssueAssignTo() + "\n"
                    + "Status - " + issueInfo.getIssueStatus() + "\n"
                    + "Description - " + issueInfo.getIssueDes());

            List<String> images = new ArrayList<>();
            if (!TextUtils.isEmpty(issueInfo.getIssueImagePathOne())) {
                images.add(issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName());
            }

            if (!TextUtils.isEmpty(issueInfo.getIssueImagePathTwo())) {
                images.add(issueInfo.getIssueImagePathTwo() + "/" + issueInfo.getIssueImageTwoName());
            }

            ArrayList<Uri> uris = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {

                String src = images.get(i);
                String dst = Environment.getExternalStorageDirectory() + "/temp/";
                File dstDir = new File(dst);

                try {

                    File exported = exportFile(src, dstDir, i);

                    if (exported != null) {
                        final Uri uri = FileProvider.getUriForFile(requireActivity(), requireActivity().
                                getApplicationContext().getPackageName() + ".provider", exported);
                        uris.add(uri);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            startActivityForResult(Intent.createChooser(emailIntent, "Send mail..."), 7);
        });

        copyIssue.setOnClickListener(v -> {
            mPopup.dismiss();
            copyIssue();
        });
    }

    /**
     * Runs the copy in the background; mCopyIssueInfo must already hold the source issue.
     */
    private void copyIssue() {
        new CopyIssueInfoTask().execute("copy_issue");
    }

    /**
     * Asks the first ProjectList found among the activity's fragments to reload its projects, so
     * its issue counts update. The loop stops one short of the last fragment: with three
     * fragments, only indices 0 and 1 are checked.
     */
    private void updateProjectIssueCount() {
        List<Fragment> mFragmentList = requireActivity().getSupportFragmentManager().getFragments();

        for (int i = 0; i < mFragmentList.size() - 1; i++) {
            Fragment fragment = mFragmentList.get(i);

            if (fragment != null && fragment instanceof ProjectList) {
                ((ProjectList) fragment).getProjectListFromDatabase();
                break;
            }
        }

    }

    /**
     * Creates only the last directory level and returns null if that fails. A copy error is
     * printed and null is returned. Files are named by position, so three images become IMG_0.jpg
     * to IMG_2.jpg and replace the files of an earlier share. A photo held at a URL (a synced
     * issue's) is fetched from there, so this runs off the main thread.
     */
    private File exportFile(String src, File dst, int position) throws IOException {

        //if folder does not exist
        if (!dst.exists()) {
            if (!dst.mkdir()) {
                return null;
            }
        }

        File expFile = new File(dst.getPath() + File.separator + "IMG_" + position + ".jpg");

        if (src.contains("http")) {
            // The URL is the path before the "/" and photo name joined to it.
            return FileUtil.storeImageFromUrl(src.substring(0, src.lastIndexOf("/")), dst, expFile.getName());
        }

        // Both channels are closed by try-with-resources. Failing to open the source is caught
        // here too, so a missing file returns null like a copy error.
        try (FileChannel inChannel = new FileInputStream(src).getChannel();
             FileChannel outChannel = new FileOutputStream(expFile).getChannel()) {

            inChannel.transferTo(0, inChannel.size(), outChannel);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return expFile;

    }

    /**
     * Sends a delete for the server item id within the project. snagId must be numeric, because
     * parseInt throws before any request is made. Only a reply status that parses to 200 removes
     * the issue locally; other statuses are logged, and a null body does nothing.
     */
    private void deleteSnagApi(int projectId, String snagId, Issue issue) {
        DeleteSnagRequest deleteSnagRequest = new DeleteSnagRequest();
        deleteSnagRequest.setItemId(Integer.parseInt(snagId));
        deleteSnagRequest.setProjectId(projectId);

        CustomerDetailAPI customerDetailAPI = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);
        customerDetailAPI.deleteSnagOnServer(deleteSnagRequest).enqueue(new Callback<DeleteSnagReponse>() {
            @Override
            public void onResponse(@NotNull Call<DeleteSnagReponse> call, @NotNull Response<DeleteSnagReponse> response) {
                try {
                    if (response.body() != null) {
                        DeleteSnagReponse deleteSnagReponse =
                                response.body();
                        if (Integer.parseInt(deleteSnagReponse.getStatus()) == 200) {
                            deleteIssueOnDevice(issue);
                        } else {
                            LogUtil.printLog("delete fail", "delete fail" + (response.body()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(@NotNull Call<DeleteSnagReponse> call, @NotNull Throwable t) {
                // A network failure only shows a retry message. The local row and files are kept.
                Util.showMsgDialog(mContext, getString(R.string.msg_try_again_later));
            }
        });

    }

    /**
     * Removes the issue's row and photo files and refreshes the lists, as once the server has
     * deleted it or for an issue not on the server yet.
     */
    private void deleteIssueOnDevice(Issue issue) {
        // Order matters here: the row is removed, the list is reloaded and given to the adapter,
        // then the photo files are deleted, and finally the project counts are refreshed.
        LocalDatabase.getInstance().deleteIssueInfo(issue.getIssueId());
        mIssueInfoList = LocalDatabase.getInstance().getAllIssue();
        mIssueListAdapter.setNewList(mIssueInfoList);
        getIssueInfoListFromDatabase();
        try {
            // Each photo path is built as path plus "/" plus name. deleteOldImageFile removes a
            // file only if it exists and catches its own errors.
            String imagePath1 = issue.getIssueImagePathOne() + "/" + issue.getIssueImageOneName();
            LogUtil.printLog(TAG, "image path " + imagePath1);
            deleteOldImageFile(imagePath1);

            String imagePath2 = issue.getIssueImagePathTwo() + "/" + issue.getIssueImageTwoName();
            LogUtil.printLog(TAG, "image path " + imagePath2);
            deleteOldImageFile(imagePath2);


            String imagePath3 = issue.getIssueImagePathThree() + "/" + issue.getIssueImageThreeName();
            LogUtil.printLog(TAG, "image path " + imagePath3);
            deleteOldImageFile(imagePath3);

            String imagePath4 = issue.getIssueImagePathFour() + "/" + issue.getIssueImageFourName();
            LogUtil.printLog(TAG, "image path " + imagePath4);
            deleteOldImageFile(imagePath4);


            String imagePath5 = issue.getIssueImagePathFive() + "/" + issue.getIssueImageFiveName();
            LogUtil.printLog(TAG, "image path " + imagePath5);
            deleteOldImageFile(imagePath5);
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateProjectListCounter();
    }

    /**
     * Asks for confirmation with the issue title in the message. Yes triggers the network check
     * and deletion, and No just closes the dialog.
     */
    private void showConfirmDialog(Issue issue) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                requireActivity(), R.style.MyDialogTheme);
        alertDialogBuilder.setTitle(getString(R.string.dialog_title));
        alertDialogBuilder.setMessage(getString(R.string.confirm_delete_msg) + " " + issue.getIssueTitle() + "?");
        alertDialogBuilder.setPositiveButton(getString(R.string.yes),
                (dialog, which) -> {
                    dialog.dismiss();
                    requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // Deletion needs the network. Only an issue whose stored item id is set is
                    // sent to the server; one without an item id is not there yet and is removed
                    // on the device only.
                    if (NetworkCheck.isInternetAvailable(requireActivity())) {
                        // If the issue can no longer be found by its id, nothing is deleted. The
                        // server call uses the project id from the tapped issue, together with the
                        // stored item id.
                        String snagId = "";
                        Issue issueInfo = LocalDatabase.getInstance().getIssueByIssueId(issue.getIssueId());
                        if (issueInfo != null) {
                            if (issueInfo.getIssueItemId() != null) {
                                snagId = issueInfo.getIssueItemId();
                                deleteSnagApi(issue.getProjectId(), snagId, issue);
                            } else {
                                deleteIssueOnDevice(issue);
                            }
                        }
                    } else {
                        // With no connection, neither the server nor the device copy is touched;
                        // only a message is shown.
                        showSnakeBar(getString(R.string.check_internet_Server));
                    }
                });


        alertDialogBuilder.setNegativeButton(getString(R.string.no),
                (dialog, which) -> dialog.dismiss());

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Shows a long Snackbar anchored to the activity's content view.
     */
    @Override
    public void showSnakeBar(String message) {
        Snackbar.make(requireActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Same scan as updateProjectIssueCount: only the first ProjectList before the last fragment
     * reloads its projects.
     */
    private void updateProjectListCounter() {
        List<Fragment> mFragmentList = requireActivity().getSupportFragmentManager().getFragments();

        for (int i = 0; i < mFragmentList.size() - 1; i++) {
            Fragment fragment = mFragmentList.get(i);

            if (fragment != null && fragment instanceof ProjectList) {
                ((ProjectList) fragment).getProjectListFromDatabase();
                break;
            }
        }
    }

    /**
     * Deletes the file when it exists. The result of delete is ignored, and any exception is
     * printed rather than passed on.
     */
    private void deleteOldImageFile(String oldImagePath) {
        try {
            File oldFile = new File(oldImagePath);
            if (oldFile.exists())
                oldFile.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears the current list before reloading. Because that list may be the same object the
     * adapter holds, the adapter shows no rows until a new list is set. If the query throws, the
     * cleared list remains and the empty state is shown.
     */
    public void getIssueInfoListFromDatabase() {

        if (mIssueInfoList != null) mIssueInfoList.clear();
        try {
            mIssueInfoList = LocalDatabase.getInstance().getAllIssue();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-empty result shows the recycler and passes the new list to the adapter. An empty
        // result hides the recycler and builds the prompt from labels: with plural "Snags" and
        // singular "Snag" it reads "There are no Snags added yet. Please Tap on “+” button to add
        // new Snag."
        if (!mIssueInfoList.isEmpty()) {
            mIssueListRecyclerIssue.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);

            mIssueListAdapter.setIssueInfoList(mIssueInfoList, mGeneralCustomization);
            mIssueListAdapter.notifyDataSetChanged();
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mIssueListRecyclerIssue.setVisibility(View.GONE);

            String text = "There are no " + mGeneralCustomization.getLabelIssueLabelPlural() + " added yet." +
                    " Please Tap on “+” button to add new " + mGeneralCustomization.getLabelIssueLabel() + ".";
            mTextEmpty.setText(text);

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Handles three bound views, and any exception is printed. The add button opens
     * AddNewIssueFragment marked as coming from this list, and the search row opens the filter
     * dialog.
     */
    @OnClick({R.id.fab_AddNewIssue_IssueList, R.id.ll_SearchIssueList, R.id.fab_BackToIssueList})
    public void onClick(View view) {

        try {
            switch (view.getId()) {

                case R.id.fab_AddNewIssue_IssueList:
                    AddNewIssueFragment addNewIssueFragment = new AddNewIssueFragment();
                    Bundle addNewIssue = new Bundle();
                    addNewIssue.putString("from", "FragmentIssue");
                    addNewIssue.putString("issueType", "issue_add");
                    addNewIssueFragment.setArguments(addNewIssue);
                    Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(),
                            R.id.root_fragment_issue_list, addNewIssueFragment, "add_new_issue");
                    break;

                case R.id.ll_SearchIssueList:
                    showAdvanceSearchDialog();
                    break;

                // After a filter, this restores the full list: it swaps the back button for the
                // add button, reattaches the adapter with mIssueInfoList and tells it the data
                // changed.
                case R.id.fab_BackToIssueList:
                    mFabAddNewIssue.setVisibility(View.VISIBLE);
                    mFabBackToIssueList.setVisibility(View.GONE);
                    mIssueListAdapter.setIssueInfoList(mIssueInfoList, mGeneralCustomization);
                    mIssueListRecyclerIssue.setAdapter(mIssueListAdapter);
                    mIssueListAdapter.notifyDataChanged();

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //==========================================================================================================
    // Async Task to filter the issue list from the local database
    //==========================================================================================================
    private class IssueInfoListTask extends AsyncTask<Void, Void, List<Issue>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        /**
         * Reads the auto-complete text and resolves the project id for the query. When the project
         * has a new project id, that id is used; otherwise the local id is used. For example,
         * local id 7 with new id "42" queries 42, local id 7 with none queries 7, and 0 queries 0.
         */
        @Override
        protected List<Issue> doInBackground(Void... voids) {
            try {
                mAssignToStr = mAutoCompleteTextViewAssignTo.getText().toString();
                LogUtil.printLog(TAG, mStatusType + " " + mProjectName + mCategoryType + " "
                        + mProjectId + " " + mAssignToStr);

                int mProjectId1 = 0;
                if (mProjectId > 0) {
                    List<Project> projects = LocalDatabase.
                            getInstance().getProjectById(mProjectId);
                    // A project not yet on the server has no new project id; its issues carry
                    // the local id, as AddNewIssueFragment stores them.
                    if (projects.size() > 0 && projects.get(0).getNewProjectId() != null) {
                        mProjectId1 = Integer.parseInt(projects.get(0).getNewProjectId());
                    } else {
                        mProjectId1 = mProjectId;
                    }

                }

                // Status, assignee, resolved project id and category go to getAllFilteredIssue as
                // they are, placeholder names included. An exception keeps the previous filtered
                // list as the result.
                mFilteredIssueInfoList = LocalDatabase.getInstance().getAllFilteredIssue(requireActivity(),
                        mStatusType, mAssignToStr, mProjectId1, mCategoryType);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return mFilteredIssueInfoList;
        }

        /**
         * Clears all filter fields whatever the outcome. A non-empty match replaces the adapter's
         * rows and shows the back button in place of the add button. No match only shows a toast
         * and leaves the list as it was.
         */
        @Override
        protected void onPostExecute(List<Issue> filteredIssueList) {
            LogUtil.printLog(TAG, "" + filteredIssueList.size());
            super.onPostExecute(filteredIssueList);
            mStatusType = "";
            mProjectId = 0;
            mProjectName = "";
            mCategoryType = "";
            mAssignToStr = "";
            if (!filteredIssueList.isEmpty()) {
                mIssueListAdapter.setIssueInfoList(filteredIssueList, mGeneralCustomization);
                mIssueListAdapter.notifyDataSetChanged();

                mFabAddNewIssue.setVisibility(View.GONE);
                mFabBackToIssueList.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(getActivity(), "No match found", Toast.LENGTH_SHORT).show();
            }
            dismissProgressDialog();
        }
    }


    /**
     * Copies mCopyIssueInfo into a new Issue with duplicated photos and saves it. issueObj carries
     * the result from doInBackground to onPostExecute, and is built only when the argument is
     * "copy_issue".
     */
    private class CopyIssueInfoTask extends AsyncTask<String, Void, String> {
        Issue issueObj;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {

            if (strings[0].equals("copy_issue")) {
                LogUtil.printLog(TAG, "copy_issue " + mCopyIssueInfo.toStringIssue());

                issueObj = new Issue();
                issueObj.setProjectId(mCopyIssueInfo.getProjectId());
                issueObj.setProjectName(mCopyIssueInfo.getProjectName());
                // The copy's title gets " Copy" appended, so "Crack in wall" becomes "Crack in
                // wall Copy".
                issueObj.setIssueTitle(mCopyIssueInfo.getIssueTitle() + " Copy");
                issueObj.setIssueAssignTo(mCopyIssueInfo.getIssueAssignTo());
                issueObj.setIssueStatus(mCopyIssueInfo.getIssueStatus());
                issueObj.setIssueCategory(mCopyIssueInfo.getIssueCategory());
                issueObj.setIssueDateRaised(mCopyIssueInfo.getIssueDateRaised());
                issueObj.setIssueDateFix(mCopyIssueInfo.getIssueDateFix());
                issueObj.setIssueDes(mCopyIssueInfo.getIssueDes());
                // The copy gets its own server id from Util.getSaltString, so the later sync and
                // its database updates are keyed to the copy and not to the original.
                issueObj.setServerId(Util.getSaltString());
                issueObj.setIsDeleted("0");

                try {

                    // The copy goes to the end of its project's order: a maximum order id of 5
                    // gives 6. If the lookup throws, the order id keeps its default value.
                    int issueOrderId = LocalDatabase.getInstance().getMaxIssueOrderId(mCopyIssueInfo.getProjectId());
                    issueOrderId = issueOrderId + 1;
                    issueObj.setIssueOrderId(issueOrderId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Starts as 0; the sync callback later writes 1 on a 200 reply and 0 otherwise,
                // through updateSnagSyncStatus.
                issueObj.setSnagStatus(0);


                // Each set photo slot gets a new file name and a store path under the configured
                // internal path. The photo is then downloaded or copied there, and a failed copy
                // leaves the new name and path recorded anyway.
                if (mCopyIssueInfo.getIssueImagePathOne() != null) {
                    String imageNameDummy = Util.getImageName();
                    issueObj.setIssueImageOneName(imageNameDummy);
                    String MUrl = FileUtil.getImageStorePath(requireActivity(),
                            mGeneralCustomization.getInternalPath(), imageNameDummy);
                    issueObj.setIssueImagePathOne(MUrl);
                    // A path containing "http" is treated as remote and downloaded here on the
                    // worker thread before the sync reads it. Any other path is copied from disk.
                    if (mCopyIssueInfo.getIssueImagePathOne().contains("http")) {
                        storeImageFromUrl(mCopyIssueInfo.getIssueImagePathOne(), MUrl, imageNameDummy);
                    } else {
                        File src = new File(mCopyIssueInfo.getIssueImagePathOne(), mCopyIssueInfo.getIssueImageOneName());
                        File dst = new File(MUrl, imageNameDummy);
                        try {
                            FileUtil.copyImage(src, dst);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Each gap between photo slots blocks this worker thread for one second, whether
                // or not the slot had a photo.
                sleep1Sec();

                if (mCopyIssueInfo.getIssueImagePathTwo() != null) {
                    String imageNameDummy = Util.getImageName();
                    issueObj.setIssueImageTwoName(imageNameDummy);
                    String MUrl = FileUtil.getImageStorePath(requireActivity(),
                            mGeneralCustomization.getInternalPath(), imageNameDummy);
                    issueObj.setIssueImagePathTwo(MUrl);

                    if (mCopyIssueInfo.getIssueImagePathTwo().contains("http")) {
                        storeImageFromUrl(mCopyIssueInfo.getIssueImagePathTwo(), MUrl, imageNameDummy);
                    } else {
                        File src = new File(mCopyIssueInfo.getIssueImagePathTwo(), mCopyIssueInfo.getIssueImageTwoName());
                        File dst = new File(MUrl, imageNameDummy);
                        try {
                            FileUtil.copyImage(src, dst);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                sleep1Sec();

                if (mCopyIssueInfo.getIssueImagePathThree() != null) {
                    String imageNameDummy = Util.getImageName();
                    issueObj.setIssueImageThreeName(imageNameDummy);
                    String MUrl = FileUtil.getImageStorePath(requireActivity(),
                            mGeneralCustomization.getInternalPath(), imageNameDummy);
                    issueObj.setIssueImagePathThree(MUrl);

                    if (mCopyIssueInfo.getIssueImagePathThree().contains("http")) {
                        storeImageFromUrl(mCopyIssueInfo.getIssueImagePathThree(), MUrl, imageNameDummy);
                    } else {
                        File src = new File(mCopyIssueInfo.getIssueImagePathThree(), mCopyIssueInfo.getIssueImageThreeName());
                        File dst = new File(MUrl, imageNameDummy);
                        try {
                            FileUtil.copyImage(src, dst);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                sleep1Sec();

                if (mCopyIssueInfo.getIssueImagePathFour() != null) {
                    String imageNameDummy = Util.getImageName();
                    issueObj.setIssueImageFourName(imageNameDummy);
                    String MUrl = FileUtil.getImageStorePath(requireActivity(),
                            mGeneralCustomization.getInternalPath(), imageNameDummy);
                    issueObj.setIssueImagePathFour(MUrl);

                    if (mCopyIssueInfo.getIssueImagePathFour().contains("http")) {
                        storeImageFromUrl(mCopyIssueInfo.getIssueImagePathFour(), MUrl, imageNameDummy);
                    } else {
                        File src = new File(mCopyIssueInfo.getIssueImagePathFour(), mCopyIssueInfo.getIssueImageFourName());
                        File dst = new File(MUrl, imageNameDummy);
                        try {
                            FileUtil.copyImage(src, dst);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                sleep1Sec();

                if (mCopyIssueInfo.getIssueImagePathFive() != null) {
                    String imageNameDummy = Util.getImageName();
                    issueObj.setIssueImageFiveName(imageNameDummy);
                    String MUrl = FileUtil.getImageStorePath(requireActivity(),
                            mGeneralCustomization.getInternalPath(), imageNameDummy);
                    issueObj.setIssueImagePathFive(MUrl);

                    if (mCopyIssueInfo.getIssueImagePathFive().contains("http")) {
                        storeImageFromUrl(mCopyIssueInfo.getIssueImagePathFive(), MUrl, imageNameDummy);
                    } else {
                        File src = new File(mCopyIssueInfo.getIssueImagePathFive(), mCopyIssueInfo.getIssueImageFiveName());
                        File dst = new File(MUrl, imageNameDummy);
                        try {
                            FileUtil.copyImage(src, dst);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                try {
                    // The copy is saved before the sync is sent, so the sync callback's updates by
                    // server id find its row. A failed insert is only printed.
                    LocalDatabase.getInstance().addProjectIssue(issueObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return "Issue copied";
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            // When online, the progress dialog stays up until the sync callback dismisses it. When
            // offline, it is dismissed here, the list is reloaded and the project counts are
            // refreshed.
            if (NetworkCheck.isInternetAvailable(requireActivity())) {
                setSyncSnagApi(issueObj);
            } else {
                dismissProgressDialog();
                try {
                    mIssueListAdapter.setIssueInfoList(mIssueInfoList, mGeneralCustomization);
                    mIssueListAdapter.notifyDataSetChanged();
                    getIssueInfoListFromDatabase();
                    updateProjectIssueCount();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Sends one issue, with its photos as base64 data URIs, in a SyncSnagRequest for its project.
     * The item time is in whole seconds: 12,345,678 ms becomes "12345".
     */
    private void setSyncSnagApi(Issue issue) {
        if (issue != null) {
            LogUtil.printLog(TAG, "issue" + issue);

            long unixTime = System.currentTimeMillis() / 1000L;

            SnagInfoItem snagInfoItem = new SnagInfoItem();
            snagInfoItem.setPName(issue.getProjectName());
            snagInfoItem.setRaisedDate(issue.getIssueDateRaised());
            snagInfoItem.setDueDate(issue.getIssueDateFix());
            snagInfoItem.setAssignTo(issue.getIssueAssignTo());
            snagInfoItem.setStatus(issue.getIssueStatus());
            snagInfoItem.setTitle(issue.getIssueTitle());
            snagInfoItem.setCategory(issue.getIssueCategory());
            snagInfoItem.setItemDesc(issue.getIssueDes());
            snagInfoItem.setItemUnixTime(String.valueOf(unixTime));
            snagInfoItem.setSnagServerid(issue.getServerId());

            // Saved in a field so the asynchronous callback can update the right row once the
            // reply arrives.
            mServerId = issue.getServerId();
            List<ImagesItem> imagesItems = new ArrayList<>();

            // Each slot's "path/name" is encoded. An empty result means that slot contributes no
            // image, so a copy with photos in slots two and four sends two images.
            String imageData1 = ImageUtil.getBase64images(issue.getIssueImagePathOne() + "/" + issue.getIssueImageOneName());
            String imageData2 = ImageUtil.getBase64images(issue.getIssueImagePathTwo() + "/" + issue.getIssueImageTwoName());
            String imageData3 = ImageUtil.getBase64images(issue.getIssueImagePathThree() + "/" + issue.getIssueImageThreeName());
            String imageData4 = ImageUtil.getBase64images(issue.getIssueImagePathFour() + "/" + issue.getIssueImageFourName());
            String imageData5 = ImageUtil.getBase64images(issue.getIssueImagePathFive() + "/" + issue.getIssueImageFiveName());

            if (!imageData1.isEmpty()) {
                ImagesItem imagesItem = new ImagesItem();
                imagesItem.setImagesData("data:image/jpeg;base64," + imageData1);
                imagesItems.add(imagesItem);
            }

            if (!imageData2.isEmpty()) {
                ImagesItem imagesItem = new ImagesItem();
                imagesItem.setImagesData("data:image/jpeg;base64," + imageData2);
                imagesItems.add(imagesItem);
            }

            if (!imageData3.isEmpty()) {
                ImagesItem imagesItem = new ImagesItem();
                imagesItem.setImagesData("data:image/jpeg;base64," + imageData3);
                imagesItems.add(imagesItem);
            }

            if (!imageData4.isEmpty()) {
                ImagesItem imagesItem = new ImagesItem();
                imagesItem.setImagesData("data:image/jpeg;base64," + imageData4);
                imagesItems.add(imagesItem);
            }

            if (!imageData5.isEmpty()) {
                ImagesItem imagesItem = new ImagesItem();
                imagesItem.setImagesData("data:image/jpeg;base64," + imageData5);
                imagesItems.add(imagesItem);
            }

            snagInfoItem.setImages(imagesItems);

            List<SnagInfoItem> snagInfoItems = new ArrayList<>();
            snagInfoItems.add(snagInfoItem);

            SyncSnagRequest syncSnagRequest = new SyncSnagRequest();
            syncSnagRequest.setProjectId(issue.getProjectId());
            syncSnagRequest.setSnagInfo(snagInfoItems);

            LogUtil.printLog(TAG, "Add New Issue Fragment");

            CustomerDetailAPI customerDetailAPI = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);
            customerDetailAPI.setProjectSyncSnag(syncSnagRequest).enqueue(new Callback<SyncSnagReponse>() {
                @Override
                public void onResponse(@NotNull Call<SyncSnagReponse> call, @NotNull Response<SyncSnagReponse> response) {
                    try {
                        dismissProgressDialog();
                        if (response.body() != null) {
                            SyncSnagReponse syncSnagReponse = response.body();
                            if (Integer.parseInt(syncSnagReponse.getStatus()) == 200) {
                                // A 200 reply marks the row synced. Then, for each returned item,
                                // the server's snag id, project id, server id and image ids are
                                // stored against mServerId.
                                LocalDatabase.getInstance().updateSnagSyncStatus(mServerId, 1);
                                List<SyncResponseItems> responseItemsList = syncSnagReponse.getResponse();

                                for (int i = 0; i < responseItemsList.size(); i++) {
                                    List<ImagesIdarrayItem> imagesIdarrayItemList =
                                            responseItemsList.get(i).getImagesIdarrayItems();

                                    LocalDatabase.getInstance().updateSnagData(mServerId,
                                            responseItemsList.get(i).getSnagId(),
                                            String.valueOf(responseItemsList.get(i).getProjctId()),
                                            responseItemsList.get(i).getSnagServerid(),
                                            imagesIdarrayItemList);


                                }

                                try {
                                    // The adapter first gets the current list reference, then a
                                    // fresh database load replaces it, and ProjectList updates its
                                    // counts.
                                    mIssueListAdapter.setIssueInfoList(mIssueInfoList, mGeneralCustomization);
                                    mIssueListAdapter.notifyDataSetChanged();

                                    getIssueInfoListFromDatabase();
                                    updateProjectIssueCount();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Any other status leaves the row marked unsynced and reloads the
                                // list and counts.
                                LocalDatabase.getInstance().updateSnagSyncStatus(mServerId, 0);
                                getIssueInfoListFromDatabase();
                                updateProjectIssueCount();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(@NotNull Call<SyncSnagReponse> call, @NotNull Throwable t) {
                    // On a network failure, the progress dialog is dismissed and the list and
                    // counts are reloaded. The message is shown only while a context is still
                    // attached.
                    dismissProgressDialog();
                    try {
                        getIssueInfoListFromDatabase();
                        updateProjectIssueCount();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (mContext != null)
                        Util.showMsgDialog1(mContext, getString(R.string.msg_try_again_later));
                }
            });

        }

    }

    /**
     * Downloads the image and writes it under the given name in storePath before it returns, so it
     * runs off the main thread. The directory is created, with parents, first.
     */
    public void storeImageFromUrl(String imageUrl, final String storePath, final String imageName) {
        File file = new File(storePath);
        if (!file.exists())
            file.mkdirs();
        FileUtil.storeImageFromUrl(imageUrl, file, imageName);
    }

    /**
     * Blocks the calling thread for one second; it is called only from CopyIssueInfoTask's
     * background work. An interruption is printed, and the sleep ends early.
     */
    public void sleep1Sec() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
