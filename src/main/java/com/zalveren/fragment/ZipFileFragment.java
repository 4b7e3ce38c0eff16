/*
 * Shows the zip files recorded in the local database and lets the user share or delete each one.
 * The list is loaded by ZipInfoListTask, which initAdapter starts from onActivityCreated, so the
 * views must already be bound by onCreateView. The task stores its result in zipFileList, and the
 * delete confirmation later edits that list by position. A row's share/delete callback opens a
 * small dialog. Its actions either send the file through a chooser or ask for confirmation before
 * removing the database record, the list entry and the file on disk.
 */
package com.zalveren.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.R;
import com.zalveren.adapter.ZipFileAdapter;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.Issue;
import com.zalveren.model.Project;
import com.zalveren.model.ZipFile;
import com.zalveren.util.FileUtil;
import com.zalveren.util.LogUtil;
import com.zalveren.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZipFileFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.recyclerView_ZipFile)
    RecyclerView recyclerViewZipFile;
    @BindView(R.id.ll_BackProjectBackupZip)
    LinearLayout llBackProjectBackUpZip;
    @BindView(R.id.ll_msg)
    LinearLayout llmsg;
    @BindView(R.id.layout_empty)
    RelativeLayout rlEmpty;
    /**
     * Root view of the screen; it stays null when onCreateView receives no container.
     */
    View view;
    /**
     * Starts empty for the adapter and is then replaced by the list the load task returns;
     * deletions remove entries from it by adapter position.
     */
    List<ZipFile> zipFileList;
    LinearLayoutManager layoutManager;
    ZipFileAdapter zipFileAdapter;
    /**
     * Label settings read through Util.getIssueLable and passed to the adapter along with each
     * list.
     */
    GeneralCustomization obj;
    /**
     * The most recently shown action dialog; its button handlers dismiss it through this field,
     * which is assigned before the dialog can be clicked.
     */
    private AlertDialog alert;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // invoked.
        setHasOptionsMenu(true);
        // The layout is inflated and bound only when a container is given; otherwise null is
        // returned and no views are bound.
        if (container != null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.zip_file, container, false);
            ButterKnife.bind(this, view);
            Util.hideSoftKeyBoard(requireActivity(), view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        obj = new GeneralCustomization();
        obj = Util.getIssueLable(requireActivity());
        llBackProjectBackUpZip.setOnClickListener(this);
        // Must run after binding, because initAdapter uses the bound RecyclerView and back button.
        initAdapter();
    }

    /**
     * Attaches the adapter with an empty list first, so the RecyclerView has data while the load
     * task runs; the task later hands the loaded list to the same adapter. The listener is set
     * after the task starts, but the task's result is delivered later on the main thread.
     */
    public void initAdapter() {
        zipFileList = new ArrayList<>();
        layoutManager = new LinearLayoutManager(requireActivity());
        recyclerViewZipFile.setLayoutManager(layoutManager);
        recyclerViewZipFile.setNestedScrollingEnabled(false);
        zipFileAdapter = new ZipFileAdapter(requireActivity());
        zipFileAdapter.setZipInfoList(zipFileList, obj);
        recyclerViewZipFile.setAdapter(zipFileAdapter);

        getZipFileListFromDB();

        zipFileAdapter.setListener(new ZipFileAdapter.ZipFileListListener() {
            @Override
            public void zipShareDelete(ZipFile zipFile, LinearLayout ll_share_delete, int i) {
                // Of the four callbacks, only this one and issueDetail act; itemClick and bookInfo
                // are left empty.
                showDialog(zipFile, i);
            }

            @Override
            public void itemClick(int position, View view, List<Project> list) {

            }

            @Override
            public void issueDetail(Issue issue) {
                // Opens the issue details on the back stack in the issue-list container. The issue
                // is passed as a serializable argument, and the source is marked as issue_list.
                IssueDetailFragment fragment = new IssueDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable(IssueDetailFragment.ISSUE_DETAIL, issue);
                bundle.putString("from", "issue_list");
                fragment.setArguments(bundle);
                Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(), R.id.root_fragment_issue_list, fragment, "issue_detail_issue");

            }

            @Override
            public void bookInfo(Project obj) {

            }
        });
    }

    /**
     * Builds the share/delete popup from dialog_zip_delete; if the inflater service is null, the
     * dialog is still shown, just without that view. Each of the three actions dismisses the
     * popup, and delete hands over to a second confirmation dialog instead of deleting directly.
     */
    private void showDialog(final ZipFile zipFile, final int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LinearLayout layout = requireActivity().findViewById(R.id.popup);
        LayoutInflater servicesInflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (servicesInflater != null) {
            View checkOutView = servicesInflater.inflate(R.layout.dialog_zip_delete, layout);
            builder.setView(checkOutView);

            LinearLayout llShareZip = checkOutView.findViewById(R.id.llShareZip);
            LinearLayout llDelete = checkOutView.findViewById(R.id.llDeleteZip);
            LinearLayout removediaolg = checkOutView.findViewById(R.id.removediaolg);
            llShareZip.setOnClickListener(view -> {
                // The share target is the file at the path stored in the zip record.
                File shareImageFile = new File(zipFile.getZipFilePath());
                shareFile(shareImageFile);
                alert.dismiss();
            });
            llDelete.setOnClickListener(view -> {
                showConfirmDialog(zipFile, i);
                alert.dismiss();
            });
            removediaolg.setOnClickListener(view -> alert.dismiss());

        }

        alert = builder.create();
        alert.show();
    }

    private void getZipFileListFromDB() {
        new ZipInfoListTask().execute();
    }

    @Override
    public void onClick(View v) {
        // Back pops only when there is an entry, and popBackStackImmediate performs the pop
        // synchronously.
        if (v == llBackProjectBackUpZip) {
            if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs each time the menu is prepared, so the keyboard is hidden whenever the menu is
        // about to be shown.
        Util.hideSoftKeyBoard(requireActivity());
    }

    /**
     * Loads zip records off the main thread, between showing a progress dialog and updating the
     * views; the progress dialog is dismissed in both the empty and the filled branch.
     */
    private class ZipInfoListTask extends AsyncTask<Void, Void, List<ZipFile>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected List<ZipFile> doInBackground(Void... voids) {
            // Also stored in the field, so later deletions index into the same list object that is
            // passed to the adapter.
            zipFileList = LocalDatabase.getInstance().getZipFileList();
            return zipFileList;
        }

        @Override
        protected void onPostExecute(List<ZipFile> zipFile) {
            // Expects a non-null list, since size() is read before anything else.
            LogUtil.printLog("data", "" + zipFile.size());
            super.onPostExecute(zipFile);
            // A filled list shows the message row; an empty one swaps the RecyclerView for the
            // empty layout.
            if (!zipFile.isEmpty()) {
                llmsg.setVisibility(View.VISIBLE);
                zipFileAdapter.setZipInfoList(zipFile, obj);
                zipFileAdapter.notifyDataSetChanged();
            } else {
                rlEmpty.setVisibility(View.VISIBLE);
                recyclerViewZipFile.setVisibility(View.GONE);
            }
            dismissProgressDialog();
        }
    }

    /**
     * Sends the zip as a content URI together with instruction text. getUriForFile needs the
     * authority built from the package name plus .provider to match a declared FileProvider, and
     * it throws IllegalArgumentException if the file lies outside that provider's configured
     * paths.
     */
    private void shareFile(File shareImageFile) {
        LogUtil.printLog("data", "gmail " + shareImageFile);
        Intent share = new Intent(Intent.ACTION_SEND);
        Uri uri = FileProvider.getUriForFile(requireActivity(), requireActivity().getPackageName() + ".provider", shareImageFile);
        share.setType("text/html");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, (CharSequence) ("1. Download the zip file attached with this email.\n2. And then tap on the zip file after download, either from notification centre or download app. \n3. It will show you “Site Inspection Icon” and clicking on that the zip would import to the Site Inspection app. \nFor more help please visit to the following link. \n\n" + "https://help.example/share-data"));
        startActivity(Intent.createChooser(share, "Share with"));
    }

    /**
     * On yes, removes the database record by zip id, then the list entry at position, then the
     * file itself; position must still be the entry's index in zipFileList. For example, with
     * three zips, deleting position 2 leaves two entries and keeps the message row visible, while
     * deleting the only zip leaves size 0 and shows the empty layout.
     */
    private void showConfirmDialog(ZipFile zipFile, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.MyDialogTheme);
        builder.setTitle(getString(R.string.dialog_title));
        builder.setMessage(getString(R.string.confirm_delete_msg) + " " + zipFile.getZipFileName() + "?");
        builder.setPositiveButton(getString(R.string.yes), (dialogInterface, which) -> {
            // Sets the slide animations used for the activity's next transition.
            requireActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            LocalDatabase.getInstance().deleteZipInfo(zipFile.getZipId());
            dialogInterface.dismiss();

            zipFileList.remove(position);//remove item

            zipFileAdapter.notifyItemRemoved(position);
            zipFileAdapter.notifyDataSetChanged();
            try {
                // Once the last zip has been removed, the empty layout replaces the message row and list.
                if (zipFileList.size() == 0) {
                    llmsg.setVisibility(View.GONE);
                    rlEmpty.setVisibility(View.VISIBLE);
                    recyclerViewZipFile.setVisibility(View.GONE);
                } else {
                    llmsg.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The path comes from the record captured by the dialog, so it is still available
            // after the list entry is gone.
            String imgPath = zipFile.getZipFilePath();
            LogUtil.printLog("data", "image path " + imgPath);
            FileUtil.deleteOldImageFile(imgPath); // delete zip from device
        });
        builder.setNegativeButton(getString(R.string.no), (dialogInterface, which) -> dialogInterface.dismiss());
        builder.create().show();
    }
}
