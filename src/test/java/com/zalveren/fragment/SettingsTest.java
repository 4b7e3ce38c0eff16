/*
 * Tests each settings screen reached from the signed-in user's Settings tab at index 3, opened
 * through the flat positions in the constants below. A test types into the screen's fields and
 * saves, then checks the effect where other code reads it: shared preferences, LocalDatabase,
 * other tabs' views, or the server through CustomerDetailAPI. Helpers share the `main` field,
 * which openSettings sets, so it must come before open, click, type or text. Several tests clear
 * preferences with freshDevice to act as a second install of the same user.
 */
package com.zalveren.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zalveren.R;
import com.zalveren.ReportSeed;
import com.zalveren.TestApp;
import com.zalveren.activity.LoginActivity;
import com.zalveren.activity.MainActivity;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.model.ManageStatus;
import com.zalveren.model.ManageTag;
import com.zalveren.model.request.AddUpdateCompanyInfoRequest;
import com.zalveren.model.request.UserIdRequest;
import com.zalveren.model.response.CompanyDetails;
import com.zalveren.model.response.LoginResponse;
import com.zalveren.util.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings jobs, from the Settings tab of a signed-in user to the values the other screens
 * read, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    // flat positions in the settings list (group headers count)
    private static final int GENERAL = 1, COMPANY = 2, REPORT = 3, DEFAULTS = 4, TAGS = 5, STATUSES = 6,
            RATE = 9, FEEDBACK = 10, LOGOUT = 11;

    /**
     * Activity under test; each test sets it through openSettings or by building it directly.
     */
    private MainActivity main;

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
        // These flags are static, so they keep their value across tests unless reset here.
        SettingGeneralCustomization.settingChangeProjectList = false;
        SettingGeneralCustomization.settingChangeIssueList = false;
        SettingGeneralCustomization.settingChangeReport = false;
    }

    @Test
    public void generalWordingAndDateFormatShowInIssuesTab() throws Exception {
        openSettings("wording@example.com");
        addIssue("Crack", "Open");
        open(GENERAL);
        type(R.id.textPunchPlural, "Observations");
        ((Spinner) main.findViewById(R.id.spinner1)).setSelection(3); // dd-MMM-yyyy
        idle();
        // Saving writes the plural label, which the Issues tab title and the tab text both use.
        click(R.id.ll_AddGenSetting);

        assertEquals("Observations", main.tabTwo.getText().toString());
        main.tabLayout.getTabAt(1).select();
        idle();
        assertEquals("Observations", text(R.id.textViewIssueListTitle));
        assertTrue(texts(main.findViewById(R.id.root_fragment_issue_list)).contains("15-Apr-2018"));
    }

    @Test
    public void aBlankWordingIsRefusedAndTheTabKeepsItsTitle() throws Exception {
        openSettings("blankwording@example.com");
        open(GENERAL);
        type(R.id.textPunchPlural, "Observations");
        click(R.id.ll_AddGenSetting);
        open(GENERAL);
        // A single space counts as blank and must be refused.
        type(R.id.textPunchPlural, " ");
        click(R.id.ll_AddGenSetting);

        assertEquals("Observations", main.tabTwo.getText().toString());
        // The saved label is unchanged; the key is spelled as the app reads it.
        assertEquals("Observations", prefs().getString("GENEARL_LABEL_PLURAL", ""));
        // The refused field shows an error and stays on the screen.
        assertNotNull(((TextView) main.findViewById(R.id.textPunchPlural)).getError());
    }

    @Test
    public void aLoginAfterAWordingChangeOpensTheProjectsTabWithTheWording() throws Exception {
        openSettings("relogin@example.com");
        ReportSeed.project("Harbour Wall", "HW1", "150", null);
        open(GENERAL);
        type(R.id.textPunchPlural, "Observations");
        click(R.id.ll_AddGenSetting);
        open(LOGOUT);
        // Logs out through the confirmation's yes button, leaving the saved preferences behind.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonYesYes).performClick();

        main = Robolectric.buildActivity(MainActivity.class).setup().get();   // what the login opens
        idle();
        // The project list's totals use the plural label, e.g. "Total Observations".
        assertTrue(texts(main.findViewById(R.id.root_fragment_project_list)).contains("Total Observations"));
    }

    @Test
    public void savedDateFormatIsSelectedWhenTheScreenReopens() throws Exception {
        openSettings("reopen@example.com");
        open(GENERAL);
        ((Spinner) main.findViewById(R.id.spinner1)).setSelection(5); // yyyy-MMM-dd
        idle();
        click(R.id.ll_AddGenSetting);
        open(GENERAL);
        // Saving again without touching the spinner proves it reopened on the saved format, since
        // otherwise a different format would be written.
        click(R.id.ll_AddGenSetting);
        assertEquals("yyyy-MMM-dd", prefs().getString("GENERAL_DATEFORMAT", ""));
    }

    @Test
    public void companyInfoGoesToServerAndToTheReportsPreferences() throws Exception {
        openSettings("company@example.com");
        open(COMPANY);
        type(R.id.edtCompanyName, "Acme Build");
        type(R.id.edtPersonName, "Jo Inspector");
        type(R.id.edtCompanyLocation, "Leeds");
        type(R.id.edtContactNumber, "0113 496 0000");
        // Without these grants the gallery and camera buttons would not start their intents.
        grantCameraAndStorage();
        click(R.id.imageView_CaptureImgeByGallery);
        Intent gallery = shadowOf(main).getNextStartedActivity();
        File picked = new File(main.getCacheDir(), "logo.png");
        Bitmap red = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xffff0000);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns a 300x200 red PNG as the gallery pick, which the screen passes on to the
        // cropper.
        shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        Intent crop = shadowOf(main).getNextStartedActivity();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The cropper's OK button is reached by its place in the view tree: content, first child,
        // then the second child holding the buttons.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        buttons.getChildAt(1).performClick(); // OK
        // Passes the cropper's real result code and intent back to the screen.
        shadowOf(main).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        idle();
        Thread.sleep(1000); // image names are made from the time to the second
        click(R.id.imgSignature);
        Dialog signatureDialog = ShadowDialog.getLatestDialog();
        View pad = signatureDialog.findViewById(R.id.signature_view);
        // Down, move and up draw one stroke, so the pad has a signature to save.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 90, 40, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 90, 40, 0));
        signatureDialog.findViewById(R.id.save).performClick();
        click(R.id.ll_AddSettingCompanyInfo);
        // An empty back stack means the company screen closed after a successful save.
        TestApp.waitUntil(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);

        SharedPreferences prefs = prefs();
        assertEquals("Acme Build", prefs.getString("company_name", ""));
        assertEquals("Jo Inspector", prefs.getString("authorize_person", ""));
        // The image file is the directory stored under key + "_image_path" joined with the file
        // name stored under the key itself.
        assertTrue(reportImage(prefs, "company_logo").exists());
        assertTrue(reportImage(prefs, "company_person_signature").exists());
        UserIdRequest me = new UserIdRequest();
        me.setUserId(Integer.parseInt(UserPreferences.getLoginedUser().getData().getUId()));
        CompanyDetails saved = api().companyDetails(me).execute().body().getData();
        assertEquals("Acme Build", saved.getCName());
        assertEquals("Leeds", saved.getCLoca());
        // Non-empty URLs show the server received both the logo and the signature.
        assertFalse(saved.getCLogoUrl().isEmpty());
        assertFalse(saved.getCSignUrl().isEmpty());

        // another device: the screen loads it all from the server, and a save keeps the images
        reportImage(prefs, "company_logo").delete();
        freshDevice();
        open(COMPANY);
        // Opening the screen downloads both images from the server.
        TestApp.waitUntil(() -> reportImage(prefs, "company_logo").exists()
                && reportImage(prefs, "company_person_signature").exists());
        assertEquals("Jo Inspector", text(R.id.edtPersonName));
        click(R.id.ll_AddSettingCompanyInfo);
        TestApp.waitUntil(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        // A save without new images keeps the server's image names in the preferences.
        assertEquals(saved.getCLogo(), prefs.getString("company_logo", ""));
        assertEquals(saved.getCSign(), prefs.getString("company_person_signature", ""));
    }

    @Test
    public void reportConfigurationIsStoredAsTheReportReadsIt() throws Exception {
        openSettings("report@example.com");
        open(REPORT);
        // Clicking the switch turns the cover page off, while page numbers keep their default
        // "true".
        click(R.id.coverPageSwitch);
        type(R.id.textCopyWrite, "(c) Acme");
        type(R.id.textPreparedForVal, "City Council");
        click(R.id.ll_AddSettingReportConfig);

        SharedPreferences prefs = prefs();
        assertEquals("false", prefs.getString("REPORT_COVERPAGE", ""));
        assertEquals("true", prefs.getString("REPORT_PAGENUMBER", ""));
        assertEquals("(c) Acme", prefs.getString("REPORT_FOOTER", ""));
        assertEquals("City Council", prefs.getString("PREPARE_FOR_VAL", ""));
    }

    /** Opens the default-values screen, types the three texts and turns both switches. */
    private void fillDefaultValues() {
        // Opens the default values screen.
        open(DEFAULTS);
        type(R.id.textDefaultTitle, "Snag at entrance");
        type(R.id.textDefaultDescription, "See photo");
        type(R.id.autocompleteTextViewSetting_AssignTo, "Sam");
        // Each switch is clicked once, flipping it from its default.
        click(R.id.storageSwitch);
        click(R.id.addMultipleImageSwitch);
    }

    @Test
    public void defaultValuesFillTheAddIssueForm() throws Exception {
        openSettings("defaults@example.com");
        fillDefaultValues();
        click(R.id.ll_AddSettingDefultVal);
        // The flipped storage switch is stored as INTERNAL_PATH "false".
        assertEquals("false", prefs().getString("INTERNAL_PATH", ""));

        openAddIssue();
        assertEquals("Snag at entrance", text(R.id.editText_IssueTitle));
        assertEquals("See photo", text(R.id.editText_IssueDescription));
        assertEquals("Sam", text(R.id.autocompleteTextViewAssignTo));
        // With the multiple-image switch flipped, the add-issue form shows the fifth image slot.
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearimageupload5).getVisibility());
    }

    @Test
    public void defaultValuesSavedFromTheMenuKeepTheSwitches() throws Exception {
        openSettings("defaultsmenu@example.com");
        fillDefaultValues();
        // Calls the settings fragment's menu handler directly, standing in for a tap on the
        // toolbar item.
        main.getSupportFragmentManager().findFragmentById(R.id.root_fragment_setting)
                .onOptionsItemSelected(new RoboMenuItem(R.id.menu_add_default_value));
        idle();

        assertEquals("Snag at entrance", prefs().getString("DEFAULT_TITLE", ""));
        assertEquals("false", prefs().getString("INTERNAL_PATH", ""));
        // The menu save must write both switches too, as ADD_SINGLE_IMAGE "true" and INTERNAL_PATH
        // "false".
        assertEquals("true", prefs().getString("ADD_SINGLE_IMAGE", ""));
    }

    @Test
    public void tagsAddedRenamedAndDeletedShowInTheAddIssueCategories() throws Exception {
        openSettings("tags@example.com");
        open(TAGS);
        addInDialog(R.id.manageTag, R.id.textManageTag, "Plumbing");
        addInDialog(R.id.manageTag, R.id.textManageTag, "Glazing");
        // The issue is stored with category "Plumbing", so the rename below must carry over to it.
        addIssue("Leak", "Open");
        renameRow(0, R.id.textManageTag, "Drainage");
        // Row 1 is "Glazing"; deleting it leaves only the renamed tag.
        deleteRow(1);

        assertEquals("Drainage", LocalDatabase.getInstance().getAllIssue().get(0).getIssueCategory());

        openAddIssue();
        // The category spinner puts "Not Applicable" before the tags and "Other" after them.
        assertEquals(List.of("Not Applicable", "Drainage", "Other"), names(R.id.spinner_IssueCategory));
    }

    @Test
    public void statusRenameCarriesToItsIssues() throws Exception {
        openSettings("statuses@example.com");
        // Seeds two statuses directly in the database; "Snagged" is added through the dialog.
        LocalDatabase.getInstance().addStatusInfo(new ArrayList<>(List.of(new ManageStatus("Open"), new ManageStatus("Closed"))));
        addIssue("Leak", "Open");
        open(STATUSES);
        addInDialog(R.id.manageStatus, R.id.textManageStatus, "Snagged");
        renameRow(0, R.id.textManageStatus, "Raised");
        // The confirmation names the status being deleted, row 1 being "Closed".
        assertEquals("Are you sure you want to delete status Closed?", deleteRow(1));

        // Renaming "Open" to "Raised" rewrites the status of issues that used it.
        assertEquals("Raised", LocalDatabase.getInstance().getAllIssue().get(0).getIssueStatus());
        openAddIssue();
        assertEquals(List.of("Raised", "Snagged"), names(R.id.spinner_IssueStatus));
    }

    @Test
    public void editedSettingsGoToTheServerAndComeBackAtLogin() throws Exception {
        openSettings("sync@example.com");
        open(REPORT);
        type(R.id.textCopyWrite, "Footer of sync");
        click(R.id.ll_AddSettingReportConfig);
        open(TAGS);
        addInDialog(R.id.manageTag, R.id.textManageTag, "Roofing");
        // Leaving the tags screen sends the edited settings; the flag becomes false once the
        // server accepts them.
        click(R.id.ll_BackSettingManageTag);
        TestApp.waitUntil(() -> !prefs().getBoolean("is_setting_edited", true));

        // a new login of the same user on a fresh device
        freshDevice();
        // Removes the local tags so only the login download can bring "Roofing" back.
        LocalDatabase.getInstance().deleteAllManageTag();
        downloadAtLogin();
        TestApp.waitUntil(() -> !LocalDatabase.getInstance().getTag().isEmpty());
        assertEquals("Footer of sync", prefs().getString("REPORT_FOOTER", ""));
        assertEquals("Roofing", LocalDatabase.getInstance().getTag().get(0).getName());
    }

    @Test
    public void settingsTheServerRefusesStayMarkedToBeSent() throws Exception {
        TestApp.backend();
        // A login response for user 999999, an id the server does not know, so the settings upload
        // is refused.
        UserPreferences.setLoginedUser(new Gson().fromJson("{\"status\":\"200\",\"data\":{\"u_id\":\"999999\",\"u_name\":\"Unknown\"}}", LoginResponse.class));
        // Marks settings as edited, so selecting the Settings tab tries to send them.
        prefs().edit().putBoolean("is_setting_edited", true).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.getTabAt(3).select();
        TestApp.waitUntil(() -> shown("Unknown user"));
        // The refusal leaves the flag true for a later try.
        assertTrue(prefs().getBoolean("is_setting_edited", false));
    }

    @Test
    public void anUploadFailingAfterTheScreenIsGoneIsDropped() throws Exception {
        TestApp.signedInUser("gone@example.com", "Inspector");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.tabLayout.getTabAt(3).select();
        idle();
        // Backlog 1 and no accept call: the connection is queued but never answered, so the call
        // stays open.
        ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        prefs().edit().putString("BASE_URL", "http://127.0.0.1:" + silent.getLocalPort() + "/").putBoolean("is_setting_edited", true).commit();
        // Invalidating the menu starts the settings upload, checked next as one running call.
        main.invalidateOptionsMenu();
        idle();
        OkHttpClient http = (OkHttpClient) RetrofitUtil.getSimpleApi().callFactory();
        assertEquals("the upload waits for an answer", 1, http.dispatcher().runningCallsCount());
        // Destroys the activity while the call is pending, then closing the socket makes the call
        // fail.
        controller.pause().stop().destroy();
        silent.close();
        TestApp.waitUntil(() -> http.dispatcher().runningCallsCount() == 0);
        idle();
        // The failure after the screen is gone leaves the flag true.
        assertTrue(prefs().getBoolean("is_setting_edited", false));
    }

    @Test
    public void rateAndFeedbackOpenTheirIntents() throws Exception {
        openSettings("support@example.com");
        open(RATE);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the store listing for the app's package.
        assertEquals("market://details?id=com.zalveren", rate.getDataString());
        open(FEEDBACK);
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        // Feedback uses a mailto URI for the mail intent.
        assertEquals("mailto", feedback.getData().getScheme());
    }

    @Test
    public void cameraPhotoGoesToTheCropper() throws Exception {
        openSettings("camera@example.com");
        open(COMPANY);
        // Pictures/ under external storage, as on a device (FileProvider's external-path)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        grantCameraAndStorage();
        click(R.id.imageView_CaptureImgeByCamera);
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is given a file URI for its photo, which must be set.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);

        // No result data, since the camera writes to the URI it was given.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop intent's first extra must be that same URI.
        assertEquals(photo, crop.getParcelableExtra(crop.getExtras().keySet().iterator().next()));
    }

    @Test
    public void companyInfoOfflineShowsAndKeepsTheStoredValues() throws Exception {
        openSettings("offline@example.com");
        AddUpdateCompanyInfoRequest company = new AddUpdateCompanyInfoRequest();
        company.setUserId(Integer.parseInt(UserPreferences.getLoginedUser().getData().getUId()));
        company.setCompanyName("Acme Build");
        company.setAuditorName("Jo Inspector");
        company.setCompanyLocation("Leeds");
        company.setCompanyContact("0113");
        // Stores company details on the server directly so the screen has something to load.
        api().sinkCompanyInfo(company).execute();
        open(COMPANY);
        // Waits until the server's values fill the form.
        TestApp.waitUntil(() -> text(R.id.edtCompanyName).equals("Acme Build"));
        click(R.id.ll_BackSettingCompanyInfo);

        ShadowConnectivityManager network = shadowOf(main.getSystemService(ConnectivityManager.class));
        // Offline from now on, so the next open must fill the form from stored values.
        network.setActiveNetworkInfo(null);
        open(COMPANY);
        assertEquals("Jo Inspector", text(R.id.edtPersonName));
        assertEquals("Leeds", text(R.id.edtCompanyLocation));
        type(R.id.edtCompanyName, "Acme Homes");
        click(R.id.ll_AddSettingCompanyInfo);
        TestApp.waitUntil(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 0);
        // An offline save still writes the new name to the preferences.
        assertEquals("Acme Homes", prefs().getString("company_name", ""));
    }

    @Test
    public void companyInfoServerErrorIsShownAndTheScreenStays() throws Exception {
        openSettings("unknown@example.com");
        LoginResponse user = UserPreferences.getLoginedUser();
        // An id the server rejects, so loading and saving company info both fail with its message.
        user.getData().setUId("999999"); // a user the server does not know
        UserPreferences.setLoginedUser(user);
        open(COMPANY);
        TestApp.waitUntil(() -> shown("Unknown user"));
        // Advances the looper clock 5 seconds so the snackbar goes before the save shows it again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the snackbar goes
        assertFalse(shown("Unknown user"));
        click(R.id.ll_AddSettingCompanyInfo);
        TestApp.waitUntil(() -> shown("Unknown user"));
        // Back stack count 1 shows the screen stayed open after the failed save.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void emptyTagNameIsRefused() throws Exception {
        openSettings("emptytag@example.com");
        open(TAGS);
        addInDialog(R.id.manageTag, R.id.textManageTag, "");
        // An empty name shows the error in the dialog and stores nothing.
        assertEquals(main.getString(R.string.enter_text), dialogText(R.id.errorTagName));
        assertTrue(LocalDatabase.getInstance().getTag().isEmpty());

        // Closes the dialog left open by the refused add.
        ShadowDialog.getLatestDialog().dismiss();
        addInDialog(R.id.manageTag, R.id.textManageTag, "Plumbing");
        renameRow(0, R.id.textManageTag, "");
        assertEquals(main.getString(R.string.enter_text), dialogText(R.id.errorTagName));
        // A rename to empty is refused too, so the tag keeps its name.
        assertEquals("Plumbing", LocalDatabase.getInstance().getTag().get(0).getName());
    }

    @Test
    public void withoutAStoreOrMailAppRateOpensTheWebListingAndFeedbackSaysSo() throws Exception {
        openSettings("rate@example.com");
        // With activity checking on, intents that no activity resolves are not started.
        shadowOf(main.getApplication()).checkActivities(true);
        // Only this web listing URL gets an activity, so rate must fall back to it, and feedback
        // finds no mail app.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.zalveren"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(web, browser);
        open(RATE);
        assertEquals(web.getData(), shadowOf(main).getNextStartedActivity().getData());
        open(FEEDBACK);
        assertTrue(ShadowToast.showedToast("No email app found"));
    }

    // ---------------------------------------------------------------------------------------------

    /** What a successful login runs (the test begins behind the login). */
    private static void downloadAtLogin() throws Exception {
        // Calls the login's private settings download by reflection on a built LoginActivity.
        Method download = LoginActivity.class.getDeclaredMethod("getUserSettings");
        download.setAccessible(true);
        download.invoke(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    /** Preferences of a new install: only the server setting. */
    private static void freshDevice() {
        // Keeps only BASE_URL, so the app still talks to the same server after the clear.
        String server = prefs().getString("BASE_URL", "");
        prefs().edit().clear().putString("BASE_URL", server).commit();
    }

    private void grantCameraAndStorage() {
        // Grants these at the application level, which the pick and capture buttons need.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private boolean shown(String text) {
        // Searches every TextView in the window, which includes a visible snackbar.
        return texts(main.getWindow().getDecorView()).contains(text);
    }

    private static String dialogText(int id) {
        // Reads a text from the most recent dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private void openSettings(String email) throws Exception {
        // Signs in with a distinct email per test, then opens tab 3, the Settings tab.
        TestApp.signedInUser(email, "Inspector");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.getTabAt(3).select();
        idle();
    }

    private void open(int row) {
        ((ExpandableListView) main.findViewById(R.id.expandableListView)).performItemClick(null, row, 0);
        idle();
    }

    private void openAddIssue() {
        main.tabLayout.getTabAt(1).select();
        idle();
        // Opens the add-issue form, the screen the default values, tags and statuses are checked
        // on.
        click(R.id.fab_AddNewIssue_IssueList);
    }

    private static void addIssue(String title, String status) {
        Issue issue = new Issue();
        issue.setIssueTitle(title);
        issue.setIssueStatus(status);
        issue.setIssueCategory("Plumbing");
        issue.setIssueDateRaised("2018/04/15");
        issue.setIssueDateFix("2018/04/20");
        issue.setIsDeleted("0");
        // Raised "2018/04/15", category "Plumbing" and not deleted, so it shows in lists and tag
        // and status renames can reach it.
        LocalDatabase.getInstance().addProjectIssue(issue);
    }

    /** Taps the screen's add button and saves the name in the dialog it opens. */
    private void addInDialog(int fab, int field, String name) {
        click(fab);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(field)).setText(name);
        // Saves with the dialog's own save button.
        dialog.findViewById(R.id.save).performClick();
        idle();
    }

    /** Taps the row's menu area: statuses open a PopupWindow, tags an AlertDialog. */
    private View rowMenu(int position) {
        ListView list = main.getSupportFragmentManager().findFragmentById(R.id.root_fragment_setting)
                .requireView().findViewById(R.id.listView);
        list.getAdapter().getView(position, null, list).findViewById(R.id.ll_ContextMenu).performClick();
        idle();
        // A showing popup means the statuses screen; otherwise the latest dialog is the tags menu.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView()
                : ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private void renameRow(int position, int field, String name) {
        // The first menu entry is rename, which opens a name dialog.
        rowMenu(position).findViewById(R.id.llOnePopup).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(field)).setText(name);
        dialog.findViewById(R.id.save).performClick();
        idle();
    }

    /** Deletes the row through its menu and returns the confirmation asked. */
    private String deleteRow(int position) {
        // The second menu entry is delete, which asks for confirmation.
        rowMenu(position).findViewById(R.id.llTwoPopup).performClick();
        idle();
        AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
        String question = ((TextView) confirmation.findViewById(android.R.id.message)).getText().toString();
        confirmation.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return question;
    }

    private List<String> names(int spinnerId) {
        Spinner spinner = main.findViewById(spinnerId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            Object item = spinner.getItemAtPosition(i);
            // Tag spinners hold ManageTag items; any other item is read as a ManageStatus.
            names.add(item instanceof ManageTag ? ((ManageTag) item).getName() : ((ManageStatus) item).getName());
        }
        return names;
    }

    private static File reportImage(SharedPreferences prefs, String key) {
        // Joins the stored directory with the stored file name for a report image.
        return new File(prefs.getString(key + "_image_path", ""), prefs.getString(key, ""));
    }

    private void type(int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        // Idles after the click so queued work and dialogs are done before the next check.
        main.findViewById(id).performClick();
        idle();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects the text of every TextView below the view, depth first.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static SharedPreferences prefs() {
        // The app's default preferences, the same store the screens write to.
        return Root.getDefaultAppSharedPreferences(Root.getAppContext());
    }

    private static CustomerDetailAPI api() {
        return RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);
    }

    private static void idle() {
        // Runs the main looper's tasks that are due now, without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
