/*
 * Backs an expandable list of settings. Group positions index the header list, and each header
 * string is the key that selects that group's list of Setting children from the map. Group rows
 * show the header in bold, and child rows show a setting's name and image. Both kinds of row reuse
 * a recycled view when one is passed in. The adapter stores the caller's list and map references,
 * so later edits to them are what it reads.
 */
package com.zalveren.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveren.R;
import com.zalveren.model.Setting;

import java.util.HashMap;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context _context;
    /**
     * Keyed by header text, so two equal headers would share one child list.
     */
    private HashMap<String, List<Setting>> _listDataChild;
    private List<String> _listDataHeader;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<Setting>> listChildData) {
        this._context = context;
        this._listDataHeader = listDataHeader;
        this._listDataChild = listChildData;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        // Two lookups: position to header, then header to its children, so getChild(1, 0) returns
        // the first Setting under the second header.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, and hasStableIds returns false, so an id follows the position
        // rather than the item.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        final Setting child = (Setting) getChild(groupPosition, childPosition);

        // A recycled row is reused as is; only the text and image below are reset, so every value
        // a row shows must be set on each call.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.settings_item_list,
                    null);
        }

        TextView txtListChild = convertView
                .findViewById(R.id.settingText);
        ImageView imgListChild = convertView.findViewById(R.id.settingImage);

        txtListChild.setText(child.getName());
        // getImage is used as a drawable resource id.
        imgListChild.setImageResource(child.getImage());
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Uses the same header-to-list lookup as getChild, so the count and the children come from
        // one list.
        return this._listDataChild.get(this._listDataHeader.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this._listDataHeader.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this._listDataHeader.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this._context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.setting_list_title,
                    null);
        }

        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.listTitle);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(headerTitle);

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
