/*
 * Keeps the app's local SQLite store of projects, issues, tag names, status names, PDF report
 * records and zip records, and maps cursor rows onto the model objects. init builds one shared
 * instance, whose constructor opens the database through the inner OpenHelper; that step creates
 * the six tables or upgrades an older file. getInstance hands out the instance and reloads the
 * static userInfo, whose uid fills and filters the Email_Id column, so it must have run after
 * login before any method that reads userInfo. Adding a project, issue or report first looks for a
 * row by server id or, for reports, by name, and updates that row instead of inserting another.
 * Rows carry sync, edit and delete flags, and the list queries select on those flags.
 */
package com.zalveren.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.fragment.app.FragmentActivity;

import com.zalveren.R;
import com.zalveren.model.GenerateReportParameters;
import com.zalveren.model.Issue;
import com.zalveren.model.ManageStatus;
import com.zalveren.model.ManageTag;
import com.zalveren.model.PdfReportInfo;
import com.zalveren.model.Project;
import com.zalveren.model.ZipFile;
import com.zalveren.model.response.ImagesIdarrayItem;
import com.zalveren.model.response.LoginResponse;
import com.zalveren.util.LogUtil;
import com.zalveren.util.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method works on the one open SQLiteDatabase held in database and none opens its own.
 * Methods that read userInfo throw a NullPointerException if getInstance has not set it yet or if
 * it holds no data.
 */
public class LocalDatabase implements DatabaseField {

    /**
     * Log tag passed to LogUtil, taken from the class's simple name.
     */
    private static final String TAG = LocalDatabase.class.getSimpleName();
    /**
     * File name SQLiteOpenHelper uses for the database; a different name opens a new, empty file
     * and runs onCreate instead of reaching the existing data.
     */
    private static final String DATABASE_NAME = "Site_Inspection-db";
    /**
     * Compared with the number stored in the file when the helper opens it: a new file runs
     * onCreate, a lower stored number runs onUpgrade with both values. Raising it means onUpgrade
     * has to cover the step from the previous number. Lowering it makes SQLiteOpenHelper's default
     * onDowngrade throw, because OpenHelper does not override that method.
     */
    private static final int DATABASE_VERSION = 8;
    /**
     * The Context given to init, also handed to OpenHelper.
     */
    private Context context;
    /**
     * Writable handle opened once in the constructor and shared by every query and update; only
     * finalize closes it.
     */
    private SQLiteDatabase database;
    /**
     * Static, so one value is shared by all calls; getInstance reloads it from UserPreferences
     * each time. Its uid is the value every Email_Id written or matched in this class holds.
     */
    private static LoginResponse userInfo;


    /**
     * Owns the schema steps; calling getWritableDatabase on it in the constructor runs onCreate or
     * onUpgrade before database is assigned.
     */
    private OpenHelper dbHelper;
    /**
     * The single instance; it stays null until init runs, so getInstance called before init
     * returns null.
     */
    private static LocalDatabase localDatabase = null;

    /* Constructor */
    private LocalDatabase(Context context) {
        this.context = context;
        dbHelper = new OpenHelper(context);
        // Table creation or any upgrade runs inside this call, on the calling thread, before init
        // returns; an exception thrown there leaves localDatabase null.
        database = dbHelper.getWritableDatabase();
    }

    public static void init(Context context) {
        // Only the first call builds the instance; later calls keep it, even when they pass a
        // different Context.
        if (localDatabase == null) {
            localDatabase = new LocalDatabase(context);
        }
    }

    public static LocalDatabase getInstance() {
        // Because userInfo is static, a call here from anywhere changes the uid that every later
        // query on the shared instance uses.
        userInfo = UserPreferences.getLoginedUser();
        return localDatabase;
    }

