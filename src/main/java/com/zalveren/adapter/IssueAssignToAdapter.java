/*
 * Shows each Issue's assign-to name in a spinner-style row and its drop-down, inflating the layout
 * passed as groupId each time and leaving the text unset for the placeholder entry.
 */
package com.zalveren.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalveren.R;
import com.zalveren.model.Issue;

import java.util.List;

public class IssueAssignToAdapter extends ArrayAdapter<Issue> {
    List<Issue> mIssuesList;
    LayoutInflater inflater;
    int mGroupId;

    public IssueAssignToAdapter(Activity context, int groupId,
                                int resource, List<Issue> list) {
        super(context, resource, list);
        mIssuesList = list;
        mGroupId = groupId;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = inflater.inflate(mGroupId, parent, false);
        TextView mTextView = itemView.findViewById(R.id.textView_IssueType);
        // An entry equal to "Select one" in any case, such as "SELECT ONE", keeps whatever text
        // the layout gives textView_IssueType; because the row is freshly inflated, it cannot show
        // a previous item's name.
        if (!mIssuesList.get(position).getIssueAssignTo().equalsIgnoreCase("Select one"))
            mTextView.setText(mIssuesList.get(position).getIssueAssignTo());

        return itemView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open list reuses getView, so the placeholder entry is handled the same way there.
        return getView(position, convertView, parent);
    }
}
