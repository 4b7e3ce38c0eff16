/*
 * Shows a full-screen splash layout for three seconds, then opens LoginActivity with the launching
 * intent's data and closes itself; the pending switch is cancelled if the activity is destroyed
 * first.
 */
package com.zalveren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zalveren.R;

public class Splash extends AppCompatActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // OR-ing the flag keeps the window's existing flags and adds full-screen on top of them.
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(layoutParams);

        handler.postDelayed(() -> {
            // A file the app was opened with (a shared project zip) is handed on to the login.
            Intent startApp = new Intent(Splash.this, LoginActivity.class).setData(getIntent().getData());
            startActivity(startApp);
            finish();
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Without this the delayed runnable could still start LoginActivity after the splash has
        // already been closed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
