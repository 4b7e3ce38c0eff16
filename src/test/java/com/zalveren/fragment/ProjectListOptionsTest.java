/*
 * Robolectric tests of the options on a project list row: delete online and offline, copy under a
 * new name and code, zip export, and importing a shared zip when the app is opened with it. Each
 * test signs in a user whose email carries System.nanoTime, so server data from other runs cannot
 * match. It then builds projects and issues through the screens with createProject and issue.
 * option opens a row's options and taps one, and yes confirms. Results are checked in the local
 * database, on the server through serverProject and serverProjects, and as photo files on disk.
 */
package com.zalveren.fragment;

import static com.zalveren.fragment.ProjectSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.activity.MainActivity;
import com.zalveren.activity.Splash;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.model.Project;
import com.zalveren.model.ZipFile;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProjectListOptionsTest {

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    /** The project's issues under the id the list and detail screens read them by. */
    private static List<Issue> issuesOf(Project project) {
        // When getNewProjectId is set, that number is the key, otherwise the local project id is.
        // For example, a synced project with new id "170" has its issues under 170, and reading by
        // its local id would give an empty list.
        return LocalDatabase.getInstance().getIssuesListByProjectId(project.getNewProjectId() != null
                ? Integer.parseInt(project.getNewProjectId()) : project.getProjectId());
    }

    private static List<String> titles(List<Issue> issues) {
        List<String> titles = new ArrayList<>();
        issues.forEach(issue -> titles.add(issue.getIssueTitle()));
        return titles;
    }

    @Test
    public void deleteRemovesTheProjectOnTheServerAndHereWithItsIssuesAndPhotos() throws Exception {
        // The time-stamped email gives each run a new user, so server lookups by project name see
        // only this run's projects.
        TestApp.signedInUser("delete" + System.nanoTime() + "@site.test", "Deleter");
        MainActivity main = start(null);
        createProject(main, "Old Mill", "OM1");
        createProject(main, "Keep", "KP1");
        // The photo files checked after the delete are this issue's first and third photos.
        Issue crack = issue(main, project("Old Mill"), "Crack", 3);
        option(main, "Old Mill", R.id.llTwoPopup);
        yes();
        // Issues removed marks the end of the delete. idle then runs queued main-thread work
        // before the rows are read.
        TestApp.waitUntil(() -> LocalDatabase.getInstance().getIssuesListByProjectId(crack.getProjectId()).isEmpty());
        idle();
        assertNull(project("Old Mill"));
        // This test stays online, so the delete must reach the server as well.
        assertNull(serverProject("Old Mill"));
        assertNull(row(main, "Old Mill"));
        assertNotNull(row(main, "Keep"));
        for (String photo : new String[]{crack.getIssueImageOneName(), crack.getIssueImageThreeName()}) {
            assertFalse(photo, new File(crack.getIssueImagePathOne(), photo).exists());
        }
    }

    @Test
    public void offlineDeleteOfAnUnsyncedProjectShowsTheRemainingRows() throws Exception {
        TestApp.signedInUser("delete" + System.nanoTime() + "@site.test", "Deleter");
        MainActivity main = start(null);
        // Going offline before createProject means neither shed reaches the server, so the delete
        // is purely local.
        offline();
        createProject(main, "Shed A", "SA1");
        createProject(main, "Shed B", "SB1");
        Issue leak = issue(main, project("Shed B"), "Leak", 1);
        option(main, "Shed B", R.id.llTwoPopup);
        yes();
        TestApp.waitUntil(() -> LocalDatabase.getInstance().getIssuesListByProjectId(leak.getProjectId()).isEmpty());
        assertNull(row(main, "Shed B"));
        assertNotNull(row(main, "Shed A"));
        assertFalse(new File(leak.getIssueImagePathOne(), leak.getIssueImageOneName()).exists());
    }

    @Test
    public void offlineDeleteOfASyncedProjectRemovesItsIssuesAndPhotos() throws Exception {
        TestApp.signedInUser("delete" + System.nanoTime() + "@site.test", "Deleter");
        MainActivity main = start(null);
        createProject(main, "Barn", "BN1");
        Issue rot = issue(main, project("Barn"), "Rot", 1);
        // Barn and its issue were made online; only the delete happens offline.
        offline();
        option(main, "Barn", R.id.llTwoPopup);
        yes();
        TestApp.waitUntil(() -> LocalDatabase.getInstance().getIssuesListByProjectId(rot.getProjectId()).isEmpty());
        assertNull(row(main, "Barn"));
        assertFalse(new File(rot.getIssueImagePathOne(), rot.getIssueImageOneName()).exists());
    }

    @Test
    public void copyMakesANewProjectWithTheIssuesAndPhotosUnderTheNewNameAndCode() throws Exception {
        TestApp.signedInUser("copy" + System.nanoTime() + "@site.test", "Copier");
        MainActivity main = start(null);
        createProject(main, "Plant", "PL1");
        issue(main, project("Plant"), "Rust", 1);
        issue(main, project("Plant"), "Weld", 2);
        // Once synced, the issues' photos are at the server's URLs.
        networkBack();
        // The wait covers both issues being read under the project's current id and both photo
        // paths being server URLs.
        TestApp.waitUntil(() -> issuesOf(project("Plant")).size() == 2 && issuesOf(project("Plant")).stream().allMatch(issue -> issue.getIssueImagePathOne().startsWith("http")));
        // Rust as it was before copying, to show the copy gets a photo name of its own.
        Issue rust = issuesOf(project("Plant")).stream().filter(issue -> issue.getIssueTitle().equals("Rust")).findFirst().get();
        option(main, "Plant", R.id.llFourPopup);
        // After confirming, the copy form is the latest dialog.
        yes();
        Dialog form = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.btn_CopyProject).performClick();
        // Submitting the form unchanged is refused: its starting code already belongs to Plant.
        assertEquals("This project code already exists", ((TextView) form.findViewById(R.id.errorProjectCode)).getText().toString());
        ((TextView) form.findViewById(R.id.editText_CopyProjectName)).setText("Plant North");
        ((TextView) form.findViewById(R.id.editText_CopyProjectSiteId)).setText("PL2");
        form.findViewById(R.id.textView_CopyProjectCreationDate).performClick();
        // The month is zero-based: 0 gives January, stored as 2024/01/15.
        pickDate(main, 2024, 0, 15);
        form.findViewById(R.id.btn_CopyProject).performClick();
        // The copy is stored as the typed name plus " Copy". The wait also needs both issues
        // copied and each at snag status 1.
        TestApp.waitUntil(() -> project("Plant North Copy") != null && issuesOf(project("Plant North Copy")).size() == 2
                && issuesOf(project("Plant North Copy")).stream().allMatch(issue -> issue.getSnagStatus() == 1));

        Project copy = project("Plant North Copy");
        assertEquals("PL2", copy.getProjectSiteId());
        assertEquals("2024/01/15", copy.getDate());
        assertEquals("PL2", serverProject("Plant North Copy").getProjectCode());
        // The server's issue total for the copy matches the two copied issues, as does the count
        // on its row.
        assertEquals("2", serverProject("Plant North Copy").getTotalIssue());
        assertEquals("2", ((TextView) row(main, "Plant North Copy").findViewById(R.id.textView_TotalIssue)).getText().toString());
        Issue copied = issuesOf(copy).stream().filter(issue -> issue.getIssueTitle().equals("Rust")).findFirst().get();
        assertNotEquals(rust.getIssueImageOneName(), copied.getIssueImageOneName());
        for (Issue issue : issuesOf(copy)) {
            assertTrue(new File(issue.getIssueImagePathOne(), issue.getIssueImageOneName()).exists());
        }
        // getAllIssue holds the originals and the copies, so each title appears twice once sorted.
        assertEquals("both on the Issues tab", List.of("Rust", "Rust", "Weld", "Weld"),
                titles(LocalDatabase.getInstance().getAllIssue()).stream().sorted().collect(java.util.stream.Collectors.toList()));
    }

    /** Row options → zip → filter dialog → generate; the zip screen opens. */
    private static ZipFile exportZip(MainActivity main, String name) {
        option(main, name, R.id.llSixPopup);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_GenerateZip).performClick();
        TestApp.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("project_zip") != null);
        // Each test makes a single zip, so get(0) is the one just generated.
        return LocalDatabase.getInstance().getZipFileList().get(0);
    }

    @Test
    public void zipExportWritesTheProjectItsIssuesAndPhotosAndListsTheZip() throws Exception {
        TestApp.signedInUser("zip" + System.nanoTime() + "@site.test", "Zipper");
        MainActivity main = start(null);
        createProject(main, "Depot", "DP1");
        issue(main, project("Depot"), "Door", 1);
        issue(main, project("Depot"), "Gate", 0);
        ZipFile zip = exportZip(main, "Depot");

        // The name is Project_, the project name, eight digits, T, six digits, then .zip.
        assertTrue(zip.getZipFileName(), zip.getZipFileName().matches("Project_Depot_\\d{8}T\\d{6}\\.zip"));
        List<String> entries = new ArrayList<>();
        try (java.util.zip.ZipFile file = new java.util.zip.ZipFile(zip.getZipFilePath())) {
            file.stream().map(ZipEntry::getName).forEach(entries::add);
            String issues = new String(file.getInputStream(file.getEntry("issue.json")).readAllBytes());
            assertTrue(issues, issues.contains("Door") && issues.contains("Gate"));
        }
        // The photo entry is named from the issue title plus an index, as in Door0.jpg. issue.json
        // and project.json carry the data.
        assertTrue(entries.toString(), entries.containsAll(List.of("Door0.jpg", "issue.json", "project.json")));
        TestApp.waitUntil(() -> {
            TextView shown = main.findViewById(R.id.textView_ZipFileName);
            return shown != null && zip.getZipFileName().equals(shown.getText().toString());
        });
        // The zip screen shows the date the zip was made, formatted dd-MM-yyyy.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date()), text(main, R.id.textView_ZipDate));
    }

    @Test
    public void zipOfASyncedProjectFromOneDateHoldsThePhotosKeptOnTheServer() throws Exception {
        TestApp.signedInUser("zipsync" + System.nanoTime() + "@site.test", "Zipper");
        MainActivity main = start(null);
        createProject(main, "Wharf", "WF1");
        // The project image must be on the server before the issue is added.
        TestApp.waitUntil(() -> project("Wharf").getProjectImagePath().startsWith("http"));
        issue(main, project("Wharf"), "Bollard", 1);
        // The network comes back: the issue goes up, and its photo is then kept at the server's URL.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // get(0) is Bollard, the only issue. Its first photo path turning into a URL marks the
        // sync as done.
        TestApp.waitUntil(() -> LocalDatabase.getInstance().getAllIssue().get(0).getIssueImagePathOne().startsWith("http"));

        option(main, "Wharf", R.id.llSixPopup);
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.textView_StartDate).performClick();
        // With a start date set in the filter, the zip must still hold the project image and the
        // issue photo, even though both are kept at server URLs.
        pickDate(main, 2024, 0, 1);
        filter.findViewById(R.id.btn_GenerateZip).performClick();
        TestApp.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("project_zip") != null);
        try (java.util.zip.ZipFile file = new java.util.zip.ZipFile(LocalDatabase.getInstance().getZipFileList().get(0).getZipFilePath())) {
            assertNotNull(file.getEntry(project("Wharf").getProjectImageName()));
            assertNotNull(file.getEntry(LocalDatabase.getInstance().getAllIssue().get(0).getIssueImageOneName()));
        }
    }

    @Test
    public void appOpenedWithASharedZipImportsTheProjectAndItsIssues() throws Exception {
        TestApp.signedInUser("export" + System.nanoTime() + "@site.test", "Sender");
        MainActivity main = start(null);
        createProject(main, "Annex", "AX1");
        Issue stair = issue(main, project("Annex"), "Stair", 1);
        File zip = new File(exportZip(main, "Annex").getZipFilePath());
        File photo = new File(stair.getIssueImagePathOne(), stair.getIssueImageOneName());
        // The local photo is removed, so finding it again after import shows it came back from the
        // zip.
        assertTrue(photo.delete());
        // The zip is placed in public Downloads, where a shared file would arrive.
        File shared = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), zip.getName());
        shared.getParentFile().mkdirs();
        Files.copy(zip.toPath(), shared.toPath());

        // Opened with the file: Splash takes it and hands it to the login, which hands it to MainActivity.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(shared), "application/zip");
        // The app's manifest sends a zip VIEW intent to Splash.
        assertEquals(Splash.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        Splash splash = Robolectric.buildActivity(Splash.class, view).setup().get();
        // Three seconds of looper time lets Splash start its next screen, which must carry the
        // file's Uri.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Uri.fromFile(shared), shadowOf(splash).getNextStartedActivity().getData());

        // The import runs as a second user, and the file is given to MainActivity through the
        // intent's data.
        TestApp.signedInUser("import" + System.nanoTime() + "@site.test", "Receiver");
        MainActivity receiver = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setData(Uri.fromFile(shared)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The import is complete when Annex and its issue are stored and the shared file has been
        // removed.
        TestApp.waitUntil(() -> project("Annex") != null && !issuesOf(project("Annex")).isEmpty() && !shared.exists());
        idle();
        assertNotNull(row(receiver, "Annex"));
        assertEquals("AX1", project("Annex").getProjectSiteId());
        assertEquals(List.of("Stair"), titles(LocalDatabase.getInstance().getAllIssue()));
        assertTrue(photo.exists());

        // Each return of the network syncs; the imported project and its issue go up once.
        networkBack();
        settle();
        networkBack();
        settle();
        assertEquals(1, serverProjects().stream().filter(project -> project.getProjectName().equals("Annex")).count());
        // The server's issue total for Annex is 1, only the imported Stair.
        assertEquals("1", serverProject("Annex").getTotalIssue());
    }
}
