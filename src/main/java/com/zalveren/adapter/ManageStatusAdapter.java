/*
 * Shows a list of status entries, each row with a name and a tap area that opens a small popup
 * menu beside that area. The popup offers editing or deleting the entry. Both actions write the
 * change to LocalDatabase, refresh this list, ask any attached issue-adding and issue-editing
 * fragments to reload their status spinners, and set the "is_setting_edited" preference flag.
 * showContextMenu stores the tapped area's screen position in the shared field p, and showPopup
 * reads it, so p must be set before a popup is built. The host context must be a FragmentActivity,
 * because both refresh paths cast it.
 */
package com.zalveren.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.Selection;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalveren.R;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.fragment.AddNewIssueFragment;
import com.zalveren.fragment.EditIssue;
import com.zalveren.model.ManageStatus;
import com.zalveren.util.Util;

import java.util.List;

public class ManageStatusAdapter extends ArrayAdapter<ManageStatus> {

    Context context;
    int resource;
    /**
     * Backing list read by getCount, getItem and getView. The super class keeps the list given to
     * the constructor, so after setStatusInfoList only this field decides what is shown.
     */
    List<ManageStatus> manageStatusList;
    /**
     * Kept in a field so the menu entries' click handlers can dismiss the popup before opening
     * their own dialog.
     */
    PopupWindow popup;
    /**
     * Screen position of the last tapped menu area, written by showContextMenu and read by
     * showPopup.
     */
    Point p;


    public ManageStatusAdapter(Context context, int resource, List<ManageStatus> manageStatusList) {
        super(context, resource, manageStatusList);
        this.context = context;
        this.resource = resource;
        this.manageStatusList = manageStatusList;
    }


    /**
     * Swaps the backing list without calling notifyDataSetChanged, so the caller must notify
     * before the view redraws.
     */
    public void setStatusInfoList(List<ManageStatus> statusInfoList) {
        this.manageStatusList = statusInfoList;
    }


    @Override
    public int getCount() {
        return manageStatusList.size();
    }


    @Override
    public ManageStatus getItem(int position) {
        return manageStatusList.get(position);
    }


