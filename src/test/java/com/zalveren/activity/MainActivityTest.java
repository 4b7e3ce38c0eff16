/*
 * Robolectric tests of the main screen and of reopening a database written at an older version.
 * The first test signs a user in and stores a plural label preference before MainActivity is
 * built. It then walks the tab layout and checks that the pager follows each tab. It drives the
 * exit dialog from the back button twice: No leaves the task in front, while Yes moves it back and
 * kills the process, which ProcessKillStops turns into a ProcessKilled exception. The second test
 * stores a project, rewinds the saved file to version 7 and reopens it, and tearDown resets
 * TestApp after each test.
 */
package com.zalveren.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Project;
import com.zalveren.util.UserPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Stops the exit at killProcess, before the System.exit that would end the test JVM. */
    @Implements(Process.class)
    public static class ProcessKillStops extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            // The shadow's own killProcess runs first so that ShadowProcess.wasKilled can report
            // the pid at the end of the test.
            ShadowProcess.killProcess(pid);
            // Throwing here ends the exit callback at this point, and the test expects the
            // exception from the looper idle that runs it.
            throw new ProcessKilled();
        }
    }

    /**
     * Unchecked, so it can leave killProcess and the posted exit callback without being declared
     * on either.
     */
    static class ProcessKilled extends RuntimeException {
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    @Config(shadows = ProcessKillStops.class)
    public void tabsSwitchIssueTabShowsTheWordingAndBackAsksToExit() throws Exception {
        TestApp.signedInUser("main9@site.test", "Main");
        // Stored before the activity is built, so the custom view of tab 1 already shows "Defects"
        // when the assertion below reads it.
        Root.getDefaultAppSharedPreferences(Root.getAppContext()).edit().putString("GENEARL_LABEL_PLURAL", "Defects").apply();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.home_tab_layout);
        ViewPager pager = main.findViewById(R.id.home_pager);
        assertEquals("Defects", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        // The order 1, 2, 3, 0 selects every tab and ends on the first. Each selection reaches the
        // pager only after the main looper runs, hence the idle before each check.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tabs.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, pager.getCurrentItem());
        }

        main.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit Application?", shadowOf(exit).getTitle().toString());
        // No dismisses the dialog; once the looper has run, the dialog is gone and the task has
        // not been moved back.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(shadowOf(main).isTaskMovedToBack());

        main.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The Yes click posts the exit work to the main looper. Idling runs it, it reaches the
        // shadowed killProcess, and ProcessKilled surfaces here; the task was already moved back,
        // as the next two checks show.
        assertThrows(ProcessKilled.class, () -> shadowOf(Looper.getMainLooper()).idle());
        assertTrue(shadowOf(main).isTaskMovedToBack());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void anInstallAtVersionSevenOpensWithItsProjects() throws Exception {
        // The nanoTime part gives each run its own email address.
        TestApp.signedInUser("upgrade" + System.nanoTime() + "@site.test", "Old");
        Project pier = new Project();
        pier.setProjectName("Pier");
        pier.setServerId("SALTPier");
        pier.setSyncStatus(0);
        pier.setIsDeleted("0");
        LocalDatabase.getInstance().addProjectInfo(pier);
        // the same tables and row, stored by an install at database version 7
        TestApp.reset();
        // After the reset, only the database file on disk is left, holding the Pier row.
        Context app = RuntimeEnvironment.getApplication();
        SQLiteDatabase stored = SQLiteDatabase.openDatabase(app.getDatabasePath("Site_Inspection-db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The schema stays as it is; only the stored version number drops to 7, so the next open
        // sees the file as one written at version 7.
        stored.setVersion(7);
        stored.close();

        UserPreferences.init(app);
        LocalDatabase.init(app);
        // The Pier row written before the reset is still read back after the reopen.
        assertEquals("Pier", LocalDatabase.getInstance().getProject().get(0).getProjectName());
    }
}
