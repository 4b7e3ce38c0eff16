/*
 * Drives GenerateReport end to end on seeded data and inspects the files it writes: PDFs through
 * iText's text extraction and image resources, workbooks through POI. setUp gives each test a
 * newly registered, signed-in user and the statuses Open and Closed. tearDown's TestApp.reset
 * drops the database and preference singletons, so no rows or settings carry into the next test.
 * Each test stores projects and issues through ReportSeed, sets report preferences, picks spinner
 * entries inside generate's callback, and then reads the newest report row to find the written
 * file.
 */
package com.zalveren.activity;

import static com.zalveren.ReportSeed.fromProjectOptions;
import static com.zalveren.ReportSeed.generate;
import static com.zalveren.ReportSeed.imageDir;
import static com.zalveren.ReportSeed.issue;
import static com.zalveren.ReportSeed.newestReport;
import static com.zalveren.ReportSeed.pageText;
import static com.zalveren.ReportSeed.photo;
import static com.zalveren.ReportSeed.photoWidths;
import static com.zalveren.ReportSeed.prefs;
import static com.zalveren.ReportSeed.project;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.zalveren.R;
import com.zalveren.TestApp;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.model.ManageStatus;
import com.zalveren.model.PdfReportInfo;
import com.zalveren.model.Project;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Legacy graphics: under NATIVE graphics BitmapFactory.decodeFile, which the report writers use for
 * photos, needs java.io opened to Robolectric, which this build's argLine does not do.
 */
@RunWith(RobolectricTestRunner.class)
public class GenerateReportTest {

    @Before
    public void setUp() throws Exception {
        // The nanoTime suffix keeps every test's email distinct, because TestApp starts the
        // backend once and reuses it across tests.
        TestApp.signedInUser("reports" + System.nanoTime() + "@site.example", "Rita");
        // The status spinner's selections in these tests rely on Open being first and Closed
        // second.
        LocalDatabase.getInstance().addStatusInfo(new ArrayList<>(Arrays.asList(new ManageStatus("Open"), new ManageStatus("Closed"))));
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, so the next test's Root opens a new database and preferences
        // instead of reaching the closed ones.
        TestApp.reset();
    }

    @Test
    public void pdfReportOfOneStatusAndAssigneeWithCoverPagePageNumbersAndFooter() throws Exception {
        // Logo and signature are real JPEGs in the image folder so the cover can draw them. The
        // dd/MM/yyyy format is why the cover shows the project date with slashes, while later
        // tests without this key get dashes.
        prefs().edit().putString("company_name", "Harbour Co").putString("PREPARE_FOR_VAL", "City Council")
                .putString("authorize_person", "Ada Auditor").putString("REPORT_FOOTER", "Confidential")
                .putString("REPORT_COVERPAGE", "true").putString("REPORT_PAGENUMBER", "true")
                .putString("GENERAL_DATEFORMAT", "dd/MM/yyyy").putString("GENERAL_PREPAREDFOR", "Client")
                .putString("company_logo_image_path", imageDir().getPath()).putString("company_logo", photo("logo.jpg"))
                .putString("company_person_signature_image_path", imageDir().getPath()).putString("company_person_signature", photo("sign.jpg")).apply();
        // A non-null server id marks the project as synced, so ReportSeed stores its issues under
        // project id 150 rather than the local id.
        Project wall = project("Harbour Wall", "HW1", "150", "wall.jpg");
        issue(wall, "Cracked coping", "Bob", "Open", 1);
        issue(wall, "Loose rail", "Ann", "Open", 0);
        issue(wall, "Old stain", "Bob", "Closed", 0);

        // Of the three issues, only Cracked coping is both Open and assigned to Bob. That is why
        // the cover counts 1 identified issue and page 2 names neither of the others.
        GenerateReport screen = generate(fromProjectOptions("Harbour Wall"), s -> {
            ((Spinner) s.findViewById(R.id.spinnerIssueStatus)).setSelection(0);   // Open
            ((Spinner) s.findViewById(R.id.spinnerAssignTo)).setSelection(2);      // Select one, Ann, Bob
        });

        // generate has already waited for the screen to finish, so the result code is final here.
        assertEquals(100, shadowOf(screen).getResultCode());
        PdfReportInfo row = newestReport();
        assertEquals("PDF", row.getType());
        assertEquals("150", row.getProjectId());
        // The new report row starts at sync status 0 and is keyed by the project's server id.
        assertEquals(0, row.getSyncStatus());
        assertTrue(row.getName().startsWith("HW1") && row.getName().endsWith(".pdf"));
        PdfReader pdf = new PdfReader(row.getFilePath());
        // One cover page plus one issue page. With the cover turned off, issues start on page 1,
        // as the next test shows.
        assertEquals(2, pdf.getNumberOfPages());
        String cover = pageText(pdf, 1);
        for (String text : new String[]{"Pg. 1", "Harbour Wall", "Harbour Wall Quay", "HW1", "05/03/2024",
                "Client : City Council", "Identified Issues : 1", "Auditor Name : Ada Auditor", "Harbour Co", "Confidential"}) {
            assertTrue(text, cover.contains(text));
        }
        // photoWidths counts only images that carry an SMASK, so each count is the number of
        // photos, not photos plus their masks.
        assertEquals(3, photoWidths(pdf, 1).size());   // project photo, signature, company logo
        String issues = pageText(pdf, 2);
        assertTrue(issues.contains("Pg. 2") && issues.contains("Confidential"));
        assertTrue(issues.contains("Cracked coping") && issues.contains("Assign To : Bob") && issues.contains("Status : Open"));
        assertFalse(issues.contains("Loose rail") || issues.contains("Old stain"));
        assertEquals(1, photoWidths(pdf, 2).size());
    }

