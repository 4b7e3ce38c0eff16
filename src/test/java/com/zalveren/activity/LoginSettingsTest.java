package com.zalveren.activity;

import static org.junit.Assert.assertEquals;

import com.zalveren.TestApp;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.ManageStatus;
import com.zalveren.model.ManageTag;

import java.lang.reflect.Method;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings download that follows a login. */
@RunWith(RobolectricTestRunner.class)
public class LoginSettingsTest {

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void userWithoutSavedSettingsGetsTheDefaultTagsAndStatuses() throws Exception {
        TestApp.signedInUser("nosettings@example.com", "Inspector");
        Method download = LoginActivity.class.getDeclaredMethod("getUserSettings");
        download.setAccessible(true);
        download.invoke(Robolectric.buildActivity(LoginActivity.class).setup().get());
        TestApp.waitUntil(() -> !LocalDatabase.getInstance().getStatus().isEmpty());

        List<ManageTag> tags = LocalDatabase.getInstance().getTag();
        List<ManageStatus> statuses = LocalDatabase.getInstance().getStatus();
        assertEquals(9, tags.size());
        assertEquals("Electric Work", tags.get(0).getName());
        assertEquals(List.of("Open", "In Progress", "On Hold", "Close"),
                statuses.stream().map(ManageStatus::getName).collect(Collectors.toList()));
    }
}
