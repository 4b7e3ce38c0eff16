/*
 * Holds shared string keys, screen tags, integer limits, directory names and the server base URL
 * in one interface. Interface fields are implicitly public, static and final, so callers read them
 * as Constant.NAME, or by bare name in an implementing class, and none can be reassigned. Being
 * compile-time constants, their values are inlined into the classes that read them, so a changed
 * value needs those classes recompiled.
 */
package com.zalveren.app;

public interface Constant {


    //isSetting Edited
    String IS_SETTING_EDITED = "is_setting_edited";
    //general data
    String GENERAL_LABEL = "GENEARL_LABEL";
    /**
     * Lookups see only the value, so renaming a constant is harmless but editing a value changes
     * the key itself. This matters for the GENERAL_LABEL pair, whose values differ from their
     * names.
     */
    String GENERAL_LABEL_PLURAL = "GENEARL_LABEL_PLURAL";
    String GENERAL_ASSIGNTO = "GENERAL_ASSIGNTO";
    String GENERAL_PREPAREDFOR = "GENERAL_PREPAREDFOR";
    String GENERAL_DUEDATE = "GENERAL_DUEDATE";
    String GENERAL_DATERAISED = "GENERAL_DATERAISED";
    String GENERAL_DATEFORMAT = "GENERAL_DATEFORMAT";

    String TOUR_SCREEN = "TOUR_SCREEN";
    String LOCATION = "LOCATION";
    String OLD_DATE_FORMAT = "OLD_DATE_FORMAT";
    String LOCATION_ID = "LOCATION_ID";
    String STATE = "STATE";


    String AUTHORIZE_PERSON = "authorize_person";
    //report configuration data
    String REPORT_COVERPAGE = "REPORT_COVERPAGE";
    String REPORT_PAGENUMBER = "REPORT_PAGENUMBER";
    String REPORT_FOOTER = "REPORT_FOOTER";

    //default values
    String DEFAULT_TITLE = "DEFAULT_TITLE";
    String DEFAULT_ASSIGNTO = "DEFAULT_ASSIGNTO";
    String DEFAULT_DESCRIPTION = "DEFAULT_DESCRIPTION";
    /**
     * SUCCESS is the string "200", not an int, so comparing it to a status needs equals rather
     * than ==.
     */
    String SUCCESS = "200";
    String ADD_SINGLE_IMAGE = "ADD_SINGLE_IMAGE";

    //Tap target
    String TAP_TARGET = "tapTargetStatus";
    String TAP_TARGET_ISSUE="tapTargetStatusIssue";

    String PREPARE_FOR_VAL = "PREPARE_FOR_VAL";

    //company detail
    String COMPANY_NAME = "company_name";
    String COMPANY_BRIEF = "company_brief";
    String COMPANY_LOCATION = "company_location";
    String COMPANY_CONTACTNUMBER = "company_contactnumber";
    String COMPANY_LOGO = "company_logo";
    String COMPANY_LOGO_IMAGE_PATH = "company_logo_image_path";
    String COMPANY_PERSON_SIGNATURE = "company_person_signature";
    String COMPANY_PERSON_SIGNATURE_IMAGE_PATH = "company_person_signature_image_path";


    int charCount = 350;
    int charCountProjectCode = 12;
    int charCountProjectName = 100;
    int charCountPreparedFor= 80;

    String MAIN_DIRECTRY = "siteInspection";
    String SUB_DIRECTRY = "serverImages";

    String TAG_ADD_NEW_PROJECT = "add_new_project";
    String TAG_ADD_NEW_ISSUE = "add_new_issue";
    String TAG_PROJECT_DETAIL = "project_detail";
    String TAG_EDIT_PROJECT = "edit_project";
    String TAG_REPORT_GENRATION = "report_generation";
    String TAG_PROJECT_ZIP = "project_zip";
    String TAG_ISSUE_DETAIL= "issue_detail";
    String TAG_ISSUE_DETAIL_ISSUE = "issue_detail_issue";
    String TAG_EDIT_ISSUE = "edit_issue";
    String TAG_ADD_SETTING_DEFAULT_VALUES = "add_setting_default_values";
    String TAG_ADD_SETTING_CONFIGURATION = "add_setting_configuration";
    String TAG_ADD_SETTING_REPORT_CONFIGURATION = "add_setting_report_configuration";
    String TAG_ADD_SETTING_MANAGE_TAG = "add_setting_manage_tag";
    String TAG_ADD_SETTING_GENERAL_CUSTOMIZATION = "add_setting_genearl_customization";
    String TAG_ADD_SETTING_MANAGE_STATUS = "add_setting_manage_status";

    String LOAD_MORE = "load more items";
    String INTERNAL_PATH = "INTERNAL_PATH";
    /**
     * The trailing slash makes relative paths resolve beneath rest/ instead of replacing that
     * segment.
     */
    String BASE_URL = "https://backend.example/rest/";

}
