/*
 * Holds the table names, column names and "create table" statements for six tables: projects,
 * tags, statuses, PDF reports, issues and zip files. Each section declares the table name and its
 * column constants first, then builds the statement by joining them, so a column renamed here
 * changes its statement as well. The Email_ID column appears in the project, report, issue and zip
 * tables, and the issue table reuses PROJECT_ID and PROJECT_NAME. Every column other than a key is
 * varchar or integer.
 */
package com.zalveren.db;

/**
 * Interface fields are implicitly public static final, and the interface itself is
 * package-private, so only code in com.zalveren.db can read them. All values are compile-time
 * constants, so classes that use them copy the text in at compile time and must be recompiled
 * after a change.
 */
interface DatabaseField {
    String PROJECT_INFO_TABLE = "PROJECT_INFO_TABLE";
    String _ID = "_ID";
    String PROJECT_ID = "PROJECT_ID";
    String PROJECT_NAME = "PROJECT_NAME";
    String PROJECT_LOCATION = "PROJECT_LOCATION";
    String PROJECT_IMAGE_NAME = "PROJECT_IMAGE_NAME";
    String PROJECT_CREATION_DATE = "PROJECT_CREATION_DATE";
    String PROJECT_SITE_ID = "PROJECT_SITE_ID";
    String PROJECT_DISCRIPTION = "PROJECT_DISCRIPTION";
    String PROJECT_IMAGE_PATH = "PROJECT_IMAGE_PATH";
    String PROJECT_SYNC_STATUS = "PROJECT_SYNC_STATUS";
    String PROJECT_OWENER_NAME = "PROJECT_OWENER_NAME";
    String PROJECT_TOTAL_SNAG = "PROJECT_TOTAL_SNAG";
    String PROJECT_PROJECTID = "PROJECT_PROJECTID";
    String PROJECT_SERVER_ID = "PROJECT_SERVER_ID";
    /**
     * The stored column text is "Email_Id", which differs in case from the constant's own name.
     */
    String Email_ID = "Email_Id";
    String PROJECT_IS_EDITED = "PROJECT_IS_EDITED";
    String PROJECT_ASSIGN_STATUS = "PROJECT_ASSIGN_STATUS";
    String PROJECT_DECLINE_STATUS = "PROJECT_DECLINE_STATUS";
    String PROJECT_IS_DELETED = "PROJECT_IS_DELETED";
    /**
     * The statement has no "if not exists", so running it against a database that already holds
     * this table fails. Editing the string does not change tables that were already created. _ID
     * is the autoincrement row key, while PROJECT_PROJECTID and PROJECT_SERVER_ID are plain
     * varchar columns, and PROJECT_ID is not a column of this table. The table name lives in
     * PROJECT_INFO_TABLE and the statement in PROJECT_TABLE.
     */
    String PROJECT_TABLE = "create table " + PROJECT_INFO_TABLE + "(" + _ID + "  integer primary key autoincrement,  "
            + PROJECT_NAME + "  varchar, " + PROJECT_LOCATION + " varchar,"
            + PROJECT_IMAGE_NAME + " varchar," + PROJECT_CREATION_DATE + " varchar,"
            + PROJECT_SITE_ID + " varchar,"
            + PROJECT_DISCRIPTION + " varchar,"
            + PROJECT_IMAGE_PATH + " varchar,"
            + PROJECT_SYNC_STATUS + " integer,"
            + PROJECT_OWENER_NAME + " varchar,"
            + PROJECT_TOTAL_SNAG + " varchar,"
            + PROJECT_PROJECTID + " varchar,"
            + PROJECT_SERVER_ID + " varchar,"
            + Email_ID + " varchar,"
            + PROJECT_IS_EDITED + " varchar,"
            + PROJECT_ASSIGN_STATUS + " varchar,"
            + PROJECT_DECLINE_STATUS + " varchar,"
            + PROJECT_IS_DELETED + " varchar)";

    String MANAGE_TAG_TABLE = "MANAGE_TAG_TABLE";
    String TAG_ID = "TAG_ID";
    String TAG_NAME = "TAG_NAME";
    /**
     * The tag table and the status table have the same shape: an autoincrement integer key and a
     * single varchar name.
     */
    String TAG_TABLE = "create table " + MANAGE_TAG_TABLE + "(" + TAG_ID + "  integer primary key autoincrement,  "
            + TAG_NAME + " varchar)";

