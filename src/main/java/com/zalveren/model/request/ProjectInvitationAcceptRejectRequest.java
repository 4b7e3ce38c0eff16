package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of accept_project. notify is "True" to accept the shared project and "False" to decline
 * it.
 */
public class ProjectInvitationAcceptRejectRequest {

	@SerializedName("user_id")
	@Expose
	private int userId;
	@SerializedName("project_id")
	@Expose
	private int projectId;
	@SerializedName("notify")
	@Expose
	private String notify;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public void setNotify(String notify) {
		this.notify = notify;
	}
}
