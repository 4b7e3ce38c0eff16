/*
 * Robolectric tests of how MainActivity syncs with the test server. Each test signs in a fresh
 * user, writes server data through CustomerDetailAPI and offline work straight into LocalDatabase.
 * It turns the network off and on with a connectivity broadcast, then waits until both sides
 * agree. The agreement checks compare two name-to-id maps built the same way from the server and
 * from the database. The sync mark checks read each project row's image visibility. tearDown waits
 * for OkHttp to go quiet before resetting, because the app's requests keep running on their own
 * threads after a test body ends.
 */
package com.zalveren.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.model.PdfReportInfo;
import com.zalveren.model.Project;
import com.zalveren.model.request.AddRecordRequest;
import com.zalveren.model.request.FatchAllProject;
import com.zalveren.model.request.FatchAllSnagRequest;
import com.zalveren.model.request.SnagInfoItem;
import com.zalveren.model.request.SyncSnagRequest;
import com.zalveren.model.response.FetchSnagItemList;
import com.zalveren.model.response.Projects;
import com.zalveren.model.response.ReportDetails;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Issue 9: the first pull on MainActivity's first run, the push-then-pull when the network comes
 * back, and the project list's sync mark. Work made offline is written with the values the app's
 * own screens write (AddNewProject, AddNewIssueFragment, EditIssue, EditProjectFragment, the report
 * writer and the report delete), through LocalDatabase.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySyncTest {

    /**
     * Server id of the user signed in for the current test; every request made by the helpers
     * sends it.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        // The nanoTime suffix gives each test its own email, so server data from one test does not
        // show up in another.
        userId = TestApp.signedInUser("sync" + System.nanoTime() + "@mail.example", "Sync User");
    }

    @After
    public void tearDown() throws Exception {
        // Lets the app's last requests and callbacks end before the next test's database exists.
        OkHttpClient http = (OkHttpClient) RetrofitUtil.getSimpleApi().callFactory();
        // The loop's update step is the 50 ms sleep. quiet counts polls in a row that found no
        // running OkHttp call, and any running call sets it back to 0, so the loop ends only after
        // ten quiet polls, about half a second.
        for (int quiet = 0; quiet < 10; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = http.dispatcher().runningCallsCount() == 0 ? quiet + 1 : 0;
        }
        TestApp.reset();
    }

    @Test
    public void firstRunPullsProjectsAndIssuesIntoTheTabs() throws Exception {
        serverSnag(serverProject("Harbour Wall", "HW1"), "Cracked coping");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the issue row in the database and the project name on screen are awaited, since the
        // pull fills the database and the list separately.
        TestApp.waitUntil(() -> db().getAllIssue().size() == 1
                && shown(main, R.id.textView_ProjectName).equals(Arrays.asList("Harbour Wall")));
        // Selecting tab 1 shows the issue list, whose titles are read below.
        main.tabLayout.getTabAt(1).select();

        assertEquals(serverPicture(), localPicture());
        assertEquals(Arrays.asList("Cracked coping"), shown(main, R.id.textView_IssueTitle));
    }

    @Test
    public void networkBackPushesOfflineWorkThenPullsIt() throws Exception {
        String quay = serverProject("Quay", "QY1");
        serverSnag(quay, "Loose rail");
        // A report is uploaded first to get a server report id; the deleted local row below
        // carries that id.
        int oldReport = api().syncReport(text(userId), text(quay), text("old.pdf"), text("old.pdf"),
                MultipartBody.Part.createFormData("file_pdf", "old.pdf", RequestBody.create(MediaType.parse("*/*"), "%PDF old")))
                .execute().body().getServerReportId();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestApp.waitUntil(() -> db().getAllIssue().size() == 1);

        network(false);
        Project pier = offlineProject("Pier", "PR1");
        offlineIssue(pier.getProjectId(), "Rotten plank");
        editIssue("Loose rail", "Loose rail, east end");
        editProject("Quay", "Quay North");
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir(), "new.pdf");
        Files.write(pdf.toPath(), "%PDF new".getBytes());
        // The new report with sync 0 and server id 0 has to be uploaded. The old one, marked
        // deleted with its server id, has to be deleted on the server.
        report("new.pdf", pdf.getPath(), quay, 0, 0, 0);
        report("old.pdf", pdf.getPath(), quay, 1, 1, oldReport);
        // This snag is added on the server while the app is offline, so only the pull after the
        // push can bring it in, giving 3 issues in all.
        serverSnag(quay, "Gate hinge");

        network(true);
        TestApp.waitUntil(() -> nothingPending() && db().getReportListSyncStatusZero().isEmpty()
                && db().getReportListDeleteStatusOne().isEmpty() && db().getAllIssue().size() == 3);

        Map<String, String> server = serverPicture();
        assertEquals(server, localPicture());
        assertEquals(new HashSet<>(Arrays.asList("Quay North", "Pier", "Loose rail, east end", "Rotten plank", "Gate hinge")),
                server.keySet());
        // The offline issue was stored with Pier's local id. After the push, its server project id
        // must be Pier's server id, the part before the slash (for "12/34" that is "12").
        assertEquals(server.get("Pier"), server.get("Rotten plank").split("/")[0]);
        List<String> reports = new ArrayList<>();
        for (ReportDetails report : api().getReportList(userRequest()).execute().body().getReportDetails()) {
            reports.add(report.getReportTitle());
        }
        // Only the new report is left on the server and in the report list, so the old one was
        // deleted and the new one uploaded.
        assertEquals(Arrays.asList("new.pdf"), reports);
        assertEquals(Arrays.asList("new.pdf"), shown(main, R.id.reportName));
    }

    @Test
    public void syncMarkShowsUnsyncedProjectsAndIssuesAndClearsAfterPush() throws Exception {
        String quay = serverProject("Quay", "QY1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before going offline, Quay is synced, so its row shows no mark.
        TestApp.waitUntil(() -> syncMarks(main).equals(Collections.singletonMap("Quay", false)));

        network(false);
        offlineProject("Pier", "PR1");
        // The issue is filed under Quay's server id, so the already synced project gets pending
        // work.
        offlineIssue(Integer.parseInt(quay), "Missing bollard");
        // The tabs are switched to Snags and back before the marks are read from the project list.
        main.tabLayout.getTabAt(1).select();
        main.tabLayout.getTabAt(0).select();
        Map<String, Boolean> marked = new TreeMap<>();
        marked.put("Pier", true);
        marked.put("Quay", true);
        // Pier is marked as an unsent project. Quay is marked because an issue under it is unsent.
        assertEquals(marked, syncMarks(main));

        network(true);
        marked.put("Pier", false);
        marked.put("Quay", false);
        TestApp.waitUntil(() -> marked.equals(syncMarks(main)));
    }

    @Test
    public void severalItemsInFlightEachLandOnTheirOwnRows() throws Exception {
        String quay = serverProject("Quay", "QY1");
        String dock = serverProject("Dock", "DK1");
        serverSnag(quay, "Loose rail");
        serverSnag(dock, "Bent ladder");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.waitUntil(() -> db().getAllIssue().size() == 2);

        network(false);
        Project pier = offlineProject("Pier", "PR1");
        Project jetty = offlineProject("Jetty", "JT1");
        offlineIssue(pier.getProjectId(), "Rotten plank");
        offlineIssue(jetty.getProjectId(), "Worn fender");
        // Several offline items of each kind go up in one return; each must end on its own server
        // row, which the project id checks below confirm.
        offlineIssue(Integer.parseInt(quay), "Missing bollard");
        editIssue("Loose rail", "Loose rail, east end");
        editIssue("Bent ladder", "Bent ladder, berth 2");
        editProject("Quay", "Quay North");
        editProject("Dock", "Dock South");

        network(true);
        TestApp.waitUntil(() -> nothingPending() && serverPicture().equals(localPicture()));
        Map<String, String> server = serverPicture();
        assertEquals(server.get("Pier"), server.get("Rotten plank").split("/")[0]);
        assertEquals(server.get("Jetty"), server.get("Worn fender").split("/")[0]);
        assertEquals(new HashSet<>(Arrays.asList("Quay North", "Dock South", "Pier", "Jetty", "Loose rail, east end",
                "Bent ladder, berth 2", "Rotten plank", "Worn fender", "Missing bollard")), server.keySet());
        List<String> codes = new ArrayList<>();
        for (Project project : db().getProject()) {
            codes.add(project.getProjectName() + " " + project.getProjectSiteId());
        }
        // Renames keep each site code. The expected order puts the two offline projects ahead of
        // the two pulled ones, each pair in reverse of the order it was made.
        assertEquals(Arrays.asList("Jetty JT1", "Pier PR1", "Dock South DK1", "Quay North QY1"), codes);
    }

    @Test
    public void projectMadeAndEditedOfflineGoesUpOnTheNextReturn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        network(false);
        offlineProject("Pier", "PR1");
        editProject("Pier", "Pier West");

        // The edit goes first as update_project, which the server refuses (the project has no
        // server id yet): the row is marked unsynced, and the next return adds it.
        network(true);
        // After the first return exactly one project is still unsynced, the refused one.
        TestApp.waitUntil(() -> db().getProjectStatusZero().size() == 1);
        // The second broadcast starts another push, which now sends the row as a new project.
        network(true);
        TestApp.waitUntil(() -> nothingPending() && syncMarks(main).equals(Collections.singletonMap("Pier West", false)));
        // The server holds one project, and its id is the one stored locally as the new project
        // id.
        assertEquals(Collections.singletonMap("Pier West", db().getProject().get(0).getNewProjectId()), serverPicture());
    }

    @Test
    public void afterALogoutAndASecondLoginOnlyTheNewScreenHearsTheNetwork() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        first.get().tabLayout.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView settings = first.get().findViewById(R.id.expandableListView);
        // The logout entry is child 2 of group 1 in the settings list; the packed position is
        // converted to the flat position that performItemClick needs.
        int logout = settings.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2));
        settings.performItemClick(null, logout, logout);
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonYesYes).performClick();
        // The first screen is taken through pause, stop and destroy before the second login screen
        // is built.
        first.pause().stop().destroy();
        Robolectric.buildActivity(MainActivity.class).setup();

        // Exactly one receiver is registered for the connectivity action, so the destroyed
        // screen's receiver is gone.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
    }

    // ---- helpers

    private static LocalDatabase db() {
        return LocalDatabase.getInstance();
    }

    private static CustomerDetailAPI api() {
        return RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);
    }

    private static RequestBody text(String value) {
        // Plain-text part for the multipart report upload.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private boolean nothingPending() {
        // True only when all four local queues are empty: unsynced projects, unsynced issues,
        // edited issues and edited projects.
        return db().getProjectStatusZero().isEmpty() && db().getAllIssueStatusZero().isEmpty()
                && db().getAllEditIssueWithIsEditOne().isEmpty() && db().getEditedProjectById().isEmpty();
    }

    private FatchAllProject userRequest() {
        FatchAllProject request = new FatchAllProject();
        request.setUserId(userId);
        return request;
    }

    /**
     * Creates a project on the server and returns the server id it answers with; the server id
     * field is "srv" plus the code.
     */
    private String serverProject(String name, String code) throws Exception {
        AddRecordRequest project = new AddRecordRequest();
        project.setUserId(Integer.parseInt(userId));
        project.setProjectName(name);
        project.setProjectCode(code);
        project.setDate("2024/03/01");
        project.setServerId("srv" + code);
        return api().setProjectOnServer(project).execute().body().getP_id();
    }

    private static void serverSnag(String projectId, String title) throws Exception {
        SnagInfoItem snag = new SnagInfoItem();
        snag.setTitle(title);
        snag.setStatus("open");
        snag.setRaisedDate("2024/03/02");
        snag.setDueDate("2024/03/09");
        // The title's hashCode builds the snag's server id field, so different titles in a test
        // normally get different values.
        snag.setSnagServerid("srv" + title.hashCode());
        SyncSnagRequest sync = new SyncSnagRequest();
        sync.setProjectId(Integer.parseInt(projectId));
        sync.setSnagInfo(Collections.singletonList(snag));
        api().setProjectSyncSnag(sync).execute();
    }

    private List<Projects.ProjectInfo> serverProjects() throws Exception {
        return api().getAllProject(userRequest()).execute().body().getGetDataList().getProjectInfoList();
    }

    /** Project name to server id, and issue title to "server project id/item id", on the server. */
    private Map<String, String> serverPicture() {
        // A TreeMap keeps keys sorted, so equals with localPicture does not depend on request
        // order. Project names and issue titles share one map, so a title equal to a name would
        // overwrite it; the tests use distinct ones.
        Map<String, String> picture = new TreeMap<>();
        try {
            for (Projects.ProjectInfo project : serverProjects()) {
                picture.put(project.getProjectName(), project.getProjectId());
                FatchAllSnagRequest request = new FatchAllSnagRequest();
                request.setProjectId(Integer.parseInt(project.getProjectId()));
                for (FetchSnagItemList snag : api().getSnagListFromServer(request).execute().body().getData().getFetchSnagItemLists()) {
                    picture.put(snag.getTitle(), snag.getProjectId() + "/" + snag.getItemId());
                }
            }
        } catch (Exception e) {
            // Request failures become an AssertionError, so the method needs no throws clause and
            // can be called inside the waitUntil conditions.
            throw new AssertionError(e);
        }
        return picture;
    }

    /** The same picture from the local database. */
    private static Map<String, String> localPicture() {
        Map<String, String> picture = new TreeMap<>();
        for (Project project : db().getProject()) {
            // getNewProjectId is compared with the server's project id.
            picture.put(project.getProjectName(), project.getNewProjectId());
        }
        for (Issue issue : db().getAllIssue()) {
            picture.put(issue.getIssueTitle(), issue.getProjectId() + "/" + issue.getIssueItemId());
        }
        return picture;
    }

    /** A project saved offline, with the values AddNewProject writes. */
    private static Project offlineProject(String name, String code) {
        Project project = new Project();
        project.setProjectName(name);
        project.setProjectSiteId(code);
        project.setDate("2024/04/01");
        project.setProjectImageName("projectImage");
        project.setProjectImagePath(RuntimeEnvironment.getApplication().getFilesDir().getPath());
        project.setOwnername("test");
        project.setServerId("local" + code);
        // Sync status 0 marks the row as not yet sent.
        project.setSyncStatus(0);
        project.setIsDeleted("0");
        db().addProjectInfo(project);
        // Returns the first row that getProject lists, taken here to be the row just added.
        return db().getProject().get(0);
    }

    /** An issue saved offline, as AddNewIssueFragment does: its project's server id, else local id. */
    private static void offlineIssue(int projectId, String title) {
        Issue issue = new Issue();
        issue.setProjectId(projectId);
        issue.setIssueTitle(title);
        issue.setIssueStatus("open");
        issue.setIssueDateRaised("2024/04/02");
        issue.setIssueDateFix("2024/04/09");
        // The "local" prefix and the title hash fill the server id field, as for offline projects.
        issue.setServerId("local" + title.hashCode());
        // Snag status 0 marks the issue as not yet sent.
        issue.setSnagStatus(0);
        issue.setIsDeleted("0");
        db().addProjectIssue(issue);
    }

    /** An issue edited offline, with the flags EditIssue writes. */
    private static void editIssue(String title, String newTitle) {
        for (Issue issue : db().getAllIssue()) {
            if (issue.getIssueTitle().equals(title)) {
                issue.setIssueTitle(newTitle);
                // Snag status 1 together with isEdit 1 puts the row in the edited-issue queue
                // rather than the new-issue queue.
                issue.setSnagStatus(1);
                issue.setIsEdit(1);
                db().editProjectIssueInfo(issue);
            }
        }
    }

    /** A project edited offline, with the flags EditProjectFragment writes. */
    private static void editProject(String name, String newName) {
        for (Project project : db().getProject()) {
            if (project.getProjectName().equals(name)) {
                project.setProjectName(newName);
                // Sync status 1 with isEdited 0 are the flags an offline project edit leaves.
                project.setSyncStatus(1);
                project.setIsEdited(0);
                db().editProjectInfo(project);
            }
        }
    }

    /** A report row as the report writer (sync 0) or the offline report delete (deleted 1) leaves it. */
    private static void report(String name, String path, String projectId, int sync, int deleted, int serverId) {
        PdfReportInfo report = new PdfReportInfo();
        report.setName(name);
        report.setType("PDF");
        report.setDate("2024/04/03");
        report.setFilePath(path);
        report.setProjectId(projectId);
        report.setSyncStatus(sync);
        report.setIsDeleted(deleted);
        // A server id of 0 means the report was never uploaded.
        report.setReportServerId(serverId);
        db().addPdfReportFileName(report);
    }

    /** Takes the network away or brings it back, and delivers the connectivity broadcast. */
    private static void network(boolean up) {
        Context app = RuntimeEnvironment.getApplication();
        // A null NetworkInfo means no active network; the up case is a connected Wi-Fi network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(up
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        // The broadcast is sent and the main looper idled, so the app's receiver runs before this
        // method returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown texts of the views with this id, in screen order. */
    private static List<String> shown(MainActivity main, int id) {
        // The main looper is idled first, so pending list updates are on screen before reading.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (View view : views(main.getWindow().getDecorView(), id, new ArrayList<>())) {
            // Only shown views count, which leaves out views in hidden tabs.
            if (view.isShown()) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** Project name to whether its row shows the sync mark. */
    private static Map<String, Boolean> syncMarks(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Boolean> marks = new TreeMap<>();
        // Each llMain view inside the project recycler is one row, holding both the name and the
        // sync image.
        for (View row : views(main.findViewById(R.id.projectlist_Recycler), R.id.llMain, new ArrayList<>())) {
            marks.put(((TextView) row.findViewById(R.id.textView_ProjectName)).getText().toString(),
                    row.findViewById(R.id.imageView_Sync).getVisibility() == View.VISIBLE);
        }
        return marks;
    }

    /**
     * Depth-first walk from the given view, visiting each parent before its children. Matches are
     * added to the list passed in, which is also returned, so results come in view-tree order.
     */
    private static List<View> views(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }
}
