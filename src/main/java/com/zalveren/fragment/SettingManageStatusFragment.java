/*
 * Lists the issue statuses held in the local database and lets the user add one through a dialog.
 * initAdapter fills the list from LocalDatabase when the activity is created. The floating button
 * opens the dialog, whose Save inserts the typed status, reloads the full list into a new adapter,
 * refreshes the status spinners of an open AddNewIssueFragment and EditIssue, and sets
 * is_setting_edited. The back layout pops the back stack, and the unbinder kept in onCreateView is
 * released in onDestroyView along with the view.
 */
package com.zalveren.fragment;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zalveren.R;
import com.zalveren.adapter.ManageStatusAdapter;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.ManageStatus;
import com.zalveren.util.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class SettingManageStatusFragment extends BaseFragment implements View.OnClickListener {
    View view;
    /**
     * Dialog controls, found again each time the dialog opens; they always refer to the most
     * recent dialog.
     */
    Button cancel, save;
    TextInputEditText textManageStatus;
    TextView errorStatusName;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.manageStatus)
    FloatingActionButton manageStatus;
    /**
     * manageStatusList carries only the new status for insertion, while manageStatusNewList is the
     * full list read back from the database and shown.
     */
    List<ManageStatus> manageStatusList, manageStatusNewList;
    ManageStatusAdapter manageStatusAdapter;
    @BindView(R.id.ll_BackSettingManageTag)
    LinearLayout llBackSettingManageTag;
    /**
     * Text of the last status saved from the dialog, kept untrimmed.
     */
    private String strStatusSave;
    private Unbinder unbinder;

    public SettingManageStatusFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (container != null) {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.settings_manage_status_fragment, container, false);
            // Keeps the Unbinder so onDestroyView can clear the bound fields.
            unbinder = ButterKnife.bind(this, view);
            Util.hideSoftKeyBoard(requireActivity(), view);
            // The back layout is wired by hand to this fragment's onClick rather than through a
            // binding method.
            llBackSettingManageTag.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because the view, and so the unbinder, is only created when a container was
        // given.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        view = null;
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Util.hideSoftKeyBoard(requireActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initAdapter();

        listView.setOnItemClickListener((parent, view, position, id) -> {
        });
        // Each tap builds a new dialog, and its Save and Cancel handlers close over that dialog.
        manageStatus.setOnClickListener(v -> {
            final Dialog dialog = new Dialog(requireActivity());
            dialog.setContentView(R.layout.manage_status_dialog);
            dialog.setTitle("Title...");

            save = dialog.findViewById(R.id.save);
            cancel = dialog.findViewById(R.id.cancel);
            textManageStatus = dialog.findViewById(R.id.textManageStatus);
            errorStatusName = dialog.findViewById(R.id.errorStatusName);

            save.setOnClickListener(v1 -> {
                Util.hideKeyBoard(requireActivity());
                strStatusSave = textManageStatus.getEditableText().toString();
                // Only an empty string is refused; whitespace-only text passes because it is not
                // trimmed.
                if (!strStatusSave.isEmpty()) {
                    manageStatusList = new ArrayList<>();
                    manageStatusList.add(new ManageStatus(strStatusSave));
                    // Inserts the single new status, then re-reads every status so the list shows
                    // what the database now returns rather than a locally appended copy.
                    LocalDatabase.getInstance().addStatusInfo((ArrayList<ManageStatus>) manageStatusList);
                    manageStatusNewList = LocalDatabase.getInstance().getStatus();
                    manageStatusAdapter = new ManageStatusAdapter(requireActivity(), R.layout.manage_status_adapter, manageStatusNewList);
                    listView.setAdapter(manageStatusAdapter);
                    manageStatusAdapter.notifyDataSetChanged();
                    dialog.dismiss();

                    // Runs after the list refresh; each lookup does nothing when its screen is not
                    // among the added fragments.
                    updateAddNewIssueStatusList();
                    updateEditIssueStatusList();

                    SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(requireActivity()).edit();
                    editor.putBoolean("is_setting_edited", true);
                    editor.apply();

                } else {
                    // The dialog stays open so the user can type a name.
                    errorStatusName.setText(R.string.enter_text);
                }

            });
            cancel.setOnClickListener(v12 -> {
                Util.hideKeyBoard(requireActivity());
                dialog.dismiss();
            });

            dialog.show();
        });

    }

    /**
     * Asks the first AddNewIssueFragment among the added fragments, excluding the last one in the
     * list, to rebuild its issue type spinner, then stops searching.
     */
    public void updateAddNewIssueStatusList() {
        List<Fragment> getFragmentList = requireActivity().getSupportFragmentManager().getFragments();
        for (int i = 0; i < getFragmentList.size() - 1; i++) {
            Fragment fragment = getFragmentList.get(i);
            if (fragment != null) {
                if (fragment instanceof AddNewIssueFragment) {
                    ((AddNewIssueFragment) fragment).updateItemInIssueTypeSpinner();
                    break;
                }
            }
        }
    }

    /**
     * Runs the same search for an EditIssue and calls its spinner setter.
     */
    public void updateEditIssueStatusList() {
        List<Fragment> getFragmentList = requireActivity().getSupportFragmentManager().getFragments();
        for (int i = 0; i < getFragmentList.size() - 1; i++) {
            Fragment fragment = getFragmentList.get(i);
            if (fragment != null) {
                if (fragment instanceof EditIssue) {
                    ((EditIssue) fragment).setItemInIssueTypeSpinner();
                    break;
                }
            }
        }
    }

    /**
     * Looks up the list and button again from the view and shows every status LocalDatabase
     * returns; manageStatusList starts empty here.
     */
    private void initAdapter() {
        manageStatusList = new ArrayList<>();
        listView = view.findViewById(R.id.listView);
        manageStatus = view.findViewById(R.id.manageStatus);
        manageStatusNewList = LocalDatabase.getInstance().getStatus();
        manageStatusAdapter = new ManageStatusAdapter(requireActivity(), R.layout.manage_status_adapter, manageStatusNewList);
        listView.setAdapter(manageStatusAdapter);
        manageStatusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Only the back layout is handled here; with an empty back stack the click just hides the
        // keyboard.
        if (view == llBackSettingManageTag) {
            Util.hideKeyBoard(requireActivity());
            if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }

    }
}
