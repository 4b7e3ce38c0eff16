/*
 * Lets the user pick a project and report options from six drop-downs, then writes that project's
 * filtered issues to an Excel workbook built with Apache POI or a PDF built with iText in a
 * "Site_Inspection" folder on external storage, and records the report file through
 * LocalDatabase.addPdfReportFileName. onCreate reads the intent extras, fills every spinner and
 * loads labels, company details and the cover-page switch from the default shared preferences.
 * Each spinner listener writes its choice into generateReportParameters or into fields such as
 * type, projectName, projectCode and size, and the generators read those fields later. Tapping the
 * generate layout runs isValidate, then generateReportBtnClicked fetches the filtered issues and
 * starts a worker thread for the chosen format and image mode. When the worker ends, the progress
 * dialog is dismissed, result code 100 is set and the screen finishes: through handler for Excel,
 * and directly on the worker for PDF.
 */
package com.zalveren.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zalveren.R;
import com.zalveren.adapter.GeneralAdapter;
import com.zalveren.adapter.IssueAssignToAdapter;
import com.zalveren.adapter.IssueProjectTypeAdapter;
import com.zalveren.adapter.IssueStatusTypeAdapter;
import com.zalveren.app.Root;
import com.zalveren.db.LocalDatabase;
import com.zalveren.model.GeneralCustomization;
import com.zalveren.model.GenerateReportParameters;
import com.zalveren.model.Issue;
import com.zalveren.model.ItemDataIssueStatusType;
import com.zalveren.model.ManageStatus;
import com.zalveren.model.PdfReportInfo;
import com.zalveren.model.Project;
import com.zalveren.ui.BaseActivity;
import com.zalveren.util.DateUtil;
import com.zalveren.util.FileUtil;
import com.zalveren.util.HeaderFooterPageEvent;
import com.zalveren.util.ImageUtil;
import com.zalveren.util.LogUtil;
import com.zalveren.util.Util;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.util.Units;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Screen that collects report filters and produces the report file. It listens for clicks on its
 * two layouts itself, and onClick tells them apart by comparing the clicked view with the stored
 * references.
 */
public class GenerateReport extends BaseActivity implements View.OnClickListener {
    private static final String TAG = GenerateReport.class.getSimpleName();
    @BindView(R.id.imageView_Logout)
    ImageView imageView_Logout;
    /**
     * Each spinner and the error text below are also assigned with findViewById in onCreate, so
     * those fields hold the inflated views from that lookup.
     */
    @BindView(R.id.spinnerProjectName)
    Spinner spinnerProjectName;

    @BindView(R.id.spinnerReportType)
    Spinner spinnerReportType;

    @BindView(R.id.spinnerIssueStatus)
    Spinner spinnerIssueStatus;

    @BindView(R.id.spinnerAssignTo)
    Spinner spinnerAssignTo;

    @BindView(R.id.spinnerImage)
    Spinner spinnerImage;

    @BindView(R.id.spinnerImageResize)
    Spinner spinnerImageResize;

    @BindView(R.id.btnGenerateReport)
    Button btnGenerateReport;

    /**
     * Shows the select-project error message; isValidate fills it, and a pick of a real project in
     * the placeholder variant of the project spinner clears it again.
     */
    @BindView(R.id.textViewErrorSelectProject)
    TextView textViewErrorSelectProject;

    /**
     * These two layouts act as the generate and back buttons; both are wired to this activity's
     * onClick in onCreate.
     */
    LinearLayout llGenerateReport, llBackGenerateReport;
    /**
     * Filled from Util.getIssueLable with the application context. The report code reads the
     * static settingGenCus for labels and the date format.
     */
    GeneralCustomization generalCustomization;

    /**
     * Shared by the report-type and image-type spinners; because the image-type spinner is filled
     * after the report-type one, this field ends up holding the image-type adapter.
     */
    GeneralAdapter generalAdapter;

    /**
     * projectName, projectCode, projectDate, projectImage and projectImagePath are copied from the
     * selected Project on each project selection; projectId is String.valueOf of the new project
     * id, so it reads "null" when that id is null. categoryType is reused as scratch by three
     * spinner listeners, and statusType holds the selected status name.
     */
    String statusType = "", projectId = "", projectName = "", categoryType = "", projectCode = "", projectDate = "", projectImagePath = "", projectImage = "";
    IssueProjectTypeAdapter issueProjectTypeAdapter;
    IssueStatusTypeAdapter issueStatusTypeAdapter;
    IssueAssignToAdapter issueAssignToAdapter;
    List<PdfReportInfo> pdfReportInfoList;
    /**
     * Adapter for the image size spinner; it holds the three size labels in order, so index 1 is
     * the second label.
     */
    ArrayAdapter<String> arrayAdapterForResizeImage;
    /**
     * Sample size handed to resizeImage and FileUtil.getBitmapFromUrl. The size listener sets 4
     * for the first label, 2 for the second and 0 otherwise; 0 makes local images decode at full
     * size through ImageUtil instead of resizeImage.
     */
    int size = 0;
    /**
     * fileName is set in generateReportBtnClicked and read by the three Excel generators; the PDF
     * generators build their own local name. from and setProjectNameOnSpinner come from the
     * launching intent.
     */
    String fileName = "", logoPath = "", signaturePath = "", from = "", setProjectNameOnSpinner = "";
    /**
     * Read from the ADD_SINGLE_IMAGE preference, default "false". The value "true", ignoring case,
     * selects the five-photo layout; any other value selects the single-photo layout, both for
     * Excel and for PDF.
     */
    String strAddMultipleImage;
    /**
     * The Project at the current project spinner position. The generators read its location and
     * new project id, so it must be set by a selection callback before a report is built.
     */
    Project type;
    /**
     * Filter object handed to LocalDatabase.getIssueListForReport. The project, report type,
     * status, assign-to and image type listeners each set one of its values.
     */
    GenerateReportParameters generateReportParameters;

    /**
     * Created together with the activity on the main thread, so its callback runs there even
     * though the Excel workers send the message from their own threads. The callback ignores the
     * message contents, closes the progress dialog, returns result code 100 to the caller and
     * finishes the screen; returning false also lets the handler's default handleMessage run,
     * which adds nothing here.
     */
    Handler handler = new Handler(message -> {
        dismissProgressDialog();
        setResult(100);
        finish();
        return false;
    });

    /**
     * Set by the Excel generators to the target path; each of them builds a local File of the same
     * name for the actual write.
     */
    private File file;

    /**
     * Reloaded on every project selection using the local project id; the generators work on the
     * list returned by getIssueListForReport.
     */
    private List<Issue> issueInfoList = new ArrayList<>();
    /**
     * Backs the project spinner, so a spinner position is an index into this list.
     */
    private List<Project> projectInfoList = new ArrayList<Project>();
    private String strCompanyName = "", strPreparedFor = "", strLogoName = "", strSignatureName = "", strPersonName = "";
    /**
     * Column and field labels from preferences with English defaults. isCoverPage is compared with
     * equals in addContent, so only the exact text "true" produces a cover page.
     */
    private String title = "", preparedFor = "", assignTo = "", dateRaised = "", dueDate = "", isCoverPage = "";