    String MANAGE_STATUS_TABLE = "MANAGE_STATUS_TABLE";
    String STATUS_ID = "STATUS_ID";
    String STATUS_NAME = "STATUS_NAME";
    String STATUS_TABLE = "create table " + MANAGE_STATUS_TABLE + "(" + STATUS_ID + "  integer primary key autoincrement,  "
            + STATUS_NAME + " varchar)";

    String PDF_REPORT_TABLE = "PDF_REPORT_TABLE";
    /**
     * These constant names carry a PDF_ prefix that the stored column names REPORT_ID,
     * REPORT_NAME, REPORT_TYPE and REPORT_DATE lack, so writing a constant's name as raw SQL would
     * not match the column.
     */
    String PDF_REPORT_ID = "REPORT_ID";
    String PDF_REPORT_NAME = "REPORT_NAME";
    String PDF_REPORT_TYPE = "REPORT_TYPE";
    String PDF_REPORT_DATE = "REPORT_DATE";
    String PDF_REPORT_PATH = "PDF_REPORT_PATH";
    String REPORT_PROJECT_ID = "REPORT_PROJECT_ID";
    String REPORT_IS_DELETED = "REPORT_IS_DELETED";
    String REPORT_SYNC_STATUS = "REPORT_SYNC_STATUS";
    String REPORT_SERVER_ID = "REPORT_SERVER_ID";

    /**
     * REPORT_SYNC_STATUS and REPORT_SERVER_ID are integer here, whereas the project table stores
     * its server id as varchar.
     */
    String REPORT_TABLE = "create table " + PDF_REPORT_TABLE + "(" + PDF_REPORT_ID + "  integer primary key autoincrement,  "
            + PDF_REPORT_NAME + " varchar,"
            + PDF_REPORT_TYPE + " varchar,"
            + PDF_REPORT_DATE + " varchar,"
            + PDF_REPORT_PATH + " varchar,"
            + REPORT_PROJECT_ID + " varchar,"
            + REPORT_IS_DELETED + " varchar,"
            + Email_ID + " varchar,"
            + REPORT_SYNC_STATUS + " integer,"
            + REPORT_SERVER_ID + " integer)";

    String ISSUE_INFO_TABLE = "ISSUE_INFO_TABLE";
    String ISSUE_ID = "ISSUE_ID";
    String ISSUE_TITLE = "ISSUE_TITLE";
    String ISSUE_ASSIGN_TO = "ISSUE_ASSIGN_TO";
    String ISSUE_STATUS = "ISSUE_STATUS";
    String ISSUE_CATEGORY = "ISSUE_CATEGORY";
    String ISSUE_RAISED_DATE = "ISSUE_RAISED_DATE";
    String ISSUE_FIX_DATE = "ISSUE_FIX_DATE";
    /**
     * An issue keeps at most five images in fixed slots, and each slot has a name, a path and an
     * id column. A sixth image would therefore need three new constants plus their entries in
     * ISSUE_TABLE.
     */
    String ISSUE_IMAGE_ONE_NAME = "ISSUE_IMAGE_ONE_NAME";
    String ISSUE_IMAGE_TWO_NAME = "ISSUE_IMAGE_TWO_NAME";
    String ISSUE_IMAGE_THREE_NAME = "ISSUE_IMAGE_THREE_NAME";
    String ISSUE_IMAGE_FOUR_NAME = "ISSUE_IMAGE_FOUR_NAME";
    String ISSUE_IMAGE_FIVE_NAME = "ISSUE_IMAGE_FIVE_NAME";
    String ISSUE_IMAGE_PATH_ONE = "ISSUE_IMAGE_PATH_ONE";
    String ISSUE_IMAGE_PATH_TWO = "ISSUE_IMAGE_PATH_TWO";
    String ISSUE_IMAGE_PATH_THREE = "ISSUE_IMAGE_PATH_THREE";
    String ISSUE_IMAGE_PATH_FOUR = "ISSUE_IMAGE_PATH_FOUR";
    String ISSUE_IMAGE_PATH_FIVE = "ISSUE_IMAGE_PATH_FIVE";
    String ISSUE_DISCRIPTION = "ISSUE_DISCRIPTION";
    String ISSUE_SERVER_ID = "ISSUE_SERVER_ID";
    String ISSUE_IMAGE_ID_ONE = "ISSUE_IMAGE_ID_ONE";
    String ISSUE_IMAGE_ID_TWO = "ISSUE_IMAGE_ID_TWO";
    String ISSUE_IMAGE_ID_THREE = "ISSUE_IMAGE_ID_THREE";
    String ISSUE_IMAGE_ID_FOUR = "ISSUE_IMAGE_ID_FOUR";
    String ISSUE_IMAGE_ID_FIVE = "ISSUE_IMAGE_ID_FIVE";
    String ISSUE_ITEM_ID = "ISSUE_ITEM_ID";
    String ISSUE_SNAG_STATUS = "ISSUE_SNAG_STATUS";
    String ISSUE_ORDER_ID = "ISSUE_ORDER_ID";
    String ISSUE_IS_EDITED = "ISSUE_IS_EDITED";
    String ISSUE_IS_DELETED = "ISSUE_IS_DELETED";

