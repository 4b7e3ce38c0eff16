package com.zalveren.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One report of get_report_list. report_url is the file's path relative to the server's report
 * folder and must contain an extension ("x.pdf"); report_title is the local file name. report_id
 * is text and is parsed as an int, while is_deleted is read as an int.
 */
public class ReportDetails {

	@SerializedName("report_id")
	@Expose
	private String reportId;
	@SerializedName("p_id")
	@Expose
	private String pId;
	@SerializedName("report_title")
	@Expose
	private String reportTitle;
	@SerializedName("report_url")
	@Expose
	private String reportUrl;
	@SerializedName("report_date")
	@Expose
	private String reportDate;
	@SerializedName("is_deleted")
	@Expose
	private int isDeleted;

	public String getReportId() {
		return reportId;
	}

	public String getPId() {
		return pId;
	}

	public String getReportTitle() {
		return reportTitle;
	}

	public String getReportUrl() {
		return reportUrl;
	}

	public String getReportDate() {
		return reportDate;
	}

	public int getIsDeleted() {
		return isDeleted;
	}
}