    @Test
    public void layoutsFollowThePhotoChoiceTheMultiImageSettingAndTheImageSize() throws Exception {
        // The three projects get distinct server ids. Five and One both get five photos, so only
        // ADD_SINGLE_IMAGE separates their layouts.
        issue(project("Five", "FV1", "151", null), "Five photos", "Bob", "Open", 5);
        issue(project("One", "ON1", "152", null), "One photo", "Bob", "Open", 5);
        issue(project("Text", "TX1", "153", null), "No photo", "Bob", "Open", 1);

        prefs().edit().putString("ADD_SINGLE_IMAGE", "true").putString("REPORT_COVERPAGE", "false")
                .putString("REPORT_PAGENUMBER", "false").putString("REPORT_FOOTER", "Harbour Co - confidential").apply();
        // Small is index 0. The seeded photos are 400 pixels wide, and each is embedded at 100.
        generate(fromProjectOptions("Five"), s -> ((Spinner) s.findViewById(R.id.spinnerImageResize)).setSelection(0));  // Small
        PdfReader five = new PdfReader(newestReport().getFilePath());
        // With the cover off, the single issue fits on one page, and the footer prints without a
        // page number.
        assertEquals(1, five.getNumberOfPages());
        assertTrue(pageText(five, 1).contains("Five photos"));
        assertTrue(pageText(five, 1).contains("Harbour Co - confidential") && !pageText(five, 1).contains("Pg. 1"));
        assertEquals(Arrays.asList(100, 100, 100, 100, 100), photoWidths(five, 1));

        // Switching ADD_SINGLE_IMAGE to false leaves only one of the five photos drawn, and Large
        // keeps it at the full 400 pixels.
        prefs().edit().putString("ADD_SINGLE_IMAGE", "false").apply();
        generate(fromProjectOptions("One"), s -> ((Spinner) s.findViewById(R.id.spinnerImageResize)).setSelection(2));  // Large
        PdfReader one = new PdfReader(newestReport().getFilePath());
        assertEquals(Arrays.asList(400), photoWidths(one, 1));

        // Text only, with the cover page and the page numbers left at their defaults (on), for a project without a photo
        prefs().edit().remove("REPORT_COVERPAGE").remove("REPORT_PAGENUMBER").apply();
        // The keys are removed rather than set to false, so the report falls back to its defaults.
        // With GENERAL_DATEFORMAT unset, Util.getIssueLable supplies dd-MM-yyyy, hence the dashed
        // date on the cover.
        generate(fromProjectOptions("Text"), s -> ((Spinner) s.findViewById(R.id.spinnerImage)).setSelection(1));  // Without Image
        PdfReader text = new PdfReader(newestReport().getFilePath());
        assertEquals(2, text.getNumberOfPages());
        String cover = pageText(text, 1);
        assertTrue(cover, cover.contains("Text Quay") && cover.contains("TX1") && cover.contains("05-03-2024"));
        assertTrue(cover.contains("Pg. 1"));
        assertTrue(pageText(text, 2).contains("No photo"));
        // Without Image drops the issue's one stored photo, so page 2 has no image resources at
        // all.
        assertEquals(0, photoWidths(text, 2).size());
    }

