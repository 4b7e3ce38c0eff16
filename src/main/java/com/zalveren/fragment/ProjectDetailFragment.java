/*
 * Shows one project's details and the list of its issues, read from the local database, and lets
 * the user add, edit, delete, copy and share issues, zoom the project image or open the project
 * for editing. The Project arrives in the arguments under PROJECT_DETAIL; onAttach keeps the host,
 * onCreateView binds the views, and onActivityCreated wires the click listeners, fills the header
 * and starts IssueInfoListTask, which fills issueInfoList and builds a new IssueListAdapter. The
 * per-issue options dialog stores the chosen issue in copyIssueInfo before the copy task reads it.
 * Deletes go to the server first when the issue has an item id, then to the device. The zoom
 * dialog is a static nested class, so it reads the image view and URL through the static fields
 * sImageViewProjectImageDetailZoom and sImgUrl, which must be set before it is shown.
 */
package com.zalveren.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalveren.R;
import com.zalveren.adapter.IssueListAdapter;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.api.SyncSnagApiClass;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.Issue;
import com.zalveren.model.Project;
import com.zalveren.model.request.DeleteSnagRequest;
import com.zalveren.model.response.DeleteSnagReponse;
import com.zalveren.network.NetworkCheck;
import com.zalveren.util.DateUtil;
import com.zalveren.util.FileUtil;
import com.zalveren.util.ImageUtil;
import com.zalveren.util.LogUtil;
import com.zalveren.util.SwipeAndDragHelper;
import com.zalveren.util.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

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

