/*
 * Robolectric tests for the login screen against the test backend that TestApp.backend() sets up
 * before each test. Accounts are made on that backend through the Screens helpers, then logged in
 * through the real LoginActivity. The tests check the next activity started, the user and settings
 * stored in UserPreferences and the default shared preferences, and the tags and statuses in
 * LocalDatabase. A successful login starts the next screen asynchronously, so checks first wait
 * for the started intent.
 */
package com.zalveren.activity;

import static com.zalveren.activity.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.ManageStatus;
import com.zalveren.model.ManageTag;
import com.zalveren.model.request.LoginRequest;
import com.zalveren.model.setting_models.SyncSettingRequest;
import com.zalveren.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestApp.backend();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    /**
     * Waits until a start is queued, using peek, which leaves it in place. It then takes it with
     * getNextStartedActivity, which removes it, so a second call waits for a later start.
     */
    private static Intent nextScreen(LoginActivity login) {
        TestApp.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Tag names in the order LocalDatabase returns them, so the list asserts also check order.
     */
    private static List<String> tags() {
        return LocalDatabase.getInstance().getTag().stream().map(ManageTag::getName).collect(Collectors.toList());
    }

    private static List<String> statuses() {
        return LocalDatabase.getInstance().getStatus().stream().map(ManageStatus::getName).collect(Collectors.toList());
    }

    /**
     * The PaidBilling shadow is applied for this test.
     */
    @Test
    @Config(shadows = PaidBilling.class)
    public void subscribedLoginOpensMainWithFourTabsAndDefaultSettings() {
        subscribedAccount("login1@site.test", "pass11");
        LoginActivity login = logIn("login1@site.test", "pass11");
        Intent next = nextScreen(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertNotNull(UserPreferences.getLoginedUser().getData().getUId());
        // The server has no settings for this account: the code's default tags and statuses.
        assertEquals(9, tags().size());
        assertEquals(List.of(login.getString(R.string.status_open), login.getString(R.string.status_inPro),
                login.getString(R.string.status_OnHold), login.getString(R.string.status_Close)), statuses());

        TabLayout tabs = Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.home_tab_layout);
        String[] labels = {"Projects", "Snags", "Reports", "Settings"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
        // A fresh login screen shows the last used email and password already filled in.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("login1@site.test", text(again, R.id.editText_Email));
        assertEquals("pass11", text(again, R.id.editText_Password));
    }

    @Test
    @Config(shadows = PaidBilling.class)
    public void tagsAndStatusesSavedOnTheDeviceStayWhenTheServerHasNone() {
        // Rows saved on the device before login must survive, because this account has no settings
        // on the server.
        subscribedAccount("login3@site.test", "pass33");
        LocalDatabase.getInstance().addTagInfo(new ArrayList<>(List.of(new ManageTag("Roof"))));
        LocalDatabase.getInstance().addStatusInfo(new ArrayList<>(List.of(new ManageStatus("new"))));
        nextScreen(logIn("login3@site.test", "pass33"));
        assertEquals(List.of("Roof"), tags());
        assertEquals(List.of("new"), statuses());
    }

    @Test
    @Config(shadows = PaidBilling.class)
    public void loginStoresTheServerSettingsBeforeTheMainScreenOpens() throws Exception {
        subscribedAccount("settings2@site.test", "pass22");
        // The account's server id comes from a direct login call, since the settings request has
        // to name that user.
        CustomerDetailAPI api = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);
        LoginRequest request = new LoginRequest();
        request.setEmail("settings2@site.test");
        request.setPassword("pass22");
        String id = api.getLoginResponse(request).execute().body().getData().getUId();
        // Gson parses leniently here, which accepts the unquoted keys and single-quoted strings.
        // Each number lands in the preferences as text: page_no 1 becomes REPORT_PAGENUMBER
        // "true", default_storage 0 becomes INTERNAL_PATH "false" and default_multi_image 1
        // becomes ADD_SINGLE_IMAGE "true".
        api.syncSettings(new Gson().fromJson("{user_id:" + id + ", general_wording:{singular:'Defect', plural:'Defects',"
                + " prepared_for:'Client', assign_to:'Owner', raised_date:'Found', due_date:'Fix by', date_formate:'yyyy-MM-dd'},"
                + " report_config:{cover_page:0, page_no:1, footer_txt:'Footer', prepared_for:'ACME'},"
                + " default_values:{default_title:'Title', default_description:'Text', default_assign_to:'Bob',"
                + " default_storage:0, default_multi_image:1}, manage_tags:['Roof','Glass'], manage_status:['new','done']}",
                SyncSettingRequest.class)).execute();

        LoginActivity login = logIn("settings2@site.test", "pass22");
        // The main looper is driven by hand, one task at a time, until the login answer stores the
        // email or 20 seconds pass. When the looper is idle the thread sleeps 5 ms so the network
        // reply can be posted.
        ShadowPausedLooper looper = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20_000;
        while (UserPreferences.getLoginedUserEmail().isEmpty() && System.currentTimeMillis() < end) {
            if (looper.isIdle()) Thread.sleep(5); else looper.runOneTask();
        }
        // The login answer alone opens nothing: the main screen waits for the settings download.
        assertEquals("settings2@site.test", UserPreferences.getLoginedUserEmail());
        assertNull(shadowOf(login).peekNextStartedActivity());
        Intent next = nextScreen(login);
        SharedPreferences prefs = Root.getDefaultAppSharedPreferences(login);
        String[][] expected = {{"GENEARL_LABEL", "Defect"}, {"GENEARL_LABEL_PLURAL", "Defects"}, {"GENERAL_PREPAREDFOR", "Client"},
                {"GENERAL_ASSIGNTO", "Owner"}, {"GENERAL_DATERAISED", "Found"}, {"GENERAL_DUEDATE", "Fix by"},
                {"GENERAL_DATEFORMAT", "yyyy-MM-dd"}, {"REPORT_COVERPAGE", "false"}, {"REPORT_PAGENUMBER", "true"},
                {"REPORT_FOOTER", "Footer"}, {"PREPARE_FOR_VAL", "ACME"}, {"DEFAULT_TITLE", "Title"},
                {"DEFAULT_DESCRIPTION", "Text"}, {"DEFAULT_ASSIGNTO", "Bob"}, {"INTERNAL_PATH", "false"}, {"ADD_SINGLE_IMAGE", "true"}};
        for (String[] pair : expected) {
            // The key is passed as the failure message, so a failing pair names the preference
            // that differs.
            assertEquals(pair[0], pair[1], prefs.getString(pair[0], null));
        }
        assertEquals(List.of("Roof", "Glass"), tags());
        assertEquals(List.of("new", "done"), statuses());
        TabLayout tabs = Robolectric.buildActivity(MainActivity.class, next).setup().get().findViewById(R.id.home_tab_layout);
        // The second tab's label takes the plural wording from the server settings.
        assertEquals("Defects", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
    }

    @Test
    public void badFieldsWrongPasswordAndNoNetwork() {
        // logIn with an empty email ends with the email field's error and no request.
        LoginActivity login = logIn("", "x");
        assertEquals(login.getString(R.string.email_error), error(login, R.id.editText_Email));
        type(login, R.id.editText_Email, "not-an-email");
        tap(login, R.id.button_Login);
        assertEquals(login.getString(R.string.email_invalid_error), error(login, R.id.editText_Email));
        // An invalid email is cleared from the field as well as flagged.
        assertEquals("", text(login, R.id.editText_Email));
        type(login, R.id.editText_Email, "someone@site.test");
        type(login, R.id.editText_Password, "");
        tap(login, R.id.button_Login);
        assertEquals(login.getString(R.string.password_error), error(login, R.id.editText_Password));
        // Field checks fail locally, so no dialog is shown before a request is sent.
        assertNull(dialogMessage());

        type(login, R.id.editText_Password, "wrong");
        tap(login, R.id.button_Login);
        // A wrong password reaches the server, and its message is shown in a dialog; no screen is
        // started.
        TestApp.waitUntil(() -> "Invalid email or password".equals(dialogMessage()));
        assertNull(shadowOf(login).getNextStartedActivity());

        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is treated as offline: the login tap only shows the check-internet
        // snackbar.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(login, R.id.button_Login);
        assertEquals(login.getString(R.string.check_internet), snackbar(login));
    }

    @Test
    public void accountWithoutSubscriptionOpensThePlanStep() {
        // The account is made with signUp, which is a different setup from subscribedAccount in
        // the tests above.
        signUp("nosub3@site.test", "No Sub", "pass33");
        LoginActivity login = logIn("nosub3@site.test", "pass33");
        TestApp.waitUntil(() -> dialogMessage() != null && dialogMessage().contains("no active subscription"));
        // The user is stored even though the login ends at the subscription dialog.
        assertNotNull(UserPreferences.getLoginedUser().getData().getUId());
        dialogYes();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), next.getComponent().getClassName());
        SignupActivity plans = Robolectric.buildActivity(SignupActivity.class, next).setup().get();
        // SignupActivity opens on the plan layout, with the account-info layout hidden.
        assertTrue(visible(plans, R.id.laychooseplane));
        assertFalse(visible(plans, R.id.layAccountInfo));
    }

    @Test
    public void forgotPasswordLinkOpensItsScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.forgot_password);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ForgetPasswordActivity.class.getName(), next.getComponent().getClassName());
        ForgetPasswordActivity forgot = Robolectric.buildActivity(ForgetPasswordActivity.class, next).setup().get();
        tap(forgot, R.id.ll_BackForgetPassword);
        // The back control on the forgot-password screen finishes that activity.
        assertTrue(forgot.isFinishing());
    }
}
