/*
 * Tests of editing a project in the form tagged "edit_project". The form is reached either from
 * the first option of a row popup or from the edit button on the project's detail screen. save()
 * submits the form and waits for it to close, and then the local record, the server copy and the
 * list rows are checked. Further cases cover how the configured date format is turned into the
 * stored format, and how a project is put back to sync status 0 when the server refuses the
 * update.
 */
package com.zalveren.fragment;

import static com.zalveren.fragment.ProjectSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import com.sun.net.httpserver.HttpServer;
import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.activity.MainActivity;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.app.Root;
import com.zalveren.model.request.DeleteProjectRequest;
import com.zalveren.util.UserPreferences;
import com.zalveren.model.Project;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditProjectFragmentTest {

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    /**
     * The caller checks rows straight after this, so it waits for the form to leave and then lets
     * the looper run any work posted while the form closed.
     */
    private static void save(MainActivity main) {
        main.findViewById(R.id.ll_EditProjectDb).performClick();
        TestApp.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("edit_project") == null);
        idle();
    }

    @Test
    public void editFromTheRowOptionsAndFromTheDetailScreenIsSavedAndSent() throws Exception {
        TestApp.signedInUser("edit" + System.nanoTime() + "@site.test", "Editor");
        MainActivity main = start(null);
        createProject(main, "Harbour", "HB1");
        option(main, "Harbour", R.id.llOnePopup);
        // The form opens filled in with the project's current code.
        assertEquals("HB1", text(main, R.id.editText_ProjectSiteId));
        type(main, R.id.editText_ProjectName, "Harbour West");
        save(main);
        assertNotNull(row(main, "Harbour West"));
        // Renaming keeps the site id, and the server is then found by the new name.
        assertEquals("HB1", project("Harbour West").getProjectSiteId());
        assertNotNull(serverProject("Harbour West"));

        // The second edit goes through the detail screen rather than the row popup.
        row(main, "Harbour West").performClick();
        idle();
        main.findViewById(R.id.ll_EditProjectFromDetail).performClick();
        idle();
        type(main, R.id.editText_ProjectLocation, "Pier 4");
        // The server's photo path is captured before the new photo is picked, so a changed path
        // proves that an upload took place.
        String serverPhoto = serverProject("Harbour West").getProjectImagePath();
        pickPhoto(main);
        save(main);
        Project harbour = project("Harbour West");
        assertEquals("Pier 4", harbour.getProjectLocation());
        assertTrue(new File(harbour.getProjectImagePath(), harbour.getProjectImageName()).exists());
        assertEquals("Pier 4", serverProject("Harbour West").getProjectLocation());
        assertNotEquals("new photo uploaded", serverPhoto, serverProject("Harbour West").getProjectImagePath());
    }

    @Test
    public void dateIsStoredFromTheChosenFormatAndAnUnsyncedProjectStaysUnsynced() throws Exception {
        TestApp.signedInUser("editdate" + System.nanoTime() + "@site.test", "Editor");
        // The preference is written before start(), and it changes only how the form shows dates:
        // with yyyy-MM-dd, picking (2023, 10, 20) shows 2023-11-20 and is still stored as
        // 2023/11/20.
        Root.getDefaultAppSharedPreferences(Root.getAppContext()).edit().putString("GENERAL_DATEFORMAT", "yyyy-MM-dd").apply();
        MainActivity main = start(null);
        // Offline, the project is created unsynced, so the edit below has no server copy to
        // update.
        offline();
        createProject(main, "Quay", "Q1");
        option(main, "Quay", R.id.llOnePopup);
        type(main, R.id.editText_ProjectDescription, "Night shift");
        save(main);
        Project quay = project("Quay");
        // No date was picked, so the stored date is today's date in yyyy/MM/dd.
        assertEquals(new java.text.SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date()), quay.getDate());
        assertEquals("Night shift", quay.getProjectDis());
        assertEquals("still to be uploaded", 0, quay.getSyncStatus());

        option(main, "Quay", R.id.llOnePopup);
        main.findViewById(R.id.editText_ProjectCreationDate).performClick();
        pickDate(main, 2023, 10, 20);
        assertEquals("2023-11-20", text(main, R.id.editText_ProjectCreationDate));
        save(main);
        assertEquals("2023/11/20", project("Quay").getDate());
    }

    @Test
    public void anEditTheServerRefusesIsMarkedToBeUploadedAgain() throws Exception {
        TestApp.signedInUser("editrefused" + System.nanoTime() + "@site.test", "Editor");
        MainActivity main = start(null);
        createProject(main, "Harbour", "HB1");
        assertEquals(1, project("Harbour").getSyncStatus());
        // The project is deleted on the server through the API directly, so the following update
        // names a project the server no longer has.
        DeleteProjectRequest gone = new DeleteProjectRequest();   // removed on the server from another device
        gone.setUserId(Integer.parseInt(UserPreferences.getLoginedUser().getData().getUId()));
        gone.setProjectId(Integer.parseInt(serverProject("Harbour").getProjectId()));
        RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).deleteProjectOnServer(gone).execute();

        option(main, "Harbour", R.id.llOnePopup);
        type(main, R.id.editText_ProjectName, "Harbour West");
        main.findViewById(R.id.ll_EditProjectDb).performClick();
        // The check for null comes first because the renamed project may not have been saved yet
        // while the wait polls.
        TestApp.waitUntil(() -> project("Harbour West") != null && project("Harbour West").getSyncStatus() == 0);

        main.findViewById(R.id.ll_BackEditProject).performClick();
        idle();
        createProject(main, "Pier", "PR1");
        // Second case: update_project answers with HTTP 500, which must also leave status 0 and
        // close the progress dialog.
        HttpServer server = answering(Collections.singletonMap("update_project", "500 {}"));   // an error body
        option(main, "Pier", R.id.llOnePopup);
        type(main, R.id.editText_ProjectName, "Pier East");
        main.findViewById(R.id.ll_EditProjectDb).performClick();
        TestApp.waitUntil(() -> project("Pier East") != null && project("Pier East").getSyncStatus() == 0);
        assertTrue("no endless progress", ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        server.stop(0);
    }
}
