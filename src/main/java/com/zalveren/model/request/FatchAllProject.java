package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of all_projects and get_report_list. The user id is sent as the text it is stored as.
 */
public class FatchAllProject {

	@SerializedName("user_id")
	@Expose
	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
