/*
 * Carries the server's settings reply on top of the shared Response base. It adds five lists, one
 * each for wordings, report configuration, default values, tags and statuses. Gson fills each list
 * from its JSON key, and the first three use the element types defined alongside this class.
 */
package com.zalveren.model.setting_models;

import com.zalveren.model.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SettingResponse extends Response {

    /**
     * Starts null and stays null when the reply has no change_wording key. A missing section and
     * an empty list therefore differ, so check for null before calls such as get(0).
     */
    @SerializedName("change_wording")
    @Expose
    private List<ChangeGeneralWordingsResponse> changeWording = null;
    /**
     * Arrives as a list, while SyncSettingRequest sends a single ReportConfig. Turning a reply
     * into a request means choosing one element and converting its String values.
     */
    @SerializedName("report_info")
    @Expose
    private List<ReportConfigurationResponse> reportInfo = null;
    /**
     * A list of String-valued entries, whereas SyncSettingRequest sends one DefaultValues object
     * with Integer numeric fields.
     */
    @SerializedName("default_values")
    @Expose
    private List<DefaultValuesResponse> defaultValues = null;
    /**
     * Elements are ManageTagsResponse objects, whereas SyncSettingRequest sends manage_tags as
     * plain strings.
     */
    @SerializedName("manage_tags")
    @Expose
    private List<ManageTagsResponse> manageTags = null;
    @SerializedName("manage_status")
    @Expose
    private List<ManageStatusResponse> manageStatus = null;

    public List<ChangeGeneralWordingsResponse> getChangeWording() {
        return changeWording;
    }

    public void setChangeWording(List<ChangeGeneralWordingsResponse> changeWording) {
        this.changeWording = changeWording;
    }

    public List<ReportConfigurationResponse> getReportInfo() {
        return reportInfo;
    }

    public void setReportInfo(List<ReportConfigurationResponse> reportInfo) {
        this.reportInfo = reportInfo;
    }

    public List<DefaultValuesResponse> getDefaultValues() {
        return defaultValues;
    }

    public void setDefaultValues(List<DefaultValuesResponse> defaultValues) {
        this.defaultValues = defaultValues;
    }

    public List<ManageTagsResponse> getManageTags() {
        return manageTags;
    }

    public void setManageTags(List<ManageTagsResponse> manageTags) {
        this.manageTags = manageTags;
    }

    public List<ManageStatusResponse> getManageStatus() {
        return manageStatus;
    }

    public void setManageStatus(List<ManageStatusResponse> manageStatus) {
        this.manageStatus = manageStatus;
    }

}
