package com.zalveren.model.response;

import com.zalveren.model.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to get_report_list: the user's reports under report_details. The list is null when the
 * key is missing.
 */
public class ReportListResponse extends Response {

	@SerializedName("report_details")
	@Expose
	private List<ReportDetails> reportDetails;

	public List<ReportDetails> getReportDetails() {
		return reportDetails;
	}
}
