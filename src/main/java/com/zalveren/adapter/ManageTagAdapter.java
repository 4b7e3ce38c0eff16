/*
 * Shows a list of tags, each row with a name and a tap area that opens a menu dialog for that tag.
 * The menu offers renaming, deleting, or simply closing. Renaming and deleting write to
 * LocalDatabase, refresh this list, ask any attached issue-adding and issue-editing fragments to
 * reload their category spinners, and set the "is_setting_edited" preference flag. The menu dialog
 * is kept in the alert field so its entries can dismiss it. The host context must be a
 * FragmentActivity, since the refresh and delete paths cast it.
 */
package com.zalveren.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalveren.R;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.fragment.AddNewIssueFragment;
import com.zalveren.fragment.EditIssue;
import com.zalveren.model.ManageTag;
import com.zalveren.util.Util;

import java.util.List;

public class ManageTagAdapter extends ArrayAdapter<ManageTag> {
    Context context;
    int resource;
    /**
     * Read by getView. The super class holds this same list object, so a removal through this
     * field also changes the count the super class reports.
     */
    List<ManageTag> manageTagList;
    /**
     * The menu dialog currently shown, replaced on each showDialog call.
     */
    private AlertDialog alert;
    public static boolean tagEdit;


    public ManageTagAdapter(Context context, int resource, List<ManageTag> manageTagList) {
        super(context, resource, manageTagList);
        this.context = context;
        this.resource = resource;
        this.manageTagList = manageTagList;
    }

    /**
     * Binds the row at position, capturing its tag and index in the menu area's click listener.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        convertView = LayoutInflater.from(context).inflate(resource, null, false);
        TextView textStatusName = convertView.findViewById(R.id.manageText);
        final LinearLayout llContextMenu = convertView.findViewById(R.id.ll_ContextMenu);
        final ManageTag manageTag = manageTagList.get(position);
        llContextMenu.setOnClickListener(view -> showDialog(manageTag, position));
        textStatusName.setText(manageTag.getName());
        return convertView;
    }

    /**
     * Builds and shows the menu dialog. If no layout inflater is returned, no view or listeners
     * are set, but an empty dialog is still created and shown.
     */
    private void showDialog(ManageTag manageTag, int position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView;
        if (inflater != null) {
            dialogView = inflater.inflate(R.layout.manage_tag_context_menu2, null);
            dialogBuilder.setView(dialogView);
            final LinearLayout firstLine = (LinearLayout) dialogView.findViewById(R.id.llOnePopup);
            final LinearLayout secondLine = (LinearLayout) dialogView.findViewById(R.id.llTwoPopup);
            final LinearLayout delete = (LinearLayout) dialogView.findViewById(R.id.removediaolg);
            firstLine.setOnClickListener(v -> {
                alert.dismiss();
                final int id = manageTag.getId();
                // The old name is captured before setName, so the issue rename below can still
                // find issues that use it.
                final String name = manageTag.getName();
                final Dialog dialog = new Dialog(getContext());
                dialog.setContentView(R.layout.manage_tag_dialog);
                dialog.setTitle("Title...");

                Button saveButton = (Button) dialog.findViewById(R.id.save);
                Button cancelButton = (Button) dialog.findViewById(R.id.cancel);

                final TextView errorTextTag = dialog.findViewById(R.id.errorTagName);
                final EditText etTagName = (EditText) dialog.findViewById(R.id.textManageTag);
                etTagName.setText(name);
                // Puts the cursor after the prefilled text, so for "Bug" it sits at 3.
                int pos = etTagName.length();
                Editable etext = etTagName.getText();
                Selection.setSelection(etext, pos);
                saveButton.setOnClickListener(view -> {
                    String textName = etTagName.getText().toString();
                    // Empty input shows an error and keeps the dialog open.
                    if (!textName.isEmpty()) {
                        // The tag is changed in place, and it is the same object held in the list,
                        // so notifyDataSetChanged shows the new name.
                        manageTag.setName(textName);
                        manageTag.setId(id);
                        LocalDatabase.getInstance().editManageTag(manageTag);
                        // Issues stored with the old tag name are switched to the new one, so they
                        // follow the rename.
                        LocalDatabase.getInstance().updateManageTagOfAllIssue(textName, name);
                        dialog.dismiss();
                        notifyDataSetChanged();
                        updateAddNewIssueTagList();
                        updateEditIssueTagList();
                        SharedPreferences.Editor preference = Root.getDefaultAppSharedPreferences(context).edit();
                        preference.putBoolean("is_setting_edited", true);
                        preference.apply();
                    } else {
                        errorTextTag.setText(R.string.enter_text);
                    }


                });
                cancelButton.setOnClickListener(view -> {
                    dialog.dismiss();
                });

                dialog.show();
            });


            secondLine.setOnClickListener(v -> {
                alert.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyDialogTheme);
                builder.setTitle(context.getString(R.string.dialog_title));
                builder.setMessage(context.getString(R.string.confirm_delete_msg) + " tag " + manageTag.getName() + "?");
                // On confirm, the tag is deleted in the database by id, then removed from the list
                // by the index bound in getView.
                builder.setPositiveButton(context.getString(R.string.yes), (dialog, which) -> {
                    Util.hideKeyBoard((Activity) context);
                    int id = manageTag.getId();
                    LocalDatabase.getInstance().deleteManageTag(id);
                    dialog.dismiss();
                    manageTagList.remove(position);
                    notifyDataSetChanged();
                    updateAddNewIssueTagList();
                    updateEditIssueTagList();
                    SharedPreferences.Editor preference = Root.getDefaultAppSharedPreferences(context).edit();
                    preference.putBoolean("is_setting_edited", true);
                    preference.apply();
                });
                builder.setNegativeButton(context.getString(R.string.no), (dialog, which) -> dialog.dismiss());
                AlertDialog ad = builder.create();
                ad.show();
            });

            // This entry only closes the menu and changes nothing.
            delete.setOnClickListener(view -> {
                alert.dismiss();
            });
        }
        // Created after the listeners are attached; they read alert only when clicked, and by then
        // it is set.
        alert = dialogBuilder.create();
        alert.show();
    }

    /**
     * Reloads the category spinner of the first EditIssue found, skipping null entries. It does
     * nothing if none is attached.
     */
    private void updateEditIssueTagList() {
        FragmentActivity activity = (FragmentActivity) context;
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment mFragment = fragments.get(i);
            if (mFragment != null && mFragment instanceof EditIssue) {
                EditIssue mMBox = (EditIssue) mFragment;
                mMBox.setItemInIssueCategoryTypeSpinner();
                break;
            }
        }
    }

    /**
     * method to update Add New Issue fragment whenever
     * Tag type will be changed.
     */
    private void updateAddNewIssueTagList() {
        // Same search as updateEditIssueTagList, but for the first AddNewIssueFragment.
        FragmentActivity activity = (FragmentActivity) context;
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment mFragment = fragments.get(i);
            if (mFragment != null && mFragment instanceof AddNewIssueFragment) {
                AddNewIssueFragment mMBox = (AddNewIssueFragment) mFragment;
                mMBox.setItemInIssueCategoryTypeSpinner();
                break;
            }
        }
    }


}
