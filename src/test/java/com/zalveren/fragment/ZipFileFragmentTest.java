/*
 * Checks the project-zip screen opened from the settings list. The test first registers a zip file
 * on external storage and in the local database, then opens the screen through the settings list
 * and confirms the zip is listed. It shares the zip and expects a send intent, then deletes it
 * through the confirmation dialog. Finally it checks that the empty layout shows and that both the
 * file and its database row are gone.
 */
package com.zalveren.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zalveren.R;
import com.zalveren.ReportSeed;
import com.zalveren.TestApp;
import com.zalveren.activity.MainActivity;
import com.zalveren.db.LocalDatabase;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ZipFileFragmentTest {

    /**
     * Runs after each test and calls TestApp.reset().
     */
    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void projectZipsAreListedSharedAndDeletedFromSettings() throws Exception {
        // The nanoTime suffix gives each run a different email.
        TestApp.signedInUser("zips" + System.nanoTime() + "@site.example", "Zed");
        // stored the way the project zip export stores its zip (ProjectList.GenerateZipTask)
        File zip = new File(Environment.getExternalStorageDirectory() + "/Temp/Harbour Wall.zip");
        // The Temp folder may not exist yet; without mkdirs, Files.write would throw because the
        // parent directory is missing.
        zip.getParentFile().mkdirs();
        Files.write(zip.toPath(), new byte[]{'P', 'K', 5, 6});
        // This is the row the list shows; at the end the test expects the zip list to be empty
        // again.
        LocalDatabase.getInstance().insertZipFileName(7, "Harbour Wall.zip", zip.getPath(), "05-03-2024");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.home_tab_layout)).getTabAt(3).select();
        TestApp.waitUntil(() -> true);
        ExpandableListView settings = main.findViewById(R.id.expandableListView);
        // performItemClick takes a flat position, so the packed (group 0, child 6) address is
        // converted first; with group 0 expanded, its header is flat 0 and this child is flat 7.
        int projectZip = settings.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 6));
        settings.performItemClick(null, projectZip, 0);
        // The fragment is looked up by its tag once it has been added.
        TestApp.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("project_zip") != null);
        View screen = main.getSupportFragmentManager().findFragmentByTag("project_zip").getView();
        RecyclerView list = screen.findViewById(R.id.recyclerView_ZipFile);
        TestApp.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("Harbour Wall.zip", ((TextView) list.getChildAt(0).findViewById(R.id.textView_ZipFileName)).getText().toString());

        list.getChildAt(0).findViewById(R.id.ll_ContextMenuZip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llShareZip).performClick();
        // The started activity carries the send intent in EXTRA_INTENT, the way a chooser intent
        // wraps it.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The space in the file name appears as %20 in the content URI.
        assertEquals(Uri.parse("content://com.zalveren.provider/external/Temp/Harbour%20Wall.zip"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("tap on the zip file"));

        // The context menu is opened again for the delete action.
        list.getChildAt(0).findViewById(R.id.ll_ContextMenuZip).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llDeleteZip).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete Harbour Wall.zip?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion is awaited through the adapter's item count.
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        // the last zip gone, the empty layout replaces the list
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        assertFalse(zip.exists());
        assertTrue(LocalDatabase.getInstance().getZipFileList().isEmpty());
    }
}