    /**
     * Static, so every onCreate replaces it for all instances. The generators read the date format
     * and the assign-to, raised-date and due-date labels from it.
     */
    static GeneralCustomization settingGenCus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_report);
        Util.hideKeyBoard(this);
        settingGenCus = new GeneralCustomization();

        // Labels and the date format come from Util.getIssueLable with this activity as the
        // context.
        settingGenCus = Util.getIssueLable(GenerateReport.this);

        pdfReportInfoList = new ArrayList<>();
        // get issue lable from the shared preference
        generalCustomization = new GeneralCustomization();
        generalCustomization = Util.getIssueLable(getApplicationContext());
        // These lookups assign the spinners before setAdvanceSearchSpinner attaches adapters and
        // listeners to them.
        spinnerProjectName = findViewById(R.id.spinnerProjectName);
        spinnerReportType = findViewById(R.id.spinnerReportType);
        spinnerIssueStatus = findViewById(R.id.spinnerIssueStatus);
        spinnerImage = findViewById(R.id.spinnerImage);
        spinnerImageResize = findViewById(R.id.spinnerImageResize);
        spinnerAssignTo = findViewById(R.id.spinnerAssignTo);

        textViewErrorSelectProject = findViewById(R.id.textViewErrorSelectProject);
        llGenerateReport = findViewById(R.id.ll_Generate_Report);
        llBackGenerateReport = findViewById(R.id.ll_BackGenReport);

        llGenerateReport.setOnClickListener(this);
        llBackGenerateReport.setOnClickListener(this);

        generateReportParameters = new GenerateReportParameters();
        Intent intent = getIntent();
        // The value "project_list", ignoring case, selects the project spinner variant without a
        // placeholder entry; projectName names the project to preselect in that variant.
        from = intent.getStringExtra("from");
        setProjectNameOnSpinner = intent.getStringExtra("projectName");
        LogUtil.printLog(TAG, "from " + from);
        // Runs after from is read, because setAdvanceSearchSpinner branches on it.
        setAdvanceSearchSpinner(spinnerProjectName, spinnerReportType,
                spinnerIssueStatus, spinnerImage, spinnerAssignTo, spinnerImageResize);
        // Company name, prepared-for text, logo and signature file names and folders, and the
        // authorizing person feed the cover page; an empty path skips that image there.
        strCompanyName = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("company_name", "");
        Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("company_location", "");
        strPreparedFor = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("PREPARE_FOR_VAL", "");
        strLogoName = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("company_logo", "");
        logoPath = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("company_logo_image_path", "");
        strSignatureName = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("company_person_signature", "");
        signaturePath = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("company_person_signature_image_path", "");
        strPersonName = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("authorize_person", "");

        Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("GENEARL_LABEL", "");
        // The key GENEARL_LABEL is spelled as stored; its value is the heading of the title column
        // and defaults to "Title".
        title = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("GENEARL_LABEL", "Title");
        preparedFor = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("GENERAL_PREPAREDFOR", "Prepared For");
        assignTo = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("GENERAL_ASSIGNTO", "Assign To");
        dateRaised = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("GENERAL_DATERAISED", "Date Raised");
        dueDate = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("GENERAL_DUEDATE", "Date Fix");
        // Stored as text; the default "true" turns the PDF cover page on.
        isCoverPage = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("REPORT_COVERPAGE", "true");
    }

    /**
     * Fills all six drop-downs in a fixed order; only the project spinner has two variants, chosen
     * by how the screen was opened.
     */
    private void setAdvanceSearchSpinner(Spinner projectSpinner, Spinner reportTypeSpinner,
                                         Spinner issueStatusSpinner, Spinner imageSpinner,
                                         Spinner assignToSpinner, Spinner imageResizeSpinner) {
        if (from.equalsIgnoreCase("project_list")) {
            setItemInProjectViseSpinnerProjectList(projectSpinner);
        } else {
            setItemInProjectViseSpinner(projectSpinner);
        }
        //SET VALUE IN ISSUE REPORT TYPE DROP DOWN
        setReportTypeViseSpinner(reportTypeSpinner);
        //SET VALUE IN ISSUE STATUS DROP DOWN
        setItemInIssueTypeSpinner();
        //SET VALUE IN IMAGE TYPE DROP DOWN
        setItemImageTypeViseSpinner(imageSpinner);
        // set value in assign to drop down
        setItemInAssignToViseSpinner(assignToSpinner);
        //SET VALUE IN IMAGE RESIZE DROP DOWN
        setSizeOfImageViseSpinner(imageResizeSpinner);


    }

    /**
     * Project spinner variant used when opened from the project list: there is no placeholder, so
     * spinner position i is projectInfoList index i, and the spinner's initial position 0 selects
     * the first project.
     */
    private void setItemInProjectViseSpinnerProjectList(Spinner projectSpinner) {

        // get the project info

        projectInfoList = LocalDatabase.getInstance().getProject();

        // The adapter is built only for a non-empty list; otherwise the spinner receives whatever
        // issueProjectTypeAdapter already holds, which is null on first use.
        if (projectInfoList != null && !projectInfoList.isEmpty()) {
            issueProjectTypeAdapter = new IssueProjectTypeAdapter(GenerateReport.this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, projectInfoList);
        }

        projectSpinner.setAdapter(issueProjectTypeAdapter);

        projectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the same list the adapter shows, which is what keeps the chosen
                // row and the chosen Project in step.
                type = projectInfoList.get(position);

                projectName = type.getProjectName();
                // String.valueOf on a null new id yields the text "null", so projectId is a string
                // even for a project never synced.
                projectId = String.valueOf(type.getNewProjectId());
                projectCode = type.getProjectSiteId();
                projectDate = type.getDate();
                projectImage = type.getProjectImageName();
                projectImagePath = type.getProjectImagePath();

                // set the generate report parameters

                // Issues of a project never synced carry its local id.
                generateReportParameters.setProjectId(type.getNewProjectId() != null ? Integer.parseInt(type.getNewProjectId()) : type.getProjectId());
                generateReportParameters.setProjectName(type.getProjectName());

                // initialize the data in the issue info list
                issueInfoList = LocalDatabase.getInstance().getIssuesListByProjectId(type.getProjectId());
                LogUtil.printLog(TAG, "projectId" + projectId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // when opened from the project list, preselect that project

        if (from.equalsIgnoreCase("project_list")) {

            // Selects the first project whose name matches the intent's projectName, ignoring
            // case, and stops there; with no match the spinner stays at position 0.
            for (int i = 0; i < projectInfoList.size(); i++) {
                if (projectInfoList.get(i).getProjectName().equalsIgnoreCase(setProjectNameOnSpinner)) {
                    projectSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Project spinner variant for other callers: a placeholder Project carrying only the
     * select-project text is inserted at index 0, so real projects start at position 1.
     */
    private void setItemInProjectViseSpinner(Spinner projectSpinner) {
        /**
         * Select project name as first text
         */
        Project selectProject = new Project();
        selectProject.setProjectName(getString(R.string.select_project));
        projectInfoList = LocalDatabase.getInstance().getProject();
        // With the placeholder first, spinner position 2 maps to the second project returned by
        // getProject, since position 1 is the first.
        projectInfoList.add(0, selectProject);

        if (projectInfoList != null && !projectInfoList.isEmpty()) {
            issueProjectTypeAdapter = new IssueProjectTypeAdapter(GenerateReport.this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, projectInfoList);
        }

        projectSpinner.setAdapter(issueProjectTypeAdapter);

        projectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // At position 0 this is the placeholder, so projectName becomes the select-project
                // text and isValidate blocks generation.
                type = projectInfoList.get(position);

                projectName = type.getProjectName();
                projectId = String.valueOf(type.getNewProjectId());
                projectCode = type.getProjectSiteId();
                projectDate = type.getDate();
                projectImage = type.getProjectImageName();
                projectImagePath = type.getProjectImagePath();

                // set the generate report parameters
                int projectIdInt = 0;
                // Issues of a project never synced carry its local id. The placeholder has neither,
                // so the report parameters receive 0 while it is selected.
                if (type.getNewProjectId() != null) {
                    projectIdInt = Integer.parseInt(type.getNewProjectId());
                } else {
                    projectIdInt = type.getProjectId();
                }
                generateReportParameters.setProjectId(projectIdInt);
                generateReportParameters.setProjectName(type.getProjectName());

                // initialize the data in the issue info list
                issueInfoList = LocalDatabase.getInstance().getIssuesListByProjectId(type.getProjectId());
                LogUtil.printLog(TAG, "projectId " + projectId);

                // Clears the error text once a project other than the placeholder is picked;
                // choosing the placeholder again leaves any shown error in place.
                if (!projectName.equalsIgnoreCase(getString(R.string.select_project))) {
                    textViewErrorSelectProject.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // when opened from the project list, preselect a project

        if (from.equalsIgnoreCase("project_list")) {

            for (int i = 0; i < projectInfoList.size(); i++) {
                if (projectInfoList.get(i).getProjectName().equalsIgnoreCase(projectInfoList.get(i).getProjectName())) {
                    projectSpinner.setSelection(i);
                    break;
                }
            }
        }
    }

    /**
     * Populate the data in the drop down of
     * the different status types
     */
    public void setItemInIssueTypeSpinner() {

        // Statuses come from the local database in their stored order, and one extra entry named
        // with the all string is appended after them, so for n statuses it sits at position n.
        List<ManageStatus> finalList = LocalDatabase.getInstance().getStatus();
        ManageStatus all = new ManageStatus();
        all.setName(getString(R.string.all));
        finalList.add(finalList.size(), all);

        issueStatusTypeAdapter = new IssueStatusTypeAdapter(GenerateReport.this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, finalList);
        spinnerIssueStatus.setAdapter(issueStatusTypeAdapter);

        spinnerIssueStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The selected item's toString is overwritten on the next line by the name of the
                // entry at the callback position, and only that name reaches the filter.
                statusType = spinnerIssueStatus.getSelectedItem().toString();
                ManageStatus itemAllType = finalList.get(position);
                statusType = itemAllType.getName();
                LogUtil.printLog(TAG, "statusType " + statusType);
                generateReportParameters.setIssueStatus(statusType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // while retrieving default status type is All

        for (int i = 0; i < finalList.size(); i++) {

            // Preselects the first entry whose name equals the R.string.All text, ignoring case;
            // if none matches, the spinner keeps its first entry.
            if (finalList.get(i).getName().equalsIgnoreCase(getString(R.string.All))) {
                spinnerIssueStatus.setSelection(i);
                break;
            }
        }

    }

    /**
     * Offers the pdf and excel strings in that order. generateReportBtnClicked checks only for the
     * excel string, so every other value produces a PDF.
     */
    private void setReportTypeViseSpinner(Spinner reportTypeSpinner) {

        ArrayList<ItemDataIssueStatusType> list = new ArrayList<>();
        // Position 0, the spinner's initial choice, is the pdf entry.
        list.add(new ItemDataIssueStatusType(getString(R.string.pdf)));
        list.add(new ItemDataIssueStatusType(getString(R.string.excel)));
        generalAdapter = new GeneralAdapter(this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, list);
        reportTypeSpinner.setAdapter(generalAdapter);

        reportTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                categoryType = reportTypeSpinner.getSelectedItem().toString();
                ItemDataIssueStatusType itemCategoryType = list.get(position);
                // The text of the entry at the callback position is what goes into the report type
                // filter.
                categoryType = itemCategoryType.getText();
                LogUtil.printLog(TAG, "categoryType " + categoryType);
                generateReportParameters.setReportType(categoryType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * setItemInAssignToViseSpinner function will
     * set the assignto drop down details
     */
    private void setItemInAssignToViseSpinner(Spinner assignToSpinner) {

        // Assign-to values come from the issue table, with a "Select one" entry added at index 0,
        // which is the spinner's initial choice.
        List<Issue> assignToList = null;

        assignToList = LocalDatabase.getInstance().getAssignToFromIssueTable();
        Issue priority = new Issue();
        priority.setIssueAssignTo("Select one");
        assignToList.add(0, priority);

        if (assignToList != null && !assignToList.isEmpty()) {
            issueAssignToAdapter = new IssueAssignToAdapter(GenerateReport.this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, assignToList);
        }
        assignToSpinner.setAdapter(issueAssignToAdapter);

        assignToSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The filter receives the selected item's toString result, so its text depends on
                // how Issue renders itself.
                categoryType = assignToSpinner.getSelectedItem().toString();
                generateReportParameters.setAssignTo(categoryType);
                LogUtil.printLog(TAG, "AssignTo " + categoryType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Offers the with-image and without-image strings; generateReportBtnClicked tests only for
     * without-image, so any other value takes the image path.
     */
    private void setItemImageTypeViseSpinner(Spinner imageSpinner) {

        ArrayList<ItemDataIssueStatusType> list = new ArrayList<>();
        list.add(new ItemDataIssueStatusType(getString(R.string.with_image)));
        list.add(new ItemDataIssueStatusType(getString(R.string.without_image)));
        generalAdapter = new GeneralAdapter(this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, list);
        imageSpinner.setAdapter(generalAdapter);

        imageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                categoryType = imageSpinner.getSelectedItem().toString();
                ItemDataIssueStatusType itemCategoryType = list.get(position);
                categoryType = itemCategoryType.getText();
                // The image type filter receives the entry text, which is also what
                // generateReportBtnClicked compares against.
                generateReportParameters.setImageType(categoryType);
                LogUtil.printLog(TAG, "ImageType " + categoryType);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Maps the three size labels to a decode sample size. For example, the first label gives 4, so
     * a 4000x3000 photo decodes to 1000x750, and the second gives 2 for 2000x1500.
     */
    private void setSizeOfImageViseSpinner(Spinner imageSizeSpinner) {

        List<String> list = new ArrayList<>();
        list.add(getString(R.string.imagesize1));
        list.add(getString(R.string.imagesize2));
        list.add(getString(R.string.imagesize3));
        arrayAdapterForResizeImage = new ArrayAdapter<>(this, R.layout.spinner_row_issue_type, R.id.textView_IssueType, list);
        imageSizeSpinner.setAdapter(arrayAdapterForResizeImage);
        // Index 1 makes the second label the default, which the listener maps to a sample size of
        // 2.
        imageSizeSpinner.setSelection(1);
        imageSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                String imageSize = imageSizeSpinner.getSelectedItem().toString();
                if (imageSize.equals(getString(R.string.imagesize2))) {
                    size = 2;
                } else if (imageSize.equals(getString(R.string.imagesize1))) {
                    size = 4;
                } else size = 0;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    @Override
    public void onClick(View v) {

        // isValidate returns true when there is an error, so the report is built only when it
        // returns false.
        if (v == llGenerateReport) {
            if (!isValidate()) {
                generateReportBtnClicked();
            }
        }

        // Back closes the screen without setting a result and plays the slide animation.
        if (v == llBackGenerateReport) {
            finish();
            overridePendingTransition(R.anim.slide_out_right, R.anim.slide_in_left);
        }
    }

    /**
     * Validate project name
     *
     * @return true when no project is selected
     */
    private boolean isValidate() {

        // The check is by name: any entry whose name equals the select-project text, ignoring
        // case, counts as no selection. In the project-list variant there is no placeholder, so it
        // passes unless a project carries that name.
        boolean flag = false;

        if (!projectName.equalsIgnoreCase(getString(R.string.select_project))) {
            textViewErrorSelectProject.setText("");
        } else {
            flag = true;
            textViewErrorSelectProject.setText(getString(R.string.err_msg_select_project_name));
        }

        return flag;
    }

    /**
     * Chooses format and image mode from the filter, fetches matching issues, and starts the
     * matching generator. An empty result shows a toast and starts nothing, so no progress dialog
     * is left open.
     */
    private void generateReportBtnClicked() {

        Calendar myCal = Calendar.getInstance(TimeZone.getDefault());
        // hh is the twelve-hour field and the pattern has no AM/PM marker, so an hour of 15 is
        // written as 03.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_hh_mm_ss", java.util.Locale.ENGLISH);
        LogUtil.printLog(TAG, "generateReportParameters :- " + generateReportParameters.toString());
        if (generateReportParameters.getReportType().equalsIgnoreCase(getString(R.string.excel))) {
            // Excel names are projectCode followed by the timestamp, for example code "AB1" gives
            // "AB1" plus "dd_MM_yyyy_hh_mm_ss" plus ".xlsx" with no separator in between.
            fileName = projectCode + dateFormat.format(myCal.getTime()) + ".xlsx";
            if (generateReportParameters.getImageType().equalsIgnoreCase(getString(R.string.without_image))) {
                List<Issue> issueListForReport = LocalDatabase.getInstance().getIssueListForReport(this, generateReportParameters);
                LogUtil.printLog(TAG, "filtered list without image excel = " + issueListForReport.size());
                if (!issueListForReport.isEmpty()) {
                    // The dialog is shown before the worker starts; handler for Excel, the worker
                    // itself for PDF, or onPause dismiss it.
                    showProgressDialog();
                    createExcelWithoutImage(issueListForReport);
                } else {
                    Toast.makeText(this, "There is no " + settingGenCus.getLabelIssueLabel() + " recorded for this project", Toast.LENGTH_SHORT).show();
                }
            } else {
                List<Issue> issueListForReport = LocalDatabase.getInstance().getIssueListForReport(this, generateReportParameters);
                LogUtil.printLog(TAG, "filtered list with image excel = " + issueListForReport.size());
                if (!issueListForReport.isEmpty()) {
                    showProgressDialog();
                    createExcelWithImage(issueListForReport);
                } else {
                    Toast.makeText(this, "There is no " + settingGenCus.getLabelIssueLabel() + " recorded for this project", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            // The PDF generators compute their own file name from projectCode and a fresh
            // timestamp, so this value is not the name written for PDFs.
            fileName = dateFormat.format(myCal.getTime()) + "_report.pdf";
            if (generateReportParameters.getImageType().equalsIgnoreCase(getString(R.string.without_image))) {
                List<Issue> issueListForReport = LocalDatabase.getInstance().getIssueListForReport(this, generateReportParameters);
                LogUtil.printLog(TAG, "filtered list without image pdf = " + issueListForReport.size());
                // The loop only logs each issue title before the generator runs.
                for (int i = 0; i < issueListForReport.size(); i++) {
                    Issue issue = issueListForReport.get(i);
                    LogUtil.printLog(TAG, " " + issue.getIssueTitle());
                }
                if (!issueListForReport.isEmpty()) {
                    showProgressDialog();
                    createPdfWithoutIamge(issueListForReport);
                } else {
                    Toast.makeText(this, "There is no " + settingGenCus.getLabelIssueLabel() + " recorded for this project", Toast.LENGTH_SHORT).show();
                }
            } else {
                List<Issue> issueListForReport = LocalDatabase.getInstance().getIssueListForReport(this, generateReportParameters);
                LogUtil.printLog(TAG, "filtered list with image pdf = " + issueListForReport.size());
                for (int i = 0; i < issueListForReport.size(); i++) {
                    Issue issue = issueListForReport.get(i);
                    LogUtil.printLog(TAG, " " + issue.getIssueTitle());
                }
                if (!issueListForReport.isEmpty()) {
                    showProgressDialog();
                    createPdfWithImage(issueListForReport);
                } else {
                    Toast.makeText(this, "There is no " + settingGenCus.getLabelIssueLabel() + " recorded for this project", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    /**
     * Runs the workbook build off the main thread; the message is sent after
     * generateExcelWithoutImage returns, whether or not the file was written, because that method
     * handles its own failures.
     */
    private void createExcelWithoutImage(List<Issue> issueList) {

        new Thread(() -> {

            generateExcelWithoutImage(issueList);

            // An empty message is enough, since the handler callback does not read its fields.
            Message msg = new Message();
            handler.sendMessage(msg);

        }).start();
    }

    /**
     * The layout choice is read from preferences on the worker thread just before generation, so a
     * change saved before the tap takes effect.
     */
    private void createExcelWithImage(List<Issue> issueList) {

        new Thread(() -> {

            strAddMultipleImage = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("ADD_SINGLE_IMAGE", "false");
            LogUtil.printLog(TAG, "Generate report" + strAddMultipleImage);

            if (strAddMultipleImage.equalsIgnoreCase("true")) {
                generateExcelWithImage(issueList);
            } else {
                generateExcelWithSingleImage(issueList);
            }

            Message msg = new Message();
            handler.sendMessage(msg);

        }).start();
    }

    /**
     * Shared by the Excel generators; each sets it to the Site_Inspection folder before building
     * its workbook.
     */
    File reportDirectory;

    /**
     * Sheet layout: rows 0 to 5 hold label and value pairs for the project, row 6 holds seven
     * column headings, and issue i goes to row 7 + i, so three issues fill rows 7, 8 and 9.
     */
    public void generateExcelWithoutImage(List<Issue> issueList) {

        try {
            // The folder sits directly under the external storage root; mkdirs creates any missing
            // parent folders, and its boolean result is not checked.
            reportDirectory = new File(Environment.getExternalStorageDirectory(), "Site_Inspection");
            if (!reportDirectory.exists()) {
                reportDirectory.mkdirs();
            }
            file = new File(reportDirectory, fileName);

        } catch (Exception e) {
            e.printStackTrace();
        }
        //New Workbook
        Workbook wb = new XSSFWorkbook();
        Cell c = null;


        //New Sheet
        Sheet sheet1 = null;
        sheet1 = wb.createSheet("Sample sheet");

        // Fonts f and f1 are both black 14-point; f2 is white 12-point for the heading row.
        Font f = wb.createFont();
        f.setColor(IndexedColors.BLACK.getIndex());
        f.setFontHeightInPoints((short) 14);

        // Font
        Font f1 = wb.createFont();
        f1.setColor(IndexedColors.BLACK.getIndex());
        f1.setFontHeightInPoints((short) 14);

        // Font
        Font f2 = wb.createFont();
        f2.setColor(IndexedColors.WHITE.getIndex());
        f2.setFontHeightInPoints((short) 12);

        // Creating Cell style
        CellStyle cs = wb.createCellStyle();
        cs.setAlignment(HorizontalAlignment.LEFT);
        cs.setFont(f);

        // Creating Cell style
        CellStyle cs1 = wb.createCellStyle();
        cs1.setAlignment(HorizontalAlignment.LEFT);
        cs1.setFont(f1);

        // Creating Cell style
        CellStyle cs2 = wb.createCellStyle();
        // Heading style: white text centered on a 25 percent grey fill.
        cs2.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        cs2.setAlignment(HorizontalAlignment.CENTER);
        cs2.setFont(f2);
        // The foreground colour set above only shows once a fill pattern is set, so the solid
        // pattern is what makes the heading cells grey.
        cs2.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        //First Row
        Row row = sheet1.createRow(0);
        c = row.createCell(0);
        XSSFRichTextString ra = new XSSFRichTextString("Project Name : ");
        c.setCellValue(ra);
        LogUtil.printLog("Test6", "Running....");
        c.setCellStyle(cs);

        c = row.createCell(1);
        XSSFRichTextString re = new XSSFRichTextString(projectName);
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(1);
        c = row.createCell(0);
        ra = new XSSFRichTextString("Site Location : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        // The location comes from the Project held in type, which the project spinner set.
        re = new XSSFRichTextString(type.getProjectLocation());
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(2);
        c = row.createCell(0);
        ra = new XSSFRichTextString("Project Code : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        re = new XSSFRichTextString(projectCode);
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(3);
        c = row.createCell(0);
        ra = new XSSFRichTextString("Project Date : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        // Converts the stored project date into the display format from settingGenCus before
        // writing it.
        String strProjectDate = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), projectDate);

        c = row.createCell(1);
        re = new XSSFRichTextString(strProjectDate);
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(4);
        c = row.createCell(0);
        ra = new XSSFRichTextString(preparedFor + " : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        re = new XSSFRichTextString(strPreparedFor);
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(5);
        c = row.createCell(0);
        ra = new XSSFRichTextString("Identified Issues : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        // The count is the size of the filtered list, so it reflects the status, assign-to and
        // image filters.
        re = new XSSFRichTextString(String.valueOf(issueList.size()));
        c.setCellValue(re);
        c.setCellStyle(cs1);

        // Titles of the title, assign-to, date-raised and due-date columns come from preferences;
        // Description, Status and Tag are fixed English text.
        row = sheet1.createRow(6);
        c = row.createCell(0);
        re = new XSSFRichTextString(title);
        c.setCellValue(re);
        c.setCellStyle(cs2);


        c = row.createCell(1);
        re = new XSSFRichTextString("Description");
        c.setCellValue(re);
        c.setCellStyle(cs2);


        c = row.createCell(2);
        re = new XSSFRichTextString(assignTo);
        c.setCellValue(re);
        c.setCellStyle(cs2);


        c = row.createCell(3);
        re = new XSSFRichTextString("Status");
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(4);
        re = new XSSFRichTextString(dateRaised);
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(5);
        re = new XSSFRichTextString(dueDate);
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(6);
        re = new XSSFRichTextString("Tag");
        c.setCellValue(re);
        c.setCellStyle(cs2);


        for (int i = 0; i < issueList.size(); i++) {

            Row r = sheet1.createRow(7 + i);
            r.createCell(0).setCellValue(issueList.get(i).getIssueTitle());
            r.createCell(1).setCellValue(issueList.get(i).getIssueDes());
            r.createCell(2).setCellValue(issueList.get(i).getIssueAssignTo());
            r.createCell(3).setCellValue(issueList.get(i).getIssueStatus());
            String issueDateRaised = issueList.get(i).getIssueDateRaised();
            String issueDateFixed = issueList.get(i).getIssueDateFix();
            String strIssueDateRaisedDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issueDateRaised);
            String strIssueDateFixDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issueDateFixed);
            r.createCell(4).setCellValue(strIssueDateRaisedDateFormatted);
            r.createCell(5).setCellValue(strIssueDateFixDateFormatted);
            Cell cell = r.createCell(6);
            // A tag equal to the not-applicable string, ignoring case, is written as a single
            // space so the cell looks empty.
            if (issueList.get(i).getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                cell.setCellValue(" ");
            } else {
                cell.setCellValue(issueList.get(i).getIssueCategory());
            }
            // Widths are in 1/256ths of a character, so 100 * 75 = 7500 is about 29 characters;
            // they are set on every pass with the same values.
            sheet1.setColumnWidth(0, 100 * 75);
            sheet1.setColumnWidth(1, 100 * 75);
            sheet1.setColumnWidth(2, 100 * 75);
            sheet1.setColumnWidth(3, 100 * 75);
            sheet1.setColumnWidth(4, 100 * 75);
            sheet1.setColumnWidth(5, 100 * 75);
            sheet1.setColumnWidth(6, 100 * 75);
        }

        // This local File shadows the file field, with the same folder and name.
        File file = new File(reportDirectory, fileName);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            wb.write(outputStream);
            LogUtil.printLog("FileUtils", "Writing file" + file);
        } catch (IOException e) {
            LogUtil.printLog("FileUtils", "Error writing " + file, e);
            return;
        } catch (Exception e) {
            LogUtil.printLog("FileUtils", "Failed to save file", e);
        } finally {
            // The stream is closed in finally so it is released on success and on both error
            // paths.
            try {
                if (null != outputStream)
                    outputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        Calendar myCal = Calendar.getInstance(TimeZone.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.ENGLISH);

        // The record is not added when the file cannot be opened or written. The date is taken
        // now, after writing, in yyyy/MM/dd form.
        PdfReportInfo pdfReportInfo = new PdfReportInfo();
        pdfReportInfo.setName(fileName);
        pdfReportInfo.setType("Excel");
        pdfReportInfo.setDate(dateFormat.format(myCal.getTime()));
        // Stores the new project id as it is, which for a project never synced is null; the report
        // filter uses the local id in that case.
        pdfReportInfo.setProjectId(type.getNewProjectId());
        pdfReportInfo.setIsDeleted(0);
        pdfReportInfo.setSyncStatus(0);
        pdfReportInfo.setFilePath(file.getAbsolutePath());
        LogUtil.printLog("filename", fileName);
        LocalDatabase.getInstance().addPdfReportFileName(pdfReportInfo);


    }

    // excel with images

    private void generateExcelWithImage(List<Issue> issueList) {

        try {
            reportDirectory = new File(Environment.getExternalStorageDirectory(), "Site_Inspection");
            if (!reportDirectory.exists()) {
                reportDirectory.mkdirs();
            }
            file = new File(reportDirectory, fileName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //New Workbook
        Workbook wb = new XSSFWorkbook();
        Cell c = null;


        //New Sheet
        Sheet sheet1 = null;
        sheet1 = wb.createSheet("Sample sheet");


        Font f = wb.createFont();
        f.setColor(IndexedColors.BLACK.getIndex());
        f.setFontHeightInPoints((short) 14);

        // Font
        Font f1 = wb.createFont();
        f1.setColor(IndexedColors.BLACK.getIndex());
        f1.setFontHeightInPoints((short) 14);

        // Font
        Font f2 = wb.createFont();
        f2.setColor(IndexedColors.WHITE.getIndex());
        f2.setFontHeightInPoints((short) 12);

        // Creating Cell style
        CellStyle cs = wb.createCellStyle();
        cs.setAlignment(HorizontalAlignment.LEFT);
        cs.setFont(f);

        // Creating Cell style
        CellStyle cs1 = wb.createCellStyle();
        cs1.setAlignment(HorizontalAlignment.LEFT);
        cs1.setFont(f1);

        // Creating Cell style
        CellStyle cs2 = wb.createCellStyle();
        cs2.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        cs2.setAlignment(HorizontalAlignment.CENTER);
        cs2.setFont(f2);
        cs2.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        //First Row
        Row row = sheet1.createRow(0);
        c = row.createCell(0);
        XSSFRichTextString ra = new XSSFRichTextString("Project Name : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        XSSFRichTextString re = new XSSFRichTextString(projectName);
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(1);
        c = row.createCell(0);
        ra = new XSSFRichTextString("Site Location : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        re = new XSSFRichTextString(type.getProjectLocation());
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(2);
        c = row.createCell(0);
        ra = new XSSFRichTextString("Project Code : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        re = new XSSFRichTextString(projectCode);
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(3);
        c = row.createCell(0);
        ra = new XSSFRichTextString("Project Date : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        String strProjectDate = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), projectDate);

        c = row.createCell(1);
        re = new XSSFRichTextString(strProjectDate);
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(4);
        c = row.createCell(0);
        ra = new XSSFRichTextString(preparedFor + " : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        re = new XSSFRichTextString(strPreparedFor);
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(5);
        c = row.createCell(0);
        ra = new XSSFRichTextString("Identified Issues : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        re = new XSSFRichTextString(String.valueOf(issueList.size()));
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(6);

        c = row.createCell(0);
        re = new XSSFRichTextString("Photo 1");
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(1);
        re = new XSSFRichTextString("Photo 2");
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(2);
        re = new XSSFRichTextString("Photo 3");
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(3);
        re = new XSSFRichTextString("Photo 4");
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(4);
        re = new XSSFRichTextString("Photo 5");
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(5);
        re = new XSSFRichTextString(title);
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(6);
        re = new XSSFRichTextString("Description");
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(7);
        re = new XSSFRichTextString(assignTo);
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(8);
        re = new XSSFRichTextString("Status");
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(9);
        re = new XSSFRichTextString(dateRaised);
        c.setCellValue(re);
        c.setCellStyle(cs2);


        c = row.createCell(10);
        re = new XSSFRichTextString(dueDate);
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(11);
        re = new XSSFRichTextString("Tag");
        c.setCellValue(re);
        c.setCellStyle(cs2);
        // Issue rows start right below the heading row 6 and advance by one per issue.
        int rowIndex = 7;

        for (int i = 0; i < issueList.size(); i++) {

            row = sheet1.createRow(rowIndex);

            // height of the first picture, the other pictures only grow the row beyond it
            int picture_height_one = 0;
            if (!Util.isEmptyString(issueList.get(i).getIssueImagePathOne())) {
                try {

                    // On an XSSF sheet createDrawingPatriarch returns the sheet's existing drawing
                    // once one exists, so every picture on the sheet shares the same drawing.
                    CreationHelper helper = wb.getCreationHelper();

                    Drawing drawing = sheet1.createDrawingPatriarch();
                    ClientAnchor anchor = helper.createClientAnchor();

                    // MOVE_AND_RESIZE makes the picture move and stretch with the cell it is
                    // anchored to.
                    anchor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);

                    LogUtil.printLog(TAG, "PathOne :- " + issueList.get(i).getIssueImagePathOne());

                    Bitmap bmp = null;
                    // Any path containing "http" is fetched as a URL. The network call is allowed
                    // because this runs on the worker thread started by createExcelWithImage.
                    if (issueList.get(i).getIssueImagePathOne().contains("http")) {
                        bmp = FileUtil.getBitmapFromUrl(issueList.get(i).getIssueImagePathOne(), size);
                    } else if (size > 0) {
                        bmp = resizeImage(new File(issueList.get(i).getIssueImagePathOne() + "/" + issueList.get(i).getIssueImageOneName()), size);
                    } else {
                        bmp = ImageUtil.getImageFileBitmapFromSDCard(issueList.get(i).getIssueImagePathOne() + "/" + issueList.get(i).getIssueImageOneName());
                    }

                    if (bmp != null) {

                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        // PNG is lossless, so the quality value 10 has no effect on the encoded
                        // bytes.
                        bmp.compress(Bitmap.CompressFormat.PNG, 10, bs);
                        int actualWidth = bmp.getWidth();
                        int actualHeight = bmp.getHeight();
                        int pic_width = Math.round(130);
                        int pic_height = Math.round((((actualWidth * pic_width) / actualHeight)) - 10 - 10);
                        // The ratio here is width over height. For a 4000x3000 photo, 4000 * 130 /
                        // 3000 = 173 in integer division, so pic_height = 153 pixels and
                        // picture_height_one = 173 * 16 = 2768.
                        picture_height_one = ((actualWidth * pic_width) / actualHeight) * 16;
                        // sets the row height in twips
                        row.setHeight((short) (1200));

                        // addPicture stores the PNG bytes once in the workbook and returns the
                        // index that createPicture needs.
                        int my_picture_id = wb.addPicture(bs.toByteArray(), Workbook.PICTURE_TYPE_PNG);

                        // Both anchor corners sit in column 0 of the current row; the offsets
                        // place the picture 10 pixels in and make it pic_width pixels wide,
                        // converted to EMU at 9525 per pixel, so 140 pixels becomes 1,333,500 EMU.
                        anchor.setCol1(0);
                        anchor.setRow1(rowIndex);
                        anchor.setDx1(Units.pixelToEMU(10));
                        anchor.setDy1(Units.pixelToEMU(10));
                        anchor.setCol2(0);
                        anchor.setRow2(rowIndex);
                        anchor.setDx2(Units.pixelToEMU(pic_width + 10));
                        anchor.setDy2(Units.pixelToEMU(pic_height + 10));

                        drawing.createPicture(anchor, my_picture_id);

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }


            if (!Util.isEmptyString(issueList.get(i).getIssueImagePathTwo())) {
                try {

                    CreationHelper helper = wb.getCreationHelper();
                    int picture_height_two = 0;
                    Drawing drawing = sheet1.createDrawingPatriarch();
                    ClientAnchor anchor = helper.createClientAnchor();

                    anchor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);

                    LogUtil.printLog(TAG, "ImagePathTwo" + issueList.get(i).getIssueImagePathTwo());
                    Bitmap bmp = null;
                    if (issueList.get(i).getIssueImagePathTwo().contains("http")) {
                        bmp = FileUtil.getBitmapFromUrl(issueList.get(i).getIssueImagePathTwo(), size);
                    } else if (size > 0) {
                        bmp = resizeImage(new File(issueList.get(i).getIssueImagePathTwo() + "/" + issueList.get(i).getIssueImageTwoName()), size);
                    } else {
                        bmp = ImageUtil.getImageFileBitmapFromSDCard(issueList.get(i).getIssueImagePathTwo() + "/" + issueList.get(i).getIssueImageTwoName());
                    }

                    if (bmp != null) {

                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 10, bs);
                        int actualWidth = bmp.getWidth();
                        int actualHeight = bmp.getHeight();
                        int pic_width = Math.round(130);
                        int pic_height = Math.round((((actualWidth * pic_width) / actualHeight)) - 10 - 10);
                        picture_height_two = ((actualWidth * pic_width) / actualHeight) * 16;
                        // The row grows only when this photo's height beats picture_height_one,
                        // not earlier photos; with photo one absent that value is 0, so any
                        // decoded second photo sets the height. For example, a portrait 3000x4000
                        // gives 97 * 16 = 1552.
                        if (picture_height_two > picture_height_one) {
                            row.setHeight((short) (picture_height_two));
                        }

                        int my_picture_id = wb.addPicture(bs.toByteArray(), Workbook.PICTURE_TYPE_PNG);

                        anchor.setCol1(1);
                        anchor.setRow1(rowIndex);
                        anchor.setDx1(Units.pixelToEMU(10));
                        anchor.setDy1(Units.pixelToEMU(10));
                        anchor.setCol2(1);
                        anchor.setRow2(rowIndex);
                        anchor.setDx2(Units.pixelToEMU(pic_width + 10));
                        anchor.setDy2(Units.pixelToEMU(pic_height + 10));

                        drawing.createPicture(anchor, my_picture_id);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (!Util.isEmptyString(issueList.get(i).getIssueImagePathThree())) {
                try {

                    CreationHelper helper = wb.getCreationHelper();
                    int picture_height_three = 0;
                    Drawing drawing = sheet1.createDrawingPatriarch();
                    ClientAnchor anchor = helper.createClientAnchor();

                    anchor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);

                    LogUtil.printLog(TAG, "ImagePathThree" + issueList.get(i).getIssueImagePathThree());
                    Bitmap bmp = null;
                    if (issueList.get(i).getIssueImagePathThree().contains("http")) {
                        bmp = FileUtil.getBitmapFromUrl(issueList.get(i).getIssueImagePathThree(), size);
                    } else if (size > 0) {
                        bmp = resizeImage(new File(issueList.get(i).getIssueImagePathThree() + "/" + issueList.get(i).getIssueImageThreeName()), size);
                    } else {
                        bmp = ImageUtil.getImageFileBitmapFromSDCard(issueList.get(i).getIssueImagePathThree() + "/" + issueList.get(i).getIssueImageThreeName());
                    }
                    if (bmp != null) {

                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 10, bs);
                        int actualWidth = bmp.getWidth();
                        int actualHeight = bmp.getHeight();
                        int pic_width = Math.round(130);
                        int pic_height = Math.round((((actualWidth * pic_width) / actualHeight)) - 10 - 10);
                        picture_height_three = ((actualWidth * pic_width) / actualHeight) * 16;
                        if (picture_height_three > picture_height_one) {
                            row.setHeight((short) (picture_height_three));
                        }

                        int my_picture_id = wb.addPicture(bs.toByteArray(), Workbook.PICTURE_TYPE_PNG);

                        anchor.setCol1(2);
                        anchor.setRow1(rowIndex);
                        anchor.setDx1(Units.pixelToEMU(10));
                        anchor.setDy1(Units.pixelToEMU(10));
                        anchor.setCol2(2);
                        anchor.setRow2(rowIndex);
                        anchor.setDx2(Units.pixelToEMU(pic_width + 10));
                        anchor.setDy2(Units.pixelToEMU(pic_height + 10));

                        drawing.createPicture(anchor, my_picture_id);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (!Util.isEmptyString(issueList.get(i).getIssueImagePathFour())) {
                try {

                    CreationHelper helper = wb.getCreationHelper();
                    int picture_height_four = 0;
                    Drawing drawing = sheet1.createDrawingPatriarch();
                    ClientAnchor anchor = helper.createClientAnchor();

                    anchor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);

                    LogUtil.printLog(TAG, "ImagePathFour" + issueList.get(i).getIssueImagePathFour());
                    Bitmap bmp = null;
                    if (issueList.get(i).getIssueImagePathFour().contains("http")) {
                        bmp = FileUtil.getBitmapFromUrl(issueList.get(i).getIssueImagePathFour(), size);
                    } else if (size > 0) {
                        bmp = resizeImage(new File(issueList.get(i).getIssueImagePathFour() + "/" + issueList.get(i).getIssueImageFourName()), size);
                    } else {
                        bmp = ImageUtil.getImageFileBitmapFromSDCard(issueList.get(i).getIssueImagePathFour() + "/" + issueList.get(i).getIssueImageFourName());
                    }

                    if (bmp != null) {

                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 10, bs);
                        int actualWidth = bmp.getWidth();
                        int actualHeight = bmp.getHeight();
                        // Here the picture is added before its size is computed; the order does
                        // not change the result, since addPicture only takes the bytes.
                        int my_picture_id = wb.addPicture(bs.toByteArray(), Workbook.PICTURE_TYPE_PNG);
                        int pic_width = Math.round(130);
                        int pic_height = Math.round((((actualWidth * pic_width) / actualHeight)) - 10 - 10);
                        picture_height_four = ((actualWidth * pic_width) / actualHeight) * 16;
                        if (picture_height_four > picture_height_one) {
                            row.setHeight((short) (picture_height_four));
                        }

                        anchor.setCol1(3);
                        anchor.setRow1(rowIndex);
                        anchor.setDx1(Units.pixelToEMU(10));
                        anchor.setDy1(Units.pixelToEMU(10));
                        anchor.setCol2(3);
                        anchor.setRow2(rowIndex);
                        anchor.setDx2(Units.pixelToEMU(pic_width + 10));
                        anchor.setDy2(Units.pixelToEMU(pic_height + 10));

                        drawing.createPicture(anchor, my_picture_id);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!Util.isEmptyString(issueList.get(i).getIssueImagePathFive())) {
                try {

                    CreationHelper helper = wb.getCreationHelper();

                    Drawing drawing = sheet1.createDrawingPatriarch();
                    ClientAnchor anchor = helper.createClientAnchor();

                    anchor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);

                    Bitmap bmp = null;
                    if (issueList.get(i).getIssueImagePathFive().contains("http")) {
                        bmp = FileUtil.getBitmapFromUrl(issueList.get(i).getIssueImagePathFive(), size);
                    } else if (size > 0) {
                        bmp = resizeImage(new File(issueList.get(i).getIssueImagePathFive() + "/" + issueList.get(i).getIssueImageFiveName()), size);
                    } else {
                        bmp = ImageUtil.getImageFileBitmapFromSDCard(issueList.get(i).getIssueImagePathFive() + "/" + issueList.get(i).getIssueImageFiveName());
                    }

                    if (bmp != null) {

                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 10, bs);
                        int actualWidth = bmp.getWidth();
                        int actualHeight = bmp.getHeight();
                        int my_picture_id = wb.addPicture(bs.toByteArray(), Workbook.PICTURE_TYPE_PNG);
                        int pic_width = Math.round(130);
                        int pic_height = Math.round((((actualWidth * pic_width) / actualHeight)) - 10 - 10);
                        int picture_height_five = ((actualWidth * pic_width) / actualHeight) * 16;
                        if (picture_height_five > picture_height_one) {
                            row.setHeight((short) (picture_height_five));
                        }

                        anchor.setCol1(4);
                        anchor.setRow1(rowIndex);
                        anchor.setDx1(Units.pixelToEMU(10));
                        anchor.setDy1(Units.pixelToEMU(10));
                        anchor.setCol2(4);
                        anchor.setRow2(rowIndex);
                        anchor.setDx2(Units.pixelToEMU(pic_width + 10));
                        anchor.setDy2(Units.pixelToEMU(pic_height + 10));

                        drawing.createPicture(anchor, my_picture_id);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Text fields fill columns 5 to 11, right of the five photo columns.
            row.createCell(5).setCellValue(issueList.get(i).getIssueTitle());
            row.createCell(6).setCellValue(issueList.get(i).getIssueDes());
            row.createCell(7).setCellValue(issueList.get(i).getIssueAssignTo());
            row.createCell(8).setCellValue(issueList.get(i).getIssueStatus());
            String issueDateRaised = issueList.get(i).getIssueDateRaised();
            String issueDateFixed = issueList.get(i).getIssueDateFix();
            String strIssueDateRaisedDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issueDateRaised);
            String strIssueDateFixDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issueDateFixed);
            row.createCell(9).setCellValue(strIssueDateRaisedDateFormatted);
            row.createCell(10).setCellValue(strIssueDateFixDateFormatted);
            Cell cell = row.createCell(11);
            if (issueList.get(i).getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                cell.setCellValue(" ");
            } else {
                cell.setCellValue(issueList.get(i).getIssueCategory());
            }
            // 70 * 75 = 5250, about 20 characters per column, narrower than the plain workbook's
            // 7500.
            sheet1.setColumnWidth(0, 70 * 75);
            sheet1.setColumnWidth(1, 70 * 75);
            sheet1.setColumnWidth(2, 70 * 75);
            sheet1.setColumnWidth(3, 70 * 75);
            sheet1.setColumnWidth(4, 70 * 75);
            sheet1.setColumnWidth(5, 70 * 75);
            sheet1.setColumnWidth(6, 70 * 75);
            sheet1.setColumnWidth(7, 70 * 75);
            sheet1.setColumnWidth(8, 70 * 75);
            sheet1.setColumnWidth(9, 70 * 75);
            sheet1.setColumnWidth(10, 70 * 75);
            sheet1.setColumnWidth(11, 70 * 75);
            rowIndex++;
        }

        File file = new File(reportDirectory, fileName);
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            wb.write(outputStream);
            LogUtil.printLog(TAG, "Writing file" + file);
        } catch (IOException e) {
            LogUtil.printLog(TAG, "Error writing " + file, e);
            return;
        } catch (Exception e) {
            LogUtil.printLog(TAG, "Failed to save file", e);
        } finally {
            try {
                if (null != outputStream)
                    outputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        Calendar myCal = Calendar.getInstance(TimeZone.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.ENGLISH);

        PdfReportInfo pdfReportInfo = new PdfReportInfo();
        pdfReportInfo.setName(fileName);
        pdfReportInfo.setType("Excel");
        pdfReportInfo.setDate(dateFormat.format(myCal.getTime()));
        pdfReportInfo.setProjectId(type.getNewProjectId());
        pdfReportInfo.setIsDeleted(0);
        pdfReportInfo.setSyncStatus(0);
        pdfReportInfo.setFilePath(file.getAbsolutePath());
        LogUtil.printLog("filename", fileName);
        LocalDatabase.getInstance().addPdfReportFileName(pdfReportInfo);

    }

    /**
     * Single-photo layout: column 0 holds Photo 1 and columns 1 to 7 hold the text fields. Only
     * the first photo of each issue is read; header rows 0 to 6 match the other workbooks.
     */
    private void generateExcelWithSingleImage(List<Issue> issueList) {

        try {
            reportDirectory = new File(Environment.getExternalStorageDirectory(), "Site_Inspection");
            if (!reportDirectory.exists()) {
                reportDirectory.mkdirs();
            }
            file = new File(reportDirectory, fileName);

        } catch (Exception e) {
            e.printStackTrace();
        }

        //New Workbook
        Workbook wb = new XSSFWorkbook();
        Cell c = null;


        //New Sheet
        Sheet sheet1 = null;
        sheet1 = wb.createSheet("Sample sheet");


        Font f = wb.createFont();
        f.setColor(IndexedColors.BLACK.getIndex());
        f.setFontHeightInPoints((short) 14);

        // Font
        Font f1 = wb.createFont();
        f1.setColor(IndexedColors.BLACK.getIndex());
        f1.setFontHeightInPoints((short) 14);

        // Font
        Font f2 = wb.createFont();
        f2.setColor(IndexedColors.WHITE.getIndex());
        f2.setFontHeightInPoints((short) 12);

        // Creating Cell style
        CellStyle cs = wb.createCellStyle();
        cs.setAlignment(HorizontalAlignment.LEFT);
        cs.setFont(f);

        // Creating Cell style
        CellStyle cs1 = wb.createCellStyle();
        cs1.setAlignment(HorizontalAlignment.LEFT);
        cs1.setFont(f1);

        // Creating Cell style
        CellStyle cs2 = wb.createCellStyle();
        cs2.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
        cs2.setAlignment(HorizontalAlignment.CENTER);
        cs2.setFont(f2);
        cs2.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        //First Row
        Row row = sheet1.createRow(0);
        c = row.createCell(0);
        XSSFRichTextString ra = new XSSFRichTextString("Project Name : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        XSSFRichTextString re = new XSSFRichTextString(projectName);
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(1);
        c = row.createCell(0);
        ra = new XSSFRichTextString("Site Location : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        re = new XSSFRichTextString(type.getProjectLocation());
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(2);
        c = row.createCell(0);
        ra = new XSSFRichTextString("Project Code : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        re = new XSSFRichTextString(projectCode);
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(3);
        c = row.createCell(0);
        ra = new XSSFRichTextString("Project Date : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        String strProjectDate = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), projectDate);

        c = row.createCell(1);
        re = new XSSFRichTextString(strProjectDate);
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(4);
        c = row.createCell(0);
        ra = new XSSFRichTextString(preparedFor + " : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        re = new XSSFRichTextString(strPreparedFor);
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(5);
        c = row.createCell(0);
        ra = new XSSFRichTextString("Identified Issues : ");
        c.setCellValue(ra);
        c.setCellStyle(cs);

        c = row.createCell(1);
        re = new XSSFRichTextString(String.valueOf(issueList.size()));
        c.setCellValue(re);
        c.setCellStyle(cs1);

        row = sheet1.createRow(6);

        c = row.createCell(0);
        re = new XSSFRichTextString("Photo 1");
        c.setCellValue(re);
        c.setCellStyle(cs2);


        c = row.createCell(1);
        re = new XSSFRichTextString(title);
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(2);
        re = new XSSFRichTextString("Description");
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(3);
        re = new XSSFRichTextString(assignTo);
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(4);
        re = new XSSFRichTextString("Status");
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(5);
        re = new XSSFRichTextString(dateRaised);
        c.setCellValue(re);
        c.setCellStyle(cs2);


        c = row.createCell(6);
        re = new XSSFRichTextString(dueDate);
        c.setCellValue(re);
        c.setCellStyle(cs2);

        c = row.createCell(7);
        re = new XSSFRichTextString("Tag");
        c.setCellValue(re);
        c.setCellStyle(cs2);
        int rowIndex = 7;

        for (int i = 0; i < issueList.size(); i++) {

            row = sheet1.createRow(rowIndex);

            if (!Util.isEmptyString(issueList.get(i).getIssueImagePathOne())) {
                try {

                    CreationHelper helper = wb.getCreationHelper();

                    Drawing drawing = sheet1.createDrawingPatriarch();
                    ClientAnchor anchor = helper.createClientAnchor();

                    anchor.setAnchorType(ClientAnchor.AnchorType.MOVE_AND_RESIZE);

                    LogUtil.printLog(TAG, "PathOne :- " + issueList.get(i).getIssueImagePathOne());
                    Bitmap bmp = null;
                    if (issueList.get(i).getIssueImagePathOne().contains("http")) {
                        bmp = FileUtil.getBitmapFromUrl(issueList.get(i).getIssueImagePathOne(), size);
                    } else if (size > 0) {
                        bmp = resizeImage(new File(issueList.get(i).getIssueImagePathOne() + "/" + issueList.get(i).getIssueImageOneName()), size);
                    } else {
                        bmp = ImageUtil.getImageFileBitmapFromSDCard(issueList.get(i).getIssueImagePathOne() + "/" + issueList.get(i).getIssueImageOneName());
                    }

                    if (bmp != null) {

                        ByteArrayOutputStream bs = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.PNG, 10, bs);
                        int actualWidth = bmp.getWidth();
                        int actualHeight = bmp.getHeight();
                        int pic_width = Math.round(130);
                        int pic_height = Math.round((((actualWidth * pic_width) / actualHeight)) - 10 - 10);
                        int picture_height_one = ((actualWidth * pic_width) / actualHeight);
                        // sets the row height in twips
                        row.setHeight((short) (1200));

                        int my_picture_id = wb.addPicture(bs.toByteArray(), Workbook.PICTURE_TYPE_PNG);

                        anchor.setCol1(0);
                        anchor.setRow1(rowIndex);
                        anchor.setDx1(Units.pixelToEMU(10));
                        anchor.setDy1(Units.pixelToEMU(10));
                        anchor.setCol2(0);
                        anchor.setRow2(rowIndex);
                        anchor.setDx2(Units.pixelToEMU(pic_width + 10));
                        anchor.setDy2(Units.pixelToEMU(pic_height + 10));

                        drawing.createPicture(anchor, my_picture_id);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Raised and due dates below are converted inline with the settingGenCus date format.
            row.createCell(1).setCellValue(issueList.get(i).getIssueTitle());
            row.createCell(2).setCellValue(issueList.get(i).getIssueDes());
            row.createCell(3).setCellValue(issueList.get(i).getIssueAssignTo());
            row.createCell(4).setCellValue(issueList.get(i).getIssueStatus());
            row.createCell(5).setCellValue(DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issueList.get(i).getIssueDateRaised()));
            row.createCell(6).setCellValue(DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issueList.get(i).getIssueDateFix()));
            Cell cell = row.createCell(7);
            if (issueList.get(i).getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                cell.setCellValue(" ");
            } else {
                cell.setCellValue(issueList.get(i).getIssueCategory());
            }

            // Widths are set for columns 0 to 8, one column past the last text column.
            sheet1.setColumnWidth(0, 70 * 75);
            sheet1.setColumnWidth(1, 70 * 75);
            sheet1.setColumnWidth(2, 70 * 75);
            sheet1.setColumnWidth(3, 70 * 75);
            sheet1.setColumnWidth(4, 70 * 75);
            sheet1.setColumnWidth(5, 70 * 75);
            sheet1.setColumnWidth(6, 70 * 75);
            sheet1.setColumnWidth(7, 70 * 75);
            sheet1.setColumnWidth(8, 70 * 75);

            rowIndex++;
        }

        // A local folder and file are built again here, so this write does not depend on the
        // reportDirectory field set above.
        File file = null;
        File reportDirectory = new File(Environment.getExternalStorageDirectory(), "Site_Inspection");
        if (!reportDirectory.exists()) {
            reportDirectory.mkdirs();
        }

        file = new File(reportDirectory, fileName);
        LogUtil.printLog(TAG, "File Path :- " + file.getAbsolutePath());

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            wb.write(outputStream);
            LogUtil.printLog(TAG, "Writing file" + file);
        } catch (IOException e) {
            LogUtil.printLog(TAG, "Error writing " + file, e);
            return;
        } catch (Exception e) {
            LogUtil.printLog(TAG, "Failed to save file", e);
        } finally {
            try {
                if (null != outputStream)
                    outputStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        Calendar myCal = Calendar.getInstance(TimeZone.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.ENGLISH);

        PdfReportInfo pdfReportInfo = new PdfReportInfo();
        pdfReportInfo.setName(fileName);
        pdfReportInfo.setType("Excel");
        pdfReportInfo.setDate(dateFormat.format(myCal.getTime()));
        pdfReportInfo.setProjectId(type.getNewProjectId());
        pdfReportInfo.setIsDeleted(0);
        pdfReportInfo.setSyncStatus(0);
        pdfReportInfo.setFilePath(file.getAbsolutePath());
        LogUtil.printLog("filename", fileName);
        LocalDatabase.getInstance().addPdfReportFileName(pdfReportInfo);

    }


    /**
     * Runs createPdfWithoutImage on a new thread; unlike the Excel path, completion runs on this
     * worker thread itself, with no message to handler.
     */
    public void createPdfWithoutIamge(List<Issue> issueList) {

        new Thread(() -> {

            createPdfWithoutImage(issueList);

            dismissProgressDialog();
            setResult(100);
            finish();
        }).start();
    }


    /**
     * Runs the image PDF build on a new thread and then dismisses the dialog, sets result 100 and
     * finishes from that thread.
     */
    public void createPdfWithImage(List<Issue> issueList) {

        new Thread(() -> {

            createPdfWithImage(issueList, GenerateReport.this);
            dismissProgressDialog();
            setResult(100);
            finish();
        }).start();

    }

    /**
     * Builds the PDF with images: it prepares the database record first, writes the document
     * through addContent with image tables enabled, and adds the record after the stream is
     * closed.
     */
    public void createPdfWithImage(List<Issue> issueList, Context context) {
        try {
            File reportDirectory = new File(Environment.getExternalStorageDirectory(), "Site_Inspection");
            if (!reportDirectory.exists()) {
                reportDirectory.mkdirs();
            }
            Calendar myCal = Calendar.getInstance(TimeZone.getDefault());
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_hh_mm_ss", java.util.Locale.ENGLISH);
            SimpleDateFormat dateFormatt = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.ENGLISH);

            // This local name shadows the field and has the same shape as the Excel names, for
            // example code "AB1" followed by the timestamp and ".pdf".
            String fileName = projectCode + dateFormat.format(myCal.getTime()) + ".pdf";
            File file = new File(reportDirectory, fileName);

            PdfReportInfo pdfReportInfo = new PdfReportInfo();
            pdfReportInfo.setName(fileName);
            pdfReportInfo.setType("PDF");
            pdfReportInfo.setDate(dateFormatt.format(myCal.getTime()));
            pdfReportInfo.setProjectId(type.getNewProjectId());
            pdfReportInfo.setIsDeleted(0);
            pdfReportInfo.setSyncStatus(0);
            pdfReportInfo.setFilePath(file.getAbsolutePath());
            LogUtil.printLog("filename", fileName);
            // An A4 page with zero margins; addContent sets the margins it wants before adding
            // content.
            Document document = new Document(PageSize.A4, 0, 0, 0, 0);
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                PdfWriter writer = PdfWriter.getInstance(document, outputStream);


                // The page event draws the footer always and the page number only when
                // REPORT_PAGENUMBER is "true" (the default).
                HeaderFooterPageEvent event = new HeaderFooterPageEvent();
                writer.setPageEvent(event);

                // The document must be open before addContent adds anything, and close writes the
                // remaining PDF data before the stream is closed in finally.
                document.open();
                addContent(document, issueList, true);
                document.close();
            } finally {
                outputStream.close();
            }

            // The report row is stored only after the document is closed, so it is not added
            // when anything above throws. Such an exception is only printed.
            LocalDatabase.getInstance().addPdfReportFileName(pdfReportInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the optional cover page and then the issue table; createImageTable chooses between
     * the image tables and the text-only table.
     */
    private void addContent(Document document, List<Issue> issueList, boolean createImageTable) throws DocumentException, IOException {


        LogUtil.printLog(TAG, "add content " + issueList.size());
        document.setMargins(20, 20, 40, 40);

        // add cover page

        if (isCoverPage.equals("true")) {
            // After the cover page, newPage starts the issue table on a fresh page.
            addCoverPage(document, String.valueOf(issueList.size()));
            document.newPage();
        } else {
            Paragraph blankParagraph = new Paragraph();
            addEmptyLine(blankParagraph, 2);
        }

        // issue table, with or without images
        if (createImageTable) {
            // As in the Excel path, "true" for ADD_SINGLE_IMAGE selects the five-image table and
            // anything else the single-image table.
            strAddMultipleImage = Root.getDefaultAppSharedPreferences(GenerateReport.this).getString("ADD_SINGLE_IMAGE", "false");
            LogUtil.printLog(TAG, "Generate report" + strAddMultipleImage);

            if (strAddMultipleImage.equalsIgnoreCase("true")) {
                createTableWithImage(document, issueList);
            } else {
                createTableWithSingleImage(document, issueList);
            }
        } else {
            createTableWithoutImage(document, issueList);
        }
    }

    /**
     * Cover page order: blank lines, project name as heading, a row with project image and project
     * details, prepared-for line, issue count, signature, auditor name, company logo and company
     * name.
     */
    private void addCoverPage(Document document, String strIssueCount) throws DocumentException, IOException {

        com.itextpdf.text.Font font = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 22, com.itextpdf.text.Font.BOLD);
        // Heading font is 22-point bold in the RGB colour (34, 120, 212); captions use 18-point
        // bold light grey.
        font.setColor(new BaseColor(34, 120, 212));

        com.itextpdf.text.Font locationFont = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 18, com.itextpdf.text.Font.BOLD);

        com.itextpdf.text.Font captionFont = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 18, com.itextpdf.text.Font.BOLD);
        captionFont.setColor(new BaseColor(196, 196, 196));
        Paragraph paragraph;

        /* Blank paragraph */
        Paragraph blankParagraph = new Paragraph();
        addEmptyLine(blankParagraph, 2);
        document.add(blankParagraph);
        /* Blank paragraph */

        /* Heading paragraph */
        paragraph = new Paragraph(projectName, font);
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);
        document.add(paragraph);
        /* Heading paragraph */

        /* Blank paragraph */
        blankParagraph = new Paragraph();
        addEmptyLine(blankParagraph, 1);
        document.add(blankParagraph);

        /* Project image paragraph */
        PdfPTable table = new PdfPTable(3);
        // setLockedWidth is not called, so these values act as proportions 10 : 130 : 410 of the
        // table width rather than fixed points.
        table.setTotalWidth(new float[]{10, 130, 410});
        table.setHorizontalAlignment(Element.ALIGN_CENTER);

        // A 1-point white phrase fills the narrow first column, so the cell has content while
        // staying invisible on a white page.
        com.itextpdf.text.Font fontHiddenElement = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 1, com.itextpdf.text.Font.BOLD);
        fontHiddenElement.setColor(BaseColor.WHITE);
        Phrase phrase1180 = new Phrase();
        phrase1180.add(new Phrase("Hello", fontHiddenElement));
        PdfPCell cell = new PdfPCell(phrase1180);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);
        /* Project image; without one, an empty borderless cell keeps the row of three complete */
        PdfPCell logoCell = new PdfPCell();
        logoCell.setBorder(Rectangle.NO_BORDER);
        if (!Util.isEmptyString(projectImagePath)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            LogUtil.printLog(TAG, "projectImagePath :- " + projectImagePath);
            Bitmap bitmap = null;
            // A project image path containing "http" is fetched from the URL at full size;
            // otherwise it is read from the folder joined with the image name.
            if (projectImagePath.contains("http")) {
                bitmap = FileUtil.getBitmapFromUrl(projectImagePath, 0);
            } else {
                bitmap = ImageUtil.getImageFileBitmapFromSDCard(projectImagePath + "/" + projectImage);
            }
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, bos);
                Image logoImage = Image.getInstance(bos.toByteArray());
                // scaleAbsolute forces 130 by 140 points regardless of the photo's own aspect
                // ratio.
                logoImage.scaleAbsolute(130, 140);
                logoCell = new PdfPCell(logoImage);
            }
        }
        table.addCell(logoCell);

        // project details table



        Phrase phrase118 = new Phrase();
        // Location, project code and the formatted project date each get their own line with a
        // blank line after them, padded inside a borderless cell.
        phrase118.add(new Phrase(type.getProjectLocation(), locationFont));
        phrase118.add("\n\n");
        phrase118.add(new Phrase(projectCode, locationFont));
        phrase118.add("\n\n");

        String strProjectDate = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), projectDate);

        phrase118.add(new Phrase(strProjectDate, locationFont));
        phrase118.add("\n\n");
        cell = new PdfPCell(phrase118);
        cell.setPaddingLeft(30);
        cell.setPaddingTop(20);
        cell.setPaddingBottom(20);
        cell.setBorder(Rectangle.NO_BORDER);
        table.addCell(cell);

        document.add(table);
        /* Project image paragraph */

        /* Blank paragraph */
        blankParagraph = new Paragraph();
        addEmptyLine(blankParagraph, 1);
        document.add(blankParagraph);
        /* Blank paragraph */

        /* Prepare For paragraph */
        paragraph = new Paragraph(preparedFor + " : " + strPreparedFor, captionFont);
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);
        document.add(paragraph);
        /* Prepare For paragraph */

        /* Issue count paragraph */
        blankParagraph = new Paragraph();
        addEmptyLine(blankParagraph, 1);
        document.add(blankParagraph);


        // The count arrives as text from addContent, taken from the size of the filtered issue
        // list.
        paragraph = new Paragraph("Identified Issues : " + strIssueCount, locationFont);
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);
        document.add(paragraph);
        /* Issue count paragraph */

        /* Blank paragraph */
        blankParagraph = new Paragraph();
        addEmptyLine(blankParagraph, 2);
        document.add(blankParagraph);
        /* Blank paragraph */

        /* Signature */

        LogUtil.printLog(TAG, "signaturePath:- " + signaturePath);

        // The signature is read like the project image: URL when the path contains "http",
        // otherwise folder plus the stored signature name; a null bitmap skips it.
        if (!Util.isEmptyString(signaturePath)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Bitmap bitmap = null;
            if (signaturePath.contains("http")) {
                bitmap = FileUtil.getBitmapFromUrl(signaturePath, 0);
            } else {
                bitmap = ImageUtil.getImageFileBitmapFromSDCard(signaturePath + "/" + strSignatureName);
            }

            Util.sleep1Sec();

            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, bos);
                Image logoImage = Image.getInstance(bos.toByteArray());
                logoImage.setAlignment(Element.ALIGN_CENTER);
                // Signature and logo are both forced to 150 by 150 points and centered.
                logoImage.scaleAbsolute(150, 150);
                document.add(logoImage);
            }

        }

        // The auditor line is added only when a person name is saved.
        if (!strPersonName.equals("")) {
            paragraph = new Paragraph("Auditor Name : " + strPersonName, captionFont);
            paragraph.setAlignment(Paragraph.ALIGN_CENTER);
            document.add(paragraph);
        }

        /* Blank paragraph */
        blankParagraph = new Paragraph();
        addEmptyLine(blankParagraph, 1);
        document.add(blankParagraph);
        /* Blank paragraph */

        /* Company Logo */
        LogUtil.printLog(TAG, "logoPath:-" + logoPath);
        if (!Util.isEmptyString(logoPath)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            Bitmap bitmap = null;
            if (logoPath.contains("http")) {
                bitmap = FileUtil.getBitmapFromUrl(logoPath, 0);
            } else {
                bitmap = ImageUtil.getImageFileBitmapFromSDCard(logoPath + "/" + strLogoName);
            }
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 10, bos);
                Image logoImage = Image.getInstance(bos.toByteArray());
                logoImage.setAlignment(Element.ALIGN_CENTER);
                logoImage.scaleAbsolute(150, 150);
                document.add(logoImage);
            }

        }
        /* Company Logo */

        /* Blank paragraph */
        blankParagraph = new Paragraph();
        addEmptyLine(blankParagraph, 1);
        document.add(blankParagraph);
        /* Blank paragraph */

        /* Company Name paragraph */
        paragraph = new Paragraph(strCompanyName, locationFont);
        paragraph.setAlignment(Paragraph.ALIGN_CENTER);
        document.add(paragraph);
        /* Company Name paragraph */
    }

    /**
     * Adds number child paragraphs holding a single space, so number = 2 yields two blank lines
     * when the parent paragraph is added to the document.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Borderless, padded, empty cell used in the five-image table wherever a photo is missing or
     * fails to decode, so each later cell stays in its column; a new instance is made on every
     * call.
     */
    private static PdfPCell createEmptyImageCell() {
        PdfPCell cellone = new PdfPCell();
        cellone.setPaddingTop(10);
        cellone.setPaddingLeft(5);
        cellone.setPaddingRight(5);
        cellone.setPaddingBottom(10);
        cellone.setBorder(Rectangle.NO_BORDER);
        return cellone;
    }

    /**
     * Same steps as the image PDF, but addContent receives false, so the single-column text table
     * is used and no photos are loaded.
     */
    public void createPdfWithoutImage(List<Issue> issueList) {
        try {
            File reportDirectory = new File(Environment.getExternalStorageDirectory(), "Site_Inspection");
            if (!reportDirectory.exists()) {
                reportDirectory.mkdirs();
            }
            Calendar myCal = Calendar.getInstance(TimeZone.getDefault());
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd_MM_yyyy_hh_mm_ss", java.util.Locale.ENGLISH);
            SimpleDateFormat dateFormatt = new SimpleDateFormat("yyyy/MM/dd", java.util.Locale.ENGLISH);

            String fileName = projectCode + dateFormat.format(myCal.getTime()) + ".pdf";
            File file = new File(reportDirectory, fileName);
            LogUtil.printLog("filepath", file.getAbsolutePath());

            PdfReportInfo pdfReportInfo = new PdfReportInfo();
            pdfReportInfo.setName(fileName);
            // The record holds the absolute path of the file about to be written; it is stored
            // only after the document and stream close without an exception.
            pdfReportInfo.setFilePath(file.getAbsolutePath());
            pdfReportInfo.setType("PDF");
            pdfReportInfo.setDate(dateFormatt.format(myCal.getTime()));
            pdfReportInfo.setProjectId(type.getNewProjectId());
            pdfReportInfo.setIsDeleted(0);
            pdfReportInfo.setSyncStatus(0);
            LogUtil.printLog("filename", fileName);
            Document document = new Document(PageSize.A4, 0, 0, 0, 0);
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                PdfWriter writer = PdfWriter.getInstance(document, outputStream);
                HeaderFooterPageEvent event = new HeaderFooterPageEvent();
                writer.setPageEvent(event);
                document.open();
                addContent(document, issueList, false);

                document.close();
            } finally {
                outputStream.close();
            }
            LocalDatabase.getInstance().addPdfReportFileName(pdfReportInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Five columns locked at 120 points each. Per issue it adds image cells for photos one to
     * five, then a text cell spanning five columns; setKeepTogether asks iText to keep the table
     * on one page when it fits.
     */
    private void createTableWithImage(Document document, List<Issue> issueList) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(5);
        table.setTotalWidth(new float[]{120, 120, 120, 120, 120});
        table.setLockedWidth(true);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setKeepTogether(true);


        // Title Setting
        com.itextpdf.text.Font fontWhite = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 12, com.itextpdf.text.Font.NORMAL);
        fontWhite.setColor(BaseColor.WHITE);

        com.itextpdf.text.Font fontBlack = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 12, com.itextpdf.text.Font.NORMAL);
        fontBlack.setColor(BaseColor.BLACK);

        com.itextpdf.text.Font fontHeadeingTitle = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 16, com.itextpdf.text.Font.BOLD);
        fontHeadeingTitle.setColor(BaseColor.BLUE);

        com.itextpdf.text.Font fontSubTitle = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 13, com.itextpdf.text.Font.NORMAL);
        fontSubTitle.setColor(BaseColor.GRAY);

        com.itextpdf.text.Font fontDesc = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 14, com.itextpdf.text.Font.BOLD);
        fontDesc.setColor(BaseColor.BLACK);

        fontBlack.setColor(BaseColor.RED);

        for (int i = 0; i < issueList.size(); i++) {

            Issue issue = issueList.get(i);

            LogUtil.printLog(TAG, "issue :- " + issue.toStringIssue());

            // A photo counts as present only when its path is non-empty and its name differs,
            // ignoring case, from the literal "issueImageOne"; the same rule with matching
            // literals applies to photos two to five.
            if (!Util.isEmptyString(issue.getIssueImagePathOne()) && !issue.getIssueImageOneName().equalsIgnoreCase("issueImageOne")) {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                Bitmap bitmap = null;
                if (issue.getIssueImagePathOne().contains("http")) {
                    bitmap = FileUtil.getBitmapFromUrl(issue.getIssueImagePathOne(), size);
                } else {
                    String path = issue.getIssueImagePathOne() + "/" + issue.getIssueImageOneName();
                    if (size > 0) {
                        bitmap = resizeImage(new File(path), size);
                    } else {
                        bitmap = ImageUtil.getImageFileBitmapFromSDCard(path);
                    }
                }

                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 5, bs);
                    Image image = Image.getInstance(bs.toByteArray());
                    LogUtil.printLog("CheckingWidthAndHeight", " " + image.getWidth() + " " + image.getHeight());
                    // With fit set to true, the image is scaled to the cell width.
                    PdfPCell cellone = new PdfPCell(image, true);
                    cellone.setPaddingTop(10);
                    cellone.setPaddingRight(5);
                    cellone.setPaddingLeft(5);
                    cellone.setPaddingBottom(10);
                    // Photo one gets no border only when photos two and three are both present by
                    // that rule; otherwise it gets a bottom border.
                    if (!Util.isEmptyString(issue.getIssueImagePathTwo()) && !Util.isEmptyString(issue.getIssueImagePathThree())) {
                        if (!issue.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo") &&
                                !issue.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                            cellone.setBorder(Rectangle.NO_BORDER);
                        } else {
                            cellone.setBorder(Rectangle.BOTTOM);
                        }
                    } else {
                        cellone.setBorder(Rectangle.BOTTOM);
                    }
                    table.addCell(cellone);
                } else {
                    table.addCell(createEmptyImageCell());
                }

            } else {
                table.addCell(createEmptyImageCell());
            }

            if (!Util.isEmptyString(issue.getIssueImagePathTwo()) && !issue.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo")) {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                Bitmap bitmap = null;
                if (issue.getIssueImagePathTwo().contains("http")) {
                    bitmap = FileUtil.getBitmapFromUrl(issue.getIssueImagePathTwo(), size);
                } else {
                    String path = issue.getIssueImagePathTwo() + "/" + issue.getIssueImageTwoName();
                    if (size > 0) {
                        bitmap = resizeImage(new File(path), size);
                    } else {
                        bitmap = ImageUtil.getImageFileBitmapFromSDCard(path);
                    }

                }

                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 5, bs);
                    Image image = Image.getInstance(bs.toByteArray());
                    LogUtil.printLog(TAG, "CheckingWidthAndHeight" + image.getWidth() + " " + image.getHeight());
                    PdfPCell cellone = new PdfPCell(image, true);

                    cellone.setPaddingTop(10);
                    cellone.setPaddingRight(5);
                    cellone.setPaddingLeft(5);
                    cellone.setPaddingBottom(10);

                    // Photo two keeps a bottom border unless photo three is present, in which case
                    // it is borderless.
                    if (Util.isEmptyString(issue.getIssueImagePathThree())) {
                        cellone.setBorder(Rectangle.BOTTOM);
                    } else {
                        if (issue.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                            cellone.setBorder(Rectangle.BOTTOM);
                        } else {
                            cellone.setBorder(Rectangle.NO_BORDER);
                        }
                    }
                    table.addCell(cellone);
                } else {
                    table.addCell(createEmptyImageCell());
                }
            } else {
                table.addCell(createEmptyImageCell());
            }
            // This branch runs when any of photos three, four or five has a path; otherwise the
            // else branch adds only the text cell after the first two image cells.
            if (!Util.isEmptyString(issue.getIssueImagePathThree()) || !Util.isEmptyString(issue.getIssueImagePathFour())
                    || !Util.isEmptyString(issue.getIssueImagePathFive())) {
                if (!Util.isEmptyString(issue.getIssueImagePathThree()) && !issue.getIssueImageThreeName().equalsIgnoreCase("issueImageThree")) {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    Bitmap bitmap = null;
                    if (issue.getIssueImagePathThree().contains("http")) {
                        bitmap = FileUtil.getBitmapFromUrl(issue.getIssueImagePathThree(), size);
                    } else {
                        String path = issue.getIssueImagePathThree() + "/" + issue.getIssueImageThreeName();
                        if (size > 0) {
                            bitmap = resizeImage(new File(path), size);
                        } else {
                            bitmap = ImageUtil.getImageFileBitmapFromSDCard(path);
                        }

                    }

                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 5, bs);
                        Image image = Image.getInstance(bs.toByteArray());
                        LogUtil.printLog(TAG, "CheckingWidthAndHeight" + image.getWidth() + " " + image.getHeight());
                        PdfPCell cellone = new PdfPCell(image, true);
                        cellone.setPaddingTop(10);
                        cellone.setPaddingLeft(5);
                        cellone.setPaddingRight(5);
                        cellone.setPaddingBottom(10);
                        // Photo three is borderless only when photos one and two both have real
                        // names; otherwise it gets a bottom border.
                        if (!issue.getIssueImageOneName().equalsIgnoreCase("issueImageOne") &&
                                !issue.getIssueImageTwoName().equalsIgnoreCase("issueImageTwo")) {
                            cellone.setBorder(Rectangle.NO_BORDER);
                        } else {
                            cellone.setBorder(Rectangle.BOTTOM);
                        }

                        table.addCell(cellone);
                    } else {
                        table.addCell(createEmptyImageCell());
                    }

                } else {
                    // Reached when photo three is absent. If photos four and five carry their
                    // literal names, the text cell is added here and continue skips photos four
                    // and five and the shared text block for this issue.
                    if (issue.getIssueImageFourName().equalsIgnoreCase("issueImageFour") &&
                            issue.getIssueImageFiveName().equalsIgnoreCase("issueImageFive")) {

                        String strIssueDateRaisedDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issue.getIssueDateRaised());
                        String strIssueDateFixDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issue.getIssueDateFix());
                        Phrase p = new Phrase();
                        p.add(new Phrase(issue.getIssueTitle(), fontHeadeingTitle));
                        p.add("\n\n");
                        p.add(new Chunk(settingGenCus.getLabelAssignTo() + " : ", fontSubTitle));
                        p.add(new Chunk(issue.getIssueAssignTo() + "\n", fontDesc));
                        p.add(new Chunk("Status : ", fontSubTitle));
                        p.add(new Chunk(issue.getIssueStatus() + "\n", fontDesc));
                        p.add(new Chunk(settingGenCus.getLabelRasidDate() + " : ", fontSubTitle));
                        p.add(new Chunk(strIssueDateRaisedDateFormatted + "\n", fontDesc));
                        p.add(new Chunk("Tag : ", fontSubTitle));
                        if (issue.getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                            p.add(new Chunk(" \n", fontDesc));
                        } else {
                            p.add(new Chunk(issue.getIssueCategory() + "\n", fontDesc));
                        }

                        LogUtil.printLog(TAG, "format " + settingGenCus.getLabelDueDate());

                        p.add(new Chunk(settingGenCus.getLabelDueDate() + " : ", fontSubTitle));
                        p.add(new Chunk(strIssueDateFixDateFormatted + "\n", fontDesc));
                        p.add(new Chunk("Description : ", fontSubTitle));
                        p.add(new Chunk(issue.getIssueDes() + "\n", fontDesc));
                        PdfPCell cell = new PdfPCell(p);
                        cell.setColspan(5);
                        cell.setPaddingTop(20);
                        cell.setPaddingBottom(20);
                        cell.setPaddingLeft(10);
                        cell.setBorder(Rectangle.BOTTOM);
                        cell.setHorizontalAlignment(5);
                        table.addCell(cell);

                        continue;
                    }
                    table.addCell(createEmptyImageCell());
                }
                // Photos four and five are always drawn without a border.
                if (!Util.isEmptyString(issue.getIssueImagePathFour()) && !issue.getIssueImageFourName().equalsIgnoreCase("issueImageFour")) {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    Bitmap bitmap = null;
                    if (issue.getIssueImagePathFour().contains("http")) {
                        bitmap = FileUtil.getBitmapFromUrl(issue.getIssueImagePathFour(), size);
                    } else {
                        String path = issue.getIssueImagePathFour() + "/" + issue.getIssueImageFourName();
                        if (size > 0) {
                            bitmap = resizeImage(new File(path), size);
                        } else {
                            bitmap = ImageUtil.getImageFileBitmapFromSDCard(path);
                        }
                    }
                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 5, bs);
                        Image image = Image.getInstance(bs.toByteArray());
                        LogUtil.printLog("CheckingWidthAndHeight", " " + image.getWidth() + " " + image.getHeight());
                        PdfPCell cellone = new PdfPCell(image, true);
                        cellone.setPaddingTop(10);
                        cellone.setPaddingLeft(5);
                        cellone.setPaddingRight(5);
                        cellone.setPaddingBottom(10);
                        cellone.setBorder(Rectangle.NO_BORDER);
                        table.addCell(cellone);
                    } else {
                        table.addCell(createEmptyImageCell());
                    }

                } else {
                    table.addCell(createEmptyImageCell());
                }

                if (!Util.isEmptyString(issue.getIssueImagePathFive()) && !issue.getIssueImageFiveName().equalsIgnoreCase("issueImageFive")) {

                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    Bitmap bitmap = null;
                    if (issue.getIssueImagePathFive().contains("http")) {
                        bitmap = FileUtil.getBitmapFromUrl(issue.getIssueImagePathFive(), size);
                    } else {
                        String path = issue.getIssueImagePathFive() + "/" + issue.getIssueImageFiveName();
                        if (size > 0) {
                            bitmap = resizeImage(new File(path), size);
                        } else {
                            bitmap = ImageUtil.getImageFileBitmapFromSDCard(path);
                        }
                    }

                    if (bitmap != null) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 5, bs);
                        Image image = Image.getInstance(bs.toByteArray());
                        LogUtil.printLog(TAG, "CheckingWidthAndHeight" + image.getWidth() + " " + image.getHeight());
                        PdfPCell cellone = new PdfPCell(image, true);
                        cellone.setPaddingTop(10);
                        cellone.setPaddingLeft(5);
                        cellone.setPaddingRight(5);
                        cellone.setPaddingBottom(10);
                        cellone.setBorder(Rectangle.NO_BORDER);
                        table.addCell(cellone);
                    } else {
                        table.addCell(createEmptyImageCell());
                    }
                } else {
                    table.addCell(createEmptyImageCell());
                }

                // In this table the text block lists title, assign-to, status, raised date, tag,
                // due date and description; the single-image and text-only tables put the tag
                // before the raised date.
                String strIssueDateRaisedDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issue.getIssueDateRaised());
                String strIssueDateFixDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issue.getIssueDateFix());
                Phrase p = new Phrase();
                p.add(new Phrase(issue.getIssueTitle(), fontHeadeingTitle));
                p.add("\n\n");
                p.add(new Chunk(settingGenCus.getLabelAssignTo() + " : ", fontSubTitle));
                p.add(new Chunk(issue.getIssueAssignTo() + "\n", fontDesc));
                p.add(new Chunk("Status : ", fontSubTitle));
                p.add(new Chunk(issue.getIssueStatus() + "\n", fontDesc));
                p.add(new Chunk(settingGenCus.getLabelRasidDate() + " : ", fontSubTitle));
                p.add(new Chunk(strIssueDateRaisedDateFormatted + "\n", fontDesc));
                p.add(new Chunk("Tag : ", fontSubTitle));
                if (issue.getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                    p.add(new Chunk(" \n", fontDesc));
                } else {
                    p.add(new Chunk(issue.getIssueCategory() + "\n", fontDesc));
                }
                LogUtil.printLog(TAG, "format " + settingGenCus.getLabelDueDate());

                p.add(new Chunk(settingGenCus.getLabelDueDate() + " : ", fontSubTitle));
                p.add(new Chunk(strIssueDateFixDateFormatted + "\n", fontDesc));
                p.add(new Chunk("Description : ", fontSubTitle));
                p.add(new Chunk(issue.getIssueDes() + "\n", fontDesc));
                PdfPCell cell = new PdfPCell(p);
                cell.setColspan(5);
                cell.setPaddingTop(20);
                cell.setPaddingBottom(20);
                cell.setPaddingLeft(10);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setHorizontalAlignment(5);
                table.addCell(cell);
            } else {
                String strIssueDateRaisedDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issue.getIssueDateRaised());
                String strIssueDateFixDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issue.getIssueDateFix());
                Phrase p = new Phrase();
                p.add(new Phrase(issue.getIssueTitle(), fontHeadeingTitle));
                p.add("\n\n");
                p.add(new Chunk(settingGenCus.getLabelAssignTo() + " : ", fontSubTitle));
                p.add(new Chunk(issue.getIssueAssignTo() + "\n", fontDesc));
                p.add(new Chunk("Status : ", fontSubTitle));
                p.add(new Chunk(issue.getIssueStatus() + "\n", fontDesc));
                p.add(new Chunk(settingGenCus.getLabelRasidDate() + " : ", fontSubTitle));
                p.add(new Chunk(strIssueDateRaisedDateFormatted + "\n", fontDesc));
                p.add(new Chunk("Tag : ", fontSubTitle));
                if (issue.getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                    p.add(new Chunk(" \n", fontDesc));
                } else {
                    p.add(new Chunk(issue.getIssueCategory() + "\n", fontDesc));
                }
                LogUtil.printLog(TAG, "format " + settingGenCus.getLabelDueDate());

                p.add(new Chunk(settingGenCus.getLabelDueDate() + " : ", fontSubTitle));
                p.add(new Chunk(strIssueDateFixDateFormatted + "\n", fontDesc));
                p.add(new Chunk("Description : ", fontSubTitle));
                p.add(new Chunk(issue.getIssueDes() + "\n", fontDesc));
                PdfPCell cell = new PdfPCell(p);
                cell.setColspan(5);
                cell.setPaddingTop(20);
                cell.setPaddingBottom(20);
                cell.setPaddingLeft(10);
                cell.setBorder(Rectangle.BOTTOM);
                cell.setHorizontalAlignment(5);
                table.addCell(cell);
            }
        }
        document.add(table);

    }


    /**
     * Two columns locked at 130 and 410 points. Each issue adds a photo-one cell only when that
     * photo is present and decodes, then a text cell spanning two columns.
     */
    private void createTableWithSingleImage(Document document, List<Issue> issueList) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(2);
        table.setTotalWidth(new float[]{130, 410});
        table.setLockedWidth(true);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setKeepTogether(true);

        // Title Setting
        com.itextpdf.text.Font fontWhite = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 12, com.itextpdf.text.Font.NORMAL);
        fontWhite.setColor(BaseColor.WHITE);

        com.itextpdf.text.Font fontBlack = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 12, com.itextpdf.text.Font.NORMAL);
        fontBlack.setColor(BaseColor.BLACK);

        com.itextpdf.text.Font fontHeadeingTitle = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 16, com.itextpdf.text.Font.BOLD);
        fontHeadeingTitle.setColor(BaseColor.BLUE);

        com.itextpdf.text.Font fontSubTitle = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 13, com.itextpdf.text.Font.NORMAL);
        fontSubTitle.setColor(BaseColor.GRAY);

        com.itextpdf.text.Font fontDesc = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 14, com.itextpdf.text.Font.BOLD);
        fontDesc.setColor(BaseColor.BLACK);

        fontBlack.setColor(BaseColor.RED);

        for (int i = 0; i < issueList.size(); i++) {

            Issue issue = issueList.get(i);
            // Print the issue information
            LogUtil.printLog(TAG, "issue :- " + issue.toStringIssue());
            if (!Util.isEmptyString(issue.getIssueImagePathOne()) && !issue.getIssueImageOneName().equalsIgnoreCase("issueImageOne")) {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                Bitmap bitmap = null;
                if (issue.getIssueImagePathOne().contains("http")) {
                    bitmap = FileUtil.getBitmapFromUrl(issue.getIssueImagePathOne(), size);
                } else {
                    String path = issue.getIssueImagePathOne() + "/" + issue.getIssueImageOneName();
                    if (size > 0) {
                        bitmap = resizeImage(new File(path), size);
                    } else {
                        bitmap = ImageUtil.getImageFileBitmapFromSDCard(path);
                    }
                }

                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 5, bs);
                    Image image = Image.getInstance(bs.toByteArray());
                    PdfPCell cellone = new PdfPCell(image, true);

                    // Padding 10 on all sides, with only a bottom border.
                    cellone.setPadding(10);
                    cellone.setBorder(Rectangle.BOTTOM);
                    table.addCell(cellone);
                }

            }


            String strIssueDateRaisedDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issue.getIssueDateRaised());
            String strIssueDateFixDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issue.getIssueDateFix());

            Phrase p = new Phrase();
            p.add(new Phrase(issue.getIssueTitle(), fontHeadeingTitle));
            p.add("\n\n");
            p.add(new Chunk(settingGenCus.getLabelAssignTo() + " : ", fontSubTitle));
            p.add(new Chunk(issue.getIssueAssignTo() + "\n", fontDesc));
            p.add(new Chunk("Status : ", fontSubTitle));
            p.add(new Chunk(issue.getIssueStatus() + "\n", fontDesc));
            p.add(new Chunk("Tag : ", fontSubTitle));
            if (issue.getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                p.add(new Chunk(" \n", fontDesc));
            } else {
                p.add(new Chunk(issue.getIssueCategory() + "\n", fontDesc));
            }

            p.add(new Chunk(settingGenCus.getLabelRasidDate() + " : ", fontSubTitle));
            p.add(new Chunk(strIssueDateRaisedDateFormatted + "\n", fontDesc));

            LogUtil.printLog(TAG, "format " + settingGenCus.getLabelDueDate());

            p.add(new Chunk(settingGenCus.getLabelDueDate() + " : ", fontSubTitle));
            p.add(new Chunk(strIssueDateFixDateFormatted + "\n", fontDesc));


            p.add(new Chunk("Description : ", fontSubTitle));
            p.add(new Chunk(issue.getIssueDes() + "\n", fontDesc));
            PdfPCell cell = new PdfPCell(p);
            cell.setColspan(2);
            cell.setPaddingLeft(10);
            cell.setPaddingTop(20);
            cell.setPaddingBottom(20);
            cell.setPaddingRight(20);
            cell.setBorder(Rectangle.BOTTOM);
            table.addCell(cell);

        }
        document.add(table);

    }

    /**
     * A single column locked at 540 points; each issue becomes one cell whose text block lists
     * title, assign-to, status, tag, raised date, due date and description, separated by bottom
     * borders.
     */
    private void createTableWithoutImage(Document document, List<Issue> issueList) throws DocumentException, IOException {
        PdfPTable table = new PdfPTable(1);
        table.setTotalWidth(new float[]{540});
        table.setLockedWidth(true);
        table.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.setKeepTogether(true);

        // Title Setting
        com.itextpdf.text.Font fontWhite = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 12, com.itextpdf.text.Font.NORMAL);
        fontWhite.setColor(BaseColor.WHITE);

        com.itextpdf.text.Font fontBlack = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 12, com.itextpdf.text.Font.NORMAL);
        fontBlack.setColor(BaseColor.BLACK);

        com.itextpdf.text.Font fontHeadeingTitle = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 16, com.itextpdf.text.Font.BOLD);
        fontHeadeingTitle.setColor(BaseColor.BLUE);

        com.itextpdf.text.Font fontSubTitle = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 13, com.itextpdf.text.Font.NORMAL);
        fontSubTitle.setColor(BaseColor.GRAY);

        com.itextpdf.text.Font fontDesc = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.UNDEFINED, 14, com.itextpdf.text.Font.BOLD);
        fontDesc.setColor(BaseColor.BLACK);

        fontBlack.setColor(BaseColor.RED);


        // Table Setting
        for (int i = 0; i < issueList.size(); i++) {

            Issue issue = issueList.get(i);

            String strIssueDateRaisedDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issue.getIssueDateRaised());
            String strIssueDateFixDateFormatted = DateUtil.changeDateWithFormatDate(settingGenCus.getLabelDateFormat(), issue.getIssueDateFix());

            Phrase p = new Phrase();
            p.add(new Phrase(issue.getIssueTitle(), fontHeadeingTitle));
            p.add("\n\n");
            p.add(new Chunk(settingGenCus.getLabelAssignTo() + " : ", fontSubTitle));
            p.add(new Chunk(issue.getIssueAssignTo() + "\n", fontDesc));
            p.add(new Chunk("Status : ", fontSubTitle));
            p.add(new Chunk(issue.getIssueStatus() + "\n", fontDesc));
            p.add(new Chunk("Tag : ", fontSubTitle));
            if (issue.getIssueCategory().equalsIgnoreCase(getString(R.string.notApplicable))) {
                p.add(new Chunk(" \n", fontDesc));
            } else {
                p.add(new Chunk(issue.getIssueCategory() + "\n", fontDesc));
            }

            p.add(new Chunk(settingGenCus.getLabelRasidDate() + " : ", fontSubTitle));
            p.add(new Chunk(strIssueDateRaisedDateFormatted + "\n", fontDesc));

            p.add(new Chunk(settingGenCus.getLabelDueDate() + " : ", fontSubTitle));
            p.add(new Chunk(strIssueDateFixDateFormatted + "\n", fontDesc));
            p.add(new Chunk("Description : ", fontSubTitle));
            p.add(new Chunk(issue.getIssueDes() + "\n", fontDesc));

            PdfPCell cell = new PdfPCell(p);
            cell.setPaddingTop(20);
            cell.setPaddingBottom(20);
            cell.setPaddingRight(20);
            cell.setBorder(Rectangle.BOTTOM);
            table.addCell(cell);

        }
        document.add(table);
    }

    /**
     * Decodes the file with inSampleSize set to size, so 4 shrinks each side by four, for example
     * 4000x3000 to 1000x750. BitmapFactory treats values of 1 or less as 1 and returns null when
     * the file cannot be decoded, which the callers check.
     */
    public Bitmap resizeImage(File file, int size) {
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = size;
        o2.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), o2);
    }

    /**
     * Any pause closes the progress dialog, including the one caused by finish; the worker thread
     * is not stopped, so a report already started keeps writing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismissProgressDialog();
    }
}
