/*
 * Shows projects as RecyclerView rows and reports row clicks to a ProjectListListener. Each row
 * has a name, site id, formatted date, issue count, image and sync icon. setProjectInfoList must
 * run before any row binds, since binding reads mProjectInfoList and mCustomization. Each bind
 * queries LocalDatabase for the project's issue count and issue list, taking the id from
 * newProjectId or projectId. The row count comes from the list passed in, while rows are read from
 * the adapter's own copy, so the two must hold the same items.
 */
package com.zalveren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zalveren.R;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.Issue;
import com.zalveren.model.Project;
import com.zalveren.util.DateUtil;
import com.zalveren.util.ImageUtil;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing SectionedAdapter lets FastScrollRecyclerView call getSectionName for the label
 * shown beside the scroll thumb.
 */
public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.ViewHolder> implements
        FastScrollRecyclerView.SectionedAdapter {

    private Context mContext;
    private ProjectListListener mListener;
    private List<Project> mProjectInfoList;
    /**
     * Supplies the plural issue label and the date format; it stays null until setProjectInfoList
     * runs.
     */
    private GeneralCustomization mCustomization;
    /**
     * Holds the same reference the caller passed in and is used only by getItemCount.
     */
    private List<Project> mFilteredList;
    private Bitmap mCopyImageBitmap;

    public ProjectListAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(ProjectListListener listener) {
        this.mListener = listener;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llMain)
        RelativeLayout rlRootLayout;
        @BindView(R.id.imageView_ProjectImage)
        ImageView projectImage;
        @BindView(R.id.textView_ProjectName)
        TextView projectName;
        @BindView(R.id.textViewCreateDateProjectRow)
        TextView createDateLabel;
        @BindView(R.id.textViewLabelProjectListTotalIssue)
        TextView textViewLabelProjectListTotalIssue;
        @BindView(R.id.textView_TotalIssue)
        TextView textViewTotalIssue;
        @BindView(R.id.textView_ProjectId)
        TextView textViewProjectId;
        @BindView(R.id.textView_ProjectDate)
        TextView textViewProjectDate;
        @BindView(R.id.ll_ContextMenu)
        LinearLayout llContextMenu;
        @BindView(R.id.imageView_Sync)
        ImageView imgSync;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.project_list_row, parent, false);
        // create ViewHolder

        return new ViewHolder(view);
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final ViewHolder viewHolder = holder;
        // Captured for the click listeners, which use the index the row had when it was bound.
        final int currentPosition = position;
        final Project project = mProjectInfoList.get(currentPosition);
        viewHolder.projectName.setText(project.getProjectName());
        viewHolder.textViewProjectId.setText(project.getProjectSiteId());
        // Keeps the label on one line, cutting long text at the end with an ellipsis.
        viewHolder.textViewLabelProjectListTotalIssue.setEllipsize(TextUtils.TruncateAt.END);
        viewHolder.textViewLabelProjectListTotalIssue.setSingleLine(true);
        // With a plural label of Issues, the text reads Total Issues.
        String tmpIssueString = "Total ";
        tmpIssueString += mCustomization.getLabelIssueLabelPlural();
        viewHolder.textViewLabelProjectListTotalIssue.setText(tmpIssueString);

        int totalIssue = 0;
        // A non-null newProjectId above zero is the id counted; otherwise projectId is. For
        // example, "12" counts the issues of 12, while "0" or null counts the issues of projectId.
        // A non-numeric newProjectId makes parseInt throw NumberFormatException.
        if (project.getNewProjectId() != null && Integer.parseInt(project.getNewProjectId()) > 0) {
            totalIssue = LocalDatabase.getInstance().getIssueCount(Integer.parseInt(project.getNewProjectId()));
        } else {
            totalIssue = LocalDatabase.getInstance().getIssueCount(project.getProjectId());
        }

        // Formats the project's date with the customization's date format.
        String createdDate = DateUtil.changeDateWithFormatDate(mCustomization.getLabelDateFormat(), project.getDate());
        viewHolder.textViewProjectDate.setText(createdDate);

        // Passes the bound project object and the bind-time index. The other two listeners instead
        // re-read the project from mProjectInfoList at that index when clicked.
        viewHolder.llContextMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.projectEditDelete(project, currentPosition);
                }
            }
        });

        viewHolder.rlRootLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.projectDetail(mProjectInfoList.get(currentPosition));
                }
            }
        });

        viewHolder.imgSync.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.projectSync(mProjectInfoList.get(currentPosition));
                }
            }
        });


        if (mProjectInfoList.size() > 0) {
            List<Issue> issueList = new ArrayList<>();
            // Unlike the count, a newProjectId of "0" leaves the issue list empty instead of
            // falling back to projectId; only a null one uses projectId.
            if (project.getNewProjectId() != null) {
                if (!project.getNewProjectId().equals("0")) {
                    issueList = LocalDatabase.getInstance().getIssuesListByProjectId(Integer.parseInt(project.getNewProjectId()));
                }
            } else {
                issueList = LocalDatabase.getInstance().getIssuesListByProjectId(project.getProjectId());
            }

            // With syncStatus 1, the sync icon shows only if some issue has snagStatus 0; any
            // other syncStatus always shows it. For snag statuses 1, 0, 2, the first iteration
            // sets the icon gone, the second makes it visible and breaks, so the icon stays
            // visible.
            if (project.getSyncStatus() == 1) {
                if (issueList.size() > 0) {
                    for (int i = 0; i < issueList.size(); i++) {
                        if (issueList.get(i).getSnagStatus() == 0) {
                            viewHolder.imgSync.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            viewHolder.imgSync.setVisibility(View.GONE);
                        }
                    }
                } else {
                    viewHolder.imgSync.setVisibility(View.GONE);
                }
            } else {
                viewHolder.imgSync.setVisibility(View.VISIBLE);
            }
        }

        if (totalIssue != 0) {
            viewHolder.textViewTotalIssue.setText(String.valueOf(totalIssue));
        } else {
            viewHolder.textViewTotalIssue.setText("0");
        }

        // The image path comes from the shown list at the row's index.
        List<Project> projectInfok = mProjectInfoList;

        // Picks the image source. A null path shows the placeholder, a path containing http loads
        // remotely through Glide, and any other path is read as a local file.
        if (projectInfok.get(currentPosition).getProjectImagePath() != null) {
            if (projectInfok.get(currentPosition).getProjectImagePath().contains("http")) {
                // The listener hides the progress bar on both success and failure. Returning false
                // leaves Glide to set the image or placeholder on the view itself. SIZE_ORIGINAL
                // loads the image at full size, and RESOURCE caches the decoded, transformed
                // result on disk.
                Glide.with(mContext).load(projectInfok.get(currentPosition).getProjectImagePath())
                        .placeholder(R.drawable.no_image)
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .centerInside()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                viewHolder.progressBar.setVisibility(View.GONE);
                                return false;
                            }
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                viewHolder.progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(viewHolder.projectImage);
            } else {
                // Joins the folder and the file name, so a path dir and a name p.jpg give
                // dir/p.jpg.
                String imagePath = projectInfok.get(currentPosition).getProjectImagePath() + "/" + projectInfok.get(currentPosition).getProjectImageName();
                Bitmap bitmap = ImageUtil.getImageFileBitmapFromSDCard(imagePath);
                Bitmap copyImageBitmap = bitmap;
                if (copyImageBitmap != null) {
                    viewHolder.projectImage.setImageBitmap(copyImageBitmap);
                } else {
                    viewHolder.projectImage.setImageResource(R.drawable.no_image);
                }
                // The progress bar is hidden whether or not a bitmap was read.
                viewHolder.progressBar.setVisibility(View.GONE);
            }
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // row's image can't land over the placeholder.
            Glide.with(mContext).clear(viewHolder.projectImage);
            viewHolder.projectImage.setImageResource(R.drawable.no_image);
        }
    }

    /**
     * Copies the items into a new list for binding but keeps the caller's list for the row count.
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void setProjectInfoList(List<Project> selectedItemListTemp, GeneralCustomization customization) {
        mProjectInfoList = new ArrayList<>();
        mProjectInfoList.addAll(selectedItemListTemp);
        mFilteredList = selectedItemListTemp;
        mCustomization = customization;
        notifyDataSetChanged();
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Before setProjectInfoList runs, the adapter reports zero rows, so onBindViewHolder never
        // sees a null list.
        if (mFilteredList != null) {
            return mFilteredList.size();
        } else {
            return 0;
        }
    }

    /**
     * Callbacks for the three row clicks: the context menu, the row itself and the sync icon.
     */
    public interface ProjectListListener {
        void projectEditDelete(Project project, int position);
        void projectDetail(Project project);

        void projectSync(Project projectInfo);
    }

    @Override
    public String getSectionName(int position) {
        // Uses the first character of the name, so Alpha gives "A"; an empty name throws
        // StringIndexOutOfBoundsException.
        return String.valueOf(mProjectInfoList.get(position).getProjectName().charAt(0));
    }
}
