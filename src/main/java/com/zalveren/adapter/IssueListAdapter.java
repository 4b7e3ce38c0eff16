/*
 * Shows a project's issues in a RecyclerView, with a header row describing the project and one row
 * per issue below it. Callers pass the issue list and GeneralCustomization labels through
 * setIssueInfoList, the callback through setListener and an ItemTouchHelper through
 * setTouchHelper; onBindViewHolder reads the list and labels, so they must be set before binding.
 * Position 0 always gets the header type and its list entry is not shown as an issue, while every
 * other position maps one-to-one to mIssueList. Drags started from a row's handle end in
 * onViewMoved, which reorders the shared list, stores the new order in LocalDatabase and notifies
 * the RecyclerView.
 */
package com.zalveren.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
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
import com.zalveren.util.SwipeAndDragHelper;
import com.zalveren.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the move and swipe callbacks of SwipeAndDragHelper; swipes are ignored and only moves
 * change data.
 */
public class IssueListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SwipeAndDragHelper.ActionCompletionContract {
    private static final String TAG = IssueListAdapter.class.getSimpleName();
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int HEADER = 0;
    private static final int ITEM = 1;
    SharedPreferences mSharedPreferences;
    private Context mContext;
    /**
     * setIssueInfoList stores the caller's list itself rather than a copy, so onViewMoved reorders
     * the caller's list too.
     */
    private List<Issue> mIssueList;
    private IssueListListener mIssueListListener;
    private GeneralCustomization mGeneralCustomization;
    private Project mProjectInfo;
    private ItemTouchHelper mItemTouchHelper;
    private String projectName = "";
    // Ignores drag location updates, accepts every other drag event
    final android.view.View.OnDragListener onDrag = (v, event) ->
            (event.getAction() != DragEvent.ACTION_DRAG_LOCATION);

    /**
     * The project must be non-null, since its name is read here; the header row reads the same
     * object on every bind.
     */
    public IssueListAdapter(Context context, final Project project) {
        mContext = context;
        mProjectInfo = project;
        projectName = mProjectInfo.getProjectName();
    }

    public void setListener(final IssueListListener listener) {
        mIssueListListener = listener;
    }

    /**
     * The list is kept as given; binding treats its index 0 as the header entry and shows the
     * remaining entries as issues.
     */
    public void setIssueInfoList(List<Issue> issueList, final GeneralCustomization generalCustomization) {
        mIssueList = new ArrayList<>();
        mIssueList = issueList;
        mGeneralCustomization = generalCustomization;
    }

