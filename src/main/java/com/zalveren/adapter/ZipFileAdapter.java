/*
 * Feeds a fast-scroll RecyclerView with one row per ZipFile, showing its name and a date
 * reformatted with the customization's label format, and forwards taps on a row's menu area to a
 * ZipFileListListener. The list and the customization arrive together through setZipInfoList;
 * until then getItemCount is 0 and nothing binds. Paging is driven from binding: reaching the last
 * row asks an OnLoadMoreListener for more and blocks further requests until notifyDataChanged
 * clears the loading flag, and setMoreDataAvailable(false) stops requests altogether.
 */
package com.zalveren.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.R;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.Issue;
import com.zalveren.model.Project;
import com.zalveren.model.ZipFile;
import com.zalveren.util.DateUtil;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

public class ZipFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {
    Context context;
    private ZipFileListListener zipFileListListener;
    private List<ZipFile> zipInfoList;
    private final int TYPE_BOOK = 1;
    private final int TYPE_LOAD = 0;
    private OnLoadMoreListener loadMoreListener;
    /**
     * isLoading stays true from a load-more request until notifyDataChanged; isMoreDataAvailable
     * starts true so the first arrival at the end requests a page.
     */
    private boolean isLoading = false, isMoreDataAvailable = true;
    GeneralCustomization obj;

    public ZipFileAdapter(Context ctx) {
        this.context = ctx;
    }

    public void setListener(ZipFileListListener zipFileListListener) {
        this.zipFileListListener = zipFileListListener;
    }

    public void setZipInfoList(List<ZipFile> zipInfoList, GeneralCustomization genObj) {
        this.zipInfoList = zipInfoList;
        this.obj = genObj;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context.getResources().getConfiguration();
        View view = null;

        // getItemViewType always returns TYPE_BOOK, so every holder is built from the zip_file_row
        // layout.
        if (viewType == TYPE_BOOK) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zip_file_row, parent, false);
            return new ViewHolder(view);
        } else {
            return new ZipFileAdapter.ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        Log.e("pos", "" + position);
        // Fires only while binding the last row: with 20 items, binding position 19 satisfies 19
        // >= 19, sets isLoading and calls onLoadMore once; later binds are skipped until
        // notifyDataChanged resets the flag.
        if (position >= getItemCount() - 1 && isMoreDataAvailable && !isLoading && loadMoreListener != null) {

            // With a one-item list the last row is position 0, so binding it never requests
            // another page.
            if (position != 0) { // Check pos > 0 is requried if hidden first time and passed pos 0 while onBindView
                isLoading = true;
                loadMoreListener.onLoadMore();
            }
        }

        if (getItemViewType(position) == TYPE_BOOK) {

            final ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.textViewZipFileName.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.textViewZipDate.setSingleLine(true);
            // The format string comes from the GeneralCustomization passed to setZipInfoList, so
            // that object must be non-null once the list has items.
            String date = obj.getLabelDateFormat();
            String finalDate = DateUtil.changeDateWithFormatDate(date, zipInfoList.get(position).getZipFileDate());
            viewHolder.textViewZipFileName.setText(zipInfoList.get(position).getZipFileName());
            viewHolder.textViewZipDate.setText(finalDate);

            // The lambda captures the position as it was when bound, so the listener receives that
            // item and index along with the menu layout to anchor on.
            viewHolder.llContextMenu.setOnClickListener(
                    v -> {
                        if (zipFileListListener != null)
                            zipFileListListener.zipShareDelete(zipInfoList.get(position), viewHolder.llContextMenu, position);
                    });
        }


    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_BOOK;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onBindViewHolder from running before
        // setZipInfoList.
        if (zipInfoList != null) {
            return zipInfoList.size();
        }
        return 0;
    }

    private Bitmap getImageFileFromSDCard(String filename) {
        File f = new File(String.valueOf(filename));
        Bitmap b = null;
        try {

            FileInputStream in = new FileInputStream(f);
            b = BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        return b;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView_ZipFileName)
        TextView textViewZipFileName;
        @BindView(R.id.textView_ZipDate)
        TextView textViewZipDate;
        @BindView(R.id.ll_ContextMenuZip)
        LinearLayout llContextMenu;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public static class LoadHolder extends RecyclerView.ViewHolder {
        public LoadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    @Override
    public String getSectionName(int position) {
        // The fast-scroll bubble shows the first character of the file name at the given position.
        return String.valueOf(zipInfoList.get(position).getZipFileName().charAt(0));
    }


    public interface ZipFileListListener {
        void zipShareDelete(ZipFile zipFile, LinearLayout view, int position);

        void itemClick(int position, View view, List<Project> info);

        void bookInfo(Project info);

        void issueDetail(Issue issue);
    }


    /**
     * Pass false once the last page has arrived so reaching the end no longer calls onLoadMore.
     */
    public void setMoreDataAvailable(boolean moreDataAvailable) {
        isMoreDataAvailable = moreDataAvailable;
    }

    /* notifyDataChanged - Call this method whenever there is some change in data list.
     * */
    public void notifyDataChanged() {
        notifyDataSetChanged();
        // Clearing isLoading after the refresh lets the next bind of the new last row request
        // another page.
        isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }
}
