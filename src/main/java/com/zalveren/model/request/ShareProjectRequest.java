/*
 * Names the sender, the recipient, an email and the project for one share action, each bound to a
 * snake_case JSON key. @Expose lets these fields through when Gson is built to require that
 * annotation.
 */
package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareProjectRequest {

	@SerializedName("from_share_username")
	@Expose
	private String fromShareUsername;
	@SerializedName("to_share_username")
	@Expose
	private String toShareUsername;
	/**
	 * An Integer rather than an int, so it can stay null. Gson's default settings then leave
	 * project_id out of the JSON instead of sending 0.
	 */
	@SerializedName("project_id")
	@Expose
	private Integer projectId;
	@SerializedName("share_email")
	@Expose
	private String shareEmail;
	@SerializedName("project_name")
	@Expose
	private String projectName;

	public String getFromShareUsername() {
		return fromShareUsername;
	}

	/**
	 * The parameter is called username, but it sets the sender field from_share_username.
	 */
	public void setFromShareUsername(String username) {
		this.fromShareUsername = username;
	}

	public String getToShareUsername() {
		return toShareUsername;
	}

	public void setToShareUsername(String toShareUsername) {
		this.toShareUsername = toShareUsername;
	}

	public Integer getProjectId() {
		return projectId;
	}

	public void setProjectId(Integer projectId) {
		this.projectId = projectId;
	}
	public String getShareEmail() {
		return shareEmail;
	}

	public void setShareEmail(String shareEmail) {
		this.shareEmail = shareEmail;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

}
