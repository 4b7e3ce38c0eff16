package com.zalveren.fragment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.activity.IssueImageEdit;
import com.zalveren.activity.MainActivity;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.model.ManageStatus;
import com.zalveren.model.ManageTag;
import com.zalveren.model.Project;
import com.zalveren.model.request.AddRecordRequest;
import com.zalveren.model.request.SnagDetailsRequest;
import com.zalveren.model.response.SnagDetailDataItem;
import com.zalveren.network.NetworkCheck;
import com.zalveren.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Drives the issue screens as a user does: a signed-in user with the statuses and tags the login
 * stores, a project seeded the way AddNewProject stores (and uploads) it, and MainActivity.
 */
public final class IssueScreens {

    public static MainActivity main;
    private static ActivityController<MainActivity> controller;
    private static String userId;

    private IssueScreens() {
    }

    /** Starts MainActivity for a new user owning the project "Tower", which is on the server when online. */
    public static Project start(boolean online) throws IOException {
        userId = TestApp.signedInUser("issues" + System.nanoTime() + "@test.com", "Inspector");
        Application app = RuntimeEnvironment.getApplication();
        // The statuses and tags the login stores; no first-run download of the user's projects.
        LocalDatabase.getInstance().addStatusInfo(new ArrayList<>(Arrays.asList(new ManageStatus("Open"), new ManageStatus("Close"))));
        LocalDatabase.getInstance().addTagInfo(new ArrayList<>(Arrays.asList(new ManageTag("Plumbing"), new ManageTag("Painting"))));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Call_First_Time", true).apply();
        Project project = project("Tower", online);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric puts the public Pictures folder outside the external storage folder; on a device it is inside.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        network(online);
        return project;
    }

    /** Connects or disconnects the device. */
    public static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(null,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A project stored as AddNewProject stores it and, when online, uploaded with add_project. */
    public static Project project(String name, boolean online) throws IOException {
        Project project = new Project();
        project.setProjectName(name);
        project.setProjectSiteId(name.toUpperCase());
        project.setDate("2024/01/15");
        project.setProjectImageName("projectImage");
        project.setOwnername("test");
        project.setServerId(Util.getSaltString());
        project.setSyncStatus(0);
        project.setIsDeleted("0");
        LocalDatabase.getInstance().addProjectInfo(project);
        if (online) {
            AddRecordRequest request = new AddRecordRequest();
            request.setUserId(Integer.parseInt(userId));
            request.setProjectName(name);
            request.setProjectCode(project.getProjectSiteId());
            request.setServerId(project.getServerId());
            String serverProjectId = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class)
                    .setProjectOnServer(request).execute().body().getP_id();
            LocalDatabase.getInstance().updateProjectId(project.getServerId(), serverProjectId);
        }
        for (Project stored : LocalDatabase.getInstance().getProject()) {
            if (stored.getProjectName().equals(name)) return stored;
        }
        throw new AssertionError(name + " not stored");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    public static void type(int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    public static String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The row at the position of the list with this id, laid out. */
    public static View row(int listId, int position) {
        RecyclerView list = main.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    public static void tab(int position) {
        main.tabLayout.getTabAt(position).select();
        idle();
    }

    public static void select(int spinnerId, int position) {
        ((Spinner) main.findViewById(spinnerId)).setSelection(position);
    }

    /** Opens the issues tab and the add screen from its button. */
    public static void openAddFromIssuesTab() {
        tab(1);
        click(R.id.fab_AddNewIssue_IssueList);
    }

    /**
     * Adds an issue with one annotated camera photo from the issues tab and returns it once stored
     * and, online, synced. Positions: project in its list, status (Open, Close), category
     * (Not Applicable, Plumbing, Painting, Other).
     */
    public static Issue addIssue(int project, String title, int status, int category, String assignTo) {
        saveNewIssue(project, title, status, category, assignTo);
        if (NetworkCheck.isInternetAvailable(main)) {
            TestApp.waitUntil(() -> String.valueOf(issues().get(0).getIssueImagePathOne()).startsWith("http"));
        }
        return issues().get(0);
    }

    /** Fills the add screen opened from the issues tab, saves, and waits until the screen closes. */
    public static void saveNewIssue(int project, String title, int status, int category, String assignTo) {
        openAddFromIssuesTab();
        select(R.id.spinner_AddIssueProjectVise, project);
        type(R.id.editText_IssueTitle, title);
        select(R.id.spinner_IssueStatus, status);
        select(R.id.spinner_IssueCategory, category);
        type(R.id.autocompleteTextViewAssignTo, assignTo);
        drawAndSave(camera(R.id.imageView_CaptureIssueOneImgeByCamera));
        click(R.id.ll_AddNewIssueDb);
        waitForClosed("add_new_issue");
    }

    /** Opens the project at the position of the projects tab. */
    public static void openProjectDetail(int position) {
        tab(0);
        row(R.id.projectlist_Recycler, position).findViewById(R.id.llMain).performClick();
        idle();
    }

    /** Taps the row's options button and then the option (llOnePopup edit, llTwo delete, llThree share, llFour copy). */
    public static void rowOption(int listId, int position, int option) {
        row(listId, position).findViewById(R.id.ll_ContextMenu).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        idle();
    }

    /** Waits until the screen with this tag has closed. */
    public static void waitForClosed(String tag) {
        TestApp.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    /** Waits until the screen's progress dialog closes. */
    public static void waitForProgress() {
        TestApp.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    public static void close() {
        if (controller != null) controller.destroy();
        controller = null;
    }

    /** Taps a slot's camera button, takes a photo and returns the annotation screen opened on it. */
    public static IssueImageEdit camera(int button) {
        click(button);
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length()));
        writePhoto(photo);
        // This JVM does not let Robolectric close a provider's file descriptor, so the photo is read from its file.
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(output, () -> open(photo));
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        return annotationScreen();
    }

    /** Taps a slot's gallery button, picks a photo and returns the annotation screen opened on it. */
    public static IssueImageEdit gallery(int button) {
        click(button);
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        File photo = new File(main.getCacheDir(), "picked" + System.nanoTime() + ".jpg");
        writePhoto(photo);
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return annotationScreen();
    }

    public static IssueImageEdit annotationScreen() {
        Intent edit = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(IssueImageEdit.class, edit).setup().get();
    }

    /** Draws a stroke on the photo and saves it; one save a second, as photo names are made per second. */
    public static void drawAndSave(IssueImageEdit screen) {
        View canvas = screen.findViewById(R.id.customView_IssueImageEdit);
        long time = SystemClock.uptimeMillis();
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 20, 20, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 60, 80, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 120, 0));
        screen.findViewById(R.id.ll_SaveIssueImageEdit).performClick();
        idle();
        Util.sleep1Sec();
    }

    public static void setting(String key, String value) {
        Root.getDefaultAppSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).apply();
    }

    /** The issue on the server, by its item id. */
    public static SnagDetailDataItem serverSnag(String itemId, int projectId) throws IOException {
        SnagDetailsRequest request = new SnagDetailsRequest();
        request.setItemId(Integer.parseInt(itemId));
        request.setProjectId(projectId);
        return RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).getSnagDetails(request).execute().body().getData();
    }

    public static List<Issue> issues() {
        return LocalDatabase.getInstance().getAllIssue();
    }

    private static void writePhoto(File photo) {
        photo.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static FileInputStream open(File file) {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new UncheckedIOException(e);
        }
    }
}
