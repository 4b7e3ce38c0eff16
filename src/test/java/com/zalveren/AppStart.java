/*
 * Launches the app as a device would and records the screen it lands on. The test calls
 * TestApp.backend first, so the server settings are stored before Splash is built. It then moves
 * the main looper's clock forward by Splash's delay and builds whichever activity Splash asked to
 * start, using that intent. Finally it prints that screen's visible texts and renders it to a PNG,
 * with printTexts walking the view tree depth first.
 */
package com.zalveren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalveren.activity.Splash;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run by the README's start command: Robolectric boots Root from the manifest,
 * the backend replacement starts and the app's server settings point at it, Splash runs its 3 s,
 * and the screen it leads to is shown as its visible texts and as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Backend replacement: " + TestApp.backend().baseUrl());
        Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
        // idleFor advances the paused main looper's clock by 3 s and runs every task that falls
        // due, which lets Splash's delayed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The shadow only records the intent and never creates the target activity, which is why
        // it is built explicitly below, with the intent passed so its extras reach the screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, next).setup().get();

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen reached: " + screenClass.getSimpleName());
        printTexts(root);
        // The decor view is already laid out by setup(), and createBitmap throws on a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("user.dir"), "target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty TextView falls back to its hint, so empty input fields still print their
            // prompt. A null or empty hint is skipped below.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
