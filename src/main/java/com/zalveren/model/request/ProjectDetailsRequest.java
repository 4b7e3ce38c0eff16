package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of project_details: the user and the server id of one project.
 */
public class ProjectDetailsRequest {

	@SerializedName("user_id")
	@Expose
	private int userId;
	@SerializedName("project_id")
	@Expose
	private int projectId;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}
}
