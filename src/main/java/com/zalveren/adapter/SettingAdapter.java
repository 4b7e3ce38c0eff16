/*
 * Adapts a list of settings to rows of an image and a label, using the layout resource passed in.
 */
package com.zalveren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalveren.R;
import com.zalveren.model.Setting;

import java.util.List;

public class SettingAdapter extends ArrayAdapter<Setting> {
    Context context;
    int resource;
    List<Setting> settingList;

    public SettingAdapter(Context context, int resource, List<Setting> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.settingList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a fresh row from the resource on every call without reusing convertView. It
        // then looks up the image and text views and fills them from the setting at position.
        View view = LayoutInflater.from(context).inflate(this.resource, null, false);
        ImageView settingImage = (ImageView) view.findViewById(R.id.settingImage);
        TextView settingText = (TextView) view.findViewById(R.id.settingText);

        Setting obj = settingList.get(position);
        // The value from getImage is used as a drawable resource id.
        settingImage.setImageDrawable(context.getResources().getDrawable(obj.getImage()));
        settingText.setText(obj.getName());

        return view;
    }
}
