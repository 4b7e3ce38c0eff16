/*
 * Robolectric tests of MainActivity's project list. Projects, issues and an invitation are seeded
 * straight into local storage, then the activity is opened. The first test checks the pending
 * invitation and each row's code, formatted date, label, issue count, sync icon and image. The
 * second drives the toolbar search, checking that typing filters rows by name regardless of case
 * and that closing the search restores every project. The expected orders show the list puts the
 * most recently added project first.
 */
package com.zalveren.fragment;

import static com.zalveren.fragment.ProjectScreens.*;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.activity.MainActivity;
import com.zalveren.app.Root;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tall screen so that every row is laid out and can be read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ProjectListBrowseTest {

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void listShowsProjectRowsAndThePendingInvitation() throws Exception {
        TestApp.signedInUser("browse5@example.com", "Bria");
        // With MM-dd-yyyy the row date shows month first, as in 03-05-2024 below.
        Root.getDefaultAppSharedPreferences(Root.getAppContext()).edit().putString("GENERAL_DATEFORMAT", "MM-dd-yyyy").apply();
        int local = localProject("Harbour", "HB1", null, photo("harbour.jpg", 30));
        localIssue(local, "Rust", 1, 0);
        localIssue(local, "Gap", 2, 0);
        // Server id 150: Quay's issue is stored under that id. Quay shows no sync icon, while the
        // unsynced Harbour does.
        localProject("Quay", "QY2", "150", "projectImage");
        localIssue(150, "Crack", 1, 1);
        invitedProject("Pier", "160");

        MainActivity main = open();

        assertEquals("Pier", invitation(main));
        List<View> rows = rows(main);
        // The invitation Pier is shown apart from the rows and is not among the listed projects.
        assertEquals(Arrays.asList("Quay", "Harbour"), names(main));
        View quay = rows.get(0);
        View harbour = rows.get(1);
        assertEquals("QY2", text(quay, R.id.textView_ProjectId));
        assertEquals("03-05-2024", text(quay, R.id.textView_ProjectDate));
        assertEquals("Total Snags", text(quay, R.id.textViewLabelProjectListTotalIssue));
        assertEquals("1", text(quay, R.id.textView_TotalIssue));
        assertEquals(View.GONE, quay.findViewById(R.id.imageView_Sync).getVisibility());
        assertEquals("2", text(harbour, R.id.textView_TotalIssue));
        assertEquals(View.VISIBLE, harbour.findViewById(R.id.imageView_Sync).getVisibility());
        assertEquals(30, imageWidth(harbour.findViewById(R.id.imageView_ProjectImage)));
    }

    @Test
    public void searchFiltersByNameAndClosingRestoresTheList() throws Exception {
        TestApp.signedInUser("search5@example.com", "Sam");
        localProject("North Tower", "NT1", null, "projectImage");
        localProject("South Yard", "SY1", null, "projectImage");
        localProject("Northgate", "NG1", null, "projectImage");
        MainActivity main = open();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        MaterialSearchView search = main.findViewById(R.id.search_view);

        toolbar.getMenu().performIdentifierAction(R.id.action_search, 0);
        // The search view's first child holds the query field at index 0 and the close button at
        // index 1.
        EditText query = (EditText) ((ViewGroup) search.getChildAt(0)).getChildAt(0);
        // NORTH matches both North Tower and Northgate, so case is ignored; South Yard drops out.
        query.setText("NORTH");
        TestApp.waitUntil(() -> true);
        assertEquals(Arrays.asList("Northgate", "North Tower"), names(main));
        // a query matching nothing empties the list
        query.setText("zzz");
        TestApp.waitUntil(() -> true);
        assertEquals(Arrays.asList(), names(main));

        ((ImageButton) ((ViewGroup) search.getChildAt(0)).getChildAt(1)).performClick();
        TestApp.waitUntil(() -> true);
        // Closing hides the search view and brings back all three projects in the usual order.
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(Arrays.asList("Northgate", "South Yard", "North Tower"), names(main));
    }
}