    /**
     * Binds the row at position, capturing this row's item and index in the menu area's click
     * listener for the popup actions.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(resource, null, false);
        TextView textStatusName = (TextView) convertView.findViewById(R.id.manageText);
        final LinearLayout llContextMenu = (LinearLayout) convertView.findViewById(R.id.ll_ContextMenu);
        final ManageStatus manageStatus = manageStatusList.get(position);
        llContextMenu.setOnClickListener(view -> showContextMenu(llContextMenu, manageStatus, position));
        textStatusName.setText(manageStatus.getName());
        return convertView;
    }


    /**
     * A new popup is built on each call, 430 pixels wide and placed 30 pixels right of and below
     * p. With p at (100, 400) it shows at (130, 430). Touching outside it closes it.
     */
    private void showPopup(final Context context, ManageStatus manageType, int position) {

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.manage_status_context_menu, null);
        popup = new PopupWindow(this.context);
        popup.setContentView(layout);
        popup.setWidth(430);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + 30, p.y + 30);
        final LinearLayout firstLine = (LinearLayout) layout.findViewById(R.id.llOnePopup);
        final LinearLayout secondLine = (LinearLayout) layout.findViewById(R.id.llTwoPopup);

        firstLine.setOnClickListener(v -> {
            popup.dismiss();
            // The id and old name are captured before any edit, so the old name can still be
            // passed to the issue rename after setName changes the item.
            final int id = manageType.getId();
            final String name = manageType.getName();
            final Dialog dialog = new Dialog(getContext());
            dialog.setContentView(R.layout.manage_status_dialog);
            dialog.setTitle("Title...");
            Button saveButton = (Button) dialog.findViewById(R.id.save);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
            final TextView errorTextStatus = dialog.findViewById(R.id.errorStatusName);
            final EditText etStatusName = (EditText) dialog.findViewById(R.id.textManageStatus);
            etStatusName.setText(name);
            // Places the cursor after the prefilled name, so for "Open" it lands at 4 and typing
            // appends.
            int pos = etStatusName.length();
            Selection.setSelection(etStatusName.getText(), pos);
            saveButton.setOnClickListener(view -> {
                final String textName = etStatusName.getText().toString();
                // An empty name shows an error and leaves the dialog open without saving.
                if (!textName.isEmpty()) {
                    // The item is changed in place, and it is the same object the list holds, so
                    // notifyDataSetChanged shows the new name without reloading.
                    manageType.setName(textName);
                    manageType.setId(id);
                    LocalDatabase.getInstance().editManageStatus(manageType);
                    // Issues saved under the old status name are moved to the new one.
                    LocalDatabase.getInstance().updateManageStatusOfAllIssue(textName, name);
                    dialog.dismiss();
                    notifyDataSetChanged();
                    updateAddNewIssueStatusList();
                    updateEditIssueStatusList();
                    SharedPreferences.Editor preference = Root.getDefaultAppSharedPreferences(context).edit();
                    // Marks the settings as edited in the default shared preferences; apply writes
                    // it asynchronously.
                    preference.putBoolean("is_setting_edited", true);
                    preference.apply();
                } else {
                    errorTextStatus.setText(R.string.enter_text);
                }
            });
            cancelButton.setOnClickListener(view -> {
                dialog.dismiss();
            });

            dialog.show();
        });

        secondLine.setOnClickListener(v -> {
            popup.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyDialogTheme);
            builder.setTitle(context.getString(R.string.dialog_title));
            builder.setMessage(context.getString(R.string.confirm_delete_msg) + " status " + manageType.getName() + "?");
            builder.setPositiveButton(context.getString(R.string.yes), (dialog, which) -> {
                Util.hideKeyBoard((Activity) context);
                int id = manageType.getId();
                LocalDatabase.getInstance().deleteManageStatus(id);
                dialog.dismiss();
                // After the database delete by id, the list entry is removed by the index bound
                // when the row was drawn.
                manageStatusList.remove(position);
                notifyDataSetChanged();
                updateAddNewIssueStatusList();
                updateEditIssueStatusList();
                SharedPreferences.Editor preference = Root.getDefaultAppSharedPreferences(context).edit();
                preference.putBoolean("is_setting_edited", true);
                preference.apply();
            });
            builder.setNegativeButton(context.getString(R.string.no), (dialog, which) -> dialog.dismiss());
            AlertDialog ad = builder.create();
            ad.show();
        });
    }

    /**
     * Finds the first EditIssue among the activity's fragments, skipping null entries, and asks it
     * to reload its status spinner. The break stops at the first match, and nothing happens if
     * none is attached.
     */
    private void updateEditIssueStatusList() {
        FragmentActivity activity = (FragmentActivity) context;
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment mFragment = fragments.get(i);
            if (mFragment != null && mFragment instanceof EditIssue) {
                EditIssue mMBox = (EditIssue) mFragment;
                mMBox.setItemInIssueTypeSpinner();
                break;
            }
        }
    }

    /**
     * method to update Add New Issue fragment whenever
     * status type will be changed.
     */
    private void updateAddNewIssueStatusList() {
        // Same search as updateEditIssueStatusList, but for the first AddNewIssueFragment.
        FragmentActivity activity = (FragmentActivity) context;
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment mFragment = fragments.get(i);
            if (mFragment != null && mFragment instanceof AddNewIssueFragment) {
                AddNewIssueFragment mMBox = (AddNewIssueFragment) mFragment;
                mMBox.setItemInIssueTypeSpinner();
                break;
            }
        }

    }

    /**
     * Reads the menu area's on-screen coordinates into p before opening the popup, because
     * showPopup positions the popup from p.
     */
    private void showContextMenu(final LinearLayout contextMenu, final ManageStatus manageType, final int position) {
        int[] location = new int[2];
        contextMenu.getLocationOnScreen(location);
        p = new Point();
        p.x = location[0];
        p.y = location[1];
        showPopup(context, manageType, position);
    }
}
