/*
 * Checks that the splash screen starts LoginActivity once three seconds of main-looper time have
 * passed, and that a login screen built from that intent has its email, password and login views.
 */
package com.zalveren.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zalveren.R;
import com.zalveren.TestApp;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void splashLeadsToLoginAfterThreeSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Advances the looper clock by three seconds and runs only the tasks due by then; a longer
        // splash delay would leave no started activity, and next would be null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Built from the splash's own intent, so the login screen starts as the splash launched
        // it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.editText_Email));
        assertNotNull(login.findViewById(R.id.editText_Password));
        assertNotNull(login.findViewById(R.id.button_Login));
    }
}