    /**
     * The statement starts with PROJECT_ID and PROJECT_NAME, which link each issue row to a
     * project by value only, with no foreign-key constraint. ISSUE_SNAG_STATUS and ISSUE_ORDER_ID
     * are integer, and every other non-key column is varchar.
     */
    String ISSUE_TABLE = "create table " + ISSUE_INFO_TABLE + "(" + ISSUE_ID + "  integer primary key autoincrement,  "
            + PROJECT_ID + "  varchar, "
            + PROJECT_NAME + "  varchar, "
            + ISSUE_TITLE + " varchar,"
            + ISSUE_ASSIGN_TO + " varchar,"
            + ISSUE_STATUS + " varchar,"
            + ISSUE_CATEGORY + " varchar,"
            + ISSUE_RAISED_DATE + " varchar,"
            + ISSUE_FIX_DATE + " varchar,"
            + ISSUE_IMAGE_ONE_NAME + " varchar,"
            + ISSUE_IMAGE_TWO_NAME + " varchar,"
            + ISSUE_IMAGE_THREE_NAME + " varchar,"
            + ISSUE_IMAGE_FOUR_NAME + " varchar,"
            + ISSUE_IMAGE_FIVE_NAME + " varchar,"
            + ISSUE_IMAGE_PATH_ONE + " varchar,"
            + ISSUE_IMAGE_PATH_TWO + " varchar,"
            + ISSUE_IMAGE_PATH_THREE + " varchar,"
            + ISSUE_IMAGE_PATH_FOUR + " varchar,"
            + ISSUE_IMAGE_PATH_FIVE + " varchar,"
            + ISSUE_DISCRIPTION + " varchar,"
            + ISSUE_SERVER_ID + " varchar,"
            + ISSUE_IMAGE_ID_ONE + " varchar,"
            + ISSUE_IMAGE_ID_TWO + " varchar,"
            + ISSUE_IMAGE_ID_THREE + " varchar,"
            + ISSUE_IMAGE_ID_FOUR + " varchar,"
            + ISSUE_IMAGE_ID_FIVE + " varchar,"
            + ISSUE_ITEM_ID + " varchar,"
            + ISSUE_SNAG_STATUS + " integer,"
            + ISSUE_ORDER_ID + " integer,"
            + Email_ID + " varchar,"
            + ISSUE_IS_EDITED + " varchar,"
            + ISSUE_IS_DELETED + " varchar"
            + ")";

    String ZIP_FILE_TABLE = "ZIP_TABLE";
    String ZIP_FILE_ID = "ZIP_ID";
    String ZIP_PROJECT_ID = "ZIP_PROJECT_ID";
    String ZIP_FILE_NAME = "ZIP_NAME";
    String ZIP_FILE_DATE = "ZIP_DATE";
    String ZIP_FILE_PATH = "ZIP_PATH";

    /**
     * The table name constant ZIP_FILE_TABLE holds "ZIP_TABLE", while the statement itself is the
     * constant ZIP_TABLE, so the two are easy to confuse. The stored column names drop the FILE_
     * part; for example, ZIP_FILE_ID is the column ZIP_ID.
     */
    String ZIP_TABLE = "create table " + ZIP_FILE_TABLE + "(" + ZIP_FILE_ID + "  integer primary key autoincrement,  "
            + ZIP_PROJECT_ID + " varchar,"
            + ZIP_FILE_NAME + " varchar,"
            + ZIP_FILE_DATE + " varchar,"
            + Email_ID + " varchar,"
            + ZIP_FILE_PATH + " varchar)"
            ;

    /**
     * No create statement in this interface uses USER.
     */
    String USER = "USER";

}
