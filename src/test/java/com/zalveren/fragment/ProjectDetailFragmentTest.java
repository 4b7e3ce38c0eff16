/*
 * Robolectric tests of the project detail screen, reached by tapping the first row of the project
 * list. Each test sets up a signed-in user and a project with issues. The first two use the local
 * seeding helpers; the third uses a server project and a pull. openDetail then waits until the
 * fragment tagged project_detail exists and its list has a child for every adapter item. Adapter
 * position 0 of that list is the project header, so titles reads issue titles from position 1 on.
 * dragDownOneRow replays a finger drag on an issue's handle, and the tests compare the on-screen
 * order with the order the local database returns.
 */
package com.zalveren.fragment;

import static com.zalveren.fragment.ProjectScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.activity.MainActivity;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.util.UserPreferences;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tall screen lets the header and every issue row be laid out at once, which openDetail's wait
 * and titles' view-holder lookups need.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ProjectDetailFragmentTest {

    @After
    public void tearDown() throws Exception {
        // close does nothing when no test here called IssueScreens.start, because it checks for a
        // null controller first.
        IssueScreens.close();
        TestApp.reset();
    }

    @Test
    public void detailShowsHeaderAndIssuesZoomsTheImageAndKeepsTheDraggedOrder() throws Exception {
        TestApp.signedInUser("detail5@example.com", "Dana");
        // A null third argument makes a project that is not on the server; the photo is checked
        // later through the zoom dialog at a width of 30.
        int project = localProject("Delta", "D1", null, photo("delta.jpg", 30));
        // The three issues are added in this order, and the list is expected to show them in the
        // same order.
        localIssue(project, "First", 1, 0);
        localIssue(project, "Second", 2, 0);
        localIssue(project, "Third", 3, 0);
        RecyclerView list = openDetail(open());

        // Child 0 is the header. Its date, location and description come from what localProject
        // stores, since none is passed here.
        View header = list.getChildAt(0);
        assertEquals("Delta", text(header, R.id.textView_ProjectNameVal));
        assertEquals("D1", text(header, R.id.textView_ProjectId));
        assertEquals("05-03-2024", text(header, R.id.textView_ProjectDateVal));
        assertEquals("Dock 4", text(header, R.id.textView_ProjectLocationVal));
        assertEquals("Roof works", text(header, R.id.textView_ProjectDisVal));
        assertEquals("3", text(header, R.id.textView_TotalIssue));
        assertEquals(Arrays.asList("First", "Second", "Third"), titles(list));

        // Tapping the header image opens a zoom dialog, which is then dismissed so it cannot catch
        // the drag below.
        header.findViewById(R.id.llZoomImage1).performClick();
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(30, imageWidth(ShadowDialog.getLatestDialog().findViewById(R.id.imageView_Zoom)));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_RemoveDialog).performClick();
        TestApp.waitUntil(() -> true);

        // Child 1 is First, the first issue after the header. Dragging it down one row swaps it
        // with Second. The stored order read back below shows the drop was saved, not only drawn.
        dragDownOneRow(list, list.getChildAt(1));
        assertEquals(Arrays.asList("Second", "First", "Third"), titles(list));
        List<String> stored = new ArrayList<>();
        for (Issue issue : LocalDatabase.getInstance().getIssuesListByProjectId(project)) {
            stored.add(issue.getIssueTitle());
        }
        assertEquals(Arrays.asList("Second", "First", "Third"), stored);
    }

    @Test
    public void detailOfASyncedProjectListsTheIssuesStoredUnderItsServerId() throws Exception {
        TestApp.signedInUser("detail5b@example.com", "Dora");
        localProject("Echo", "E1", "170", "projectImage");
        // The issue is stored under 170, the project's server id, and not under its local id, yet
        // the detail must still list it.
        localIssue(170, "Dent", 1, 1);
        assertEquals(Arrays.asList("Dent"), titles(openDetail(open())));
    }

    @Test
    public void fetchedAndNewIssuesOfASyncedProjectKeepTheDraggedOrder() throws Exception {
        // Online start: a new user with the project Tower already on the server.
        IssueScreens.start(true);
        MainActivity main = IssueScreens.main;
        // serverProject returns Granary's server id, which is later parsed to read its issues from
        // the local database.
        String granary = serverProject(UserPreferences.getLoginedUser().getData().getUId(), "Granary", "GR1", "Leak", "Crack", "Dent");
        pull(main);
        // Tower has no issues, so three stored issues means Granary's three have arrived.
        TestApp.waitUntil(() -> LocalDatabase.getInstance().getAllIssue().size() == 3);
        RecyclerView list = openDetail(main);
        IssueScreens.click(R.id.fab_AddNewIssue);
        IssueScreens.type(R.id.editText_IssueTitle, "Rust");
        IssueScreens.drawAndSave(IssueScreens.camera(R.id.imageView_CaptureIssueOneImgeByCamera));
        IssueScreens.click(R.id.ll_AddNewIssueDb);
        // get(0) is the newest issue, as IssueScreens.addIssue also assumes. The wait ends once
        // Rust's photo path is a server URL and the list shows the header, three fetched issues
        // and Rust.
        TestApp.waitUntil(() -> String.valueOf(LocalDatabase.getInstance().getAllIssue().get(0).getIssueImagePathOne()).startsWith("http")
                && list.getChildCount() == 5);

        // The stored order Crack, Leak, Dent, Rust shows that the first two swapped. It also shows
        // that the fetched issues and the new one share one ordering.
        dragDownOneRow(list, list.getChildAt(1));
        List<String> stored = new ArrayList<>();
        for (Issue issue : LocalDatabase.getInstance().getIssuesListByProjectId(Integer.parseInt(granary))) {
            stored.add(issue.getIssueTitle());
        }
        assertEquals(Arrays.asList("Crack", "Leak", "Dent", "Rust"), stored);
    }

    private static RecyclerView openDetail(MainActivity main) {
        // Row 0 is expected to be the project under test; its llMain area opens the detail.
        rows(main).get(0).findViewById(R.id.llMain).performClick();
        TestApp.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("project_detail") != null);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("project_detail").getView()
                .findViewById(R.id.issuelist_Recycler);
        // Finding the fragment is not enough. The list is ready only when its adapter exists and
        // each item has a child view.
        TestApp.waitUntil(() -> list.getAdapter() != null && list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        // Index 0 is the header and is skipped. A row that was not laid out would give a null
        // holder here.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            titles.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.textView_IssueTitle));
        }
        return titles;
    }

    /** Presses the row's drag handle and moves the finger down a little over one row height. */
    private static void dragDownOneRow(RecyclerView list, View row) {
        View handle = row.findViewById(R.id.ll_DragDrop);
        int[] at = new int[2];
        int[] origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // The events go to the list, so the handle's centre is taken relative to the list's
        // position in the window.
        float x = at[0] - origin[0] + handle.getWidth() / 2f;
        float y = at[1] - origin[1] + handle.getHeight() / 2f;
        long start = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of a tenth of (row height + 10) each. For a 100 px row that is 11 px per step
        // and 110 px in all, just past the next row. The looper advances 20 ms per move so
        // time-based work can run between moves.
        for (int step = 1; step <= 10; step++) {
            y += (row.getHeight() + 10) / 10f;
            list.dispatchTouchEvent(MotionEvent.obtain(start, start + step * 20, MotionEvent.ACTION_MOVE, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(start, start + 300, MotionEvent.ACTION_UP, x, y, 0));
        // One second of looper time lets the drop finish before the caller reads the order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
