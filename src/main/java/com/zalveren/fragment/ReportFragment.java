/*
 * Lists the user's reports from the local database and keeps them in step with a server in three
 * directions. A fetch pulls the server's report list, stores each entry as a local row and
 * downloads its file into external storage. Unsynced local rows are uploaded as multipart
 * requests. Rows marked deleted are removed on the server first and then locally. Retrofit
 * callbacks write results to the database and call reloadListView, which re-reads the rows and
 * also calls syncReport, so every reload queues an upload for any row still unsynced.
 * mSyncingReports keeps a report from being queued twice while its upload is in flight.
 */
package com.zalveren.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.R;
import com.zalveren.activity.GenerateReport;
import com.zalveren.adapter.ReportListAdapter;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.PdfReportInfo;
import com.zalveren.model.request.DeleteReportRequest;
import com.zalveren.model.request.FatchAllProject;
import com.zalveren.model.request.SyncReportRequest;
import com.zalveren.model.response.ReportDetails;
import com.zalveren.model.response.ReportListResponse;
import com.zalveren.model.response.SyncReportResponse;
import com.zalveren.network.NetworkCheck;
import com.zalveren.util.FileUtil;
import com.zalveren.util.LogUtil;
import com.zalveren.util.UserPreferences;
import com.zalveren.util.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are bound in onCreateView and used from onActivityCreated on, so initAdapter and the
 * scroll listeners depend on that order; mContext comes from onAttach and is used for network
 * checks, dialogs and FileProvider URIs.
 */
public class ReportFragment extends BaseFragment {

    private static final String TAG = ReportFragment.class.getSimpleName();
    /**
     * Stays null when onCreateView gets no container, and in that case ButterKnife never binds the
     * view fields below.
     */
    private View mView;
    private Context mContext;
    /**
     * Flipped by setUserVisibleHint so that the settings-change reload runs on a visible
     * transition and not on every hint call.
     */
    private boolean isVisited = false;
    /**
     * First read in onCreateView, then read again from the logged-in user in syncReport and
     * deleteReport before each request is built.
     */
    private String mUserId;
    /**
     * Replaced wholesale by each successful fetch and then read by saveReportDetailInDb.
     */
    private List<ReportDetails> mServerReportDetails = new ArrayList<>();
    /**
     * Re-read from the database by initAdapter, reloadListView and the offline refresh; its size
     * also decides whether scrolling down hides the floating button.
     */
    private List<PdfReportInfo> mPdfReportList = new ArrayList<>();
    /**
     * Holds the names of reports whose upload is queued or in flight. A name is added before its
     * task starts and removed in both upload callbacks, so a reload that happens meanwhile skips
     * it. Because the key is the name, two unsynced rows with the same name get only one upload
     * per pass.
     */
    private final Set<String> mSyncingReports = new HashSet<>();
    private ReportListAdapter mReportListAdapter;
    private AlertDialog mAlert;
    private String mReportName;
    /**
     * Set to 0 until the first server fetch starts and to 1 from then on. Nothing in this class
     * sets it back, so the settings dialog's OK button fetches only if no fetch has been made yet.
     */
    private int mCallStatus = 0;

    /**
     * All four views are bound by ButterKnife in onCreateView and stay null if no container was
     * given.
     */
    @BindView(R.id.report_list_recycler)
    FastScrollRecyclerView mReportListRecycler;
    @BindView(R.id.fab_GenerateReport)
    FloatingActionButton mFabGenerateReport;
    @BindView(R.id.layout_empty)
    RelativeLayout mLayoutEmpty;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so that dialogs, network checks and FileProvider calls have a context.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        if (container != null) {
            // Inflated with the container's context and without attaching, because the fragment
            // manager adds the returned view to the container itself.
            mView = LayoutInflater.from(container.getContext()).inflate(R.layout.report_fragment, container, false);
            ButterKnife.bind(this, mView);
            Util.hideSoftKeyBoard(requireActivity(), mView);
        }
        // Assumes a logged-in user is stored, because the chain is read without null checks.
        mUserId = UserPreferences.getLoginedUser().getData().getUId();
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initAdapter needs the bound recycler and empty-state views, so it can only run after
        // onCreateView has bound them.
        initAdapter();
        swipeToRefresh();

