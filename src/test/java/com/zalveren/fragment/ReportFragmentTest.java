/*
 * Robolectric tests that drive the main activity's Reports tab, which sits at tab index 2, through
 * generating, uploading, opening, sharing, deleting and pulling down reports. Each test signs in a
 * new user in setUp, seeds report files and LocalDatabase rows, builds MainActivity, then acts
 * through row clicks, context popups and dialogs. Results are checked in three places: the tab's
 * views, LocalDatabase, and the server as read back through the same CustomerDetailAPI the app
 * uses. The view helpers below all read the shared `main` field, so reportsTab or an explicit
 * activity build must come before tabView, row, delete or snackbarText.
 */
package com.zalveren.fragment;

import static com.zalveren.ReportSeed.generate;
import static com.zalveren.ReportSeed.issue;
import static com.zalveren.ReportSeed.prefs;
import static com.zalveren.ReportSeed.project;
import static com.zalveren.ReportSeed.reportFolder;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.zalveren.R;
import com.zalveren.ReportSeed;
import com.zalveren.TestApp;
import com.zalveren.activity.MainActivity;
import com.zalveren.api.CustomerDetailAPI;
import com.zalveren.api.RetrofitUtil;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.PdfReportInfo;
import com.zalveren.model.response.ReportDetails;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReportFragmentTest {

    /**
     * Id returned by TestApp.signedInUser; upload and serverReport send it so they act on the same
     * user's reports as the app.
     */
    private String userId;
    /**
     * Activity under test, set by reportsTab or by a test that builds it itself; every view helper
     * reads it.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The nanoTime suffix gives each run an email no earlier test used.
        userId = TestApp.signedInUser("reports" + System.nanoTime() + "@site.example", "Rita");
        // The date format set here is what the date assertions depend on, e.g. a stored
        // "2024/02/01" must show as "01/02/2024". Removing company_name instead makes the tab ask
        // for company details, as withoutCompanyDetails... shows.
        prefs().edit().putString("company_name", "Harbour Co").putString("GENERAL_DATEFORMAT", "dd/MM/yyyy").apply();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test so the signed-in user, preferences and database do not carry into
        // the next one.
        TestApp.reset();
    }

    @Test
    public void reportMadeFromAProjectsOptionsIsOfferedAndListedOnTheReportsTab() throws Exception {
        // The project's third argument, "150", is the value the uploaded report's PId is later
        // expected to carry.
        issue(project("Harbour Wall", "HW1", "150", null), "Cracked coping", "Bob", "Open", 0);
        // Seeded before the activity is built, so the tab lists this row next to the one generated
        // below.
        report("Older.xlsx", "Excel", "2024/02/01", 0);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView projects = main.findViewById(R.id.projectlist_Recycler);
        // The project row must be laid out before its context-menu area can be clicked.
        TestApp.waitUntil(() -> projects.getChildCount() == 1);

        projects.getChildAt(0).findViewById(R.id.ll_ContextMenu).performClick();
        // The third popup entry starts the report screen for a result, which is read back on the
        // next line.
        ShadowDialog.getLatestDialog().findViewById(R.id.llThreePopup).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        // The empty lambda leaves the report screen's choices as they are.
        generate(started, s -> { });
        // Hands the report screen's result back to main, which then shows the offer dialog checked
        // below.
        shadowOf(main).receiveResult(started, 100, null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Report generated. Open the Reports tab to view it.", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> true);

        // Accepting the offer must have switched the tabs to the Reports tab at position 2.
        assertEquals(2, ((TabLayout) main.findViewById(R.id.home_tab_layout)).getSelectedTabPosition());
        // Index 0 is taken to be the report just made, listed ahead of Older.xlsx even though that
        // row was stored first.
        PdfReportInfo made = LocalDatabase.getInstance().getPdfReportInfo().get(0);
        View newRow = row(made.getName());
        // A report made now shows today's date in the dd/MM/yyyy format set in setUp.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), ((TextView) newRow.findViewById(R.id.report_date)).getText().toString());
        // The icon follows the row's type: a "PDF" row gets pdf_icon and an "Excel" row gets
        // excel_icon.
        assertEquals(R.mipmap.pdf_icon, icon(newRow));
        View olderRow = row("Older.xlsx");
        // The stored "2024/02/01" is reformatted with the preference, giving day/month/year.
        assertEquals("01/02/2024", ((TextView) olderRow.findViewById(R.id.report_date)).getText().toString());
        assertEquals(R.mipmap.excel_icon, icon(olderRow));
    }

    @Test
    public void reportMadeFromTheReportsTabIsUploaded() throws Exception {
        issue(project("Harbour Wall", "HW1", "150", null), "Cracked coping", "Bob", "Open", 0);
        reportsTab();

        // generateFromTheTab returns only after the local row reaches sync status 1, so the server
        // already holds the report.
        PdfReportInfo made = generateFromTheTab();
        ReportDetails onServer = serverReport(made.getName());
        // The server's report id must equal the one stored locally, compared as strings because
        // the local id is an int.
        assertEquals(String.valueOf(made.getReportServerId()), onServer.getReportId());
        assertEquals("150", onServer.getPId());
        // The bytes served at the report's URL must match the local file exactly.
        assertArrayEquals(Files.readAllBytes(new File(made.getFilePath()).toPath()), download(onServer.getReportUrl()));
        assertNotNull(row(made.getName()));
    }

    @Test
    public void reportOfANeverSyncedProjectIsUploadedToo() throws Exception {
        // A null third argument leaves the project without a server id.
        issue(project("Local", "LC1", null, null), "Offline crack", "Bob", "Open", 0);
        reportsTab();

        PdfReportInfo made = generateFromTheTab();
        // With no server id, the server records the project id as the literal text "null".
        assertEquals("null", serverReport(made.getName()).getPId());
    }

    @Test
    public void openAndShareAReport() throws Exception {
        report("Wall.pdf", "PDF", "2024/02/01", 0);
        report("Wall.xlsx", "Excel", "2024/02/01", 0);
        reportsTab();

        row("Wall.pdf").performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Files are exposed through the content provider URI, not as file paths, which is why the
        // read-permission flag is checked next.
        assertEquals(Uri.parse("content://com.zalveren.provider/external/Site_Inspection/Wall.pdf"), view.getData());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        row("Wall.xlsx").performClick();
        // The MIME type follows the file's extension, so an .xlsx row opens as an OpenXML
        // spreadsheet.
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", shadowOf(main).getNextStartedActivity().getType());

        row("Wall.pdf").findViewById(R.id.ll_ContextMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.llOnePopup).performClick();
        // Share is wrapped in a chooser; the real ACTION_SEND intent is the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.zalveren.provider/external/Site_Inspection/Wall.pdf"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAReportUploadedOrNot() throws Exception {
        // Uploads the file first so the server knows it, then stores the local row with the server
        // id that upload returned.
        int serverId = upload("Uploaded.pdf");
        File uploaded = report("Uploaded.pdf", "PDF", "2024/02/01", serverId);
        reportsTab();

        delete("Uploaded.pdf");
        // getReportListDeleteStatusOne holds deletes not yet accepted by the server; it empties
        // once the server delete finishes.
        TestApp.waitUntil(() -> LocalDatabase.getInstance().getReportListDeleteStatusOne().isEmpty());
        assertFalse(uploaded.exists());
        assertTrue(LocalDatabase.getInstance().getPdfReportInfo().isEmpty());
        // The report must be gone from the server as well as from the local database and disk.
        assertNull(serverReport("Uploaded.pdf"));
        assertEquals(View.VISIBLE, tabView().findViewById(R.id.layout_empty).getVisibility());

        // Row 0 means not uploaded, so deleting it needs no server call.
        File local = report("Local.pdf", "PDF", "2024/02/01", 0);   // made while the tab is open, not yet uploaded
        main.invalidateOptionsMenu();
        TestApp.waitUntil(() -> true);
        delete("Local.pdf");
        assertFalse(local.exists());
        // Nothing is queued for the server when the report was never uploaded.
        assertTrue(LocalDatabase.getInstance().getReportListDeleteStatusOne().isEmpty());
        assertTrue(LocalDatabase.getInstance().getPdfReportInfo().isEmpty());
    }

    @Test
    public void deleteRefusedByTheServerShowsItsMessageAndIsKeptForTheNextTry() throws Exception {
        report("Gone.pdf", "PDF", "2024/02/01", 999);   // the server knows no report 999
        reportsTab();

        delete("Gone.pdf");
        // The server's own message is shown in the snackbar.
        TestApp.waitUntil(() -> snackbarText() != null);
        assertEquals("Report not found", snackbarText());
        // The refused delete stays queued while the visible row is removed anyway.
        assertEquals(1, LocalDatabase.getInstance().getReportListDeleteStatusOne().size());
        assertTrue(LocalDatabase.getInstance().getPdfReportInfo().isEmpty());
    }

    @Test
    public void pullToRefreshDownloadsTheUsersReports() throws Exception {
        // The report exists only on the server, as if made on another device.
        upload("Wall.xlsx");
        reportsTab();

        SwipeRefreshLayout swipe = tabView().findViewById(R.id.swipeRefreshLayout);
        // The listener is read by reflection and called directly, standing in for a swipe gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        File file = new File(reportFolder(), "Wall.xlsx");
        // Waits on the length, "Wall.xlsx content" being 17 bytes, so the check does not read a
        // file still being written.
        TestApp.waitUntil(() -> file.length() == "Wall.xlsx content".length());

        assertEquals("Wall.xlsx content", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        PdfReportInfo downloaded = LocalDatabase.getInstance().getPdfReportInfo().get(0);
        // A downloaded report is stored as already synced, status 1, with the server's id.
        assertEquals(1, downloaded.getSyncStatus());
        assertEquals(serverReport("Wall.xlsx").getReportId(), String.valueOf(downloaded.getReportServerId()));
        View row = row("Wall.xlsx");
        assertEquals(R.mipmap.excel_icon, icon(row));
        row.performClick();
        assertEquals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", shadowOf(main).getNextStartedActivity().getType());
    }

    @Test
    public void pullToRefreshOfflineShowsTheStoredReports() throws Exception {
        reportsTab();
        report("Wall.pdf", "PDF", "2024/02/01", 0);   // made while the tab is open
        // With no active network the refresh cannot reach the server and falls back to the stored
        // rows.
        shadowOf((ConnectivityManager) Root.getAppContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        SwipeRefreshLayout swipe = tabView().findViewById(R.id.swipeRefreshLayout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The empty layout stays hidden because the stored row is still listed.
        assertEquals(View.GONE, tabView().findViewById(R.id.layout_empty).getVisibility());
        assertNotNull(row("Wall.pdf"));
    }

    @Test
    public void withoutCompanyDetailsTheTabAsksForThemAndOfflineItCannotFetch() throws Exception {
        prefs().edit().remove("company_name").apply();
        // Offline from the start, so the fetch after accepting the dialog fails.
        shadowOf((ConnectivityManager) Root.getAppContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        reportsTab();

        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Root.getAppContext().getString(R.string.report_setting_msg), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Accepting the dialog makes the tab try to fetch, which offline ends in the connection
        // message.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> snackbarText() != null);
        assertEquals("Please check your internet connection.", snackbarText());
    }

    @Test
    public void anUploadThatCannotReachTheServerIsNotRetriedAtOnce() throws Exception {
        // An unuploaded report, status 0, gives the tab something to upload when it opens.
        report("Wall.pdf", "PDF", "2024/02/01", 0);
        AtomicInteger tries = new AtomicInteger();
        // Port 0 picks a free port on loopback. Each accepted connection is closed at once, so
        // every upload attempt fails and is counted.
        try (ServerSocket closing = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                while (true) {
                    try (Socket connection = closing.accept()) {
                        tries.incrementAndGet();
                    } catch (IOException e) {
                        return;
                    }
                }
            }).start();
            // Points the app's API at the closing socket, so the upload started by opening the tab
            // goes there.
            prefs().edit().putString("BASE_URL", "http://" + InetAddress.getLoopbackAddress().getHostAddress()
                    + ":" + closing.getLocalPort() + "/rest/").apply();
            reportsTab();
            TestApp.waitUntil(() -> tries.get() > 0);
            // Keeps processing pending work for 2 seconds after the first try, giving any
            // immediate retries time to happen.
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                TestApp.waitUntil(() -> true);
            }
            // Up to 3 connections are tolerated; a retry loop without delay would exceed this
            // within the 2 seconds.
            assertTrue("tries: " + tries.get(), tries.get() <= 3);
        }
        // The failed upload leaves the report unsynced.
        assertEquals(0, LocalDatabase.getInstance().getPdfReportInfo().get(0).getSyncStatus());
    }

    // ---------------------------------------------------------------------------------------------

    private void reportsTab() {
        // Builds a new activity each call and selects tab 2, the Reports tab.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.home_tab_layout)).getTabAt(2).select();
        TestApp.waitUntil(() -> true);
    }

    /** Generate (first project) from the tab's button; returns the report once its upload is recorded. */
    private PdfReportInfo generateFromTheTab() {
        tabView().findViewById(R.id.fab_GenerateReport).performClick();
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        // The "from" extra set to "report" marks a start from the Reports tab, not from a
        // project's menu.
        assertEquals("report", started.getStringExtra("from"));
        // Position 1 of the project spinner is the first project.
        generate(started, s -> ((Spinner) s.findViewById(R.id.spinnerProjectName)).setSelection(1));
        shadowOf(main).receiveResult(started, 100, null);
        // Waits until the upload is recorded locally as sync status 1.
        TestApp.waitUntil(() -> LocalDatabase.getInstance().getPdfReportInfo().get(0).getSyncStatus() == 1);
        return LocalDatabase.getInstance().getPdfReportInfo().get(0);
    }

    /** The Reports tab's view (some ids, e.g. swipeRefreshLayout and layout_empty, recur on the Projects tab). */
    private View tabView() {
        // Searches every fragment for the ReportFragment with a view, since findViewById on the
        // activity could return a Projects-tab view with the same id.
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReportFragment && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Reports tab");
    }

    /** A report file in the report folder and its row; serverId 0 = not uploaded yet. */
    private static File report(String name, String type, String date, int serverId) throws IOException {
        // The file lands in reportFolder(), where the tab and the content provider URI expect it.
        File file = new File(reportFolder(), name);
        file.getParentFile().mkdirs();
        // Content is the name plus " content", which the download test compares byte for byte.
        Files.write(file.toPath(), (name + " content").getBytes(StandardCharsets.UTF_8));
        PdfReportInfo row = new PdfReportInfo();
        row.setName(name);
        row.setType(type);
        row.setDate(date);
        row.setFilePath(file.getAbsolutePath());
        // Every seeded row belongs to project "150", matching the server project used in the
        // tests.
        row.setProjectId("150");
        // Sync status is derived from serverId: 999 gives 1 with id 999, and 0 gives 0.
        row.setSyncStatus(serverId > 0 ? 1 : 0);
        row.setReportServerId(serverId);
        LocalDatabase.getInstance().addPdfReportFileName(row);
        return file;
    }

    /** Uploads a report of this user to the server as another device would; returns its id. */
    private int upload(String name) throws IOException {
        // Sends the same body that report() writes, so a later download can be compared with it.
        RequestBody file = RequestBody.create(MediaType.parse("*/*"), (name + " content").getBytes(StandardCharsets.UTF_8));
        // The name is sent twice, presumably as title and file name; the file part is named
        // "file_pdf" whatever the type. The server id is read from the response body.
        return RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).syncReport(text(userId), text("150"), text(name), text(name),
                MultipartBody.Part.createFormData("file_pdf", name, file)).execute().body().getServerReportId();
    }

    /**
     * Wraps a plain string as a text/plain multipart field.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private ReportDetails serverReport(String name) throws IOException {
        // Lists all reports of this user and matches on the exact title.
        com.zalveren.model.request.FatchAllProject request = new com.zalveren.model.request.FatchAllProject();
        request.setUserId(userId);
        List<ReportDetails> reports = RetrofitUtil.getSimpleApi().create(CustomerDetailAPI.class).getReportList(request).execute().body().getReportDetails();
        for (ReportDetails report : reports) {
            if (report.getReportTitle().equals(name)) {
                return report;
            }
        }
        // null means the server has no report with that title, which the delete test relies on.
        return null;
    }

    private static byte[] download(String reportUrl) throws IOException {
        // The server gives a relative URL, which is joined to the REPORT_URL preference.
        try (InputStream in = new URL(prefs().getString("REPORT_URL", "") + reportUrl).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Only laid-out children of the RecyclerView are searched, so a row scrolled out of view is
     * not found.
     */
    private View row(String name) {
        RecyclerView list = tabView().findViewById(R.id.report_list_recycler);
        TestApp.waitUntil(() -> true);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.reportName)).getText().toString().equals(name)) {
                return row;
            }
        }
        // Fails the test rather than returning null when no row has the name.
        throw new AssertionError("no row " + name);
    }

    private static int icon(View row) {
        // Reads the resource id the row's drawable was created from, compared with R.mipmap
        // values.
        return shadowOf(((ImageView) row.findViewById(R.id.report_icon)).getDrawable()).getCreatedFromResId();
    }

    private void delete(String name) {
        row(name).findViewById(R.id.ll_ContextMenu).performClick();
        // The second popup entry is delete, which opens a confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.llTwoPopup).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this report?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitUntil(() -> true);
    }

    private String snackbarText() {
        // null while no snackbar is shown, so it can serve as a wait condition.
        TextView text = main.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }
}
