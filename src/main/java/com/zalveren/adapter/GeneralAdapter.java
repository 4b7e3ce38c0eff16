/*
 * Shows ItemDataIssueStatusType items in an array adapter, writing each item's text into the
 * textView_IssueType view of the layout passed as groupid; the drop-down list uses the same row.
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
import com.zalveren.model.ItemDataIssueStatusType;

import java.util.ArrayList;

public class GeneralAdapter extends ArrayAdapter<ItemDataIssueStatusType> {

    ArrayList<ItemDataIssueStatusType> list;
    Activity                    context;
    LayoutInflater inflater;
    /**
     * Layout resource inflated for every row; it must contain a TextView with id
     * textView_IssueType.
     */
    int                 groupid;

    public GeneralAdapter(Activity context, int groupid, int id, ArrayList<ItemDataIssueStatusType> list) {
        super(context, id, list);
        this.list = list;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.groupid = groupid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so no text from an
        // earlier item can carry over.
        View itemView = inflater.inflate(groupid, parent, false);
        TextView textView = (TextView) itemView.findViewById(R.id.textView_IssueType);

        textView.setText(list.get(position).getText());

        return itemView;

    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        // Drop-down rows are built exactly like the closed view, so both show the same text.
        return getView(position, convertView, parent);
    }

}
