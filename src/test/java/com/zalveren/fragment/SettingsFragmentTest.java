/*
 * Checks logout from the Settings tab at index 3: the third child of the list's second group must
 * read "Logout", and clicking it shows a confirmation dialog. Pressing its yes button closes the
 * dialog, starts LoginActivity and finishes the main activity.
 */
package com.zalveren.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.google.android.material.tabs.TabLayout;
import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.activity.LoginActivity;
import com.zalveren.activity.MainActivity;
import com.zalveren.model.Setting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    @After
    public void tearDown() throws Exception {
        // Resets the signed-in user and app state left by the test.
        TestApp.reset();
    }

    @Test
    public void logoutAsksThenOpensLogin() throws Exception {
        TestApp.signedInUser("logout10@site.test", "Leaving");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.home_tab_layout)).getTabAt(3).select();
        // Runs the tab switch's queued work so the settings list exists.
        shadowOf(Looper.getMainLooper()).idle();
        ExpandableListView list = main.findViewById(R.id.expandableListView);
        assertEquals("Logout", ((Setting) list.getExpandableListAdapter().getChild(1, 2)).getName());
        // performItemClick takes flat positions, in which group headers count, so the child (1, 2)
        // is packed and converted first.
        int logout = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2));
        // The flat position is passed as both position and id.
        list.performItemClick(null, logout, logout);

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The dialog's own yes button, not a standard AlertDialog button.
        confirm.findViewById(R.id.buttonYesYes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
