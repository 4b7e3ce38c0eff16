package com.zalveren.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalveren.R;
import com.zalveren.activity.GenerateReport;
import com.zalveren.adapter.IssueStatusTypeAdapter;
import com.zalveren.adapter.ProjectListAdapter;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.api.SyncSnagApiClass;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.Issue;
import com.zalveren.model.ManageStatus;
import com.zalveren.model.Project;
import com.zalveren.model.request.AddRecordRequest;
import com.zalveren.model.request.DeleteProjectRequest;
import com.zalveren.model.request.FatchAllProject;
import com.zalveren.model.request.FatchAllSnagRequest;
import com.zalveren.model.request.ProjectDetailsRequest;
import com.zalveren.model.request.ProjectInvitationAcceptRejectRequest;
import com.zalveren.model.request.ShareProjectRequest;
import com.zalveren.model.response.AddRecordResponse;
import com.zalveren.model.response.DeleteProjectReponse;
import com.zalveren.model.response.FetchAllSnagResponse;
import com.zalveren.model.response.FetchSnagItemImg;
import com.zalveren.model.response.FetchSnagItemList;
import com.zalveren.model.response.LoginResponse;
import com.zalveren.model.response.ProjectDetailDataItem;
import com.zalveren.model.response.ProjectDetailsResponse;
import com.zalveren.model.response.Projects;
import com.zalveren.model.response.SyncResponseItems;
import com.zalveren.network.NetworkCheck;
import com.zalveren.util.DateUtil;
import com.zalveren.util.FileUtil;
import com.zalveren.util.ImageUtil;
import com.zalveren.util.LogUtil;
import com.zalveren.util.UserPreferences;
import com.zalveren.util.Util;
import com.google.android.material.circularreveal.CircularRevealRelativeLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The project list screen as a fragment. setRetainInstance(true) in onCreateView keeps this
 * instance, and so every field below, across activity re-creation. The lists, the dialog fields
 * and the export and import state therefore survive a rotation, and so do values left over from an
 * earlier action.
 */
@SuppressWarnings("deprecation")
public class ProjectList extends BaseFragment {

    /**
     * Bound to the looper of the thread that constructs the fragment. It posts the delayed start
     * of a shared-project import from onActivityCreated.
     */
    final Handler mHandler = new Handler();
    /**
     * Set in onCreateView from the inflated layout and made the activity's support action bar, so
     * the menu work in onPrepareOptionsMenu acts on this toolbar.
     */
    public Toolbar toolbar;
    private TextView textViewProjectCreationDate;
    /**
     * Server id and project code of the project AddRecordApi sent last. Its response callback
     * reads them when the answer arrives, so a second upload started before the first answer
     * replaces them for both callbacks.
     */
    private String mServerId;
    private String mProCode;

    /**
     * Log tag, the class's simple name.
     */
    private static final String TAG = ProjectList.class.getSimpleName();
    /**
     * Request code of the storage permission request. onRequestPermissionsResult acts only on
     * results that carry it.
     */
    private static final int PERMISSION_REQUEST_CODE = 111;
    /**
     * Chunk size in bytes used by extractFile when writing a zip entry to disk.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * Local id and server id of the project syncSingleProject is sending. Being static, they hold
     * one value for every instance, and a second sync overwrites them before the first answer has
     * been read.
     */
    static int sProjectIdAdp;
    static String sServerIdAdp;
    /**
     * Set to "yes" by DeleteAllIssuesRelatedToDeletedProject once its background work ends. It is
     * public and static, so it is a single value for the whole process, and nothing in this class
     * sets it back to "no".
     */
    public static String sDeleteProject = "no";
    /**
     * Views bound by ButterKnife.bind in onCreateView. They are null until that call runs, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.root_layout)
    LinearLayoutCompat mRootLayout;
    @BindView(R.id.projectlist_Recycler)
    FastScrollRecyclerView mProjectListRecycler;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_notification_project_name)
    AppCompatTextView tvNotificationProjectName;
    @BindView(R.id.layout_empty)
    CircularRevealRelativeLayout mEmptyView;
    @BindView(R.id.fab_AddNewProject)
    FloatingActionButton mFabAddNewProject;
    @BindView(R.id.acceptProject)
    AppCompatTextView mAcceptProject;
    @BindView(R.id.invitation_row)
    LinearLayoutCompat mInvitationRow;
    @BindView(R.id.rejectProject)
    AppCompatTextView mRejectProject;
    /**
     * Set in onAttach and set again in onCreate. The Retrofit callbacks and the task callbacks use
     * them to show toasts and dialogs.
     */
    private Context mContext;
    private Activity mActivity;
    private ProjectListAdapter mProjectListAdapter;
    private View mView;
    /**
     * The support action bar read in onActivityCreated. onPrepareOptionsMenu turns off its home
     * and up buttons each time the menu is prepared.
     */
    private ActionBar mActionBar;
    private MaterialSearchView searchView;
    /**
     * The user's label and date-format settings from Util.getIssueLable. They are read in
     * onActivityCreated and again in setUserVisibleHint after a settings change, passed to the
     * adapter with every list, and used for dates, image paths and dialog labels.
     */
    private GeneralCustomization mGeneralCustomization;
    /**
     * Adapter of the status spinner in the zip dialog, made anew each time that dialog fills its
     * spinner.
     */
    private IssueStatusTypeAdapter mIssueStatusTypeAdapter;
    /**
     * The project options dialog built by showDialog. Its row listeners dismiss it through this
     * field.
     */
    private AlertDialog mAlertDialog;
    /**
     * The popup window built by showPopup. Its row listeners dismiss it through this field.
     */
    private PopupWindow mPopupWindow;
    /**
     * The project being copied. The copy option stores it, and submitForm,
     * CopyProjectIssueInfoTask and CopyIssueInfoTask read it. The option stores the same object as
     * the list row, so the name, code and date that submitForm writes into it also change that
     * row's object.
     */
    private Project mCopyProjectInfo;
    /**
     * Views of the copy dialog, stored in fields because the validators and submitForm read them.
     * Opening the dialog again replaces them with the new dialog's views.
     */
    private TextView errorProjectName, errorProjectCode;
    private EditText editTextProjectName, editTextProjectCode;
    /**
     * Number of PDF reports counted just before GenerateReport opens. onActivityResult compares it
     * with the count afterwards to tell whether a report was made.
     */
    private int mCount;
    /**
     * Local id of the project being exported, set when Generate is pressed in the zip dialog and
     * read by GenerateZipTask and by its onPostExecute.
     */
    private int mProjectId;
    /**
     * Becomes 1 when issue.json comes out of an import zip before project.json. The project.json
     * branch of unzip then adds those issues once the project id is known. Nothing in this class
     * sets it back to 0.
     */
    private int mValue = 0;
    /**
     * Id returned by getLastId after the copied project is inserted. CopyIssueInfoTask stores the
     * copied issues under it, and its onPostExecute uploads the project with that id.
     */
    private int mLastId = 0;
    /**
     * Local id of the project read last from project.json; imported issues are stored under it.
     * While it still holds its starting value 123, the issue.json branch of unzip defers the
     * issues and sets mValue instead of adding them.
     */
    private int mZipProjectLastId = 123;
    /**
     * mProjectName is the export's base name, "Project_" plus the project name, an underscore and
     * a yyyyMMdd'T'HHmmss timestamp, so a project named Tower gives "Project_Tower_" followed by
     * that timestamp. mZipFilePath and mZipFileName are the import zip that getFilesFromDir found.
     */
    private String mProjectName, mZipFilePath = "", mZipFileName = "";
    /**
     * Export filters filled by the zip dialog's auto-complete and date pickers, and set back to ""
     * in GenerateZipTask.onPostExecute after each export. mSelectedTime gathers every picked date
     * as year-month-day text.
     */
    private String mAssignToStr = "", mSelectedTime = "", mStartDate = "", mEndDate = "";
    /**
     * Character counters of the copy dialog, updated by the watchers that projectNameChCount and
     * projectCodeChCount add.
     */
    private TextView textViewCountProjectName, textViewCountProjectCode;
    /**
     * The last search text. It is put back into the search view when the view opens and cleared
     * when the view closes.
     */
    private String mCurrentQuery;
    /**
     * Name of the status picked in the zip dialog's spinner, passed to getIssueListForGenZipFile
     * as a filter.
     */
    private String mStatusType = "";
    /**
     * Flips with the page's visibility: set on the first visible call and cleared on the next call
     * after it, so the settings check in setUserVisibleHint runs once each time the page becomes
     * visible.
     */
    private boolean isVisited = false;
    /**
     * Status entries of the zip dialog's spinner: the stored statuses with "please select" added
     * in front and "all" added at the end.
     */
    private List<ManageStatus> mManageStatusList = new ArrayList<>();
    /**
     * mProjectList holds every row from getProject. getProjectListFromDatabase splits it into
     * mProjectInviteList, the pending invitations, and mProjectInfoList, the rows the adapter
     * shows.
     */
    private List<Project> mProjectList = new ArrayList<>();
    private List<Project> mProjectInfoList = new ArrayList<>();
    private List<Project> mProjectInviteList = new ArrayList<>();
    /**
     * Working list that the copy and delete tasks reassign on their background threads.
     */
    private List<Issue> mIssueInfoList = new ArrayList<>();
    /**
     * Input layouts of the copy dialog. The validators turn off their error state when a field
     * passes.
     */
    private TextInputLayout inputTypeProjectName;
    private TextInputLayout inputTypeProjectCode;
    /**
     * Server id of the first pending invitation, the one named in the invitation row. Both accept
     * and reject send this id.
     */
    private int mInvitationProjectId;
    private List<SyncResponseItems> mAddServerSnagDataList;
    /**
     * Projects from the last getAllProject answer. updateDatabaseProjectListTask reads this field
     * on its background thread, so a later answer replaces what an unfinished task reads.
     */
    private List<Projects.ProjectInfo> mServerProjectList;

    /*
     * Adds the files of a directory, recursively, to the zip stream
     */

