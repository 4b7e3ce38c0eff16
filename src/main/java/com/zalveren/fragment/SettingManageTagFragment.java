/*
 * Shows the stored tags in a list and lets the user add a new one through a dialog. On save, the
 * tag goes into LocalDatabase, the whole tag list is read back into a fresh adapter, any
 * AddNewIssueFragment and EditIssue found among the activity's fragments are told to reload their
 * category spinners, and an 'is_setting_edited' preference is set. onCreateView must inflate and
 * store the root view before onActivityCreated builds the adapter, because initAdapter reads from
 * that view. The back row pops the fragment back stack.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalveren.R;
import com.zalveren.adapter.ManageTagAdapter;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.ManageTag;
import com.zalveren.util.Util;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

public class SettingManageTagFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.manageTag)
    FloatingActionButton manageTag;
    @BindView(R.id.ll_BackSettingManageTag)
    LinearLayout llBackSettingManageTag;

    TextInputEditText textManageTag;
    List<ManageTag> manageTagList;
    /**
     * Tags as read back from LocalDatabase; this list backs the adapter shown in listView.
     */
    List<ManageTag> manageTagNewList;
    ManageTagAdapter manageTagAdapter;
    View view;
    Button save, cancel;
    private String strTagSave;

    public SettingManageTagFragment() {
        //Default Constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // With no container, nothing is inflated or bound and view is returned unchanged.
        if (container != null) {
            LayoutInflater lf = LayoutInflater.from(container.getContext());
            view = lf.inflate(R.layout.setting_manage_tag_fragment, container, false);
            ButterKnife.bind(this, view);

            Util.hideSoftKeyBoard(requireActivity(), view);
            llBackSettingManageTag.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        Util.hideSoftKeyBoard(requireActivity());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initAdapter();

        listView.setOnItemClickListener((parent, view, position, id) -> {

        });
        manageTag.setOnClickListener(view -> {

            final Dialog dialog = new Dialog(requireActivity());
            dialog.setContentView(R.layout.manage_tag_dialog);
            dialog.setTitle("Title...");

            save = dialog.findViewById(R.id.save);
            cancel = dialog.findViewById(R.id.cancel);
            textManageTag = dialog.findViewById(R.id.textManageTag);
            TextView errorTagName = dialog.findViewById(R.id.errorTagName);

            save.setOnClickListener(view1 -> {
                Util.hideKeyBoard(requireActivity());
                strTagSave = textManageTag.getEditableText().toString();
                // A tag made only of spaces is not empty and is saved as typed.
                if (!strTagSave.isEmpty()) {
                    // The database call takes an ArrayList, so the single new tag is wrapped in a
                    // one-element list.
                    manageTagList = new ArrayList<ManageTag>();
                    manageTagList.add(new ManageTag(strTagSave));
                    LocalDatabase.getInstance().addTagInfo((ArrayList<ManageTag>) manageTagList);
                    // Reading all tags back and building a new adapter shows the stored list,
                    // including the new tag, instead of changing the old adapter's data.
                    manageTagNewList = LocalDatabase.getInstance().getTag();
                    manageTagAdapter = new ManageTagAdapter(requireActivity(), R.layout.manage_tag_adapter, manageTagNewList);
                    listView.setAdapter(manageTagAdapter);
                    manageTagAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                    // Asks any AddNewIssueFragment and EditIssue found among the activity's
                    // fragments to reload their category spinners.
                    updateSpinnerAddNewIssue();
                    updateSpinnerEditIssue();
                    // apply writes the flag in the background; is_setting_edited marks that a
                    // setting was changed.
                    SharedPreferences.Editor editor = Root.getDefaultAppSharedPreferences(requireActivity()).edit();
                    editor.putBoolean("is_setting_edited", true);
                    editor.apply();

                } else {
                    // On empty input the dialog stays open and shows an error line instead.
                    errorTagName.setText(R.string.enter_text);
                }
            });
            // Cancel closes the dialog without saving anything.
            cancel.setOnClickListener(view12 -> {
                Util.hideKeyBoard(requireActivity());
                dialog.dismiss();
            });

            dialog.show();
        });
    }

    /**
     * Finds the first AddNewIssueFragment among the activity's fragments and reloads its category
     * spinner. The loop stops before the last entry, so the last fragment in the list is never
     * checked, and nothing happens when no match is found.
     */
    public void updateSpinnerAddNewIssue() {
        List<Fragment> fragmentList = requireActivity().getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragmentList.size() - 1; i++) {
            Fragment frag = fragmentList.get(i);
            if (frag != null && frag instanceof AddNewIssueFragment) {
                AddNewIssueFragment fragTo = (AddNewIssueFragment) frag;
                fragTo.updateItemInIssueCategoryTypeSpinner();
                break;
            }
        }
    }

    /**
     * Same search as updateSpinnerAddNewIssue, but for the first EditIssue fragment.
     */
    public void updateSpinnerEditIssue() {
        List<Fragment> fragmentList = requireActivity().getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragmentList.size() - 1; i++) {
            Fragment frag = fragmentList.get(i);
            if (frag != null && frag instanceof EditIssue) {
                EditIssue fragTo = (EditIssue) frag;
                fragTo.setItemInIssueCategoryTypeSpinner();
                break;
            }
        }
    }

    /**
     * Loads every tag from LocalDatabase into a new adapter on listView. It needs view from
     * onCreateView, because the list and the button are looked up again from it.
     */
    private void initAdapter() {
        manageTagList = new ArrayList<>();
        listView = view.findViewById(R.id.listView);
        manageTag = view.findViewById(R.id.manageTag);
        manageTagNewList = LocalDatabase.getInstance().getTag();
        manageTagAdapter = new ManageTagAdapter(requireActivity(), R.layout.manage_tag_adapter, manageTagNewList);
        listView.setAdapter(manageTagAdapter);
        manageTagAdapter.notifyDataSetChanged();
        // ManageTagAdapter.tagEdit is a static flag shared across instances. When it is set, the
        // add-issue spinner is refreshed once and the flag is cleared, so the next build does not
        // repeat the refresh.
        if (ManageTagAdapter.tagEdit) {
            List<Fragment> fragmentList = requireActivity().getSupportFragmentManager().getFragments();
            for (int i = 0; i < fragmentList.size() - 1; i++) {
                Fragment frag = fragmentList.get(i);
                if (frag != null && frag instanceof AddNewIssueFragment) {
                    AddNewIssueFragment fragTo = (AddNewIssueFragment) frag;
                    fragTo.updateItemInIssueCategoryTypeSpinner();
                    break;
                }
            }
            ManageTagAdapter.tagEdit = false;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == llBackSettingManageTag) {
            Util.hideKeyBoard(requireActivity());
            // Pops only when there is an entry; popBackStackImmediate carries out the pop before
            // returning instead of scheduling it.
            if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                requireActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }
}
