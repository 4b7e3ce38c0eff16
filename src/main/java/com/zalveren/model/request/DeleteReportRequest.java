package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of delete_report: the user and the server id of the report.
 */
public class DeleteReportRequest {

	@SerializedName("user_id")
	@Expose
	private int userId;
	@SerializedName("report_id")
	@Expose
	private int reportId;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setReportId(int reportId) {
		this.reportId = reportId;
	}
}
