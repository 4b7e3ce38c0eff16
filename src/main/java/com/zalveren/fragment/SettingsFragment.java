/*
 * Shows a settings screen as an expandable list with two groups, "App Settings" and "Support",
 * opens a sub-screen or runs an action when a child row is tapped, and pushes locally stored
 * settings to the server. onCreateView inflates and binds the layout into mView, and
 * onActivityCreated then builds the list from it, so that order is required. Each time the options
 * menu is prepared and the "is_setting_edited" preference is true, the fragment gathers wording,
 * report and default-value preferences plus tag and status names from the local database. It sends
 * them in one request and clears the flag only when the server answers with status "200".
 */
package com.zalveren.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.R;
import com.zalveren.activity.LoginActivity;
import com.zalveren.activity.MainActivity;
import com.zalveren.adapter.ExpandableListAdapter;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.ManageStatus;
import com.zalveren.model.ManageTag;
import com.zalveren.model.Response;
import com.zalveren.model.Setting;
import com.zalveren.model.setting_models.DefaultValues;
import com.zalveren.model.setting_models.GeneralWording;
import com.zalveren.model.setting_models.ReportConfig;
import com.zalveren.model.setting_models.SyncSettingRequest;
import com.zalveren.util.UserPreferences;
import com.zalveren.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class SettingsFragment extends BaseFragment {

    /**
     * Assigned by the generated binding class when ButterKnife.bind runs in onCreateView; the
     * layout must contain both ids or binding throws.
     */
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.supportlistView)
    ListView mSupportListView;

    /**
     * Not bound by ButterKnife; it is looked up in initAdapter, so it is null until
     * onActivityCreated has run.
     */
    private ExpandableListView mExpListView;
    private List<String> mListDataHeader;
    /**
     * Keyed by the header strings in mListDataHeader, so the two headers must stay distinct or the
     * second put would replace the first group's children.
     */
    private HashMap<String, List<Setting>> mListDataChild;
    /**
     * Root of the inflated layout, kept so initAdapter can find the expandable list after
     * onCreateView returns; stays null when no container was passed.
     */
    private View mView;
    /**
     * Held in a field because the dialog's button listeners are created before the dialog itself
     * and need it later to dismiss it.
     */
    private AlertDialog alert;

    //------------------------------------
    // Override Methods
    //------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registers for menu callbacks; without it onPrepareOptionsMenu would not run, and neither
        // would the settings sync started there.
        setHasOptionsMenu(true);
        if (container != null) {
            mView = LayoutInflater.from(container.getContext()).inflate(R.layout.settings, container, false);
            ButterKnife.bind(this, mView);
            Util.hideSoftKeyBoard(requireActivity(), mView);

        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must precede expandGroup, because the groups exist only once the adapter is set;
        // expanding 0 and 1 relies on prepareListData adding exactly two headers.
        initAdapter();
        mExpListView.expandGroup(0);
        mExpListView.expandGroup(1);
        // Child positions match the order of rows added in prepareListData, so reordering that
        // list requires updating both switches here.
        mExpListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            if (groupPosition == 0) {
                switch (childPosition) {

                    // Each sub-screen is added into R.id.root_fragment_setting with a back-stack
                    // entry under its tag, so Back returns to this list.
                    case 0:
                        SettingGeneralCustomization settingGeneralCustomization = new SettingGeneralCustomization();
                        Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(), R.id.root_fragment_setting, settingGeneralCustomization, "add_setting_genearl_customization");
                        break;
                    case 1:
                        SettingConfiguartionFragment settingConfiguartionFragment = new SettingConfiguartionFragment();
                        Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(), R.id.root_fragment_setting, settingConfiguartionFragment, "add_setting_configuration");
                        break;
                    case 2:
                        SettingReportFragment settingReportFragment = new SettingReportFragment();
                        Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(), R.id.root_fragment_setting, settingReportFragment, "add_setting_report_configuration");
                        break;

                    case 3:
                        SettingDefaultValueFragment settingDefaultValueFragment = new SettingDefaultValueFragment();
                        Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(), R.id.root_fragment_setting, settingDefaultValueFragment, "add_setting_default_values");
                        break;

                    case 4:
                        SettingManageTagFragment settingManageTagFragment = new SettingManageTagFragment();
                        Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(), R.id.root_fragment_setting, settingManageTagFragment, "add_setting_manage_tag");
                        break;
                    case 5:
                        SettingManageStatusFragment settingManageStatusFragment = new SettingManageStatusFragment();
                        Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(), R.id.root_fragment_setting, settingManageStatusFragment, "add_setting_manage_status");
                        break;
                    case 6:
                        ZipFileFragment zipFileFragment = new ZipFileFragment();
                        Util.addFragmentScreenWithBackState(requireActivity().getSupportFragmentManager(), R.id.root_fragment_setting, zipFileFragment, "project_zip");
                    default:
                        break;
                }

            } else {
                // Group 1 is the support group: rate, contact by mail, logout.
                switch (childPosition) {
                    case 0:
                        rateApp();
                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // An ACTION_VIEW mailto intent lets any mail app handle it; when none is
                        // installed startActivity throws ActivityNotFoundException and a toast is
                        // shown instead.
                        intent.setData(Uri.parse("mailto: support@mail.example"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Util.showToastMessage(requireActivity(), getString(R.string.no_mail_app));
                        }
                        break;
                    case 2:
                        showDialog();
                        break;
                    default:
                        break;

                }

            }

            // Returning false reports the click as not consumed, so the list view's default
            // child-click handling still runs.
            return false;

        });
    }

    /**
     * Builds a custom logout confirmation dialog from R.layout.logout_dialogue; confirming
     * restarts at the login screen, declining only closes the dialog.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LinearLayout linearLayout = requireActivity().findViewById(R.id.popup);
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.logout_dialogue, linearLayout);
        builder.setView(view);
        final Button yesButton = view.findViewById(R.id.buttonYesYes);
        final Button noButton = view.findViewById(R.id.buttonNoNo);
        // Starting LoginActivity and then finishing the host activity means Back from the login
        // screen does not return to this one.
        yesButton.setOnClickListener(v -> {

            Intent intent = new Intent();
            intent.setClass(requireActivity(), LoginActivity.class);
            requireActivity().startActivity(intent);
            requireActivity().finish();
            alert.dismiss();
        });
        noButton.setOnClickListener(v -> alert.dismiss());
        // The dialog is created after the listeners are attached; they only fire after show(), by
        // which point alert is already assigned.
        alert = builder.create();
        alert.show();
    }

    /**
     * Opens this app's store page: first through the market: scheme for an installed store app,
     * then through a web URL in a browser if no app handles that scheme.
     */
    private void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + requireActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack; NEW_DOCUMENT with MULTIPLE_TASK
        // opens it in a separate task from this app.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + requireActivity().getPackageName())));
        }
    }

    /**
     * Order matters: the adapter receives the header list and child map by reference, so
     * prepareListData must fill them before the adapter is built.
     */
    private void initAdapter() {
        mExpListView = mView.findViewById(R.id.expandableListView);
        prepareListData();
        ExpandableListAdapter mAdapter = new ExpandableListAdapter(requireActivity(), mListDataHeader, mListDataChild);
        mExpListView.setAdapter(mAdapter);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Util.hideSoftKeyBoard(requireActivity());
        // Clears any menu items left by other screens so this screen shows none of its own.
        menu.clear();
        ((MainActivity) requireActivity()).setActionBarTitle("Settings");
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The default of true means a sync also runs when the flag has never been written. The
        // flag is reset only when the server accepts the settings.
        if (Root.getDefaultAppSharedPreferences(getActivity()).getBoolean("is_setting_edited", true)) {
            setUserSettingToServer();

        }
    }


    /**
     * Rebuilds the header list and child map from scratch on each call; the position of each row
     * here is what the click switches in onActivityCreated depend on.
     */
    private void prepareListData() {
        mListDataHeader = new ArrayList<>();
        mListDataChild = new HashMap<>();
        mListDataHeader.add("App Settings");
        mListDataHeader.add("Support");
        final List<Setting> settings_array = new ArrayList<>();
        settings_array.add(new Setting(R.drawable.customization, getString(R.string.General_Customization)));
        settings_array.add(new Setting(R.drawable.company_info, getString(R.string.Company_Info)));
        settings_array.add(new Setting(R.drawable.report_config, getString(R.string.Report_Config)));
        settings_array.add(new Setting(R.drawable.default_values, getString(R.string.Default_values)));
        settings_array.add(new Setting(R.drawable.tag, getString(R.string.Manage_Tag)));
        settings_array.add(new Setting(R.drawable.status, getString(R.string.Manage_Status)));
        settings_array.add(new Setting(R.drawable.zip_icon_light_gray, getString(R.string.project_zip)));
        final List<Setting> support_array = new ArrayList<>();
        support_array.add(new Setting(R.drawable.rate, "Rate Us"));
        support_array.add(new Setting(R.drawable.tell_us, "Feed Back/Support"));
        support_array.add(new Setting(R.drawable.ic_logout, "Logout"));

        mListDataChild.put(mListDataHeader.get(0), settings_array);
        mListDataChild.put(mListDataHeader.get(1), support_array);

    }

    /**
     * Collects the seven wording preferences into one object, using the literal defaults for keys
     * never written; with nothing stored, singular is "Snag", plural "Snags" and the date format
     * "dd-MM-yyyy".
     */
    private GeneralWording getGeneralWording() {
        GeneralWording generalWording = new GeneralWording();
        String generalLabel = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENEARL_LABEL", "Snag");
        String generalLabelPlural = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENEARL_LABEL_PLURAL", "Snags");
        String preparedFor = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_PREPAREDFOR", "Prepared For");
        String assignTo = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_ASSIGNTO", "Assign To");
        String raisedDate = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DATERAISED", "Raised Date");
        String dueDate = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DUEDATE", "Due Date");
        String dateFormate = Root.getDefaultAppSharedPreferences(getActivity()).getString("GENERAL_DATEFORMAT", "dd-MM-yyyy");
        generalWording.setSingular(generalLabel);
        generalWording.setPlural(generalLabelPlural);
        generalWording.setPreparedFor(preparedFor);
        generalWording.setAssignTo(assignTo);
        generalWording.setRaisedDate(raisedDate);
        generalWording.setDueDate(dueDate);
        generalWording.setDateFormate(dateFormate);
        return generalWording;

    }

    /**
     * Turns the stored "true"/"false" strings into 1/0 flags for the request, matching
     * case-insensitively; for example "TRUE" gives 1, while "false" or "" gives 0. Footer and
     * prepared-for text pass through as stored, defaulting to empty.
     */
    private ReportConfig getReportConfig() {
        ReportConfig reportConfig = new ReportConfig();
        String reportCoverPageString = Root.getDefaultAppSharedPreferences(getActivity()).getString("REPORT_COVERPAGE", "true");
        String reportPageNumberString = Root.getDefaultAppSharedPreferences(getActivity()).getString("REPORT_PAGENUMBER", "true");
        String reportFooter = Root.getDefaultAppSharedPreferences(getActivity()).getString("REPORT_FOOTER", "");
        String prepareFor = Root.getDefaultAppSharedPreferences(getActivity()).getString("PREPARE_FOR_VAL", "");
        int coverPage = 0;
        int pageNo = 0;
        // A null here means the key holds an explicit null rather than being absent, since an
        // absent key returns the default "true"; both the absent and null cases yield 1.
        if (reportCoverPageString != null) {
            if (reportCoverPageString.equalsIgnoreCase("true")) {
                coverPage = 1;
            } else coverPage = 0;
        } else {
            coverPage = 1;
        }

        if (reportPageNumberString != null) {
            if (reportPageNumberString.equalsIgnoreCase("true")) {
                pageNo = 1;
            } else pageNo = 0;
        } else pageNo = 1;
        reportConfig.setCoverPage(coverPage);
        reportConfig.setPageNo(pageNo);
        reportConfig.setFooterTxt(reportFooter);
        reportConfig.setPreparedFor(prepareFor);
        return reportConfig;

    }

    /**
     * Maps the storage and image preferences to 0/1 ints alongside three text defaults that fall
     * back to empty strings.
     */
    private DefaultValues getDefaultValues() {
        DefaultValues defaultValues = new DefaultValues();
        String defaultTitle = Root.getDefaultAppSharedPreferences(getActivity()).getString("DEFAULT_TITLE", "");
        String defaultDescription = Root.getDefaultAppSharedPreferences(getActivity()).getString("DEFAULT_DESCRIPTION", "");
        String defaultAssignTo = Root.getDefaultAppSharedPreferences(getActivity()).getString("DEFAULT_ASSIGNTO", "");
        String storage = Root.getDefaultAppSharedPreferences(getActivity()).getString("INTERNAL_PATH", "true");
        String multi_img = Root.getDefaultAppSharedPreferences(getActivity()).getString("ADD_SINGLE_IMAGE", "false");

        int internal_storage = 0;
        int multi_image = 0;

        // Storage is 1 only for "true" in any case: "TRUE" gives 1, while "false" or "no" gives 0.
        if (storage != null) {
            if (storage.equalsIgnoreCase("true")) {
                internal_storage = 1;
            } else internal_storage = 0;
        } else internal_storage = 1;

        // This test is inverted relative to storage: only "false" in any case gives 0 and every
        // other value gives 1, so "yes" or "" gives 1.
        if (multi_img != null) {
            if (multi_img.equalsIgnoreCase("false")) {
                multi_image = 0;
            } else {
                multi_image = 1;
            }
        } else multi_image = 0;
        defaultValues.setDefaultTitle(defaultTitle);
        defaultValues.setDefaultDescription(defaultDescription);
        defaultValues.setDefaultAssignTo(defaultAssignTo);
        defaultValues.setDefaultStorage(internal_storage);
        defaultValues.setDefaultMultiImage(multi_image);
        return defaultValues;

    }

    /**
     * Collects every part of the sync request, then hands it to syncUserSettings; the logged-in
     * user's id must be a decimal integer string, since Integer.parseInt throws otherwise.
     */
    private void setUserSettingToServer() {
        String user_id = UserPreferences.getLoginedUser().getData().getUId();
        GeneralWording generalWording = getGeneralWording();
        ReportConfig reportConfig = getReportConfig();
        DefaultValues defaultValues = getDefaultValues();
        List<ManageTag> manageTags = LocalDatabase.getInstance().getTag();
        List<String> tagList = new ArrayList<>();
        // A null or empty result leaves tagList empty, so the request carries an empty list, never
        // null; the same applies to statuses below.
        if (manageTags != null && manageTags.size() > 0) {
            for (int i = 0; i < manageTags.size(); i++) {
                tagList.add(manageTags.get(i).getName());
            }

        }
        List<ManageStatus> manageStatuses = LocalDatabase.getInstance().getStatus();
        List<String> statusList = new ArrayList<>();
        if (manageStatuses != null && manageStatuses.size() > 0) {
            for (int i = 0; i < manageStatuses.size(); i++) {
                statusList.add(manageStatuses.get(i).getName());
            }

        }
        SyncSettingRequest setting_request = new SyncSettingRequest();
        setting_request.setUserId(Integer.parseInt(user_id));
        setting_request.setGeneralWording(generalWording);
        setting_request.setReportConfig(reportConfig);
        setting_request.setDefaultValues(defaultValues);
        setting_request.setManageTags(tagList);
        setting_request.setManageStatus(statusList);
        syncUserSettings(setting_request);

    }

    /**
     * Posts the request asynchronously behind a progress dialog, which is dismissed on both the
     * response and the failure path.
     */
    private void syncUserSettings(SyncSettingRequest setting_request) {
        showProgressDialog();
        RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).syncSettings(setting_request).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                dismissProgressDialog();
                try {
                    if (response.body() != null) {
                        Response response1 = response.body();
                        // The server status is compared as a string; any status other than "200"
                        // leaves is_setting_edited true, so the sync is retried the next time the
                        // menu is prepared.
                        if (response1.getStatus().equals("200")) {
                            // success needs no message
                            SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(getActivity()).edit();
                            // apply() writes asynchronously; an immediate read in this process
                            // still sees false.
                            editor.putBoolean("is_setting_edited", false);
                            editor.apply();
                        } else if (response1.getStatus().equals("500")) {
                            showSnakeBar(response1.getMessage());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                dismissProgressDialog();
                // Called for transport failures such as no connection, not for HTTP error codes.
                // By then the user may have left the screen.
                if (isAdded()) {
                    Util.showToastMessage(requireActivity(), getString(R.string.msg_try_again_later));
                }
            }
        });
    }

}
