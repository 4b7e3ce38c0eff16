/*
 * Spinner adapter that shows each Project's name in a row inflated from the layout id passed in as
 * groupid. The closed spinner and its dropdown both go through getView, so they render alike.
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
import com.zalveren.model.Project;

import java.util.ArrayList;
import java.util.List;

public class IssueProjectTypeAdapter extends ArrayAdapter<Project> {
    Activity context;
    LayoutInflater inflater;
    ArrayList<Project> list;
    int groupid;

    public IssueProjectTypeAdapter(Activity context, int groupid, int id,
                                   List<Project> list) {
        super(context, id, list);
        // The list is cast to ArrayList, so passing any other List implementation throws here.
        this.list = (ArrayList<Project>) list;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.groupid = groupid;
    }

    /**
     * Inflates a new row on every call, ignoring convertView, and writes the project name into
     * textView_IssueType.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = inflater.inflate(groupid, parent, false);
        TextView name = (TextView) itemView.findViewById(R.id.textView_IssueType);
        name.setText(list.get(position).getProjectName());
        return itemView;
    }

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
