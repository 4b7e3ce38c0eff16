/*
 * Drives the add-issue screen and then the edit screen through the IssueScreens helpers, with each
 * photo marked up and saved on the annotation screen. It checks the static bitmaps and image views
 * that AddNewIssueFragment and EditIssue expose. A marked photo must return to the slot it was
 * opened from. On the edit screen, saving a marked photo must write a new stored file and remove
 * the old one, while the other slot's name stays the same.
 */
package com.zalveren.activity;

import static com.zalveren.fragment.IssueScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;

import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.fragment.AddNewIssueFragment;
import com.zalveren.fragment.EditIssue;
import com.zalveren.model.Issue;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IssueImageEditTest {

    @After
    public void tearDown() throws Exception {
        // close() must run before TestApp.reset(), after every test, so no screen from this test
        // outlives the reset of the app's shared state.
        close();
        TestApp.reset();
    }

    @Test
    public void marksComeBackIntoTheSlotThePhotoWasOpenedFor() throws Exception {
        start(false);
        // The setting is written before the add screen opens, so that screen reads it when it
        // starts.
        setting("ADD_SINGLE_IMAGE", "true");
        openAddFromIssuesTab();
        select(R.id.spinner_AddIssueProjectVise, 1);
        type(R.id.editText_IssueTitle, "Stain");
        // The first slot is filled from the camera and the second from the gallery, so the checks
        // below can tell the two slots apart.
        drawAndSave(camera(R.id.imageView_CaptureIssueOneImgeByCamera));
        drawAndSave(gallery(R.id.imageView_CaptureIssueTwoImageByGallery));
        // A Robolectric shadow bitmap records drawing calls in its description, so "Path" there
        // shows the marks were drawn onto slot two's bitmap.
        assertTrue(shadowOf(AddNewIssueFragment.sBitmapTwo).getDescription().contains("Path"));
        assertSame(AddNewIssueFragment.sBitmapTwo,
                ((BitmapDrawable) AddNewIssueFragment.imageViewIssueImageTwo.getDrawable()).getBitmap());
        // After the save, slot two no longer carries the "issueImageTwo" name.
        assertNotEquals("issueImageTwo", AddNewIssueFragment.sIssueImageTwoName);
        click(R.id.ll_AddNewIssueDb);
        waitForClosed("add_new_issue");
        // The only issue in the list is the one just added, kept so its file names can be compared
        // after the edit.
        Issue added = issues().get(0);

        // The edit button of a stored photo: the marked photo replaces the stored file.
        rowOption(R.id.issuelist_RecyclerIssue, 0, R.id.llOnePopup);
        click(R.id.imageView_EditIssueOneImage);
        drawAndSave(annotationScreen());
        assertTrue(shadowOf(EditIssue.bitmapOne).getDescription().contains("Path"));
        assertSame(EditIssue.bitmapOne, ((BitmapDrawable) EditIssue.imageViewIssueImageOneEdit.getDrawable()).getBitmap());
        click(R.id.ll_AddNewIssueDb);
        waitForClosed("edit_issue");
        Issue edited = issues().get(0);
        // The edited issue's slot-one file exists, and the file the added issue named is gone.
        assertTrue(new File(edited.getIssueImagePathOne(), edited.getIssueImageOneName()).exists());
        assertFalse(new File(added.getIssueImagePathOne(), added.getIssueImageOneName()).exists());
        // Only slot one was edited, so slot two keeps the name it was saved with.
        assertEquals(added.getIssueImageTwoName(), edited.getIssueImageTwoName());
    }
}
