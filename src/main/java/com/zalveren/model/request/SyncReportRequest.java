package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Values for the multipart sync_report call. It is not sent as JSON: each value becomes the form
 * part of the same name, and dataPdf is the local path of the file sent as the file_pdf part.
 */
public class SyncReportRequest {

	@SerializedName("user_id")
	@Expose
	private String userId;
	@SerializedName("project_id")
	@Expose
	private String projectId;
	@SerializedName("report_name")
	@Expose
	private String reportName;
	@SerializedName("project_name")
	@Expose
	private String projectName;
	@SerializedName("file_pdf")
	@Expose
	private String dataPdf;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getReportName() {
		return reportName;
	}

	public void setReportName(String reportName) {
		this.reportName = reportName;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getDataPdf() {
		return dataPdf;
	}

	public void setDataPdf(String dataPdf) {
		this.dataPdf = dataPdf;
	}
}
