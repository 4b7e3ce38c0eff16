/*
 * Holds one project's details as read from JSON, with every value kept as a String under the
 * snake_case key given in its annotation. Each field sits next to its own getter and setter, and
 * since Gson binds by key, this interleaved order does not affect parsing. Nothing is converted or
 * checked, so counts, times and flags stay as text for callers to parse.
 */
package com.zalveren.model.response;

import com.google.gson.annotations.SerializedName;

public class ProjectDetailDataItem {

	/**
	 * Ids are text here. A numeric JSON id arrives as its digits, so 42 is stored as "42".
	 */
	@SerializedName("p_id")
	private String projectId;

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	@SerializedName("u_id")
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * The image name and its URL come under separate keys and are stored independently.
	 */
	@SerializedName("p_img")
	private String projectImage;

	public String getProjectImage() {
		return projectImage;
	}

	public void setProjectImage(String projectImage) {
		this.projectImage = projectImage;
	}

	@SerializedName("p_img_url")
	private String projectImgurl;

	public String getProjectImgurl() {
		return projectImgurl;
	}

	public void setProjectImgurl(String projectImgurl) {
		this.projectImgurl = projectImgurl;
	}

	@SerializedName("create_date")
	private String createDate;

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	@SerializedName("p_name")
	private String projectName;

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	/**
	 * total_snag is a count held as text, so parse it before doing arithmetic and expect null when
	 * the key is absent.
	 */
	@SerializedName("total_snag")
	private String totalSnag;

	public String getTotalSnag() {
		return totalSnag;
	}

	public void setTotalSnag(String totalSnag) {
		this.totalSnag = totalSnag;
	}

	@SerializedName("p_desc")
	private String projectDes;

	public String getProjectDes() {
		return projectDes;
	}

	public void setProjectDes(String projectDes) {
		this.projectDes = projectDes;
	}

	@SerializedName("p_loca")
	private String projectLoc;

	public String getProjectLoc() {
		return projectLoc;
	}

	public void setProjectLoc(String projectLoc) {
		this.projectLoc = projectLoc;
	}

	/**
	 * p_unix_time keeps the raw text that was sent, with no conversion to a date.
	 */
	@SerializedName("p_unix_time")
	private String projectUnixtime;

	public String getProjectUnixtime() {
		return projectUnixtime;
	}

	public void setProjectUnixtime(String projectUnixtime) {
		this.projectUnixtime = projectUnixtime;
	}

	@SerializedName("p_owner_name")
	private String projectOwner;

	public String getProjectOwner() {
		return projectOwner;
	}

	public void setProjectOwner(String projectOwner) {
		this.projectOwner = projectOwner;
	}

	/**
	 * p_status stays a String, and this class defines no allowed values for it.
	 */
	@SerializedName("p_status")
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@SerializedName("server_id")
	private String serverId;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * The is_deleted flag is also a String, compared by whatever text the server sends.
	 */
	@SerializedName("is_deleted")
	private String isDeleted;

	public String getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * Uses the JSON key names as labels and SnagInfoItem as the class label, so log lines from
	 * this object carry that name.
	 */
	@Override
 	public String toString(){
		return 
			"SnagInfoItem{" +
			"p_id = '" + projectId + '\'' + 
			",u_id = '" + userId + '\'' + 
			",p_img = '" + projectImage + '\'' + 
			",p_img_url = '" + projectImgurl + '\'' +
			",create_date = '" + createDate + '\'' + 
			",p_name = '" + projectName + '\'' + 
			",total_snag = '" + totalSnag + '\'' + 
			",p_desc = '" + projectDes + '\'' +
			",p_loca = '" + projectLoc + '\'' + 
			",p_unix_time = '" + projectUnixtime + '\'' + 
			",p_owner_name = '" + projectOwner + '\'' + 
			",p_status = '" + status + '\'' + 
			",server_id = '" + serverId + '\'' + 
			",is_deleted = '" + isDeleted + '\'' + 
			"}";
		}
}
