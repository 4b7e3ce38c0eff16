/*
 * Tests, offline, the copy option on an issue row in project detail. After adding one issue, the
 * detail list holds the header and that issue. The copy option must store a second issue with "
 * Copy" added to its title, the same project and assignee, and its own photo file.
 */
package com.zalveren.fragment;

import static com.zalveren.fragment.IssueScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.model.Issue;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectDetailIssueCopyTest {

    @After
    public void tearDown() throws Exception {
        close();
        TestApp.reset();
    }

    @Test
    public void copiedIssueWithItsPhotoJoinsTheSameProject() throws Exception {
        // Offline, addIssue does not wait for a sync, and photo paths stay local folders, which
        // the file check at the end needs.
        start(false);
        Issue original = addIssue(1, "Chipped step", 0, 1, "Ann");
        openProjectDetail(0);
        RecyclerView list = main.findViewById(R.id.issuelist_Recycler);
        // The header plus the one issue.
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        rowOption(R.id.issuelist_Recycler, 1, R.id.llFourPopup);

        // A third item means the copy is listed in the same project.
        TestApp.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(2, issues().size());
        Issue copy = issues().get(0);
        assertEquals("Chipped step Copy", copy.getIssueTitle());
        assertEquals(original.getProjectId(), copy.getProjectId());
        assertEquals("Ann", copy.getIssueAssignTo());
        // A different name, together with the existence check below, shows the copy has its own
        // photo file and does not share the original's.
        assertNotEquals(original.getIssueImageOneName(), copy.getIssueImageOneName());
        assertTrue(new File(copy.getIssueImagePathOne(), copy.getIssueImageOneName()).exists());
    }
}
