/*
 * Mutable set of report options, read and written through getters and setters: project id and
 * name, report type, issue status, image type, assignee and report date. toString prints every
 * field on one line.
 */
package com.zalveren.model;

import java.util.Date;

public class GenerateReportParameters {
    /**
     * These six fields have package access, so classes in com.zalveren.model can also set them
     * without the setters; only projectId is private.
     */
    String projectName;
    String reportType;
    String issueStatus;
    String imageType;
    String assignTo;
    Date reportDate;
    /**
     * Defaults to 0 until setProjectId is called.
     */
    private int projectId;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public String getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        this.issueStatus = issueStatus;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getAssignTo() {
        return assignTo;
    }

    public void setAssignTo(String assignTo) {
        this.assignTo = assignTo;
    }

    public Date getReportDate() {
        return reportDate;
    }

    public void setReportDate(Date reportDate) {
        this.reportDate = reportDate;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, wrapped in quotes like the other values, and
        // reportDate is rendered with Date.toString inside quotes.
        return "GenerateReportParameters{" +
                "projectId=" + projectId +
                ", projectName='" + projectName + '\'' +
                ", reportType='" + reportType + '\'' +
                ", issueStatus='" + issueStatus + '\'' +
                ", imageType='" + imageType + '\'' +
                ", assignTo='" + assignTo + '\'' +
                ", reportDate='" + reportDate + '\'' +
                '}';
    }
}
