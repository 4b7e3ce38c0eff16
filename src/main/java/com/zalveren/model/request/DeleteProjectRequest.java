package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of delete_project: the user and the server id of the project to delete.
 */
public class DeleteProjectRequest {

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