    @Test
    public void photosFourAndFiveAreDrawnWhenSlotThreeIsEmpty() throws Exception {
        // Server id 154 is also the project id the issue is stored under, which is what the lookup
        // below uses.
        issue(project("Gap", "GP1", "154", null), "Gap", "Bob", "Open", 5);
        Issue stored = LocalDatabase.getInstance().getIssuesListByProjectId(154).get(0);
        // Blanking slot three in the stored row leaves photos in slots 1, 2, 4 and 5. Four widths
        // of 100 then show that the slots after the gap are still drawn.
        stored.setIssueImagePathThree("");
        stored.setIssueImageThreeName("");
        LocalDatabase.getInstance().updateFetchIssue(stored);

        prefs().edit().putString("ADD_SINGLE_IMAGE", "true").putString("REPORT_COVERPAGE", "false").apply();
        generate(fromProjectOptions("Gap"), s -> ((Spinner) s.findViewById(R.id.spinnerImageResize)).setSelection(0));  // Small
        assertEquals(Arrays.asList(100, 100, 100, 100), photoWidths(new PdfReader(newestReport().getFilePath()), 1));
    }

    @Test
    public void excelReportsWithOnePhotoFivePhotosOrNone() throws Exception {
        issue(project("One", "ON1", "152", null), "Cracked coping", "Bob", "Open", 2);
        issue(project("Five", "FV1", "151", null), "Loose rail", "Ann", "Open", 5);
        issue(project("Text", "TX1", "153", null), "Old stain", "Bob", "Closed", 1);
        // Index 1 of the report type spinner selects Excel, and the same chooser is reused for
        // every project below.
        java.util.function.Consumer<GenerateReport> excel = s -> ((Spinner) s.findViewById(R.id.spinnerReportType)).setSelection(1);
        prefs().edit().putString("GENERAL_PREPAREDFOR", "Client").apply();

        generate(fromProjectOptions("One"), excel);
        PdfReportInfo row = newestReport();
        assertEquals("Excel", row.getType());
        assertTrue(row.getName().startsWith("ON1") && row.getName().endsWith(".xlsx"));
        // Rows 0 to 5 hold the project header, row 6 the column titles and row 7 the first issue.
        // With ADD_SINGLE_IMAGE at its default false, only a Photo 1 column exists.
        Sheet one = sheet(row);
        assertEquals("One", one.getRow(0).getCell(1).getStringCellValue());
        assertEquals("One Quay", one.getRow(1).getCell(1).getStringCellValue());
        assertEquals("ON1", one.getRow(2).getCell(1).getStringCellValue());
        assertEquals("05-03-2024", one.getRow(3).getCell(1).getStringCellValue());
        assertEquals("Client : ", one.getRow(4).getCell(0).getStringCellValue());
        assertEquals("1", one.getRow(5).getCell(1).getStringCellValue());
        assertEquals("Photo 1", one.getRow(6).getCell(0).getStringCellValue());
        assertEquals("Cracked coping", one.getRow(7).getCell(1).getStringCellValue());
        assertEquals("Bob", one.getRow(7).getCell(3).getStringCellValue());
        assertEquals("06-03-2024", one.getRow(7).getCell(5).getStringCellValue());
        // The issue has two stored photos, but only one picture is anchored in the drawing.
        assertEquals(1, ((XSSFDrawing) one.getDrawingPatriarch()).getShapes().size());

        prefs().edit().putString("ADD_SINGLE_IMAGE", "true").apply();
        generate(fromProjectOptions("Five"), excel);
        Sheet five = sheet(newestReport());
        // Five photo columns fill cells 0 to 4 of the title row, which pushes the issue title from
        // cell 1 to cell 5.
        assertEquals("Photo 5", five.getRow(6).getCell(4).getStringCellValue());
        assertEquals("Loose rail", five.getRow(7).getCell(5).getStringCellValue());
        assertEquals(5, ((XSSFDrawing) five.getDrawingPatriarch()).getShapes().size());

        generate(fromProjectOptions("Text"), s -> {
            excel.accept(s);
            ((Spinner) s.findViewById(R.id.spinnerImage)).setSelection(1);
        });
        // With images off there are no photo columns, so the title moves to cell 0 and the status
        // sits in cell 3.
        Sheet text = sheet(newestReport());
        assertEquals("Old stain", text.getRow(7).getCell(0).getStringCellValue());
        assertEquals("Closed", text.getRow(7).getCell(3).getStringCellValue());
        // Without any picture no drawing is created, so the sheet has no patriarch at all.
        assertEquals(null, text.getDrawingPatriarch());
    }

