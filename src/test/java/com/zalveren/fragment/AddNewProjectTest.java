/*
 * Robolectric tests that drive the add-project form of MainActivity from start to finish. A test
 * opens the form from the floating button, fills in and submits the fields, and then checks the
 * result in three places: the local database through project(), the backend through
 * serverProject(), and the row shown in the list. Other tests cover the order in which validation
 * reports problems, and the sync status a project keeps when the device is offline or the server
 * answers badly. For those server answers, answering() swaps in a local HttpServer that replies
 * per endpoint. TestApp.reset() in tearDown runs after each test.
 */
package com.zalveren.fragment;

import static com.zalveren.fragment.ProjectSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.activity.MainActivity;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Project;
import com.zalveren.model.response.LoginResponse;
import com.zalveren.model.response.Projects;
import com.zalveren.util.UserPreferences;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddNewProjectTest {

    @After
    public void tearDown() throws Exception {
        // @After runs even when a test fails, so every test starts from a reset TestApp whatever
        // the previous one left behind.
        TestApp.reset();
    }

    @Test
    public void newProjectIsSavedListedAndAddedOnTheServer() throws Exception {
        // The nanoTime suffix makes the address differ on every run, so each test signs in a fresh
        // user.
        TestApp.signedInUser("create" + System.nanoTime() + "@site.test", "Creator");
        MainActivity main = start(null);
        main.findViewById(R.id.fab_AddNewProject).performClick();
        // Lets the fragment transaction started by the click run before the form's fields are
        // looked up.
        idle();
        type(main, R.id.editText_ProjectName, "North Tower");
        type(main, R.id.editText_ProjectSiteId, "nt-1");
        type(main, R.id.editText_ProjectLocation, "Dock Road");
        type(main, R.id.editText_ProjectDescription, "Handover");
        main.findViewById(R.id.editText_ProjectCreationDate).performClick();
        // The month argument is zero-based, as in Calendar: (2024, 2, 5) is 5 March, shown as
        // 05-03-2024 and stored as 2024/03/05.
        pickDate(main, 2024, 2, 5);
        pickPhoto(main);
        // The date is read only after pickPhoto, so the assertion proves the field survives the
        // trip out to the gallery and cropper and back.
        assertEquals("the picked date outlives the trip to gallery and cropper", "05-03-2024", text(main, R.id.editText_ProjectCreationDate));
        main.findViewById(R.id.ll_AddProjectDb).performClick();
        // Saving finishes asynchronously, and the form's fragment, tagged "add_new_project",
        // leaving the manager is the sign that it has finished.
        TestApp.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("add_new_project") == null);

        Project project = project("North Tower");
        // The site id was typed as "nt-1" and is stored upper-cased, as the server's project code
        // is too.
        assertEquals("NT-1", project.getProjectSiteId());
        assertEquals("2024/03/05", project.getDate());
        // Status 1 follows a server that accepted the project, while the offline and refused cases
        // in a later test leave 0.
        assertEquals(1, project.getSyncStatus());
        Projects.ProjectInfo onServer = serverProject("North Tower");
        // The local newProjectId holds the server's id, which links the two copies of the project.
        assertEquals(project.getNewProjectId(), onServer.getProjectId());
        assertEquals("NT-1", onServer.getProjectCode());
        assertEquals("Dock Road", onServer.getProjectLocation());
        assertNotNull("photo uploaded", onServer.getProjectImagePath());
        View row = row(main, "North Tower");
        assertEquals("NT-1", ((TextView) row.findViewById(R.id.textView_ProjectId)).getText().toString());
        assertEquals("05-03-2024", ((TextView) row.findViewById(R.id.textView_ProjectDate)).getText().toString());
    }

    @Test
    public void nameCodeUniqueCodeAndPhotoAreRequired() throws Exception {
        TestApp.signedInUser("checks" + System.nanoTime() + "@site.test", "Checker");
        MainActivity main = start(null);
        // An existing project with code DEP1 lets the last submit below fail on uniqueness.
        createProject(main, "Depot", "DEP1");
        main.findViewById(R.id.fab_AddNewProject).performClick();
        idle();
        // Each submit reports only the first failing rule, in this order: name, then code, then
        // photo, then a duplicate code.
        main.findViewById(R.id.ll_AddProjectDb).performClick();
        assertEquals("Please enter a project name", text(main, R.id.errorProjectName));
        type(main, R.id.editText_ProjectName, "Depot Two");
        main.findViewById(R.id.ll_AddProjectDb).performClick();
        assertEquals("Please enter a project code", text(main, R.id.errorProjectCode));
        // "dep1" differs from DEP1 only in case, yet it is refused as a duplicate once a photo is
        // present, so the uniqueness check ignores case.
        type(main, R.id.editText_ProjectSiteId, "dep1");
        main.findViewById(R.id.ll_AddProjectDb).performClick();
        idle();
        // A missing photo is reported in a dialog rather than as a field error, so the text is
        // read from the latest dialog.
        assertEquals("Image Required", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        takePhoto(main);
        main.findViewById(R.id.ll_AddProjectDb).performClick();
        idle();
        assertEquals("This project code already exists", text(main, R.id.errorProjectCode));
        // After a refused submit the form stays open and nothing new is stored: the database still
        // holds only Depot.
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("add_new_project"));
        assertEquals(1, LocalDatabase.getInstance().getProject().size());
    }

    @Test
    public void projectStaysLocalAndUnsyncedOfflineOrWhenTheServerRefusesIt() throws Exception {
        // The login is built by hand from JSON instead of through signedInUser, and with this user
        // the add fails, as the awaited toast shows.
        TestApp.backend();
        UserPreferences.setLoginedUser(new Gson().fromJson("{\"status\":\"200\",\"data\":{\"u_id\":\"999999\",\"u_name\":\"Unknown\"}}", LoginResponse.class));
        MainActivity main = start(null);
        submitProject(main, "Shore", "SH1");
        TestApp.waitUntil(() -> ShadowToast.showedToast("Something went wrong. Please try again later."));
        // The progress dialog must be dismissed after the failure and not left spinning.
        assertFalse("no endless progress", ShadowDialog.getLatestDialog().isShowing());
        main.findViewById(R.id.ll_BackAddNewProject).performClick();
        // The second project is created with no network at all, so both failure paths are checked
        // by the same loop.
        offline();
        createProject(main, "Inland", "IN1");
        for (String name : new String[]{"Shore", "Inland"}) {
            Project project = project(name);
            assertEquals(0, project.getSyncStatus());
            // Each project keeps its photo file on the device and has no server id, and its row
            // shows the sync icon.
            assertTrue(new java.io.File(project.getProjectImagePath(), project.getProjectImageName()).exists());
            assertNull(project.getNewProjectId());
            assertEquals(View.VISIBLE, row(main, name).findViewById(R.id.imageView_Sync).getVisibility());
        }
    }

    @Test
    public void theProgressClosesWhateverTheServerAnswers() throws Exception {
        TestApp.signedInUser("answers" + System.nanoTime() + "@site.test", "Answered");
        MainActivity main = start(null);
        // Entries in this map are changed between submissions after the server has started, so
        // each request is answered from the current entry.
        Map<String, String> replies = new HashMap<>();   // endpoint → "code body"
        HttpServer server = answering(replies);

        // Case one: an HTTP 500 gives the error toast, a closed progress dialog and status 0.
        replies.put("add_project", "500 {}");   // an error body
        submitProject(main, "Error Reply", "ER1");
        TestApp.waitUntil(() -> ShadowToast.showedToast("Something went wrong. Please try again later."));
        assertFalse("no endless progress", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, project("Error Reply").getSyncStatus());
        main.findViewById(R.id.ll_BackAddNewProject).performClick();
        idle();

        // Case two: a 200 reply without p_id still closes the form, and the project is marked
        // synced with status 1.
        replies.put("add_project", "200 {\"status\":\"200\"}");   // accepted, but no project id
        submitProject(main, "No Id", "NI1");
        TestApp.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("add_new_project") == null);
        assertEquals(1, project("No Id").getSyncStatus());

        // Case three: add_project returns id 77 but project_details reports status 500, which ends
        // in an alert carrying the generic message, while id 77 is still stored.
        replies.put("add_project", "200 {\"status\":\"200\",\"p_id\":\"77\"}");
        replies.put("project_details", "200 {\"status\":\"500\",\"message\":\"Project not found\"}");
        submitProject(main, "No Details", "ND1");
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        // The latest dialog is now the alert, so every dialog shown is searched for a
        // ProgressDialog that is still showing.
        assertTrue("no endless progress", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertEquals("Something went wrong. Please try again later.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertEquals("77", project("No Details").getNewProjectId());
        server.stop(0);
    }
}
