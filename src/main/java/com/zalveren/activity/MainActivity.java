/*
 * Runs the app's main screen, which shows four tab pages in a ViewPager, and syncs projects and
 * their snags (issues) both ways between the local database and the server. The pull starts at
 * getAllProject and goes through getProjectListFromServer into UpdateProjectListInDatabase, which
 * merges the server's projects into local rows. It then goes through getAllSnags into one
 * GetSnagsFromServerTask for each project that has a server id. The push starts at
 * setNetworkStatus(true), which the network receiver's dialog triggers; it sends new projects, new
 * snags, edited snags and edited projects in that order, then pulls again. Steps pass data through
 * fields such as mServerProjectList and mAddServerSnagDataList, and through two counters that are
 * decremented in Retrofit callbacks and onPostExecute, both of which run on the main thread.
 */
package com.zalveren.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.zalveren.R;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.custom.CustomDialogHelper;
import com.zalveren.custom.SoftInputListnerLinearLayout;
import com.zalveren.db.LocalDatabase;
import com.zalveren.fragment.FragmentIssue;
import com.zalveren.fragment.ProjectList;
import com.zalveren.fragment.ReportFragment;
import com.zalveren.fragment.SettingsFragment;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.Issue;
import com.zalveren.model.Project;
import com.zalveren.model.request.AddRecordRequest;
import com.zalveren.model.request.FatchAllProject;
import com.zalveren.model.request.FatchAllSnagRequest;
import com.zalveren.model.request.ImagesItem;
import com.zalveren.model.request.ProjectDetailsRequest;
import com.zalveren.model.request.SnagDetailsRequest;
import com.zalveren.model.request.SnagInfoItem;
import com.zalveren.model.request.SyncSnagRequest;
import com.zalveren.model.request.UdateSnagImages;
import com.zalveren.model.request.UpdateRecordRequest;
import com.zalveren.model.request.UpdateSnagRequest;
import com.zalveren.model.response.AddRecordResponse;
import com.zalveren.model.response.FetchAllSnagResponse;
import com.zalveren.model.response.FetchSnagItemImg;
import com.zalveren.model.response.FetchSnagItemList;
import com.zalveren.model.response.LoginResponse;
import com.zalveren.model.response.ProjectDetailDataItem;
import com.zalveren.model.response.ProjectDetailsResponse;
import com.zalveren.model.response.Projects;
import com.zalveren.model.response.SnagDetailDataItem;
import com.zalveren.model.response.SnagDetailsItemImages;
import com.zalveren.model.response.SnagDetailsResponse;
import com.zalveren.model.response.SyncResponseItems;
import com.zalveren.model.response.SyncSnagReponse;
import com.zalveren.model.response.UpdateRecordResponse;
import com.zalveren.model.response.UpdateSnagReponse;
import com.zalveren.network.NetworkChangeReceiver;
import com.zalveren.network.NetworkCheck;
import com.zalveren.ui.BaseActivity;
import com.zalveren.util.ImageUtil;
import com.zalveren.util.LogUtil;
import com.zalveren.util.UserPreferences;
import com.zalveren.util.Util;
import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides hosting the tabs, the activity owns the whole sync pipeline. Network calls are queued
 * with Retrofit's enqueue, so every step that depends on a reply continues from inside a callback,
 * not from the line after the call.
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Static, so other code can read it without an instance: set to true in onResume and false in
     * onPause, and read through isActivityVisible.
     */
    public static boolean activityVisible;
    /**
     * Holds the items returned by the most recent successful snag push that had items.
     * AddServerIssueInfoTask copies this reference when it is constructed, so a later reply that
     * replaces the field does not change the list an already created task works on.
     */
    private List<SyncResponseItems> mAddServerSnagDataList;
    /**
     * The three fragments are kept in fields so the tab listener and the sync callbacks can call
     * refreshView, reloadListView or onNetworkAvailable on the same instances that were handed to
     * the pager adapter.
     */
    private FragmentIssue mFragmentIssue;
    private ProjectList mProjectListFragment;
    private ReportFragment mReportFragment;
    /**
     * Countdowns for the asynchronous sync steps. mProjectsInFlight starts at the number of
     * add-project calls queued, and the reply that brings it to zero starts the snag step.
     * mEditedProjectsInFlight starts at the number of edited projects plus one for
     * EditProjectSyncToServer itself, and whichever of them brings it to zero calls getAllProject.
     */
    private int mProjectsInFlight, mEditedProjectsInFlight;
    public ViewPager viewPager;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public TextView tabTwo;
    /**
     * Label settings loaded by getAllSetting; setupTabIcons reads the plural issue label from it,
     * so it must be filled before the tab views are built.
     */
    GeneralCustomization obj;
    SoftInputListnerLinearLayout mainLinearLayout;
    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches this
     * activity's.
     */
    private NetworkChangeReceiver networkChangeReceiver;

    public static boolean isActivityVisible() {
        return activityVisible;
    }
    /**
     * Local project rows. The merge task's onPostExecute replaces it with a fresh database read,
     * and getAllSnags walks it to find each project's server id. When offline, getAllProject
     * reloads it from the database instead.
     */
    private List<Project> mProjectList = new ArrayList<>();
    /**
     * Project list from the last successful server fetch. UpdateProjectListInDatabase reads this
     * field on its background thread rather than taking it as a parameter.
     */
    private List<Projects.ProjectInfo> mServerProjectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        Util.hideKeyBoard(this);
        // Binds any annotated views; the views used below are still looked up by id with
        // findViewById.
        ButterKnife.bind(this);

        mainLinearLayout = (SoftInputListnerLinearLayout) findViewById(R.id.main_layout);
        viewPager = (ViewPager) findViewById(R.id.home_pager);
        tabLayout = (TabLayout) findViewById(R.id.home_tab_layout);
        // Fragments are created before setupViewPager, which adds them to the adapter in this
        // order, which in turn sets tab positions 0 to 3.
        mProjectListFragment = new ProjectList();
        mFragmentIssue = new FragmentIssue();
        mReportFragment = new ReportFragment();

        // The adapter must be set before setupWithViewPager, which builds one tab for each page.
        // setupTabIcons then needs those tabs for getTabAt, and it needs getAllSetting to have
        // filled obj first.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        getAllSetting();
        setupTabIcons();
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
        }

        // Asks for external storage write access with request code 100 whenever it is not yet
        // granted; getTempUri and deleteTempFile work under the external storage directory.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        }

        // Hide the tab bar while the soft keyboard is shown
        mainLinearLayout.addSoftKeyboardLsner(new SoftInputListnerLinearLayout.SoftKeyboardLsner() {
            @Override
            public void onSoftKeyboardShow() {
                tabLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSoftKeyboardHide() {
                tabLayout.setVisibility(View.VISIBLE);

            }
        });

        // The receiver is given a dialog helper. Its Yes button starts the full push through
        // setNetworkStatus(true), and its No button does nothing, so the sync waits for the next
        // prompt.
        networkChangeReceiver = new NetworkChangeReceiver(new CustomDialogHelper() {
            @Override
            public void onYesButtonClick() {
                setNetworkStatus(true);
            }

            @Override
            public void onNoButtonClick() {

            }
        });

        // From Android 7.0 (N), apps targeting that level no longer receive CONNECTIVITY_ACTION
        // through a receiver declared in the manifest. A receiver registered at runtime, like this
        // one, gets it on every version, and the manifest declares none.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // First-launch guard kept in the default shared preferences. The flag is written as soon
        // as getAllProject returns, whatever the network state, so later launches skip this
        // initial pull and get fresh projects from the end of the sync chain instead.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (!prefs.getBoolean("Call_First_Time", false)) {
            LogUtil.printLog(TAG, "Call_First_Time");
            getAllProject();
            prefs.edit().putBoolean("Call_First_Time", true).apply();
        }
    }

    /**
     * Entry point once connectivity is back. A false status does nothing. New local projects are
     * pushed by syncDbProjectToServer; once the server has answered them all, snags go through
     * ProjectSyncSnagsTask, then EditSnagSyncToServer, then EditProjectSyncToServer, then
     * getAllProject. The snag steps only queue Retrofit calls, so the next step starts once the
     * requests are queued, not once the server has answered; getAllProject waits for the answers
     * to the project edits, so that the pull does not bring back their old state.
     */
    public void setNetworkStatus(Boolean status) {
        LogUtil.printLog(TAG, "setNetworkStatus " + status);
        // A false status returns at once. A true status starts the project push and, when the
        // report fragment is currently attached, also turns on its menu and tells it the network
        // is back.
        if (status) {
            syncDbProjectToServer();
            // The fragment manager's list holds only fragments that are currently attached, so the
            // report fragment is notified only when the pager has created it.
            for (Fragment visibleFragment : getSupportFragmentManager().getFragments()) {
                if (visibleFragment instanceof ReportFragment) {
                    visibleFragment.setHasOptionsMenu(true);
                    mReportFragment.onNetworkAvailable();
                    break;
                }
            }
        }
    }

    /**
     * Replaces the label settings with those returned by Util.getIssueLable, which tab two uses
     * for its text.
     */
    public void getAllSetting() {
        obj = new GeneralCustomization();
        obj = Util.getIssueLable(getApplicationContext());
    }

    /**
     * The order of addFrag calls fixes the positions used by onTabSelectedListener and
     * setupTabIcons: projects at 0, issues at 1, report at 2, settings at 3.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(mProjectListFragment, getString(R.string.Modulename1));
        adapter.addFrag(mFragmentIssue, getString(R.string.Modulename2));
        adapter.addFrag(mReportFragment, getString(R.string.Modulename3));
        adapter.addFrag(new SettingsFragment(), getString(R.string.Modulename4));
        viewPager.setAdapter(adapter);
        // Keeps the tab indicator in step when the user swipes the pager rather than tapping a
        // tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                tabLayout));
        // An offscreen limit of 4 is more than the 3 pages beside the current one, so the pager
        // keeps all four fragments alive and the ones held in fields stay attached while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(4);
    }

    /**
     * Lets a fragment set the screen title through its host activity.
     */
    public void setActionBarTitle(String s) {
        getSupportActionBar().setTitle(s);
    }

    /**
     * Each tab gets a one-line TextView, cut off with an ellipsis at the end, with its icon in the
     * top drawable slot (the second argument). getTabAt indexes 0 to 3 must match the addFrag
     * order in setupViewPager.
     */
    public void setupTabIcons() {
        TextView tabOne = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab_title, null);
        tabOne.setText(getString(R.string.Modulename1));
        tabOne.setEllipsize(TextUtils.TruncateAt.END);
        tabOne.setMaxLines(1);
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.project, 0, 0);
        tabLayout.getTabAt(0).setCustomView(tabOne);

        // Tab two is kept in a field, unlike the others, so its label can be changed after setup;
        // its text comes from the label settings, not from a string resource.
        tabTwo = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab_title, null);
        tabTwo.setEllipsize(TextUtils.TruncateAt.END);
        tabTwo.setMaxLines(1);
        tabTwo.setText(obj.getLabelIssueLabelPlural());
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.issue, 0, 0);
        tabLayout.getTabAt(1).setCustomView(tabTwo);

        TextView tabThree = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab_title, null);
        tabThree.setText(getString(R.string.Modulename3));
        tabThree.setEllipsize(TextUtils.TruncateAt.END);
        tabThree.setMaxLines(1);
        tabThree.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.report, 0, 0);
        tabLayout.getTabAt(2).setCustomView(tabThree);

        TextView tabFour = (TextView) LayoutInflater.from(this)
                .inflate(R.layout.custom_tab_title, null);
        tabFour.setText(getString(R.string.Modulename4));
        tabFour.setEllipsize(TextUtils.TruncateAt.END);
        tabFour.setMaxLines(1);
        tabFour.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.setting, 0, 0);
        tabLayout.getTabAt(3).setCustomView(tabFour);
    }

    /**
     * Selecting a tab moves the pager and, for positions 0 to 2, reloads that page's content when
     * its fragment is attached. Position 3 (settings) only switches the page, and reselecting a
     * tab does nothing.
     */
    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
            // Each branch searches the attached fragments by type, enables the options menu on the
            // one found, and reloads through the held field instance.
            if (tab.getPosition() == 0) {
                for (Fragment visibleFragment : getSupportFragmentManager().getFragments()) {
                    if (visibleFragment instanceof ProjectList) {
                        visibleFragment.setHasOptionsMenu(true);
                        mProjectListFragment.refreshView();
                        break;
                    }
                }
            }
            if (tab.getPosition() == 1) {
                for (Fragment visibleFragment : getSupportFragmentManager().getFragments()) {
                    if (visibleFragment instanceof FragmentIssue) {
                        visibleFragment.setHasOptionsMenu(true);
                        mFragmentIssue.refreshView();
                        break;
                    }
                }
            }
            if (tab.getPosition() == 2) {
                for (Fragment visibleFragment : getSupportFragmentManager().getFragments()) {
                    if (visibleFragment instanceof ReportFragment) {
                        visibleFragment.setHasOptionsMenu(true);
                        mReportFragment.reloadListView();
                        break;
                    }
                }
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Keeps pages and titles in two parallel lists indexed by position, so addFrag must add a
     * fragment and its title together and before the adapter is given to the pager.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance added through addFrag instead of building a new one, which is
            // what lets the activity's fields point at the live pages.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPause so activityVisible is true only between resume and pause.
        activityVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        activityVisible = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate, so the receiver stops getting
        // connectivity broadcasts once the activity is destroyed.
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of finishing. setCancelable(false) means only the two
        // buttons close the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Exit Application?");
        alertDialogBuilder.setMessage("Click yes to exit!").setCancelable(false)
                .setPositiveButton("Yes",
                        (dialog, id) -> {
                            moveTaskToBack(true);
                            deleteTempFile();
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        })
                .setNegativeButton("No", (dialog, id) -> dialog.cancel());
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Deletes the plain files directly inside the temp folder. File.delete fails on a non-empty
     * subfolder, so nested content stays. If the folder cannot be listed, the resulting exception
     * is caught and printed.
     */
    private void deleteTempFile() {
        try {
            String uri = getTempUri();
            File dir = new File(uri);
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (String child : children) {
                    new File(dir, child).delete();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * java.io.File drops the trailing separator, so for an external storage directory of
     * /storage/x the result is /storage/x/temp.
     */
    public String getTempUri() {
        File filelocation = new File(Environment.getExternalStorageDirectory() + "/temp/");
        return filelocation.getPath();
    }

    /**
     * Online with a logged-in user that has data, it fetches the user's projects from the server.
     * Offline, it only reloads mProjectList from the database, and no snag pull follows. With no
     * user or no user data it does nothing.
     */
    public void getAllProject() {
        if (NetworkCheck.isInternetAvailable(this)) {
            LoginResponse userData = UserPreferences.getLoginedUser();
            if (userData != null) {
                if (userData.getData() != null) {
                    String user = userData.getData().getUId();
                    getProjectListFromServer(user);
                }
            }
        } else {
            mProjectList = LocalDatabase.getInstance().getProject();
        }
    }

    /**
     * Fetches all projects for a user id. A body with status "200" and a non-empty list starts the
     * background merge; "500" shows the server's message in a snackbar; any other status is
     * ignored. Exceptions while reading the body are caught and printed.
     */
    public void getProjectListFromServer(String id) {
        FatchAllProject request = new FatchAllProject();
        request.setUserId(id);
        retrofit2.Call<Projects> userResponseCall = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).getAllProject(request);
        userResponseCall.enqueue(new Callback<Projects>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<Projects> call, @NonNull Response<Projects> response) {
                try {
                    if (response.body() != null) {
                        // The progress dialog is dismissed for any reply with a body, whatever its
                        // status.
                        dismissProgressDialog();
                        Projects projectsResponse = response.body();
                        if (projectsResponse.getStatus().equals("200")) {
                            if (projectsResponse.getGetDataList() != null) {
                                // The list is stored in the field that UpdateProjectListInDatabase
                                // reads once it runs.
                                mServerProjectList = projectsResponse.getGetDataList().getProjectInfoList();
                                if (mServerProjectList != null) {
                                    if (mServerProjectList.size() > 0) {
                                        new UpdateProjectListInDatabase().execute();
                                    }
                                }
                            }
                        } else if (projectsResponse.getStatus().equals("500")) {
                            String message = projectsResponse.getMessage();
                            showSnackBar(message);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<Projects> call, @NonNull Throwable t) {
                dismissProgressDialog();
                apiFailureMsg();
            }
        });
    }

    /**
     * Merges server projects into the local table by server id. For example, with local server ids
     * a1 and b2 and server ids b2 and c3, b2 goes through updateFetchRecord and c3 through
     * addProjectInfo. Local rows the server did not return are left as they are.
     */
    @SuppressLint("StaticFieldLeak")
    class UpdateProjectListInDatabase extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // This local list shadows the field of the same name. It is read once before the loop,
            // so projects added during this loop are not checked against.
            List<Project> mProjectList = LocalDatabase.getInstance().getProject();
            for (int i = 0; i < mServerProjectList.size(); i++) {
                Projects.ProjectInfo info = mServerProjectList.get(i);

                Project obj = new Project();
                obj.setProjectName(info.getProjectName());
                obj.setProjectImageName(info.getProjectImageName());
                obj.setDate(info.getDate());
                obj.setProjectLocation(info.getProjectLocation());
                obj.setProjectDis(info.getProjectDis());
                obj.setProjectImagePath(info.getProjectImagePath());
                obj.setOwnername(info.getHomeOwner());
                obj.setServerId(info.getServerId());
                // The server's project status string becomes the local sync status integer.
                obj.setSyncStatus(Integer.parseInt(info.getProjectStatus()));
                obj.setTotalSnags(info.getTotalIssue());
                obj.setNewProjectId(info.getProjectId());
                obj.setProjectSiteId(info.getProjectCode());
                obj.setIsDeleted(info.getIsDeleted());
                obj.setAssignStatus(mServerProjectList.get(i).getAssignStatus());
                obj.setDeclinedStatus(mServerProjectList.get(i).getDeclinedStatus());

                // An empty local table means every server project is new, so each one is added
                // without the search.
                if (mProjectList.size() > 0) {
                    boolean found = false;
                    for (int j = 0; j < mProjectList.size(); j++) {
                        if (info.getServerId().equals(mProjectList.get(j).getServerId())) {
                            found = true;
                        }
                    }
                    if (found) {
                        LocalDatabase.getInstance().updateFetchRecord(obj);
                    } else {
                        LocalDatabase.getInstance().addProjectInfo(obj);
                    }

                } else {
                    LocalDatabase.getInstance().addProjectInfo(obj);

                }

            }

            return null;
        }

        /**
         * Runs on the main thread after the merge. It replaces the field with a fresh read that
         * includes rows just added, then starts the snag pull from that list.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            dismissProgressDialog();
            try {
                if (mProjectList.size() > 0) {
                    mProjectList.clear();
                }
                mProjectList = LocalDatabase.getInstance().getProject();
            } catch (Exception e) {
                e.printStackTrace();
            }
            getAllSnags();
        }
    }

    /**
     * For each local project it re-reads the row by local id and takes its server project id.
     * Projects without one, such as those still waiting to be pushed, get no snag fetch. One
     * GetSnagsFromServerTask is started for each project that has an id.
     */
    private void getAllSnags(){
        if (mProjectList != null) {
            for (int j = 0; j < mProjectList.size(); j++) {
                List<Project> projectId = LocalDatabase.getInstance().getProjectById(mProjectList.get(j).getProjectId());
                if (projectId.size() > 0) {
                    String serverId = projectId.get(0).getNewProjectId();
                    if (serverId != null) {
                        new GetSnagsFromServerTask().execute(serverId);
                    }
                }
            }
        }
    }

    /**
     * Fetches all snags of one project, given as the server project id string, and stores each as
     * a new local issue row. doInBackground only queues the Retrofit call; the rows are written
     * later in onResponse on the main thread.
     */
    public class GetSnagsFromServerTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            FatchAllSnagRequest fatchAllSnag = new FatchAllSnagRequest();
            // The server project id is parsed to an int for the request body.
            fatchAllSnag.setProjectId(Integer.parseInt(strings[0]));

            retrofit2.Call<FetchAllSnagResponse> fetchAllSnagResponseCall = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).getSnagListFromServer(fatchAllSnag);
            fetchAllSnagResponseCall.enqueue(new Callback<FetchAllSnagResponse>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<FetchAllSnagResponse> call, @NonNull Response<FetchAllSnagResponse> response) {
                    try {
                        if (response.body() != null) {
                            dismissProgressDialog();
                            FetchAllSnagResponse fetchAllSnagResponse = response.body();
                            // The status is parsed as an integer here, while
                            // getProjectListFromServer compares it as a string.
                            if (Integer.parseInt(fetchAllSnagResponse.getStatus()) == 200 && fetchAllSnagResponse.getData() != null) {
                                List<FetchSnagItemList> snagItemList = fetchAllSnagResponse.getData().getFetchSnagItemLists();
                                if (snagItemList != null) {
                                    for (int i = 0; i < snagItemList.size(); i++) {
                                        // This try wraps each item, so one item that fails to
                                        // parse is skipped and the loop goes on with the rest.
                                        try {
                                        FetchSnagItemList snagItemList1 = snagItemList.get(i);
                                        Issue obj = new Issue();
                                        obj.setProjectId(Integer.parseInt(snagItemList1.getProjectId()));
                                        obj.setProjectName(snagItemList1.getProjectName());
                                        obj.setIssueTitle(snagItemList1.getTitle());
                                        obj.setIssueAssignTo(snagItemList1.getAssignTo());
                                        obj.setIssueStatus(snagItemList1.getStatus());
                                        obj.setIssueCategory(snagItemList1.getCategory());
                                        obj.setIssueDateRaised(snagItemList1.getRaisedDate());
                                        obj.setIssueDateFix(snagItemList1.getDueDate());
                                        obj.setIssueDes(snagItemList1.getItemDesc());
                                        obj.setIssueItemId(snagItemList1.getItemId());
                                        obj.setServerId(snagItemList1.getSnagSerId());
                                        // Rows pulled from the server are stored with snag status
                                        // 1, not 0.
                                        obj.setSnagStatus(1);
                                        obj.setIsDeleted(snagItemList1.getIsDeleted());
                                        // Up to five image links fill slots One to Five in list
                                        // order, and links after the fifth are dropped. For
                                        // example, three links fill slots One, Two and Three and
                                        // leave Four and Five unset.
                                        List<FetchSnagItemImg> imgLinks = fetchAllSnagResponse.getData().getFetchSnagItemLists().get(i).getItemImgs();
                                        if (imgLinks!=null){
                                            LogUtil.printLog(TAG,imgLinks.size());
                                            for (int j = 0; j < imgLinks.size(); j++) {
                                                if (j == 0) {
                                                    obj.setIssueImageOneName(imgLinks.get(j).getImgName());
                                                    obj.setIssueImagePathOne(imgLinks.get(j).getImgUrl());
                                                    obj.setIssueImageOneId(imgLinks.get(j).getImageId());
                                                }
                                                if (j == 1) {
                                                    obj.setIssueImageTwoName(imgLinks.get(j).getImgName());
                                                    obj.setIssueImagePathTwo(imgLinks.get(j).getImgUrl());
                                                    obj.setIssueImageTwoId(imgLinks.get(j).getImageId());
                                                }
                                                if (j == 2) {
                                                    obj.setIssueImageThreeName(imgLinks.get(j).getImgName());
                                                    obj.setIssueImagePathThree(imgLinks.get(j).getImgUrl());
                                                    obj.setIssueImageThreeId(imgLinks.get(j).getImageId());
                                                }
                                                if (j == 3) {
                                                    obj.setIssueImageFourName(imgLinks.get(j).getImgName());
                                                    obj.setIssueImagePathFour(imgLinks.get(j).getImgUrl());
                                                    obj.setIssueImageFourId(imgLinks.get(j).getImageId());
                                                }
                                                if (j == 4) {
                                                    obj.setIssueImageFiveName(imgLinks.get(j).getImgName());
                                                    obj.setIssueImagePathFive(imgLinks.get(j).getImgUrl());
                                                    obj.setIssueImageFiveId(imgLinks.get(j).getImageId());
                                                }
                                            }
                                        }

                                        try {
                                            // The new row's order id is one more than the
                                            // project's current highest, so pulled issues come
                                            // after existing ones; with a highest of 7 this row
                                            // gets 8. If the lookup or insert throws, only this
                                            // item is lost.
                                            obj.setIssueOrderId(LocalDatabase.getInstance().getMaxIssueOrderId(obj.getProjectId()) + 1);
                                            LocalDatabase.getInstance().addProjectIssue(obj);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<FetchAllSnagResponse> call, @NonNull Throwable t) {
                    dismissProgressDialog();
                    apiFailureMsg();
                }
            });
            // The returned string only reaches onPostExecute, which does not read it.
            return "added snags";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissProgressDialog();
            if (mProjectListFragment != null){
                mProjectListFragment.refreshView();
            }

        }
    }

    /**
     * Pushes every project from getProjectStatusZero through addProjectApi. The progress dialog is
     * dismissed right after the calls are queued, not when they return. The snag chain starts when
     * the last of them has answered (at once when there are none), so that issues of a project made
     * offline go up with its server project id. Offline, only a snackbar is shown.
     */
    private void syncDbProjectToServer() {
        if (NetworkCheck.isInternetAvailable(this)) {
            List<Project> list = LocalDatabase.getInstance().getProjectStatusZero();
            if (list != null && list.size() > 0) {
                // The counter is set before any call is queued. Replies are delivered on the main
                // thread, which is busy running this method, so none can decrement it before every
                // call has been counted.
                mProjectsInFlight = list.size();
                for (int i = 0; i < list.size(); i++) {
                    addProjectApi(list.get(i));
                }
                dismissProgressDialog();
            } else {
                // With no pending projects there is nothing to wait for, so the snag step starts
                // at once.
                syncDbProjectSnagsToServer();
            }
        } else {
            // Offline, the chain stops here; nothing is queued and the counters are not touched.
            showSnackBar(getString(R.string.check_internet));
        }
    }

    /**
     * Third step of the sync chain. Sends each project from getEditedProjectById and refreshes the
     * project tab; once this task and every update_project call are done (one count each), it
     * reloads the server project list via getAllProject.
     */
    private class EditProjectSyncToServer extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a progress dialog, which onPostExecute or an update reply dismisses.
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {

            // Runs off the main thread because updateProjectApi reads image files and may download
            // an image synchronously before it queues its request.
            List<Project> list = LocalDatabase.getInstance().getEditedProjectById();
            // The extra one is this task's own share, taken in onPostExecute. With no edited
            // projects the count goes from 1 to 0 there, so getAllProject still runs. With two, it
            // starts at 3, and the last of the two replies and onPostExecute triggers the reload.
            mEditedProjectsInFlight = list != null ? list.size() + 1 : 1;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    updateProjectApi(list.get(i));
                }
            }
            return "Issue inserted";

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Takes this task's share of the countdown. getAllProject runs here only when every
            // update reply has already come back.
            if (--mEditedProjectsInFlight == 0) {
                getAllProject();
            }
            refreshProjectFragment();
            dismissProgressDialog();

        }
    }

    /**
     * Second step of the push: sends each issue returned by getAllEditIssueWithIsEditOne through
     * updateSnagApi, then starts EditProjectSyncToServer.
     */
    private class EditSnagSyncToServer extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Read on the background thread because updateSnagApi may open and download image URLs
            // synchronously while it builds each request.
            List<Issue> list = LocalDatabase.getInstance().getAllEditIssueWithIsEditOne();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    updateSnagApi(list.get(i));
                }

            }
            return "Issue inserted";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            refreshProjectFragment();
            dismissProgressDialog();
            // Starts the project-edit step from the main thread, as AsyncTask.execute requires.
            new EditProjectSyncToServer().execute();
        }

    }

    /**
     * Sends one locally created project to the server. On a 200 reply it marks the row as synced,
     * stores the returned project id as the server project id, and reloads the project details.
     * Every reply or failure takes one from mProjectsInFlight.
     */
    private void addProjectApi(Project projectData) {
        long currenttime = System.currentTimeMillis();
        // Whole seconds since the epoch; for example, 1234567 ms becomes 1234 s.
        long unix_seconds = currenttime / 1000;

        AddRecordRequest request = new AddRecordRequest();
        LoginResponse user = UserPreferences.getLoginedUser();
        // Assumes a logged-in user whose id is a numeric string; parseInt throws otherwise.
        String userId = user.getData().getUId();
        int id = Integer.parseInt(userId);
        request.setUserId(id);

        // The project image file at path + "/" + name is sent inline as a base64 JPEG data URI.
        request.setProjectImageName("data:image/jpeg;base64," + ImageUtil.getBase64images(projectData.getProjectImagePath() +
                "/" + projectData.getProjectImageName()));
        request.setDate(projectData.getDate());
        request.setProjectName(projectData.getProjectName());
        request.setProjectDis(projectData.getProjectDis());
        request.setProjectLocation(projectData.getProjectLocation());
        request.setTime(String.valueOf(unix_seconds));
        // The owner name is the fixed literal "test" here, while updateProjectApi sends the
        // project's own owner name.
        request.setOwnername("test");
        request.setServerId(projectData.getServerId());
        request.setImageName(projectData.getProjectImageName());
        request.setProjectCode(projectData.getProjectSiteId());
        // Copied into local variables so the callback, which runs later, matches its reply to this
        // row by server id and knows the project code.
        String serverId = projectData.getServerId();
        String projectCode = projectData.getProjectSiteId();

        retrofit2.Call<AddRecordResponse> userResponseCall = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).setProjectOnServer(request);
        userResponseCall.enqueue(new Callback<AddRecordResponse>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<AddRecordResponse> call, @NonNull Response<AddRecordResponse> response) {

                try {
                    if (response.body() != null) {
                        AddRecordResponse addRecordResponse = response.body();
                        if (Integer.parseInt(addRecordResponse.getStatus()) == 200) {
                            // A 200 reply writes sync status 1 for the row. A returned project id
                            // is stored on the row and used to reload its details; any other
                            // status writes sync status 0.
                            LocalDatabase.getInstance().updateSyncStatus(serverId, 1);

                            if (addRecordResponse.getP_id() != null) {
                                LocalDatabase.getInstance().updateProjectId(serverId, addRecordResponse.getP_id());
                                projectDetailsApi(addRecordResponse.getP_id(), projectCode);

                            }
                        } else {
                            LocalDatabase.getInstance().updateSyncStatus(serverId, 0);


                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // The decrement sits outside the try, so even a reply whose body fails to parse
                // counts toward starting the snag step. Without it, one bad reply would keep the
                // count above zero and the chain would never go on.
                if (--mProjectsInFlight == 0) {
                    syncDbProjectSnagsToServer();
                }
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<AddRecordResponse> call, @NonNull Throwable t) {
                apiFailureMsg();
                // A failed call still counts, so the snag step starts once every add call has
                // either answered or failed.
                if (--mProjectsInFlight == 0) {
                    syncDbProjectSnagsToServer();
                }
            }
        });
    }

    /**
     * Reloads the project tab only when that fragment is attached, and turns its menu on.
     */
    public void refreshProjectFragment() {
        for (Fragment visibleFragment : getSupportFragmentManager().getFragments()) {
            if (visibleFragment instanceof ProjectList) {
                visibleFragment.setHasOptionsMenu(true);
                mProjectListFragment.refreshView();
                break;
            }
        }
    }

    /**
     * Reloads one project from the server and overwrites the local row via updateFetchRecord. The
     * project code comes from the caller, not from the response. A null id does nothing.
     */
    private void projectDetailsApi(String projectId, String projectCode) {
        // Runs only when the project id is not null; the user id and the project id must both be
        // numeric strings.
        if (projectId != null) {
            ProjectDetailsRequest request = new ProjectDetailsRequest();

            LoginResponse user = UserPreferences.getLoginedUser();
            String userId = user.getData().getUId();
            int id = Integer.parseInt(userId);
            request.setUserId(id);

            request.setProjectId(Integer.parseInt(projectId));


            retrofit2.Call<ProjectDetailsResponse> userResponseCall = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).getProjectDetails(request);
            userResponseCall.enqueue(new Callback<ProjectDetailsResponse>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<ProjectDetailsResponse> call, @NonNull Response<ProjectDetailsResponse> response) {
                    try {
                        if (response.body() != null) {
                            ProjectDetailsResponse projectDetailsResponse = response.body();
                            if (Integer.parseInt(projectDetailsResponse.getStatus()) == 200) {
                                ProjectDetailDataItem dataItem = projectDetailsResponse.getData();
                                if (dataItem != null) {
                                    Project obj = new Project();
                                    obj.setNewProjectId(dataItem.getProjectId());
                                    obj.setProjectImageName(dataItem.getProjectImage());
                                    obj.setProjectName(dataItem.getProjectName());
                                    obj.setTotalSnags(dataItem.getTotalSnag());
                                    obj.setProjectImagePath(dataItem.getProjectImgurl());
                                    obj.setDate(dataItem.getCreateDate());
                                    obj.setProjectDis(dataItem.getProjectDes());
                                    obj.setProjectSiteId(projectCode);
                                    obj.setProjectLocation(dataItem.getProjectLoc());
                                    obj.setOwnername(dataItem.getProjectOwner());
                                    // The row is rebuilt from the server's fields, and its sync
                                    // status comes from the server's status string.
                                    obj.setSyncStatus(Integer.parseInt(dataItem.getStatus()));
                                    obj.setServerId(dataItem.getServerId());
                                    obj.setNewProjectId(dataItem.getProjectId());
                                    obj.setIsDeleted(dataItem.getIsDeleted());
                                    try {
                                        // The row is overwritten through updateFetchRecord, and
                                        // the project tab is then reloaded when its fragment
                                        // exists; an exception from either is caught here.
                                        LocalDatabase.getInstance().updateFetchRecord(obj);
                                        if (mProjectListFragment != null) {
                                            mProjectListFragment.refreshView();
                                        }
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
                public void onFailure(@NonNull retrofit2.Call<ProjectDetailsResponse> call, @NonNull Throwable t) {
                    apiFailureMsg();
                }
            });
        }
    }

    /**
     * Checks the network again because this is reached from callbacks some time after the first
     * check. Offline, it stops the chain with a snackbar.
     */
    private void syncDbProjectSnagsToServer() {
        if (NetworkCheck.isInternetAvailable(this)) {
            new ProjectSyncSnagsTask().execute();
        } else {
            showSnackBar(getString(R.string.check_internet));
        }
    }

    /**
     * First snag step: pushes each issue from getAllIssueStatusZero through setSyncSnagApi on a
     * background thread, then starts EditSnagSyncToServer.
     */
    @SuppressLint("StaticFieldLeak")
    private class ProjectSyncSnagsTask extends AsyncTask<Issue, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Issue... issues) {

            // setSyncSnagApi reads and base64-encodes up to five image files for each issue, which
            // is why the loop runs on the background thread.
            List<Issue> allIssueStatusZero = LocalDatabase.getInstance().getAllIssueStatusZero();
            if (allIssueStatusZero != null && allIssueStatusZero.size() > 0) {
                for (int i = 0; i < allIssueStatusZero.size(); i++) {
                    setSyncSnagApi(allIssueStatusZero.get(i));
                }
            }
            return "snag inserted";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            dismissProgressDialog();
            // Starts the snag-edit step once every new-snag request has been queued.
            new EditSnagSyncToServer().execute();
        }

    }

    /**
     * Pushes one issue as a one-item snagInfo list. On a 200 reply it stores the server's ids on
     * the local row and fetches the snag back through AddServerIssueInfoTask. A null issue does
     * nothing.
     */
    private void setSyncSnagApi(Issue mIssueList) {
        if (mIssueList != null) {
            long currenttime = System.currentTimeMillis();
            long unix_seconds = currenttime / 1000;

            SnagInfoItem infoItem = new SnagInfoItem();

            infoItem.setPName(mIssueList.getProjectName());
            infoItem.setRaisedDate(mIssueList.getIssueDateRaised());
            infoItem.setDueDate(mIssueList.getIssueDateFix());
            infoItem.setAssignTo(mIssueList.getIssueAssignTo());
            infoItem.setStatus(mIssueList.getIssueStatus());
            infoItem.setTitle(mIssueList.getIssueTitle());
            infoItem.setCategory(mIssueList.getIssueCategory());
            infoItem.setItemDesc(mIssueList.getIssueDes());
            infoItem.setItemUnixTime(String.valueOf(unix_seconds));
            infoItem.setSnagServerid(mIssueList.getServerId());
            // The snag's server id is captured so the callback can find this row when the reply
            // arrives.
            String serverId = mIssueList.getServerId();

            List<ImagesItem> itemList = new ArrayList<>();
            // Each slot's file is path + "/" + name. A slot whose encoding comes back empty is
            // left out, so the list is packed in slot order: with only slots One and Three present
            // it holds two entries.
            String imagePath = ImageUtil.getBase64images(mIssueList.getIssueImagePathOne() + "/" + mIssueList.getIssueImageOneName());
            String imagePath6 = ImageUtil.getBase64images(mIssueList.getIssueImagePathTwo() + "/" + mIssueList.getIssueImageTwoName());
            String imagePath7 = ImageUtil.getBase64images(mIssueList.getIssueImagePathThree() + "/" + mIssueList.getIssueImageThreeName());
            String imagePath8 = ImageUtil.getBase64images(mIssueList.getIssueImagePathFour() + "/" + mIssueList.getIssueImageFourName());
            String imagePath9 = ImageUtil.getBase64images(mIssueList.getIssueImagePathFive() + "/" + mIssueList.getIssueImageFiveName());

            if (!imagePath.isEmpty()){
                ImagesItem imagesItem = new ImagesItem();
                imagesItem.setImagesData("data:image/jpeg;base64," + imagePath);
                itemList.add(imagesItem);
            }
            if (!imagePath6.isEmpty()){
                ImagesItem imagesItem = new ImagesItem();
                imagesItem.setImagesData("data:image/jpeg;base64," + imagePath6);
                itemList.add(imagesItem);
            }
            if (!imagePath7.isEmpty()){
                ImagesItem imagesItem = new ImagesItem();
                imagesItem.setImagesData("data:image/jpeg;base64," + imagePath7);
                itemList.add(imagesItem);
            }
            if (!imagePath8.isEmpty()){
                ImagesItem imagesItem = new ImagesItem();
                imagesItem.setImagesData("data:image/jpeg;base64," + imagePath8);
                itemList.add(imagesItem);
            }
            if (!imagePath9.isEmpty()){
                ImagesItem imagesItem = new ImagesItem();
                imagesItem.setImagesData("data:image/jpeg;base64," + imagePath9);
                itemList.add(imagesItem);
            }

            infoItem.setImages(itemList);

            List<SnagInfoItem> snagInfoItemList = new ArrayList<>();
            snagInfoItemList.add(infoItem);


            SyncSnagRequest request = new SyncSnagRequest();
            // An issue of a project made offline holds the local project id; the server id is sent.
            List<Project> project = LocalDatabase.getInstance().getProjectById(mIssueList.getProjectId());
            if (project.size() > 0 && project.get(0).getNewProjectId() != null) {
                request.setProjectId(Integer.parseInt(project.get(0).getNewProjectId()));
            } else {
                request.setProjectId(mIssueList.getProjectId());
            }
            request.setSnagInfo(snagInfoItemList);
            LogUtil.printLog(TAG, "Main Activity");

            retrofit2.Call<SyncSnagReponse> syncSnagReponseCall = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).setProjectSyncSnag(request);
            syncSnagReponseCall.enqueue(new Callback<SyncSnagReponse>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<SyncSnagReponse> call, @NonNull Response<SyncSnagReponse> response) {
                    try {
                        if (response.body() != null) {
                            SyncSnagReponse syncSnagReponse = response.body();
                            // A 200 reply writes snag sync status 1, then copies each returned
                            // item's snag id, project id and snag server id onto the local row
                            // matched by serverId. Any other status writes 0.
                            if (Integer.parseInt(syncSnagReponse.getStatus()) == 200) {
                                LocalDatabase.getInstance().updateSnagSyncStatus(serverId, 1);
                                if (syncSnagReponse.getResponse() != null) {
                                    if (syncSnagReponse.getResponse().size() > 0) {
                                        List<SyncResponseItems> items = syncSnagReponse.getResponse();
                                        for (int i = 0; i < items.size(); i++) {
                                            LocalDatabase.getInstance().updateSnagData(serverId, items.get(i).getSnagId(), String.valueOf(items.get(i).getProjctId()), items.get(i).getSnagServerid());
                                        }
                                        // The returned items reach AddServerIssueInfoTask through
                                        // this field, which the task copies when it is created.
                                        mAddServerSnagDataList = items;
                                        new AddServerIssueInfoTask().execute();
                                    }
                                }
                            } else {
                                LocalDatabase.getInstance().updateSnagSyncStatus(serverId, 0);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<SyncSnagReponse> call, @NonNull Throwable t) {
                    // A failed call shows a try-again dialog and leaves the row's status
                    // unchanged.
                    Util.showMsgDialog(MainActivity.this, getString(R.string.msg_try_again_later));

                }
            });
        }


    }

    /**
     * Fetches full details for each snag returned by the last push and stores them locally through
     * snagDetailsApi. The background work only queues one call for each item.
     */
    @SuppressLint("StaticFieldLeak")
    private class AddServerIssueInfoTask extends AsyncTask<String, Void, String> {
        /**
         * Copied at construction, on the main thread in setSyncSnagApi's callback, so this task
         * keeps the list from the reply that created it.
         */
        private final List<SyncResponseItems> mItems = mAddServerSnagDataList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            for (int i = 0; i < mItems.size(); i++) {
                snagDetailsApi(mItems.get(i).getSnagId(), String.valueOf(mItems.get(i).getProjctId()));
            }

            return "Issue inserted";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Refreshes the project tab and drops the progress dialog once the detail calls are
            // queued; the rows arrive later through their own callbacks.
            refreshProjectFragment();
            dismissProgressDialog();
        }

    }

    /**
     * Requires both ids, and both must parse as ints. A 200 reply with data is stored as a new
     * issue row with snag status 1 and isDeleted "0"; if the image list is missing, the exception
     * is caught below and nothing is stored for that snag.
     */
    private void snagDetailsApi(String snagId, String projectId) {
        if (snagId != null && projectId != null) {
            SnagDetailsRequest request = new SnagDetailsRequest();
            request.setItemId(Integer.parseInt(snagId));
            request.setProjectId(Integer.parseInt(projectId));


            retrofit2.Call<SnagDetailsResponse> userResponseCall = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).getSnagDetails(request);
            userResponseCall.enqueue(new Callback<SnagDetailsResponse>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<SnagDetailsResponse> call, @NonNull Response<SnagDetailsResponse> response) {
                    try {
                        if (response.body() != null) {
                            SnagDetailsResponse detailsResponse = response.body();
                            if (Integer.parseInt(detailsResponse.getStatus()) == 200) {
                                SnagDetailDataItem snagDetailDataItem = detailsResponse.getData();
                                if (snagDetailDataItem != null) {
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
                                    List<SnagDetailsItemImages> imgLinks = snagDetailDataItem.getItemImagesList();
                                    // Maps up to five images to slots One to Five by list
                                    // position, as in the full snag pull.
                                    for (int j = 0; j < imgLinks.size(); j++) {
                                        if (j == 0) {
                                            obj.setIssueImagePathOne(imgLinks.get(j).getImgUrl());
                                            obj.setIssueImageOneId(imgLinks.get(j).getImgId());
                                            obj.setIssueImageOneName(imgLinks.get(j).getImgName());
                                        }
                                        if (j == 1) {
                                            obj.setIssueImagePathTwo(imgLinks.get(j).getImgUrl());
                                            obj.setIssueImageTwoId(imgLinks.get(j).getImgId());
                                            obj.setIssueImageTwoName(imgLinks.get(j).getImgName());
                                        }
                                        if (j == 2) {
                                            obj.setIssueImagePathThree(imgLinks.get(j).getImgUrl());
                                            obj.setIssueImageThreeId(imgLinks.get(j).getImgId());
                                            obj.setIssueImageThreeName(imgLinks.get(j).getImgName());
                                        }
                                        if (j == 3) {
                                            obj.setIssueImagePathFour(imgLinks.get(j).getImgUrl());
                                            obj.setIssueImageFourId(imgLinks.get(j).getImgId());
                                            obj.setIssueImageFourName(imgLinks.get(j).getImgName());
                                        }
                                        if (j == 4) {
                                            obj.setIssueImagePathFive(imgLinks.get(j).getImgUrl());
                                            obj.setIssueImageFiveId(imgLinks.get(j).getImgId());
                                            obj.setIssueImageFiveName(imgLinks.get(j).getImgName());
                                        }
                                    }
                                    // Unlike the full snag pull, no order id is computed before
                                    // this insert.
                                    LocalDatabase.getInstance().addProjectIssue(obj);
                                }
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<SnagDetailsResponse> call, @NonNull Throwable t) {
                    apiFailureMsg();
                }
            });
        }

    }

    /**
     * Builds and sends a full update for one edited issue. If any step of building the request
     * throws, the method returns before sending anything, as the catch below explains.
     */
    private void updateSnagApi(Issue issueData) {

        UpdateSnagRequest request = new UpdateSnagRequest();
        String serverId = issueData.getServerId();
        try {
            // The request's item id is the stored issue's server item id when the row has one;
            // when no stored issue is found, the local issue id is used.
            Issue mIssue = LocalDatabase.getInstance().getIssueByIssueId(issueData.getIssueId());
            List<Project> projectId = LocalDatabase.getInstance().getProjectById(issueData.getProjectId());
            long currenttime = System.currentTimeMillis();
            long unix_seconds = currenttime / 1000;
            if (mIssue != null) {
                if (mIssue.getIssueItemId() != null)
                    request.setItemId(Integer.parseInt(mIssue.getIssueItemId()));
            } else {
                request.setItemId(issueData.getIssueId());
            }
            // The server project id is used when the project row has one; without a row the local
            // project id is sent. When the row exists but has no server id, no project id is set
            // on the request.
            if (projectId.size() > 0) {
                if (projectId.get(0).getNewProjectId() != null) {
                    request.setProjectId(Integer.parseInt(projectId.get(0).getNewProjectId()));
                }
            } else {
                request.setProjectId(issueData.getProjectId());
            }

            request.setProjectName(issueData.getProjectName());
            request.setDueDate(issueData.getIssueDateFix());
            request.setRaisedDate(issueData.getIssueDateRaised());
            request.setAssignTo(issueData.getIssueAssignTo());
            request.setAssignTo(issueData.getIssueAssignTo());
            request.setStatus(issueData.getIssueStatus());
            request.setTitle(issueData.getIssueTitle());
            request.setCategory(issueData.getIssueCategory());
            request.setItemDesc(issueData.getIssueDes());
            request.setItemUnixtime(String.valueOf(unix_seconds));

            List<UdateSnagImages> udateSnagImages = new ArrayList<>();
            // For each image slot with a path, a path containing "http" is downloaded and
            // re-encoded from the decoded bitmap, and any other path is read from path + "/" +
            // name. The slot's image id is added when known, and the issue's item id must parse as
            // an int.
            if (!Util.isEmptyString(issueData.getIssueImagePathOne())) {
                UdateSnagImages image = new UdateSnagImages();
                if (issueData.getIssueImagePathOne().contains("http")) {
                    Bitmap bitmap = null;
                    // The download runs synchronously on the calling thread, which is why both
                    // sync tasks call this method from doInBackground.
                    try (InputStream in = new URL(issueData.getIssueImagePathOne()).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    image.setImgData("data:image/jpeg;base64," + ImageUtil.convertBitmapToBase64(bitmap));

                } else {
                    image.setImgData("data:image/jpeg;base64," + ImageUtil.getBase64images(issueData.getIssueImagePathOne() + "/" + issueData.getIssueImageOneName()));
                }
                if (!Util.isEmptyString(issueData.getIssueImageOneId())) {
                    image.setImagId(Integer.parseInt(issueData.getIssueImageOneId()));
                }
                image.setItemId(Integer.parseInt(issueData.getIssueItemId()));
                udateSnagImages.add(image);
            }
            if (!Util.isEmptyString(issueData.getIssueImagePathTwo())) {
                UdateSnagImages image = new UdateSnagImages();
                if (issueData.getIssueImagePathTwo().contains("http")) {
                    Bitmap bitmap = null;
                    try (InputStream in = new URL(issueData.getIssueImagePathTwo()).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    image.setImgData("data:image/jpeg;base64," + ImageUtil.convertBitmapToBase64(bitmap));
                } else {
                    image.setImgData("data:image/jpeg;base64," + ImageUtil.getBase64images(issueData.getIssueImagePathTwo() + "/" + issueData.getIssueImageTwoName()));
                }
                if (!Util.isEmptyString(issueData.getIssueImageTwoId())) {
                    image.setImagId(Integer.parseInt(issueData.getIssueImageTwoId()));
                }
                image.setItemId(Integer.parseInt(issueData.getIssueItemId()));
                udateSnagImages.add(image);
            }
            if (!Util.isEmptyString(issueData.getIssueImagePathThree())) {
                UdateSnagImages image = new UdateSnagImages();
                if (issueData.getIssueImagePathThree().contains("http")) {
                    Bitmap bitmap = null;
                    try (InputStream in = new URL(issueData.getIssueImagePathThree()).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    image.setImgData("data:image/jpeg;base64," + ImageUtil.convertBitmapToBase64(bitmap));
                } else {
                    image.setImgData("data:image/jpeg;base64," + ImageUtil.getBase64images(issueData.getIssueImagePathThree() + "/" + issueData.getIssueImageThreeName()));
                }
                if (!Util.isEmptyString(issueData.getIssueImageThreeId())) {
                    image.setImagId(Integer.parseInt(issueData.getIssueImageThreeId()));
                }
                image.setItemId(Integer.parseInt(issueData.getIssueItemId()));
                udateSnagImages.add(image);
            }
            if (!Util.isEmptyString(issueData.getIssueImagePathFour())) {
                UdateSnagImages image = new UdateSnagImages();
                if (issueData.getIssueImagePathFour().contains("http")) {
                    Bitmap bitmap = null;
                    try (InputStream in = new URL(issueData.getIssueImagePathFour()).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    image.setImgData("data:image/jpeg;base64," + ImageUtil.convertBitmapToBase64(bitmap));

                } else {
                    image.setImgData("data:image/jpeg;base64," + ImageUtil.getBase64images(issueData.getIssueImagePathFour() + "/" + issueData.getIssueImageFourName()));
                }
                if (!Util.isEmptyString(issueData.getIssueImageFourId())) {
                    image.setImagId(Integer.parseInt(issueData.getIssueImageFourId()));
                }
                image.setItemId(Integer.parseInt(issueData.getIssueItemId()));
                udateSnagImages.add(image);

            }
            if (!Util.isEmptyString(issueData.getIssueImagePathFive())) {
                UdateSnagImages image = new UdateSnagImages();
                if (issueData.getIssueImagePathFive().contains("http")) {
                    Bitmap bitmap = null;
                    try (InputStream in = new URL(issueData.getIssueImagePathFive()).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    image.setImgData("data:image/jpeg;base64," + ImageUtil.convertBitmapToBase64(bitmap));

                } else {

                    image.setImgData("data:image/jpeg;base64," + ImageUtil.getBase64images(issueData.getIssueImagePathFive() + "/" + issueData.getIssueImageFiveName()));
                }
                if (!Util.isEmptyString(issueData.getIssueImageFiveId())) {
                    image.setImagId(Integer.parseInt(issueData.getIssueImageFiveId()));
                }
                image.setItemId(Integer.parseInt(issueData.getIssueItemId()));
                udateSnagImages.add(image);
            } else {
                UdateSnagImages image = new UdateSnagImages();
                image.setImgData("");
                if (!Util.isEmptyString(issueData.getIssueImageFiveId())) {
                    image.setImagId(Integer.parseInt(issueData.getIssueImageFiveId()));
                }
                image.setItemId(Integer.parseInt(issueData.getIssueItemId()));
                udateSnagImages.add(image);
            }
            request.setImages(udateSnagImages);
            LogUtil.printLog("Main activity update snag", "" + udateSnagImages.size());
        } catch (Exception e) {
            e.printStackTrace();
            // An incomplete request would lose the snag's images and ids on the server; the edit
            // stays marked for the next sync.
            return;
        }

        retrofit2.Call<UpdateSnagReponse> userResponseCall = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).updateSnag(request);
        userResponseCall.enqueue(new Callback<UpdateSnagReponse>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<UpdateSnagReponse> call, @NonNull Response<UpdateSnagReponse> response) {
                try {
                    if (response.body() != null) {
                        UpdateSnagReponse updateSnagReponse = response.body();
                        // Only a 200 reply writes edit status 0 for the row with this server id.
                        // Other statuses and failures leave the row as it is.
                        if (Integer.parseInt(updateSnagReponse.getStatus()) == 200) {
                            LocalDatabase.getInstance().updateSnagEditStatus(serverId, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }


            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<UpdateSnagReponse> call, @NonNull Throwable t) {
                // A failed call shows the try-again dialog and leaves the edit status unchanged.
                Util.showMsgDialog(MainActivity.this, getString(R.string.msg_try_again_later));

            }
        });
    }

    /**
     * Sends one edited project with its image as a base64 data URI, then updates its sync and edit
     * status. Every reply or failure takes one from mEditedProjectsInFlight.
     */
    private void updateProjectApi(Project projectData) {
        long currenttime = System.currentTimeMillis();
        long unix_seconds = currenttime / 1000;
        String imagePath1 = "";
        Bitmap bitmap = null;
        FileInputStream fis = null;

        // A path without "http" is a local file at path + "/" + name. Otherwise the path itself is
        // downloaded, synchronously on the caller's thread. If neither gives a bitmap, imagePath1
        // stays empty and only the prefix is sent.
        if (!projectData.getProjectImagePath().contains("http")) {
            File viewFile = new File(projectData.getProjectImagePath() + "/" + projectData.getProjectImageName());
            try {
                fis = new FileInputStream(viewFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (fis != null) {
                bitmap = BitmapFactory.decodeStream(fis);
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The decoded bitmap is compressed again as JPEG at quality 100, so the bytes
                    // sent are a new encoding, not the file's own bytes. Base64.DEFAULT also
                    // inserts line breaks into the result.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    byte[] b = baos.toByteArray();
                    imagePath1 = Base64.encodeToString(b, Base64.DEFAULT);
                }
            }
        } else {
            Bitmap bitmap1 = null;
            try (InputStream in = new URL(projectData.getProjectImagePath()).openStream()) {
                bitmap1 = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (bitmap1 != null) {
                imagePath1 = Util.convertToBase64(bitmap1);
            }
        }

        UpdateRecordRequest request = new UpdateRecordRequest();
        LoginResponse user = UserPreferences.getLoginedUser();
        String userId = user.getData().getUId();
        int id = Integer.parseInt(userId);
        request.setUserId(id);

        request.setProjectImageName("data:image/jpeg;base64," + imagePath1);
        request.setDate(projectData.getDate());
        request.setProjectName(projectData.getProjectName());
        request.setProjectDis(projectData.getProjectDis());
        request.setProjectLocation(projectData.getProjectLocation());
        request.setTime(unix_seconds + "");
        request.setOwnername(projectData.getOwnername());
        String serverId = projectData.getServerId();
        // The server project id is sent only when the row has one.
        if (projectData.getNewProjectId() != null) {
            request.setProjectId(Integer.parseInt(projectData.getNewProjectId()));
        }
        request.setProjectCode(projectData.getProjectSiteId());


        retrofit2.Call<UpdateRecordResponse> userResponseCall = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).updateProject(request);
        userResponseCall.enqueue(new Callback<UpdateRecordResponse>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<UpdateRecordResponse> call, @NonNull Response<UpdateRecordResponse> response) {
                try {
                    if (response.body() != null) {
                        UpdateRecordResponse updateRecordResponse = response.body();
                        if (Integer.parseInt(updateRecordResponse.getStatus()) == 200) {
                            try {
                                // A 200 reply writes sync status 1 and project edit status 1 for
                                // the row, then reloads the project tab; any other status writes
                                // sync status 0.
                                LocalDatabase.getInstance().updateSyncStatus(serverId, 1);
                                LocalDatabase.getInstance().updateProjectEditStatus(serverId, 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dismissProgressDialog();
                            refreshProjectFragment();
                        } else {
                            dismissProgressDialog();
                            LocalDatabase.getInstance().updateSyncStatus(serverId, 0);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Counted outside the try, so a body that fails to parse still takes its share;
                // the last reply, or EditProjectSyncToServer's onPostExecute if that comes later,
                // reloads projects from the server.
                if (--mEditedProjectsInFlight == 0) {
                    getAllProject();
                }
            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<UpdateRecordResponse> call, @NonNull Throwable t) {
                dismissProgressDialog();
                Util.showMsgDialog(MainActivity.this, getString(R.string.msg_try_again_later));
                // A failed call also counts, so the final reload still happens after network
                // errors.
                if (--mEditedProjectsInFlight == 0) {
                    getAllProject();
                }
            }
        });
    }

    /**
     * Shared failure message for calls that route errors here; some callbacks in this class call
     * Util.showMsgDialog directly instead.
     */
    private void apiFailureMsg() {
        Util.showMsgDialog1(MainActivity.this, getString(R.string.msg_try_again_later));
    }


}
