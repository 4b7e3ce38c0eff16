package com.zalveren;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.zalveren.activity.GenerateReport;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.Issue;
import com.zalveren.model.PdfReportInfo;
import com.zalveren.model.Project;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;

/** Data for the report tests (issue 7): projects, issues and photos stored the way the app stores them. */
public final class ReportSeed {

    private ReportSeed() {
    }

    public static SharedPreferences prefs() {
        return Root.getDefaultAppSharedPreferences(Root.getAppContext());
    }

    /** The app's internal image folder (FileUtil.getImageStorePath with INTERNAL_PATH "true"). */
    public static File imageDir() {
        return Root.getAppContext().getDir("imageDir", 0);
    }

    /** A 400 x 300 JPEG photo in the image folder. */
    public static String photo(String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(imageDir(), name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return name;
    }

    /** A project row as the download of all_projects stores it; serverProjectId null = never synced. */
    public static Project project(String name, String code, String serverProjectId, String imageName) throws IOException {
        Project project = new Project();
        project.setProjectName(name);
        project.setProjectLocation(name + " Quay");
        project.setProjectSiteId(code);
        project.setDate("2024/03/05");
        project.setServerId("S" + code);
        project.setNewProjectId(serverProjectId);
        project.setIsDeleted("0");
        project.setSyncStatus(serverProjectId == null ? 0 : 1);
        project.setAssignStatus("1");
        project.setDeclinedStatus("0");
        project.setProjectImagePath(imageDir().getPath());
        project.setProjectImageName(imageName == null ? "projectImage" : photo(imageName));
        LocalDatabase.getInstance().addProjectInfo(project);
        return LocalDatabase.getInstance().getProject().get(0);
    }

    /** An issue of the project (stored under its server id, or its local id when never synced) with photos in slots 1..photos. */
    public static void issue(Project project, String title, String assignee, String status, int photos) throws IOException {
        Issue issue = new Issue();
        issue.setProjectId(project.getNewProjectId() != null ? Integer.parseInt(project.getNewProjectId()) : project.getProjectId());
        issue.setProjectName(project.getProjectName());
        issue.setIssueTitle(title);
        issue.setIssueAssignTo(assignee);
        issue.setIssueStatus(status);
        issue.setIssueCategory("Masonry");
        issue.setIssueDateRaised("2024/03/06");
        issue.setIssueDateFix("2024/03/20");
        issue.setIssueDes(title + " seen on site");
        issue.setServerId(title);
        issue.setIsDeleted("0");
        String dir = imageDir().getPath();
        if (photos > 0) { issue.setIssueImageOneName(photo(title + "1.jpg")); issue.setIssueImagePathOne(dir); }
        if (photos > 1) { issue.setIssueImageTwoName(photo(title + "2.jpg")); issue.setIssueImagePathTwo(dir); }
        if (photos > 2) { issue.setIssueImageThreeName(photo(title + "3.jpg")); issue.setIssueImagePathThree(dir); }
        if (photos > 3) { issue.setIssueImageFourName(photo(title + "4.jpg")); issue.setIssueImagePathFour(dir); }
        if (photos > 4) { issue.setIssueImageFiveName(photo(title + "5.jpg")); issue.setIssueImagePathFive(dir); }
        LocalDatabase.getInstance().addProjectIssue(issue);
    }

    /** GenerateReport opened from a project's options, as ProjectList starts it. */
    public static Intent fromProjectOptions(String projectName) {
        return new Intent(Root.getAppContext(), GenerateReport.class)
                .putExtra("from", "project_list").putExtra("projectName", projectName);
    }

    /** Starts the screen, lets the caller pick options, taps Generate and waits until the screen closes. */
    public static GenerateReport generate(Intent intent, java.util.function.Consumer<GenerateReport> choose) {
        GenerateReport screen = Robolectric.buildActivity(GenerateReport.class, intent).setup().get();
        TestApp.waitUntil(() -> true);
        choose.accept(screen);
        TestApp.waitUntil(() -> true);
        screen.findViewById(R.id.ll_Generate_Report).performClick();
        TestApp.waitUntil(screen::isFinishing);
        return screen;
    }

    /** The newest report row. */
    public static PdfReportInfo newestReport() {
        return LocalDatabase.getInstance().getPdfReportInfo().get(0);
    }

    public static File reportFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Site_Inspection");
    }

    public static String pageText(PdfReader reader, int page) throws IOException {
        return PdfTextExtractor.getTextFromPage(reader, page);
    }

    /** Pixel widths of the photos drawn on the page (each photo comes with its alpha mask, also an image). */
    public static List<Integer> photoWidths(PdfReader reader, int page) {
        PdfDictionary xObjects = reader.getPageResources(page).getAsDict(PdfName.XOBJECT);
        List<Integer> widths = new ArrayList<>();
        for (PdfName key : xObjects == null ? Collections.<PdfName>emptySet() : xObjects.getKeys()) {
            PdfDictionary image = (PdfDictionary) PdfReader.getPdfObject(xObjects.get(key));
            if (image.contains(PdfName.SMASK)) {
                widths.add(image.getAsNumber(PdfName.WIDTH).intValue());
            }
        }
        return widths;
    }
}