public class ProjectDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag, used when the copy task logs the source issue.
     */
    private static String TAG = ProjectDetailFragment.class.getSimpleName();
    View view;
    @BindView(R.id.textView_ProjectNameVal)
    TextView textViewProjectNameVal;
    @BindView(R.id.textView_ProjectId)
    TextView textViewProjectId;
    @BindView(R.id.textView_ProjectDisVal)
    TextView textViewProjectDisVal;
    @BindView(R.id.textView_ProjectDateVal)
    TextView textViewProjectDateVal;
    @BindView(R.id.textView_ProjectLocationVal)
    TextView textViewProjectLocationVal;

    @BindView(R.id.imageView_ProjectImageDetail)
    ImageView imageViewProjectImageDetail;
    /**
     * Static so DFragment, which has no reference to this fragment, can read the image to enlarge.
     * It is set in onActivityCreated, on the zoom click and by the adapter's zoomProjectImage
     * callback, and the last assignment wins.
     */
    static ImageView sImageViewProjectImageDetailZoom;

    @BindView(R.id.fab_AddNewIssue)
    FloatingActionButton fabAddNewIssue;
    @BindView(R.id.layout_empty)
    RelativeLayout rlEmpty;

    @BindView(R.id.text_empty)
    TextView text_empty;

    /**
     * Filled by IssueInfoListTask; after its onPostExecute, index 0 holds a null entry, so indexes
     * here match adapter positions used by deleteIssueOnDevice.
     */
    private List<Issue> issueInfoList;

    @BindView(R.id.ll_EditProjectFromDetail)
    LinearLayout llEditProjectFromDetail;
    @BindView(R.id.ll_BackProjectDetail)
    LinearLayout llBackProjectDetail;

    @BindView(R.id.llZoomImage1)
    LinearLayout llZoomImage1;

    /**
     * Not bound by ButterKnife; it is looked up in onActivityCreated before showProjectDetail
     * writes the total into it.
     */
    private TextView textViewTotalIssue;

    @BindView(R.id.issuelist_Recycler)
    RecyclerView issueListRecycler;
    /**
     * The options dialog from showDialog; the option click handlers dismiss it through this field,
     * which is assigned before the dialog is shown.
     */
    private AlertDialog alert;

    IssueListAdapter issueListAdapter;

    /**
     * Argument key for the Project, and also the "from" value handed to IssueDetailFragment.
     */
    public static String PROJECT_DETAIL = "project_detail";

    Project projectInfo;
    /**
     * The issue picked in showDialog; CopyIssueInfoTask reads it on its background thread.
     */
    Issue copyIssueInfo;

    /**
     * Both are set in onAttach, so they are null until the fragment is attached.
     */
    private Activity mActivity;
    private Context mContext;

    LinearLayoutManager layoutManager;
    /**
     * Holds the customised labels, date format and internal image path; it is reloaded in
     * onCreateView and onPrepareOptionsMenu.
     */
    GeneralCustomization mGeneralCustomization;
    @BindView(R.id.textViewLabel_ProjectDetailTotalIssue)
    TextView textViewLabelTotalIssue;
    @BindView(R.id.textViewLabel_ProjectDetailCreateDate)
    TextView textViewLabelCreateDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context is cast, so a host that is not an Activity throws ClassCastException
        // here.
        mActivity = (Activity) context;
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Needed for onPrepareOptionsMenu to be called, which sets the total-issues label.
        setHasOptionsMenu(true);
        // When container is null no layout is inflated and the field keeps whatever it held
        // before.
        if (container != null) {
            view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.project_detail, container, false);
        }
        ButterKnife.bind(this, view);
        Util.hideSoftKeyBoard(getActivity(), view);
        mGeneralCustomization = new GeneralCustomization();
        mGeneralCustomization = Util.getIssueLable(requireActivity());
        // The instance is kept across configuration changes, so projectInfo, issueInfoList and the
        // adapter survive a rotation.
        setRetainInstance(true);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fabAddNewIssue = view.findViewById(R.id.fab_AddNewIssue);
        textViewTotalIssue = view.findViewById(R.id.textView_TotalIssue);
        fabAddNewIssue.setOnClickListener(this);
        llBackProjectDetail.setOnClickListener(this);
        llZoomImage1.setOnClickListener(this);
        // Points the shared zoom view at this project's image so DFragment can take its bitmap.
        sImageViewProjectImageDetailZoom = view.findViewById(R.id.imageView_ProjectImageDetail);
        llEditProjectFromDetail.setOnClickListener(this);

        Bundle data = getArguments();
        if (data != null) {
            // Project Details
            projectInfo = (Project) data.getSerializable(PROJECT_DETAIL);
            if (projectInfo != null) {
                showProjectDetail(projectInfo);
                // DFragment loads through Glide when this path contains "http"; otherwise it
                // copies the bitmap already shown.
                sImgUrl = projectInfo.getProjectImagePath();
            }
        }
        // List configuration
        layoutManager = new LinearLayoutManager(requireActivity());
        issueListRecycler.setLayoutManager(layoutManager);
        // Scrolling down (dy > 0) hides the add button and scrolling up shows it; dy of 0 leaves
        // it as it is.
        issueListRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy){
                if(dy > 0) fabAddNewIssue.hide(); else if(dy < 0) fabAddNewIssue.show();
            }
        });
        // Loading is asynchronous, so the list appears after IssueInfoListTask finishes.
        initAdapter();
    }

    /**
     * Fills the header views from the given project; the image goes into the shared zoom view,
     * which onActivityCreated has pointed at this fragment's image.
     */
    private void showProjectDetail(Project projectInfo) {
        // The total comes from the stored row for this project id rather than from the passed
        // object; no row, or a null total, shows "0".
        List<Project> projectList = LocalDatabase.getInstance().getProjectById(projectInfo.getProjectId());
        if (!projectList.isEmpty() && projectList.get(0).getTotalSnags() != null) {
            textViewTotalIssue.setText(projectList.get(0).getTotalSnags());
        } else {
            textViewTotalIssue.setText("0");
        }
        // The project date is reformatted with the customised date format before display.
        String formatDate = DateUtil.changeDateWithFormatDate(mGeneralCustomization.getLabelDateFormat(), projectInfo.getDate());
        textViewProjectDateVal.setText(formatDate);

        textViewProjectNameVal.setText(projectInfo.getProjectName());
        textViewProjectId.setText(projectInfo.getProjectSiteId());
        textViewProjectDisVal.setText(projectInfo.getProjectDis());
        textViewProjectLocationVal.setText(projectInfo.getProjectLocation());

        // A null image path leaves the image view as it was.
        if (projectInfo.getProjectImagePath() != null) {
            // A path containing "http" is loaded by Glide with no_image as placeholder; any other
            // path is treated as a folder joined with the image name and decoded from storage.
            if (projectInfo.getProjectImagePath().contains("http")) {
                Glide.with(mContext).load(projectInfo.getProjectImagePath())
                        .placeholder(R.drawable.no_image).into(sImageViewProjectImageDetailZoom);
            } else {
                Bitmap bitmap = ImageUtil.getImageFileBitmapFromSDCard(projectInfo.getProjectImagePath()
                        + File.separator + projectInfo.getProjectImageName());
                sImageViewProjectImageDetailZoom.setImageBitmap(bitmap);
            }
        }
    }
    /**
     * Runs each time the menu is prepared, so label changes in the customisation appear on the
     * next preparation.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Util.hideSoftKeyBoard(requireActivity());
        mGeneralCustomization = new GeneralCustomization();
        mGeneralCustomization = Util.getIssueLable(requireActivity());

        textViewLabelTotalIssue.setEllipsize(TextUtils.TruncateAt.END);
        textViewLabelTotalIssue.setSingleLine(true);
        // With a plural label of "Snags" the header reads "Total Snags"; a long label is cut with
        // an ellipsis on one line.
        String totalIssue = "Total " + mGeneralCustomization.getLabelIssueLabelPlural();
        textViewLabelTotalIssue.setText(totalIssue);
    }

    /**
     * The adapter is built inside IssueInfoListTask.onPostExecute, not here.
     */
    private void initAdapter() {
        getIssueInfoListFromDB();
    }

    /**
     * Copy the selected issue
     */
    private void copyIssue() {
        // The "copy_issue" token is what doInBackground checks; any other first argument makes it
        // skip the copy and return at once.
        CopyIssueInfoTask copyIssueInfoTask = new CopyIssueInfoTask();
        copyIssueInfoTask.execute("copy_issue");
    }

    /**
     * Inner class, so it reads copyIssueInfo, mGeneralCustomization and mContext from the
     * fragment; a progress dialog spans the whole task.
     */
    private class CopyIssueInfoTask extends AsyncTask<String, Void, String> {

        CopyIssueInfoTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... strings) {
            // The returned text is handed to onPostExecute, which does not use it beyond the super
            // call.
            String issueCopy = "Issue copied";
            // Everything up to the return runs on the background thread, including downloads and
            // the database write.
            if (strings[0].equals("copy_issue")) {
                Issue issueInfo = new Issue();
                LogUtil.printLog(TAG, "copy_issue " + copyIssueInfo.toStringIssue());

                issueInfo.setProjectId(copyIssueInfo.getProjectId());
                issueInfo.setProjectName(copyIssueInfo.getProjectName());

                // A title "Crack in wall" becomes "Crack in wall Copy".
                String issueTitle = copyIssueInfo.getIssueTitle() + " Copy";
                issueInfo.setIssueTitle(issueTitle);

                issueInfo.setIssueAssignTo(copyIssueInfo.getIssueAssignTo());
                issueInfo.setIssueStatus(copyIssueInfo.getIssueStatus());
                issueInfo.setIssueCategory(copyIssueInfo.getIssueCategory());
                issueInfo.setIssueDateRaised(copyIssueInfo.getIssueDateRaised());

                issueInfo.setIsDeleted("0");
                issueInfo.setIssueDateFix(copyIssueInfo.getIssueDateFix());
                issueInfo.setIssueDes(copyIssueInfo.getIssueDes());

                // The copy gets a fresh server id from Util.getSaltString instead of the source
                // issue's.
                issueInfo.setServerId(Util.getSaltString());

                try {
                    // The copy goes after the project's current last issue: a highest order id of
                    // 7 gives 8. If the lookup throws, the order id stays at the new Issue's
                    // default.
                    issueInfo.setIssueOrderId(LocalDatabase.getInstance().getMaxIssueOrderId(copyIssueInfo.getProjectId()) + 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The copy starts with snag status 0, whatever the source's status was.
                issueInfo.setSnagStatus(0);
                // copy the issue image file from one to another location
                if (!Util.isEmptyString(copyIssueInfo.getIssueImagePathOne())) {
                    // Issue image
                    String issueImageNameOne = Util.getImageName();
                    issueInfo.setIssueImageOneName(issueImageNameOne);
                    // Path to store the issue image
                    String issueImageStorePathOne = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),
                            issueImageNameOne);
                    // Store Image Path
                    issueInfo.setIssueImagePathOne(issueImageStorePathOne);
                    // Check image path
                    if (copyIssueInfo.getIssueImagePathOne().contains("http")) {
                        // The photo is downloaded here, before the issue is saved and synced
                        // below.
                        storeImageFromUrl(copyIssueInfo.getIssueImagePathOne(), issueImageStorePathOne,
                                issueImageNameOne);
                    } else {
                        // A local source is read from its folder and name and written under the
                        // new name; a failed copy is only printed, and the copy still records the
                        // new path and name.
                        File sourceFile = new File(copyIssueInfo.getIssueImagePathOne(), copyIssueInfo.getIssueImageOneName());
                        File destinationFile = new File(issueImageStorePathOne, issueImageNameOne);
                        try {
                            FileUtil.copyImage(sourceFile, destinationFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Util.sleep1Sec runs after each of the first four slots whether or not that slot
                // had an image, before the next slot's name is made.
                Util.sleep1Sec();
                if (!Util.isEmptyString(copyIssueInfo.getIssueImagePathTwo())) {
                    // Issue image
                    String issueImageNameTwo = Util.getImageName();
                    issueInfo.setIssueImageTwoName(issueImageNameTwo);
                    // Path to store the issue image
                    String issueImageStorePathTwo = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),
                            issueImageNameTwo);
                    // Store Image Path
                    issueInfo.setIssueImagePathTwo(issueImageStorePathTwo);
                    // Check image path
                    if (copyIssueInfo.getIssueImagePathTwo().contains("http")) {
                        storeImageFromUrl(copyIssueInfo.getIssueImagePathTwo(), issueImageStorePathTwo,
                                issueImageNameTwo);
                    } else {
                        File sourceFile = new File(copyIssueInfo.getIssueImagePathTwo(), copyIssueInfo.getIssueImageTwoName());
                        File destinationFile = new File(issueImageStorePathTwo, issueImageNameTwo);
                        try {
                            FileUtil.copyImage(sourceFile, destinationFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Util.sleep1Sec();

                if (!Util.isEmptyString(copyIssueInfo.getIssueImagePathThree())) {
                    // Issue image
                    String issueImageNameThree = Util.getImageName();
                    issueInfo.setIssueImageThreeName(issueImageNameThree);

                    // Path to store the issue image
                    String issueImageStorePathThree = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),
                            issueImageNameThree);
                    // Store Image Path
                    issueInfo.setIssueImagePathThree(issueImageStorePathThree);
                    // Check image path
                    if (copyIssueInfo.getIssueImagePathThree().contains("http")) {
                        storeImageFromUrl(copyIssueInfo.getIssueImagePathThree(), issueImageStorePathThree,
                                issueImageNameThree);
                    } else {
                        File sourceFile = new File(copyIssueInfo.getIssueImagePathThree(), copyIssueInfo.getIssueImageThreeName());
                        File destinationFile = new File(issueImageStorePathThree, issueImageNameThree);
                        try {
                            FileUtil.copyImage(sourceFile, destinationFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                Util.sleep1Sec();
                if (!Util.isEmptyString(copyIssueInfo.getIssueImagePathFour())) {
                    // Issue image
                    String issueImageNameFour = Util.getImageName();
                    issueInfo.setIssueImageFourName(issueImageNameFour);

                    // Path to store the issue image
                    String issueImageStorePathFour = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),
                            issueImageNameFour);
                    // Store Image Path
                    issueInfo.setIssueImagePathFour(issueImageStorePathFour);
                    // Check image path
                    if (copyIssueInfo.getIssueImagePathFour().contains("http")) {
                        storeImageFromUrl(copyIssueInfo.getIssueImagePathFour(), issueImageStorePathFour,
                                issueImageNameFour);
                    } else {
                        File sourceFile = new File(copyIssueInfo.getIssueImagePathFour(), copyIssueInfo.getIssueImageFourName());
                        File destinationFile = new File(issueImageStorePathFour, issueImageNameFour);
                        try {
                            FileUtil.copyImage(sourceFile, destinationFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                Util.sleep1Sec();

                if (!Util.isEmptyString(copyIssueInfo.getIssueImagePathFive())) {
                    // Issue image
                    String issueImageNameFive = Util.getImageName();
                    issueInfo.setIssueImageFiveName(issueImageNameFive);

                    // Path to store the issue image
                    String issueImageStorePathFive = FileUtil.getImageStorePath(requireActivity(), mGeneralCustomization.getInternalPath(),
                            issueImageNameFive);
                    // Store Image Path
                    issueInfo.setIssueImagePathFive(issueImageStorePathFive);
                    // Check image path
                    if (copyIssueInfo.getIssueImagePathFive().contains("http")) {
                        storeImageFromUrl(copyIssueInfo.getIssueImagePathFive(), issueImageStorePathFive,
                                issueImageNameFive);
                    } else {
                        File sourceFile = new File(copyIssueInfo.getIssueImagePathFive(), copyIssueInfo.getIssueImageFiveName());
                        File destinationFile = new File(issueImageStorePathFive, issueImageNameFive);
                        try {
                            FileUtil.copyImage(sourceFile, destinationFile);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Add issue info in local database
                try {
                    // A database failure is printed and the sync below is still attempted.
                    LocalDatabase.getInstance().addProjectIssue(issueInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sync issue on server
                if (NetworkCheck.isInternetAvailable(mContext)) {
                    SyncSnagApiClass.setSyncSnagApi(issueInfo, mContext);
                }
            }
            return issueCopy;
        }

        @Override
        protected void onPostExecute(String jsonString) {
            super.onPostExecute(jsonString);
            dismissProgressDialog();
            try {
                getIssueInfoListFromDB();
                updateProjectListIssueCount();
                updateProjectIssueList();
                // Reads the list field as it stands when this line runs.
                textViewTotalIssue.setText(String.valueOf(issueInfoList.size()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies one image into newLocation as IMG_<count>.jpg; a count of 2 gives IMG_2.jpg. Only the
     * last directory level is created. The method returns null when it cannot be made or the image
     * was not written. A later export with the same count overwrites the earlier file. An image
     * held at a URL (a synced issue's) is fetched from there, so this runs off the main thread.
     */
    private File exportFile(String sourceFile, File newLocation, int count) throws IOException {
        // Create file path
        if (!newLocation.exists()) {
            if (!newLocation.mkdir()) {
                return null;
            }
        }
        // New image file
        File newFileImg = new File(newLocation.getPath() + File.separator + "IMG_" + count + ".jpg");
        // Decided only by whether the path contains "http"; the file built above is used just for
        // its name in that case.
        if (sourceFile.contains("http")) {
            // The URL is the path before the "/" and image name joined to it.
            return FileUtil.storeImageFromUrl(sourceFile.substring(0, sourceFile.lastIndexOf("/")), newLocation, newFileImg.getName());
        }
        // Try-with-resources closes both channels, also on failure; transferTo starts at position
        // 0 and asks for the whole source size.
        try (FileChannel inChannel = new FileInputStream(sourceFile).getChannel();
             // New image file
             FileChannel outChannel = new FileOutputStream(newFileImg).getChannel()) {
            // Transfer file in device location
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } catch (Exception e) {
            e.printStackTrace();
            // A missing or unreadable source returns null, so the caller leaves that image out of
            // the share.
            return null;
        }
        return newFileImg;
    }

    /**
     * Ask for confirmation before deleting the issue
     */
    private void showConfirmDialog(Issue issueInfo, final int position) {
        // Shows the issue title in the question, so "Crack" gives the confirm message followed by
        // " Crack?".
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.MyDialogTheme);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(getString(R.string.confirm_delete_msg) + " "
                + issueInfo.getIssueTitle() + "?");
        builder.setPositiveButton(getString(R.string.yes), (dialog, which) -> {
            try {
                // Delete snag from server
                if (issueInfo.getIssueItemId() != null) {
                    deleteSnagApi(issueInfo.getProjectId(), issueInfo.getIssueItemId(),
                            issueInfo, position);
                } else {
                    // Not on the server yet: removed on the device only.
                    deleteIssueOnDevice(issueInfo, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Declining just closes the dialog; the issue is untouched.
        builder.setNegativeButton(getString(R.string.no), (dialog, which) -> {
            dialog.dismiss();
        });

        AlertDialog deleteDialog = builder.create();
        deleteDialog.show();
    }

    /**
     * Refresh the issue list screen after data change
     */
    private void updateProjectIssueList() {
        List<Fragment> fragmentList = requireActivity().getSupportFragmentManager().getFragments();
        // The loop stops one short of the end, so the last fragment in the manager's list is not
        // checked; with a single fragment nothing is checked. Only the first FragmentIssue found
        // is reloaded.
        for (int i = 0; i < fragmentList.size() - 1; i++) {
            Fragment fragment = fragmentList.get(i);
            if (fragment != null) {
                if (fragment instanceof FragmentIssue) {
                    ((FragmentIssue) fragment).getIssueInfoListFromDatabase();
                    break;
                }
            }
        }
    }

    /**
     * Notify issue list count while add, delete and edit issue
     */
    private void updateProjectListIssueCount() {
        List<Fragment> fragmentList = requireActivity().getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragmentList.size() - 1; i++) {
            Fragment fragment = fragmentList.get(i);
            if (fragment != null) {
                if (fragment instanceof ProjectList) {
                    ((ProjectList) fragment).getProjectListFromDatabase();
                    break;
                }
            }
        }
    }

    /**
     * Async task to get issue info from local database
     */
    public void getIssueInfoListFromDB() {
        IssueInfoListTask issueInfoListTask = new IssueInfoListTask();
        issueInfoListTask.execute();
    }

    /**
     * Reads the project's issues off the main thread and binds them to a new adapter on the main
     * thread.
     */
    private class IssueInfoListTask extends AsyncTask<Void, Void, List<Issue>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected List<Issue> doInBackground(Void... voids) {
            // When the project has a NewProjectId other than "0", the stored row's NewProjectId is
            // parsed and used as the issue key. Otherwise the local project id is used. A value
            // that is not numeric is logged, and the previous list is kept.
            if (projectInfo.getNewProjectId() != null && !projectInfo.getNewProjectId().equals("0")) {
                Project projectInfo1 = LocalDatabase.getInstance().getProjectInfoById(projectInfo.getProjectId());
                if (projectInfo1 != null) {
                    try {
                        // Issues are then looked up by the stored row's NewProjectId, not by the
                        // local project id.
                        issueInfoList = LocalDatabase.getInstance().getIssuesListByProjectId(Integer.parseInt(projectInfo1.getNewProjectId()));
                    } catch (NumberFormatException numberFormatException) {
                        numberFormatException.printStackTrace();
                    }
                }
            } else {
                try {
                    issueInfoList = LocalDatabase.getInstance().getIssuesListByProjectId(projectInfo.getProjectId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A failed lookup on the first load yields an empty list instead of null, so
            // onPostExecute can insert into it.
            if (issueInfoList == null) {
                issueInfoList = new ArrayList<>();
            }
            // Returns the field itself, so the parameter of onPostExecute is the same list object
            // as issueInfoList.
            return issueInfoList;
        }

        @Override
        protected void onPostExecute(List<Issue> issueInfoList) {
            super.onPostExecute(issueInfoList);
            // A null is put at position 0 of the shared list, which shifts every issue down by
            // one. After the insert the list holds at least one element, so the branch below runs
            // and the empty view is hidden.
            issueInfoList.add(0, null);
            if (!issueInfoList.isEmpty()) {
                issueListRecycler.setVisibility(View.VISIBLE);
                rlEmpty.setVisibility(View.GONE);
                // A new adapter is made on each load, bound to the current project.
                issueListAdapter = new IssueListAdapter(requireActivity(), projectInfo);

                // The swipe and drag callback wraps the adapter, and the adapter gets the touch
                // helper before the helper is attached to the list.
                SwipeAndDragHelper swipeAndDragHelper = new SwipeAndDragHelper(issueListAdapter);
                ItemTouchHelper touchHelper = new ItemTouchHelper(swipeAndDragHelper);
                issueListAdapter.setTouchHelper(touchHelper);

                issueListAdapter.setIssueInfoList(issueInfoList, mGeneralCustomization);
                issueListRecycler.setAdapter(issueListAdapter);
                touchHelper.attachToRecyclerView(issueListRecycler);

                issueListAdapter.setListener(new IssueListAdapter.IssueListListener() {
                    @Override
                    public void issueEditDelete(Issue issueInfo, int position) {
                        showDialog(issueInfo, position);
                    }

                    @Override
                    public void issueDetail(Issue issueInfo) {
                        // The issue and the "from" marker travel in the arguments; the detail
                        // screen is added into root_fragment_project_list under the tag
                        // "issue_detail".
                        IssueDetailFragment issueDetailFragment = new IssueDetailFragment();
                        Bundle data = new Bundle();
                        data.putSerializable(IssueDetailFragment.ISSUE_DETAIL, issueInfo);
                        data.putString("from", PROJECT_DETAIL);
                        issueDetailFragment.setArguments(data);
                        Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(),
                                R.id.root_fragment_project_list, issueDetailFragment, "issue_detail");
                    }

                    @Override
                    public void zoomProjectImage(ImageView imageViewProjectImageDetailZoom) {
                        if (getFragmentManager() != null) {
                            FragmentTransaction patientFrg = getFragmentManager().beginTransaction();
                            // The adapter supplies its own image view; sImgUrl is cleared so
                            // DFragment copies that view's bitmap instead of loading a URL, since
                            // an empty string does not contain "http".
                            sImageViewProjectImageDetailZoom = imageViewProjectImageDetailZoom;
                            sImgUrl = "";
                            DFragment dFragment = new DFragment();
                            dFragment.show(patientFrg, "txn_tag");
                        }
                    }
                });
            }
            // Closes the dialog opened in onPreExecute, whether or not the list was bound.
            dismissProgressDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity, so the handler works only with the instances wired in
        // onActivityCreated.
        if (view == fabAddNewIssue) {
            // The add screen keeps its images and names in static fields; resetting them here
            // starts the new issue without leftovers from an earlier one.
            AddNewIssueFragment.sBitmapOne = null;
            AddNewIssueFragment.sBitmapTwo = null;
            AddNewIssueFragment.sBitmapThree = null;
            AddNewIssueFragment.sBitmapFour = null;
            AddNewIssueFragment.sBitmapFive = null;
            AddNewIssueFragment.sIssueImageOneName = "issueImageOne";
            AddNewIssueFragment.sIssueImageTwoName = "issueImageTwo";
            AddNewIssueFragment.sIssueImageThreeName = "issueImageThree";
            AddNewIssueFragment.sIssueImageFourName = "issueImageFour";
            AddNewIssueFragment.sIssueImageFiveName = "issueImageFive";

            Util.hideKeyBoard(requireActivity());
            AddNewIssueFragment addNewIssueFragment = new AddNewIssueFragment();
            Bundle data = new Bundle();
            data.putString("from", "ProjectDetailFragment");
            // The add screen receives the whole project under ADD_NEW_ISSUE and
            // "ProjectDetailFragment" as its origin.
            data.putSerializable(AddNewIssueFragment.ADD_NEW_ISSUE, projectInfo);
            addNewIssueFragment.setArguments(data);

            Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(),
                    R.id.root_fragment_project_list, addNewIssueFragment, "add_new_issue");
        } else if (view == llBackProjectDetail) {
            Util.hideKeyBoard(requireActivity());
            // Pops only when something is on the back stack, and popBackStackImmediate runs the
            // pop before returning.
            if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        } else if (view == llZoomImage1) {
            if (getFragmentManager() != null) {
                sImageViewProjectImageDetailZoom = imageViewProjectImageDetail;
                // A null project leaves sImgUrl null, which makes DFragment take the bitmap
                // branch.
                sImgUrl = projectInfo != null ? projectInfo.getProjectImagePath() : null;
                FragmentTransaction patientFrg = getFragmentManager().beginTransaction();
                DFragment dFragment = new DFragment();
                dFragment.show(patientFrg, "txn_tag");
            }
        } else if (view == llEditProjectFromDetail) {
            Util.hideKeyBoard(requireActivity());
            FragmentManager getFrgManager = requireActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = getFrgManager.beginTransaction();
            // The removal is committed and the pop requested before the edit screen is added; both
            // are queued, not run at once.
            fragmentTransaction.remove(this);
            fragmentTransaction.commit();
            getFrgManager.popBackStack();

            EditProjectFragment editProjectFragment = new EditProjectFragment();
            Bundle data = new Bundle();
            // The edit screen gets the same project object that was shown here.
            data.putSerializable(EditProjectFragment.EDIT_PROJECT, projectInfo);
            editProjectFragment.setArguments(data);
            Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(),
                    R.id.root_fragment_project_list, editProjectFragment, "edit_project");
        }
    }

    /**
     * Public hook so other screens can make this one reload its issue list.
     */
    public void notifyFragment() {
        getIssueInfoListFromDB();
    }

    /**
     * Builds the options dialog for one issue; i is that issue's adapter position, which counts
     * the null entry at 0.
     */
    private void showDialog(Issue issueInfo, int i) {
        // Must be stored before the copy option runs, as CopyIssueInfoTask reads this field.
        this.copyIssueInfo = issueInfo;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        LinearLayout llSubLocation = mActivity.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater the dialog is still created and shown, but with no options.
        if (layoutInflater != null) {
            // When the activity has a view with id popup, inflate attaches to it and returns that
            // parent; findViewById below searches descendants, so the option rows are found either
            // way.
            View view = layoutInflater.inflate(R.layout.custom_popup_menu2, llSubLocation);
            builder.setView(view);
            LinearLayout llOnePopup = view.findViewById(R.id.llOnePopup);
            LinearLayout llTwoPopup = view.findViewById(R.id.llTwoPopup);
            LinearLayout llThreePopup = view.findViewById(R.id.llThreePopup);
            LinearLayout llFourPopup = view.findViewById(R.id.llFourPopup);
            LinearLayout llRemoveDialog = view.findViewById(R.id.removediaolg);

            // Edit option: closes the dialog and opens EditIssue with the issue under EDIT_ISSUE.
            llOnePopup.setOnClickListener(view12 -> {
                alert.dismiss();
                EditIssue editIssue = new EditIssue();
                Bundle data = new Bundle();
                data.putSerializable(EditIssue.EDIT_ISSUE, issueInfo);
                editIssue.setArguments(data);
                Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(),
                        R.id.root_fragment_project_list, editIssue, "edit_issue");
            });

            // The second option asks for confirmation before a delete.
            llTwoPopup.setOnClickListener(view1 -> {
                showConfirmDialog(issueInfo, i);
                alert.dismiss();
            });

            // Share option: builds a text summary and attaches any issue images through a chooser.
            llThreePopup.setOnClickListener(view14 -> {
                alert.dismiss();
                Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("text/plain");

                // Both dates use the customised date format, the same one the header uses.
                String issueRaisedDate = DateUtil.changeDateWithFormatDate(
                        mGeneralCustomization.getLabelDateFormat(),
                        issueInfo.getIssueDateRaised());

                String issueDueDate = DateUtil.changeDateWithFormatDate(
                        mGeneralCustomization.getLabelDateFormat(),
                        issueInfo.getIssueDateFix());

                // The body is one line per field, for example "Title - Crack" then the raised date
                // line, using the customised labels.
                String value1 = "Title - " + issueInfo.getIssueTitle() + "\n" +
                        mGeneralCustomization.getLabelRasidDate() + " - " + issueRaisedDate + "\n" +
                        mGeneralCustomization.getLabelDueDate() + " - " + issueDueDate + "\n" +
                        mGeneralCustomization.getLabelAssignTo() + " - " + issueInfo.getIssueAssignTo() + "\n" +
                        "Status - " + issueInfo.getIssueStatus() + "\n" +
                        "Description - " + issueInfo.getIssueDes();

                List<String> filePaths = new ArrayList<>();
                // Each non-empty slot adds its path and name joined by "/"; with slots one and
                // three set the list has two entries.
                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathOne()) && issueInfo.getIssueImagePathOne() != null) {
                    filePaths.add(issueInfo.getIssueImagePathOne() + "/" + issueInfo.getIssueImageOneName());
                }
                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathTwo()) && issueInfo.getIssueImagePathTwo() != null) {
                    filePaths.add(issueInfo.getIssueImagePathTwo() + "/" + issueInfo.getIssueImageTwoName());
                }
                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathThree()) && issueInfo.getIssueImagePathThree() != null) {
                    filePaths.add(issueInfo.getIssueImagePathThree() + "/" + issueInfo.getIssueImageThreeName());
                }
                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathFour()) && issueInfo.getIssueImagePathFour() != null) {
                    filePaths.add(issueInfo.getIssueImagePathFour() + "/" + issueInfo.getIssueImageFourName());
                }
                if (!TextUtils.isEmpty(issueInfo.getIssueImagePathFive()) && issueInfo.getIssueImagePathFive() != null) {
                    filePaths.add(issueInfo.getIssueImagePathFive() + "/" + issueInfo.getIssueImageFiveName());
                }
                // Filled on the worker thread below and read only after the loop ends, when the
                // UI-thread block runs.
                ArrayList<Uri> uris = new ArrayList<>();

                // Each image present is exported under Audit_Assistant in the app's external files
                // folder as IMG_<j>.jpg, where j is its index in filePaths. If only images one and
                // three exist, they become IMG_0.jpg and IMG_1.jpg. This runs off the main thread,
                // as a synced image is fetched from its URL; only images written are attached.
                new Thread(() -> {
                    for (int j = 0; j < filePaths.size(); j++) {
                        String filePath = filePaths.get(j);
                        // The export folder is Audit_Assistant inside the app's external files
                        // folder.
                        String exportPath = mActivity.getExternalFilesDir(null) + "/Audit_Assistant/";
                        File newLocation = new File(exportPath);
                        try {
                            File outFile = exportFile(filePath, newLocation, j);
                            if (outFile != null) {
                                // The authority is the package name plus ".provider";
                                // getUriForFile throws IllegalArgumentException if no provider
                                // with that authority covers the file.
                                uris.add(FileProvider.getUriForFile(mActivity, mActivity.
                                        getApplicationContext().getPackageName() + ".provider", outFile));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    mActivity.runOnUiThread(() -> {
                        emailIntent.putExtra(Intent.EXTRA_TEXT, value1);
                        // Lets the receiving app read the content URIs in the stream extra.
                        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // has to be an ArrayList
                        emailIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                        // Starts the chooser with request code 7; an empty URI list still sends
                        // the text.
                        startActivityForResult(Intent.createChooser(emailIntent, "Send mail..."), 7);
                    });
                }).start();
            });
            // Copy option: closes the dialog and starts CopyIssueInfoTask for the issue stored
            // above.
            llFourPopup.setOnClickListener(v -> {
                alert.dismiss();
                copyIssue();
            });
            llRemoveDialog.setOnClickListener(view13 -> alert.dismiss());
        }
        // Assigned before show, so the option handlers, which run later on clicks, see this
        // dialog.
        alert = builder.create();
        alert.show();
    }

    /**
     * Downloads the image and writes it under the given name in path before it returns, so it
     * runs off the main thread. The directory is created, with parents, first.
     */
    public void storeImageFromUrl(String url, String path, String issueImageName) {
        File createDirectory = new File(path);
        if (!createDirectory.exists()) {
            createDirectory.mkdirs();
        }
        FileUtil.storeImageFromUrl(url, createDirectory, issueImageName);
    }

    /**
     * Sends the delete to the server and removes the issue locally only on a status of 200.
     */
    private void deleteSnagApi(int projectId, String snagId, Issue issueInfo, int position) {
        DeleteSnagRequest deleteSnagRequest = new DeleteSnagRequest();
        // The string item id is parsed here; a non-numeric id throws before the progress dialog is
        // shown.
        deleteSnagRequest.setItemId(Integer.parseInt(snagId));
        deleteSnagRequest.setProjectId(projectId);
        showProgressDialog();
        // A new service instance is made from RetrofitUtil for each delete.
        CustomerDetailAPI iUpdateProject = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);
        Call<DeleteSnagReponse> call = iUpdateProject.deleteSnagOnServer(deleteSnagRequest);
        call.enqueue(new Callback<DeleteSnagReponse>() {
            @Override
            public void onResponse(@NonNull Call<DeleteSnagReponse> call, @NonNull Response<DeleteSnagReponse> response) {
                try {
                    dismissProgressDialog();
                    // A null body, which Retrofit gives for unsuccessful HTTP responses, closes
                    // the progress dialog without a message and keeps the issue.
                    if (response.body() != null) {
                        // The status arrives as text and is parsed; a non-numeric status throws
                        // into the catch and the issue is kept.
                        if (Integer.parseInt(response.body().getStatus()) == 200) {
                            // Local deletion follows server success.
                            deleteIssueOnDevice(issueInfo, position);
                        } else {
                            LogUtil.printLog("delete fail", "delete fail" + response.body());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<DeleteSnagReponse> call, @NonNull Throwable t) {
                // On a network failure the issue stays on the device and server and the user is
                // asked to try later.
                dismissProgressDialog();
                Util.showMsgDialog(mContext, getString(R.string.msg_try_again_later));
            }
        });
    }

    /**
     * Removes the issue's row, list entry and image files, as once the server has deleted it or
     * for an issue not on the server yet.
     */
    private void deleteIssueOnDevice(Issue issueInfo, int position) {
        // Sets the slide animations through the activity's overridePendingTransition.
        requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // The row is deleted by the local issue id, not the server item id.
        LocalDatabase.getInstance().deleteIssueInfo(issueInfo.getIssueId());
        issueListAdapter.notifyDataSetChanged();
        // position is the adapter position; because index 0 holds the null entry, it matches the
        // index in this list.
        issueInfoList.remove(position);
        updateProjectListIssueCount();
        updateProjectIssueList();
        // The adapter is given the same list object again, now without the removed issue.
        issueListAdapter.setIssueInfoList(issueInfoList, mGeneralCustomization);
        issueListAdapter.notifyDataSetChanged();

        // Image files are deleted slot by slot; an exception in one skips the deletions after it.
        try {
            FileUtil.deleteOldImageFile(issueInfo.getIssueImagePathOne() + "/" +
                    issueInfo.getIssueImageOneName());
            FileUtil.deleteOldImageFile(issueInfo.getIssueImagePathTwo() + "/" +
                    issueInfo.getIssueImageTwoName());
            FileUtil.deleteOldImageFile(issueInfo.getIssueImagePathThree() + "/" +
                    issueInfo.getIssueImageThreeName());
            FileUtil.deleteOldImageFile(issueInfo.getIssueImagePathFour() + "/" +
                    issueInfo.getIssueImageFourName());
            FileUtil.deleteOldImageFile(issueInfo.getIssueImagePathFive() + "/" +
                    issueInfo.getIssueImageFiveName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Custom dialog class for show project image on big screen
     */
    public static class DFragment extends DialogFragment {
        ImageView imageViewZoom;
        LinearLayout llRemoveDialog;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflate the layout to use as dialog or embedded fragment
            View view = inflater.inflate(R.layout.zoom_image, container, false);
            // Sets the dialog's title text.
            getDialog().setTitle("DialogFragment Tutorial");
            imageViewZoom = view.findViewById(R.id.imageView_Zoom);

            llRemoveDialog = view.findViewById(R.id.ll_RemoveDialog);
            // A URL goes to Glide; a null or non-URL value uses the bitmap already shown in the
            // shared view.
            if (sImgUrl != null && sImgUrl.contains("http")) {
                Glide.with(requireActivity()).load(sImgUrl).into(imageViewZoom);
            } else {
                // This branch requires the shared view to hold a BitmapDrawable; a null drawable
                // or another drawable type throws here.
                Bitmap bitmap = ((BitmapDrawable) sImageViewProjectImageDetailZoom.getDrawable()).getBitmap();
                imageViewZoom.setImageBitmap(bitmap);
            }
            // The close row dismisses this dialog.
            llRemoveDialog.setOnClickListener(view1 -> dismiss());
            return view;
        }
    }

    /**
     * Read by DFragment to choose between loading a URL and copying the shared view's bitmap; set
     * with the shared view before each DFragment is shown.
     */
    static String sImgUrl;
}
