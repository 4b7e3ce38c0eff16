/*
 * Robolectric tests of adding an issue, driven by the statically imported IssueScreens helpers.
 * One case adds an issue from the Issues tab and checks that it is stored, synced and given the
 * server's photo URL. A second adds one offline from a project's detail screen and checks that it
 * stays unsynced with both photo files on disk. A third points the sync at a port that answers
 * nothing and checks that the issue is kept for upload. The last checks the form's validation. The
 * tests that check a sync pass true to start, and tearDown calls close before resetting TestApp.
 */
package com.zalveren.fragment;

import static com.zalveren.fragment.IssueScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.model.Project;
import com.zalveren.model.response.SnagDetailDataItem;

import java.io.File;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddNewIssueFragmentTest {

    @After
    public void tearDown() throws Exception {
        close();
        TestApp.reset();
    }

    @Test
    public void issueAddedFromIssuesTabIsStoredThenSynced() throws Exception {
        Project project = start(true);
        openAddFromIssuesTab();
        // Index 1 is used because, with no project chosen, saving answers "Please Select Project",
        // as formIsCheckedBeforeSaving shows.
        select(R.id.spinner_AddIssueProjectVise, 1);
        type(R.id.editText_IssueTitle, "Cracked wall");
        // Status index 1 and category index 1 are stored as "Close" and "Plumbing", as the asserts
        // below check.
        select(R.id.spinner_IssueStatus, 1);
        select(R.id.spinner_IssueCategory, 1);
        type(R.id.autocompleteTextViewAssignTo, "Ann");
        type(R.id.editText_IssueDescription, "Near the door");
        drawAndSave(camera(R.id.imageView_CaptureIssueOneImgeByCamera));
        click(R.id.ll_AddNewIssueDb);

        // sync_snag_info, then snag_details, whose copy of the photo is the server's.
        TestApp.waitUntil(() -> !issues().isEmpty() && String.valueOf(issues().get(0).getIssueImagePathOne()).startsWith("http"));
        Issue issue = issues().get(0);
        assertEquals("Cracked wall", issue.getIssueTitle());
        assertEquals("Close", issue.getIssueStatus());
        assertEquals("Plumbing", issue.getIssueCategory());
        assertEquals("Ann", issue.getIssueAssignTo());
        assertEquals("Near the door", issue.getIssueDes());
        // The raise date is today and the fix date is four days later, both as yyyy/MM/dd. For
        // example, a raise on the 30th of a 31-day month gives a fix date on the 3rd of the next
        // month, because DAY_OF_YEAR rolls over into the next month.
        Calendar day = Calendar.getInstance();
        SimpleDateFormat stored = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        assertEquals(stored.format(day.getTime()), issue.getIssueDateRaised());
        day.add(Calendar.DAY_OF_YEAR, 4);
        assertEquals(stored.format(day.getTime()), issue.getIssueDateFix());
        // Snag status 1 follows the sync; the offline test below expects 0 and no item id.
        assertEquals(1, issue.getSnagStatus());
        // The server copy is looked up by the issue's item id and the project's new id, parsed as
        // an int.
        SnagDetailDataItem onServer = serverSnag(issue.getIssueItemId(), Integer.parseInt(project.getNewProjectId()));
        assertEquals("Cracked wall", onServer.getTitle());
        assertEquals(issue.getIssueImagePathOne(), onServer.getItemImagesList().get(0).getImgUrl());
        assertEquals("Cracked wall", ((TextView) row(R.id.issuelist_RecyclerIssue, 0).findViewById(R.id.textView_IssueTitle)).getText());
    }

    @Test
    public void issueAddedOfflineFromProjectDetailKeepsItsPhotos() throws Exception {
        Project project = start(false);
        setting("ADD_SINGLE_IMAGE", "true");
        openProjectDetail(0);
        click(R.id.fab_AddNewIssue);
        // Opening the form from the project's detail screen already selects that project at
        // position 1.
        assertEquals(1, ((Spinner) main.findViewById(R.id.spinner_AddIssueProjectVise)).getSelectedItemPosition());
        type(R.id.editText_IssueTitle, "Loose tile");
        drawAndSave(gallery(R.id.imageView_CaptureIssueOneImgeByGallery));
        drawAndSave(camera(R.id.imageView_CaptureIssueTwoImageByCamera));
        click(R.id.ll_AddNewIssueDb);

        waitForClosed("add_new_issue");
        Issue issue = issues().get(0);
        assertEquals(project.getProjectId(), issue.getProjectId());
        assertEquals(0, issue.getSnagStatus());
        assertNull(issue.getIssueItemId());
        // The two photos get different file names, and each file exists under its stored path
        // joined with its name.
        assertNotEquals(issue.getIssueImageOneName(), issue.getIssueImageTwoName());
        assertTrue(new File(issue.getIssueImagePathOne(), issue.getIssueImageOneName()).exists());
        assertTrue(new File(issue.getIssueImagePathTwo(), issue.getIssueImageTwoName()).exists());
        // The new issue appears as the second row of the project's issue list.
        TestApp.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.issuelist_Recycler)).getAdapter().getItemCount() == 2);
        assertEquals("Loose tile", ((TextView) row(R.id.issuelist_Recycler, 1).findViewById(R.id.textView_IssueTitle)).getText());
    }

    @Test
    public void issueStaysStoredForUploadWhenTheSyncFailsAfterTheScreenClosed() throws Exception {
        start(true);
        BackendServer backend = TestApp.backend();
        // Port 0 binds any free port. BASE_URL keeps the backend's address but swaps in that port,
        // so the app connects to a socket that never answers.
        try (ServerSocket silent = new ServerSocket(0)) {
            setting("BASE_URL", backend.baseUrl().replace(":" + backend.port(), ":" + silent.getLocalPort()));
            saveNewIssue(1, "Leak", 0, 0, "Ann");
            // accept blocks until the app connects, so the connection is dropped only after
            // saveNewIssue has sent its request, and the sync fails after the form is gone.
            silent.accept().close();
        }

        TestApp.waitUntil(() -> main.getString(R.string.msg_try_again_later).equals(dialogMessage()));
        // The issue is still listed with status zero, so it stays queued for a later upload.
        assertEquals(1, LocalDatabase.getInstance().getAllIssueStatusZero().size());
    }

    @Test
    public void formIsCheckedBeforeSaving() throws Exception {
        start(false);
        setting("DEFAULT_TITLE", "Snag at gate");
        openAddFromIssuesTab();
        assertEquals("Snag at gate", text(R.id.editText_IssueTitle));
        assertEquals(View.GONE, main.findViewById(R.id.linearimageupload2).getVisibility());

        click(R.id.ll_AddNewIssueDb);
        assertEquals("Please Select Project", dialogMessage());
        select(R.id.spinner_AddIssueProjectVise, 1);
        // A title of a single space is rejected like an empty one, and the error appears in
        // errorIssueName.
        type(R.id.editText_IssueTitle, " ");
        click(R.id.ll_AddNewIssueDb);
        assertEquals(main.getString(R.string.err_msg_issue_title), text(R.id.errorIssueName));
        type(R.id.editText_IssueTitle, "Gate");
        click(R.id.ll_AddNewIssueDb);
        assertEquals("Image Required", dialogMessage());

        setting("ADD_SINGLE_IMAGE", "true");
        // The options menu is rebuilt and the looper run, so the changed setting reaches the form
        // that is already open.
        main.invalidateOptionsMenu();
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearimageupload5).getVisibility());
        // Tapping the second camera slot before the first photo only shows the "first" toast: no
        // camera activity starts and no issue is stored.
        click(R.id.imageView_CaptureIssueTwoImageByCamera);
        assertEquals(main.getString(R.string.first), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(issues().isEmpty());
    }

    /**
     * Reads the message of the latest dialog whether or not it is still showing.
     */
    private static String dialogMessage() {
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
