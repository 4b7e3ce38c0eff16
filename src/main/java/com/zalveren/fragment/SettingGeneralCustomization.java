/*
 * Lets the user rename the issue labels and report headings and pick a date format, and stores
 * them in the app's default shared preferences. onActivityCreated reads each key, shows it in the
 * text fields and moves the spinner to the matching format. onItemSelected turns the chosen label
 * into a date pattern held in selectDate and records the saved pattern under OLD_DATE_FORMAT. The
 * Save click validates four fields and writes everything plus is_setting_edited. It then pushes
 * the new plural label into the main activity tab and an open FragmentIssue, raises three static
 * change flags and pops the back stack. The Back click only hides the keyboard and pops the back
 * stack.
 */
package com.zalveren.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalveren.R;
import com.zalveren.activity.MainActivity;
import com.zalveren.app.Root;
import com.zalveren.util.LogUtil;
import com.zalveren.util.Util;
import com.google.android.material.textfield.TextInputEditText;

import java.util.List;

/**
 * The class is its own spinner listener, so onItemSelected and onNothingSelected receive the date
 * format spinner's events.
 */
public class SettingGeneralCustomization extends BaseFragment implements AdapterView.OnItemSelectedListener {


    private static final String TAG = SettingGeneralCustomization.class.getSimpleName();
    /**
     * Both this and mActivity are set in onAttach from the same host; mActivity is a cast of the
     * context, so the host must be an Activity, and Save further casts it to MainActivity.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Root of the inflated layout; every later findViewById lookup goes through it, so it must be
     * set in onCreateView before onActivityCreated runs.
     */
    View view;
    @BindView(R.id.ll_AddGenSetting)
    LinearLayout llAddGenSetting;
    @BindView(R.id.ll_BackGenSetting)
    LinearLayout ll_BackGenSetting;
    /**
     * Pattern chosen in the spinner, in the form written to GENERAL_DATEFORMAT (capital M for
     * month); it stays empty until onItemSelected runs, and Save stores whatever it holds.
     */
    String selectDate = "";
    @BindView(R.id.textPunch)
    TextInputEditText textPunch;
    @BindView(R.id.textPunchPlural)
    TextInputEditText textPunchPlural;
    @BindView(R.id.textPreparedFor)
    TextInputEditText textPreparedFor;
    @BindView(R.id.textAssignTo)
    TextInputEditText textAssignTo;
    @BindView(R.id.textDateRaised)
    TextInputEditText textDateRaised;
    @BindView(R.id.textDueDate)
    TextInputEditText textDueDate;
    /**
     * Copies of the stored texts read in onActivityCreated; Save takes its values from the text
     * fields, not from these.
     */
    private String strLabel, strLabelPlural, strPreparedFor, strAssignTo, strDateRaised, strDueDate;

    /**
     * Process-wide flags set to true after a successful Save so other screens can tell the general
     * settings changed; nothing in this class clears them.
     */
    public static boolean settingChangeProjectList = false, settingChangeIssueList = false, settingChangeReport = false;
    /**
     * Spinner labels in spinner order. The text before the double space is the key onItemSelected
     * matches, and the whole string must match exactly for aa.getPosition in onActivityCreated, so
     * changing a label means changing both places.
     */
    String[] date = new String[]{"dd-mm-yyyy  eg.(15-04-2018)", "mm-dd-yyyy  eg.(04-15-2018)", "yyyy-mm-dd  eg.(2018-04-15)",
            "dd-mmm-yyyy  eg.(15-Apr-2018)", "mmm-dd-yyyy  eg.(Apr-15-2018)", "yyyy-mmm-dd  eg.(2018-Apr-15)"
    };

    public SettingGeneralCustomization() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Lets this fragment take part in the options menu, so onPrepareOptionsMenu runs and hides
        // the keyboard.
        setHasOptionsMenu(true);

