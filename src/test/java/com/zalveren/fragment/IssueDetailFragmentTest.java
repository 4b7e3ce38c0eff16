/*
 * One test that opens an issue's detail from the project detail list, checks the fields shown, and
 * opens and closes the photo zoom dialog. It then goes back and checks that only the issue detail
 * screen was removed. close() and TestApp.reset() run after the test.
 */
package com.zalveren.fragment;

import static com.zalveren.fragment.IssueScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.R;
import com.zalveren.TestApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IssueDetailFragmentTest {

    @After
    public void tearDown() throws Exception {
        close();
        TestApp.reset();
    }

    @Test
    public void detailShowsTheIssueAndBackReturnsOneScreen() throws Exception {
        start(false);
        // An issue with status 1 and assignee Bob, with one photo, so only the first image section
        // should show.
        addIssue(1, "Damp patch", 1, 2, "Bob");
        openProjectDetail(0);
        TestApp.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.issuelist_Recycler)).getAdapter().getItemCount() == 2);
        // Row 0 of the detail list is not an issue, so the issue sits at row 1.
        row(R.id.issuelist_Recycler, 1).findViewById(R.id.frameLayout_IssueAdapterRow).performClick();
        idle();

        assertEquals("Damp patch", text(R.id.textView_DtlIssueTitle));
        assertEquals("Raised Date", text(R.id.textViewLabelIssueDtlCreateDate));
        // The raised date is today's date, shown in dd-MM-yyyy.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date()), text(R.id.textView_DtlIssueCreatDate));
        assertEquals("Close", text(R.id.textView_DtlIssueStatus));
        assertEquals("Bob", text(R.id.textView_DtlIssueAssignTo));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_IssueDtlImage1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_IssueDtlImage2).getVisibility());

        click(R.id.imageView_DtlIssueImageOne);
        FragmentManager screens = main.getSupportFragmentManager();
        // The zoom dialog fragment is tagged "txn_tag", and a non-null drawable shows that the
        // photo was loaded.
        DialogFragment zoom = (DialogFragment) screens.findFragmentByTag("txn_tag");
        assertNotNull(((ImageView) zoom.getView().findViewById(R.id.imageView_Zoom)).getDrawable());
        zoom.getView().findViewById(R.id.ll_RemoveDialog).performClick();
        idle();

        click(R.id.ll_BackIssueDetail);
        // Back pops only the issue detail, leaving project_detail shown and one back-stack entry.
        assertEquals(null, screens.findFragmentByTag("issue_detail"));
        assertNotNull(screens.findFragmentByTag("project_detail"));
        assertEquals(1, screens.getBackStackEntryCount());
    }
}
