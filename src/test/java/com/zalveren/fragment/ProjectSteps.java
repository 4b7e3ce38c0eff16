package com.zalveren.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.activity.MainActivity;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.model.Project;
import com.zalveren.model.request.FatchAllProject;
import com.zalveren.model.response.Projects;
import com.zalveren.util.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The project screens as a user drives them, from MainActivity behind a stored login. */
final class ProjectSteps {

    static ActivityController<MainActivity> controller;

    private ProjectSteps() {
    }

    /** The Projects tab, started with the given intent (null: a plain start). */
    static MainActivity start(Intent intent) {
        // As on a device, Pictures and Download lie under the external storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** The network comes back: MainActivity's receiver starts its sync. */
    static void networkBack() {
        IssueScreens.network(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    /** Runs the main looper until the app has had no request in flight for half a second. */
    static void settle() throws InterruptedException {
        OkHttpClient http = (OkHttpClient) RetrofitUtil.getSimpleApi().callFactory();
        for (int quiet = 0; quiet < 10; Thread.sleep(50)) {
            idle();
            quiet = http.dispatcher().runningCallsCount() == 0 ? quiet + 1 : 0;
        }
    }

    /** Points the app at a server that answers each endpoint with its entry in replies: "code body". */
    static HttpServer answering(Map<String, String> replies) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", e -> {
            String[] reply = replies.get(e.getRequestURI().getPath().replaceAll(".*/", "")).split(" ", 2);
            byte[] body = reply[1].getBytes(StandardCharsets.UTF_8);
            e.sendResponseHeaders(Integer.parseInt(reply[0]), body.length);
            e.getResponseBody().write(body);
            e.close();
        });
        server.start();
        Root.getDefaultAppSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("BASE_URL", "http://127.0.0.1:" + server.getAddress().getPort() + "/").apply();
        return server;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A picture file as a camera or gallery would give it. */
    static File photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFCC3300);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Gallery button → picture chosen (the app is left meanwhile) → the cropper's OK. */
    static void pickPhoto(MainActivity main) throws Exception {
        main.findViewById(R.id.fabGalleryImage).performClick();
        idle();
        controller.pause();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo("gallery.png"))));
        idle();
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(1)).getChildAt(1).performClick();
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        controller.resume();
        idle();
    }

    /**
     * Camera button → the camera writes its picture where it was asked to → the cropper opens on
     * it. This host cannot read a FileProvider uri through ContentResolver (JDK module access), so
     * the crop result is answered here as the cropper would: its JPEG as a file uri.
     */
    static void takePhoto(MainActivity main) throws Exception {
        main.findViewById(R.id.fabCaptureImage).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(photo("camera.png").toPath(), new File(Environment.getExternalStorageDirectory(), output.getPath().substring("/external/".length())).toPath());
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(output, crop.intent.getParcelableExtra("com.theartofdev.edmodo.cropper.SOURCE"));
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.theartofdev.edmodo.cropper.RESULT_URI", Uri.fromFile(photo("cropped.png"))));
        idle();
    }

    /** The date picker the screen opened: day chosen, OK. */
    static void pickDate(FragmentActivity activity, int year, int month, int day) {
        idle();
        DatePickerDialog picker = (DatePickerDialog) activity.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    /** Job 5 as a user does it: new project with name, code and a photo, saved. */
    static void createProject(MainActivity main, String name, String code) throws Exception {
        submitProject(main, name, code);
        TestApp.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("add_new_project") == null);
        idle();
    }

    /** Fills a new project's name, code and photo and taps save, without waiting for the outcome. */
    static void submitProject(MainActivity main, String name, String code) throws Exception {
        main.findViewById(R.id.fab_AddNewProject).performClick();
        idle();
        type(main, R.id.editText_ProjectName, name);
        type(main, R.id.editText_ProjectSiteId, code);
        pickPhoto(main);
        main.findViewById(R.id.ll_AddProjectDb).performClick();
    }

    /** The shown row of the project with this name, or null. */
    static View row(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.projectlist_Recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        for (int i = 0; list.getVisibility() == View.VISIBLE && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.textView_ProjectName)).getText().toString().equals(name)) {
                return row;
            }
        }
        return null;
    }

    /** The row's options menu, then one of its options. */
    static void option(MainActivity main, String name, int optionId) {
        View row = row(main, name);
        assertNotNull(name + " listed", row);
        row.findViewById(R.id.ll_ContextMenu).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
        idle();
    }

    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static Project project(String name) {
        for (Project project : LocalDatabase.getInstance().getProject()) {
            if (project.getProjectName().equals(name)) {
                return project;
            }
        }
        return null;
    }

    /** The signed-in user's projects on the server. */
    static List<Projects.ProjectInfo> serverProjects() throws Exception {
        FatchAllProject request = new FatchAllProject();
        request.setUserId(UserPreferences.getLoginedUser().getData().getUId());
        return RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).getAllProject(request).execute().body().getGetDataList().getProjectInfoList();
    }

    static Projects.ProjectInfo serverProject(String name) throws Exception {
        for (Projects.ProjectInfo project : serverProjects()) {
            if (project.getProjectName().equals(name)) {
                return project;
            }
        }
        return null;
    }

    /**
     * An issue of the project under the key AddNewIssueFragment stores it with (the server id of a
     * synced project), with a photo file in each of the first {@code photos} slots and, like an
     * issue fetched from the server, no name in the others.
     */
    static Issue issue(MainActivity main, Project project, String title, int photos) throws Exception {
        File dir = main.getDir("imageDir", Context.MODE_PRIVATE);
        String[] names = new String[5];
        for (int i = 0; i < photos; i++) {
            names[i] = title.replace(' ', '_') + i + ".jpg";
            photo(names[i]).renameTo(new File(dir, names[i]));
        }
        Issue issue = new Issue();
        issue.setProjectId(project.getNewProjectId() != null ? Integer.parseInt(project.getNewProjectId()) : project.getProjectId());
        issue.setProjectName(project.getProjectName());
        issue.setIssueTitle(title);
        issue.setIssueStatus("Open");
        issue.setIssueAssignTo("");
        issue.setIssueCategory("Painting");
        issue.setIssueDateRaised("2024/03/05");
        issue.setIssueDateFix("2024/03/09");
        issue.setIssueDes("");
        issue.setServerId(title);
        issue.setIsDeleted("0");
        issue.setIssueImageOneName(names[0]);
        issue.setIssueImageTwoName(names[1]);
        issue.setIssueImageThreeName(names[2]);
        issue.setIssueImageFourName(names[3]);
        issue.setIssueImageFiveName(names[4]);
        String path = dir.getAbsolutePath();
        issue.setIssueImagePathOne(path);
        issue.setIssueImagePathTwo(path);
        issue.setIssueImagePathThree(path);
        issue.setIssueImagePathFour(path);
        issue.setIssueImagePathFive(path);
        LocalDatabase.getInstance().addProjectIssue(issue);
        return issue;
    }
}
