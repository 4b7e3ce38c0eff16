package com.zalveren.model;

/**
 * One generated report as stored in PDF_REPORT_TABLE. Plain holder with no Gson names. id is the
 * local REPORT_ID and reportServerId the id the server gave it (0 until synced). projectId holds
 * the server project id as text. isDeleted and syncStatus are 0/1 flags.
 */
public class PdfReportInfo {

    private int id;
    private String name;
    private String type;
    private String date;
    private String filePath;
    private String projectId;
    private int isDeleted;
    private int syncStatus;
    private int reportServerId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public int getReportServerId() {
        return reportServerId;
    }

    public void setReportServerId(int reportServerId) {
        this.reportServerId = reportServerId;
    }
}
