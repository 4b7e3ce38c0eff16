/*
 * Shows and edits default values kept in the app's shared preferences: a title, a description, an
 * assignee, and two yes/no options stored as the strings "true" or "false". onCreateView inflates
 * and binds the layout, and onActivityCreated fills the fields and switches from the stored
 * values. The switch listeners keep the two string fields in step with each switch. Saving happens
 * either from the menu item, only after isValidate passes, or from the add layout, which writes
 * without that check; both then pop the back stack when it has entries.
 */
package com.zalveren.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.R;
import com.zalveren.app.Root;
import com.zalveren.util.LogUtil;
import com.zalveren.util.Util;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Listens to clicks on its own views, so onClick compares the clicked view against each bound
 * field.
 */
public class SettingDefaultValueFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.textView_AddMultipleImg)
    TextView textViewAddMultipleImg;
    private static final String TAG = SettingDefaultValueFragment.class.getSimpleName();
    @BindView(R.id.textDefaultTitle)
    TextInputEditText textDefaultTitle;
    @BindView(R.id.textDefaultDescription)
    TextInputEditText textDefaultDescription;
    @BindView(R.id.autocompleteTextViewSetting_AssignTo)
    EditText textAssignTo;
    @BindView(R.id.ll_AddSettingDefultVal)
    LinearLayout llAddSettingDefultVal;
    @BindView(R.id.ll_BackSettingDefaultVal)
    LinearLayout ll_BackSettingDefaultVal;
    @BindView(R.id.storageSwitch)
    Switch storageSwitch;

    @BindView(R.id.addMultipleImageSwitch)
    Switch addSingleImageSwitch;

    /**
     * Holds the plural label read in onActivityCreated; it is used only to build the
     * multiple-images caption.
     */
    String strLabelPlural;
    /**
     * These two strings mirror the switches as "true" or "false". Both save paths write these
     * strings, not the switch states, and onActivityCreated seeds them from storage.
     */
    private String internalPath;
    private String addSingleImage;
    /**
     * The inflated root, kept for onActivityCreated; it is inflated only when a container is
     * given.
     */
    View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked, so the
        // menu save path could not be reached.
        setHasOptionsMenu(true);
        if (container != null) {
            view = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.setting_default_value_fragment, container, false);
            // Binding must come before the listener calls below, since it assigns the fields they
            // use.
            ButterKnife.bind(this, view);
            Util.hideSoftKeyBoard(getActivity(), view);
            llAddSettingDefultVal.setOnClickListener(this);
            ll_BackSettingDefaultVal.setOnClickListener(this);
            // A switch's click listener runs after the toggle, so onClick reads the new checked
            // state.
            storageSwitch.setOnClickListener(this);
            addSingleImageSwitch.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_default_value, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Runs each time the menu is prepared, dismissing the keyboard as the menu appears.
        Util.hideSoftKeyBoard(requireActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        textDefaultTitle = (TextInputEditText) view.findViewById(R.id.textDefaultTitle);
        textDefaultDescription = (TextInputEditText) view.findViewById(R.id.textDefaultDescription);
        // Missing keys fall back to empty text, so a first visit shows blank fields that
        // isValidate rejects on the menu save.
        String strDefaultTitle = Root.getDefaultAppSharedPreferences(
                getActivity()).getString("DEFAULT_TITLE", "");

        String strDefaultDescription = Root.getDefaultAppSharedPreferences(
                getActivity()).getString("DEFAULT_DESCRIPTION", "");

        String strDefaultAssignTo = Root.getDefaultAppSharedPreferences(
                getActivity()).getString("DEFAULT_ASSIGNTO", "");
        // The defaults differ: the internal path starts as "true" and the single-image option as
        // "false" when nothing is stored.
        String strInternalPath = Root.getDefaultAppSharedPreferences(
                getActivity()).getString("INTERNAL_PATH", "true");

        String strAddSingleImage = Root.getDefaultAppSharedPreferences(
                getActivity()).getString("ADD_SINGLE_IMAGE", "false");

        // Start from the stored values so saving without toggling keeps them
        internalPath = strInternalPath;
        addSingleImage = strAddSingleImage;

        strLabelPlural = Root.getDefaultAppSharedPreferences(
                getActivity()).getString("GENEARL_LABEL_PLURAL", "Observations");
        textDefaultTitle
                .setText(strDefaultTitle);
        textDefaultDescription
                .setText(strDefaultDescription);
        textAssignTo.setText(strDefaultAssignTo);
        // Any stored text other than "true", ignoring case, unchecks the storage switch; for
        // example "TRUE" checks it and "yes" leaves it off.
        if (strInternalPath != null) {
            if (strInternalPath.equalsIgnoreCase("true")) {
                storageSwitch.setChecked(true);
            } else {
                storageSwitch.setChecked(false);
            }
        }
        if (strAddSingleImage != null) {
            // This is the opposite test: only "false", ignoring case, unchecks this switch, so a
            // stored "yes" turns it on.
            if (strAddSingleImage.equalsIgnoreCase("false")) {
                addSingleImageSwitch.setChecked(false);
            } else {
                addSingleImageSwitch.setChecked(true);
            }
        }

        // With the default label this reads "Want to add multiple images for Observations".
        textViewAddMultipleImg.setText("Want to add multiple images for " +
                strLabelPlural + "");


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.menu_add_default_value) {
            // isValidate returns true on failure, so saving goes ahead only when all three text
            // fields hold non-blank text. Otherwise the errors it set stay on the fields and the
            // screen stays open.
            if (!isValidate()) {
                SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(requireActivity()).edit();
                // This path writes the three text fields and the switch states.
                editor.putString("DEFAULT_TITLE", textDefaultTitle.getEditableText().toString());
                editor.putString("DEFAULT_DESCRIPTION", textDefaultDescription.getEditableText().toString());
                editor.putString("DEFAULT_ASSIGNTO", textAssignTo.getEditableText().toString());
                editor.putString("INTERNAL_PATH", internalPath);
                editor.putString("ADD_SINGLE_IMAGE", addSingleImage);
                // Set on every save, whether or not any value changed.
                editor.putBoolean("is_setting_edited", true);
                editor.apply();
                editor.commit();
                // Pops only when the back stack has an entry; with none, the fragment stays in
                // place after saving.
                if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                    requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }

            // The save item is consumed whether or not validation passed.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Returns true when any required field is empty
    private boolean isValidate() {
        // Every field is checked, not just the first one that fails, so all errors show at once,
        // and a field that passes has its old error cleared. Text made only of whitespace counts
        // as empty.
        boolean iscancel = false;
        if (TextUtils.isEmpty(textDefaultTitle.getEditableText().toString().trim())) {
            textDefaultTitle.setError("Please enter Issue Title");
            iscancel = true;
        } else
            textDefaultTitle.setError(null);
        if (TextUtils.isEmpty(textDefaultDescription.getEditableText().toString().trim())) {
            textDefaultDescription.setError("Please enter description of Issue");
            iscancel = true;
        } else
            textDefaultDescription.setError(null);
        if (TextUtils.isEmpty(textAssignTo.getEditableText().toString().trim())) {
            textAssignTo.setError("Please Assign Someone");
            iscancel = true;
        } else
            textAssignTo.setError(null);
        return iscancel;
    }


    @Override
    public void onClick(View v) {

        // These are separate ifs, not else-ifs, but each compares against a different view, so at
        // most one branch runs per click.
        if (v == storageSwitch) {

            if (storageSwitch.isChecked()) {
                internalPath = "true";
            } else {
                internalPath = "false";
            }
            LogUtil.printLog(TAG, "internal path " + internalPath);
        }
        if (v == addSingleImageSwitch) {

            if (addSingleImageSwitch.isChecked()) {
                addSingleImage = "true";
            } else {
                addSingleImage = "false";
            }
            LogUtil.printLog(TAG, "add single image " + addSingleImage);
        }

        // Writes the same keys as the menu path but without calling isValidate, so blank fields
        // are stored as empty strings.
        if (v == llAddSettingDefultVal) {

            Util.hideKeyBoard(requireActivity());
            SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(requireActivity()).edit();
            editor.putString("DEFAULT_TITLE", textDefaultTitle.getEditableText().toString());
            editor.putString("DEFAULT_DESCRIPTION", textDefaultDescription.getEditableText().toString());
            editor.putString("DEFAULT_ASSIGNTO", textAssignTo.getEditableText().toString());
            editor.putString("INTERNAL_PATH", internalPath);
            editor.putString("ADD_SINGLE_IMAGE", addSingleImage);

            editor.putBoolean("is_setting_edited", true);
            editor.apply();
            editor.commit();
            Toast.makeText(requireActivity(), "" + getString(R.string.successfully_inserted), Toast.LENGTH_SHORT).show();
            Util.hideKeyBoard(requireActivity());
            if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            LogUtil.printLog(TAG, "" + textAssignTo.getEditableText().toString());
        }

        // Leaves without writing anything, so unsaved text edits and switch changes are dropped.
        if (v == ll_BackSettingDefaultVal) {
            Util.hideKeyBoard(requireActivity());
            if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0)
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
        }
    }

}
