package com.zalveren.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.R;
import com.zalveren.app.Root;
import com.zalveren.model.PdfReportInfo;
import com.zalveren.util.DateUtil;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows for the report list, with a PDF or spreadsheet icon. As a SectionedAdapter it supplies the
 * fast-scroll bubble text.
 */
public class ReportListAdapter extends RecyclerView.Adapter<ReportListAdapter.ViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    private Context mContext;
    private ReportListListener mListener;
    private List<PdfReportInfo> mPdfReportInfoList;

    public ReportListAdapter(Context context) {
        mContext = context;
    }

    public void setReportList(List<PdfReportInfo> pdfReportInfoList) {
        mPdfReportInfoList = new ArrayList<>();
        // The adapter keeps the caller's list itself, not a copy, and a null list gives zero rows.
        mPdfReportInfoList = pdfReportInfoList;
        notifyDataSetChanged();
    }

    public void setListener(ReportListListener listener) {
        this.mListener = listener;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.report_icon)
        ImageView reportIcon;
        @BindView(R.id.reportName)
        TextView textViewName;
        @BindView(R.id.report_date)
        TextView textViewDate;
        @BindView(R.id.ll_Report_Row)
        LinearLayout llReportRow;
        @BindView(R.id.ll_ContextMenu)
        LinearLayout ll_ContextMenu;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ReportListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_report_list, parent, false);
        // create ViewHolder

        ReportListAdapter.ViewHolder viewHolder = new ReportListAdapter.ViewHolder(view);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ReportListAdapter.ViewHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final ReportListAdapter.ViewHolder viewHolder = holder;
        final PdfReportInfo reportInfo = mPdfReportInfoList.get(position);


        // Only a type of "PDF", in any letter case, gets the PDF icon; every other type gets the
        // Excel icon. A null type throws NullPointerException.
        if (reportInfo.getType().equalsIgnoreCase("PDF")) {
            viewHolder.reportIcon.setImageResource(R.mipmap.pdf_icon);
        } else {
            viewHolder.reportIcon.setImageResource(R.mipmap.excel_icon);
        }
        viewHolder.textViewName.setText(reportInfo.getName());
        // A null or empty date clears the date text.
        if (!TextUtils.isEmpty(reportInfo.getDate())) {
            // The date pattern comes from the GENERAL_DATEFORMAT preference, defaulting to
            // "dd-MM-yyyy", e.g. 05-03-2021.
            String dateFormat = Root.getDefaultAppSharedPreferences(mContext).getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            String createdDate = DateUtil.changeDateWithFormatDate(dateFormat, reportInfo.getDate());
            viewHolder.textViewDate.setText(createdDate);
        } else {
            viewHolder.textViewDate.setText("");
        }
        viewHolder.llReportRow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String name = reportInfo.getName();
                if (mListener != null) {
                    // The listener gets the report's name separately as well as the full report
                    // object.
                    mListener.reportOpen(name,reportInfo);
                }
            }
        });

        viewHolder.ll_ContextMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mListener != null) {
                    // position is the index at bind time, not re-read at click time.
                    mListener.reportPopup(reportInfo, position);
                }
            }
        });
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        if (mPdfReportInfoList != null) {
            return mPdfReportInfoList.size();
        }
        return 0;
    }

    @Override
    public String getSectionName(int position) {
        // The bubble shows the first character of the report name. An empty name throws
        // StringIndexOutOfBoundsException.
        return String.valueOf(mPdfReportInfoList.get(position).getName().charAt(0));
    }

    public interface ReportListListener {
        void reportOpen(String name, PdfReportInfo pdfReportInfo);

        void reportPopup(PdfReportInfo pdfReportInfo, int position);
    }
}
