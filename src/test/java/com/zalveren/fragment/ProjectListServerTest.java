/*
 * Robolectric tests that drive MainActivity's Projects tab against a server and check what pull to
 * refresh stores in LocalDatabase. They also cover how the invitation banner accepts and rejects
 * shared projects, how the share dialog validates input and sends, and how server errors and a
 * lost network leave the list alone. Each test creates users and server data through TestApp and
 * the ProjectScreens helpers, opens the activity and acts through its views. It then waits with
 * TestApp.waitUntil for the asynchronous result before asserting. Server state is read back
 * through the same API the app uses.
 */
package com.zalveren.fragment;

import static com.zalveren.fragment.ProjectScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.activity.MainActivity;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.model.Project;
import com.zalveren.model.request.FatchAllProject;
import com.zalveren.model.response.Projects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * rows() reads only the RecyclerView's laid-out children, so the screen height set here limits how
 * many rows a test can see.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ProjectListServerTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void pullToRefreshStoresTheServerProjectsAndTheirSnags() throws Exception {
        String user = TestApp.signedInUser("pull5@example.com", "Pat");
        // The activity opens before the server project exists, so only the pull below can bring
        // Granary into the list.
        MainActivity main = open();
        String projectId = serverProject(user, "Granary", "GR1", "Leak", "Crack");

        pull(main);
        // Waiting for an issue count of "2" on the row, and not just for any row, makes sure both
        // snags are stored before the database is read.
        TestApp.waitUntil(() -> !rows(main).isEmpty() && "2".equals(text(rows(main).get(0), R.id.textView_TotalIssue)));

        assertEquals(Collections.singletonList("Granary"), names(main));
        assertEquals("GR1", text(rows(main).get(0), R.id.textView_ProjectId));
        Project stored = LocalDatabase.getInstance().getProject().get(0);
        assertEquals(projectId, stored.getNewProjectId());
        assertEquals(1, stored.getSyncStatus());
        List<String> titles = new ArrayList<>();
        // The issues are looked up by the server project id parsed to an int, so the snags are
        // stored under that key, in the order they were sent.
        for (Issue issue : LocalDatabase.getInstance().getIssuesListByProjectId(Integer.parseInt(projectId))) {
            titles.add(issue.getIssueTitle());
            assertEquals(1, issue.getSnagStatus());
        }
        assertEquals(Arrays.asList("Leak", "Crack"), titles);
    }

    @Test
    public void invitationBannerAcceptsThenRejects() throws Exception {
        String guest = TestApp.signedInUser("guest5@example.com", "Gus");
        String owner = TestApp.signedInUser("owner5@example.com", "Olga");
        // Mill is shared before Weir, yet the banner first shows Weir, and the list stays empty
        // while both are only invitations.
        shareOnServer(serverProject(owner, "Mill", "ML1"), "guest5@example.com");
        shareOnServer(serverProject(owner, "Weir", "WR1"), "guest5@example.com");
        signIn(guest, "Gus");
        MainActivity main = open();
        pull(main);
        TestApp.waitUntil(() -> "Weir".equals(invitation(main)));
        assertTrue(names(main).isEmpty());

        // Accepting Weir moves it into the list and brings Mill up in the banner.
        main.findViewById(R.id.acceptProject).performClick();
        TestApp.waitUntil(() -> "Mill".equals(invitation(main)));
        assertEquals(Collections.singletonList("Weir"), names(main));

        // Rejecting Mill hides the banner, and the local table still holds both projects while
        // only Weir is listed.
        main.findViewById(R.id.rejectProject).performClick();
        TestApp.waitUntil(() -> invitation(main) == null);
        TestApp.waitUntil(() -> LocalDatabase.getInstance().getProject().size() == 2);
        assertEquals(Collections.singletonList("Weir"), names(main));
        // On the server, only Mill carries declined status "1"; every other project of the guest
        // stays "0".
        FatchAllProject request = new FatchAllProject();
        request.setUserId(guest);
        for (Projects.ProjectInfo project : api().getAllProject(request).execute().body().getGetDataList().getProjectInfoList()) {
            assertEquals(project.getProjectName().equals("Mill") ? "1" : "0", project.getDeclinedStatus());
        }
    }

    @Test
    public void shareSendsAnInvitationTheOtherUserSeesAfterRefresh() throws Exception {
        String friend = TestApp.signedInUser("friend5@example.com", "Fay");
        String user = TestApp.signedInUser("sharer5@example.com", "Sid");
        localProject("Boathouse", "BH1", serverProject(user, "Boathouse", "BH1"), "projectImage");
        MainActivity main = open();

        Dialog share = openShareDialog(main);
        ((TextView) share.findViewById(R.id.editTextPersonName)).setText("Fay");
        ((TextView) share.findViewById(R.id.edit_share_person_mail_id)).setText("friend5@example.com");
        share.findViewById(R.id.btn_share_project).performClick();
        // The success message comes in a new dialog, so the wait ends once the latest dialog is no
        // longer the share dialog.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != share);
        assertEquals("Project shared successfully with friend5@example.com",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // The same activity is reused: switching the stored login to the friend and pulling is
        // enough for the banner to show the shared project.
        signIn(friend, "Fay");
        pull(main);
        TestApp.waitUntil(() -> "Boathouse".equals(invitation(main)));
    }

    @Test
    public void shareChecksNameAndEmailAndSendsNothingForAnUnsyncedProject() throws Exception {
        String friend = TestApp.signedInUser("friend5b@example.com", "Flo");
        TestApp.signedInUser("sharer5b@example.com", "Sue");
        localProject("Shed", "SH1", null, "projectImage");
        MainActivity main = open();
        Dialog share = openShareDialog(main);
        TextView name = share.findViewById(R.id.editTextPersonName);
        TextView email = share.findViewById(R.id.edit_share_person_mail_id);

        // With both fields empty, both error views are filled and the dialog stays open.
        share.findViewById(R.id.btn_share_project).performClick();
        assertEquals("Please Enter Name", text(share.getWindow().getDecorView(), R.id.error_person_name));
        assertEquals("Please Enter Email", text(share.getWindow().getDecorView(), R.id.error_mail_id));
        name.setText("Flo2");
        email.setText("flo@example");
        share.findViewById(R.id.btn_share_project).performClick();
        assertEquals("Please Enter Valid Name", text(share.getWindow().getDecorView(), R.id.error_person_name));
        assertEquals("Please Enter valid Email", text(share.getWindow().getDecorView(), R.id.error_mail_id));
        assertTrue(share.isShowing());

        name.setText("Flo");
        email.setText("friend5b@example.com");
        share.findViewById(R.id.btn_share_project).performClick();
        // With valid input the dialog closes but no new dialog follows it, and the friend's server
        // list stays empty because the project has no server id.
        TestApp.waitUntil(() -> !share.isShowing());
        assertEquals(share, ShadowDialog.getLatestDialog());
        FatchAllProject request = new FatchAllProject();
        request.setUserId(friend);
        assertTrue(api().getAllProject(request).execute().body().getGetDataList().getProjectInfoList().isEmpty());
    }

    @Test
    public void serverErrorsAndNoNetworkLeaveTheListAsItIs() throws Exception {
        String user = TestApp.signedInUser("offline5@example.com", "Odo");
        invitedProject("Pier", "160");
        MainActivity main = open();
        // a user the server does not know: its "500" message is shown
        signIn("99999", "Odo");
        pull(main);
        // The server's own message text is what the snackbar shows.
        TestApp.waitUntil(() -> "Unknown user".equals(snackbar(main)));

        offline();
        signIn(user, "Odo");
        // There is no wait here: snackbar() makes its own pass through waitUntil before reading.
        pull(main);
        assertEquals(main.getString(R.string.check_internet), snackbar(main));
        // rejecting needs the server: the invitation stays
        main.findViewById(R.id.rejectProject).performClick();
        assertEquals("Pier", invitation(main));
        assertEquals(1, LocalDatabase.getInstance().getProject().size());
    }

    /**
     * Opens the first shown row's options menu, taps the llFivePopup option and returns the dialog
     * it opens, so at least one row must be listed.
     */
    private static Dialog openShareDialog(MainActivity main) {
        rows(main).get(0).findViewById(R.id.ll_ContextMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llFivePopup).performClick();
        return ShadowDialog.getLatestDialog();
    }
}