    @Test
    public void photosOfASyncedIssueHeldAtAUrlFollowTheImageSize() throws Exception {
        // The seeded 400-pixel JPEG is served from a loopback HttpServer on a free port under
        // /files/.
        byte[] jpeg = Files.readAllBytes(new File(imageDir(), photo("onserver.jpg")).toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", e -> { e.sendResponseHeaders(200, jpeg.length); e.getResponseBody().write(jpeg); e.close(); });
        server.start();
        issue(project("Synced", "SY1", "155", null), "Synced crack", "Bob", "Open", 1);
        Issue synced = LocalDatabase.getInstance().getAllIssue().get(0);   // as snag_list stores it: the path is the photo's URL
        // Slot one's path now holds an http URL instead of a folder. Both report types are then
        // checked for the Small width of 100 on the photo fetched from it.
        synced.setIssueImagePathOne("http://127.0.0.1:" + server.getAddress().getPort() + "/files/onserver.jpg");
        LocalDatabase.getInstance().editProjectIssueInfo(synced);
        prefs().edit().putString("REPORT_COVERPAGE", "false").apply();

        generate(fromProjectOptions("Synced"), s -> ((Spinner) s.findViewById(R.id.spinnerImageResize)).setSelection(0));  // Small
        // Index 1 of the report type spinner selects Excel again, now with Small.
        assertEquals(Arrays.asList(100), photoWidths(new PdfReader(newestReport().getFilePath()), 1));
        generate(fromProjectOptions("Synced"), s -> {
            ((Spinner) s.findViewById(R.id.spinnerReportType)).setSelection(1);   // Excel
            ((Spinner) s.findViewById(R.id.spinnerImageResize)).setSelection(0);
        });
        // The workbook's first embedded picture is decoded with ImageIO to check that Small
        // scaling also applies in Excel.
        try (XSSFWorkbook workbook = new XSSFWorkbook(new File(newestReport().getFilePath()))) {
            byte[] png = workbook.getAllPictures().get(0).getData();
            assertEquals(100, ImageIO.read(new ByteArrayInputStream(png)).getWidth());
        }
        server.stop(0);
    }

    @Test
    public void reportOfANeverSyncedProjectHoldsItsIssues() throws Exception {
        // A null server id leaves both projects unsynced, so their issues are stored under each
        // project's local id.
        issue(project("Local", "LC1", null, null), "Offline crack", "Bob", "Open", 0);
        issue(project("Other", "LC2", null, null), "Offline stain", "Ann", "Open", 0);

        generate(fromProjectOptions("Local"), s -> ((Spinner) s.findViewById(R.id.spinnerImage)).setSelection(1));
        PdfReader fromOptions = new PdfReader(newestReport().getFilePath());
        // The cover page is on by default, so the issue appears on page 2.
        assertTrue(pageText(fromOptions, 2).contains("Offline crack"));

        // from the Reports tab: "Select Project", Other, Local (newest first)
        generate(new Intent(Root.getAppContext(), GenerateReport.class).putExtra("from", "report"), s -> {
            ((Spinner) s.findViewById(R.id.spinnerProjectName)).setSelection(1);
            ((Spinner) s.findViewById(R.id.spinnerImage)).setSelection(1);
        });
        // On the Reports tab, index 1 is the newest project, Other, which follows the Select
        // Project entry, so its issue is what this report holds.
        PdfReader fromTab = new PdfReader(newestReport().getFilePath());
        assertTrue(pageText(fromTab, 2).contains("Offline stain"));
    }

    @Test
    public void noProjectChosenOrAProjectWithoutIssuesMakesNoReport() throws Exception {
        // A synced project with no issues. It reuses server id 154, which is free because the
        // database is reset before each test.
        project("Empty", "EM1", "154", null);
        // Opened from the Reports tab, so no project is preselected, and the first click hits the
        // missing-project check.
        GenerateReport screen = Robolectric.buildActivity(GenerateReport.class,
                new Intent(Root.getAppContext(), GenerateReport.class).putExtra("from", "report")).setup().get();
        TestApp.waitUntil(() -> true);

        screen.findViewById(R.id.ll_Generate_Report).performClick();
        assertEquals("Please select a project", ((TextView) screen.findViewById(R.id.textViewErrorSelectProject)).getText().toString());

        ((Spinner) screen.findViewById(R.id.spinnerProjectName)).setSelection(1);
        TestApp.waitUntil(() -> true);
        screen.findViewById(R.id.ll_Generate_Report).performClick();
        // After Empty is picked at index 1, the refusal toast uses the default Snag label, since
        // GENERAL_LABEL was never saved.
        assertEquals("There is no Snag recorded for this project", ShadowToast.getTextOfLatestToast());

        assertFalse(screen.isFinishing());
        // Neither refusal closes the screen or writes a report row.
        assertTrue(LocalDatabase.getInstance().getPdfReportInfo().isEmpty());
    }

    private static Sheet sheet(PdfReportInfo row) throws Exception {
        try (XSSFWorkbook workbook = new XSSFWorkbook(new File(row.getFilePath()))) {
            return workbook.getSheetAt(0);
        }
    }
}
