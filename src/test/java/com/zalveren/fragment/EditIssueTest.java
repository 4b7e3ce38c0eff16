/*
 * Robolectric tests of the edit-issue screen, driven through the IssueScreens helpers. Each test
 * adds an issue and opens the first option of its row popup, which is the edit form. The test then
 * changes fields and saves with ll_AddNewIssueDb, and waits for the "edit_issue" fragment to
 * close. Results are checked in issues() and, when the project has a server id, in serverSnag.
 * close() and then TestApp.reset() run after each test.
 */
package com.zalveren.fragment;

import static com.zalveren.fragment.IssueScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.model.Project;
import com.zalveren.model.response.SnagDetailDataItem;
import com.zalveren.util.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditIssueTest {

    @After
    public void tearDown() throws Exception {
        close();
        TestApp.reset();
    }

    @Test
    public void editedIssueIsSavedThenUpdatedOnServer() throws Exception {
        Project project = start(true);
        // With ADD_SINGLE_IMAGE on, this edit takes photo two and deletes photo one, and
        // afterwards the issue has a single photo in slot one.
        setting("ADD_SINGLE_IMAGE", "true");
        Issue added = addIssue(1, "Crack", 0, 0, "Ann");
        // The popup's first option opens the form filled with the issue's current values, so the
        // title reads "Crack" before it is changed.
        rowOption(R.id.issuelist_RecyclerIssue, 0, R.id.llOnePopup);
        assertEquals("Crack", text(R.id.editText_IssueTitle));
        type(R.id.editText_IssueTitle, "Crack sealed");
        // Status position 1 is saved as "Close".
        select(R.id.spinner_IssueStatus, 1);
        drawAndSave(camera(R.id.imageView_CaptureIssueTwoImageByCamera));
        click(R.id.imageView_DeleteIssueOneImage);
        click(R.id.ll_AddNewIssueDb);

        // update_snag, then snag_details: the new photo is the issue's only photo, now the server's copy.
        waitForClosed("edit_issue");
        Issue edited = issues().get(0);
        assertEquals("Crack sealed", edited.getIssueTitle());
        assertEquals("Close", edited.getIssueStatus());
        // After the server round trip, slot one holds a server URL instead of a file path and slot
        // two is empty.
        assertTrue(edited.getIssueImagePathOne().startsWith("http"));
        assertTrue(Util.isEmptyString(edited.getIssueImagePathTwo()));
        SnagDetailDataItem onServer = serverSnag(added.getIssueItemId(), Integer.parseInt(project.getNewProjectId()));
        assertEquals("Crack sealed", onServer.getTitle());
        assertEquals(1, onServer.getItemImagesList().size());
        // The server's single image has a new id, not the one the issue's first photo had when it
        // was added.
        assertNotEquals(added.getIssueImageOneId(), onServer.getItemImagesList().get(0).getImgId());
    }

    @Test
    public void issueNotYetOnServerIsEditedLocallyAndStaysQueuedForUpload() throws Exception {
        start(false);
        addIssue(1, "Crack", 0, 0, "Ann");
        // The issue was added while offline, so it is edited while online but without a server
        // copy.
        network(true);
        rowOption(R.id.issuelist_RecyclerIssue, 0, R.id.llOnePopup);
        type(R.id.editText_IssueTitle, "Crack sealed");
        click(R.id.ll_AddNewIssueDb);

        waitForClosed("edit_issue");
        assertEquals("Crack sealed", issues().get(0).getIssueTitle());
        // The edited issue is still queued for upload as an issue with status zero.
        assertEquals(1, LocalDatabase.getInstance().getAllIssueStatusZero().size());
    }

    @Test
    public void issueEditedIntoAnotherProjectIsStoredAndSentUnderThatProject() throws Exception {
        start(true);
        // Creates a second project, Depot, with a server id, so that the issue can be moved into
        // it.
        int depot = Integer.parseInt(project("Depot", true).getNewProjectId());
        Issue added = addIssue(2, "Crack", 0, 0, "Ann");
        rowOption(R.id.issuelist_RecyclerIssue, 0, R.id.llOnePopup);
        // Spinner position 1 moves the issue to Depot, as the project ids checked below show.
        select(R.id.spinner_AddIssueProjectVise, 1);
        click(R.id.ll_AddNewIssueDb);

        waitForClosed("edit_issue");
        assertEquals(depot, issues().get(0).getProjectId());
        assertEquals(String.valueOf(depot), serverSnag(added.getIssueItemId(), depot).getProjectId());
    }

    @Test
    public void removingTheOnlyPhotoIsRefusedAfterAnEarlierEditTookOne() throws Exception {
        start(false);
        addIssue(1, "Crack", 0, 0, "Ann");
        rowOption(R.id.issuelist_RecyclerIssue, 0, R.id.llOnePopup);
        // The first edit adds a photo and saves it, and its name is recorded so the refused edit
        // below can be compared against it.
        drawAndSave(camera(R.id.imageView_CaptureIssueOneImgeByCamera));
        click(R.id.ll_AddNewIssueDb);
        waitForClosed("edit_issue");
        String photo = issues().get(0).getIssueImageOneName();

        rowOption(R.id.issuelist_RecyclerIssue, 0, R.id.llOnePopup);
        click(R.id.imageView_DeleteIssueOneImage);
        click(R.id.ll_AddNewIssueDb);
        // Deleting the only photo makes the save show the "Image Required" dialog, and the stored
        // photo name stays the same.
        assertEquals("Image Required", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals(photo, issues().get(0).getIssueImageOneName());
    }
}