    /**
     * Returns the _ID of the project row with the highest rowid, or 0 when PROJECT_INFO_TABLE is
     * empty. _ID is an integer primary key and so is the rowid itself, which makes this the most
     * recently assigned _ID across all users, not only the current one.
     */
    public int getLastId() {
        int id = 0;
        // LIMIT 1 leaves at most one row, so moveToLast below lands on the same row that
        // moveToFirst would.
        String query = "SELECT _ID from PROJECT_INFO_TABLE order by ROWID DESC limit 1";
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null && cursor.moveToLast()) {
            id = cursor.getInt(0);
        }
        return id;
    }


    /**
     * Stores a project for the current user. If any row already holds its server id, that row is
     * rewritten through updateFetchRecord; otherwise a new row is inserted from values. The lookup
     * does not filter on Email_Id, so a row with the same server id belonging to another user is
     * updated rather than a second row added. Any exception, including a missing userInfo, is
     * printed and swallowed, so the caller cannot tell whether the write happened.
     */
    public void addProjectInfo(Project projectDetail) {
        try {
            // values is used only on the insert branch; updateFetchRecord builds its own column
            // list from the same Project.
            ContentValues values = new ContentValues();
            values.put("PROJECT_NAME", projectDetail.getProjectName());
            values.put("PROJECT_LOCATION", projectDetail.getProjectLocation());
            values.put("PROJECT_IMAGE_NAME", projectDetail.getProjectImageName());
            values.put("PROJECT_CREATION_DATE", projectDetail.getDate());
            values.put("PROJECT_SITE_ID", projectDetail.getProjectSiteId());
            values.put("PROJECT_DISCRIPTION", projectDetail.getProjectDis());
            values.put("PROJECT_IMAGE_PATH", projectDetail.getProjectImagePath());
            values.put("PROJECT_SYNC_STATUS", projectDetail.getSyncStatus());
            values.put("PROJECT_OWENER_NAME", projectDetail.getOwnername());
            values.put("PROJECT_SERVER_ID", projectDetail.getServerId());
            values.put("PROJECT_TOTAL_SNAG", projectDetail.getTotalSnags());
            values.put("PROJECT_PROJECTID", projectDetail.getNewProjectId());
            values.put("PROJECT_IS_DELETED", projectDetail.getIsDeleted());
            values.put("PROJECT_ASSIGN_STATUS", projectDetail.getAssignStatus());
            values.put("PROJECT_DECLINE_STATUS", projectDetail.getDeclinedStatus());
            // Email_Id ties the new row to the logged-in user so that the per-user readers below
            // return it.
            values.put("Email_Id", userInfo.getData().getUId());
            String query = "SELECT * FROM PROJECT_INFO_TABLE WHERE PROJECT_SERVER_ID=?";
            // A null server id is passed as the text null, which never equals a stored SQL NULL,
            // so a project without a server id goes to the insert branch on every call.
            Cursor res = database.rawQuery(query, new String[]{String.valueOf(projectDetail.getServerId())});
            if (res.moveToFirst()) {
                updateFetchRecord(projectDetail);
            } else {
                // insert reports a failure by returning -1 rather than throwing, so a failed
                // insert does not reach the catch below.
                database.insert("PROJECT_INFO_TABLE", null, values);
            }
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param serverId update project status
     */
    public void updateSyncStatus(String serverId, int syncStatus) {
        ContentValues values = new ContentValues();
        values.put("PROJECT_SYNC_STATUS", syncStatus);

        // Which row to update, based on the server ID
        String selection = "PROJECT_SERVER_ID=?";
        String[] selectionArgs = {String.valueOf(serverId)};

        database.update("PROJECT_INFO_TABLE", values, selection, selectionArgs);

    }

    /**
     * Writes the flag into the varchar PROJECT_IS_EDITED of every row with this server id. Text
     * affinity stores the int as text, so 0 becomes '0', and getEditedProjectById's = 0 test still
     * matches it because that literal is compared as text against a text column.
     */
    public void updateProjectEditStatus(String serverId, int editStatus) {
        ContentValues values = new ContentValues();
        values.put("PROJECT_IS_EDITED", editStatus);

        // Which row to update, based on the server ID
        String selection = "PROJECT_SERVER_ID=?";
        String[] selectionArgs = {String.valueOf(serverId)};

        database.update("PROJECT_INFO_TABLE", values, selection, selectionArgs);

    }

    /**
     * Records the project id assigned to a server id and sets PROJECT_SYNC_STATUS to 1 in the same
     * update, so the row leaves getProjectStatusZero's results in one step.
     */
    public void updateProjectId(String serverId, String newProjectId) {
        ContentValues values = new ContentValues();
        values.put("PROJECT_PROJECTID", newProjectId);
        values.put("PROJECT_SYNC_STATUS", 1);

        // Which row to update, based on the server ID
        String selection = "PROJECT_SERVER_ID=?";
        String[] selectionArgs = {String.valueOf(serverId)};

        database.update("PROJECT_INFO_TABLE", values, selection, selectionArgs);
    }

    /**
     * updateFetchRecord updating fetch record
     *
     * @param projectDetail
     */
    public void updateFetchRecord(Project projectDetail) {
        try {
            // The placeholders and the args array below pair up by position, so adding or moving a
            // column means changing both lists together, or values land in the wrong columns.
            String query = "UPDATE PROJECT_INFO_TABLE SET "
                    + "PROJECT_NAME = ?,"
                    + "PROJECT_LOCATION = ?,"
                    + "PROJECT_IMAGE_NAME = ?,"
                    + "PROJECT_CREATION_DATE = ?,"
                    + "PROJECT_SITE_ID = ?,"
                    + "PROJECT_DISCRIPTION = ?,"
                    + "PROJECT_IMAGE_PATH = ?,"
                    + "PROJECT_OWENER_NAME = ?,"
                    + "PROJECT_PROJECTID = ?,"
                    + "PROJECT_TOTAL_SNAG = ?,"
                    + "PROJECT_NAME = ?,"
                    + "PROJECT_SYNC_STATUS = ?,"
                    + "PROJECT_ASSIGN_STATUS = ?,"
                    + "PROJECT_DECLINE_STATUS = ?,"
                    + "Email_ID = ?,"
                    + "PROJECT_IS_DELETED = ?"
                    + " WHERE PROJECT_SERVER_ID = ?";
            // Each argument goes through String.valueOf, so numbers are bound as text; integer
            // affinity turns numeric text back into a number for PROJECT_SYNC_STATUS, while the
            // varchar columns keep it as text. A null field is written as the text null, not as
            // SQL NULL.
            Object[] args = {
                    String.valueOf(projectDetail.getProjectName()),
                    String.valueOf(projectDetail.getProjectLocation()),
                    String.valueOf(projectDetail.getProjectImageName()),
                    String.valueOf(projectDetail.getDate()),
                    String.valueOf(projectDetail.getProjectSiteId()),
                    String.valueOf(projectDetail.getProjectDis()),
                    String.valueOf(projectDetail.getProjectImagePath()),
                    String.valueOf(projectDetail.getOwnername()),
                    String.valueOf(projectDetail.getNewProjectId()),
                    String.valueOf(projectDetail.getTotalSnags()),
                    String.valueOf(projectDetail.getProjectName()),
                    String.valueOf(projectDetail.getSyncStatus()),
                    String.valueOf(projectDetail.getAssignStatus()),
                    String.valueOf(projectDetail.getDeclinedStatus()),
                    String.valueOf(userInfo.getData().getUId()),
                    String.valueOf(projectDetail.getIsDeleted()),
                    String.valueOf(projectDetail.getServerId())};
            // execSQL with bind args runs a single statement and throws on an SQL error, which the
            // empty catch below absorbs.
            database.execSQL(query, args);

        } catch (Exception e) {
        }
    }

    /**
     * insert issue info
     *
     * @param projectIssue
     */
    public void addProjectIssue(Issue projectIssue) {
        LogUtil.printLog(TAG, "-------------------------------");
        LogUtil.printLog(TAG, projectIssue.toStringIssue() + "");
        LogUtil.printLog(TAG, "-------------------------------");
        ContentValues values = new ContentValues();
        // PROJECT_ID links the issue to a project's _ID; it sits in a varchar column, so an int
        // such as 12 is stored as the text '12', which the quoted comparisons in the readers below
        // expect.
        values.put("PROJECT_ID", projectIssue.getProjectId());
        values.put("PROJECT_NAME", projectIssue.getProjectName());
        values.put("ISSUE_TITLE", projectIssue.getIssueTitle());
        values.put("ISSUE_ASSIGN_TO", projectIssue.getIssueAssignTo());
        values.put("ISSUE_STATUS", projectIssue.getIssueStatus());
        values.put("ISSUE_CATEGORY", projectIssue.getIssueCategory());
        values.put("ISSUE_RAISED_DATE", projectIssue.getIssueDateRaised());
        values.put("ISSUE_FIX_DATE", projectIssue.getIssueDateFix());
        values.put("ISSUE_DISCRIPTION", projectIssue.getIssueDes());
        values.put("ISSUE_SERVER_ID", projectIssue.getServerId());
        values.put("ISSUE_SNAG_STATUS", projectIssue.getSnagStatus());
        values.put("ISSUE_ORDER_ID", projectIssue.getIssueOrderId());
        values.put("ISSUE_ITEM_ID", projectIssue.getIssueItemId());
        values.put("ISSUE_IS_DELETED", projectIssue.getIsDeleted());
        values.put("ISSUE_IMAGE_ID_ONE", projectIssue.getIssueImageOneId());
        values.put("ISSUE_IMAGE_ID_TWO", projectIssue.getIssueImageTwoId());
        values.put("ISSUE_IMAGE_ID_THREE", projectIssue.getIssueImageThreeId());
        values.put("ISSUE_IMAGE_ID_FOUR", projectIssue.getIssueImageFourId());
        values.put("ISSUE_IMAGE_ID_FIVE", projectIssue.getIssueImageFiveId());
        values.put("ISSUE_IMAGE_ONE_NAME", projectIssue.getIssueImageOneName());
        values.put("ISSUE_IMAGE_TWO_NAME", projectIssue.getIssueImageTwoName());
        values.put("ISSUE_IMAGE_THREE_NAME", projectIssue.getIssueImageThreeName());
        values.put("ISSUE_IMAGE_FOUR_NAME", projectIssue.getIssueImageFourName());
        values.put("ISSUE_IMAGE_FIVE_NAME", projectIssue.getIssueImageFiveName());
        values.put("ISSUE_IMAGE_PATH_ONE", projectIssue.getIssueImagePathOne());
        values.put("ISSUE_IMAGE_PATH_TWO", projectIssue.getIssueImagePathTwo());
        values.put("ISSUE_IMAGE_PATH_THREE", projectIssue.getIssueImagePathThree());
        values.put("ISSUE_IMAGE_PATH_FOUR", projectIssue.getIssueImagePathFour());
        values.put("ISSUE_IMAGE_PATH_FIVE", projectIssue.getIssueImagePathFive());
        values.put("Email_Id", userInfo.getData().getUId());

        // The lookup only tests whether a row exists; on the update branch the values built above
        // are dropped.
        String query = "SELECT * FROM ISSUE_INFO_TABLE WHERE ISSUE_SERVER_ID=?";
        Cursor res = database.rawQuery(query, new String[]{String.valueOf(projectIssue.getServerId())});
        if (res.moveToFirst()) {
            updateFetchIssue(projectIssue);
        } else {
            database.insert("ISSUE_INFO_TABLE", null, values);
        }
        res.close();

    }

    /**
     * @param projectIssue update fetch issue data
     */
    public void updateFetchIssue(Issue projectIssue) {
        try {
            // The placeholders and the args array pair up by position; ISSUE_IMAGE_TWO_NAME sits
            // near the end of both lists rather than next to the other names, so both lists have
            // to change together.
            String query = "UPDATE ISSUE_INFO_TABLE SET "
                    + "PROJECT_NAME = ?,"
                    + "ISSUE_TITLE = ?,"
                    + "ISSUE_ASSIGN_TO = ?,"
                    + "ISSUE_STATUS = ?,"
                    + "ISSUE_CATEGORY = ?,"
                    + "ISSUE_RAISED_DATE = ?,"
                    + "ISSUE_FIX_DATE = ?,"
                    + "PROJECT_NAME = ?,"
                    + "ISSUE_IS_DELETED = ?,"
                    + "ISSUE_IMAGE_ONE_NAME = ?,"
                    + "ISSUE_IMAGE_THREE_NAME = ?,"
                    + "ISSUE_IMAGE_FOUR_NAME = ?,"
                    + "ISSUE_IMAGE_FIVE_NAME = ?,"
                    + "ISSUE_IMAGE_PATH_ONE = ?,"
                    + "ISSUE_IMAGE_PATH_TWO = ?,"
                    + "ISSUE_IMAGE_PATH_THREE = ?,"
                    + "ISSUE_IMAGE_PATH_FOUR = ?,"
                    + "ISSUE_IMAGE_PATH_FIVE = ?,"
                    + "ISSUE_DISCRIPTION = ?,"
                    + "ISSUE_ITEM_ID = ?,"
                    + "ISSUE_SNAG_STATUS = ?,"
                    + "ISSUE_IMAGE_ID_ONE = ?,"
                    + "ISSUE_IMAGE_ID_TWO = ?,"
                    + "ISSUE_IMAGE_ID_THREE = ?,"
                    + "ISSUE_IMAGE_ID_FOUR = ?,"
                    + "ISSUE_IMAGE_ID_FIVE = ?,"
                    + "Email_ID = ?,"
                    + "ISSUE_IMAGE_TWO_NAME = ?"
                    + " WHERE ISSUE_SERVER_ID = ?";
            // The image names, paths and ids are bound as they are, so an empty slot stays SQL
            // NULL. Every other value goes through String.valueOf, so a null field is written as
            // the four-letter text "null". Numeric fields are stored as their decimal text.
            Object[] args = {
                    String.valueOf(projectIssue.getProjectName()),
                    String.valueOf(projectIssue.getIssueTitle()),
                    String.valueOf(projectIssue.getIssueAssignTo()),
                    String.valueOf(projectIssue.getIssueStatus()),
                    String.valueOf(projectIssue.getIssueCategory()),
                    String.valueOf(projectIssue.getIssueDateRaised()),
                    String.valueOf(projectIssue.getIssueDateFix()),
                    String.valueOf(projectIssue.getProjectName()),
                    String.valueOf(projectIssue.getIsDeleted()),
                    projectIssue.getIssueImageOneName(),
                    projectIssue.getIssueImageThreeName(),
                    projectIssue.getIssueImageFourName(),
                    projectIssue.getIssueImageFiveName(),
                    projectIssue.getIssueImagePathOne(),
                    projectIssue.getIssueImagePathTwo(),
                    projectIssue.getIssueImagePathThree(),
                    projectIssue.getIssueImagePathFour(),
                    projectIssue.getIssueImagePathFive(),
                    String.valueOf(projectIssue.getIssueDes()),
                    String.valueOf(projectIssue.getIssueItemId()),
                    String.valueOf(projectIssue.getSnagStatus()),
                    projectIssue.getIssueImageOneId(),
                    projectIssue.getIssueImageTwoId(),
                    projectIssue.getIssueImageThreeId(),
                    projectIssue.getIssueImageFourId(),
                    projectIssue.getIssueImageFiveId(),
                    String.valueOf(userInfo.getData().getUId()),
                    projectIssue.getIssueImageTwoName(),
                    String.valueOf(projectIssue.getServerId())};
            database.execSQL(query, args);

            // Only the statement text is logged; the bound values do not appear in the log.
            LogUtil.printLog(TAG, "query " + query);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * updating sync status of the snag with the given server id
     *
     * @param serverId
     * @param snagStatus
     */
    public void updateSnagSyncStatus(String serverId, int snagStatus) {
        ContentValues values = new ContentValues();
        values.put("ISSUE_SNAG_STATUS", snagStatus);

        // Which row to update, based on the server ID
        String selection = "ISSUE_SERVER_ID=?";
        String[] selectionArgs = {String.valueOf(serverId)};
        database.update("ISSUE_INFO_TABLE", values, selection, selectionArgs);

    }

    /**
     * Sets the varchar ISSUE_IS_EDITED on rows with this server id; the int is stored as text, so
     * 1 becomes '1', the exact value getAllEditIssueWithIsEditOne compares against.
     */
    public void updateSnagEditStatus(String serverId, int editStatus) {
        ContentValues values = new ContentValues();
        values.put("ISSUE_IS_EDITED", editStatus);

        // Which row to update, based on the server ID
        String selection = "ISSUE_SERVER_ID=?";
        String[] selectionArgs = {String.valueOf(serverId)};

        database.update("ISSUE_INFO_TABLE", values, selection, selectionArgs);

    }

    /**
     * Re-keys an issue: the row is found by the value it currently holds in ISSUE_SERVER_ID,
     * passed as localIssueId, and that column is replaced with serverIssueId together with the
     * project and item ids. The five image id slots are filled from imagesIdarray, which must not
     * be null. When no row holds localIssueId nothing changes.
     */
    public void updateSnagData(String localIssueId, String itemID, String projectId, String serverIssueId,
                               List<ImagesIdarrayItem> imagesIdarray) {
        ContentValues values = new ContentValues();
        values.put("PROJECT_ID", projectId);
        values.put("ISSUE_ITEM_ID", itemID);
        values.put("ISSUE_SERVER_ID", serverIssueId);
        // Each slot reads a different getter from a different item: slot one uses item 0's
        // getJsonMember0image, slot two item 1's getJsonMember1image, and so on. For a list of
        // two, slots one and two get those values as text and slots three to five get the empty
        // string; an empty list clears all five. The + "" turns a null value into the text null.
        values.put("ISSUE_IMAGE_ID_ONE", imagesIdarray.size() >= 1 ? imagesIdarray.get(0).getJsonMember0image() + "" : "");
        values.put("ISSUE_IMAGE_ID_TWO", imagesIdarray.size() >= 2 ? imagesIdarray.get(1).getJsonMember1image() + "" : "");
        values.put("ISSUE_IMAGE_ID_THREE", imagesIdarray.size() >= 3 ? imagesIdarray.get(2).getJsonMember2image() + "" : "");
        values.put("ISSUE_IMAGE_ID_FOUR", imagesIdarray.size() >= 4 ? imagesIdarray.get(3).getJsonMember3image() + "" : "");
        values.put("ISSUE_IMAGE_ID_FIVE", imagesIdarray.size() >= 5 ? imagesIdarray.get(4).getJsonMember4image() + "" : "");

        String selection = "ISSUE_SERVER_ID=?";
        String[] selectionArgs = {String.valueOf(localIssueId)};

        database.update("ISSUE_INFO_TABLE", values, selection, selectionArgs);
    }

    /**
     * Same re-keying as the overload above, but the five image id columns keep whatever they
     * already held.
     */
    public void updateSnagData(String localIssueId, String itemID, String projectId, String serverIssueId) {
        ContentValues values = new ContentValues();
        values.put("PROJECT_ID", projectId);
        values.put("ISSUE_ITEM_ID", itemID);
        values.put("ISSUE_SERVER_ID", serverIssueId);
        String selection = "ISSUE_SERVER_ID=?";
        String[] selectionArgs = {String.valueOf(localIssueId)};
        database.update("ISSUE_INFO_TABLE", values, selection, selectionArgs);
    }

    /**
     * getting all non-deleted projects of the logged in user
     *
     * @return
     */
    public List<Project> getProject() {
        List<Project> listData = new ArrayList<Project>();
        String QUERY = "SELECT * FROM PROJECT_INFO_TABLE WHERE PROJECT_IS_DELETED = '0' and Email_ID = "
                + userInfo.getData().getUId() + " ORDER BY _ID DESC";
        Cursor cursor = database.rawQuery(QUERY, null);

        // An empty result makes moveToFirst return false, the loop is skipped, and an empty list
        // comes back.
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Project projectData = new Project();
                int projectId = cursor.getInt(cursor.getColumnIndex("_ID"));
                projectData.setProjectId(projectId);

                String projectName = cursor.getString(cursor.getColumnIndex("PROJECT_NAME"));
                projectData.setProjectName(projectName);

                String location = cursor.getString(cursor.getColumnIndex("PROJECT_LOCATION"));
                projectData.setProjectLocation(location);

                String imageName = cursor.getString(cursor.getColumnIndex("PROJECT_IMAGE_NAME"));
                projectData.setProjectImageName(imageName);

                String date = cursor.getString(cursor.getColumnIndex("PROJECT_CREATION_DATE"));
                projectData.setDate(date);

                String siteId = cursor.getString(cursor.getColumnIndex("PROJECT_SITE_ID"));
                projectData.setProjectSiteId(siteId);

                String projectDis = cursor.getString(cursor.getColumnIndex("PROJECT_DISCRIPTION"));
                projectData.setProjectDis(projectDis);

                // PROJECT_SYNC_STATUS is an integer column and is read as a number; the flags in
                // varchar columns below are read as strings.
                projectData.setSyncStatus(cursor.getInt(cursor.getColumnIndex("PROJECT_SYNC_STATUS")));

                String projectServerId = cursor.getString(cursor.getColumnIndex("PROJECT_SERVER_ID"));
                projectData.setServerId(projectServerId);

                String projectImagePath = cursor.getString(cursor.getColumnIndex("PROJECT_IMAGE_PATH"));
                projectData.setProjectImagePath(projectImagePath);

                String projectSnagLength = cursor.getString(cursor.getColumnIndex("PROJECT_TOTAL_SNAG"));
                projectData.setTotalSnags(projectSnagLength);

                String newProjectId = cursor.getString(cursor.getColumnIndex("PROJECT_PROJECTID"));
                projectData.setNewProjectId(newProjectId);

                String projectIsDeleted = cursor.getString(cursor.getColumnIndex("PROJECT_IS_DELETED"));
                projectData.setIsDeleted(projectIsDeleted);

                projectData.setAssignStatus(cursor.getString(cursor.getColumnIndex("PROJECT_ASSIGN_STATUS")));

                projectData.setDeclinedStatus(cursor.getString(cursor.getColumnIndex("PROJECT_DECLINE_STATUS")));

                listData.add(projectData);
                cursor.moveToNext();
            }

        }
        if (cursor != null) {
            cursor.close();
        }

        return listData;
    }

    /**
     * getting project with status zero that not synced with server yet
     */
    public List<Project> getProjectStatusZero() {
        List<Project> listData = new ArrayList<Project>();
        String QUERY = "SELECT * FROM PROJECT_INFO_TABLE WHERE PROJECT_SYNC_STATUS = '0' and Email_ID = "
                + userInfo.getData().getUId() + " ORDER BY _ID DESC";
        Cursor cursor = database.rawQuery(QUERY, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Project projectData = new Project();
                int projectId = cursor.getInt(cursor.getColumnIndex("_ID"));
                projectData.setProjectId(projectId);

                String projectName = cursor.getString(cursor.getColumnIndex("PROJECT_NAME"));
                projectData.setProjectName(projectName);

                String location = cursor.getString(cursor.getColumnIndex("PROJECT_LOCATION"));
                projectData.setProjectLocation(location);

                String imageName = cursor.getString(cursor.getColumnIndex("PROJECT_IMAGE_NAME"));
                projectData.setProjectImageName(imageName);

                String date = cursor.getString(cursor.getColumnIndex("PROJECT_CREATION_DATE"));
                projectData.setDate(date);

                String siteId = cursor.getString(cursor.getColumnIndex("PROJECT_SITE_ID"));
                projectData.setProjectSiteId(siteId);

                String projectDis = cursor.getString(cursor.getColumnIndex("PROJECT_DISCRIPTION"));
                projectData.setProjectDis(projectDis);

                projectData.setSyncStatus(cursor.getInt(cursor.getColumnIndex("PROJECT_SYNC_STATUS")));

                String projectServerId = cursor.getString(cursor.getColumnIndex("PROJECT_SERVER_ID"));
                projectData.setServerId(projectServerId);

                String projectImagePath = cursor.getString(cursor.getColumnIndex("PROJECT_IMAGE_PATH"));
                projectData.setProjectImagePath(projectImagePath);

                String projectSnagLength = cursor.getString(cursor.getColumnIndex("PROJECT_TOTAL_SNAG"));
                projectData.setTotalSnags(projectSnagLength);

                String newProjectId = cursor.getString(cursor.getColumnIndex("PROJECT_PROJECTID"));
                projectData.setNewProjectId(newProjectId);

                String projectIsDeleted = cursor.getString(cursor.getColumnIndex("PROJECT_IS_DELETED"));
                projectData.setIsDeleted(projectIsDeleted);

                listData.add(projectData);
                cursor.moveToNext();
            }

        }

        cursor.close();
        return listData;
    }

    /**
     * validate site code
     *
     * @param siteCode siteCode
     * @return false if site code not exist else true
     */
    public boolean checkProjectCode(String siteCode) {
        String query = "SELECT * FROM PROJECT_INFO_TABLE WHERE PROJECT_SITE_ID  = ? and Email_ID = "
                + userInfo.getData().getUId();
        LogUtil.printLog(TAG, query + "");
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(siteCode)});
        // Only the count is used, so the cursor is closed before the result is decided.
        int count = cursor.getCount();
        cursor.close();
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * check SiteCode is available or not in local database and return Id
     *
     * @param siteCode
     * @return projectid
     */
    public int checkProjectCodeAndReturnId(String siteCode) {
        int id = 0;
        String query = "SELECT _ID FROM PROJECT_INFO_TABLE WHERE PROJECT_SITE_ID  = ? and Email_ID = "
                + userInfo.getData().getUId();
        LogUtil.printLog(TAG, query + "");
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(siteCode)});

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                new Project();
                id = cursor.getInt(cursor.getColumnIndex("_ID"));
                LogUtil.printLog("CheckValue", " " + id + "siteiD" + siteCode);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return id;
    }

    /**
     * get and return project by project id
     *
     * @param projectId
     * @return
     */
    public Project getProjectInfoById(int projectId) {
        Project arrProjectDetailsVO = new Project();
        String QUERY = "SELECT * FROM PROJECT_INFO_TABLE WHERE _ID =" + projectId + " and Email_ID = "
                + userInfo.getData().getUId();
        Cursor cursor = database.rawQuery(QUERY, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // _ID is the primary key, so this loop runs at most once.
                while (!cursor.isAfterLast()) {
                    int projectID = cursor.getInt(cursor.getColumnIndex("_ID"));
                    arrProjectDetailsVO.setProjectId(projectID);
                    String projectName = cursor.getString(cursor.getColumnIndex("PROJECT_NAME"));
                    arrProjectDetailsVO.setProjectName(projectName);
                    String location = cursor.getString(cursor.getColumnIndex("PROJECT_LOCATION"));
                    arrProjectDetailsVO.setProjectLocation(location);
                    String imageName = cursor.getString(cursor.getColumnIndex("PROJECT_IMAGE_NAME"));
                    arrProjectDetailsVO.setProjectImageName(imageName);
                    String date = cursor.getString(cursor.getColumnIndex("PROJECT_CREATION_DATE"));
                    arrProjectDetailsVO.setDate(date);
                    String siteId = cursor.getString(cursor.getColumnIndex("PROJECT_SITE_ID"));
                    arrProjectDetailsVO.setProjectSiteId(siteId);
                    String projectDis = cursor.getString(cursor.getColumnIndex("PROJECT_DISCRIPTION"));
                    arrProjectDetailsVO.setProjectDis(projectDis);
                    String projectImagePath = cursor.getString(cursor.getColumnIndex("PROJECT_IMAGE_PATH"));
                    arrProjectDetailsVO.setProjectImagePath(projectImagePath);
                    String serverId = cursor.getString(cursor.getColumnIndex("PROJECT_SERVER_ID"));
                    arrProjectDetailsVO.setServerId(serverId);
                    String newProjectId = cursor.getString(cursor.getColumnIndex("PROJECT_PROJECTID"));
                    arrProjectDetailsVO.setNewProjectId(newProjectId);
                    String totalSnags = cursor.getString(cursor.getColumnIndex("PROJECT_TOTAL_SNAG"));
                    arrProjectDetailsVO.setTotalSnags(totalSnags);
                    cursor.moveToNext();
                }
            }
        }


        return arrProjectDetailsVO;
    }

    /**
     * getting with ID
     *
     * @param projectId
     * @return
     */
    public List<Project> getProjectById(int projectId) {
        List<Project> listData = new ArrayList<Project>();
        String QUERY = "SELECT * FROM PROJECT_INFO_TABLE WHERE _ID = " + projectId + " and Email_ID = "
                + userInfo.getData().getUId();
        Cursor cursor = database.rawQuery(QUERY, null);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Project projectData = new Project();
                int projectID = cursor.getInt(cursor.getColumnIndex("_ID"));
                projectData.setProjectId(projectID);

                String projectName = cursor.getString(cursor.getColumnIndex("PROJECT_NAME"));
                projectData.setProjectName(projectName);

                String location = cursor.getString(cursor.getColumnIndex("PROJECT_LOCATION"));
                projectData.setProjectLocation(location);

                String imageName = cursor.getString(cursor.getColumnIndex("PROJECT_IMAGE_NAME"));
                projectData.setProjectImageName(imageName);

                String date = cursor.getString(cursor.getColumnIndex("PROJECT_CREATION_DATE"));
                projectData.setDate(date);

                String siteId = cursor.getString(cursor.getColumnIndex("PROJECT_SITE_ID"));
                projectData.setProjectSiteId(siteId);

                String projectDis = cursor.getString(cursor.getColumnIndex("PROJECT_DISCRIPTION"));
                projectData.setProjectDis(projectDis);

                String projectImagePath = cursor.getString(cursor.getColumnIndex("PROJECT_IMAGE_PATH"));
                projectData.setProjectImagePath(projectImagePath);

                String serverId = cursor.getString(cursor.getColumnIndex("PROJECT_SERVER_ID"));
                projectData.setServerId(serverId);

                String newProjectId = cursor.getString(cursor.getColumnIndex("PROJECT_PROJECTID"));
                projectData.setNewProjectId(newProjectId);

                String snagLength = cursor.getString(cursor.getColumnIndex("PROJECT_TOTAL_SNAG"));
                projectData.setTotalSnags(snagLength);

                listData.add(projectData);
                cursor.moveToNext();
            }

        }
        cursor.close();
        return listData;

    }

    /**
     * Takes no id: lists every project of the current user whose varchar PROJECT_IS_EDITED equals
     * 0. The numeric literal is compared as text against that column, so a row holding '0'
     * matches, while a row where the column is still NULL, as after addProjectInfo, which never
     * sets it, does not.
     */
    public List<Project> getEditedProjectById() {
        List<Project> listData = new ArrayList<Project>();
        String QUERY = "SELECT * FROM PROJECT_INFO_TABLE WHERE Email_ID = " + userInfo.getData().getUId()
                + " and PROJECT_IS_EDITED = 0";
        Cursor cursor = database.rawQuery(QUERY, null);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Project projectData = new Project();
                int projectID = cursor.getInt(cursor.getColumnIndex("_ID"));
                projectData.setProjectId(projectID);

                String projectName = cursor.getString(cursor.getColumnIndex("PROJECT_NAME"));
                projectData.setProjectName(projectName);

                String location = cursor.getString(cursor.getColumnIndex("PROJECT_LOCATION"));
                projectData.setProjectLocation(location);

                String imageName = cursor.getString(cursor.getColumnIndex("PROJECT_IMAGE_NAME"));
                projectData.setProjectImageName(imageName);

                String date = cursor.getString(cursor.getColumnIndex("PROJECT_CREATION_DATE"));
                projectData.setDate(date);

                String siteId = cursor.getString(cursor.getColumnIndex("PROJECT_SITE_ID"));
                projectData.setProjectSiteId(siteId);

                String projectDis = cursor.getString(cursor.getColumnIndex("PROJECT_DISCRIPTION"));
                projectData.setProjectDis(projectDis);

                String projectImagePath = cursor.getString(cursor.getColumnIndex("PROJECT_IMAGE_PATH"));
                projectData.setProjectImagePath(projectImagePath);

                String serverId = cursor.getString(cursor.getColumnIndex("PROJECT_SERVER_ID"));
                projectData.setServerId(serverId);

                String newProjectId = cursor.getString(cursor.getColumnIndex("PROJECT_PROJECTID"));
                projectData.setNewProjectId(newProjectId);

                String snagLength = cursor.getString(cursor.getColumnIndex("PROJECT_TOTAL_SNAG"));
                projectData.setTotalSnags(snagLength);

                listData.add(projectData);
                cursor.moveToNext();
            }

        }
        cursor.close();
        return listData;

    }

    /**
     * getting with project id
     *
     * @param projectId
     * @return
     */
    public List<Project> getProjectIdbyId(int projectId) {
        List<Project> listData = new ArrayList<Project>();
        String QUERY = "SELECT * FROM PROJECT_INFO_TABLE WHERE _ID =" + projectId + " and Email_ID = "
                + userInfo.getData().getUId();
        Cursor cursor = database.rawQuery(QUERY, null);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Project arrProjectDetailsVO = new Project();
                int projectID = cursor.getInt(cursor.getColumnIndex("_ID"));
                arrProjectDetailsVO.setProjectId(projectID);

                String newProjectId = cursor.getString(cursor.getColumnIndex("PROJECT_PROJECTID"));
                arrProjectDetailsVO.setNewProjectId(newProjectId);

                arrProjectDetailsVO.setSyncStatus(cursor.getInt(cursor.getColumnIndex("PROJECT_SYNC_STATUS")));

                listData.add(arrProjectDetailsVO);
                cursor.moveToNext();
            }

        }

        cursor.close();
        return listData;

    }

    /**
     * getting issues for particular project
     *
     * @param projectId
     * @return
     */
    public List<Issue> getIssuesListByProjectId(int projectId) {
        List<Issue> listData = new ArrayList<Issue>();
        String QUERY = "SELECT * FROM ISSUE_INFO_TABLE  where PROJECT_ID ='" + projectId + "' and Email_ID = "
                + userInfo.getData().getUId() + " ORDER BY ISSUE_ORDER_ID ASC";
        Cursor cursor = database.rawQuery(QUERY, null);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Issue arrProjectDetailsVO = new Issue();
                int issueID = cursor.getInt(cursor.getColumnIndex("ISSUE_ID"));
                arrProjectDetailsVO.setIssueId(issueID);

                int projectID = cursor.getInt(cursor.getColumnIndex("PROJECT_ID"));
                arrProjectDetailsVO.setProjectId(projectID);

                String projectName = cursor.getString(cursor.getColumnIndex("PROJECT_NAME"));
                arrProjectDetailsVO.setProjectName(projectName);

                String issueTitle = cursor.getString(cursor.getColumnIndex("ISSUE_TITLE"));
                arrProjectDetailsVO.setIssueTitle(issueTitle);

                String issueAssignto = cursor.getString(cursor.getColumnIndex("ISSUE_ASSIGN_TO"));
                arrProjectDetailsVO.setIssueAssignTo(issueAssignto);

                String issueStatus = cursor.getString(cursor.getColumnIndex("ISSUE_STATUS"));
                arrProjectDetailsVO.setIssueStatus(issueStatus);

                String issueCategory = cursor.getString(cursor.getColumnIndex("ISSUE_CATEGORY"));
                arrProjectDetailsVO.setIssueCategory(issueCategory);

                String issueDateRaised = cursor.getString(cursor.getColumnIndex("ISSUE_RAISED_DATE"));
                arrProjectDetailsVO.setIssueDateRaised(issueDateRaised);

                String issueDateFix = cursor.getString(cursor.getColumnIndex("ISSUE_FIX_DATE"));
                arrProjectDetailsVO.setIssueDateFix(issueDateFix);

                String issueImageBeforeName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ONE_NAME"));
                arrProjectDetailsVO.setIssueImageOneName(issueImageBeforeName);

                String issueImageAfterName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_TWO_NAME"));
                arrProjectDetailsVO.setIssueImageTwoName(issueImageAfterName);

                String issueImageThreeName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_THREE_NAME"));
                arrProjectDetailsVO.setIssueImageThreeName(issueImageThreeName);

                String issueImageFourName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FOUR_NAME"));
                arrProjectDetailsVO.setIssueImageFourName(issueImageFourName);

                String issueImageFiveName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FIVE_NAME"));
                arrProjectDetailsVO.setIssueImageFiveName(issueImageFiveName);

                String issueDis = cursor.getString(cursor.getColumnIndex("ISSUE_DISCRIPTION"));
                arrProjectDetailsVO.setIssueDes(issueDis);

                String issueImagePathBefore = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_ONE"));
                arrProjectDetailsVO.setIssueImagePathOne(issueImagePathBefore);

                String issueImagePathAfter = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_TWO"));
                arrProjectDetailsVO.setIssueImagePathTwo(issueImagePathAfter);

                String issueImagePathThree = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_THREE"));
                arrProjectDetailsVO.setIssueImagePathThree(issueImagePathThree);

                String issueImagePathFour = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FOUR"));
                arrProjectDetailsVO.setIssueImagePathFour(issueImagePathFour);

                String issueImagePathFive = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FIVE"));
                arrProjectDetailsVO.setIssueImagePathFive(issueImagePathFive);

                // ISSUE_ORDER_ID is read here so a caller that reorders issues has each one's
                // current position.
                arrProjectDetailsVO.setIssueOrderId(cursor.getInt(cursor.getColumnIndex("ISSUE_ORDER_ID")));

                String serverId = cursor.getString(cursor.getColumnIndex("ISSUE_SERVER_ID"));
                arrProjectDetailsVO.setServerId(serverId);

                arrProjectDetailsVO.setSnagStatus(cursor.getInt(cursor.getColumnIndex("ISSUE_SNAG_STATUS")));

                String issueItemId = cursor.getString(cursor.getColumnIndex("ISSUE_ITEM_ID"));
                arrProjectDetailsVO.setIssueItemId(issueItemId);

                String issueServerImageOne = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_ONE"));
                arrProjectDetailsVO.setIssueImageOneId(issueServerImageOne);

                String issueServerImageTwo = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_TWO"));
                arrProjectDetailsVO.setIssueImageTwoId(issueServerImageTwo);

                String issueServerImageThree = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_THREE"));
                arrProjectDetailsVO.setIssueImageThreeId(issueServerImageThree);

                String issueServerImageFour = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_FOUR"));
                arrProjectDetailsVO.setIssueImageFourId(issueServerImageFour);

                String issueServerImageFive = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_FIVE"));
                arrProjectDetailsVO.setIssueImageFiveId(issueServerImageFive);
                listData.add(arrProjectDetailsVO);
                cursor.moveToNext();
            }

        }

        cursor.close();
        return listData;

    }

    /**
     * Returns the current user's issue with this ISSUE_ID, or null when no row matches or the
     * query throws, so callers have to check for null. ISSUE_ID is the primary key, so at most one
     * row is read.
     */
    public Issue getIssueByIssueId(int isssueId) {
        Issue projectIssue = null;
        try {
            String QUERY = "SELECT * FROM ISSUE_INFO_TABLE  where ISSUE_ID ='" + isssueId + "' and Email_ID = "
                    + userInfo.getData().getUId();
            Cursor cursor = database.rawQuery(QUERY, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    projectIssue = new Issue();
                    int issueID = cursor.getInt(cursor.getColumnIndex("ISSUE_ID"));
                    projectIssue.setIssueId(issueID);

                    int projectID = cursor.getInt(cursor.getColumnIndex("PROJECT_ID"));
                    projectIssue.setProjectId(projectID);

                    String projectName = cursor.getString(cursor.getColumnIndex("PROJECT_NAME"));
                    projectIssue.setProjectName(projectName);

                    String issueTitle = cursor.getString(cursor.getColumnIndex("ISSUE_TITLE"));
                    projectIssue.setIssueTitle(issueTitle);

                    String issueAssignto = cursor.getString(cursor.getColumnIndex("ISSUE_ASSIGN_TO"));
                    projectIssue.setIssueAssignTo(issueAssignto);

                    String issueStatus = cursor.getString(cursor.getColumnIndex("ISSUE_STATUS"));
                    projectIssue.setIssueStatus(issueStatus);

                    String issueCategory = cursor.getString(cursor.getColumnIndex("ISSUE_CATEGORY"));
                    projectIssue.setIssueCategory(issueCategory);

                    String issueDateRaised = cursor.getString(cursor.getColumnIndex("ISSUE_RAISED_DATE"));
                    projectIssue.setIssueDateRaised(issueDateRaised);

                    String issueDateFix = cursor.getString(cursor.getColumnIndex("ISSUE_FIX_DATE"));
                    projectIssue.setIssueDateFix(issueDateFix);

                    String issueImageOneName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ONE_NAME"));
                    projectIssue.setIssueImageOneName(issueImageOneName);

                    String issueImageTwoName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_TWO_NAME"));
                    projectIssue.setIssueImageTwoName(issueImageTwoName);

                    String issueImageThreeName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_THREE_NAME"));
                    projectIssue.setIssueImageThreeName(issueImageThreeName);

                    String issueImageFourName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FOUR_NAME"));
                    projectIssue.setIssueImageFourName(issueImageFourName);

                    String issueImageFiveName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FIVE_NAME"));
                    projectIssue.setIssueImageFiveName(issueImageFiveName);

                    String issueDis = cursor.getString(cursor.getColumnIndex("ISSUE_DISCRIPTION"));
                    projectIssue.setIssueDes(issueDis);

                    String issueImagePathOne = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_ONE"));
                    projectIssue.setIssueImagePathOne(issueImagePathOne);

                    String issueImagePathTwo = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_TWO"));
                    projectIssue.setIssueImagePathTwo(issueImagePathTwo);

                    String issueImagePathThree = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_THREE"));
                    projectIssue.setIssueImagePathThree(issueImagePathThree);

                    String issueImagePathFour = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FOUR"));
                    projectIssue.setIssueImagePathFour(issueImagePathFour);

                    String issueImagePathFive = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FIVE"));
                    projectIssue.setIssueImagePathFive(issueImagePathFive);

                    projectIssue.setIssueOrderId(cursor.getInt(cursor.getColumnIndex("ISSUE_ORDER_ID")));

                    String issueItemId = cursor.getString(cursor.getColumnIndex("ISSUE_ITEM_ID"));
                    projectIssue.setIssueItemId(issueItemId);

                    String serverId = cursor.getString(cursor.getColumnIndex("ISSUE_SERVER_ID"));
                    projectIssue.setServerId(serverId);

                    String serverImageIdOne = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_ONE"));
                    projectIssue.setIssueImageOneId(serverImageIdOne);

                    String serverImageIdTwo = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_TWO"));
                    projectIssue.setIssueImageTwoId(serverImageIdTwo);

                    String serverImageIdThree = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_THREE"));
                    projectIssue.setIssueImageThreeId(serverImageIdThree);

                    String serverImageIdFour = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_FOUR"));
                    projectIssue.setIssueImageFourId(serverImageIdFour);

                    String serverImageIdFive = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_FIVE"));
                    projectIssue.setIssueImageFiveId(serverImageIdFive);

                    cursor.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return projectIssue;

    }

    /**
     * getting all non-deleted issues of the logged in user
     *
     * @return
     */
    public List<Issue> getAllIssue() {
        List<Issue> listData = new ArrayList<Issue>();
        String QUERY = "SELECT * FROM ISSUE_INFO_TABLE WHERE ISSUE_IS_DELETED ='0' and Email_ID = "
                + userInfo.getData().getUId() + " ORDER BY ISSUE_ID DESC";
        Cursor cursor = database.rawQuery(QUERY, null);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Issue arrProjectDetailsVO = new Issue();
                int issueID = cursor.getInt(cursor.getColumnIndex("ISSUE_ID"));
                arrProjectDetailsVO.setIssueId(issueID);

                int projectID = cursor.getInt(cursor.getColumnIndex("PROJECT_ID"));
                arrProjectDetailsVO.setProjectId(projectID);

                String projectName = cursor.getString(cursor.getColumnIndex("PROJECT_NAME"));
                arrProjectDetailsVO.setProjectName(projectName);

                String issueTitle = cursor.getString(cursor.getColumnIndex("ISSUE_TITLE"));
                arrProjectDetailsVO.setIssueTitle(issueTitle);

                String issueAssignto = cursor.getString(cursor.getColumnIndex("ISSUE_ASSIGN_TO"));
                arrProjectDetailsVO.setIssueAssignTo(issueAssignto);

                String issueStatus = cursor.getString(cursor.getColumnIndex("ISSUE_STATUS"));
                arrProjectDetailsVO.setIssueStatus(issueStatus);

                String issueCategory = cursor.getString(cursor.getColumnIndex("ISSUE_CATEGORY"));
                arrProjectDetailsVO.setIssueCategory(issueCategory);

                String issueDateRaised = cursor.getString(cursor.getColumnIndex("ISSUE_RAISED_DATE"));
                arrProjectDetailsVO.setIssueDateRaised(issueDateRaised);

                String issueDateFix = cursor.getString(cursor.getColumnIndex("ISSUE_FIX_DATE"));
                arrProjectDetailsVO.setIssueDateFix(issueDateFix);

                String issueImageName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ONE_NAME"));
                arrProjectDetailsVO.setIssueImageOneName(issueImageName);

                String issueItemId = cursor.getString(cursor.getColumnIndex("ISSUE_ITEM_ID"));
                arrProjectDetailsVO.setIssueItemId(issueItemId);

                String issuestatus = cursor.getString(cursor.getColumnIndex("ISSUE_STATUS"));
                arrProjectDetailsVO.setIssueStatus(issuestatus);

                String isDeleted = cursor.getString(cursor.getColumnIndex("ISSUE_IS_DELETED"));
                arrProjectDetailsVO.setIsDeleted(isDeleted);

                String issueImageAfter = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_TWO_NAME"));
                arrProjectDetailsVO.setIssueImageTwoName(issueImageAfter);

                String issueImageThree = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_THREE_NAME"));
                arrProjectDetailsVO.setIssueImageThreeName(issueImageThree);

                String issueImageFour = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FOUR_NAME"));
                arrProjectDetailsVO.setIssueImageFourName(issueImageFour);

                String issueImageFive = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FIVE_NAME"));
                arrProjectDetailsVO.setIssueImageFiveName(issueImageFive);

                String issuedis = cursor.getString(cursor.getColumnIndex("ISSUE_DISCRIPTION"));
                arrProjectDetailsVO.setIssueDes(issuedis);

                String issueImagePathBefore = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_ONE"));
                arrProjectDetailsVO.setIssueImagePathOne(issueImagePathBefore);

                String issueImagePathAfter = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_TWO"));
                arrProjectDetailsVO.setIssueImagePathTwo(issueImagePathAfter);

                String issueImagePathThree = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_THREE"));
                arrProjectDetailsVO.setIssueImagePathThree(issueImagePathThree);

                String issueImagePathFour = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FOUR"));
                arrProjectDetailsVO.setIssueImagePathFour(issueImagePathFour);

                String issueImagePathFive = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FIVE"));
                arrProjectDetailsVO.setIssueImagePathFive(issueImagePathFive);

                String serverId = cursor.getString(cursor.getColumnIndex("ISSUE_SERVER_ID"));
                arrProjectDetailsVO.setServerId(serverId);

                arrProjectDetailsVO.setSnagStatus(cursor.getInt(cursor.getColumnIndex("ISSUE_SNAG_STATUS")));

                String serverImageIdOne = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_ONE"));
                arrProjectDetailsVO.setIssueImageOneId(serverImageIdOne);

                String serverImageIdTwo = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_TWO"));
                arrProjectDetailsVO.setIssueImageTwoId(serverImageIdTwo);

                String serverImageIdThree = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_THREE"));
                arrProjectDetailsVO.setIssueImageThreeId(serverImageIdThree);

                String serverImageIdFour = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_FOUR"));
                arrProjectDetailsVO.setIssueImageFourId(serverImageIdFour);

                String serverImageIdFive = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_FIVE"));
                arrProjectDetailsVO.setIssueImageFiveId(serverImageIdFive);

                listData.add(arrProjectDetailsVO);
                cursor.moveToNext();
            }

        }

        cursor.close();
        return listData;

    }

    /**
     * geting issue with snag status =0, which means issue not syned to server yet
     *
     * @return
     */
    public List<Issue> getAllIssueStatusZero() {
        List<Issue> listData = new ArrayList<Issue>();
        String QUERY = "SELECT * FROM ISSUE_INFO_TABLE WHERE ISSUE_SNAG_STATUS = '0' and Email_ID = "
                + userInfo.getData().getUId() + " ORDER BY ISSUE_ID DESC";
        Cursor cursor = database.rawQuery(QUERY, null);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Issue arrProjectDetailsVO = new Issue();
                int issueID = cursor.getInt(cursor.getColumnIndex("ISSUE_ID"));
                arrProjectDetailsVO.setIssueId(issueID);

                int projectID = cursor.getInt(cursor.getColumnIndex("PROJECT_ID"));
                arrProjectDetailsVO.setProjectId(projectID);

                String projectName = cursor.getString(cursor.getColumnIndex("PROJECT_NAME"));
                arrProjectDetailsVO.setProjectName(projectName);

                String issueTitle = cursor.getString(cursor.getColumnIndex("ISSUE_TITLE"));
                arrProjectDetailsVO.setIssueTitle(issueTitle);

                String issueAssignto = cursor.getString(cursor.getColumnIndex("ISSUE_ASSIGN_TO"));
                arrProjectDetailsVO.setIssueAssignTo(issueAssignto);

                String issueStatus = cursor.getString(cursor.getColumnIndex("ISSUE_STATUS"));
                arrProjectDetailsVO.setIssueStatus(issueStatus);

                String issueCategory = cursor.getString(cursor.getColumnIndex("ISSUE_CATEGORY"));
                arrProjectDetailsVO.setIssueCategory(issueCategory);

                String issueDateRaised = cursor.getString(cursor.getColumnIndex("ISSUE_RAISED_DATE"));
                arrProjectDetailsVO.setIssueDateRaised(issueDateRaised);

                String issueDateFix = cursor.getString(cursor.getColumnIndex("ISSUE_FIX_DATE"));
                arrProjectDetailsVO.setIssueDateFix(issueDateFix);

                String issuestatus = cursor.getString(cursor.getColumnIndex("ISSUE_STATUS"));
                arrProjectDetailsVO.setIssueStatus(issuestatus);

                String isDeleted = cursor.getString(cursor.getColumnIndex("ISSUE_IS_DELETED"));
                arrProjectDetailsVO.setIsDeleted(isDeleted);

                String issuedis = cursor.getString(cursor.getColumnIndex("ISSUE_DISCRIPTION"));
                arrProjectDetailsVO.setIssueDes(issuedis);

                String serverId = cursor.getString(cursor.getColumnIndex("ISSUE_SERVER_ID"));
                arrProjectDetailsVO.setServerId(serverId);

                arrProjectDetailsVO.setSnagStatus(cursor.getInt(cursor.getColumnIndex("ISSUE_SNAG_STATUS")));

                String serverImageIdOne = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_ONE"));
                arrProjectDetailsVO.setIssueImageOneId(serverImageIdOne);

                String serverImageIdTwo = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_TWO"));
                arrProjectDetailsVO.setIssueImageTwoId(serverImageIdTwo);

                String serverImageIdThree = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_THREE"));
                arrProjectDetailsVO.setIssueImageThreeId(serverImageIdThree);

                String serverImageIdFour = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_FOUR"));
                arrProjectDetailsVO.setIssueImageFourId(serverImageIdFour);

                String serverImageIdFive = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_FIVE"));
                arrProjectDetailsVO.setIssueImageFiveId(serverImageIdFive);

                String issueImageOneName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ONE_NAME"));
                arrProjectDetailsVO.setIssueImageOneName(issueImageOneName);

                String issueImageTwoName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_TWO_NAME"));
                arrProjectDetailsVO.setIssueImageTwoName(issueImageTwoName);

                String issueImageThreeName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_THREE_NAME"));
                arrProjectDetailsVO.setIssueImageThreeName(issueImageThreeName);

                String issueImageFourName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FOUR_NAME"));
                arrProjectDetailsVO.setIssueImageFourName(issueImageFourName);

                String issueImageFiveName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FIVE_NAME"));
                arrProjectDetailsVO.setIssueImageFiveName(issueImageFiveName);

                String issueImagePathOne = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_ONE"));
                arrProjectDetailsVO.setIssueImagePathOne(issueImagePathOne);

                String issueImagePathTwo = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_TWO"));
                arrProjectDetailsVO.setIssueImagePathTwo(issueImagePathTwo);

                String issueImagePathThree = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_THREE"));
                arrProjectDetailsVO.setIssueImagePathThree(issueImagePathThree);

                String issueImagePathFour = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FOUR"));
                arrProjectDetailsVO.setIssueImagePathFour(issueImagePathFour);

                String issueImagePathFive = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FIVE"));
                arrProjectDetailsVO.setIssueImagePathFive(issueImagePathFive);

                listData.add(arrProjectDetailsVO);
                cursor.moveToNext();
            }

        }

        cursor.close();
        return listData;

    }

    /**
     * Lists the current user's issues at sync status 1 whose varchar edit flag is the text '1'. An
     * edited issue still at status 0 is not returned here; only getAllIssueStatusZero lists it.
     */
    public List<Issue> getAllEditIssueWithIsEditOne() {
        List<Issue> listData = new ArrayList<Issue>();
        String QUERY = "SELECT * FROM ISSUE_INFO_TABLE WHERE ISSUE_SNAG_STATUS = '1' and ISSUE_IS_EDITED = '1' and Email_ID = "
                + userInfo.getData().getUId() + " ORDER BY ISSUE_ID DESC";
        Cursor cursor = database.rawQuery(QUERY, null);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Issue arrProjectDetailsVO = new Issue();
                int issueID = cursor.getInt(cursor.getColumnIndex("ISSUE_ID"));
                arrProjectDetailsVO.setIssueId(issueID);

                int projectID = cursor.getInt(cursor.getColumnIndex("PROJECT_ID"));
                arrProjectDetailsVO.setProjectId(projectID);

                String projectName = cursor.getString(cursor.getColumnIndex("PROJECT_NAME"));
                arrProjectDetailsVO.setProjectName(projectName);

                String issueTitle = cursor.getString(cursor.getColumnIndex("ISSUE_TITLE"));
                arrProjectDetailsVO.setIssueTitle(issueTitle);

                String issueAssignto = cursor.getString(cursor.getColumnIndex("ISSUE_ASSIGN_TO"));
                arrProjectDetailsVO.setIssueAssignTo(issueAssignto);

                String issueStatus = cursor.getString(cursor.getColumnIndex("ISSUE_STATUS"));
                arrProjectDetailsVO.setIssueStatus(issueStatus);

                String issueCategory = cursor.getString(cursor.getColumnIndex("ISSUE_CATEGORY"));
                arrProjectDetailsVO.setIssueCategory(issueCategory);

                String issueDateRaised = cursor.getString(cursor.getColumnIndex("ISSUE_RAISED_DATE"));
                arrProjectDetailsVO.setIssueDateRaised(issueDateRaised);

                String issueDateFix = cursor.getString(cursor.getColumnIndex("ISSUE_FIX_DATE"));
                arrProjectDetailsVO.setIssueDateFix(issueDateFix);

                String issueItemId = cursor.getString(cursor.getColumnIndex("ISSUE_ITEM_ID"));
                arrProjectDetailsVO.setIssueItemId(issueItemId);

                String issuestatus = cursor.getString(cursor.getColumnIndex("ISSUE_STATUS"));
                arrProjectDetailsVO.setIssueStatus(issuestatus);

                String isDeleted = cursor.getString(cursor.getColumnIndex("ISSUE_IS_DELETED"));
                arrProjectDetailsVO.setIsDeleted(isDeleted);

                String issuedis = cursor.getString(cursor.getColumnIndex("ISSUE_DISCRIPTION"));
                arrProjectDetailsVO.setIssueDes(issuedis);

                String serverId = cursor.getString(cursor.getColumnIndex("ISSUE_SERVER_ID"));
                arrProjectDetailsVO.setServerId(serverId);

                arrProjectDetailsVO.setSnagStatus(cursor.getInt(cursor.getColumnIndex("ISSUE_SNAG_STATUS")));

                String serverImageIdOne = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_ONE"));
                arrProjectDetailsVO.setIssueImageOneId(serverImageIdOne);

                String serverImageIdTwo = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_TWO"));
                arrProjectDetailsVO.setIssueImageTwoId(serverImageIdTwo);

                String serverImageIdThree = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_THREE"));
                arrProjectDetailsVO.setIssueImageThreeId(serverImageIdThree);

                String serverImageIdFour = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_FOUR"));
                arrProjectDetailsVO.setIssueImageFourId(serverImageIdFour);

                String serverImageIdFive = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ID_FIVE"));
                arrProjectDetailsVO.setIssueImageFiveId(serverImageIdFive);

                String issueImageOneName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ONE_NAME"));
                arrProjectDetailsVO.setIssueImageOneName(issueImageOneName);

                String issueImageTwoName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_TWO_NAME"));
                arrProjectDetailsVO.setIssueImageTwoName(issueImageTwoName);

                String issueImageThreeName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_THREE_NAME"));
                arrProjectDetailsVO.setIssueImageThreeName(issueImageThreeName);

                String issueImageFourName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FOUR_NAME"));
                arrProjectDetailsVO.setIssueImageFourName(issueImageFourName);

                String issueImageFiveName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FIVE_NAME"));
                arrProjectDetailsVO.setIssueImageFiveName(issueImageFiveName);

                String issueImagePathOne = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_ONE"));
                arrProjectDetailsVO.setIssueImagePathOne(issueImagePathOne);

                String issueImagePathTwo = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_TWO"));
                arrProjectDetailsVO.setIssueImagePathTwo(issueImagePathTwo);

                String issueImagePathThree = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_THREE"));
                arrProjectDetailsVO.setIssueImagePathThree(issueImagePathThree);

                String issueImagePathFour = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FOUR"));
                arrProjectDetailsVO.setIssueImagePathFour(issueImagePathFour);

                String issueImagePathFive = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FIVE"));
                arrProjectDetailsVO.setIssueImagePathFive(issueImagePathFive);

                listData.add(arrProjectDetailsVO);
                cursor.moveToNext();
            }

        }

        cursor.close();
        return listData;

    }

    /**
     * For getting issue title only
     *
     * @return
     */
    public List<Issue> getIssueTitle() {
        List<Issue> listData = new ArrayList<Issue>();
        String QUERY = "SELECT * FROM ISSUE_INFO_TABLE WHERE Email_ID = " + userInfo.getData().getUId()
                + " ORDER BY ISSUE_ID DESC";
        Cursor cursor = database.rawQuery(QUERY, null);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Issue arrProjectDetailsVO = new Issue();
                int issueID = cursor.getInt(cursor.getColumnIndex("ISSUE_ID"));
                arrProjectDetailsVO.setIssueId(issueID);

                int projectID = cursor.getInt(cursor.getColumnIndex("PROJECT_ID"));
                arrProjectDetailsVO.setProjectId(projectID);

                String issuetitle = cursor.getString(cursor.getColumnIndex("ISSUE_TITLE"));
                arrProjectDetailsVO.setIssueTitle(issuetitle);

                listData.add(arrProjectDetailsVO);
                cursor.moveToNext();
            }

        }

        cursor.close();
        return listData;

    }

    /**
     * getting all issue with filtered elemnts like ISSUE_STATUS and other
     *
     * @param mContext
     * @param databaseType
     * @param issueAssignTo
     * @param projectname
     * @param category
     * @return
     */
    public List<Issue> getAllFilteredIssue(FragmentActivity mContext, String databaseType,
                                           String issueAssignTo, int projectname,
                                           String category) {
        LogUtil.printLog(TAG, "databasetype = " + databaseType +
                " project name = " + issueAssignTo +
                " category = " + category);
        List<Issue> listData = new ArrayList<Issue>();
        List<String> args = new ArrayList<>();
        String QUERY;
        // 1=1 is a fixed first condition, so every filter below can begin with and.
        QUERY = "select * from ISSUE_INFO_TABLE where 1=1 and Email_ID = " + userInfo.getData().getUId();

        if (!databaseType.equals(mContext.getString(R.string.select_status))) {
            if (!databaseType.equalsIgnoreCase("All")) {// only issues with the selected status
                QUERY = QUERY + " and ISSUE_STATUS=?";
                args.add(databaseType);
            }
        }

        if (!issueAssignTo.equals("")) {
            QUERY += " and ISSUE_ASSIGN_TO =?";
            args.add(issueAssignTo);
        }

        // Any project id other than 0 is written into the SQL quoted, so it is compared as text
        // with the varchar PROJECT_ID.
        if (projectname != 0) {
            QUERY = QUERY + " and PROJECT_ID = '" + projectname + "'";

        }
        if (!category.equals(mContext.getString(R.string.select_category))) {
            QUERY = QUERY + " and ISSUE_CATEGORY= ?";
            args.add(category);

        }


        LogUtil.printLog(TAG, QUERY + "");
        // Worked case: status Open, assignee empty, project 5 and category at its sentinel add and
        // ISSUE_STATUS=? and PROJECT_ID = '5', and args holds only Open, so the single placeholder
        // gets the single value.
        Cursor cursor = database.rawQuery(QUERY, args.toArray(new String[0]));
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Issue arrProjectDetailsVO = new Issue();
                int issueID = cursor.getInt(cursor.getColumnIndex("ISSUE_ID"));
                arrProjectDetailsVO.setIssueId(issueID);

                int projectID = cursor.getInt(cursor.getColumnIndex("PROJECT_ID"));
                arrProjectDetailsVO.setProjectId(projectID);

                String projectName = cursor.getString(cursor.getColumnIndex("PROJECT_NAME"));
                arrProjectDetailsVO.setProjectName(projectName);

                String issueTitle = cursor.getString(cursor.getColumnIndex("ISSUE_TITLE"));
                arrProjectDetailsVO.setIssueTitle(issueTitle);

                String issueAssignto = cursor.getString(cursor.getColumnIndex("ISSUE_ASSIGN_TO"));
                arrProjectDetailsVO.setIssueAssignTo(issueAssignto);

                String issueStatus = cursor.getString(cursor.getColumnIndex("ISSUE_STATUS"));
                arrProjectDetailsVO.setIssueStatus(issueStatus);

                String issueCategory = cursor.getString(cursor.getColumnIndex("ISSUE_CATEGORY"));
                arrProjectDetailsVO.setIssueCategory(issueCategory);

                String issueDateRaised = cursor.getString(cursor.getColumnIndex("ISSUE_RAISED_DATE"));
                arrProjectDetailsVO.setIssueDateRaised(issueDateRaised);

                String issueDateFix = cursor.getString(cursor.getColumnIndex("ISSUE_FIX_DATE"));
                arrProjectDetailsVO.setIssueDateFix(issueDateFix);

                String issueImageOneName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ONE_NAME"));
                arrProjectDetailsVO.setIssueImageOneName(issueImageOneName);

                String issueImageTwoName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_TWO_NAME"));
                arrProjectDetailsVO.setIssueImageTwoName(issueImageTwoName);

                String issueDis = cursor.getString(cursor.getColumnIndex("ISSUE_DISCRIPTION"));
                arrProjectDetailsVO.setIssueDes(issueDis);

                String issueImagePathOne = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_ONE"));
                arrProjectDetailsVO.setIssueImagePathOne(issueImagePathOne);

                String issueImagePathTwo = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_TWO"));
                arrProjectDetailsVO.setIssueImagePathTwo(issueImagePathTwo);
                listData.add(arrProjectDetailsVO);
                cursor.moveToNext();
            }

        }
        cursor.close();
        return listData;

    }

    /**
     * get parameter values in database to generate.zip file
     *
     * @param project
     * @param issuin
     * @param startdate
     * @param enddate
     * @param status
     * @return
     */
    public List<Issue> getIssueListForGenZipFile(int project, String issuin, String startdate,
                                                 String enddate, String status) {
        LogUtil.printLog(TAG, "filter issue zip projectId = " + project
                + " assignTo = " + issuin + " start = " + startdate + " end = " + enddate
                + " status " + status);
        List<Issue> listData = new ArrayList<Issue>();
        List<String> args = new ArrayList<>();
        String QUERY;
        QUERY = "select * from ISSUE_INFO_TABLE where 1=1 and Email_ID =" + userInfo.getData().getUId();
        if (project != 0) {
            QUERY = QUERY + " and PROJECT_ID = '" + project + "'";
        }
        // This status sentinel is a fixed English literal, not a string resource as in
        // getAllFilteredIssue, so the caller has to pass exactly that text.
        if (!status.equals("Please select")) {
            if (!status.equalsIgnoreCase("All")) {// only issues with the selected status
                QUERY = QUERY + " and ISSUE_STATUS =?";
                args.add(status);
            }
        }
        if (!issuin.equals("")) {
            QUERY = QUERY + " and ISSUE_ASSIGN_TO =?";
            args.add(issuin);
        }
        // Each date given bounds ISSUE_RAISED_DATE on its side, both ends included; either one
        // may be given alone. The comparison is on text, because the column is varchar, so the
        // range is only chronological if the stored format sorts by character in date order.
        if (!startdate.equals("")) {
            QUERY = QUERY + " and ISSUE_RAISED_DATE >= ?";
            args.add(startdate);
        }
        if (!enddate.equals("")) {
            QUERY = QUERY + " and ISSUE_RAISED_DATE <= ?";
            args.add(enddate);
        }
        // ORDER BY has to follow every WHERE condition, which is why it is appended after all the
        // filters.
        QUERY = QUERY + " ORDER BY ISSUE_ORDER_ID ASC";
        LogUtil.printLog(TAG, QUERY + "");
        // Worked case: project 3, status All, empty assignee, a start date and no end date give
        // PROJECT_ID = '3' and ISSUE_RAISED_DATE >= ?, and args holds just the start date.
        Cursor cursor = database.rawQuery(QUERY, args.toArray(new String[0]));
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Issue arrProjectDetailsVO = new Issue();
                int issueID = cursor.getInt(cursor.getColumnIndex("ISSUE_ID"));
                arrProjectDetailsVO.setIssueId(issueID);

                int projectID = cursor.getInt(cursor.getColumnIndex("PROJECT_ID"));
                arrProjectDetailsVO.setProjectId(projectID);

                String projectName = cursor.getString(cursor.getColumnIndex("PROJECT_NAME"));
                arrProjectDetailsVO.setProjectName(projectName);

                String issueTitle = cursor.getString(cursor.getColumnIndex("ISSUE_TITLE"));
                arrProjectDetailsVO.setIssueTitle(issueTitle);

                String issueAssignto = cursor.getString(cursor.getColumnIndex("ISSUE_ASSIGN_TO"));
                arrProjectDetailsVO.setIssueAssignTo(issueAssignto);

                String issueStatus = cursor.getString(cursor.getColumnIndex("ISSUE_STATUS"));
                arrProjectDetailsVO.setIssueStatus(issueStatus);

                String issueCategory = cursor.getString(cursor.getColumnIndex("ISSUE_CATEGORY"));
                arrProjectDetailsVO.setIssueCategory(issueCategory);

                String issueDateRaised = cursor.getString(cursor.getColumnIndex("ISSUE_RAISED_DATE"));
                arrProjectDetailsVO.setIssueDateRaised(issueDateRaised);

                String issueDateFix = cursor.getString(cursor.getColumnIndex("ISSUE_FIX_DATE"));
                arrProjectDetailsVO.setIssueDateFix(issueDateFix);

                String issueImageOneName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ONE_NAME"));
                arrProjectDetailsVO.setIssueImageOneName(issueImageOneName);

                String issueImageTwoName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_TWO_NAME"));
                arrProjectDetailsVO.setIssueImageTwoName(issueImageTwoName);

                String issueImageThreeName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_THREE_NAME"));
                arrProjectDetailsVO.setIssueImageThreeName(issueImageThreeName);

                String issueImageFourName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FOUR_NAME"));
                arrProjectDetailsVO.setIssueImageFourName(issueImageFourName);

                String issueImageFiveName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FIVE_NAME"));
                arrProjectDetailsVO.setIssueImageFiveName(issueImageFiveName);

                String issueDis = cursor.getString(cursor.getColumnIndex("ISSUE_DISCRIPTION"));
                arrProjectDetailsVO.setIssueDes(issueDis);

                String issueImagePathOne = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_ONE"));
                arrProjectDetailsVO.setIssueImagePathOne(issueImagePathOne);

                String issueImagePathTwo = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_TWO"));
                arrProjectDetailsVO.setIssueImagePathTwo(issueImagePathTwo);

                String issueImagePathThree = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_THREE"));
                arrProjectDetailsVO.setIssueImagePathThree(issueImagePathThree);

                String issueImagePathFour = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FOUR"));
                arrProjectDetailsVO.setIssueImagePathFour(issueImagePathFour);

                String issueImagePathFive = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FIVE"));
                arrProjectDetailsVO.setIssueImagePathFive(issueImagePathFive);
                listData.add(arrProjectDetailsVO);
                cursor.moveToNext();
            }

        }
        cursor.close();
        return listData;

    }

    /**
     * always get all data, isSyn like filter is not applicable here
     *
     * @param mContext
     * @param parameters
     * @return
     */
    public List<Issue> getIssueListForReport(FragmentActivity mContext, GenerateReportParameters parameters) {
        List<Issue> listData = new ArrayList<Issue>();
        List<String> args = new ArrayList<>();
        String QUERY = "select * from ISSUE_INFO_TABLE where 1=1 and Email_ID = " + userInfo.getData().getUId();
        if (!parameters.getProjectName().equals(mContext.getString(R.string.select_project))) {
            QUERY = QUERY + " and PROJECT_ID = '" + parameters.getProjectId() + "'";
        }
        if (!parameters.getIssueStatus().equalsIgnoreCase("All")) {
            QUERY = QUERY + " and ISSUE_STATUS = ?";
            args.add(parameters.getIssueStatus());
        }
        if (!parameters.getAssignTo().equalsIgnoreCase("Select one")) {
            QUERY = QUERY + " and ISSUE_ASSIGN_TO =?";
            args.add(parameters.getAssignTo());
        }

        QUERY = QUERY + " ORDER BY ISSUE_ORDER_ID ASC";
        LogUtil.printLog(TAG, "query :- " + QUERY);
        Cursor cursor = database.rawQuery(QUERY, args.toArray(new String[0]));
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Issue arrProjectDetailsVO = new Issue();

                int issueID = cursor.getInt(cursor.getColumnIndex("ISSUE_ID"));
                arrProjectDetailsVO.setIssueId(issueID);

                int projectID = cursor.getInt(cursor.getColumnIndex("PROJECT_ID"));
                arrProjectDetailsVO.setProjectId(projectID);

                String projectName = cursor.getString(cursor.getColumnIndex("PROJECT_NAME"));
                arrProjectDetailsVO.setProjectName(projectName);

                String issuetitle = cursor.getString(cursor.getColumnIndex("ISSUE_TITLE"));
                arrProjectDetailsVO.setIssueTitle(issuetitle);

                String issueAssignTo = cursor.getString(cursor.getColumnIndex("ISSUE_ASSIGN_TO"));
                arrProjectDetailsVO.setIssueAssignTo(issueAssignTo);

                String issueStatus = cursor.getString(cursor.getColumnIndex("ISSUE_STATUS"));
                arrProjectDetailsVO.setIssueStatus(issueStatus);

                String issueCategory = cursor.getString(cursor.getColumnIndex("ISSUE_CATEGORY"));
                arrProjectDetailsVO.setIssueCategory(issueCategory);

                String issueRaisedDate = cursor.getString(cursor.getColumnIndex("ISSUE_RAISED_DATE"));
                arrProjectDetailsVO.setIssueDateRaised(issueRaisedDate);

                String issueFixDate = cursor.getString(cursor.getColumnIndex("ISSUE_FIX_DATE"));
                arrProjectDetailsVO.setIssueDateFix(issueFixDate);

                String issueDis = cursor.getString(cursor.getColumnIndex("ISSUE_DISCRIPTION"));
                arrProjectDetailsVO.setIssueDes(issueDis);

                String issueImageOneName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_ONE_NAME"));
                arrProjectDetailsVO.setIssueImageOneName(issueImageOneName);

                String issueImageTwoName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_TWO_NAME"));
                arrProjectDetailsVO.setIssueImageTwoName(issueImageTwoName);

                String issueImageThreeName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_THREE_NAME"));
                arrProjectDetailsVO.setIssueImageThreeName(issueImageThreeName);

                String issueImageFourName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FOUR_NAME"));
                arrProjectDetailsVO.setIssueImageFourName(issueImageFourName);

                String issueImageFiveName = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_FIVE_NAME"));
                arrProjectDetailsVO.setIssueImageFiveName(issueImageFiveName);

                String issueImagePathOne = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_ONE"));
                arrProjectDetailsVO.setIssueImagePathOne(issueImagePathOne);

                String issueImagePathTwo = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_TWO"));
                arrProjectDetailsVO.setIssueImagePathTwo(issueImagePathTwo);

                String issueImagePathThree = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_THREE"));
                arrProjectDetailsVO.setIssueImagePathThree(issueImagePathThree);

                String issueImagePathFour = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FOUR"));
                arrProjectDetailsVO.setIssueImagePathFour(issueImagePathFour);

                String issueImagePathFive = cursor.getString(cursor.getColumnIndex("ISSUE_IMAGE_PATH_FIVE"));
                arrProjectDetailsVO.setIssueImagePathFive(issueImagePathFive);

                listData.add(arrProjectDetailsVO);
                cursor.moveToNext();
            }

        }

        cursor.close();
        return listData;

    }

    /**
     * get distinct assign to values of the issues
     *
     * @return
     */
    public List<Issue> getAssignToFromIssueTable() {
        List<Issue> listData = new ArrayList<Issue>();
        String QUERY = "SELECT DISTINCT ISSUE_ASSIGN_TO FROM ISSUE_INFO_TABLE WHERE Email_ID = "
                + userInfo.getData().getUId() + " GROUP BY ISSUE_ASSIGN_TO";

        Cursor cursor = database.rawQuery(QUERY, null);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Issue arrProjectDetailsVO = new Issue();

                String issueAssignTo = cursor.getString(cursor.getColumnIndex("ISSUE_ASSIGN_TO"));
                arrProjectDetailsVO.setIssueAssignTo(issueAssignTo);

                listData.add(arrProjectDetailsVO);
                cursor.moveToNext();
            }

        }

        cursor.close();
        return listData;

    }

    /**
     * Removes the project row with this _ID outright, whichever user it belongs to. Its issues
     * remain in ISSUE_INFO_TABLE until deleteAllIssue runs with the same id.
     */
    public void deleteProjectInfo(int projectId) {

        String QUERY = "Delete from PROJECT_INFO_TABLE where _ID =" + projectId;

        database.execSQL(QUERY);
    }

    /**
     * Removes every project row whose PROJECT_PROJECTID equals this number; the unquoted number is
     * compared as text with the varchar column, so 40 matches '40'.
     */
    public void deleteInvitedProject(int projectId) {

        String QUERY = "Delete from PROJECT_INFO_TABLE where PROJECT_PROJECTID =" + projectId;

        database.execSQL(QUERY);
    }


    /**
     * Removes one issue by primary key; unlike setting ISSUE_IS_DELETED, the row is gone and no
     * later query, sync ones included, can return it.
     */
    public void deleteIssueInfo(int issueId) {

        String QUERY = "Delete from ISSUE_INFO_TABLE where ISSUE_ID =" + issueId;

        database.execSQL(QUERY);
    }

    /**
     * Removes every issue whose PROJECT_ID matches, across all users; the number is compared as
     * text with the varchar column, so 7 matches '7'.
     */
    public void deleteAllIssue(int projectId) {

        String QUERY = "Delete from ISSUE_INFO_TABLE where PROJECT_ID =" + projectId;

        database.execSQL(QUERY);
    }

    /**
     * update project with edited data
     *
     * @param projectDetailsForExplore
     */
    public void editProjectInfo(Project projectDetailsForExplore) {

        SQLiteDatabase db = database;
        // beginTransaction takes an exclusive lock on the handle until endTransaction, so other
        // threads using this database wait for the update.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("PROJECT_NAME", projectDetailsForExplore.getProjectName());
            values.put("PROJECT_LOCATION", projectDetailsForExplore.getProjectLocation());
            values.put("PROJECT_IMAGE_NAME", projectDetailsForExplore.getProjectImageName());
            values.put("PROJECT_CREATION_DATE", projectDetailsForExplore.getDate());
            values.put("PROJECT_SITE_ID", projectDetailsForExplore.getProjectSiteId());
            values.put("PROJECT_DISCRIPTION", projectDetailsForExplore.getProjectDis());
            values.put("PROJECT_IMAGE_PATH", projectDetailsForExplore.getProjectImagePath());
            values.put("PROJECT_SYNC_STATUS", projectDetailsForExplore.getSyncStatus());
            values.put("PROJECT_IS_EDITED", projectDetailsForExplore.getIsEdited());
            values.put("Email_Id", userInfo.getData().getUId());

            // Which row to update, based on the ID
            String selection = "_ID = ? ";
            String[] selectionArgs = {String.valueOf(projectDetailsForExplore.getProjectId())};

            db.update("PROJECT_INFO_TABLE", values, selection, selectionArgs);
            // Reached only when update did not throw; without it, endTransaction in finally rolls
            // the update back and the error is only printed.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * edit and update issue with modified data
     *
     * @param projectDetailsForExplore project details for explore
     */
    public void editProjectIssueInfo(Issue projectDetailsForExplore) {

        LogUtil.printLog(TAG, "editProjectIssueInfo " + projectDetailsForExplore.toStringIssue());

        SQLiteDatabase db = database;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // ISSUE_ID receives the same value used to select the row, so the key does not change.
            values.put("ISSUE_ID", projectDetailsForExplore.getIssueId());
            values.put("PROJECT_ID", projectDetailsForExplore.getProjectId());
            values.put("PROJECT_NAME", projectDetailsForExplore.getProjectName());
            values.put("ISSUE_SERVER_ID", projectDetailsForExplore.getServerId());
            values.put("ISSUE_TITLE", projectDetailsForExplore.getIssueTitle());
            values.put("ISSUE_ASSIGN_TO", projectDetailsForExplore.getIssueAssignTo());
            values.put("ISSUE_STATUS", projectDetailsForExplore.getIssueStatus());
            values.put("ISSUE_CATEGORY", projectDetailsForExplore.getIssueCategory());
            values.put("ISSUE_RAISED_DATE", projectDetailsForExplore.getIssueDateRaised());
            values.put("ISSUE_FIX_DATE", projectDetailsForExplore.getIssueDateFix());
            values.put("ISSUE_DISCRIPTION", projectDetailsForExplore.getIssueDes());
            values.put("ISSUE_SERVER_ID", projectDetailsForExplore.getServerId());
            values.put("ISSUE_ITEM_ID", projectDetailsForExplore.getIssueItemId());
            values.put("ISSUE_SNAG_STATUS", projectDetailsForExplore.getSnagStatus());
            values.put("ISSUE_IMAGE_ID_ONE", projectDetailsForExplore.getIssueImageOneId());
            values.put("ISSUE_IMAGE_ID_TWO", projectDetailsForExplore.getIssueImageTwoId());
            values.put("ISSUE_IMAGE_ID_THREE", projectDetailsForExplore.getIssueImageThreeId());
            values.put("ISSUE_IMAGE_ID_FOUR", projectDetailsForExplore.getIssueImageFourId());
            values.put("ISSUE_IMAGE_ID_FIVE", projectDetailsForExplore.getIssueImageFiveId());
            values.put("ISSUE_IMAGE_ONE_NAME", projectDetailsForExplore.getIssueImageOneName());
            values.put("ISSUE_IMAGE_TWO_NAME", projectDetailsForExplore.getIssueImageTwoName());
            values.put("ISSUE_IMAGE_THREE_NAME", projectDetailsForExplore.getIssueImageThreeName());
            values.put("ISSUE_IMAGE_FOUR_NAME", projectDetailsForExplore.getIssueImageFourName());
            values.put("ISSUE_IMAGE_FIVE_NAME", projectDetailsForExplore.getIssueImageFiveName());
            values.put("ISSUE_IMAGE_PATH_ONE", projectDetailsForExplore.getIssueImagePathOne());
            values.put("ISSUE_IMAGE_PATH_TWO", projectDetailsForExplore.getIssueImagePathTwo());
            values.put("ISSUE_IMAGE_PATH_THREE", projectDetailsForExplore.getIssueImagePathThree());
            values.put("ISSUE_IMAGE_PATH_FOUR", projectDetailsForExplore.getIssueImagePathFour());
            values.put("ISSUE_IMAGE_PATH_FIVE", projectDetailsForExplore.getIssueImagePathFive());
            values.put("ISSUE_IS_EDITED", projectDetailsForExplore.getIsEdit());
            values.put("Email_Id", userInfo.getData().getUId());

            // Which row to update, based on the ID
            String selection = "ISSUE_ID = ? ";
            String[] selectionArgs = {String.valueOf(projectDetailsForExplore.getIssueId())};

            db.update("ISSUE_INFO_TABLE", values, selection, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes only ISSUE_IMAGE_ONE_NAME from the given Issue into its row; the path and server
     * image id for slot one stay as they are. A null name on the Issue sets the column to NULL,
     * and any other value is stored as given.
     */
    public void deleteIssueOneImage(Issue projectDetailsForExplore) {
        LogUtil.printLog(TAG, "database image one  " + projectDetailsForExplore.getIssueImageOneName()
                + " " + projectDetailsForExplore.getIssueId());
        SQLiteDatabase db = database;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ISSUE_IMAGE_ONE_NAME", projectDetailsForExplore.getIssueImageOneName());


            // Which row to update, based on the ID
            String selection = "ISSUE_ID = ? ";
            String[] selectionArgs = {String.valueOf(projectDetailsForExplore.getIssueId())};

            db.update("ISSUE_INFO_TABLE", values, selection, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Slot-two counterpart of deleteIssueOneImage: only ISSUE_IMAGE_TWO_NAME changes, from the
     * Issue's own field.
     */
    public void deleteIssueTwoImage(Issue projectDetailsForExplore) {
        LogUtil.printLog(TAG, "database image two  " + projectDetailsForExplore.getIssueImageTwoName()
                + " " + projectDetailsForExplore.getIssueId());
        SQLiteDatabase db = database;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ISSUE_IMAGE_TWO_NAME", projectDetailsForExplore.getIssueImageTwoName());

            // Which row to update, based on the ID
            String selection = "ISSUE_ID = ? ";
            String[] selectionArgs = {String.valueOf(projectDetailsForExplore.getIssueId())};

            db.update("ISSUE_INFO_TABLE", values, selection, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Slot-three counterpart: only ISSUE_IMAGE_THREE_NAME is written; path and server id for that
     * slot are untouched.
     */
    public void deleteIssueThreeImage(Issue projectDetailsForExplore) {
        LogUtil.printLog(TAG, "database image three  " + projectDetailsForExplore.getIssueImageThreeName()
                + " " + projectDetailsForExplore.getIssueId());
        SQLiteDatabase db = database;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ISSUE_IMAGE_THREE_NAME", projectDetailsForExplore.getIssueImageThreeName());

            // Which row to update, based on the ID
            String selection = "ISSUE_ID = ? ";
            String[] selectionArgs = {String.valueOf(projectDetailsForExplore.getIssueId())};

            db.update("ISSUE_INFO_TABLE", values, selection, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Slot-four counterpart: only ISSUE_IMAGE_FOUR_NAME is written; path and server id for that
     * slot are untouched.
     */
    public void deleteIssueFourImage(Issue projectDetailsForExplore) {
        LogUtil.printLog(TAG, "database image four  " + projectDetailsForExplore.getIssueImageFourName()
                + " " + projectDetailsForExplore.getIssueId());
        SQLiteDatabase db = database;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ISSUE_IMAGE_FOUR_NAME", projectDetailsForExplore.getIssueImageFourName());

            // Which row to update, based on the ID
            String selection = "ISSUE_ID = ? ";
            String[] selectionArgs = {String.valueOf(projectDetailsForExplore.getIssueId())};

            db.update("ISSUE_INFO_TABLE", values, selection, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Slot-five counterpart: only ISSUE_IMAGE_FIVE_NAME is written; path and server id for that
     * slot are untouched.
     */
    public void deleteIssueFiveImage(Issue projectDetailsForExplore) {
        LogUtil.printLog(TAG, "database image five  " + projectDetailsForExplore.getIssueImageFiveName()
                + " " + projectDetailsForExplore.getIssueId());
        SQLiteDatabase db = database;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("ISSUE_IMAGE_FIVE_NAME", projectDetailsForExplore.getIssueImageFiveName());

            // Which row to update, based on the ID
            String selection = "ISSUE_ID = ? ";
            String[] selectionArgs = {String.valueOf(projectDetailsForExplore.getIssueId())};

            db.update("ISSUE_INFO_TABLE", values, selection, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts one MANAGE_TAG_TABLE row per tag in list order, reusing one ContentValues whose
     * TAG_NAME is overwritten on each pass. Existing names are not checked, so adding the same
     * list twice doubles the rows; an empty list inserts nothing. No Email_Id is stored, so tags
     * are shared by all users, and an exception is discarded silently and skips the remaining
     * tags.
     */
    public void addTagInfo(ArrayList<ManageTag> manageTags) {
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < manageTags.size(); i++) {
                values.put("TAG_NAME", manageTags.get(i).getName());
                database.insert("MANAGE_TAG_TABLE", null, values);
            }

        } catch (Exception e) {

        }

    }

    /**
     * Renames the tag row with this TAG_ID in a one-statement transaction. Issues keep the old
     * name in ISSUE_CATEGORY until updateManageTagOfAllIssue runs with the old and new names.
     */
    public void editManageTag(ManageTag manageTag) {

        SQLiteDatabase db = database;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("TAG_NAME", manageTag.getName());

            String selection = "TAG_ID = ? ";
            String[] selectionArgs = {String.valueOf(manageTag.getId())};

            db.update("MANAGE_TAG_TABLE", values, selection, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces one category text on every issue, of every user, that holds exactly oldValue;
     * oldValue has to be the name as stored on issues before the rename. String.valueOf turns a
     * null argument into the text null. Exceptions are discarded without logging.
     */
    public void updateManageTagOfAllIssue(String newValue, String oldValue) {
        try {
            String query = "UPDATE ISSUE_INFO_TABLE SET ISSUE_CATEGORY = ? WHERE ISSUE_CATEGORY = ?";
            database.execSQL(query, new Object[]{String.valueOf(newValue), String.valueOf(oldValue)});

            LogUtil.printLog(TAG, "query " + query);

        } catch (Exception e) {

        }
    }

    /**
     * Removes one tag row by id; issues whose ISSUE_CATEGORY holds that name keep it.
     */
    public void deleteManageTag(int tagId) {

        String QUERY = "Delete from MANAGE_TAG_TABLE where TAG_ID =" + tagId;
        database.execSQL(QUERY);
    }

    /**
     * Empties MANAGE_TAG_TABLE for all users. AUTOINCREMENT keeps its counter across a DELETE, so
     * ids assigned by later inserts do not restart at 1.
     */
    public void deleteAllManageTag() {

        String QUERY = "Delete from MANAGE_TAG_TABLE ";
        database.execSQL(QUERY);
    }

    /**
     * Removes one status row by id; issues whose ISSUE_STATUS holds that name keep it.
     */
    public void deleteManageStatus(int statusId) {

        String QUERY = "Delete from MANAGE_STATUS_TABLE where STATUS_ID =" + statusId;
        database.execSQL(QUERY);
    }

    /**
     * Empties MANAGE_STATUS_TABLE for all users; as with tags, later ids continue from the
     * AUTOINCREMENT counter.
     */
    public void deleteAllManageStatus() {

        String QUERY = "Delete from MANAGE_STATUS_TABLE ";
        database.execSQL(QUERY);
    }

    /**
     * Returns every tag row, for all users, as ManageTag objects with id and name, in whatever
     * order SQLite yields, since there is no ORDER BY.
     */
    public List<ManageTag> getTag() {
        String QUERY = "Select * from MANAGE_TAG_TABLE";
        List<ManageTag> listData = new ArrayList<>();
        Cursor cursor = database.rawQuery(QUERY, null);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                ManageTag arrProjectDetailsVO = new ManageTag();

                int id = cursor.getInt(cursor.getColumnIndex("TAG_ID"));
                arrProjectDetailsVO.setId(id);

                String tagName = cursor.getString(cursor.getColumnIndex("TAG_NAME"));
                arrProjectDetailsVO.setName(tagName);

                listData.add(arrProjectDetailsVO);
                cursor.moveToNext();
            }

        }
        cursor.close();
        return listData;

    }

    /**
     * Status counterpart of addTagInfo: one MANAGE_STATUS_TABLE row per entry in list order,
     * duplicates allowed, no Email_Id; an exception is printed and stops the remaining inserts.
     */
    public void addStatusInfo(ArrayList<ManageStatus> taskStatus) {
        try {
            ContentValues values = new ContentValues();
            for (int i = 0; i < taskStatus.size(); i++) {
                values.put("STATUS_NAME", taskStatus.get(i).getName());
                database.insert("MANAGE_STATUS_TABLE", null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renames one status row by STATUS_ID in a one-statement transaction; issue rows change
     * separately through updateManageStatusOfAllIssue.
     */
    public void editManageStatus(ManageStatus manageStatus) {

        SQLiteDatabase db = database;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("STATUS_NAME", manageStatus.getName());

            String selection = "STATUS_ID = ? ";
            String[] selectionArgs = {String.valueOf(manageStatus.getId())};

            db.update("MANAGE_STATUS_TABLE", values, selection, selectionArgs);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces one status text on every issue, across users, that holds exactly oldValue. A null
     * newValue is written as the text null because of String.valueOf. Exceptions are discarded
     * without logging.
     */
    public void updateManageStatusOfAllIssue(String newValue, String oldValue) {
        try {
            String query = "UPDATE ISSUE_INFO_TABLE SET ISSUE_STATUS = ? WHERE ISSUE_STATUS = ?";
            database.execSQL(query, new Object[]{String.valueOf(newValue), String.valueOf(oldValue)});
            LogUtil.printLog(TAG, "query " + query);

        } catch (Exception e) {

        }
    }

    /**
     * Returns every status row, for all users, as ManageStatus objects with id and name, in the
     * order SQLite yields.
     */
    public List<ManageStatus> getStatus() {

        String QUERY = "Select * from MANAGE_STATUS_TABLE";
        List<ManageStatus> listData = new ArrayList<>();
        Cursor cursor = database.rawQuery(QUERY, null);
        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                ManageStatus arrProjectDetailsVO = new ManageStatus();
                int id = cursor.getInt(cursor.getColumnIndex("STATUS_ID"));
                arrProjectDetailsVO.setId(id);

                String tagName = cursor.getString(cursor.getColumnIndex("STATUS_NAME"));
                arrProjectDetailsVO.setName(tagName);

                listData.add(arrProjectDetailsVO);
                cursor.moveToNext();
            }

        }

        cursor.close();
        return listData;
    }

    /**
     * Counts issue rows for this project across all users, deleted ones included; a project with
     * no issues gives 0. The unquoted int is compared as text with the varchar PROJECT_ID.
     */
    public int getIssueCount(int projectId) {

        String QUERY = "Select PROJECT_ID from ISSUE_INFO_TABLE where PROJECT_ID = " + projectId;
        Cursor cursor = database.rawQuery(QUERY, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Records a generated zip for the current user. ZIP_ID comes from AUTOINCREMENT, the int
     * project id is stored as text in the varchar column, and every call inserts a new row even
     * for a name already present.
     */
    public void insertZipFileName(int projectId, String zipFileName, String filePath, String date) {
        try {
            ContentValues values = new ContentValues();
            values.put("ZIP_PROJECT_ID", projectId);
            values.put("ZIP_NAME", zipFileName);
            values.put("ZIP_DATE", date);
            values.put("ZIP_PATH", filePath);
            values.put("Email_Id", userInfo.getData().getUId());
            database.insert("ZIP_TABLE", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the current user's reports not flagged deleted, newest REPORT_ID first.
     * REPORT_IS_DELETED is varchar, so a flag stored as 0 is kept as the text '0', and the literal
     * 0 here is compared as text against that column, so the two match.
     */
    public List<PdfReportInfo> getPdfReportInfo() {
        List<PdfReportInfo> listData = new ArrayList<>();
        String QUERY = "SELECT * FROM PDF_REPORT_TABLE WHERE REPORT_IS_DELETED = 0 and Email_ID = "
                + userInfo.getData().getUId() + " ORDER BY REPORT_ID DESC";
        Cursor cursor = database.rawQuery(QUERY, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                PdfReportInfo reportData = new PdfReportInfo();
                int reportId = cursor.getInt(cursor.getColumnIndex("REPORT_ID"));
                reportData.setId(reportId);

                String reportName = cursor.getString(cursor.getColumnIndex("REPORT_NAME"));
                reportData.setName(reportName);

                String reportType = cursor.getString(cursor.getColumnIndex("REPORT_TYPE"));
                reportData.setType(reportType);

                String date = cursor.getString(cursor.getColumnIndex("REPORT_DATE"));
                reportData.setDate(date);

                String filePath = cursor.getString(cursor.getColumnIndex("PDF_REPORT_PATH"));
                reportData.setFilePath(filePath);

                // REPORT_PROJECT_ID sits in a varchar column, so it is read back as a string.
                String projectId = cursor.getString(cursor.getColumnIndex("REPORT_PROJECT_ID"));
                reportData.setProjectId(projectId);

                // getInt parses the flag stored as text back into a number.
                int deleteStatus = cursor.getInt(cursor.getColumnIndex("REPORT_IS_DELETED"));
                reportData.setIsDeleted(deleteStatus);

                int syncStatus = cursor.getInt(cursor.getColumnIndex("REPORT_SYNC_STATUS"));
                reportData.setSyncStatus(syncStatus);

                int reportSererId = cursor.getInt(cursor.getColumnIndex("REPORT_SERVER_ID"));
                reportData.setReportServerId(reportSererId);

                listData.add(reportData);
                cursor.moveToNext();
            }

        }
        cursor.close();
        return listData;
    }

    /**
     * get all reports that are not synced yet and not deleted
     *
     * @return
     */
    public List<PdfReportInfo> getReportListSyncStatusZero() {

        List<PdfReportInfo> listData = new ArrayList<>();
        String QUERY = "SELECT * FROM PDF_REPORT_TABLE WHERE REPORT_SYNC_STATUS = 0 and REPORT_IS_DELETED = 0 and Email_ID = "
                + userInfo.getData().getUId() + " ORDER BY REPORT_ID DESC";
        Cursor cursor = database.rawQuery(QUERY, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                PdfReportInfo reportData = new PdfReportInfo();
                int reportId = cursor.getInt(cursor.getColumnIndex("REPORT_ID"));
                reportData.setId(reportId);

                String reportName = cursor.getString(cursor.getColumnIndex("REPORT_NAME"));
                reportData.setName(reportName);

                String reportType = cursor.getString(cursor.getColumnIndex("REPORT_TYPE"));
                reportData.setType(reportType);

                String date = cursor.getString(cursor.getColumnIndex("REPORT_DATE"));
                reportData.setDate(date);

                String filePath = cursor.getString(cursor.getColumnIndex("PDF_REPORT_PATH"));
                reportData.setFilePath(filePath);

                String projectId = cursor.getString(cursor.getColumnIndex("REPORT_PROJECT_ID"));
                reportData.setProjectId(projectId);

                int deleteStatus = cursor.getInt(cursor.getColumnIndex("REPORT_IS_DELETED"));
                reportData.setIsDeleted(deleteStatus);

                int syncStatus = cursor.getInt(cursor.getColumnIndex("REPORT_SYNC_STATUS"));
                reportData.setSyncStatus(syncStatus);

                int reportSererId = cursor.getInt(cursor.getColumnIndex("REPORT_SERVER_ID"));
                reportData.setReportServerId(reportSererId);

                listData.add(reportData);
                cursor.moveToNext();
            }

        }

        cursor.close();
        return listData;

    }

    /**
     * getting all reports marked as deleted
     *
     * @return
     */
    public List<PdfReportInfo> getReportListDeleteStatusOne() {
        List<PdfReportInfo> listData = new ArrayList<>();
        String QUERY = "SELECT * FROM PDF_REPORT_TABLE WHERE REPORT_IS_DELETED = 1 and Email_ID = "
                + userInfo.getData().getUId() + " ORDER BY REPORT_ID DESC";
        Cursor cursor = database.rawQuery(QUERY, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                PdfReportInfo reportData = new PdfReportInfo();
                int reportId = cursor.getInt(cursor.getColumnIndex("REPORT_ID"));
                reportData.setId(reportId);

                String reportName = cursor.getString(cursor.getColumnIndex("REPORT_NAME"));
                reportData.setName(reportName);

                String reportType = cursor.getString(cursor.getColumnIndex("REPORT_TYPE"));
                reportData.setType(reportType);

                String date = cursor.getString(cursor.getColumnIndex("REPORT_DATE"));
                reportData.setDate(date);

                String filePath = cursor.getString(cursor.getColumnIndex("PDF_REPORT_PATH"));
                reportData.setFilePath(filePath);

                String projectId = cursor.getString(cursor.getColumnIndex("REPORT_PROJECT_ID"));
                reportData.setProjectId(projectId);

                int deleteStatus = cursor.getInt(cursor.getColumnIndex("REPORT_IS_DELETED"));
                reportData.setIsDeleted(deleteStatus);

                int syncStatus = cursor.getInt(cursor.getColumnIndex("REPORT_SYNC_STATUS"));
                reportData.setSyncStatus(syncStatus);

                int reportSererId = cursor.getInt(cursor.getColumnIndex("REPORT_SERVER_ID"));
                reportData.setReportServerId(reportSererId);

                listData.add(reportData);
                cursor.moveToNext();
            }

        }

        cursor.close();
        return listData;
    }

    /**
     * Upsert keyed on REPORT_NAME across all users: an unknown name inserts a full row for the
     * current user, while a known one only gets sync status 1 and the given server id through
     * updateReportSync, with its other columns left as stored. Exceptions are printed and
     * swallowed.
     */
    public void addPdfReportFileName(PdfReportInfo reportInfo) {
        try {
            ContentValues values = new ContentValues();
            values.put("REPORT_NAME", reportInfo.getName());
            values.put("REPORT_TYPE", reportInfo.getType());
            values.put("REPORT_DATE", reportInfo.getDate());
            values.put("PDF_REPORT_PATH", reportInfo.getFilePath());
            values.put("REPORT_PROJECT_ID", reportInfo.getProjectId());
            values.put("REPORT_IS_DELETED", reportInfo.getIsDeleted());
            values.put("REPORT_SYNC_STATUS", reportInfo.getSyncStatus());
            values.put("REPORT_SERVER_ID", reportInfo.getReportServerId());
            values.put("Email_Id", userInfo.getData().getUId());

            String query = "SELECT * FROM PDF_REPORT_TABLE WHERE REPORT_NAME=?";
            Cursor res = database.rawQuery(query, new String[]{String.valueOf(reportInfo.getName())});
            if (res.moveToFirst()) {
                updateReportSync(reportInfo.getName(), 1, reportInfo.getReportServerId());

            } else {
                database.insert("PDF_REPORT_TABLE", null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates every report row with this exact name, for any user; a name with no row changes
     * nothing.
     */
    public void updateReportSync(String reportName, int syncstatus, int serverId) {
        ContentValues values = new ContentValues();
        values.put("REPORT_SYNC_STATUS", syncstatus);
        values.put("REPORT_SERVER_ID", serverId);

        // Which row to update, based on the report name
        String selection = "REPORT_NAME = ? ";
        String[] selectionArgs = {reportName};

        database.update("PDF_REPORT_TABLE", values, selection, selectionArgs);
    }

    /**
     * Sets the flag that getPdfReportInfo and getReportListDeleteStatusOne filter on, marking or
     * unmarking reports by name without removing any row.
     */
    public void updateReportDeleteStatus(String reportName, int deleteStatus) {
        ContentValues values = new ContentValues();
        values.put("REPORT_IS_DELETED", deleteStatus);

        // Which row to update, based on the report name
        String selection = "REPORT_NAME = ? ";
        String[] selectionArgs = {reportName};

        database.update("PDF_REPORT_TABLE", values, selection, selectionArgs);

    }

    /**
     * Removes one report row by REPORT_ID; the file named in PDF_REPORT_PATH is not touched here.
     */
    public void deleteReportFromDatabase(int pdfId) {

        String QUERY = "Delete from PDF_REPORT_TABLE where REPORT_ID =" + pdfId;
        database.execSQL(QUERY);
    }

    /**
     * Lists the current user's zip records, newest ZIP_ID first, each as a ZipFile with id, name,
     * path, date and project id.
     */
    public List<ZipFile> getZipFileList() {
        List<ZipFile> listData = new ArrayList<>();
        String QUERY = "SELECT * FROM ZIP_TABLE WHERE Email_ID = " + userInfo.getData().getUId()
                + " ORDER BY ZIP_ID DESC";
        Cursor cursor = database.rawQuery(QUERY, null);

        if (cursor != null && cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                ZipFile zipFileData = new ZipFile();
                int zipId = cursor.getInt(cursor.getColumnIndex("ZIP_ID"));
                zipFileData.setZipId(zipId);

                String zipName = cursor.getString(cursor.getColumnIndex("ZIP_NAME"));
                zipFileData.setZipFileName(zipName);

                String zipPath = cursor.getString(cursor.getColumnIndex("ZIP_PATH"));
                zipFileData.setZipFilePath(zipPath);

                String dateData = cursor.getString(cursor.getColumnIndex("ZIP_DATE"));
                zipFileData.setZipFileDate(dateData);

                // ZIP_PROJECT_ID was stored as text by insertZipFileName, so it comes back as a
                // string.
                String projectId = cursor.getString(cursor.getColumnIndex("ZIP_PROJECT_ID"));
                zipFileData.setZipProjectId(projectId);

                listData.add(zipFileData);
                cursor.moveToNext();
            }

        }

        cursor.close();
        return listData;

    }

    /**
     * count of all pdf reports
     *
     * @return
     */
    public int getPdfReportCount() {
        String QUERY = "SELECT * FROM PDF_REPORT_TABLE ORDER BY REPORT_ID DESC";
        Cursor cursor = database.rawQuery(QUERY, null);
        return cursor.getCount();
    }

    /**
     * Removes one zip record by id; the file at ZIP_PATH is not touched here.
     */
    public void deleteZipInfo(int zipId) {

        String QUERY = "Delete from ZIP_TABLE where ZIP_ID =" + zipId;
        database.execSQL(QUERY);
    }

    /**
     * Sets two issues' ISSUE_ORDER_ID in two separate statements, which lets a caller swap
     * positions: for issue A at 3 and B at 4, calling with (4, A, 3, B) leaves A at 4 and B at 3.
     * Each statement has its own try and there is no enclosing transaction, so a failure in one is
     * printed and the other still runs.
     */
    public void updateIssueOrderId(int orderId, Issue issueFirst, int toOrderId, Issue issueSec) {
        try {
            // Values are quoted and so arrive as text; the integer column's affinity stores the
            // order as a number, and ISSUE_ID, an integer primary key, compares the quoted id
            // numerically.
            String query = "UPDATE ISSUE_INFO_TABLE SET ISSUE_ORDER_ID = '" + orderId + "' WHERE ISSUE_ID = '"
                    + issueFirst.getIssueId() + "'";
            database.execSQL(query);

            LogUtil.printLog(TAG, "query " + query);

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            String query = "UPDATE ISSUE_INFO_TABLE SET ISSUE_ORDER_ID = '" + toOrderId + "' WHERE ISSUE_ID = '"
                    + issueSec.getIssueId() + "'";
            database.execSQL(query);
            LogUtil.printLog(TAG, "query " + query);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * get the max issue order id of a particular project for adding new issue
     *
     * @param projectId
     * @return
     */
    public int getMaxIssueOrderId(int projectId) {
        int orderId = 0;
        try {

            String QUERY = "SELECT  MAX(ISSUE_ORDER_ID) as ISSUE_ORDER_ID from ISSUE_INFO_TABLE Where PROJECT_ID='"
                    + projectId + "'";
            Cursor cursor = database.rawQuery(QUERY, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Issue issue = new Issue();

                    int orderServerId = cursor.getInt(cursor.getColumnIndex("ISSUE_ORDER_ID"));
                    orderId = issue.setIssueOrderId(orderServerId);

                    cursor.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderId;
    }


    /* Database Opener Class */
    private class OpenHelper extends SQLiteOpenHelper {

        /**
         * Passes DATABASE_NAME and DATABASE_VERSION to the helper; the file is not opened until
         * getWritableDatabase runs.
         */
        public OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file does not yet exist, and builds all six tables at the
         * current schema, so onUpgrade is never called for such a file. Tag and status tables get
         * no Email_Id here; on a file created this way that column reaches them only through a
         * later onUpgrade.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtil.printLog(TAG, "on DB create");
            // Every column the readers above fetch by name has to appear in these statements, or
            // getColumnIndex returns -1 and reading that index throws. The delete and edit flags
            // are varchar and so compare as text, while the sync and order columns are integer and
            // compare numerically.
            db.execSQL("create table PROJECT_INFO_TABLE(_ID  integer primary key autoincrement,  PROJECT_NAME  varchar, PROJECT_LOCATION varchar,PROJECT_IMAGE_NAME varchar,PROJECT_CREATION_DATE varchar,PROJECT_SITE_ID varchar,PROJECT_DISCRIPTION varchar,PROJECT_IMAGE_PATH varchar,PROJECT_SYNC_STATUS integer,PROJECT_OWENER_NAME varchar,PROJECT_TOTAL_SNAG varchar,PROJECT_PROJECTID varchar,PROJECT_SERVER_ID varchar,Email_Id varchar,PROJECT_IS_EDITED varchar,PROJECT_ASSIGN_STATUS varchar,PROJECT_DECLINE_STATUS varchar,PROJECT_IS_DELETED varchar)");
            db.execSQL("create table ISSUE_INFO_TABLE(ISSUE_ID  integer primary key autoincrement,  PROJECT_ID  varchar, PROJECT_NAME  varchar, ISSUE_TITLE varchar,ISSUE_ASSIGN_TO varchar,ISSUE_STATUS varchar,ISSUE_CATEGORY varchar,ISSUE_RAISED_DATE varchar,ISSUE_FIX_DATE varchar,ISSUE_IMAGE_ONE_NAME varchar,ISSUE_IMAGE_TWO_NAME varchar,ISSUE_IMAGE_THREE_NAME varchar,ISSUE_IMAGE_FOUR_NAME varchar,ISSUE_IMAGE_FIVE_NAME varchar,ISSUE_IMAGE_PATH_ONE varchar,ISSUE_IMAGE_PATH_TWO varchar,ISSUE_IMAGE_PATH_THREE varchar,ISSUE_IMAGE_PATH_FOUR varchar,ISSUE_IMAGE_PATH_FIVE varchar,ISSUE_DISCRIPTION varchar,ISSUE_SERVER_ID varchar,ISSUE_IMAGE_ID_ONE varchar,ISSUE_IMAGE_ID_TWO varchar,ISSUE_IMAGE_ID_THREE varchar,ISSUE_IMAGE_ID_FOUR varchar,ISSUE_IMAGE_ID_FIVE varchar,ISSUE_ITEM_ID varchar,ISSUE_SNAG_STATUS integer,ISSUE_ORDER_ID integer,Email_Id varchar,ISSUE_IS_EDITED varchar,ISSUE_IS_DELETED varchar)");
            db.execSQL("create table MANAGE_TAG_TABLE(TAG_ID  integer primary key autoincrement,  TAG_NAME varchar)");
            db.execSQL("create table MANAGE_STATUS_TABLE(STATUS_ID  integer primary key autoincrement,  STATUS_NAME varchar)");
            db.execSQL("create table PDF_REPORT_TABLE(REPORT_ID  integer primary key autoincrement,  REPORT_NAME varchar,REPORT_TYPE varchar,REPORT_DATE varchar,PDF_REPORT_PATH varchar,REPORT_PROJECT_ID varchar,REPORT_IS_DELETED varchar,Email_Id varchar,REPORT_SYNC_STATUS integer,REPORT_SERVER_ID integer)");
            db.execSQL("create table ZIP_TABLE(ZIP_ID  integer primary key autoincrement,  ZIP_PROJECT_ID varchar,ZIP_NAME varchar,ZIP_DATE varchar,Email_Id varchar,ZIP_PATH varchar)");

        }

        /**
         * SQLiteOpenHelper calls this from getWritableDatabase when the stored version is lower
         * than DATABASE_VERSION, passing both numbers. The branches are keyed on the stored
         * version, for an upgrade to version 7 or later.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.printLog(TAG, "on DB upgrade" + oldVersion + " " + newVersion);

            // Each branch fires only for the old version it names, on an upgrade to version 7 or
            // later. An upgrade from any other old version skips all of these steps and reaches
            // only the unconditional block below.
            if (oldVersion == 1 && newVersion >= 7) {
                // ZIP_TABLE is created here already holding Email_Id, so the ZIP_TABLE step below
                // finds that column and adds nothing. Worked case from 1 to 8: this branch adds
                // ZIP_TABLE and ISSUE_ORDER_ID, then the block below adds ISSUE_IS_EDITED and any
                // Email_ID that is still missing.
                db.execSQL("create table ZIP_TABLE(ZIP_ID  integer primary key autoincrement,  ZIP_PROJECT_ID varchar,ZIP_NAME varchar,ZIP_DATE varchar,Email_Id varchar,ZIP_PATH varchar)");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_ORDER_ID INTEGER DEFAULT 0");

            } else if (oldVersion == 2 && newVersion >= 7) {
                db.execSQL("create table ZIP_TABLE(ZIP_ID  integer primary key autoincrement,  ZIP_PROJECT_ID varchar,ZIP_NAME varchar,ZIP_DATE varchar,Email_Id varchar,ZIP_PATH varchar)");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_ORDER_ID INTEGER DEFAULT 0");

            } else if (oldVersion == 3 && newVersion >= 7) {
                db.execSQL("create table ZIP_TABLE(ZIP_ID  integer primary key autoincrement,  ZIP_PROJECT_ID varchar,ZIP_NAME varchar,ZIP_DATE varchar,Email_Id varchar,ZIP_PATH varchar)");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_ORDER_ID INTEGER DEFAULT 0");


            } else if (oldVersion == 4 && newVersion >= 7) {
                // This branch creates no ZIP_TABLE, so an upgrade from 4 needs that table to exist
                // already for the ZIP_TABLE step below to succeed.
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_ORDER_ID INTEGER DEFAULT 0");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_IMAGE_THREE_NAME VARCHAR");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_IMAGE_FOUR_NAME VARCHAR");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_IMAGE_FIVE_NAME VARCHAR");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_IMAGE_PATH_THREE VARCHAR");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_IMAGE_PATH_FOUR VARCHAR");
                db.execSQL("ALTER TABLE ISSUE_INFO_TABLE ADD COLUMN ISSUE_IMAGE_PATH_FIVE VARCHAR");

            }

            // This block runs on every upgrade, whatever the starting version. SQLite rejects ADD
            // COLUMN for a name the table already has, and column names are compared without
            // regard to case, so Email_ID clashes with Email_Id. Each of these seven columns is
            // therefore added only when the existing table lacks it. SQLiteOpenHelper runs onUpgrade inside
            // one transaction, so a failing statement rolls back everything done here and leaves
            // the stored version unchanged. The exception then comes out of getWritableDatabase in
            // the LocalDatabase constructor.
            if (newVersion > oldVersion) {
                addColumnIfMissing(db, "ISSUE_INFO_TABLE", "ISSUE_IS_EDITED", "VARCHAR");
                addColumnIfMissing(db, "ISSUE_INFO_TABLE", "Email_ID", "VARCHAR");
                addColumnIfMissing(db, "PROJECT_INFO_TABLE", "Email_ID", "VARCHAR");
                addColumnIfMissing(db, "MANAGE_TAG_TABLE", "Email_ID", "VARCHAR");
                addColumnIfMissing(db, "MANAGE_STATUS_TABLE", "Email_ID", "VARCHAR");
                addColumnIfMissing(db, "PDF_REPORT_TABLE", "Email_ID", "VARCHAR");
                addColumnIfMissing(db, "ZIP_TABLE", "Email_ID", "VARCHAR");
            }

        }

        private void addColumnIfMissing(SQLiteDatabase db, String table, String column, String type) {
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
            try {
                while (cursor.moveToNext()) {
                    if (column.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("name")))) {
                        return;
                    }
                }
            } finally {
                cursor.close();
            }
            // Table, column and type are spliced into the statement because SQLite cannot bind
            // identifiers; every caller here passes fixed literals.
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
        }

    }

    /**
     * Closes the shared handle if the instance is ever collected. The static localDatabase field
     * keeps the instance reachable while the class is loaded, so this runs only after that
     * reference is gone. An error while closing is printed and the superclass finalize still runs.
     */
    @Override
    protected void finalize() throws Throwable {
        if (database != null) {
            try {
                database.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        super.finalize();
    }

}
