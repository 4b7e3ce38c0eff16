/*
 * Shows issues as rows in a RecyclerView that also supplies fast-scroll section letters. The
 * caller hands over the list and a GeneralCustomization through setIssueInfoList, or swaps only
 * the list with setNewList, and registers an IssueListListener for taps. onBindViewHolder colours
 * a status strip, fills labels and dates from the customization, and picks a thumbnail from the
 * first filled image slot, loading it with Glide for http paths or from a local file otherwise.
 * Every position has the same view type, so one row layout serves all items.
 */
package com.zalveren.adapter;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.Issue;
import com.zalveren.util.DateUtil;
import com.zalveren.util.ImageUtil;
import com.zalveren.util.LogUtil;
import com.zalveren.util.Util;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.List;

public class IssueListAdapterForAllIssue extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * Log tag for the per-row issue dump written in onBindViewHolder.
     */
    private static final String TAG = IssueListAdapterForAllIssue.class.getSimpleName();
    /**
     * Rows shown in order; getItemCount treats null as empty, but the bind and section methods
     * index it directly.
     */
    private List<Issue> issueInfoList;
    Context context;
    /**
     * May stay null; both click handlers check it before calling back.
     */
    private IssueListListener issueListListener;
    /**
     * The only view type; getItemViewType returns it for every position.
     */
    private final int TYPE_BOOK = 1;
    /**
     * Source of the row labels and date format, read on every bind, so it must be set before the
     * first row is bound.
     */
    GeneralCustomization generalCustomization;

    public IssueListAdapterForAllIssue(Context context) {
        this.context = context;
    }


    /**
     * Callbacks raised from a row: the context-menu area and a tap on the whole row.
     */
    public interface IssueListListener {
        /**
         * Receives the issue, the menu view that was tapped and the position the row was bound at.
         */
        void issueEditDelete(Issue issueInfo, LinearLayout contextMenu, int position);

        void issueDetail(Issue issueInfo);
    }

    public void setListener(IssueListListener issueListListener) {
        this.issueListListener = issueListListener;
    }

    /**
     * Stores both values without refreshing the list; notifyDataChanged or setNewList does that.
     */
    public void setIssueInfoList(List<Issue> issueInfoList, GeneralCustomization generalCustomization) {
        this.issueInfoList = issueInfoList;
        this.generalCustomization = generalCustomization;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, so every id must exist in
     * issue_list_row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.frameLayout_IssueAdapterRow)
        RelativeLayout issueAdapterRow;
        @BindView(R.id.imageView_ProjectImage)
        ImageView projectImage;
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
        @BindView(R.id.ll_DragDrop)
        LinearLayout llDragDrop;
        @BindView(R.id.imageView_LineStrip)
        ImageView strip;
        @BindView(R.id.progress_bar)
        ProgressBar progressBar;


        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        RecyclerView.ViewHolder viewHolder = null;

        // getItemViewType always returns TYPE_BOOK, so this branch always inflates the row;
        // attachToRoot is false because RecyclerView attaches the view itself.
        if (viewType == TYPE_BOOK) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.issue_list_row, parent, false);
        }

        viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    SharedPreferences sharedPreferences;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        sharedPreferences = context.getSharedPreferences("SnagGlideBitmap", Context.MODE_APPEND);

        // Always true given getItemViewType, so every holder is cast to this class's ViewHolder.
        if (getItemViewType(position) == TYPE_BOOK) {
            final ViewHolder viewHolder = (ViewHolder) holder;
            // status must be non-null, since equalsIgnoreCase is called on it right away.
            String status = issueInfoList.get(position).getIssueStatus();
            LogUtil.printLog(TAG, "issueInfo" + issueInfoList.get(position).toStringIssue());
            // The drag handle is hidden on every row of this list.
            viewHolder.llDragDrop.setVisibility(View.GONE);


            // The four known statuses pass this case-insensitive test and start purple, but the
            // recolouring below uses exact equals against string resources. For example, if the
            // open resource reads "Open", a status of "open" passes here yet keeps the purple
            // strip.
            if (status.equalsIgnoreCase("Open") || status.equalsIgnoreCase("Close") || status.equalsIgnoreCase("In Progress") || status.equalsIgnoreCase("On Hold")) {
                viewHolder.strip.setImageResource(R.drawable.perpal);
                if (issueInfoList.get(position).getIssueStatus().equals(context.getString(R.string.open)))
                    viewHolder.strip.setImageResource(R.drawable.red);
                if (issueInfoList.get(position).getIssueStatus().equals(context.getString(R.string.close)))
                    viewHolder.strip.setImageResource(R.drawable.green);
                if (issueInfoList.get(position).getIssueStatus().equals(context.getString(R.string.in_progress)))
                    viewHolder.strip.setImageResource(R.drawable.blue);
                if (issueInfoList.get(position).getIssueStatus().equals(context.getString(R.string.on_hold)))
                    viewHolder.strip.setImageResource(R.drawable.yellow);
            } else {
                // Any other status, including an empty one, gets the purple strip.
                viewHolder.strip.setImageResource(R.drawable.perpal);
            }
            // Labels are kept to one line with a trailing ellipsis, so long customized label text
            // does not wrap the row.
            viewHolder.textViewLabelIssueListCreateDate.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.textViewLabelIssueListCreateDate.setSingleLine(true);
            viewHolder.textViewLabelIssueListDueDate.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.textViewLabelIssueListDueDate.setSingleLine(true);
            viewHolder.textViewLabelIssueListAssignTo.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.textViewLabelIssueListAssignTo.setSingleLine(true);

            viewHolder.textViewLabelIssueListCreateDate.setText(generalCustomization.getLabelRasidDate());
            viewHolder.textViewLabelIssueListDueDate.setText(generalCustomization.getLabelDueDate());
            viewHolder.textViewLabelIssueListAssignTo.setText(generalCustomization.getLabelAssignTo());


            // Both dates go through the customization's date format, so changing that format
            // changes every row.
            String issueCreateDate = DateUtil.changeDateWithFormatDate(generalCustomization.getLabelDateFormat(), issueInfoList.get(position).getIssueDateRaised());
            String issueDueDate = DateUtil.changeDateWithFormatDate(generalCustomization.getLabelDateFormat(), issueInfoList.get(position).getIssueDateFix());


            viewHolder.textViewIssueTitle.setText(issueInfoList.get(position).getIssueTitle());
            viewHolder.textViewIssueCreatDate.setText(issueCreateDate);
            viewHolder.textViewIssueDueDate.setText(issueDueDate);
            viewHolder.textViewIssueAssignToVal.setText(issueInfoList.get(position).getIssueAssignTo());
            viewHolder.textViewIssueStatusVal.setText(issueInfoList.get(position).getIssueStatus());


            // Use the first non-empty image slot as the row thumbnail
            String imagePath = "";
            // Stays empty along with imagePath when none of the five slots has a path.
            String imageName = "";
            // Slots are tried in order one to five and the first non-empty path wins; for example,
            // with slot one empty and slot two set, slot two's path and name are used.
            if (!Util.isEmptyString(issueInfoList.get(position).getIssueImagePathOne())) {
                imagePath = issueInfoList.get(position).getIssueImagePathOne();
                imageName = issueInfoList.get(position).getIssueImageOneName();
            } else if (!Util.isEmptyString(issueInfoList.get(position).getIssueImagePathTwo())) {
                imagePath = issueInfoList.get(position).getIssueImagePathTwo();
                imageName = issueInfoList.get(position).getIssueImageTwoName();
            } else if (!Util.isEmptyString(issueInfoList.get(position).getIssueImagePathThree())) {
                imagePath = issueInfoList.get(position).getIssueImagePathThree();
                imageName = issueInfoList.get(position).getIssueImageThreeName();
            } else if (!Util.isEmptyString(issueInfoList.get(position).getIssueImagePathFour())) {
                imagePath = issueInfoList.get(position).getIssueImagePathFour();
                imageName = issueInfoList.get(position).getIssueImageFourName();
            } else if (!Util.isEmptyString(issueInfoList.get(position).getIssueImagePathFive())) {
                imagePath = issueInfoList.get(position).getIssueImagePathFive();
                imageName = issueInfoList.get(position).getIssueImageFiveName();
            }

            // Any path containing "http", https included, is loaded remotely and imageName is
            // ignored; no_image shows while loading, and RESOURCE caching keeps the decoded result
            // on disk.
            if (imagePath.contains("http")) {
                Glide.with(context).load(imagePath).placeholder(R.drawable.no_image).centerInside().diskCacheStrategy(DiskCacheStrategy.RESOURCE).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both callbacks hide the spinner, so it goes away whether the load
                        // succeeds or fails.
                        viewHolder.progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide finish its own handling and set the image or
                        // error state on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        viewHolder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(viewHolder.projectImage);
            } else {
                // A local image needs both a folder path and a file name; with either one empty
                // the placeholder is shown.
                if (Util.isEmptyString(imagePath) || Util.isEmptyString(imageName)) {
                    viewHolder.projectImage.setImageResource(R.drawable.no_image);
                } else {
                    // Path and name are joined with a slash, so "/photos" and "a.jpg" read
                    // "/photos/a.jpg".
                    Bitmap bmp = ImageUtil.getImageFileBitmapFromSDCard(imagePath + "/" + imageName);
                    // A null bitmap, such as from a file that cannot be read, falls back to the
                    // placeholder.
                    if (bmp != null) {
                        viewHolder.projectImage.setImageBitmap(bmp);
                    } else {
                        viewHolder.projectImage.setImageResource(R.drawable.no_image);
                    }
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
            }


            // position is fixed when the row is bound, and the handler reads the list at that
            // index when tapped.
            viewHolder.llContextMenu.setOnClickListener(v -> {
                if (issueListListener != null)
                    issueListListener.issueEditDelete(issueInfoList.get(position), viewHolder.llContextMenu, position);
            });

            //Opening Issue detail page
            viewHolder.issueAdapterRow.setOnClickListener(v -> {

                if (issueListListener != null) {
                    issueListListener.issueDetail(issueInfoList.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        // A list that was never set counts as zero rows, so nothing is bound.
        if (issueInfoList != null) {
            return issueInfoList.size();
        }
        return 0;
    }


    @Override
    public String getSectionName(int position) {
        // The fast-scroll bubble shows the first character of the title; a title that is empty
        // throws here.
        return String.valueOf(issueInfoList.get(position).getIssueTitle().charAt(0));
    }

    /**
     * Rebinds every visible row, since the whole data set is reported as changed.
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * Replaces only the list, keeps the current customization, and refreshes the rows at once.
     */
    public void setNewList(List<Issue> issueInfoList) {
        this.issueInfoList = issueInfoList;
        notifyDataChanged();
    }

    /**
     * One view type for all positions, which drives the single branch in onCreateViewHolder and
     * onBindViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_BOOK;
    }
}
