/*
 * Builds the body that pushes a user's settings to the server. It holds a user id, one object each
 * for wording, report config and defaults, and plain string lists of tags and statuses. Gson
 * writes each field under its JSON key. The last four keys match ones SettingResponse reads back,
 * though the reply holds lists where this holds single objects.
 */
package com.zalveren.model.setting_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncSettingRequest {
    /**
     * Integer, so an unset id stays null. With Gson's default settings the user_id key is then
     * dropped rather than sent as 0.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("general_wording")
    @Expose
    private GeneralWording generalWording;
    /**
     * A single object here, while the matching report data in SettingResponse comes as a list of
     * ReportConfigurationResponse.
     */
    @SerializedName("report_config")
    @Expose
    private ReportConfig reportConfig;
    @SerializedName("default_values")
    @Expose
    private DefaultValues defaultValues;
    /**
     * Left null unless set, and Gson then omits manage_tags by default. An empty list is still
     * written explicitly as [].
     */
    @SerializedName("manage_tags")
    @Expose
    private List<String> manageTags = null;
    /**
     * Same null-versus-empty rule as manage_tags: null drops the key, while an empty list sends
     * [].
     */
    @SerializedName("manage_status")
    @Expose
    private List<String> manageStatus = null;

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public GeneralWording getGeneralWording() {
        return generalWording;
    }

    public void setGeneralWording(GeneralWording generalWording) {
        this.generalWording = generalWording;
    }

    public ReportConfig getReportConfig() {
        return reportConfig;
    }

    public void setReportConfig(ReportConfig reportConfig) {
        this.reportConfig = reportConfig;
    }

    public DefaultValues getDefaultValues() {
        return defaultValues;
    }

    public void setDefaultValues(DefaultValues defaultValues) {
        this.defaultValues = defaultValues;
    }

    public List<String> getManageTags() {
        return manageTags;
    }

    public void setManageTags(List<String> manageTags) {
        this.manageTags = manageTags;
    }

    public List<String> getManageStatus() {
        return manageStatus;
    }

    public void setManageStatus(List<String> manageStatus) {
        this.manageStatus = manageStatus;
    }
}
