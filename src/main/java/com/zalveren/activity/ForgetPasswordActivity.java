package com.zalveren.activity;

import android.os.Bundle;

import com.zalveren.R;
import com.zalveren.ui.BaseActivity;

/**
 * Opened from the login screen's "forgot password" link. The server offers no password reset
 * call, so the screen holds the email field and a way back to the login screen.
 */
public class ForgetPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_forget_password);
        findViewById(R.id.ll_BackForgetPassword).setOnClickListener(v -> finish());
    }
}