    /**
     * Must be set before a user presses a drag handle, because the touch listener calls startDrag
     * on this helper directly.
     */
    public void setTouchHelper(ItemTouchHelper itemTouchHelper) {
        mItemTouchHelper = itemTouchHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER:
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                view = inflater.inflate(R.layout.layout_header, parent, false);
                return new Header(view);
            case ITEM:
                view = inflater.inflate(R.layout.issue_list_row, parent, false);
                return new ViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Read for every position, including 0, so the list must hold at least one entry when a
        // row is bound; only item rows use the value.
        final Issue issue = mIssueList.get(position);
        switch (getItemViewType(position)) {
            case HEADER:
                Header header = (Header) holder;
                // The first list entry backs the header row, so it is not counted
                header.textViewTotalIssue.setText(mIssueList != null ? "" + (mIssueList.size() - 1) : "0");
                header.textViewLabelTotalIssue.setEllipsize(TextUtils.TruncateAt.END);
                header.textViewLabelTotalIssue.setSingleLine(true);
                // Next to the count, e.g. "5" for a six-entry list, the label reads "Total "
                // followed by the plural issue label from GeneralCustomization.
                header.textViewLabelTotalIssue.setText("Total " + mGeneralCustomization.getLabelIssueLabelPlural());

                mSharedPreferences = mContext.getSharedPreferences("SnagGlideBitmap", Context.MODE_APPEND);
                // DateUtil reformats the stored project date using the date format chosen in
                // GeneralCustomization.
                String projectDate = DateUtil.changeDateWithFormatDate(mGeneralCustomization.getLabelDateFormat(), mProjectInfo.getDate());
                header.textViewProjectDateVal.setText(projectDate);
                header.textViewProjectNameVal.setText(mProjectInfo.getProjectName());
                header.textViewProjectId.setText(mProjectInfo.getProjectSiteId());
                header.textViewProjectDisVal.setText(mProjectInfo.getProjectDis());
                header.textViewProjectLocationVal.setText(mProjectInfo.getProjectLocation());

                // A path containing "http" is treated as a remote URL and loaded by Glide at its
                // original size; any other path is a local folder, joined with the image name by
                // "/" and decoded from storage, with the no_image drawable used when decoding
                // yields null.
                if (mProjectInfo.getProjectImagePath() != null) {
                    if (mProjectInfo.getProjectImagePath().contains("http")) {
                        Glide.with(mContext).load(mProjectInfo.getProjectImagePath())
                                .placeholder(R.drawable.no_image)
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                .centerInside()
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(header.imageViewProjectImageDetail);
                    } else {
                        final Bitmap imageBitmap = ImageUtil.getImageFileBitmapFromSDCard(mProjectInfo.getProjectImagePath() + "/" + mProjectInfo.getProjectImageName());
                        if (imageBitmap != null) {
                            header.imageViewProjectImageDetail.setImageBitmap(imageBitmap);
                        } else {
                            header.imageViewProjectImageDetail.setImageResource(R.drawable.no_image);
                        }
                    }
                }

                // The click handler passes the header's ImageView, so the listener can zoom
                // whatever image is currently shown in it.
                header.llZoomImage1.setOnClickListener(v -> {
                    if (mIssueListListener != null) {
                        mIssueListListener.zoomProjectImage(header.imageViewProjectImageDetail);
                    }
                });
                break;
            case ITEM:
                ViewHolder viewHolder = (ViewHolder) holder;
                // The spinner is shown on each bind and hidden once the row's image is settled: at
                // once for local or missing images, or from the Glide callbacks for remote ones.
                viewHolder.progressBar.setVisibility(View.VISIBLE);

                String issueStatus = issue.getIssueStatus();
                // The status must be non-null, as equalsIgnoreCase is called on it; statuses
                // outside the four names get R.drawable.perpal, and the four are then matched
                // exactly against string resources, with perpal again when none of those matches.
                if (issueStatus.equalsIgnoreCase("Open") ||
                        issueStatus.equalsIgnoreCase("Close") ||
                        issueStatus.equalsIgnoreCase("In Progress") ||
                        issueStatus.equalsIgnoreCase("On Hold")) {

                    if (mIssueList.get(position).getIssueStatus().equals(mContext.getString(R.string.open))) {
                        viewHolder.strip.setImageResource(R.drawable.red);
                    } else if (issue.getIssueStatus().equals(mContext.getString(R.string.close))) {
                        viewHolder.strip.setImageResource(R.drawable.green);
                    } else if (issue.getIssueStatus().equals(mContext.getString(R.string.in_progress))) {
                        viewHolder.strip.setImageResource(R.drawable.blue);
                    } else if (issue.getIssueStatus().equals(mContext.getString(R.string.on_hold))) {
                        viewHolder.strip.setImageResource(R.drawable.yellow);
                    } else {
                        viewHolder.strip.setImageResource(R.drawable.perpal);
                    }
                } else {
                    viewHolder.strip.setImageResource(R.drawable.perpal);
                }

                // Labels are forced to one line with an ending ellipsis so long customized labels
                // do not wrap inside the row.
                viewHolder.textViewLabelIssueListCreateDate.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.textViewLabelIssueListCreateDate.setSingleLine(true);
                viewHolder.textViewLabelIssueListDueDate.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.textViewLabelIssueListDueDate.setSingleLine(true);
                viewHolder.textViewLabelIssueListAssignTo.setEllipsize(TextUtils.TruncateAt.END);
                viewHolder.textViewLabelIssueListAssignTo.setSingleLine(true);

                viewHolder.textViewLabelIssueListCreateDate.setText(mGeneralCustomization.getLabelRasidDate());
                viewHolder.textViewLabelIssueListDueDate.setText(mGeneralCustomization.getLabelDueDate());
                viewHolder.textViewLabelIssueListAssignTo.setText(mGeneralCustomization.getLabelAssignTo());

                // Both issue dates go through the same customized date format as the header's
                // project date.
                String creatDate = DateUtil.changeDateWithFormatDate(mGeneralCustomization.getLabelDateFormat(), mIssueList.get(position).getIssueDateRaised());
                String dueDate = DateUtil.changeDateWithFormatDate(mGeneralCustomization.getLabelDateFormat(), mIssueList.get(position).getIssueDateFix());

                viewHolder.textViewIssueTitle.setText(mIssueList.get(position).getIssueTitle());
                viewHolder.textViewIssueCreatDate.setText(creatDate);
                viewHolder.textViewIssueDueDate.setText(dueDate);
                viewHolder.textViewIssueAssignToVal.setText(mIssueList.get(position).getIssueAssignTo());
                viewHolder.textViewIssueStatusVal.setText(mIssueList.get(position).getIssueStatus());

                // The thumbnail comes from the first of the five image slots whose path is
                // non-empty, checked from one to five; e.g. with slots one and two empty and three
                // set, slot three's path and name are used, and with all five empty both strings
                // stay "".
                String imagePath = "";
                String imageName = "";
                if (!Util.isEmptyString(issue.getIssueImagePathOne())) {
                    imagePath = issue.getIssueImagePathOne();
                    imageName = issue.getIssueImageOneName();
                } else if (!Util.isEmptyString(issue.getIssueImagePathTwo())) {
                    imagePath = issue.getIssueImagePathTwo();
                    imageName = issue.getIssueImageTwoName();
                } else if (!Util.isEmptyString(issue.getIssueImagePathThree())) {
                    imagePath = issue.getIssueImagePathThree();
                    imageName = issue.getIssueImageThreeName();
                } else if (!Util.isEmptyString(issue.getIssueImagePathFour())) {
                    imagePath = issue.getIssueImagePathFour();
                    imageName = issue.getIssueImageFourName();
                } else if (!Util.isEmptyString(issue.getIssueImagePathFive())) {
                    imagePath = issue.getIssueImagePathFive();
                    imageName = issue.getIssueImageFiveName();
                }

                // A path containing "http" is loaded remotely; the listener hides the spinner on
                // both success and failure, and returning false from each lets Glide go on to set
                // the image or the placeholder as usual.
                if (imagePath.contains("http")) {
                    Glide.with(mContext).load(imagePath)
                            .placeholder(R.drawable.no_image)
                            .centerInside()
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    viewHolder.progressBar.setVisibility(View.GONE);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    viewHolder.progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .into(viewHolder.projctImage);
                } else if (!Util.isEmptyString(imagePath) && !Util.isEmptyString(imageName)) {
                    final Bitmap imageBitmap = ImageUtil.getImageFileBitmapFromSDCard(imagePath + "/" + imageName);
                    if (imageBitmap != null) {
                        viewHolder.projctImage.setImageBitmap(imageBitmap);
                    } else {
                        viewHolder.projctImage.setImageResource(R.drawable.no_image);
                    }
                    viewHolder.progressBar.setVisibility(View.GONE);
                } else {
                    viewHolder.projctImage.setImageResource(R.drawable.no_image);
                    viewHolder.progressBar.setVisibility(View.GONE);
                }

                // Pressing the drag handle starts a drag through the ItemTouchHelper at once,
                // without a long press; returning false leaves the touch unconsumed so other touch
                // handling on the handle still runs.
                viewHolder.llDragDrop.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        mItemTouchHelper.startDrag(viewHolder);
                        viewHolder.setIsRecyclable(true);
                        viewHolder.llDragDrop.setOnDragListener(onDrag);
                    }
                    return false;
                });

                // The position passed on is the row's current adapter position at the time of the click.
                viewHolder.llContextMenu.setOnClickListener(contextMenu -> {
                    if (mIssueListListener != null) {
                        mIssueListListener.issueEditDelete(issue, viewHolder.getAdapterPosition());
                    }
                });

                // Tapping the row container reports the Issue captured when this row was bound.
                viewHolder.issueAdapterRow.setOnClickListener(view -> {
                    if (mIssueListListener != null) {
                        mIssueListListener.issueDetail(issue);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header entry, since it is one of the list's entries; with no list
        // set nothing is shown.
        return this.mIssueList == null ? 0 : mIssueList.size();
    }

    @Override
    public void onViewMoved(final int oldPosition, final int newPosition) {
        // Trace for [H, A, B, C] moved from 1 to 3: A is removed giving [H, B, C] and inserted at
        // 3 giving [H, B, C, A]; oldIssue is then B and newIssue is A, and both are passed with
        // their positions to LocalDatabase to store the order.
        try {
            Issue targetIssue = mIssueList.get(oldPosition);
            mIssueList.remove(oldPosition);
            mIssueList.add(newPosition, targetIssue);

            Issue oldIssue = mIssueList.get(oldPosition);
            Issue newIssue = mIssueList.get(newPosition);

            LocalDatabase.getInstance().updateIssueOrderId(oldPosition, oldIssue, newPosition, newIssue);

            notifyItemMoved(oldPosition, newPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an issue row backed by the list
        // entry at that same index.
        if (position == 0) {
            return HEADER;
        } else {
            return ITEM;
        }
    }

    @Override
    public void onViewSwiped(int position) {
    }

    public static class Header extends RecyclerView.ViewHolder {

        @BindView(R.id.imageView_ProjectImageDetail)
        ImageView imageViewProjectImageDetail;
        @BindView(R.id.textView_ProjectNameVal)
        TextView textViewProjectNameVal;
        @BindView(R.id.textView_ProjectDateVal)
        TextView textViewProjectDateVal;
        @BindView(R.id.textView_ProjectDisVal)
        TextView textViewProjectDisVal;
        @BindView(R.id.textView_ProjectLocationVal)
        TextView textViewProjectLocationVal;
        @BindView(R.id.textViewLabel_ProjectDetailCreateDate)
        TextView textViewLabelCreateDate;
        @BindView(R.id.textView_ProjectId)
        TextView textViewProjectId;
        @BindView(R.id.textViewLabel_ProjectDetailTotalIssue)
        TextView textViewLabelTotalIssue;
        @BindView(R.id.llZoomImage1)
        LinearLayout llZoomImage1;
        @BindView(R.id.textView_TotalIssue)
        TextView textViewTotalIssue;

        public Header(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.frameLayout_IssueAdapterRow)
        RelativeLayout issueAdapterRow;
        @BindView(R.id.imageView_ProjectImage)
        ImageView projctImage;
        @BindView(R.id.textView_IssueTitle)
        TextView textViewIssueTitle;
        @BindView(R.id.textView_IssueCreatDate)
        TextView textViewIssueCreatDate;
        @BindView(R.id.textView_IssueDueDate)
        TextView textViewIssueDueDate;
        @BindView(R.id.textViewLabelIssueListCreateDate)
        TextView textViewLabelIssueListCreateDate;
        @BindView(R.id.textViewLabelIssueListDueDate)
        TextView textViewLabelIssueListDueDate;
        @BindView(R.id.textViewLabelIssueListAssignTo)
        TextView textViewLabelIssueListAssignTo;
        @BindView(R.id.textView_IssueAssignToVal)
        TextView textViewIssueAssignToVal;
        @BindView(R.id.textView_IssueStatusVal)
        TextView textViewIssueStatusVal;
        @BindView(R.id.ll_ContextMenu)
        LinearLayout llContextMenu;
        @BindView(R.id.imageView_LineStrip)
        ImageView strip;
        @BindView(R.id.ll_DragDrop)
        LinearLayout llDragDrop;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Callbacks for row actions; the adapter checks for a null listener before each call, so
     * setting one is optional.
     */
    public interface IssueListListener {
        void issueEditDelete(Issue issue, int position);

        void issueDetail(Issue issue);

        void zoomProjectImage(ImageView imageProjectImage);
    }
}
