/*
 * Robolectric tests of issue lists shared by the issues tab and the project detail screen. They
 * cover the plural label setting, advanced search, delete, and share. Delete is refused offline
 * and otherwise removes the issue on the server and then on the device. Share starts a chooser
 * around an ACTION_SEND_MULTIPLE intent that carries the issue's text and photo uris. The private
 * helpers read the shown titles, fill in the search dialog, confirm alerts, take apart the shared
 * intent and map a provider uri back to a file. They all work on the activity held in
 * IssueScreens' static main.
 */
package com.zalveren.fragment;

import static com.zalveren.fragment.IssueScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.model.Project;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentIssueTest {

    @After
    public void tearDown() throws Exception {
        close();
        TestApp.reset();
    }

    @Test
    public void issuesTabListsEveryIssueUnderThePluralLabel() throws Exception {
        // The key is spelled as it stands, and its value replaces both the list title and the
        // empty-list message.
        setting("GENEARL_LABEL_PLURAL", "Defects");
        start(false);
        project("Yard", false);
        tab(1);
        assertEquals("Defects", text(R.id.textViewIssueListTitle));
        assertTrue(text(R.id.text_empty).startsWith("There are no Defects added yet."));
        addIssue(1, "Leak", 0, 0, "Ann");
        addIssue(2, "Rust", 0, 0, "Ann");
        // The newest issue is listed first: Rust was added after Leak and shows above it.
        assertEquals(Arrays.asList("Rust", "Leak"), shownTitles());
    }

    @Test
    public void searchFiltersByStatusProjectCategoryAndAssignee() throws Exception {
        start(false);
        project("Yard", false);
        addIssue(1, "Leak", 0, 1, "Ann");
        addIssue(1, "Rust", 1, 2, "Bob");
        addIssue(2, "Crack", 0, 0, "Ann");

        // Position 0 of every spinner applies no filter, so all three issues are found, and the
        // button to return to the full list appears.
        search(0, 0, 0, "");
        assertEquals(Arrays.asList("Crack", "Leak", "Rust"), found());
        assertEquals(View.VISIBLE, main.findViewById(R.id.fab_BackToIssueList).getVisibility());
        // Status position 2 finds only Rust, which was added with status 1, so the search status
        // spinner is offset by one entry.
        search(2, 0, 0, "");
        assertEquals(Arrays.asList("Rust"), found());
        // Project position 2 leaves Crack, the only issue added under project 2.
        search(0, 2, 0, "");
        assertEquals(Arrays.asList("Crack"), found());
        search(0, 0, 2, "");
        assertEquals(Arrays.asList("Rust"), found());
        search(0, 0, 0, "Ann");
        assertEquals(Arrays.asList("Crack", "Leak"), found());
        // When nothing matches, a toast is shown and the list keeps the previous result, here the
        // two issues for Ann.
        search(2, 0, 0, "Ann");
        assertEquals("No match found", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Crack", "Leak"), found());

        // The back button restores the full list and hides itself.
        click(R.id.fab_BackToIssueList);
        assertEquals(Arrays.asList("Crack", "Leak", "Rust"), found());
        assertEquals(View.GONE, main.findViewById(R.id.fab_BackToIssueList).getVisibility());
    }

    @Test
    public void deletedIssueLeavesServerThenDevice() throws Exception {
        start(true);
        Issue issue = addIssue(1, "Broken pane", 0, 0, "Ann");
        // Offline, the delete is refused with a snackbar and the issue stays on the device.
        network(false);
        rowOption(R.id.issuelist_RecyclerIssue, 0, R.id.llTwoPopup);
        confirm();
        assertEquals(main.getString(R.string.check_internet_Server), snackbarText());
        assertEquals(1, issues().size());

        network(true);
        rowOption(R.id.issuelist_RecyclerIssue, 0, R.id.llTwoPopup);
        confirm();
        TestApp.waitUntil(() -> issues().isEmpty());
        // Once online, the issue is gone from both the server and the list.
        assertNull(serverSnag(issue.getIssueItemId(), issue.getProjectId()));
        assertTrue(shownTitles().isEmpty());
    }

    @Test
    public void sharedIssueCarriesItsTextAndPhoto() throws Exception {
        start(false);
        Issue issue = addIssue(1, "Leak", 0, 0, "Ann");
        rowOption(R.id.issuelist_RecyclerIssue, 0, R.id.llThreePopup);

        Intent send = sent();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        // The share text shows the raised date as today and the due date as four days later, both
        // in dd-MM-yyyy, and status 0 shown as "Open".
        Calendar day = Calendar.getInstance();
        SimpleDateFormat shown = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        String raised = shown.format(day.getTime());
        day.add(Calendar.DAY_OF_YEAR, 4);
        assertEquals("Title - Leak\nRaised Date - " + raised + "\nDue Date - " + shown.format(day.getTime())
                + "\nAssign To - Ann\nStatus - Open\nDescription - ", send.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> photos = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, photos.size());
        // Matching file sizes show that the shared file is a copy of the issue's photo.
        assertEquals(new File(issue.getIssueImagePathOne(), issue.getIssueImageOneName()).length(),
                shared(photos.get(0)).length());
    }

    @Test
    public void issueNotYetOnServerIsDeletedOnTheDeviceFromTheTabAndTheProjectDetail() throws Exception {
        start(false);
        Issue leak = addIssue(1, "Leak", 0, 0, "Ann");
        addIssue(1, "Rust", 0, 0, "Ann");
        network(true);
        // Rust is listed first, so row 1 is Leak, and deleting it also removes its photo file.
        rowOption(R.id.issuelist_RecyclerIssue, 1, R.id.llTwoPopup);
        confirm();
        TestApp.waitUntil(() -> issues().size() == 1);
        assertEquals(Arrays.asList("Rust"), shownTitles());
        assertFalse(new File(leak.getIssueImagePathOne(), leak.getIssueImageOneName()).exists());

        openProjectDetail(0);
        RecyclerView list = main.findViewById(R.id.issuelist_Recycler);
        // The detail list counts 2 while one issue is left and 1 after deleting it, so it holds
        // one row besides the issues; the issue is at row 1.
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        rowOption(R.id.issuelist_Recycler, 1, R.id.llTwoPopup);
        confirm();
        TestApp.waitUntil(() -> issues().isEmpty() && list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void sharedSyncedIssueCarriesItsPhotoFetchedFromTheServer() throws Exception {
        Project tower = start(true);
        // Listed on the Projects tab, as the login's fetch stores the user's own project.
        tower.setDeclinedStatus("0");
        LocalDatabase.getInstance().addProjectInfo(tower);
        addIssue(1, "Leak", 0, 0, "Ann");
        openProjectDetail(0);
        RecyclerView list = main.findViewById(R.id.issuelist_Recycler);
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        rowOption(R.id.issuelist_Recycler, 1, R.id.llThreePopup);
        // Both share paths are checked, first from the project detail and then from the tab.
        assertOnePhotoWritten();

        tab(1);
        rowOption(R.id.issuelist_RecyclerIssue, 0, R.id.llThreePopup);
        assertOnePhotoWritten();
    }

    /** The mail the share started once its photos were exported. */
    private static Intent sent() {
        // The condition peeks twice because the lambda is polled again and again, and getNext then
        // takes the chooser so it is not seen again.
        TestApp.waitUntil(() -> shadowOf(main).peekNextStartedActivityForResult() != null
                && Intent.ACTION_CHOOSER.equals(shadowOf(main).peekNextStartedActivityForResult().intent.getAction()));
        // The chooser wraps the actual share intent in its EXTRA_INTENT.
        return shadowOf(main).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** The share attaches one photo file with content; it is removed so a later share must write its own. */
    private static void assertOnePhotoWritten() {
        ArrayList<Uri> photos = sent().getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, photos.size());
        File photo = shared(photos.get(0));
        assertTrue(photo.length() > 0);
        assertTrue(photo.delete());
    }

    /** The file behind a shared photo's uri, which the app's provider serves from external storage. */
    private static File shared(Uri photo) {
        // The uri is passed as the failure message, and the part after "/external/" is resolved
        // under the external storage directory.
        assertTrue(photo.toString(), photo.toString().startsWith("content://com.zalveren.provider/external/"));
        return new File(Environment.getExternalStorageDirectory(), photo.getPath().substring("/external/".length()));
    }

    /** Fills the advanced search dialog (positions of status, project, category) and searches. */
    private static void search(int status, int project, int category, String assignTo) {
        click(R.id.ll_SearchIssueList);
        // This assumes that the search dialog is the latest dialog right after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner_SearchIssueStatus)).setSelection(status);
        ((Spinner) dialog.findViewById(R.id.spinner_SearchIssueProjectVise)).setSelection(project);
        ((Spinner) dialog.findViewById(R.id.spinner_SearchIssueCategoryVise)).setSelection(category);
        ((TextView) dialog.findViewById(R.id.autocompleteTextView_AssignTo)).setText(assignTo);
        // Lets any work posted by the selections and the text change run before the search button
        // is clicked.
        idle();
        dialog.findViewById(R.id.btn_AdvanceSearch).performClick();
        waitForProgress();
    }

    private static List<String> shownTitles() {
        RecyclerView list = main.findViewById(R.id.issuelist_RecyclerIssue);
        List<String> titles = new ArrayList<>();
        // Titles are read row by row in the order shown, so callers that don't care about order
        // sort them with found().
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(R.id.issuelist_RecyclerIssue, i).findViewById(R.id.textView_IssueTitle)).getText().toString());
        }
        return titles;
    }

    private static List<String> found() {
        List<String> titles = shownTitles();
        Collections.sort(titles);
        return titles;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String snackbarText() {
        // The id is the one the material library uses for a snackbar's message view.
        return ((TextView) main.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }
}