        // imp scroll up and down recycler view.
        mReportListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    if (mPdfReportList.size() > 3) {
                        mFabGenerateReport.hide();
                    }
                } else if (dy < 0) {
                    mFabGenerateReport.show();
                }
            }
        });

        // disable swipe refresh view while scrolling up and down.
        mReportListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int topRowVerticalPosition =
                        recyclerView.getChildCount() == 0 ?
                                0 : recyclerView.getChildAt(0).getTop();
                mSwipeRefreshLayout.setEnabled(topRowVerticalPosition >= 0);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Starts report generation with request code 100; onActivityResult reacts to that code
        // whatever the result code is.
        mFabGenerateReport.setOnClickListener(view -> {
            Intent intent = new Intent(requireActivity(), GenerateReport.class);
            intent.putExtra("from", "report");
            startActivityForResult(intent, 100);
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Runs every time the options menu is prepared: it rebuilds the list from the database and
     * shows the report-settings dialog again for as long as all four settings stay empty.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Util.hideSoftKeyBoard(requireActivity());
        initAdapter();
        String companyName = Root
                .getDefaultAppSharedPreferences(requireActivity())
                .getString("company_name", "");
        String company_logo = Root
                .getDefaultAppSharedPreferences(requireActivity())
                .getString("company_logo", "");
        String company_signature = Root
                .getDefaultAppSharedPreferences(requireActivity())
                .getString("company_person_signature", "");
        String authorize_person = Root
                .getDefaultAppSharedPreferences(requireActivity())
                .getString("authorize_person", "");

        // report settings are not filled in yet
        if (company_signature != null && company_logo != null && authorize_person != null && companyName != null
                && companyName.isEmpty() && authorize_person.isEmpty()
                && company_logo.isEmpty() && company_signature.isEmpty()) {
            showReportDialog();
        }

    }

    /**
     * <p>Method use for checking connection and making api call for fetch report list from server</p>
     */
    public void fetchReportList() {
        // Offline, only a snackbar is shown, and with no user id nothing happens at all.
        if (NetworkCheck.isInternetAvailable(mContext)) {
            if (mUserId != null) {
                getReportListFromServer(mUserId);
            }
        } else {
            showSnakeBar(getString(R.string.check_internet));
        }
    }

    /**
     * Only a "200" status with a non-empty report list reaches saveReportDetailInDb; an empty list
     * leaves the database and the view as they were. A "500" status shows the server's message and
     * other statuses are ignored. A null status throws inside the try block and is only printed.
     */
    public void getReportListFromServer(String userId) {
        // Marks that a fetch has been made, which stops the settings dialog's OK button from
        // fetching again.
        mCallStatus = 1;
        FatchAllProject mFatchAllProject = new FatchAllProject();
        mFatchAllProject.setUserId(userId);
        RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).getReportList(mFatchAllProject).enqueue(new Callback<ReportListResponse>() {
            @Override
            public void onResponse(Call<ReportListResponse> call, Response<ReportListResponse> response) {
                try {
                    if (response.body() != null) {
                        ReportListResponse reportListResponse = response.body();
                        if (reportListResponse.getStatus().equals("200")) {
                            if (reportListResponse.getReportDetails() != null) {
                                mServerReportDetails = reportListResponse.getReportDetails();
                                if (mServerReportDetails != null && mServerReportDetails.size() > 0)
                                    saveReportDetailInDb();
                            }
                        } else if (reportListResponse.getStatus().equals("500")) {
                            showSnakeBar(reportListResponse.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ReportListResponse> call, Throwable t) {
                // On failure only the progress dialog is closed, and the list is not reloaded.
                dismissProgressDialog();
            }
        });
    }

    /**
     * Reads every row whose sync status is 0 and starts one upload task per row, skipping rows
     * already in flight. Any exception stops the loop and is only printed, so rows after the
     * failing one wait for the next call.
     */
    public void syncReport() {
        try {
            List<PdfReportInfo> mReportSyncZeroList = LocalDatabase.getInstance().getReportListSyncStatusZero();
            if (mReportSyncZeroList != null && mReportSyncZeroList.size() > 0) {
                for (int i = 0; i < mReportSyncZeroList.size(); i++) {
                    final PdfReportInfo pdfReportInfo = mReportSyncZeroList.get(i);
                    // Needed because reloadListView calls this method, and reloads happen after
                    // every upload response; without the check a row still uploading would be sent
                    // again.
                    if (mSyncingReports.contains(pdfReportInfo.getName())) {
                        continue;
                    }
                    mReportName = pdfReportInfo.getName();
                    SyncReportRequest syncReportRequest = new SyncReportRequest();
                    // The user id is read fresh for each row; if it is null the request is sent
                    // without one.
                    mUserId = UserPreferences.getLoginedUser().getData().getUId();
                    if (mUserId != null) {
                        syncReportRequest.setUserId(mUserId);
                    }
                    // A report of a project never synced has no server project id: "null" is sent.
                    syncReportRequest.setProjectId(String.valueOf(pdfReportInfo.getProjectId()));
                    // Project name and report name both carry the report's name. The callbacks use
                    // the report name as the key for mSyncingReports and for updateReportSync.
                    syncReportRequest.setProjectName(pdfReportInfo.getName());
                    syncReportRequest.setReportName(pdfReportInfo.getName());
                    String pdfPath = pdfReportInfo.getFilePath();
                    LogUtil.printLog(TAG, "filePath :" + pdfPath);
                    FileUtil.fileToBase64(pdfPath);
                    // The request carries the file path and not its content; syncReportToServer
                    // turns this path into a File and uploads it as a multipart part.
                    syncReportRequest.setDataPdf(pdfPath);
                    // Registered before the task starts, so a reload triggered before the callback
                    // sees the report as in flight.
                    mSyncingReports.add(pdfReportInfo.getName());
                    new syncReportToServerTask().execute(syncReportRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>Api call for sync local report to server</p>
     *
     * @param syncReportRequest
     */
    public void syncReportToServer(SyncReportRequest syncReportRequest) {

        RequestBody user_Id = RequestBody.create(MediaType.parse("text/plain"), syncReportRequest.getUserId());
        RequestBody project_Id = RequestBody.create(MediaType.parse("text/plain"), syncReportRequest.getProjectId());
        RequestBody report_Id = RequestBody.create(MediaType.parse("text/plain"), syncReportRequest.getReportName());
        RequestBody project_Name = RequestBody.create(MediaType.parse("text/plain"), syncReportRequest.getProjectName());
        CustomerDetailAPI customerDetailAPI = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);
        File imgFile = new File(syncReportRequest.getDataPdf());
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), imgFile);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file_pdf", imgFile.getName(), requestFile);
        Call<SyncReportResponse> _call = customerDetailAPI.syncReport(user_Id, project_Id, report_Id, project_Name, body);
        _call.enqueue(new Callback<SyncReportResponse>() {
            @Override
            public void onResponse(Call<SyncReportResponse> call, Response<SyncReportResponse> response) {
                // Released first, whatever the outcome; on success the row is marked synced, so
                // the next syncReport no longer picks it.
                mSyncingReports.remove(syncReportRequest.getReportName());
                try {
                    if (response.body() != null) {
                        dismissProgressDialog();
                        SyncReportResponse syncReportResponse = response.body();
                        if (syncReportResponse.getStatus().equals("200")) {
                            if (syncReportResponse.getMessage() != null) {
                                // The row is marked synced and given its server id only when the
                                // status is "200" and a message is present; a "200" without a
                                // message leaves it unsynced, so the next reload uploads it again.
                                LocalDatabase.getInstance().updateReportSync(syncReportRequest.getReportName(), 1, syncReportResponse.getServerReportId());
                                reloadListView();
                            }
                        } else if (syncReportResponse.getStatus().equals("500")) {
                            showSnakeBar(syncReportResponse.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SyncReportResponse> call, Throwable t) {
                mSyncingReports.remove(syncReportRequest.getReportName());
                // Nothing changed locally; reloading here would upload again at once, without end.
            }
        });
    }

    /**
     * Shown by onPrepareOptionsMenu when the report settings are all empty; OK starts a fetch only
     * while mCallStatus is still 0.
     */
    private void showReportDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity(), R.style.MyDialogTheme);
        alertDialog.setMessage(requireActivity().getString(R.string.report_setting_msg));
        alertDialog.setPositiveButton(requireActivity().getString(R.string.Ok), (dialogInterface, i) -> {
            if (mCallStatus == 0) {
                fetchReportList();
            }
        });
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }

    /**
     * <p>Method use for initial setups</p>
     */
    public void initAdapter() {
        mPdfReportList = new ArrayList<>();
        mPdfReportList = LocalDatabase.getInstance().getPdfReportInfo();

        RecyclerView.LayoutManager mManager = new LinearLayoutManager(requireContext());
        mReportListRecycler.setLayoutManager(mManager);
        mReportListRecycler.setNestedScrollingEnabled(false);
        mReportListAdapter = new ReportListAdapter(requireActivity());
        mReportListRecycler.setAdapter(mReportListAdapter);
        mReportListAdapter.setReportList(mPdfReportList);
        mReportListAdapter.notifyDataSetChanged();
        // A long-press style popup goes to showDialog and an open action goes to
        // getFileFromSDCard, both with the tapped row.
        mReportListAdapter.setListener(new ReportListAdapter.ReportListListener() {
            @Override
            public void reportPopup(PdfReportInfo mPdfReport, int pos) {
                showDialog(mPdfReport);
            }

            @Override
            public void reportOpen(String pdfName, PdfReportInfo pdfReportInfo) {
                getFileFromSDCard(pdfName, pdfReportInfo);
            }
        });
        if (mPdfReportList.isEmpty()) {
            mLayoutEmpty.setVisibility(View.VISIBLE);
            mReportListRecycler.setVisibility(View.GONE);
        } else {
            mLayoutEmpty.setVisibility(View.GONE);
            mReportListRecycler.setVisibility(View.VISIBLE);
        }

    }

    /**
     * <p>Method use for show a dialog</p>
     */
    private void showDialog(PdfReportInfo mPdfReport) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        final LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (layoutInflater != null) {
            final View mView = layoutInflater.inflate(R.layout.custom_share_menu2, null);
            mBuilder.setView(mView);
            final LinearLayout shareLayout = mView.findViewById(R.id.llOnePopup);
            final LinearLayout deleteLayout = mView.findViewById(R.id.llTwoPopup);
            final LinearLayout dismisslayout = mView.findViewById(R.id.removediaolg);
            shareLayout.setOnClickListener(view -> {
                mAlert.dismiss();
                File file = new File(Environment.getExternalStorageDirectory() + "/Site_Inspection/" + mPdfReport.getName());
                shareFile(file);

            });
            // Delete asks for confirmation, removes the file, marks the row deleted and calls
            // deleteReport. That call handles every row marked deleted, not only this one: rows
            // with a server id are deleted on the server, and the others are dropped locally.
            deleteLayout.setOnClickListener(v -> {
                mAlert.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.MyDialogTheme);
                builder.setTitle(mContext.getString(R.string.dialog_title));
                builder.setMessage(mContext.getString(R.string.confirm_delete_msg_report));
                builder.setPositiveButton(mContext.getString(R.string.yes), (dialog, which) -> {
                    FileUtil.deleteOldImageFile(Environment.getExternalStorageDirectory() + "/Site_Inspection/" + mPdfReport.getName());
                    try {
                        LocalDatabase.getInstance().updateReportDeleteStatus(mPdfReport.getName(), 1);
                        deleteReport();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                    // Reloads even if marking or deleting threw, so the list reflects whatever the
                    // database now holds.
                    reloadListView();


                });
                builder.setNegativeButton(mContext.getString(R.string.no), (dialog, which) -> dialog.dismiss());
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            });
            dismisslayout.setOnClickListener(view -> mAlert.dismiss());
        }
        mAlert = mBuilder.create();
        mAlert.show();
    }

    /**
     * <p>Method use for sharing file from external storage</p>
     *
     * @param file
     */
    private void shareFile(File file) {
        LogUtil.printLog(TAG, "gmail " + file);
        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
        intentShareFile.setType("*/*");
        intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
        mContext.startActivity(Intent.createChooser(intentShareFile, "Share file using"));
    }

    /**
     * <p>Method use for open a file from external storage</p>
     *
     * @param pdfName
     */
    private void getFileFromSDCard(String pdfName, PdfReportInfo pdfPath) {
        File file = new File(Environment.getExternalStorageDirectory() + "/Site_Inspection/" + pdfName);
        Uri localUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".provider", file);
        Intent intentOpenFile = new Intent(Intent.ACTION_VIEW);
        // setFlags replaces all flags, so it must come before addFlags or the read-permission
        // grant would be wiped.
        intentOpenFile.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Lets the viewer read the content URI handed out by FileProvider.
        intentOpenFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Downloaded reports carry the file extension as their type ("pdf", "xlsx").
        if (!pdfPath.getType().equalsIgnoreCase("PDF"))
            intentOpenFile.setDataAndType(localUri, "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        else
            intentOpenFile.setDataAndType(localUri, "application/pdf");
        try {
            mContext.startActivity(intentOpenFile);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // The message dialog is shown only when the exception text matches; otherwise the
            // failure is only printed.
            if (e.getMessage().contains("No Activity found to handle Intent")) {
                Util.showMsgDialog(mContext, "Device have no application to open this file. Please download from playstore.");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Online, the newly generated report is uploaded, and the list refreshes only when that
        // upload's success callback reloads it; offline, the list is reloaded directly so the new
        // local row appears.
        if (requestCode == 100) {
            if (NetworkCheck.isInternetAvailable(mContext)) {
                syncReport();
            } else {
                reloadListView();
            }
            Util.hideSoftKeyBoard(requireActivity(), getView());
        }
    }

    /**
     * Method is for reload list view
     */
    public void reloadListView() {
        syncReport();
        if (mReportListAdapter != null) {
            mPdfReportList = new ArrayList<>();
            mPdfReportList = LocalDatabase.getInstance().getPdfReportInfo();
            if (mPdfReportList != null && !mPdfReportList.isEmpty()) {
                mLayoutEmpty.setVisibility(View.GONE);
                mReportListRecycler.setVisibility(View.VISIBLE);
                mReportListAdapter.setReportList(mPdfReportList);
                mReportListAdapter.notifyDataSetChanged();
                if (mPdfReportList.size() <= 3) {
                    mFabGenerateReport.show();
                }
            } else {
                mLayoutEmpty.setVisibility(View.VISIBLE);
                mReportListRecycler.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //check isVisited to avoid unneccessory api calling
        if (isVisibleToUser && !isVisited) {
            isVisited = true;
            // A static flag set from the general settings screen; the list reloads once and the
            // flag is cleared.
            if (SettingGeneralCustomization.settingChangeReport) {
                reloadListView();
                SettingGeneralCustomization.settingChangeReport = false;
            }
        } else if (isVisited) {
            isVisited = false;
        }
    }

    /**
     * Turns each server report into a local row marked synced, creates an empty file for it inside
     * the storage directory, starts its download and adds the row. The download runs on its own,
     * so a row and an empty file exist before the content arrives. A non-numeric report id throws
     * out of the loop, which skips the remaining reports and the final reload.
     */
    private void saveReportDetailInDb() {

        for (int i = 0; i < mServerReportDetails.size(); i++) {
            PdfReportInfo mPdfReport = new PdfReportInfo();
            ReportDetails reportDetails = mServerReportDetails.get(i);
            mPdfReport.setDate(reportDetails.getReportDate());
            mPdfReport.setIsDeleted(reportDetails.getIsDeleted());
            mPdfReport.setProjectId(reportDetails.getPId());

            // The type is the text after the last dot of the report URL: "a/b/report.xlsx" splits
            // into ["a/b/report", "xlsx"] and gives "xlsx"; a URL with no dot gives "".
            String[] type = reportDetails.getReportUrl().split("\\.");
            mPdfReport.setName(reportDetails.getReportTitle());
            String download_file_url = reportDetails.getReportUrl();
            mPdfReport.setReportServerId(Integer.parseInt(reportDetails.getReportId()));
            mPdfReport.setSyncStatus(1);
            mPdfReport.setType(type.length > 1 ? type[type.length - 1] : "");
            File dir = new File(Environment.getExternalStorageDirectory(), "Site_Inspection");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(dir, reportDetails.getReportTitle());
            // A title that resolves outside the directory, such as "../a.pdf", is skipped and
            // neither downloaded nor stored.
            if (!isInsideDirectory(dir, file)) {
                LogUtil.printLog(TAG, "Skipping report with invalid title: " + reportDetails.getReportTitle());
                continue;
            }
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            String extStorageDirectory = file.getAbsolutePath();
            mPdfReport.setFilePath(extStorageDirectory);
            new DownloadFileFromURL().execute(download_file_url, extStorageDirectory);
            try {
                LocalDatabase.getInstance().addPdfReportFileName(mPdfReport);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // One reload after the whole loop, which also queues uploads for any unsynced rows.
        reloadListView();
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. The trailing
     * separator rejects siblings that share the prefix: with dir "/s/Site_Inspection",
     * "/s/Site_InspectionX/a" fails, and an empty title resolves to the directory itself, which
     * has no trailing separator and fails too. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Static so a running download holds no reference to the fragment. Parameter 0 is a path
     * appended to the base URL stored under "REPORT_URL", and parameter 1 is the absolute target
     * file path; any error is only logged.
     */
    static class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(Root.getDefaultAppSharedPreferences(Root.getAppContext())
                        .getString("REPORT_URL", "https://reports.example/dashboard/report_doc/") + f_url[0]);
                // This first connection is used to read the content length; url.openStream below
                // opens a second connection for the body.
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                try (InputStream input = new BufferedInputStream(url.openStream(), 8192);

                     // Output stream to write file
                     OutputStream output = new FileOutputStream(f_url[1])) {
                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                        output.write(data, 0, count);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }
            } catch (Exception e) {
                LogUtil.printLog(TAG, "Error: " + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
        }

    }

    /**
     * <p>Method use for refresh a report list</p>
     */
    private void swipeToRefresh() {
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            if (NetworkCheck.isInternetAvailable(requireActivity()))
                fetchReportList();
            else {
                mPdfReportList = new ArrayList<>();
                mPdfReportList = LocalDatabase.getInstance().getPdfReportInfo();
                mReportListAdapter.setReportList(mPdfReportList);
                mReportListAdapter.notifyDataSetChanged();
                mLayoutEmpty.setVisibility(mPdfReportList.isEmpty() ? View.VISIBLE : View.GONE);
                mReportListRecycler.setVisibility(mPdfReportList.isEmpty() ? View.GONE : View.VISIBLE);
            }
            mSwipeRefreshLayout.setRefreshing(false);

        });
    }

    /**
     * AsyncTask for sync report
     */
    public class syncReportToServerTask extends AsyncTask<SyncReportRequest, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(SyncReportRequest... params) {
            syncReportToServer(params[0]);
            return "added report";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();
        }
    }

    /**
     * Uploads unsynced rows first and then processes rows marked deleted.
     */
    public void onNetworkAvailable() {
        syncReport();
        deleteReport();
    }

    /**
     * <p>Method use for delete report from server and database</p>
     */
    public void deleteReport() {
        try {
            List<PdfReportInfo> mDeletedReport = LocalDatabase.getInstance().getReportListDeleteStatusOne();
            if (mDeletedReport != null && mDeletedReport.size() > 0) {
                for (int i = 0; i < mDeletedReport.size(); i++) {
                    int getUserId = mDeletedReport.get(i).getReportServerId();
                    mUserId = UserPreferences.getLoginedUser().getData().getUId();
                    if (mUserId != null && getUserId > 0) {
                        DeleteReportRequest request = new DeleteReportRequest();
                        request.setUserId(Integer.parseInt(mUserId));
                        request.setReportId(getUserId);
                        deleteReportFromServer(request, mDeletedReport.get(i).getId());
                    } else {
                        LocalDatabase.getInstance().deleteReportFromDatabase(mDeletedReport.get(i).getId());
                        reloadListView();
                    }
                }
            }
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * <p>Api call for deleting report from server</p>
     *
     * @param request
     */
    public void deleteReportFromServer(DeleteReportRequest request, final int id) {
        showProgressDialog();
        RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).deleteReport(request).enqueue(new Callback<com.zalveren.model.Response>() {
            @Override
            public void onResponse(Call<com.zalveren.model.Response> call, Response<com.zalveren.model.Response> response) {
                dismissProgressDialog();
                try {
                    if (response.body() != null) {
                        com.zalveren.model.Response response1 = response.body();
                        if (response1.getStatus().equals("200")) {
                            try {
                                LocalDatabase.getInstance().deleteReportFromDatabase(id);
                                reloadListView();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (response1.getStatus().equals("500")) {
                            showSnakeBar(response1.getMessage());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<com.zalveren.model.Response> call, Throwable t) {
                dismissProgressDialog();
                reloadListView();
            }
        });
    }
}
