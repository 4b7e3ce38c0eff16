/*
 * Edits report settings: a cover-page switch, a page-number switch, a footer text and a 'prepared
 * for' text capped at 80 characters. onActivityCreated loads the four values from the default
 * shared preferences into the switches and text fields. Switch clicks only update the in-memory
 * strings reportCoverPage and reportPageNumber. The add row writes all four values and the
 * 'is_setting_edited' flag back and pops the back stack, while the back row pops without saving.
 * onAttach must run first, because the keyboard calls use the stored activity.
 */
package com.zalveren.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.R;
import com.zalveren.app.Root;
import com.zalveren.util.LogUtil;
import com.zalveren.util.Util;
import com.google.android.material.textfield.TextInputEditText;

public class SettingReportFragment extends BaseFragment implements View.OnClickListener {
    //view binding
    @BindView(R.id.coverPageSwitch)
    Switch coverPageSwitch;
    @BindView(R.id.pageNumberSwitch)
    Switch pageNumberSwitch;
    @BindView(R.id.textCopyWrite)
    TextInputEditText textCopyWrite;
    @BindView(R.id.textPreparedForVal)
    TextInputEditText textPreparedForVal;
    @BindView(R.id.ll_AddSettingReportConfig)
    LinearLayout ll_AddSettingReportConfig;
    @BindView(R.id.ll_BackSettingReportConfig)
    LinearLayout ll_BackSettingReportConfig;

    /**
     * Character counter for the prepared-for field; it is not bound by ButterKnife but is looked
     * up in onActivityCreated.
     */
    TextView textViewCountPrepareFor;

    private Context mContext;
    private Activity mActivity;
    View view;
    /**
     * Hold "true" or "false" as strings, matching how the flags are stored in preferences; they
     * stay empty until onActivityCreated reads the stored values.
     */
    String reportCoverPage = "", reportPageNumber = "";
    private static final String TAG = SettingReportFragment.class.getSimpleName();

    public SettingReportFragment() {
        //Default Constructor
    }

    /**
     * Keeps the context and casts it to Activity, so the fragment must be attached to an Activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Without a container, the layout is not inflated and the listeners are not set.
        if (container != null) {
            LayoutInflater lf = LayoutInflater.from(container.getContext());
            view = lf.inflate(R.layout.setting_report_fragment, container, false);
            ButterKnife.bind(this, view);

            Util.hideSoftKeyBoard(getActivity(), view);
            ll_AddSettingReportConfig.setOnClickListener(this);
            ll_BackSettingReportConfig.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_report, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Util.hideSoftKeyBoard(mActivity);
    }

    /**
     * Returning true marks the add-report item as handled, so it goes no further; other items fall
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_report) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        coverPageSwitch = view.findViewById(R.id.coverPageSwitch);
        pageNumberSwitch = view.findViewById(R.id.pageNumberSwitch);
        textCopyWrite = view.findViewById(R.id.textCopyWrite);
        textPreparedForVal = view.findViewById(R.id.textPreparedForVal);
        textViewCountPrepareFor = view.findViewById(R.id.textView_CountPrepareFor);
        // A missing switch key defaults to "true", so both switches start on when nothing has been
        // saved yet, while the two texts default to empty.
        String strCoverPage = Root.getDefaultAppSharedPreferences(getActivity()).getString("REPORT_COVERPAGE", "true");
        String strPageNumber = Root.getDefaultAppSharedPreferences(getActivity()).getString("REPORT_PAGENUMBER", "true");
        String textCopyWrite1 = Root.getDefaultAppSharedPreferences(getActivity()).getString("REPORT_FOOTER", "");
        String textPreparedFor = Root.getDefaultAppSharedPreferences(getActivity()).getString("PREPARE_FOR_VAL", "");
        textCopyWrite.setText(textCopyWrite1);
        textPreparedForVal.setText(textPreparedFor);

        LogUtil.printLog(TAG, "switch " + strCoverPage + " " + strPageNumber);
        // The comparison ignores case, so "TRUE" turns the switch on, while any other value, such
        // as "yes", turns it off and stores "false".
        if (strCoverPage != null) {
            if (strCoverPage.equalsIgnoreCase("true")) {
                coverPageSwitch.setChecked(true);
                reportCoverPage = "true";
            } else {
                coverPageSwitch.setChecked(false);
                reportCoverPage = "false";
            }
        }
        if (strPageNumber != null) {
            if (strPageNumber.equalsIgnoreCase("true")) {
                pageNumberSwitch.setChecked(true);
                reportPageNumber = "true";
            } else {
                pageNumberSwitch.setChecked(false);
                reportPageNumber = "false";
            }
        }
        // Click listeners, not check-change listeners, keep reportCoverPage and reportPageNumber
        // in step with the switches.
        coverPageSwitch.setOnClickListener(this);
        pageNumberSwitch.setOnClickListener(this);

        prepareForChCount(textPreparedForVal);
    }

    private void prepareForChCount(TextInputEditText textPreparedForVal) {
        // LengthFilter caps input at 80 characters; the watcher keeps the counter label showing
        // the current length.
        textPreparedForVal.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
        textPreparedForVal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                String count1 = String.valueOf(textPreparedForVal.length());
                LogUtil.printLog("count", "" + count1);
                textViewCountPrepareFor.setText(count1);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs after the text has changed, so the label now shows the new length; typing
                // the 80th character shows "80" and turns the counter red.
                String count1 = String.valueOf(textPreparedForVal.length());
                LogUtil.printLog("count", "" + count1);
                textViewCountPrepareFor.setText(count1);
                // Non-empty text is aligned top-left; an empty field is centred.
                if (s.length() > 0) {
                    textPreparedForVal.setGravity(Gravity.LEFT | Gravity.TOP);
                } else {
                    textPreparedForVal.setGravity(Gravity.CENTER);
                }
                if (Integer.parseInt(count1) == 80) {
                    textViewCountPrepareFor.setTextColor(Color.parseColor("#FF0000"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Switch clicks only change the in-memory strings; nothing is stored until the add row is
     * clicked.
     */
    @Override
    public void onClick(View view) {
        if (view == coverPageSwitch) {
            if (coverPageSwitch.isChecked()) {
                reportCoverPage = "true";
            } else {
                reportCoverPage = "false";
            }
        }
        if (view == pageNumberSwitch) {
            if (pageNumberSwitch.isChecked()) {
                reportPageNumber = "true";
            } else {
                reportPageNumber = "false";
            }
        }
        // Saves both switch strings and both texts under the same keys onActivityCreated reads,
        // then sets is_setting_edited and leaves the screen. apply queues the write in the
        // background, while commit writes synchronously.
        if (view == ll_AddSettingReportConfig) {
            Util.hideKeyBoard(mActivity);
            SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
            editor.putString("REPORT_COVERPAGE", reportCoverPage);
            editor.putString("REPORT_PAGENUMBER", reportPageNumber);
            editor.putString("REPORT_FOOTER", textCopyWrite.getEditableText().toString());
            editor.putString("PREPARE_FOR_VAL", textPreparedForVal.getEditableText().toString());
            editor.putBoolean("is_setting_edited", true);
            editor.apply();
            editor.commit();
            LogUtil.printLog("data", "on submit " + reportCoverPage + " " + reportPageNumber);
            Util.hideKeyBoard(mActivity);
            if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
        // Leaves without writing, so any switch and text changes made since the screen opened are
        // dropped.
        if (view == ll_BackSettingReportConfig) {
            Util.hideKeyBoard(requireActivity());
            if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }
}