        // Inflates and binds only when a container is supplied.
        if (container != null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.setting_general_customization_fragment, container, false);
            ButterKnife.bind(this, view);
            Util.hideSoftKeyBoard(getActivity(), view);
        }

        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Util.hideSoftKeyBoard(mActivity);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looks the fields up again from the inflated view, giving the same views the binding
        // already assigned.
        textPunch = view.findViewById(R.id.textPunch);
        textPunchPlural = view.findViewById(R.id.textPunchPlural);
        textPreparedFor = view.findViewById(R.id.textPreparedFor);
        textAssignTo = view.findViewById(R.id.textAssignTo);
        textDateRaised = view.findViewById(R.id.textDateRaised);
        textDueDate = view.findViewById(R.id.textDueDate);
        // The spinner is not a bound field, so it is found here and given this fragment as its
        // listener before the adapter is attached.
        Spinner spinner = view.findViewById(R.id.spinner1);
        spinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> aa = new ArrayAdapter<String>(mActivity, android.R.layout.simple_spinner_item, date);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(aa);

        // These defaults apply only when a key has never been written; the label keys are spelled
        // GENEARL_ here and in Save, so the spellings must stay in step.
        strLabel = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENEARL_LABEL", "Snag");
        strLabelPlural = Root.getDefaultAppSharedPreferences(getActivity())
                .getString("GENEARL_LABEL_PLURAL", "Snags");
        strPreparedFor = Root.getDefaultAppSharedPreferences(getActivity())
                .getString("GENERAL_PREPAREDFOR", "Prepared For");
        strAssignTo = Root.getDefaultAppSharedPreferences(getActivity())
                .getString("GENERAL_ASSIGNTO", "Assign To");
        strDateRaised = Root.getDefaultAppSharedPreferences(getActivity())
                .getString("GENERAL_DATERAISED", "Raised Date");
        strDueDate = Root.getDefaultAppSharedPreferences(getActivity())
                .getString("GENERAL_DUEDATE", "Due Date");
        String dateFormat = Root.getDefaultAppSharedPreferences(getActivity())
                .getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
        // Maps the stored pattern back to its spinner label, ignoring case; a stored
        // "MMM-dd-yyyy", for example, selects index 4. A value that matches none of the six, such
        // as an empty one, leaves the spinner at index 0. The spinner later reports its selection
        // to onItemSelected, which sets selectDate and rewrites OLD_DATE_FORMAT even without a
        // user change.
        if (dateFormat != null) {
            if (dateFormat.equalsIgnoreCase("dd-MM-yyyy")) {
                spinner.setSelection(aa.getPosition("dd-mm-yyyy  eg.(15-04-2018)"));
            } else if (dateFormat.equalsIgnoreCase("MM-dd-yyyy")) {
                spinner.setSelection(aa.getPosition("mm-dd-yyyy  eg.(04-15-2018)"));
            } else if (dateFormat.equalsIgnoreCase("yyyy-MM-dd")) {
                spinner.setSelection(aa.getPosition("yyyy-mm-dd  eg.(2018-04-15)"));
            } else if (dateFormat.equalsIgnoreCase("dd-MMM-yyyy")) {
                spinner.setSelection(aa.getPosition("dd-mmm-yyyy  eg.(15-Apr-2018)"));
            } else if (dateFormat.equalsIgnoreCase("MMM-dd-yyyy")) {
                spinner.setSelection(aa.getPosition("mmm-dd-yyyy  eg.(Apr-15-2018)"));
            } else if (dateFormat.equalsIgnoreCase("yyyy-MMM-dd")) {
                spinner.setSelection(aa.getPosition("yyyy-mmm-dd  eg.(2018-Apr-15)"));
            }
        }


        // An empty stored value falls back to these texts, because Save writes the fields
        // untrimmed and checks only some of them. A missing key gets the getString defaults above instead, so
        // both "Snag" and "Observation" are possible starting labels.
        if (strLabel.equals("")) {
            textPunch.setText("Observation");
        } else {
            textPunch.setText(strLabel);
        }
        if (strLabelPlural.equals("")) {
            textPunchPlural.setText("Observations");
        } else {
            textPunchPlural.setText(strLabelPlural);
        }
        if (strPreparedFor.equals("")) {
            textPreparedFor.setText("Prepared For");
        } else {
            textPreparedFor.setText(strPreparedFor);
        }
        if (strAssignTo.equals("")) {
            textAssignTo.setText("Assign To");
        } else {
            textAssignTo.setText(strAssignTo);
        }
        if (strDateRaised.equals("")) {
            textDateRaised.setText("Raised Date");
        } else {
            textDateRaised.setText(strDateRaised);
        }
        if (strDueDate.equals("")) {
            textDueDate.setText("Due Date");
        } else {
            textDueDate.setText(strDueDate);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The add item is consumed with no further action; saving is handled by the
        // ll_AddGenSetting click instead.
        if (id == R.id.menu_add_gen_cus) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void applyGenralSetting() {
        strLabel = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENEARL_LABEL", "Observation");
        strLabelPlural = Root.getDefaultAppSharedPreferences(getActivity())
                .getString("GENEARL_LABEL_PLURAL", "Observations");
        strPreparedFor = Root.getDefaultAppSharedPreferences(getActivity())
                .getString("GENERAL_PREPAREDFOR", "Prepared For");
        strAssignTo = Root.getDefaultAppSharedPreferences(getActivity())
                .getString("GENERAL_ASSIGNTO", "Assign To");
        strDateRaised = Root.getDefaultAppSharedPreferences(getActivity())
                .getString("GENERAL_DATERAISED", "Raised Date");
        strDueDate = Root.getDefaultAppSharedPreferences(getActivity())
                .getString("GENERAL_DUEDATE", "Due Date");
        Root.getDefaultAppSharedPreferences(getActivity())
                .getString("GENERAL_DATEFORMAT", "dd/mm/yyyy");

    }

    /**
     * Returns true when any of the label, plural, prepared-for or assign-to fields is blank after
     * trimming, so the caller stops on true. Each blank field gets an error message and each
     * filled one has its error cleared; the two date heading fields are not checked.
     */
    private boolean isValidate() {
        boolean error = false;

        if (!TextUtils.isEmpty(textPunch.getEditableText().toString().trim())) {
            textPunch.setError(null);
        } else {
            error = true;
            textPunch.setError("Please enter Issue Title");
        }

        if (!TextUtils.isEmpty(textPunchPlural.getEditableText().toString().trim())) {
            textPunchPlural.setError(null);
        } else {
            error = true;
            textPunchPlural.setError("Please enter Issue Title");
        }

        if (!TextUtils.isEmpty(textPreparedFor.getEditableText().toString().trim())) {
            textPreparedFor.setError(null);
        } else {
            error = true;
            textPreparedFor.setError("Prepared For");
        }

        if (!TextUtils.isEmpty(textAssignTo.getEditableText().toString().trim())) {
            textAssignTo.setError(null);
        } else {
            error = true;
            textAssignTo.setError("Please Assign Someone");
        }

        return error;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
        // Recovers the key from the label: splitting "dd-mmm-yyyy  eg.(15-Apr-2018)" on two spaces
        // gives "dd-mmm-yyyy", which the branches below turn into "dd-MMM-yyyy".
        String date1 = date[position];
        date1 = date1.split(" {2}")[0];
        LogUtil.printLog(TAG, "selected" + date[position] + " " + date1);
        // Each choice keeps the currently saved format as the old one before the new one is applied
        if (date1.equalsIgnoreCase("dd-mm-yyyy")) {
            selectDate = "dd-MM-yyyy";

            // Reads the currently saved pattern, defaulting to "dd-MM-yyyy"; only OLD_DATE_FORMAT
            // is written here, and GENERAL_DATEFORMAT changes only on Save.
            String oldDateFormat = Root.getDefaultAppSharedPreferences(getActivity())
                    .getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            editor.putString("OLD_DATE_FORMAT", oldDateFormat);
            editor.apply();
        }
        // The branches are separate ifs, but at most one can match because the six keys differ.
        if (date1.equalsIgnoreCase("mm-dd-yyyy")) {
            selectDate = "MM-dd-yyyy";

            String oldDateFormat = Root.getDefaultAppSharedPreferences(getActivity())
                    .getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            editor.putString("OLD_DATE_FORMAT", oldDateFormat);
            editor.apply();
        }
        if (date1.equalsIgnoreCase("yyyy-mm-dd")) {

            selectDate = "yyyy-MM-dd";

            String oldDateFormat = Root.getDefaultAppSharedPreferences(getActivity())
                    .getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            editor.putString("OLD_DATE_FORMAT", oldDateFormat);
            editor.apply();
        }


        if (date1.equalsIgnoreCase("dd-mmm-yyyy")) {
            selectDate = "dd-MMM-yyyy";

            String oldDateFormat = Root.getDefaultAppSharedPreferences(getActivity())
                    .getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            editor.putString("OLD_DATE_FORMAT", oldDateFormat);
            editor.apply();
        }
        if (date1.equalsIgnoreCase("mmm-dd-yyyy")) {
            selectDate = "MMM-dd-yyyy";
            String oldDateFormat = Root.getDefaultAppSharedPreferences(getActivity())
                    .getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            editor.putString("OLD_DATE_FORMAT", oldDateFormat);
            editor.apply();
        }
        if (date1.equalsIgnoreCase("yyyy-mmm-dd")) {

            selectDate = "yyyy-MMM-dd";

            String oldDateFormat = Root.getDefaultAppSharedPreferences(getActivity())
                    .getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
            SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            editor.putString("OLD_DATE_FORMAT", oldDateFormat);
            editor.apply();
            editor.commit();
        }
    }

    /**
     * When the selection is cleared, selectDate keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    /**
     * Bound to both layouts through the binding class, which forwards their clicks here; any
     * exception is printed, and the remaining steps of that click are skipped.
     */
    @OnClick({R.id.ll_BackGenSetting, R.id.ll_AddGenSetting})
    public void onClick(View view) {
        try {
            switch (view.getId()) {

                case R.id.ll_BackGenSetting:
                    Util.hideSoftKeyBoard(mActivity);
                    // Pops only when the back stack has an entry, so with an empty stack the click
                    // does nothing beyond hiding the keyboard.
                    if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        requireActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                    break;

                case R.id.ll_AddGenSetting:

                    Util.hideKeyBoard(mActivity);
                    // isValidate returns true on a blank field; the errors stay shown and nothing
                    // is saved.
                    if (isValidate()) {
                        break;
                    }

                    // Values are stored as typed and untrimmed, so "  Defect " keeps its spaces.
                    // The date headings may be saved empty, and onActivityCreated then shows its
                    // fallback texts for them.
                    SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
                    editor.putString("GENEARL_LABEL", textPunch.getEditableText().toString());
                    editor.putString("GENEARL_LABEL_PLURAL", textPunchPlural.getEditableText().toString());
                    editor.putString("GENERAL_PREPAREDFOR", textPreparedFor.getEditableText().toString());
                    editor.putString("GENERAL_ASSIGNTO", textAssignTo.getEditableText().toString());
                    editor.putString("GENERAL_DATERAISED", textDateRaised.getEditableText().toString());
                    editor.putString("GENERAL_DUEDATE", textDueDate.getEditableText().toString());
                    // selectDate holds the last spinner choice, such as "yyyy-MM-dd", which
                    // onActivityCreated maps back to index 2 the next time the screen opens.
                    editor.putString("GENERAL_DATEFORMAT", selectDate);
                    // The manage status screen sets the same key when it adds a status.
                    editor.putBoolean("is_setting_edited", true);
                    editor.apply();
                    editor.commit();
                    ((MainActivity) mActivity).tabTwo.setText(textPunchPlural.getEditableText().toString());

                    // Change inside issue list
                    List<Fragment> getFragmentList = requireActivity().getSupportFragmentManager().getFragments();
                    // Searches the added fragments, except the last one in the list, for the first
                    // FragmentIssue and retitles it with the new plural label; if none is found,
                    // no title changes.
                    for (int i = 0; i < getFragmentList.size() - 1; i++) {
                        Fragment fragment = getFragmentList.get(i);
                        if (fragment != null) {
                            if (fragment instanceof FragmentIssue) {
                                ((FragmentIssue) fragment).mTextViewIssueListTitle
                                        .setText(textPunchPlural.getEditableText().toString());
                                break;
                            }
                        }
                    }


                    // Reached only after validation passes and the steps above succeed; an
                    // exception in those steps leaves the flags unchanged.
                    SettingGeneralCustomization.settingChangeProjectList = true;
                    settingChangeIssueList = true;
                    settingChangeReport = true;
                    Util.hideSoftKeyBoard(mActivity);
                    if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        requireActivity().getSupportFragmentManager().popBackStackImmediate();
                    }
                    break;
            }

        } catch (Exception e) {
            // Failures are only printed, and no message is shown to the user.
            e.printStackTrace();
        }
    }


}