    private static void addDirToArchive(ZipOutputStream zos, File srcFile) {

        // Files directly in srcFile. Every one that is not a folder becomes an entry, and each
        // folder is walked by the recursive call below.
        File[] files = srcFile.listFiles();

        System.out.println("Adding directory: " + srcFile.getName());

        for (File file : files) {
            // If the file is a directory (or folder) then call the
            // method recursively until a file is found and zipped.
            if (file.isDirectory()) {
                addDirToArchive(zos, file);
                continue;
            }

            FileInputStream fis;

            try {
                System.out.println("tAdding file: " + file.getName());

                byte[] buffer = new byte[1024];

                fis = new FileInputStream(file);

                // An entry takes only the file's name, not its folder path, so files from nested
                // folders sit flat at the top of the zip. Two files with the same name make
                // ZipOutputStream throw a ZipException, an IOException, which the catch below
                // prints before moving on to the next file.
                zos.putNextEntry(new ZipEntry(file.getName()));

                int length;
                // Copies in 1 KiB chunks until read returns -1 at the end of the file.
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }

                zos.closeEntry();

                fis.close();
            } catch (IOException ioe) {
                // A failure is printed and only that file is left out; the loop goes on with the
                // rest.
                System.out.println("IOException :" + ioe);
            }
        }
    }

    /*
     * Returns the last path element of an image name read from an imported file,
     * or the given placeholder when no usable file name is left
     */
    private static String plainFileName(String name, String placeholder) {
        // File.getName keeps only the text after the last separator. "photos/pic.jpg" and
        // "../pic.jpg" both give "pic.jpg", so an imported name cannot point outside the image
        // folder. An empty result, "." or ".." gives the placeholder instead.
        String fileName = new File(name).getName();
        if (fileName.isEmpty() || fileName.equals(".") || fileName.equals("..")) {
            return placeholder;
        }
        return fileName;
    }

    /*
     * Issues of a project with a server id are stored under that id, others under the local id
     * (the row count of ProjectListAdapter reads them the same way)
     */
    private static int issueProjectId(Project project) {
        // Example: newProjectId "57" gives 57, while a null, "0" or negative value gives the local
        // id. A non-numeric newProjectId makes parseInt throw NumberFormatException.
        if (project.getNewProjectId() != null && Integer.parseInt(project.getNewProjectId()) > 0) {
            return Integer.parseInt(project.getNewProjectId());
        }
        return project.getProjectId();
    }

    /*
     * This method uploads a single unsynced project and its issues to the server
     */
    public void syncSingleProject(Project project) {
        // The progress dialog opens at once; every branch of the request below closes it.
        showProgressDialog();
        // Seconds since the epoch, sent as the record's time.
        long miliseconds = System.currentTimeMillis() / 1000;

        // Only projects with sync status 0 are sent; for any other status no request is made.
        if (project.getSyncStatus() == 0) {

            AddRecordRequest addRecordApi = new AddRecordRequest();

            addRecordApi.setUserId(Integer.parseInt(UserPreferences.getLoginedUser().getData().getUId()));
            // A project whose image name is still the placeholder "projectImage" is sent without
            // image data. Otherwise the file at the project's image path and name is read and sent
            // as a base64 JPEG data URI.
            if (!project.getProjectImageName().equals("projectImage")) {
                addRecordApi.setProjectImageName("data:image/jpeg;base64," + ImageUtil.getBase64images(project.getProjectImagePath() + "/" + project.getProjectImageName()));
            }
            addRecordApi.setDate(project.getDate());
            addRecordApi.setProjectName(project.getProjectName());
            addRecordApi.setProjectDis(project.getProjectDis());
            addRecordApi.setProjectLocation(project.getProjectLocation());
            addRecordApi.setTime(String.valueOf(miliseconds));
            addRecordApi.setOwnername("test");
            addRecordApi.setServerId(String.valueOf(project.getServerId()));
            addRecordApi.setImageName(project.getProjectImageName());
            addRecordApi.setProjectCode(project.getProjectSiteId());
            // Kept in the static fields because the callback below reads them only when the answer
            // arrives.
            sProjectIdAdp = project.getProjectId();
            sServerIdAdp = project.getServerId();

            // Offline, the dialog closes and a snackbar asks for a connection; nothing is sent and
            // the project stays unsynced.
            if (NetworkCheck.isInternetAvailable(requireActivity())) {
                RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).setProjectOnServer(addRecordApi).enqueue(new retrofit2.Callback<AddRecordResponse>() {
                    @Override
                    public void onResponse(@NotNull Call<AddRecordResponse> call, @NotNull retrofit2.Response<AddRecordResponse> response) {
                        try {
                            dismissProgressDialog();
                            if (response.body() != null) {
                                AddRecordResponse addRecordResponse = response.body();
                                // The status arrives as a string. A non-numeric one throws inside
                                // the try and leaves the sync flag as it was.
                                if (Integer.parseInt(addRecordResponse.getStatus()) == 200) {
                                    // Marks the row found by its server id as synced and stores
                                    // the project id the server returned.
                                    LocalDatabase.getInstance().updateSyncStatus(sServerIdAdp, 1);
                                    LocalDatabase.getInstance().updateProjectId(sServerIdAdp, addRecordResponse.getP_id());

                                    // Issues are looked up by the local project id and moved to
                                    // the new server id the screens read before upload.
                                    List<Issue> issuesListByProjectId = LocalDatabase.getInstance().getIssuesListByProjectId(sProjectIdAdp);

                                    for (int i = 0; i < issuesListByProjectId.size(); i++) {
                                        // Each issue moves to the new server project id only when
                                        // the server returned one. Every issue is queued for
                                        // upload through SyncSnagApiClass either way.
                                        if (addRecordResponse.getP_id() != null) {
                                            issuesListByProjectId.get(i).setProjectId(Integer.parseInt(addRecordResponse.getP_id()));
                                            LocalDatabase.getInstance().editProjectIssueInfo(issuesListByProjectId.get(i));
                                        }
                                        SyncSnagApiClass.setSyncSnagApi(issuesListByProjectId.get(i), mContext);
                                    }
                                    // The list is rebuilt 600 ms later on a new Handler of this
                                    // callback's thread, after the database writes above.
                                    long delay = 600;
                                    new Handler().postDelayed(() -> refreshView(), delay);
                                } else {
                                    // Any status other than 200 sets the flag back to 0, so the
                                    // project counts as unsynced and can be sent again.
                                    LocalDatabase.getInstance().updateSyncStatus(sServerIdAdp, 0);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<AddRecordResponse> call, @NotNull Throwable t) {
                        dismissProgressDialog();
                        // mContext is the attached activity, so the cast holds while the fragment
                        // is attached.
                        Util.showToastMessage((Activity) mContext, mContext.getString(R.string.msg_try_again_later));
                    }
                });
            } else {
                dismissProgressDialog();
                showSnakeBar(getString(R.string.check_internet));
            }
        }
    }

    /**
     * Keeps the context both as an Activity and as a Context for the callbacks; the cast holds
     * because fragments are attached to activities.
     */
    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyboard is hidden on creation and again after the preference write below.
        Util.hideKeyBoard(requireActivity());

        mContext = requireContext();
        mActivity = requireActivity();

        // Writes "tapTargetStatus" each time the fragment is created; apply stores it in the
        // background.
        SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(requireActivity()).edit();
        editor.putString("tapTargetStatus", "status");
        editor.apply();
        Util.hideKeyBoard(requireActivity());
    }

    /**
     * Returns mView, which the container's context inflates. With a null container the inflation
     * is skipped and mView keeps whatever it held before. ButterKnife.bind needs this view, so the
     * bound fields exist only after this method.
     */
    @NotNull
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        if (container != null) {
            mView = LayoutInflater.from(container.getContext()).inflate(R.layout.project_list, container, false);
        }
        ButterKnife.bind(this, mView);
        Util.hideSoftKeyBoard(requireActivity(), mView);

        //initialize tool bar
        toolbar = mView.findViewById(R.id.toolbar);
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
        // Keeps this fragment instance when the activity is re-created, so its fields and running
        // tasks stay with it.
        setRetainInstance(true);

        /*
         * AcceptProjectApi Call for accept any invitation
         */
        mAcceptProject.setOnClickListener(v -> acceptProjectApi("True"));

        /*
         * RejectProject Call for reject any invitation
         */
        mRejectProject.setOnClickListener(v -> {
            // Rejecting needs a connection. The invitation is removed from the database first and
            // the server is then told with notify "False"; offline, the tap does nothing.
            if (NetworkCheck.isInternetAvailable(requireActivity())) {
                LocalDatabase.getInstance().deleteInvitedProject(mInvitationProjectId);
                acceptProjectApi("False");
            }
        });
        return mView;
    }

    /**
     * Runs after onCreateView. It reads the action bar, the labels, the search view and the list
     * listeners, and starts a shared-project import when the activity was opened with intent data.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read after onCreateView has made the toolbar the support action bar, so this is that
        // toolbar's bar.
        mActionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();

        mGeneralCustomization = new GeneralCustomization();
        mGeneralCustomization = Util.getIssueLable(requireActivity());

        searchView = mView.findViewById(R.id.search_view);

        // setupSearch runs again in onPrepareOptionsMenu, which sets the same listeners anew.
        setupSearch();

        swipeToRefresh();

        // Hides the add button on a downward scroll only when more than three projects are listed;
        // any upward scroll shows it. refreshView also shows it once the list shrinks to three or
        // fewer.
        mProjectListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && mProjectInfoList.size() > 3) {
                    mFabAddNewProject.hide();
                } else if (dy < 0) {
                    mFabAddNewProject.show();
                }
            }
        });

        mProjectListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Pull-to-refresh stays enabled only while the top of the first visible child is
                // at or below the list's top, that is while the list is scrolled to its start. An
                // empty list counts as being at the start.
                int topRowVerticalPosition = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Opened with intent data: import the shared project
        if (requireActivity().getIntent().getData() != null) {
            // The import waits 3000 ms with the progress dialog shown. From API 23 on it first
            // checks the storage permissions at runtime; below that they are granted at install,
            // so the import starts at once.
            showProgressDialog();
            mHandler.postDelayed(() -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermission();
                } else {
                    addShareProject();
                }
            }, 3000);
        }
    }

    /*
      We will refresh view
     */

    public void refreshView() {
        // Does nothing until initAdapter has created the adapter, and initAdapter runs from
        // onPrepareOptionsMenu.
        if (mProjectListAdapter != null) {
            // getProjectListFromDatabase refills the same mProjectInfoList object in place.
            // Handing it to the adapter again here also covers the empty case, where that method
            // leaves the adapter alone.
            getProjectListFromDatabase();
            mProjectListAdapter.setProjectInfoList(mProjectInfoList, mGeneralCustomization);
            mProjectListAdapter.notifyDataSetChanged();

            /*
             * Show the fab when the list has three or fewer projects
             */

            if (mProjectInfoList.size() <= 3) {
                // Shows the add button when three or fewer projects remain, since with that few
                // rows the scroll listener may never see an upward scroll.
                mFabAddNewProject.show();
            }
        }
    }

    /*
     * Fetches the snag list of each project from the server
     */
    private void fetchSnagDataFun() {
        // For each shown project the row is read again by local id. When it has a server id, one
        // fetchSnagTask is started for that id; rows with a null server id are unsynced and are
        // skipped.
        if (mProjectInfoList != null) {
            for (int i = 0; i < mProjectInfoList.size(); i++) {
                List<Project> projectInfo = LocalDatabase.getInstance().getProjectById(mProjectInfoList.get(i).getProjectId());
                if (projectInfo.size() > 0) {
                    if (projectInfo.get(0).getNewProjectId() != null) {
                        new fetchSnagTask().execute(projectInfo.get(0).getNewProjectId());
                    }
                }
            }
        }
    }

    /**
     * Uploads a project just made by a copy. Unlike syncSingleProject it always sends image data,
     * shows no progress dialog and makes no network check of its own. After a 200 answer it moves
     * and uploads the issues and reads the server's copy back into the local row.
     */
    private void AddRecordApi(Project pojectInfo) {

        long miliseconds = System.currentTimeMillis() / 1000;

        AddRecordRequest addRecordApi = new AddRecordRequest();

        addRecordApi.setUserId(Integer.parseInt(UserPreferences.getLoginedUser().getData().getUId()));

        String path = pojectInfo.getProjectImagePath() + "/" + pojectInfo.getProjectImageName();
        // The image file at the project's path and name is sent as a base64 JPEG data URI.
        addRecordApi.setProjectImageName("data:image/jpeg;base64," + ImageUtil.getBase64images(path));
        addRecordApi.setDate(pojectInfo.getDate());
        addRecordApi.setProjectName(pojectInfo.getProjectName());
        addRecordApi.setProjectDis(pojectInfo.getProjectDis());
        addRecordApi.setProjectLocation(pojectInfo.getProjectLocation());
        addRecordApi.setTime(String.valueOf(miliseconds));
        addRecordApi.setOwnername("test");
        addRecordApi.setServerId(pojectInfo.getServerId());
        addRecordApi.setImageName(pojectInfo.getProjectImageName());
        addRecordApi.setProjectCode(pojectInfo.getProjectSiteId());
        // Kept in fields for the response callback below, which reads them when the answer
        // arrives.
        mServerId = pojectInfo.getServerId();
        mProCode = pojectInfo.getProjectSiteId();

        RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).setProjectOnServer(addRecordApi).enqueue(new retrofit2.Callback<AddRecordResponse>() {
            @Override
            public void onResponse(@NotNull Call<AddRecordResponse> call, @NotNull retrofit2.Response<AddRecordResponse> response) {
                try {
                    if (response.body() != null) {
                        AddRecordResponse addRecordResponse = response.body();
                        if (Integer.parseInt(addRecordResponse.getStatus()) == 200) {
                            // Marks the row found by its server id as synced, whether or not the
                            // server returned a project id.
                            LocalDatabase.getInstance().updateSyncStatus(mServerId, 1);
                            if (addRecordResponse.getP_id() != null) {
                                LocalDatabase.getInstance().updateProjectId(mServerId, addRecordResponse.getP_id());
                                // Its issues, stored under the local id, move to the server
                                // project id the screens read and go up, as in syncSingleProject.
                                for (Issue issue : LocalDatabase.getInstance().getIssuesListByProjectId(pojectInfo.getProjectId())) {
                                    issue.setProjectId(Integer.parseInt(addRecordResponse.getP_id()));
                                    LocalDatabase.getInstance().editProjectIssueInfo(issue);
                                    SyncSnagApiClass.setSyncSnagApi(issue, mContext);
                                }
                                // Reads the server's copy back into the local row. The parameters
                                // are the new server id and the project code, which the detail
                                // answer does not carry.
                                new projectDetailApiTask().execute(addRecordResponse.getP_id(), mProCode);
                            }
                        } else {
                            // Any status other than 200 sets the flag back to 0, so the copy can
                            // be sent again later.
                            LocalDatabase.getInstance().updateSyncStatus(mServerId, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call<AddRecordResponse> call, @NotNull Throwable t) {
                // The toast needs the activity, so it is skipped while the fragment is detached.
                if (mActivity != null) {
                    Util.showToastMessage(mActivity, getString(R.string.msg_try_again_later));
                }
            }
        });
    }

    /**
     * Runs from projectDetailApiTask.doInBackground, so the request is enqueued from a background
     * thread. Retrofit delivers the callback on Android's main thread, where refreshView may touch
     * views. A null serverId sends nothing.
     */
    private void ProjectDetailsApi(String serverId, String code) {

        if (serverId != null) {
            ProjectDetailsRequest projectDetailsRequest = new ProjectDetailsRequest();

            projectDetailsRequest.setUserId(Integer.parseInt(UserPreferences.getLoginedUser().getData().getUId()));
            // A non-numeric serverId makes parseInt throw on the task's thread before any request
            // is made.
            projectDetailsRequest.setProjectId(Integer.parseInt(serverId));

            RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).getProjectDetails(projectDetailsRequest).enqueue(new retrofit2.Callback<ProjectDetailsResponse>() {
                @Override
                public void onResponse(@NotNull Call<ProjectDetailsResponse> call, @NotNull retrofit2.Response<ProjectDetailsResponse> response) {
                    try {
                        if (response.body() != null) {
                            ProjectDetailsResponse projectDetailsResponse = response.body();
                            // Only a 200 answer with data changes the local row; any other answer
                            // is dropped without a message.
                            if (Integer.parseInt(projectDetailsResponse.getStatus()) == 200) {
                                ProjectDetailDataItem data = projectDetailsResponse.getData();

                                if (data != null) {
                                    Project project = new Project();
                                    project.setNewProjectId(data.getProjectId());
                                    project.setProjectImageName(data.getProjectImage());
                                    project.setProjectName(data.getProjectName());
                                    project.setTotalSnags(data.getTotalSnag());
                                    project.setProjectImagePath(data.getProjectImgurl());
                                    project.setDate(data.getCreateDate());
                                    project.setProjectDis(data.getProjectDes());
                                    // The code comes from the caller, since the detail answer
                                    // carries none.
                                    project.setProjectSiteId(code);
                                    project.setProjectLocation(data.getProjectLoc());
                                    project.setOwnername(data.getProjectOwner());
                                    // The server's status becomes the sync status. A non-numeric
                                    // value throws and is caught below, so the row stays
                                    // unchanged.
                                    project.setSyncStatus(Integer.parseInt(data.getStatus()));
                                    project.setServerId(data.getServerId());
                                    project.setNewProjectId(data.getProjectId());
                                    project.setIsDeleted(data.getIsDeleted());

                                    try {
                                        // The row is overwritten with the server's values, then
                                        // the list is rebuilt to show them.
                                        LocalDatabase.getInstance().updateFetchRecord(project);
                                        refreshView();
                                    } catch (Exception e) {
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
                public void onFailure(@NotNull Call<ProjectDetailsResponse> call, @NotNull Throwable t) {
                    // Network errors show a dialog; the answer itself is not retried.
                    Util.showMsgDialog(mActivity, getString(R.string.msg_try_again_later));
                }
            });
        }
    }

    /**
     * Downloads all of the user's projects. updateDatabaseProjectListTask then inserts them; when
     * it ends, the list is rebuilt and each project's snags are fetched.
     */
    public void fetchProjectFromServer(String userId) {
        showProgressDialog();
        FatchAllProject fatchAllProject = new FatchAllProject();
        fatchAllProject.setUserId(userId);

        RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).getAllProject(fatchAllProject).enqueue(new Callback<Projects>() {

            @Override
            public void onResponse(@NotNull Call<Projects> call, @NotNull retrofit2.Response<Projects> response) {
                try {
                    // The progress dialog closes here for every answer; onFailure closes it on
                    // network errors.
                    dismissProgressDialog();
                    if (response.body() != null) {
                        Projects projects = response.body();
                        // A status of "200" with a non-empty list starts the database update,
                        // while an empty list or no list leaves the local data as it is. A status
                        // of "500" shows the server's message, and any other status is ignored.
                        if (projects.getStatus().equals("200")) {

                            if (projects.getGetDataList() != null) {
                                mServerProjectList = projects.getGetDataList().getProjectInfoList();
                                if (mServerProjectList != null && mServerProjectList.size() > 0) {
                                    new updateDatabaseProjectListTask().execute();
                                }
                            }
                        } else if (projects.getStatus().equals("500")) {
                            showSnakeBar(projects.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call<Projects> call, @NotNull Throwable t) {
                dismissProgressDialog();
                Util.showToastMessage(requireActivity(), getString(R.string.msg_try_again_later));
            }
        });
    }

    /**
     * Starts the import task. The zip search and the unzip run on its background thread, and its
     * onPostExecute rebuilds the list.
     */
    private void addShareProject() {
        new AddShareProjectIssueInfoListTask().execute();
    }

    /**
     * Extracts into the unzip folder under public Downloads. The source zip is deleted afterwards
     * whether or not the extraction succeeded, and a failed extraction is only printed.
     */
    private void unzipFile(String zipFilePath, String zipFileName) {
        File usersFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/unzip");
        String UserFolderPath = usersFolder.toString();
        try {

            unzip(zipFilePath, UserFolderPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.printLog(TAG, "delete zip -- " + zipFilePath);
        File file = new File(zipFilePath);
        boolean deleted = file.delete();
    }

    /**
     * Copies a file while XORing every byte with ENCRYPT_BYTE. XOR with the same byte undoes
     * itself, so copying the output again restores the input. Example: byte 0x41 becomes 0x79, and
     * 0x79 becomes 0x41 again.
     */
    public void copyZip(String fromFile, String toFile) throws Exception {
        int ENCRYPT_BYTE = 56;
        LogUtil.printLog(TAG, "start copy " + fromFile + " " + toFile);
        FileInputStream in = new FileInputStream(fromFile);
        FileOutputStream out = new FileOutputStream(toFile);
        int c;
        try {
            byte[] buffer = new byte[1024];
            // read fills up to 1024 bytes and returns how many it read, so only the first c bytes
            // are changed and written.
            while ((c = in.read(buffer)) != -1) {
                for (int i = 0; i < c; i++) {
                    buffer[i] ^= ENCRYPT_BYTE;
                }

                out.write(buffer, 0, c);
                LogUtil.printLog(TAG, "copy zip" + out.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            in.close();
            out.close();
        }

    }

    /**
     * Extracts every entry into destinationPath and, as the entries pass, imports project.json and
     * issue.json into the database and copies .jpg files to the image store. Entry order matters:
     * issues need the project's id, so an issue.json met before project.json is deferred through
     * mValue. Afterwards the extraction folder is deleted and any open issue list is reloaded.
     */
    public void unzip(String zipFile, String destinationPath) throws IOException {
        File destDirectory = new File(destinationPath);
        if (!destDirectory.exists()) {
            LogUtil.printLog("dataaa", "start copy " + zipFile + "Hello" + destinationPath);
            destDirectory.mkdir();
        }
        FileInputStream f = new FileInputStream(zipFile);
        ZipInputStream zipInputStream = new ZipInputStream(f);
        try {
        ZipEntry entry = zipInputStream.getNextEntry();

        // Image folder from FileUtil.getImageStorePath for a fixed file name. Every imported
        // project and issue gets this folder as its image path, and the extracted pictures are
        // copied into it below.
        String imageLastPath = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(), "imageFileName");

        LogUtil.printLog(TAG, "image store path " + imageLastPath);

        // iterates over entries in the zip file
        while (entry != null) {
            // Entry names come from the archive and may hold "..", which is why the canonical-path
            // check below is made. Example: destination "/d/unzip" and entry "../x" give canonical
            // "/d/x", which does not start with "/d/unzip/", so that entry is skipped.
            String filePath = destinationPath + File.separator + entry.getName();
            // skip entries that would be written outside the destination folder
            if (!new File(filePath).getCanonicalPath().startsWith(destDirectory.getCanonicalPath() + File.separator)) {
                zipInputStream.closeEntry();
                entry = zipInputStream.getNextEntry();
                continue;
            }
            if (!entry.isDirectory()) {
                LogUtil.printLog(TAG, "file " + entry.getName() + " " + filePath);
                // if the entry is a file, extracts it
                extractFile(zipInputStream, filePath, entry.getName());

                if (entry.getName().equalsIgnoreCase("project.json")) {
                    LogUtil.printLog("nameoffilejson", "file " + entry.getName());

                    try {
                        // readJsonProject opens the name in Downloads/unzip, which is the folder
                        // filePath lies in when unzipFile calls this, and only top-level names
                        // match "project.json".
                        String jsonValue = readJsonProject(entry.getName(), filePath);
                        JSONArray projectArray = new JSONArray(jsonValue);

                        // Every project needs all six keys, the JSON names of Project that the
                        // export writes; a missing key throws JSONException and ends the loop,
                        // keeping the projects already added.
                        for (int i = 0; i < projectArray.length(); i++) {

                            String projectName = projectArray.getJSONObject(i).getString("p_name");
                            String date = projectArray.getJSONObject(i).getString("create_date");
                            String projectDescription = projectArray.getJSONObject(i).getString("p_desc");
                            // Reduced to a bare file name by plainFileName, so the picture is
                            // looked for inside the image folder only.
                            String projectImageName = plainFileName(projectArray.getJSONObject(i).getString("p_img"), "projectImage");
                            String projectLocation = projectArray.getJSONObject(i).getString("p_loca");
                            // The exported "id" value is stored as the project code, the key used
                            // below to look for an existing project.
                            String projectCode = projectArray.getJSONObject(i).getString("id");
                            Project project = new Project();
                            project.setProjectName(projectName);
                            project.setProjectImageName(projectImageName);
                            project.setDate(date);
                            project.setProjectLocation(projectLocation);
                            project.setProjectSiteId(projectCode);
                            project.setProjectDis(projectDescription);
                            project.setProjectImagePath(imageLastPath);
                            project.setIsDeleted("0");
                            // A server id of its own, as every new project gets, so a sync sends
                            // it once.
                            project.setServerId(Util.getSaltString());

                            // A result of 0 is taken to mean that no project has this code. The
                            // project is then added and its id read back by the same code; a match
                            // reuses the existing project and adds nothing.
                            int idResponse = LocalDatabase.getInstance().checkProjectCodeAndReturnId(projectCode);
                            if (idResponse == 0) {
                                LocalDatabase.getInstance().addProjectInfo(project);

                                try {
                                    // These pauses, one second after an insert and 1.5 seconds per
                                    // project, run on the import task's background thread, not on
                                    // the UI thread.
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                mZipProjectLastId = LocalDatabase.getInstance().checkProjectCodeAndReturnId(projectCode);
                                LogUtil.printLog(TAG, "no exist zipProjectLastId = " + mZipProjectLastId);
                                LogUtil.printLog("AllIdInfo", mZipProjectLastId + "projectId" + idResponse + "siteId" + projectCode);
                            } else {
                                mZipProjectLastId = idResponse;
                                LogUtil.printLog(TAG, "exist zipProjectLastId = " + mZipProjectLastId);
                                LogUtil.printLog("AllIdInfoooo", mZipProjectLastId + "projectId" + idResponse + "siteId" + projectCode);
                            }
                            try {
                                Thread.sleep(1500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // issue.json came before project.json: add its issues now
                    if (mValue == 1) {
                        // filePath here is project.json's path, but readJsonProject gets the name
                        // issue.json and reads it from the unzip folder, where that earlier entry
                        // was extracted.
                        try {
                            String jsonValue = readJsonProject("issue.json", filePath);
                            JSONArray issueArray = new JSONArray(jsonValue);
                            // Defaults for issues with no key for images three to five; images one
                            // and two without a key read as "" and get their placeholder.
                            String issueImageThreeName = "issueImageThree";
                            // These defaults are set once before the loop, so an issue without a
                            // key for images three to five gets the value that the last issue with
                            // that key carried.
                            String issueImageFourName = "issueImageFour";
                            String issueImageFiveName = "issueImageFive";
                            for (int i = 0; i < issueArray.length(); i++) {

                                String issueAssignTo = issueArray.getJSONObject(i).getString("issueAssignTo");
                                String issueCategory = issueArray.getJSONObject(i).getString("issueCategory");
                                String issueDateFix = issueArray.getJSONObject(i).getString("issueDateFix");
                                String issueDateRaised = issueArray.getJSONObject(i).getString("issueDateRaised");
                                String issueDes = issueArray.getJSONObject(i).getString("issueDes");
                                String issueImageOneName = issueArray.getJSONObject(i).optString("issueImageOneName");
                                String issueImageTwoName = issueArray.getJSONObject(i).optString("issueImageTwoName");

                                if (issueArray.getJSONObject(i).has("issueImageThreeName")) {
                                    issueImageThreeName = issueArray.getJSONObject(i).getString("issueImageThreeName");
                                }

                                if (issueArray.getJSONObject(i).has("issueImageFourName")) {
                                    issueImageFourName = issueArray.getJSONObject(i).getString("issueImageFourName");
                                }

                                if (issueArray.getJSONObject(i).has("issueImageFiveName")) {
                                    issueImageFiveName = issueArray.getJSONObject(i).getString("issueImageFiveName");
                                }

                                String issueStatus = issueArray.getJSONObject(i).getString("issueStatus");
                                String issueTitle = issueArray.getJSONObject(i).getString("issueTitle");
                                String projectName = issueArray.getJSONObject(i).getString("projectName");
                                Issue issueObj = new Issue();
                                issueObj.setIssueTitle(issueTitle);
                                issueObj.setIssueAssignTo(issueAssignTo);
                                issueObj.setIssueStatus(issueStatus);
                                issueObj.setIssueCategory(issueCategory);
                                issueObj.setIssueDateRaised(issueDateRaised);
                                issueObj.setIssueDateFix(issueDateFix);
                                issueObj.setIssueDes(issueDes);
                                issueObj.setIssueImageOneName(plainFileName(issueImageOneName, "issueImageOne"));
                                issueObj.setIssueImageTwoName(plainFileName(issueImageTwoName, "issueImageTwo"));
                                issueObj.setIssueImageThreeName(plainFileName(issueImageThreeName, "issueImageThree"));
                                issueObj.setIssueImageFourName(plainFileName(issueImageFourName, "issueImageFour"));
                                issueObj.setIssueImageFiveName(plainFileName(issueImageFiveName, "issueImageFive"));
                                LogUtil.printLog("data_test2", " " + mProjectId + "siteID" + mZipProjectLastId);
                                // Issues are stored under mZipProjectLastId, the project read last
                                // from project.json.
                                issueObj.setProjectId(mZipProjectLastId);
                                issueObj.setProjectName(projectName);
                                // All five picture paths are the image folder; unnamed slots keep
                                // placeholder names, so no file is looked for in them.
                                issueObj.setIssueImagePathOne(imageLastPath);
                                issueObj.setIssueImagePathTwo(imageLastPath);
                                issueObj.setIssueImagePathThree(imageLastPath);
                                issueObj.setIssueImagePathFour(imageLastPath);
                                issueObj.setIssueImagePathFive(imageLastPath);
                                issueObj.setIsDeleted("0");
                                // A server id of its own, so a sync sends the imported issue as a
                                // new one.
                                issueObj.setServerId(Util.getSaltString());

                                LocalDatabase.getInstance().addProjectIssue(issueObj);

                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // If no project.json has been read yet, since mZipProjectLastId still holds 123,
                // the issues are only marked for later through mValue. Otherwise they are added
                // now under that project.
                if (entry.getName().equalsIgnoreCase("issue.json")) {
                    LogUtil.printLog("name_offline_json", "file " + entry.getName());
                    if (mZipProjectLastId == 123) {
                        mValue = 1;
                    } else {

                        try {
                            String jsonValue = readJsonProject(entry.getName(), filePath);
                            JSONArray issueArray = new JSONArray(jsonValue);
                            LogUtil.printLog("data_test2", "issue json" + issueArray.length());
                            String issueImageThreeName = "issueImageThree";
                            String issueImageFourName = "issueImageFour";
                            String issueImageFiveName = "issueImageFive";
                            for (int i = 0; i < issueArray.length(); i++) {

                                // issueAssignTo, the dates, description, status, title and
                                // projectName are required; a missing key throws JSONException and
                                // ends the loop, keeping the issues already added.
                                String issueAssignTo = issueArray.getJSONObject(i).getString("issueAssignTo");
                                String issueCategory = issueArray.getJSONObject(i).getString("issueCategory");
                                String issueDateFix = issueArray.getJSONObject(i).getString("issueDateFix");
                                String issueDateRaised = issueArray.getJSONObject(i).getString("issueDateRaised");
                                String issueDes = issueArray.getJSONObject(i).getString("issueDes");
                                String issueImageOneName = issueArray.getJSONObject(i).optString("issueImageOneName");
                                String issueImageTwoName = issueArray.getJSONObject(i).optString("issueImageTwoName");

                                if (issueArray.getJSONObject(i).has("issueImageThreeName")) {
                                    issueImageThreeName = issueArray.getJSONObject(i).getString("issueImageThreeName");
                                }

                                if (issueArray.getJSONObject(i).has("issueImageFourName")) {
                                    issueImageFourName = issueArray.getJSONObject(i).getString("issueImageFourName");
                                }

                                if (issueArray.getJSONObject(i).has("issueImageFiveName")) {
                                    issueImageFiveName = issueArray.getJSONObject(i).getString("issueImageFiveName");
                                }

                                String issueStatus = issueArray.getJSONObject(i).getString("issueStatus");
                                String issueTitle = issueArray.getJSONObject(i).getString("issueTitle");
                                String projectName = issueArray.getJSONObject(i).getString("projectName");

                                Issue issueObj = new Issue();
                                issueObj.setIssueTitle(issueTitle);
                                issueObj.setIssueAssignTo(issueAssignTo);
                                issueObj.setIssueStatus(issueStatus);
                                issueObj.setIssueCategory(issueCategory);
                                issueObj.setIssueDateRaised(issueDateRaised);
                                issueObj.setIssueDateFix(issueDateFix);
                                issueObj.setIssueDes(issueDes);
                                issueObj.setIssueImageOneName(plainFileName(issueImageOneName, "issueImageOne"));
                                issueObj.setIssueImageTwoName(plainFileName(issueImageTwoName, "issueImageTwo"));
                                issueObj.setIssueImageThreeName(plainFileName(issueImageThreeName, "issueImageThree"));
                                issueObj.setIssueImageFourName(plainFileName(issueImageFourName, "issueImageFour"));
                                issueObj.setIssueImageFiveName(plainFileName(issueImageFiveName, "issueImageFive"));
                                LogUtil.printLog("data_test2", " " + mProjectId + "siteID" + mZipProjectLastId);
                                issueObj.setProjectId(mZipProjectLastId);
                                issueObj.setProjectName(projectName);
                                issueObj.setIssueImagePathOne(imageLastPath);
                                issueObj.setIssueImagePathTwo(imageLastPath);
                                issueObj.setIssueImagePathThree(imageLastPath);
                                issueObj.setIssueImagePathFour(imageLastPath);
                                issueObj.setIssueImagePathFive(imageLastPath);
                                issueObj.setIsDeleted("0");
                                issueObj.setServerId(Util.getSaltString());

                                LocalDatabase.getInstance().addProjectIssue(issueObj);

                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Pictures are copied, not moved, from the extraction folder into the image store
                // under their entry names. The extracted copies go when deleteUnZipFile clears the
                // folder.
                if (entry.getName().endsWith(".jpg")) {
                    File destFile = new File(imageLastPath);
                    System.out.println(destFile.toString());
                    File movefrom = new File(filePath);
                    String destFilePath = entry.getName();
                    File moveTo = new File(imageLastPath, destFilePath);
                    LogUtil.printLog(TAG, "source file path " + movefrom);
                    LogUtil.printLog(TAG, "destFilePath  " + moveTo);
                    // mkdirs creates every missing folder on the way to the image store.
                    if (!destFile.exists()) {
                        destFile.mkdirs();
                    }
                    storeZipFileImage(movefrom, moveTo);
                }

            } else {
                // if the entry is a directory, make the directory
                LogUtil.printLog(TAG, "if the entry is a directory");
                // Folder entries only create the folder; a later file entry inside it is written
                // there by extractFile.
                File dir = new File(filePath);
                dir.mkdir();
            }
            // Closes the current entry before moving to the next one; getNextEntry returns null
            // after the last entry, which ends the loop.
            zipInputStream.closeEntry();
            entry = zipInputStream.getNextEntry();
        }
        } finally {
            zipInputStream.close();
        }
        // Removes the extraction folder and all that is in it, including the two JSON files.
        deleteUnZipFile(new File(destinationPath));
        // Asks an open issue screen to reload, so the imported issues appear there.
        getIssueInfoListFromDatabase();
    }

    /*
    This method is delete folder including file
 */
    private boolean deleteUnZipFile(File file) {
        // Deletes depth-first, each child before its folder, and the first failure stops the walk
        // and returns false. A path that does not exist counts as success. A plain file rather
        // than a folder returns false and stays.
        if (file == null) {
            return false;
        }
        try {
            if (!file.exists()) {
                return true;
            }
            if (file.isDirectory()) {
                boolean ret = true;
                String[] subDir = file.list();
                if (subDir != null) {
                    for (String aSubDir : subDir) {
                        File child = new File(file, aSubDir);
                        if (child.isDirectory()) {
                            ret = deleteUnZipFile(child);
                            if (!ret) {
                                return false;
                            }
                        } else {
                            ret = child.delete();
                            if (!ret) {
                                return false;
                            }
                        }
                    }
                }
                return file.delete();
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the picture into the image store; errors are printed and the import goes on.
     */
    private void storeZipFileImage(File source, File moveTo) {

        try {
            copyImageProject(source, moveTo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads a JSON file from the unzip folder in downloads
    private String readJsonProject(String fileName, String filePath) {
        // The file is looked up by name in Downloads/unzip only.
        File appDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/unzip");
        File jsonFile = new File(appDirectory, fileName);
        String jsonString = "";
        FileReader fileReader;
        StringBuilder stringBuilder;
        try {
            fileReader = new FileReader(jsonFile);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            stringBuilder = new StringBuilder();

            try {
                // Lines are joined without their line breaks, which JSON parsing does not need. A
                // file that cannot be opened or read gives an empty string; the JSONArray
                // constructor then throws JSONException, which the callers catch.
                String line = bufferedReader.readLine();
                while (line != null) {
                    stringBuilder.append(line);
                    line = bufferedReader.readLine();
                }
                jsonString = stringBuilder.toString();
            } finally {
                bufferedReader.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    /**
     * Writes the current zip entry to the file at filePath
     *
     * @throws IOException
     */
    private void extractFile(ZipInputStream zipInputStream, String filePath, String fileName) throws IOException {

        // ZipInputStream.read returns -1 at the end of the current entry, not the end of the
        // archive, so only this entry is written. Any file already at filePath is overwritten.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(filePath));
        byte[] bytesIn = new byte[BUFFER_SIZE];
        int read = 0;
        while ((read = zipInputStream.read(bytesIn)) != -1) {
            bos.write(bytesIn, 0, read);
        }
        bos.close();
    }

/*
 * This method is get files from pass Directory and check is it zipped and  name is start with Project
 */

    public void getFilesFromDir(File dir) {
        // Depth-first search for a file whose name starts with "Project_" and ends with ".zip".
        // The return stops only the folder being scanned, so a later match in an outer folder
        // replaces one found deeper. listFiles gives no fixed order, so when several such zips
        // exist, which one wins is not fixed.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isDirectory()) {
                    getFilesFromDir(file);
                } else if (file.getName().endsWith(".zip") && file.getName().startsWith("Project_") && !file.getName().equalsIgnoreCase("")) {
                    mZipFilePath = file.getAbsolutePath();
                    mZipFileName = file.getName();
                    return;
                }
            }
        }
    }

    /**
     * A pager calls this as the page is shown and hidden. When settings changed while it was away,
     * the labels are read again and the list rebuilt on the next showing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isVisited) {
            isVisited = true;
            // A fragment not attached yet (a new main screen) reads the labels in
            // onActivityCreated instead.
            if (SettingGeneralCustomization.settingChangeProjectList && isAdded()) {
                // The labels are read again and the list rebuilt, then the flag is cleared so this
                // happens once per settings change.
                mGeneralCustomization = new GeneralCustomization();
                mGeneralCustomization = Util.getIssueLable(requireActivity());
                getProjectListFromDatabase();
                SettingGeneralCustomization.settingChangeProjectList = false;
            }
        } else if (isVisited) {
            isVisited = false;
        }
    }

    /**
     * Both submitting and typing filter the list at once through processQuery.
     */
    private void setupSearch() {
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                processQuery(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                processQuery(newText);
                return true;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
                // Puts back the last query when the search view opens again.
                searchView.setQuery(mCurrentQuery, false);
            }

            @Override
            public void onSearchViewClosed() {
                mCurrentQuery = "";
                // Closing the search hands the full mProjectInfoList back to the adapter.
                mProjectListAdapter.setProjectInfoList(mProjectInfoList, mGeneralCustomization);
            }
        });
    }

    /**
     * Case-insensitive substring match on the project name over mProjectInfoList. Example: "tow"
     * matches "Tower A" and "Old Tower" but not "Site 3". The adapter gets a new filtered list, so
     * mProjectInfoList itself stays whole.
     */
    private void processQuery(String query) {
        LogUtil.printLog(TAG, "processQuery " + query);
        mCurrentQuery = query;
        List<Project> projectTableList = new ArrayList<>();
        for (Project projectTable : mProjectInfoList) {
            if (projectTable.getProjectName().toLowerCase().contains(query.toLowerCase())) {
                projectTableList.add(projectTable);
                LogUtil.printLog(TAG, "processQuery " + projectTable.getProjectName());
            }
        }
        mProjectListAdapter.setProjectInfoList(projectTableList, mGeneralCustomization);
        mProjectListAdapter.notifyDataSetChanged();
    }

    /**
     * Runs each time the menu is prepared. Each time, it rebuilds the menu, attaches the search
     * item to the search view and creates a new adapter through initAdapter, which reloads the
     * list from the database.
     */
    @Override
    public void onPrepareOptionsMenu(@NotNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clears items left from earlier preparations or other fragments before inflating, so the
        // search item appears only once.
        menu.clear();
        mActionBar.setHomeButtonEnabled(false);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);

        requireActivity().getMenuInflater().inflate(R.menu.menu_search_project, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        setupSearch();
        initAdapter();
    }

    /*
     * Its initialize recyclerview
     */

    private void initAdapter() {

        // A fresh layout manager and adapter are set on each call; the adapter starts with the
        // current mProjectInfoList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        mProjectListRecycler.setLayoutManager(layoutManager);
        mProjectListRecycler.setNestedScrollingEnabled(false);
        mProjectListAdapter = new ProjectListAdapter(requireActivity());
        mProjectListAdapter.setProjectInfoList(mProjectInfoList, mGeneralCustomization);
        mProjectListRecycler.setAdapter(mProjectListAdapter);
        // The database load runs after the adapter is set because getProjectListFromDatabase calls
        // mProjectListAdapter directly.
        getProjectListFromDatabase();
        mProjectListAdapter.setListener(new ProjectListAdapter.ProjectListListener() {
            @Override
            public void projectEditDelete(Project project, int position) {
                // Opens the options dialog for the tapped row; the position travels on but the
                // actions act on the project object.
                showDialog(project, position);
            }

            @Override
            public void projectSync(Project project) {
                // When online the list is rebuilt from the database; offline a snackbar names the
                // server connection.
                if (NetworkCheck.isInternetAvailable(requireActivity())) {
                    refreshView();
                } else {
                    showSnakeBar(getString(R.string.check_internet_Server));
                }
            }

            @Override
            public void projectDetail(Project project) {
                Util.hideKeyBoard(requireActivity());
                // Opens the detail screen with the project serialized into its arguments and adds
                // it to the back stack, so Back returns here.
                ProjectDetailFragment projectDetailFragment = new ProjectDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(ProjectDetailFragment.PROJECT_DETAIL, project);
                projectDetailFragment.setArguments(bundle);
                Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(), R.id.root_fragment_project_list, projectDetailFragment, "project_detail");
            }
        });

    }

    /**
     * Asks before copying; Yes closes this dialog and opens the copy form filled with the
     * project's values.
     */
    private void showConfirmDialogForCopy(Project proConfirmProjectInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.MyDialogTheme);

        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(getString(R.string.confirm_copy_msg) + " project " + proConfirmProjectInfo.getProjectName() + "?");

        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            dialog.dismiss();
            showCopyProjectDialog(proConfirmProjectInfo);
        });

        builder.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /*
     * This dialog use for get name of new Project
     */
    private void showCopyProjectDialog(Project projectInfo) {
        // Full-screen form for the copy's name, code and date. Its views are kept in fields
        // because the validators, the watchers and submitForm read them.
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.copy_project_dialog);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogFullScreen;

        dialog.show();

        //Edit Text
        editTextProjectName = dialog.findViewById(R.id.editText_CopyProjectName);
        // Views are looked up in the dialog, not the fragment, so they belong to this dialog only.
        editTextProjectCode = dialog.findViewById(R.id.editText_CopyProjectSiteId);
        textViewProjectCreationDate = dialog.findViewById(R.id.textView_CopyProjectCreationDate);

        //Text View
        errorProjectName = dialog.findViewById(R.id.errorProjectName);
        errorProjectCode = dialog.findViewById(R.id.errorProjectCode);

        //Input type
        inputTypeProjectName = dialog.findViewById(R.id.inputTypeProjectName);
        inputTypeProjectCode = dialog.findViewById(R.id.inputTypeSiteId);

        //Text View
        textViewCountProjectName = dialog.findViewById(R.id.textView_CountProjectName);
        textViewCountProjectCode = dialog.findViewById(R.id.textView_CountProjectCode);

        editTextProjectName.setText(projectInfo.getProjectName());
        editTextProjectCode.setText(projectInfo.getProjectSiteId());
        // The stored date is shown in the user's date format; submitForm converts it back with the
        // same format.
        textViewProjectCreationDate.setText(DateUtil.changeDateWithFormatDate(mGeneralCustomization.getLabelDateFormat(), projectInfo.getDate()));

        // Each field gets two watchers: MyTextWatcher validates after every change, and the
        // counter watchers added just below update the count and the text gravity.
        editTextProjectName.addTextChangedListener(new MyTextWatcher(editTextProjectName));
        editTextProjectCode.addTextChangedListener(new MyTextWatcher(editTextProjectCode));

        // These also set length limits of 100 and 12 characters; setFilters replaces any filters
        // the fields had.
        projectNameChCount(editTextProjectName);
        projectCodeChCount(editTextProjectCode);

        // Picking in "end" mode also stores the date in mEndDate, the zip filter field, besides
        // showing it here.
        textViewProjectCreationDate.setOnClickListener(v -> setIssueRaisedDate("end", textViewProjectCreationDate));

        // Submitting validates the form; the dialog stays open until the code passes every check.
        dialog.findViewById(R.id.btn_CopyProject).setOnClickListener(v -> {
            submitForm(dialog);
        });

    }

    /**
     * Limits the name to 100 characters and shows the running count; the counter turns red when it
     * reaches 100.
     */
    private void projectNameChCount(EditText editTextProjectName) {
        editTextProjectName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        editTextProjectName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The count is taken from the field's length as text and parsed back for the limit
                // check.
                String charSequence = String.valueOf(editTextProjectName.length());
                LogUtil.printLog("count", "" + charSequence);
                textViewCountProjectName.setText(charSequence);
                // Text starts at the top left; an empty field centres its hint.
                if (s.length() > 0) {
                    editTextProjectName.setGravity(Gravity.START | Gravity.TOP);
                } else {
                    editTextProjectName.setGravity(Gravity.CENTER);
                }
                if (Integer.parseInt(charSequence) == 100) {
                    textViewCountProjectName.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void projectCodeChCount(EditText editTextProjectCode) {
        // Limits the project code to 12 characters; the counter turns red when it reaches 12.
        editTextProjectCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        editTextProjectCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String charSequence = String.valueOf(editTextProjectCode.length());
                LogUtil.printLog("count", "" + charSequence);
                textViewCountProjectCode.setText(charSequence);
                if (s.length() > 0) {
                    editTextProjectCode.setGravity(Gravity.START | Gravity.TOP);
                } else {
                    editTextProjectCode.setGravity(Gravity.CENTER);
                }
                if (Integer.parseInt(charSequence) == 12) {
                    textViewCountProjectCode.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Checks in order the name, the code, then that the code is not taken. Each failing check
     * returns with the dialog open and its error shown. Only a free code closes the dialog, writes
     * the edited values into mCopyProjectInfo and starts the copy.
     */
    private void submitForm(Dialog dialog) {

        if (!(validateProjectName())) {
            return;
        }

        if (!(validateProjectCode())) {
            return;
        }

        // uniqueProjectCode returns true when the code is already taken, so the negation means the
        // code is free.
        if (!(uniqueProjectCode())) {
            dialog.dismiss();

            mCopyProjectInfo.setProjectName(editTextProjectName.getText().toString());
            mCopyProjectInfo.setProjectSiteId(editTextProjectCode.getText().toString());
            // The shown date is turned back into the stored format through
            // DateUtil.convertDateyyyyMMdd.
            mCopyProjectInfo.setDate(DateUtil.convertDateyyyyMMdd(mGeneralCustomization.getLabelDateFormat(), textViewProjectCreationDate.getText().toString()));

            copyWholeProject();
        }
    }

    /**
     * Names of only spaces fail because the text is trimmed. The error goes to the separate error
     * TextView and the TextInputLayout's own error state is turned off.
     */
    private boolean validateProjectName() {
        if (editTextProjectName.getText().toString().trim().isEmpty()) {
            errorProjectName.setText(getString(R.string.err_msg_project_name));
            editTextProjectName.setGravity(Gravity.START);
            return false;
        } else {
            errorProjectName.setText("");
            inputTypeProjectName.setErrorEnabled(false);
        }
        editTextProjectName.setGravity(Gravity.START);

        return true;
    }

    /**
     * Returns true when the code is already in the database, the opposite sense to the two
     * validators. A free code clears the error.
     */
    private boolean uniqueProjectCode() {
        if (LocalDatabase.getInstance().checkProjectCode(editTextProjectCode.getText().toString())) {
            errorProjectCode.setText(getString(R.string.err_msg_project_code_exist));
            editTextProjectCode.setGravity(Gravity.START);
            return true;
        } else {
            errorProjectCode.setText("");
            inputTypeProjectCode.setErrorEnabled(false);
        }
        editTextProjectCode.setGravity(Gravity.START);
        return false;
    }

    /**
     * Unlike the name, the code is not trimmed, so a code made of spaces passes this check.
     */
    private boolean validateProjectCode() {
        if (editTextProjectCode.getText().toString().isEmpty()) {
            errorProjectCode.setText(getString(R.string.err_msg_project_code));
            editTextProjectCode.setGravity(Gravity.START);
            return false;
        } else {
            errorProjectCode.setText("");
            inputTypeProjectCode.setErrorEnabled(false);
        }
        editTextProjectCode.setGravity(Gravity.START);
        return true;
    }

    /*
    This method copy project is as a new project
    */
    private void copyWholeProject() {
        // Starts the copy chain. CopyProjectIssueInfoTask inserts the project, its onPostExecute
        // reads the new id into mLastId and starts CopyIssueInfoTask, and that task's
        // onPostExecute uploads the copy when online.
        new CopyProjectIssueInfoTask().execute("copy_issue");
    }

    /**
     * Does nothing when the source does not exist; otherwise transfers the whole file through
     * channels, replacing any file at moveTo. try-with-resources closes both channels, and
     * failures are printed and swallowed.
     */
    private void copyImageProject(File sourceFile, File moveTo) {
        try {
            if (!sourceFile.exists()) {
                return;
            }
            try (FileChannel source = new FileInputStream(sourceFile).getChannel();
                 FileChannel copy = new FileOutputStream(moveTo).getChannel()) {
                if (copy != null && source != null) {
                    copy.transferFrom(source, 0, source.size());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts CopyIssueInfoTask on its own, without the project copy before it, so mLastId must
     * already hold the target project's id.
     */
    private void copyIssue() {
        new CopyIssueInfoTask().execute("copy_issue");
    }

    private void getIssueInfoListFromDatabase() {
        // Reloads the first FragmentIssue among the activity's top-level fragments; with none
        // present, nothing happens.
        List<Fragment> fragments = requireActivity().getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment instanceof FragmentIssue) {
                ((FragmentIssue) fragment).getIssueInfoListFromDatabase();
                break;
            }
        }
    }

    /**
     * A synced photo's path is its server URL: the photo is fetched and stored as moveTo, so this
     * runs off the main thread. Any other path is a folder, and the file is copied from it.
     */
    private void copyOrFetchImage(String path, File sourceFile, File moveTo) throws IOException {
        // The test is a substring match, so any path containing "http" takes the download branch.
        if (path.contains("http")) {
            FileUtil.storeImage(moveTo.getParentFile(), moveTo.getName(), FileUtil.getBitmapFromUrl(path, 0));
        } else {
            FileUtil.copyImage(sourceFile, moveTo);
        }
    }

    /*
     * API Call for accept project
     */
    private void acceptProjectApi(String isNotify) {
        // Sends the answer to the invitation in mInvitationProjectId, "True" to accept and "False"
        // to reject. After a 200 answer the whole project list is fetched again, so the accepted
        // project arrives with the server's status.
        ProjectInvitationAcceptRejectRequest acceptRejectRequest = new ProjectInvitationAcceptRejectRequest();
        acceptRejectRequest.setUserId(Integer.parseInt(UserPreferences.getLoginedUser().getData().getUId()));
        acceptRejectRequest.setProjectId(mInvitationProjectId);
        acceptRejectRequest.setNotify(isNotify);
        if (NetworkCheck.isInternetAvailable(requireActivity())) {
            RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).acceptProject(acceptRejectRequest).enqueue(new retrofit2.Callback<com.zalveren.model.Response>() {
                @Override
                public void onResponse(@NotNull Call<com.zalveren.model.Response> call, @NotNull retrofit2.Response<com.zalveren.model.Response> response) {
                    try {
                        if (response.body() != null) {
                            com.zalveren.model.Response response1 = response.body();
                            if (Integer.parseInt(response1.getStatus()) == 200) {
                                // The connection is checked again because the answer may arrive
                                // after the device has gone offline.
                                if (NetworkCheck.isInternetAvailable(requireActivity())) {
                                    LoginResponse loginResponse = UserPreferences.getLoginedUser();
                                    fetchProjectFromServer(loginResponse.getData().getUId());
                                } else {
                                    showSnakeBar(getString(R.string.check_internet));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NotNull Call<com.zalveren.model.Response> call, @NotNull Throwable t) {
                    Util.showMsgDialog(mContext, getString(R.string.msg_try_again_later));
                }
            });
        } else {
            showSnakeBar(getString(R.string.check_internet));
        }
    }

    /*
     * It is Delete Project and its related data
     * It is Delete single project details
     */
    private void deleteProjectApi(int serverId) {
        // The id as text, for DeleteAllIssuesRelatedToDeletedProject, which parses it back on its
        // thread.
        String id = String.valueOf(serverId);
        DeleteProjectRequest deleteProjectRequest = new DeleteProjectRequest();
        deleteProjectRequest.setUserId(Integer.parseInt(UserPreferences.getLoginedUser().getData().getUId()));
        deleteProjectRequest.setProjectId(serverId);

        RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).deleteProjectOnServer(deleteProjectRequest).enqueue(new retrofit2.Callback<DeleteProjectReponse>() {
            @Override
            public void onResponse(@NotNull Call<DeleteProjectReponse> call, @NotNull retrofit2.Response<DeleteProjectReponse> response) {
                try {
                    if (response.body() != null) {
                        DeleteProjectReponse deleteProjectReponse = response.body();
                        if (Integer.parseInt(deleteProjectReponse.getStatus()) == 200) {
                            // On success the local issues under that server id are removed in the
                            // background and the list is rebuilt. The confirm dialog also starts
                            // an issue delete for the same id, so a synced project's issues are
                            // queued for deletion from both places.
                            new DeleteAllIssuesRelatedToDeletedProject().execute("delete_issue", id);
                            refreshView();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call<DeleteProjectReponse> call, @NotNull Throwable t) {
                Util.showMsgDialog(mContext, getString(R.string.msg_try_again_later));
            }
        });
    }

    /*
     * This method check for is really want to delete
     */
    private void showConfirmDialog(final Project projectListDelete, int position) {
        // Asks before deleting. Yes deletes the project locally in every case and on the server
        // only when online and synced.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.MyDialogTheme);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(getString(R.string.confirm_delete_msg) + " project " + projectListDelete.getProjectName() + "?");

        /*
         * onclick listener
         */
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // Only synced projects with a stored non-zero server id are deleted on the server.
            // Offline the server copy stays and a snackbar appears, while the local delete below
            // still runs.
            if (NetworkCheck.isInternetAvailable(requireActivity())) {
                if (projectListDelete.getSyncStatus() == 1) {
                    List<Project> projectInfo = LocalDatabase.getInstance().getProjectIdbyId(projectListDelete.getProjectId());
                    if (projectInfo.size() == 1) {
                        if (projectInfo.get(0).getNewProjectId() != null && !projectInfo.get(0).getNewProjectId().equalsIgnoreCase("0")) {
                            deleteProjectApi(Integer.parseInt(projectInfo.get(0).getNewProjectId()));
                        }
                    }
                }
            } else {
                showSnakeBar(getString(R.string.check_internet_Server));
            }
            // The local row goes whether or not the server call was made or succeeded.
            LocalDatabase.getInstance().deleteProjectInfo(projectListDelete.getProjectId());
            dialog.dismiss();
            // The list is reloaded from the database; the adapter shows its own copy of the list,
            // possibly filtered by a search, so a position in mProjectInfoList is not its row.
            refreshView();
            // The project's picture file is removed by its path and name.
            FileUtil.deleteOldImageFile(projectListDelete.getProjectImagePath() + "/" + projectListDelete.getProjectImageName());

            // The same id issueProjectId gives when the issues are read, so the delete finds them.
            String id = String.valueOf(issueProjectId(projectListDelete));

            // Issues and their pictures are removed by the project id they are stored under, in
            // the background.
            new DeleteAllIssuesRelatedToDeletedProject().execute("delete_issue", id);
        });


        builder.setNegativeButton(getString(R.string.no), (dialog, which) -> dialog.dismiss());
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Splits the rows: assign status "0" with declined status "0" is a pending invitation. Any
     * other non-null declined status except "1" is shown, and the rest are shown only while
     * unsynced. Examples: assign "1" with declined "0" is shown; declined "1" with sync 1 is
     * hidden; a local row with null statuses and sync 0 is shown.
     */
    public void getProjectListFromDatabase() {
        // mProjectInfoList is cleared in place because the adapter holds this same list object;
        // mProjectList is replaced below anyway.
        if (mProjectList.size() > 0) {
            mProjectList.clear();
        }

        if (mProjectInviteList.size() > 0) {
            mProjectInviteList.clear();
        }

        if (mProjectInfoList.size() > 0) {
            mProjectInfoList.clear();
        }

        // A new list from the database replaces the old object.
        mProjectList = LocalDatabase.getInstance().getProject();

        for (int i = 0; i < mProjectList.size(); i++) {

            if (mProjectList.get(i).getAssignStatus() != null && mProjectList.get(i).getAssignStatus().equalsIgnoreCase("0") && mProjectList.get(i).getDeclinedStatus() != null && mProjectList.get(i).getDeclinedStatus().equalsIgnoreCase("0")) {
                mProjectInviteList.add(mProjectList.get(i));
            } else if (mProjectList.get(i).getDeclinedStatus() != null && !mProjectList.get(i).getDeclinedStatus().equalsIgnoreCase("1")) {
                mProjectInfoList.add(mProjectList.get(i));
            } else if (mProjectList.get(i).getSyncStatus() == 0) {
                mProjectInfoList.add(mProjectList.get(i));
            }

        }
        if (mProjectInviteList != null && !mProjectInviteList.isEmpty()) {
            mInvitationRow.setVisibility(View.VISIBLE);
            tvNotificationProjectName.setText(mProjectInviteList.get(0).getProjectName());
            // Invitation rows come from the server, so their new project id is numeric and is the
            // id accept and reject send.
            mInvitationProjectId = Integer.parseInt(mProjectInviteList.get(0).getNewProjectId());
        } else {
            mInvitationRow.setVisibility(View.GONE);
        }

        // When the list is empty the adapter keeps its previous list; refreshView passes the empty
        // list afterwards.
        if (mProjectInfoList != null && !mProjectInfoList.isEmpty()) {
            mProjectListRecycler.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mProjectListAdapter.setProjectInfoList(mProjectInfoList, mGeneralCustomization);
            mProjectListAdapter.notifyDataSetChanged();
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mProjectListRecycler.setVisibility(View.GONE);
        }
    }

    /*
     * fab_AddNewProject is call
     */

    @OnClick(R.id.fab_AddNewProject)
    public void fabAdd(View view) {
        // ButterKnife calls this for the add button; the new-project screen opens in the project
        // list's container with a back-stack entry, so Back returns here.
        AddNewProject addNewProject = new AddNewProject();
        Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(), R.id.root_fragment_project_list, addNewProject, "add_new_project");
    }

    /**
     * Request code 100 is the report screen started from the options. When the PDF report count
     * rose above mCount, a report was made and the user is offered the report tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100) {
            Util.hideSoftKeyBoard(requireActivity(), mView);
            int count = LocalDatabase.getInstance().getPdfReportCount();
            if (mCount < count) {
                showDialog();
            }
        }
    }

    private void showDialog() {

        // The first ReportFragment found reloads its list so the new report shows there.
        List<Fragment> fragments = requireActivity().getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {

            Fragment fragment = fragments.get(i);

            if (fragment != null && fragment instanceof ReportFragment) {
                ((ReportFragment) fragment).reloadListView();
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.MyDialogTheme);
        builder.setMessage(requireActivity().getString(R.string.go_to_report));

        // OK selects the tab at index 2 of home_tab_layout.
        builder.setPositiveButton(requireActivity().getString(R.string.Ok), (dialog, which) -> {
            final TabLayout tabLayout = requireActivity().findViewById(R.id.home_tab_layout);
            tabLayout.getTabAt(2).select();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Records an export so the zip list can show it, with the project's local id, the file name,
     * its full path and the creation date.
     */
    private void storeZipFileNameInDB(int projectId, String zipName, String zipFileLocation, String creationDate) {
        LocalDatabase.getInstance().insertZipFileName(projectId, zipName, zipFileLocation, creationDate);
    }

    private void shareFile(File pdfFile) {
        LogUtil.printLog(TAG, "gmail " + pdfFile);

        Intent intentShareFile = new Intent(Intent.ACTION_SEND);

        Uri imageUri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".provider", pdfFile);

        intentShareFile.setType("*/*");

        intentShareFile.putExtra(Intent.EXTRA_STREAM, imageUri);

        requireActivity().startActivity(Intent.createChooser(intentShareFile, "Share file using"));
    }

    /*
    * This method is create zip file from temp folder
    */
    private void createZip() {
        // Zips the files of Temp/project into Temp/<mProjectName>.zip, then deletes Temp/project,
        // so the next export starts from an empty folder; generateZipFile creates it again.
        String destFolder = Environment.getExternalStorageDirectory() + "/Temp/";
        File file = new File(destFolder);

        try {
            FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Temp/" + mProjectName + ".zip");
            ZipOutputStream zos = new ZipOutputStream(fos);
            // Temp/project/
            addDirToArchive(zos, new File(file.getAbsolutePath() + "/project"));

            // close the ZipOutputStream
            zos.close();
        } catch (IOException ioe) {
            System.out.println("Error creating zip file: " + ioe);
        }

        // Removes the staging folder with its JSON files and picture copies, whether or not the
        // zip was written.
        deleteUnZipFile(new File(file.getAbsolutePath() + "/project"));
    }

    /*
     *Request For Read and write permission
     */
    private void requestPermission() {
        // With both storage permissions held the import starts now; otherwise the system dialog
        // appears and onRequestPermissionsResult continues the import.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = requireActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermission = requireActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

            if ((writePermission == PackageManager.PERMISSION_GRANTED) && (readPermission == PackageManager.PERMISSION_GRANTED)) {
                addShareProject();
            } else {
                final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                requestPermissions(permissions, PERMISSION_REQUEST_CODE);
            }
        }
    }

    /*
     * Imports the shared project once both storage permissions are granted
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results follow the order of the request, write first and read second, and the import
        // starts only when both are granted.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                addShareProject();
            } else {
                Toast.makeText(mActivity, "Permission Is required for import the project", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void swipeToRefresh() {
        // Pull-to-refresh downloads the server list when online. The refresh spinner is stopped at
        // once, fetchProjectFromServer shows its own progress dialog, and
        // updateDatabaseProjectListTask stops the spinner again when it ends.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (NetworkCheck.isInternetAvailable(requireActivity())) {
                LoginResponse loginResponse = UserPreferences.getLoginedUser();
                fetchProjectFromServer(loginResponse.getData().getUId());
            } else {
                showSnakeBar(getString(R.string.check_internet));
            }

            mSwipeRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    public void showSnakeBar(String msg) {
        // Shown on the activity's content view, so the message appears over whichever screen is on
        // top.
        Snackbar.make(requireActivity().findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }

    /*
     * Shows the options dialog of a project item
     */

    private void showDialog(final Project project, final int position) {

        // Option rows in order: edit, delete, report, copy, share by email, zip. The listeners use
        // mAlertDialog, which is assigned below before any click can arrive.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
        // The inflation parent. With a non-null parent, inflate attaches the rows to it and
        // returns that parent; with null, it returns the inflated layout itself.
        LinearLayout linearLayout = mActivity.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Declaration of view
        View layout = null;
        // Without an inflater the dialog opens with no option rows.
        if (layoutInflater != null) {
            layout = layoutInflater.inflate(R.layout.custom_pop_up_menu_project, linearLayout);
            alertDialogBuilder.setView(layout);

            LinearLayout linearLayoutOne = layout.findViewById(R.id.llOnePopup);
            LinearLayout linearLayoutTwo = layout.findViewById(R.id.llTwoPopup);
            LinearLayout linearLayoutThree = layout.findViewById(R.id.llThreePopup);
            LinearLayout linearLayoutFour = layout.findViewById(R.id.llFourPopup);
            LinearLayout linearLayoutFive = layout.findViewById(R.id.llFivePopup);
            LinearLayout linearLayoutRemoveDialog = layout.findViewById(R.id.removediaolg);

            // Edit opens the edit screen with the project serialized into its arguments, with a
            // back-stack entry.
            linearLayoutOne.setOnClickListener(v -> {
                mAlertDialog.dismiss();
                EditProjectFragment editProjectFragment = new EditProjectFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(EditProjectFragment.EDIT_PROJECT, project);
                editProjectFragment.setArguments(bundle);
                Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(), R.id.root_fragment_project_list, editProjectFragment, "edit_project");
            });

            linearLayoutTwo.setOnClickListener(v -> {
                // Delete asks for confirmation first; the delete itself runs from the confirm
                // dialog's Yes button.
                showConfirmDialog(project, position);
                mAlertDialog.dismiss();
            });

            linearLayoutThree.setOnClickListener(v -> {
                // The report count is taken before GenerateReport opens, so onActivityResult can
                // tell whether a report was added.
                mCount = LocalDatabase.getInstance().getPdfReportCount();
                Intent i = new Intent(requireActivity(), GenerateReport.class);
                i.putExtra("from", "project_list");
                i.putExtra("projectName", project.getProjectName());
                startActivityForResult(i, 100);
                mAlertDialog.dismiss();
            });

            linearLayoutFour.setOnClickListener(v -> {
                // Stores the row's own object, so the copy form's edits reach that object too.
                mCopyProjectInfo = new Project();
                mCopyProjectInfo = project;
                mAlertDialog.dismiss();
                showConfirmDialogForCopy(project);
            });

            linearLayoutFive.setOnClickListener(v -> {
                mAlertDialog.dismiss();
                // Opens the share form for sending the project to another user by name and e-mail.
                showShareDialog(project);
            });

            // The zip export of showPopup's fifth row
            layout.findViewById(R.id.llSixPopup).setOnClickListener(v -> {
                // Opens the zip filter form for this project.
                mAlertDialog.dismiss();
                showZipFilterDialog(project);
            });

            linearLayoutRemoveDialog.setOnClickListener(v -> mAlertDialog.dismiss());
        }
        // Created and shown after the listeners are set; the listeners read mAlertDialog only when
        // tapped, and by then it holds this dialog.
        mAlertDialog = alertDialogBuilder.create();
        mAlertDialog.show();
    }

    /*
     * Shows the project options as a popup window at the given point
     */
    private void showPopup(FragmentActivity activity, Point p, final Project project, final int position) {

        // The same options as showDialog, shown in a PopupWindow 430 px wide at 30 px right of and
        // below point p; here the fifth row starts the zip export, and there is no share row.
        LinearLayout linearLayout = activity.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.custom_pop_up_menu_project, linearLayout);

        // Creating the PopupWindow
        mPopupWindow = new PopupWindow(activity);
        mPopupWindow.setContentView(layout);
        mPopupWindow.setWidth(430);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable goes together with setOutsideTouchable so that touches outside the
        // window close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Displaying the popup at the specified location, + offsets.
        mPopupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + 30, p.y + 30);

        LinearLayout linearLayoutOne = layout.findViewById(R.id.llOnePopup);
        LinearLayout linearLayoutTwo = layout.findViewById(R.id.llTwoPopup);
        LinearLayout linearLayoutThree = layout.findViewById(R.id.llThreePopup);
        LinearLayout linearLayoutFour = layout.findViewById(R.id.llFourPopup);
        LinearLayout linearLayoutFive = layout.findViewById(R.id.llFivePopup);

        linearLayoutOne.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            EditProjectFragment editProjectFragment = new EditProjectFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(EditProjectFragment.EDIT_PROJECT, project);
            editProjectFragment.setArguments(bundle);
            Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(), R.id.root_fragment_project_list, editProjectFragment, "edit_project");
        });


        linearLayoutTwo.setOnClickListener(v -> {
            showConfirmDialog(project, position);
            mPopupWindow.dismiss();
        });

        linearLayoutThree.setOnClickListener(v -> {
            mCount = LocalDatabase.getInstance().getPdfReportCount();

            Intent i = new Intent(requireActivity(), GenerateReport.class);
            i.putExtra("from", "project_list");
            i.putExtra("projectName", project.getProjectName());
            startActivityForResult(i, 100);
            mPopupWindow.dismiss();
        });

        linearLayoutFour.setOnClickListener(v -> {
            mCopyProjectInfo = new Project();
            mCopyProjectInfo = project;
            mPopupWindow.dismiss();
            showConfirmDialogForCopy(project);
        });

        linearLayoutFive.setOnClickListener(v -> {
            mPopupWindow.dismiss();
            showZipFilterDialog(project);
        });
    }

    /**
     * Share form. Only when both the name and the e-mail pass, and the project has a server id, a
     * name and the sender's user name, is the request sent. Otherwise, as for an unsynced project,
     * the dialog closes without a request.
     */
    private void showShareDialog(Project project) {

        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_popup_share_details);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogFullScreen;

        dialog.show();

        final LinearLayoutCompat linearLayoutCompatAdvanceSearch = dialog.findViewById(R.id.ll_AdvanceDialogDismiss);
        linearLayoutCompatAdvanceSearch.setOnClickListener(view -> dialog.dismiss());

        TextInputLayout input_person_name = dialog.findViewById(R.id.input_person_name);
        TextInputLayout input_mail_person_name = dialog.findViewById(R.id.input_share_person_mail_id);
        AppCompatEditText editTextPersonName = dialog.findViewById(R.id.editTextPersonName);
        AppCompatEditText editTextPersonMailId = dialog.findViewById(R.id.edit_share_person_mail_id);

        AppCompatTextView errorPersonName = dialog.findViewById(R.id.error_person_name);
        AppCompatTextView errorMailId = dialog.findViewById(R.id.error_mail_id);

        dialog.findViewById(R.id.btn_share_project).setOnClickListener(view -> {
            String toUserName = editTextPersonName.getEditableText().toString();
            String toShareEmail = editTextPersonMailId.getEditableText().toString();

            // Both validators run before the check so that both errors show at once.
            boolean valid_name = validateField(editTextPersonName, input_person_name, errorPersonName);
            boolean valid_mail = validateEmailId(editTextPersonMailId, input_mail_person_name, errorMailId);

            if (valid_name && valid_mail) {
                LoginResponse loginResponse = UserPreferences.getLoginedUser();
                String fromShareUsername = "";
                if (loginResponse != null && loginResponse.getData() != null) {
                    fromShareUsername = loginResponse.getData().getUName();
                }

                // An unsynced project has no server id, so nothing is sent for it.
                if (!Util.isEmptyString(project.getNewProjectId()) && !Util.isEmptyString(project.getProjectName()) && !Util.isEmptyString(fromShareUsername)) {

                    ShareProjectRequest request = new ShareProjectRequest();
                    request.setProjectId(Integer.parseInt(project.getNewProjectId()));
                    request.setProjectName(project.getProjectName());
                    request.setFromShareUsername(fromShareUsername);
                    request.setToShareUsername(toUserName);
                    request.setShareEmail(toShareEmail);

                    shareApi(request);
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * After trimming and lowercasing, the name must be letters a to z only, so spaces, digits and
     * accented letters fail. Example: "abc" and "ABC" pass, "ab c" and "abc1" fail.
     */
    private boolean validateField(AppCompatEditText editTextInputField, TextInputLayout
            inputTypeField, AppCompatTextView textField) {
        String edPass = editTextInputField.getEditableText().toString().trim();
        String msg = null;
        if (edPass.isEmpty()) {
            msg = "Please Enter Name";
            textField.setText(msg);
            editTextInputField.setGravity(Gravity.START);
            return false;
        } else if (!edPass.toLowerCase().matches("[a-z]*")) {
            msg = "Please Enter Valid Name";
            textField.setText(msg);
            editTextInputField.setGravity(Gravity.START);
            return false;
        } else {
            textField.setText("");
            inputTypeField.setErrorEnabled(false);
        }
        editTextInputField.setGravity(Gravity.START);

        return true;
    }

    /**
     * The local part allows letters, digits, dot, underscore and hyphen. After the @ come
     * lowercase letters, one or more dots, then lowercase letters, so a domain with one dot
     * passes. A domain with two dot-separated parts after the first, or with capitals, fails, and
     * two dots in a row pass.
     */
    private boolean validateEmailId(AppCompatEditText editTextEmail, TextInputLayout inputLayoutEm, AppCompatTextView errorEmailTextView) {
        String email = editTextEmail.getEditableText().toString().trim();
        String msg = null;

        if (email.isEmpty()) {
            msg = "Please Enter Email";
            errorEmailTextView.setText(msg);
            editTextEmail.setGravity(Gravity.START);
            return false;
        } else if (!email.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")) {
            msg = "Please Enter valid Email";
            errorEmailTextView.setText(msg);
            editTextEmail.setGravity(Gravity.START);
            return false;
        } else {
            errorEmailTextView.setText("");
            inputLayoutEm.setErrorEnabled(false);
        }
        editTextEmail.setGravity(Gravity.START);

        return true;
    }

    /**
     * A 200 answer shows the server's message in a dialog; other answers are dropped without a
     * message.
     */
    private void shareApi(ShareProjectRequest request) {
        RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).shareProject(request).enqueue(new retrofit2.Callback<com.zalveren.model.Response>() {
            @Override
            public void onResponse(@NotNull Call<com.zalveren.model.Response> call, @NotNull retrofit2.Response<com.zalveren.model.Response> response) {
                try {
                    if (response.body() != null) {
                        com.zalveren.model.Response response1 = response.body();
                        if (Integer.parseInt(response1.getStatus()) == 200) {
                            Util.showMsgDialog1(requireActivity(), response1.getMessage());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call<com.zalveren.model.Response> call, @NotNull Throwable t) {
                if (mActivity != null) {
                    Util.showToastMessage(mActivity, getString(R.string.msg_try_again_later));
                }
            }
        });
    }

    /**
     * Zip filter form. The picked assign-to name, dates and status go into fields; Generate
     * records the project and a timestamped name, then generateZipFile runs. Filters from an
     * earlier form stay unless changed, because only GenerateZipTask clears them.
     */
    @SuppressLint("SetTextI18n")
    private void showZipFilterDialog(Project project) {

        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.filter_dialog_for_gen_project_zip);
        Objects.requireNonNull(dialog.getWindow()).getAttributes().windowAnimations = R.style.DialogFullScreen;

        dialog.show();

        final LinearLayout linearLayoutAdvanceSearch = dialog.findViewById(R.id.ll_AdvanceDialogDismiss);
        linearLayoutAdvanceSearch.setOnClickListener(view -> dialog.dismiss());

        TextView projectName = dialog.findViewById(R.id.textView_ZipProjectName);
        TextView startDate = dialog.findViewById(R.id.textView_StartDate);
        TextView endDate = dialog.findViewById(R.id.textView_EndDate);

        TextView textViewStatus = dialog.findViewById(R.id.textViewLabelAdvanceSearchIssueStatus);
        // The status label uses the user's custom issue label, with " Status" appended.
        textViewStatus.setText(mGeneralCustomization.getLabelIssueLabel() + " Status");

        TextView textViewAssignTo = dialog.findViewById(R.id.textViewLabelAdvanceSearchAssignTo);
        textViewAssignTo.setText(mGeneralCustomization.getLabelAssignTo());

        Spinner spinner = dialog.findViewById(R.id.spinner_ZipProjectStatus);
        AutoCompleteTextView autoCompleteTextViewAssignTo = dialog.findViewById(R.id.autocompleteTextView_AssignTo);
        // Suggestions start after one typed character.
        autoCompleteTextViewAssignTo.setThreshold(1);
        projectName.setText(project.getProjectName());

        setAdvanceSearchSpinner(autoCompleteTextViewAssignTo, spinner);

        // The start and end pickers write mStartDate and mEndDate as well as these text views.
        startDate.setOnClickListener(view -> setIssueRaisedDate("start", startDate));
        endDate.setOnClickListener(view -> setIssueRaisedDate("end", endDate));

        dialog.findViewById(R.id.btn_GenerateZip).setOnClickListener(view -> {
            dialog.dismiss();
            Util.hideSoftKeyBoard(requireActivity());
            // Example: project Tower gives mProjectName "Project_Tower_" followed by the
            // yyyyMMdd'T'HHmmss time of the tap.
            mProjectId = project.getProjectId();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault());
            String currentDateTime = simpleDateFormat.format(new Date());
            mProjectName = "Project_" + project.getProjectName() + "_" + currentDateTime;
            generateZipFile();
        });

    }

    /**
     * Opens the date picker on today's date. The picked date is shown in the user's format and,
     * for "start" or "end", stored in mStartDate or mEndDate as converted by
     * DateUtil.convertDateyyyyMMdd.
     */
    private void setIssueRaisedDate(String from, TextView textViewDate) {
        final Calendar calendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance
                ((view1, year, monthOfYear, dayOfMonth) -> {
                    // The picker's month is zero-based, hence the +1 in this text; Calendar.set
                    // below takes the zero-based month as it is.
                    mSelectedTime = mSelectedTime + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                    Calendar c = Calendar.getInstance();
                    c.set(year, monthOfYear, dayOfMonth);
                    //pick method use for custom date output
                    String date = DateUtil.changeDatePickerDateFormat(c.getTime(), mGeneralCustomization.getLabelDateFormat());

                    if (from.equals("start")) {
                        textViewDate.setText(date);
                        mStartDate = DateUtil.convertDateyyyyMMdd(mGeneralCustomization.getLabelDateFormat(), textViewDate.getText().toString());
                        LogUtil.printLog(TAG, "start date " + c.getTime() + " " + mStartDate);
                    }

                    if (from.equals("end")) {
                        textViewDate.setText(date);
                        mEndDate = DateUtil.convertDateyyyyMMdd(mGeneralCustomization.getLabelDateFormat(), textViewDate.getText().toString());
                        LogUtil.printLog(TAG, "end date " + c.getTime() + " " + mEndDate);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        try {
            // Shown through the fragment's manager; any failure is shown as a toast with the
            // exception's text.
            if (getFragmentManager() != null) {
                datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
            }
        } catch (Exception e) {
            Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("SetTextI18n")
    private void setAdvanceSearchSpinner(AutoCompleteTextView autoCompleteTextViewAssignTo, Spinner spinner) {
        // Fills the assign-to suggestions, then the status spinner.
        setItemInAutoCompleteTextView(autoCompleteTextViewAssignTo);
        setItemInIssueTypeSpinner(spinner);
    }

    /**
     * List order: "please select" first, then the stored statuses, then "all" last. The spinner
     * then moves to the first entry whose name equals R.string.All ignoring case, and with no
     * match it stays on "please select".
     */
    private void setItemInIssueTypeSpinner(Spinner spinner) {
        ManageStatus all = new ManageStatus();
        all.setName(getString(R.string.all));
        ManageStatus select = new ManageStatus();
        select.setName(getString(R.string.please_select));
        mManageStatusList = LocalDatabase.getInstance().getStatus();
        mManageStatusList.add(0, select);
        mManageStatusList.add(mManageStatusList.size(), all);
        LogUtil.printLog(TAG, "manage tag " + mManageStatusList.size());
        if (mManageStatusList != null && !mManageStatusList.isEmpty()) {
            mIssueStatusTypeAdapter = new IssueStatusTypeAdapter(requireActivity(), R.layout.spinner_row_issue_type, R.id.textView_IssueType, mManageStatusList);
        }
        spinner.setAdapter(mIssueStatusTypeAdapter);
        mIssueStatusTypeAdapter.notifyDataSetChanged();

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Also fires for the selection made by setSelection below once the spinner lays
                // out, so mStatusType starts as that entry's name.
                ManageStatus manageStatus = mManageStatusList.get(position);
                mStatusType = manageStatus.getName();

                LogUtil.printLog(TAG, "status " + mStatusType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        for (int i = 0; i < mManageStatusList.size(); i++) {
            if (mManageStatusList.get(i).getName().equalsIgnoreCase(getString(R.string.All))) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Suggestions are the Issue rows from getAssignToFromIssueTable, shown through Issue.toString
     * by ArrayAdapter. Picking one stores its assign-to name; typing without picking leaves
     * mAssignToStr as it was.
     */
    private void setItemInAutoCompleteTextView(AutoCompleteTextView autoCompleteTextViewAssignTo) {

        List<Issue> issueInfoList = LocalDatabase.getInstance().getAssignToFromIssueTable();

        if (issueInfoList != null && !issueInfoList.isEmpty()) {
            ArrayAdapter<Issue> adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1, issueInfoList);
            autoCompleteTextViewAssignTo.setAdapter(adapter);
            autoCompleteTextViewAssignTo.setOnItemClickListener((parent, view, position, id) -> {
                Issue issueObj;
                issueObj = (Issue) parent.getItemAtPosition(position);
                LogUtil.printLog("setting", "" + issueObj.getIssueAssignTo());
                mAssignToStr = issueObj.getIssueAssignTo();

                // The keyboard closes after a pick.
                InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            });
        }
    }

    /**
     * Makes sure Temp and Temp/project exist before the task writes into them; mkdirs creates both
     * levels.
     */
    private void generateZipFile() {

        String destFolder = Environment.getExternalStorageDirectory() + "/Temp/";
        File sourceDirectory = new File(destFolder);
        File destFileNameDirectory = new File(sourceDirectory.getAbsolutePath() + "/project");


        try {

            if (!sourceDirectory.exists()) {
                sourceDirectory.mkdirs();
            }

            if (!destFileNameDirectory.exists()) {
                destFileNameDirectory.mkdirs();
            }

            new GenerateZipTask().execute("zip");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Fetches the project details from the server in the background
     */

    public class projectDetailApiTask extends AsyncTask<String, Void, String> {

        /**
         * Shows the progress dialog while the details request is enqueued.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {

            // ProjectDetailsApi only enqueues the call, so this returns at once and onPostExecute
            // closes the dialog before the details arrive; the callback updates the row later.
            ProjectDetailsApi(params[0], params[1]);
            return "added snags";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissProgressDialog();
        }

    }

    /**
     * Fetches one server project's snags, with params[0] as that project's server id.
     * doInBackground only enqueues the call, so onPostExecute runs right away. The callback later
     * inserts each returned snag as a local issue, skipping one that fails, and rebuilds the list.
     */
    public class fetchSnagTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            FatchAllSnagRequest fatchAllSnagRequest = new FatchAllSnagRequest();
            // A non-numeric id makes parseInt throw on the task's thread before the request is
            // made.
            fatchAllSnagRequest.setProjectId(Integer.parseInt(params[0]));

            RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).getSnagListFromServer(fatchAllSnagRequest).enqueue(new retrofit2.Callback<FetchAllSnagResponse>() {
                @Override
                public void onResponse(@NotNull Call<FetchAllSnagResponse> call, @NotNull retrofit2.Response<FetchAllSnagResponse> response) {

                    try {
                        if (response.body() != null) {
                            // Closes any progress dialog once the answer has a body.
                            dismissProgressDialog();
                            FetchAllSnagResponse fetchAllSnagResponse = response.body();
                            if (Integer.parseInt(fetchAllSnagResponse.getStatus()) == 200) {
                                if (fetchAllSnagResponse.getData() != null) {
                                    List<FetchSnagItemList> itemlist = fetchAllSnagResponse.getData().getFetchSnagItemLists();
                                    if (itemlist != null) {
                                        for (int i = 0; i < itemlist.size(); i++) {
                                            try {
                                            Issue issue = new Issue();
                                            // The server project id must be numeric; otherwise only this snag is skipped.
                                            issue.setProjectId(Integer.parseInt(itemlist.get(i).getProjectId()));
                                            issue.setProjectName(itemlist.get(i).getProjectName());
                                            issue.setIssueTitle(itemlist.get(i).getTitle());
                                            issue.setIssueAssignTo(itemlist.get(i).getAssignTo());
                                            issue.setIssueStatus(itemlist.get(i).getStatus());
                                            issue.setIssueCategory(itemlist.get(i).getCategory());
                                            issue.setIssueDateRaised(itemlist.get(i).getRaisedDate());
                                            issue.setIssueDateFix(itemlist.get(i).getDueDate());
                                            issue.setIssueDes(itemlist.get(i).getItemDesc());
                                            issue.setIssueItemId(itemlist.get(i).getItemId());
                                            issue.setServerId(itemlist.get(i).getSnagSerId());
                                            // Every fetched snag is stored with snag status 1.
                                            issue.setSnagStatus(1);
                                            issue.setIsDeleted(itemlist.get(i).getIsDeleted());
                                            // The snag's picture list, read again from the answer
                                            // by index.
                                            List<FetchSnagItemImg> itemImgList = fetchAllSnagResponse.getData().getFetchSnagItemLists().get(i).getItemImgs();
                                            if (itemImgList != null) {
                                                LogUtil.printLog(TAG, itemImgList.size());
                                                // Up to five pictures fill slots one to five in
                                                // order, each with its name, URL and image id; any
                                                // beyond the fifth are ignored.
                                                for (int j = 0; j < itemImgList.size(); j++) {
                                                    if (j == 0) {
                                                        issue.setIssueImageOneName(itemImgList.get(j).getImgName());
                                                        issue.setIssueImagePathOne(itemImgList.get(j).getImgUrl());
                                                        issue.setIssueImageOneId(itemImgList.get(j).getImageId());
                                                    }
                                                    if (j == 1) {
                                                        issue.setIssueImageTwoName(itemImgList.get(j).getImgName());
                                                        issue.setIssueImagePathTwo(itemImgList.get(j).getImgUrl());
                                                        issue.setIssueImageTwoId(itemImgList.get(j).getImageId());
                                                    }
                                                    if (j == 2) {
                                                        issue.setIssueImageThreeName(itemImgList.get(j).getImgName());
                                                        issue.setIssueImagePathThree(itemImgList.get(j).getImgUrl());
                                                        issue.setIssueImageThreeId(itemImgList.get(j).getImageId());
                                                    }
                                                    if (j == 3) {
                                                        issue.setIssueImageFourName(itemImgList.get(j).getImgName());
                                                        issue.setIssueImagePathFour(itemImgList.get(j).getImgUrl());
                                                        issue.setIssueImageFourId(itemImgList.get(j).getImageId());
                                                    }
                                                    if (j == 4) {
                                                        issue.setIssueImageFiveName(itemImgList.get(j).getImgName());
                                                        issue.setIssueImagePathFive(itemImgList.get(j).getImgUrl());
                                                        issue.setIssueImageFiveId(itemImgList.get(j).getImageId());
                                                    }
                                                }
                                            }
                                            try {
                                                // The order id is one more than getMaxIssueOrderId
                                                // for the project, so fetched snags come after the
                                                // ones already stored.
                                                issue.setIssueOrderId(LocalDatabase.getInstance().getMaxIssueOrderId(issue.getProjectId()) + 1);
                                                LocalDatabase.getInstance().addProjectIssue(issue);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // The rows' issue counts now include these snags.
                                        refreshView();
                                    }

                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NotNull Call<FetchAllSnagResponse> call, @NotNull Throwable t) {
                    dismissProgressDialog();
                    Util.showMsgDialog(mContext, getString(R.string.msg_try_again_later));
                }
            });
            return "added snags";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissProgressDialog();
        }

    }

    /*
     * This class is be used to copy issue for the projet
     */
    private class CopyIssueInfoTask extends AsyncTask<String, Void, String> {

        /**
         * Log only; this task shows no progress dialog of its own.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LogUtil.printLog(TAG, "onPreExecute");
        }

        @Override
        protected String doInBackground(String... params) {
            // Only "copy_issue" does any work; any other argument returns at once.
            if (params[0].equals("copy_issue")) {
                LogUtil.printLog(TAG, "doInBackground");
                mIssueInfoList = new ArrayList<>();
                // Issues are read under the source project's current id, the server id if it has
                // one and else the local id, and written below under mLastId, the copy's local id.
                mIssueInfoList = LocalDatabase.getInstance().getIssuesListByProjectId(issueProjectId(mCopyProjectInfo));
                LogUtil.printLog(TAG, "doInBackground issue info list " + mIssueInfoList.size());
                for (int i = 0; i < mIssueInfoList.size(); i++) {
                    Issue issueObj = new Issue();
                    Issue issue = mIssueInfoList.get(i);
                    issueObj.setIssueTitle(issue.getIssueTitle());
                    issueObj.setIssueAssignTo(issue.getIssueAssignTo());
                    issueObj.setIssueStatus(issue.getIssueStatus());
                    issueObj.setIssueCategory(issue.getIssueCategory());
                    issueObj.setIssueDateRaised(issue.getIssueDateRaised());
                    issueObj.setIssueDateFix(issue.getIssueDateFix());
                    issueObj.setIssueDes(issue.getIssueDes());
                    // The copy belongs to the new project.
                    issueObj.setProjectId(mLastId);
                    issueObj.setProjectName(issue.getProjectName());
                    // The copy starts as not deleted, whatever the source's flag.
                    issueObj.setIsDeleted("0");
                    // A server id of its own, as every new issue gets, so a sync sends it once.
                    issueObj.setServerId(Util.getSaltString());
                    // A placeholder name stays a placeholder. A real picture gets a new name,
                    // "picture_" plus a seconds-resolution timestamp plus ".jpg", and is copied or
                    // downloaded into the image store.
                    if (issue.getIssueImageOneName() != null) {
                        if (issue.getIssueImageOneName().equalsIgnoreCase("issueImageOne")) {
                            issueObj.setIssueImageOneName("issueImageOne");
                            LogUtil.printLog(TAG, "copy image1= " + issue.getIssueImageOneName());
                        } else {
                            LogUtil.printLog(TAG, "copy image1= " + issue.getIssueImageOneName());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault());
                            String currentDateTime = simpleDateFormat.format(new Date());
                            String imageName = "picture_" + currentDateTime + ".jpg";
                            issueObj.setIssueImageOneName(imageName);

                            // The image store folder for the new name; the new picture's path is
                            // this folder.
                            String st = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(), imageName);

                            LogUtil.printLog(TAG, "imageStorePath" + st);
                            issueObj.setIssueImagePathOne(st);
                            // The source picture is its stored folder plus its stored name; for a
                            // synced picture the folder is the server URL, which copyOrFetchImage
                            // downloads.
                            File sourceFile = new File(issue.getIssueImagePathOne(), issue.getIssueImageOneName());
                            File moveTo = new File(st, imageName);
                            try {
                                // This may download, which is why it runs in doInBackground; a
                                // failure is printed and the issue keeps its new name without a
                                // file.
                                copyOrFetchImage(issue.getIssueImagePathOne(), sourceFile, moveTo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                    try {
                        // Names use second resolution, so this one-second pause after each slot
                        // keeps the names of successive pictures from coinciding.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (issue.getIssueImageTwoName() != null) {
                        if (issue.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo")) {
                            issueObj.setIssueImageTwoName("issueImageTwo");
                            LogUtil.printLog(TAG, "copy image2= " + issue.getIssueImageTwoName());
                        } else {
                            LogUtil.printLog(TAG, "copy image2= " + issue.getIssueImageTwoName());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault());
                            String currentDateTime = simpleDateFormat.format(new Date());
                            String imageName = "picture_" + currentDateTime + ".jpg";
                            issueObj.setIssueImageTwoName(imageName);

                            String st = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(), imageName);

                            LogUtil.printLog(TAG, "imageStorePath" + st);
                            issueObj.setIssueImagePathTwo(st);
                            File sourceFile = new File(issue.getIssueImagePathTwo(), issue.getIssueImageTwoName());
                            File moveTo = new File(st, imageName);
                            try {
                                copyOrFetchImage(issue.getIssueImagePathTwo(), sourceFile, moveTo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (issue.getIssueImageThreeName() != null) {
                        if (issue.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                            issueObj.setIssueImageThreeName("issueImageThree");
                            LogUtil.printLog(TAG, "copy image3= " + issue.getIssueImageThreeName());
                        } else {
                            LogUtil.printLog(TAG, "copy image2= " + issue.getIssueImageThreeName());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault());
                            String currentDateTime = simpleDateFormat.format(new Date());
                            String imageName = "picture_" + currentDateTime + ".jpg";
                            issueObj.setIssueImageThreeName(imageName);

                            String st = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(), imageName);

                            LogUtil.printLog(TAG, "imageStorePath" + st);
                            issueObj.setIssueImagePathThree(st);
                            File sourceFile = new File(issue.getIssueImagePathThree(), issue.getIssueImageThreeName());
                            File moveTo = new File(st, imageName);
                            try {
                                copyOrFetchImage(issue.getIssueImagePathThree(), sourceFile, moveTo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }

                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (issue.getIssueImageFourName() != null) {
                        if (issue.getIssueImageFourName().equalsIgnoreCase("issueImageFour")) {
                            issueObj.setIssueImageFourName("issueImageFour");
                            LogUtil.printLog(TAG, "copy image4= " + issue.getIssueImageFourName());
                        } else {
                            LogUtil.printLog(TAG, "copy image2= " + issue.getIssueImageFourName());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault());
                            String currentDateTime = simpleDateFormat.format(new Date());
                            String imageName = "picture_" + currentDateTime + ".jpg";
                            issueObj.setIssueImageFourName(imageName);

                            String st = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(), imageName);

                            LogUtil.printLog(TAG, "imageStorePath" + st);
                            issueObj.setIssueImagePathFour(st);
                            File sourceFile = new File(issue.getIssueImagePathFour(), issue.getIssueImageFourName());
                            File moveTo = new File(st, imageName);
                            try {
                                copyOrFetchImage(issue.getIssueImagePathFour(), sourceFile, moveTo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }

                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (issue.getIssueImageFiveName() != null) {
                        if (issue.getIssueImageFiveName().equalsIgnoreCase("issueImageFive")) {
                            issueObj.setIssueImageFiveName("issueImageFive");
                            LogUtil.printLog(TAG, "copy image5= " + issue.getIssueImageFiveName());
                        } else {
                            LogUtil.printLog(TAG, "copy image5= " + issue.getIssueImageFiveName());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.getDefault());
                            String currentDateTime = simpleDateFormat.format(new Date());
                            String imageName = "picture_" + currentDateTime + ".jpg";
                            issueObj.setIssueImageFiveName(imageName);

                            String st = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(), imageName);

                            LogUtil.printLog(TAG, "imageStorePath" + st);
                            issueObj.setIssueImagePathFive(st);
                            File sourceFile = new File(issue.getIssueImagePathFive(), issue.getIssueImageFiveName());
                            File moveTo = new File(st, imageName);
                            try {
                                copyOrFetchImage(issue.getIssueImagePathFive(), sourceFile, moveTo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }

                    }
                    // Inserted once all five slots are handled, with the new names and paths.
                    LocalDatabase.getInstance().addProjectIssue(issueObj);
                }
            }

            return "Issue copyed";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            LogUtil.printLog(TAG, "onPostExecute successfully copy whole issue ");
            // Rebuilds the list and any open issue screen, then closes the progress dialog that
            // the project copy opened.
            getProjectListFromDatabase();
            getIssueInfoListFromDatabase();
            dismissProgressDialog();
            // Uploaded, with its issues, only when online; otherwise it stays unsynced.
            if (NetworkCheck.isInternetAvailable(mContext)) {
                // Online, the new project goes up through AddRecordApi, which also moves its
                // issues to the server id and uploads them; offline it stays unsynced.
                AddRecordApi(LocalDatabase.getInstance().getProjectById(mLastId).get(0));
            }

        }
    }

    /*
     * Imports a shared project zip found in the downloads folder
     */
    private class AddShareProjectIssueInfoListTask extends AsyncTask<Void, Void, String> {


        /**
         * No dialog here; onActivityCreated opened one before the delayed start.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(Void... params) {
            // The intent's data path is only logged; the zip is found by searching Downloads.
            String mimeType = requireActivity().getIntent().getData().getPath();
            LogUtil.printLog(TAG, "mimeType = " + mimeType);
            // The search root is public Downloads; it is created when missing, and then holds no
            // zip.
            File usersFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());
            if (!usersFolder.exists()) {
                LogUtil.printLog(TAG, "mimeType = " + mimeType);
                usersFolder.mkdir();
            } else {
                LogUtil.printLog(TAG, "mimeType = " + usersFolder);
            }


            //iterate files
            getFilesFromDir(usersFolder);

            //unzip Project info from zip file
            unzipFile(mZipFilePath, mZipFileName);
            // getFilesFromDir has filled mZipFilePath and mZipFileName, and unzipFile imports from
            // them on this background thread.
            return "add";
        }

        @Override
        protected void onPostExecute(String s) {
            LogUtil.printLog("pro", "onPostExecute");
            // Runs on the main thread after the import, so the list and the empty view reflect the
            // new rows.
            getProjectListFromDatabase();
            dismissProgressDialog();


        }
    }

    /*
    * AsyncTask Class for updating database
    */
    private class updateDatabaseProjectListTask extends AsyncTask<String, Void, String> {
        /**
         * A second progress dialog call after the one fetchProjectFromServer showed and its
         * callback closed.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {

            LocalDatabase.getInstance().getProject();

            // Each server project becomes a Project with its server id as the new project id and
            // its code as the site id. It carries the assign and declined statuses that
            // getProjectListFromDatabase uses to tell invitations from listed projects.
            for (int i = 0; i < mServerProjectList.size(); i++) {
                Project project = new Project();
                project.setProjectName(mServerProjectList.get(i).getProjectName());
                project.setProjectImageName(mServerProjectList.get(i).getProjectImageName());
                project.setDate(mServerProjectList.get(i).getDate());
                project.setProjectLocation(mServerProjectList.get(i).getProjectLocation());
                project.setProjectDis(mServerProjectList.get(i).getProjectDis());
                project.setProjectImagePath(mServerProjectList.get(i).getProjectImagePath());
                project.setOwnername(mServerProjectList.get(i).getHomeOwner());
                project.setServerId(mServerProjectList.get(i).getServerId());
                // A non-numeric project status makes parseInt throw on this background thread.
                project.setSyncStatus(Integer.parseInt(mServerProjectList.get(i).getProjectStatus()));
                project.setTotalSnags(mServerProjectList.get(i).getTotalIssue());
                project.setNewProjectId(mServerProjectList.get(i).getProjectId());
                project.setProjectSiteId(mServerProjectList.get(i).getProjectCode());
                project.setIsDeleted(mServerProjectList.get(i).getIsDeleted());
                project.setAssignStatus(mServerProjectList.get(i).getAssignStatus());
                project.setDeclinedStatus(mServerProjectList.get(i).getDeclinedStatus());
                LocalDatabase.getInstance().addProjectInfo(project);

            }
            return "Project inserted";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The list is rebuilt before the snag fetch because fetchSnagDataFun walks
            // mProjectInfoList.
            dismissProgressDialog();

            getProjectListFromDatabase();
            fetchSnagDataFun();
            // Stops the pull-to-refresh spinner in case the refresh started this.
            mSwipeRefreshLayout.setRefreshing(false);
        }


    }

    /*
     * This class use for copy image and database
     */
    private class CopyProjectIssueInfoTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LogUtil.printLog(TAG, "onPreExecute");
            // The dialog stays until onPostExecute, which closes it and starts the issue copy.
            showProgressDialog();

        }

        @Override
        protected String doInBackground(String... params) {
            // Only "copy_issue" does any work; any other argument returns at once.
            if (params[0].equals("copy_issue")) {
                LogUtil.printLog(TAG, "copyProjectInfo :- " + mCopyProjectInfo.toString());

                // The copy's picture gets a new name, so it never shares a file with the source
                // project.
                String imageName = Util.getImageName();
                String st = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(), imageName);
                // A server URL image is loaded with Glide and stored when ready; a local image is
                // copied at once.
                if (mCopyProjectInfo.getProjectImagePath().contains("http")) {
                    Glide.with(requireContext()).asBitmap().load(mCopyProjectInfo.getProjectImagePath()).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NotNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            File destFile = new File(st);
                            if (!destFile.exists()) {
                                destFile.mkdirs();
                            }
                            FileUtil.storeImage(destFile, imageName, resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
                } else {
                    File sourceFile = new File(mCopyProjectInfo.getProjectImagePath(), mCopyProjectInfo.getProjectImageName());
                    File moveTo = new File(st, imageName);
                    try {
                        FileUtil.copyImage(sourceFile, moveTo);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                Project projectObj = new Project();
                // submitForm has already written the edited name, so an edited name "Tower" is
                // stored as "Tower Copy".
                projectObj.setProjectName(mCopyProjectInfo.getProjectName() + " Copy");
                projectObj.setDate(mCopyProjectInfo.getDate());
                projectObj.setProjectDis(mCopyProjectInfo.getProjectDis());
                projectObj.setProjectLocation(mCopyProjectInfo.getProjectLocation());
                projectObj.setOwnername(mCopyProjectInfo.getOwnername());
                projectObj.setProjectSiteId(mCopyProjectInfo.getProjectSiteId());
                // The copy starts unsynced with a server id of its own, so a sync sends it as a
                // new project.
                projectObj.setSyncStatus(0);
                projectObj.setServerId(Util.getSaltString());
                projectObj.setProjectImageName(imageName);
                // The image store folder from getImageStorePath; the picture is stored there under
                // imageName.
                projectObj.setProjectImagePath(st);
                projectObj.setIsDeleted("0");

                LogUtil.printLog(TAG, "projectObj:- " + projectObj.toString());

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                try {
                    LocalDatabase.getInstance().addProjectInfo(projectObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return "project copied";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            dismissProgressDialog();
            LogUtil.printLog(TAG, "onPostExecute");
            getProjectListFromDatabase();
            // getLastId is read after the insert and taken as the new project's local id, which
            // CopyIssueInfoTask uses for the copied issues and for the upload.
            mLastId = LocalDatabase.getInstance().getLastId();
            LogUtil.printLog(TAG, "onPostExecute last id " + mLastId);
            // The issue copy starts only now, after the project row exists and mLastId holds its
            // id.
            new CopyIssueInfoTask().execute("copy_issue");
        }
    }

    /*
     * This class generate zip file
     */
    private class GenerateZipTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays until onPostExecute, after the zip is written.
            showProgressDialog();

        }


        @Override
        protected String doInBackground(String... params) {
            // Only "zip" does any work; any other argument still runs onPostExecute, which records
            // a zip entry.
            if (params[0].equals("zip")) {

                String destFolder = Environment.getExternalStorageDirectory() + "/Temp/";

                File sourceDirectory = new File(destFolder);
                File destFileNameDirectory = new File(sourceDirectory.getAbsolutePath() + "/project");

                // get project of selected project
                LogUtil.printLog(TAG, "project id " + mProjectId + " " + mStatusType);
                // Issues are fetched under the project's stored id, the server id when synced, and
                // filtered by assign-to, dates and status; if the project row is not found, the
                // local id is used.
                List<Project> projectInfoList = LocalDatabase.getInstance().getProjectById(mProjectId);
                List<Issue> issueInfoList = LocalDatabase.getInstance().getIssueListForGenZipFile(projectInfoList.isEmpty() ? mProjectId : issueProjectId(projectInfoList.get(0)), mAssignToStr, mStartDate, mEndDate, mStatusType);

                LogUtil.printLog(TAG, "project info size " + projectInfoList.size());
                LogUtil.printLog(TAG, "issue info size " + issueInfoList.size());
                for (int i = 0; i < issueInfoList.size(); i++) {
                    Issue issue = issueInfoList.get(i);
                    LogUtil.printLog(TAG, "filter --- " + issue.getIssueDateRaised());
                }
                // first the json files, then the images are written to the project folder


                if (!projectInfoList.isEmpty()) {
                    Gson gson = new GsonBuilder().create();
                    // The project rows are written with Gson under Project's field names, the
                    // names the import reads back.
                    JsonArray myCustomArray = gson.toJsonTree(projectInfoList).getAsJsonArray();
                    String json = myCustomArray.toString();
                    LogUtil.printLog(TAG, "json " + json);
                    FileWriter file = null;
                    try {
                        file = new FileWriter(destFileNameDirectory + "/project.json");
                        file.write(json);
                        file.flush();
                        file.close();
                    } catch (IOException e) {
                        LogUtil.printLog("TAG", "Error in Writing: " + e.getLocalizedMessage());
                    }
                }


                for (int i = 0; i < projectInfoList.size(); i++) {
                    Project project = projectInfoList.get(i);

                    if (!project.getProjectImageName().isEmpty()) {
                        // The placeholder "projectImage" means no picture, so nothing is copied
                        // for it.
                        if (project.getProjectImageName() != null && !project.getProjectImageName().equalsIgnoreCase("projectImage")) {

                            File sourceFile = new File(project.getProjectImagePath(), project.getProjectImageName());
                            // Pictures go into Temp/project under their stored names, matching the
                            // names in project.json.
                            File moveTo = new File(sourceDirectory.getAbsolutePath() + "/project/", project.getProjectImageName());

                            try {
                                copyOrFetchImage(project.getProjectImagePath(), sourceFile, moveTo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                }
                /*
                json
                 */

                if (!issueInfoList.isEmpty()) {
                    // issue.json is written only when at least one issue passes the filters, so an
                    // export can hold project.json alone.
                    Gson gson = new GsonBuilder().create();
                    JsonArray myCustomArray = gson.toJsonTree(issueInfoList).getAsJsonArray();
                    String json = myCustomArray.toString();
                    LogUtil.printLog(TAG, "json " + json);
                    FileWriter file;
                    try {
                        file = new FileWriter(destFileNameDirectory + "/issue.json");
                        file.write(json);
                        file.flush();
                        file.close();
                    } catch (IOException e) {
                        LogUtil.printLog("TAG", "Error in Writing: " + e.getLocalizedMessage());
                    }
                }

                for (int i = 0; i < issueInfoList.size(); i++) {
                    Issue issue = issueInfoList.get(i);
                    // A null or empty name means no picture, as do placeholder names; real
                    // pictures keep their names so the import finds them by the names in
                    // issue.json.
                    if (!Util.isEmptyString(issue.getIssueImageOneName())) {
                        if (issue.getIssueImageOneName().equalsIgnoreCase("issueImageOne")) {
                            issue.setIssueImageOneName("issueImageOne");
                        } else {
                            LogUtil.printLog(TAG, "copy image1= " + issue.getIssueImageOneName());
                            File sourceFile = new File(issue.getIssueImagePathOne(), issue.getIssueImageOneName());
                            File moveTo = new File(sourceDirectory.getAbsolutePath() + "/project/", issue.getIssueImageOneName());
                            try {
                                copyOrFetchImage(issue.getIssueImagePathOne(), sourceFile, moveTo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                    try {
                        // One-second pause after each picture slot on this background thread, five
                        // seconds per issue; an export of 10 issues takes at least 50 seconds.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (!Util.isEmptyString(issue.getIssueImageTwoName())) {
                        if (issue.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo")) {
                            issue.setIssueImageTwoName("issueImageTwo");
                            LogUtil.printLog(TAG, "copy image2= " + issue.getIssueImageTwoName());

                        } else {
                            LogUtil.printLog(TAG, "copy image2= " + issue.getIssueImageTwoName());
                            File sourceFile = new File(issue.getIssueImagePathTwo(), issue.getIssueImageTwoName());
                            File moveTo = new File(sourceDirectory.getAbsolutePath() + "/project/", issue.getIssueImageTwoName());
                            try {
                                copyOrFetchImage(issue.getIssueImagePathTwo(), sourceFile, moveTo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        }

                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (!Util.isEmptyString(issue.getIssueImageThreeName())) {
                        if (issue.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                            issue.setIssueImageThreeName("issueImageThree");
                            LogUtil.printLog(TAG, "copy image2= " + issue.getIssueImageThreeName());

                        } else {
                            LogUtil.printLog(TAG, "copy image3= " + issue.getIssueImageThreeName());
                            File sourceFile = new File(issue.getIssueImagePathThree(), issue.getIssueImageThreeName());
                            File moveTo = new File(sourceDirectory.getAbsolutePath() + "/project/", issue.getIssueImageThreeName());
                            try {
                                copyOrFetchImage(issue.getIssueImagePathThree(), sourceFile, moveTo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (!Util.isEmptyString(issue.getIssueImageFourName())) {
                        if (issue.getIssueImageFourName().equalsIgnoreCase("issueImageFour")) {
                            issue.setIssueImageFourName("issueImageFour");
                            LogUtil.printLog(TAG, "copy image2= " + issue.getIssueImageFourName());

                        } else {
                            LogUtil.printLog(TAG, "copy image3= " + issue.getIssueImageFourName());
                            File sourceFile = new File(issue.getIssueImagePathFour(), issue.getIssueImageFourName());
                            File moveTo = new File(sourceDirectory.getAbsolutePath() + "/project/", issue.getIssueImageFourName());
                            try {
                                copyOrFetchImage(issue.getIssueImagePathFour(), sourceFile, moveTo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    if (!Util.isEmptyString(issue.getIssueImageFiveName())) {
                        if (issue.getIssueImageFiveName().equalsIgnoreCase("issueImageFive")) {
                            issue.setIssueImageFiveName("issueImageFive");
                            LogUtil.printLog(TAG, "copy image2= " + issue.getIssueImageFiveName());

                        } else {
                            LogUtil.printLog(TAG, "copy image3= " + issue.getIssueImageFiveName());
                            File sourceFile = new File(issue.getIssueImagePathFive(), issue.getIssueImageFiveName());
                            File moveTo = new File(sourceDirectory.getAbsolutePath() + "/project/", issue.getIssueImageFiveName());
                            try {
                                copyOrFetchImage(issue.getIssueImagePathFive(), sourceFile, moveTo);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                    }
                }

                // Packs Temp/project into the zip and removes the folder.
                createZip();

            }
            return "zip";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissProgressDialog();
            LogUtil.printLog(TAG, "check");

            // Creation date stored in the app's stored date format, which the zip list reads.
            String creationDate = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(new Date());

            // The name and path match what createZip wrote, Temp/<mProjectName>.zip under external
            // storage.
            String storedZipFileName = mProjectName + ".zip";
            String storedZipFilePath = Environment.getExternalStorageDirectory() + "/Temp/" + mProjectName + ".zip";
            // Recorded under the exported project's local id with the creation date.
            storeZipFileNameInDB(mProjectId, storedZipFileName, storedZipFilePath, creationDate);
            // Filters go back to "" so the next export starts unfiltered.
            mAssignToStr = "";
            mStartDate = "";
            mEndDate = "";
            mStatusType = "";

            // Opens the zip list with a back-stack entry, so the new export shows there.
            ZipFileFragment zipFileFragment = new ZipFileFragment();
            Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(), R.id.root_fragment_project_list, zipFileFragment, "project_zip");

        }
    }

    /**
     * Deletes the picture files and then the issue rows of one project in the background; params
     * are "delete_issue" and the project id as text. Picture paths are the stored path plus "/"
     * plus the name, so placeholder names lead to paths with no file, which are passed to
     * deleteOldImageFile like the rest.
     */
    private class DeleteAllIssuesRelatedToDeletedProject extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stays until onPostExecute.
            showProgressDialog();

        }

        @Override
        protected String doInBackground(String... params) {
            if (params[0].equals("delete_issue")) {
                // The id is one issueProjectId gave or a server id, matching how the issues were
                // stored.
                int projectId = Integer.parseInt(params[1]);
                mIssueInfoList = LocalDatabase.getInstance().getIssuesListByProjectId(projectId);

                for (int i = 0; i < mIssueInfoList.size(); i++) {
                    Issue issue = mIssueInfoList.get(i);
                    // A failure on one issue's pictures is printed and the loop moves on, so the
                    // rows are still deleted below.
                    try {
                        String imagePathOne = issue.getIssueImagePathOne() + "/" + issue.getIssueImageOneName();
                        if (!imagePathOne.isEmpty()) {
                            LogUtil.printLog(TAG, "image path " + imagePathOne);
                            FileUtil.deleteOldImageFile(imagePathOne);
                        }

                        String imagePathTwo = issue.getIssueImagePathTwo() + "/" + issue.getIssueImageTwoName();
                        if (!imagePathTwo.isEmpty()) {
                            LogUtil.printLog(TAG, "image path " + imagePathTwo);
                            FileUtil.deleteOldImageFile(imagePathTwo);
                        }
                        FileUtil.deleteOldImageFile(issue.getIssueImagePathThree() + "/" + issue.getIssueImageThreeName());
                        FileUtil.deleteOldImageFile(issue.getIssueImagePathFour() + "/" + issue.getIssueImageFourName());
                        FileUtil.deleteOldImageFile(issue.getIssueImagePathFive() + "/" + issue.getIssueImageFiveName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Rows go after their pictures, since the picture paths are read from the rows.
                LocalDatabase.getInstance().deleteAllIssue(projectId);
            }
            // Set whenever the task runs, whatever its first argument.
            sDeleteProject = "yes";
            return "Issue inserted";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissProgressDialog();
            // Shows the empty view when no projects remain; the caller rebuilt the list before
            // this task ran.
            if (mProjectInfoList.size() == 0) {
                mEmptyView.setVisibility(View.VISIBLE);
                mProjectListRecycler.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Runs the matching validator after every change to either copy-form field, so errors appear
     * and clear while typing; the watched view's id picks the validator.
     */
    public class MyTextWatcher implements TextWatcher {

        private View view;

        private MyTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            // Only the two copy-form fields have a validator; any other view is ignored.
            switch (view.getId()) {
                case R.id.editText_CopyProjectName:
                    validateProjectName();
                    break;
                case R.id.editText_CopyProjectSiteId:
                    validateProjectCode();
                    break;
            }
        }
    }
}
