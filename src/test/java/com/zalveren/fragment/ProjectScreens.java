/*
 * Static helpers for the project-list tests. They seed LocalDatabase and the server with projects,
 * issues and images, switch the stored login and the network, open MainActivity and trigger its
 * refresh. Other helpers read back what the Projects tab shows. Server seeding goes through
 * CustomerDetailAPI built from RetrofitUtil, as the app does. The readers (rows, names,
 * invitation, snackbar) only look at the views as they are at that moment, so callers wait with
 * TestApp.waitUntil before relying on them.
 */
package com.zalveren.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.activity.MainActivity;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.model.Project;
import com.zalveren.model.request.AddRecordRequest;
import com.zalveren.model.request.ShareProjectRequest;
import com.zalveren.model.request.SnagInfoItem;
import com.zalveren.model.request.SyncSnagRequest;
import com.zalveren.model.response.LoginResponse;
import com.zalveren.util.UserPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Projects tab of MainActivity for the project-list jobs, and the data they start from. */
final class ProjectScreens {

    private ProjectScreens() {
    }

    /**
     * Each call builds a new API proxy from RetrofitUtil's Retrofit instance, and nothing is
     * cached here.
     */
    static CustomerDetailAPI api() {
        return RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class);
    }

    /** MainActivity as on a later start (its first-start fetch already done), on the Projects tab. */
    static MainActivity open() {
        // commit() writes synchronously, so the flag is in place before setup() creates the
        // activity.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("Call_First_Time", true).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A condition that already holds gives TestApp's wait a single pass after setup before the
        // activity is returned.
        TestApp.waitUntil(() -> true);
        return main;
    }

    /** Stores another registered user as the logged-in one. */
    static void signIn(String userId, String name) {
        // The id and name are spliced into the JSON text as they are, so they must contain no
        // quotes or backslashes; the status is always "200".
        UserPreferences.setLoginedUser(new Gson().fromJson("{\"status\":\"200\",\"data\":{\"u_id\":\""
                + userId + "\",\"u_name\":\"" + name + "\"}}", LoginResponse.class));
    }

    static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // With null network info, the app's connectivity checks see no network, and nothing here
        // turns it back on.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** A project row as the app stores it; serverProjectId null for a project never synced. */
    static int localProject(String name, String code, String serverProjectId, String image) {
        Project p = new Project();
        p.setProjectName(name);
        p.setProjectSiteId(code);
        p.setDate("2024/03/05");
        p.setProjectLocation("Dock 4");
        p.setProjectDis("Roof works");
        // Each seeded project gets "SALT" plus its name as server id, e.g. "SALTShed" for Shed.
        p.setServerId("SALT" + name);
        p.setNewProjectId(serverProjectId);
        // A null server project id gives an unsynced row: sync status 0 and null assign and
        // declined statuses. Otherwise the row gets 1, "1" and "0".
        p.setSyncStatus(serverProjectId == null ? 0 : 1);
        p.setAssignStatus(serverProjectId == null ? null : "1");
        p.setDeclinedStatus(serverProjectId == null ? null : "0");
        p.setIsDeleted("0");
        // The image path is the imageDir folder, so a name returned by photo() resolves there.
        p.setProjectImagePath(imageDir().getAbsolutePath());
        p.setProjectImageName(image);
        LocalDatabase.getInstance().addProjectInfo(p);
        // The value getLastId reports right after the insert is handed back as the new row's local
        // id, for seeding issues under it.
        return LocalDatabase.getInstance().getLastId();
    }

    /** A project shared with the user and not yet accepted, as the refresh stores it. */
    static void invitedProject(String name, String serverProjectId) {
        Project p = new Project();
        p.setProjectName(name);
        p.setServerId("SALT" + name);
        p.setNewProjectId(serverProjectId);
        p.setSyncStatus(1);
        // Assign status "0", where localProject sets "1", is what marks this row as a pending
        // invitation.
        p.setAssignStatus("0");
        p.setDeclinedStatus("0");
        p.setIsDeleted("0");
        LocalDatabase.getInstance().addProjectInfo(p);
    }

    static void localIssue(int projectId, String title, int order, int snagStatus) {
        Issue i = new Issue();
        i.setProjectId(projectId);
        i.setIssueTitle(title);
        i.setIssueStatus("Open");
        i.setIssueDateRaised("2024/03/06");
        i.setIssueDateFix("2024/03/10");
        i.setServerId("SALT" + title);
        i.setIssueOrderId(order);
        i.setSnagStatus(snagStatus);
        i.setIsDeleted("0");
        LocalDatabase.getInstance().addProjectIssue(i);
    }

    static File imageDir() {
        return RuntimeEnvironment.getApplication().getDir("imageDir", Context.MODE_PRIVATE);
    }

    /** Writes a width x 20 JPEG into the app's image folder. */
    static String photo(String name, int width) throws Exception {
        // The file goes into imageDir under the given name and overwrites any file of that name; a
        // width of zero or less makes createBitmap throw.
        try (FileOutputStream out = new FileOutputStream(new File(imageDir(), name))) {
            Bitmap.createBitmap(width, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Only the bare name is returned, to be paired with imageDir as its path.
        return name;
    }

    static int imageWidth(ImageView view) {
        // The view must hold a BitmapDrawable, or the cast fails.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
    }

    /** A project the user added on the server (add_project), with the given snags (sync_snag_info). */
    static String serverProject(String userId, String name, String code, String... snags) throws Exception {
        AddRecordRequest add = new AddRecordRequest();
        // The user id must be a numeric string, since the request takes it as an int.
        add.setUserId(Integer.parseInt(userId));
        add.setProjectName(name);
        add.setProjectCode(code);
        add.setDate("2024/03/05");
        add.setServerId("SALT" + name);
        // The server's p_id becomes the returned project id, and every snag below is sent under
        // it.
        String projectId = api().setProjectOnServer(add).execute().body().getP_id();
        // Each snag goes in its own request with a one-item list, in argument order, so "Leak",
        // "Crack" reaches the server as Leak then Crack. With no snags, only the project is added.
        for (String title : snags) {
            SnagInfoItem snag = new SnagInfoItem();
            snag.setTitle(title);
            snag.setStatus("Open");
            snag.setSnagServerid("SALT" + title);
            SyncSnagRequest sync = new SyncSnagRequest();
            sync.setProjectId(Integer.parseInt(projectId));
            sync.setSnagInfo(Collections.singletonList(snag));
            api().setProjectSyncSnag(sync).execute();
        }
        return projectId;
    }

    static void shareOnServer(String projectId, String email) throws Exception {
        ShareProjectRequest share = new ShareProjectRequest();
        // projectId must be a numeric id such as serverProject returns, since it is parsed to an
        // int.
        share.setProjectId(Integer.parseInt(projectId));
        share.setShareEmail(email);
        api().shareProject(share).execute();
    }

    /** Pull to refresh: the list's swipe listener, as the SwipeRefreshLayout calls it. */
    static void pull(MainActivity main) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection calls onRefresh directly, with no swipe gesture, and the screen must already
        // have set a listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    static List<View> rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.projectlist_Recycler);
        List<View> rows = new ArrayList<>();
        // A list that is not visible yields no rows, so a hidden list reads the same as an empty
        // one.
        if (list.getVisibility() == View.VISIBLE) {
            // Only the currently attached child views are read, not every adapter item, so rows
            // off screen are absent.
            for (int i = 0; i < list.getChildCount(); i++) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    static List<String> names(MainActivity main) {
        List<String> names = new ArrayList<>();
        for (View row : rows(main)) {
            names.add(text(row, R.id.textView_ProjectName));
        }
        return names;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The invitation banner's project name, or null while it is hidden. */
    static String invitation(MainActivity main) {
        // The banner's name is read from the content root, but only while invitation_row is
        // visible.
        return main.findViewById(R.id.invitation_row).getVisibility() == View.VISIBLE
                ? text(main.findViewById(android.R.id.content), R.id.tv_notification_project_name) : null;
    }

    /** The text of the snackbar shown last, or null. */
    static String snackbar(MainActivity main) {
        TestApp.waitUntil(() -> true);
        List<String> texts = new ArrayList<>();
        // The whole decor view is searched because the snackbar text may sit anywhere in the
        // window's tree.
        collect(main.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text, texts);
        // Several snackbar texts may be attached at once, and the last one in depth-first order is
        // taken.
        return texts.isEmpty() ? null : texts.get(texts.size() - 1);
    }

    /**
     * Pre-order depth-first walk: a matching view is added before its children, and any view with
     * that id must be a TextView.
     */
    private static void collect(View view, int id, List<String> texts) {
        if (view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
