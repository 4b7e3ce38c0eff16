/*
 * Holds the values sent with one project record and maps each Java field to the server's short
 * JSON key through Gson's @SerializedName, so Java names and wire names differ freely. It carries
 * data only: every field has a plain getter and setter, and nothing is validated, derived or
 * defaulted beyond Java's own defaults. The project image travels two ways at once, as raw bytes
 * in projectImage and as a name and path under the p_img keys, and each is set on its own.
 */
package com.zalveren.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AddRecordRequest {

	/**
	 * Kept as an int, so a request built without setting it sends u_id as 0 rather than leaving it
	 * out or sending null.
	 */
	@SerializedName("u_id")
	private int userId;
	@SerializedName("p_name")
	private String projectName;
	@SerializedName("project_code")
	private String projectCode;
	@SerializedName("p_loca")
	private String projectLocation;
	/**
	 * This key matches the field name, unlike the snake_case keys around it. Gson writes a byte[]
	 * as a JSON array of numbers, one per byte, not as a base64 string, so a large image makes a
	 * long body.
	 */
	@SerializedName("projectImage")
	private byte[] projectImage;
	@SerializedName("p_img")
	private String projectImageName;
	@SerializedName("p_img_url")
	private String projectImagePath;
	@SerializedName("create_date")
	private String date;
	/**
	 * The project site id goes out under the plain key id, not under p_id or p_site_id.
	 */
	@SerializedName("id")
	private String projectSiteId;
	@SerializedName("p_desc")
	private String projectDis;
	/**
	 * The time is stored and sent as a String; whatever text the caller sets is sent unchanged,
	 * with no conversion to a number here.
	 */
	@SerializedName("p_unix_time")
	private String time;
	@SerializedName("p_owner_name")
	private String ownername;
	@SerializedName("server_id")
	private String serverId;
	/**
	 * image_name is a separate key from p_img, and the two are set independently.
	 */
	@SerializedName("image_name")
	private String imageName;


	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getOwnername() {
		return ownername;
	}

	public void setOwnername(String ownername) {
		this.ownername = ownername;
	}

	public String getProjectLocation() {
		return projectLocation;
	}

	public void setProjectLocation(String projectLocation) {
		this.projectLocation = projectLocation;
	}


	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this request.
	 */
	public byte[] getProjectImage() {
		return projectImage;
	}

	public void setProjectImage(byte[] projectImage) {
		this.projectImage = projectImage;
	}

	public String getProjectImageName() {
		return projectImageName;
	}

	public void setProjectImageName(String projectImageName) {
		this.projectImageName = projectImageName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getProjectSiteId() {
		return projectSiteId;
	}

	public void setProjectSiteId(String projectSiteId) {
		this.projectSiteId = projectSiteId;
	}

	public String getProjectDis() {
		return projectDis;
	}

	public void setProjectDis(String projectDis) {
		this.projectDis = projectDis;
	}

	public String getProjectImagePath() {
		return projectImagePath;
	}

	public void setProjectImagePath(String projectImagePath) {
		this.projectImagePath = projectImagePath;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	/**
	 * Arrays.toString prints every byte, for example [12, -3, 0], so logging a request that
	 * carries an image can be very long; a null array prints as null.
	 */
	@Override
	public String toString() {
		return "AddRecordRequest{" +
				"userId=" + userId +
				", projectName='" + projectName + '\'' +
				", projectCode='" + projectCode + '\'' +
				", projectLocation='" + projectLocation + '\'' +
				", projectImage=" + Arrays.toString(projectImage) +
				", projectImageName='" + projectImageName + '\'' +
				", projectImagePath='" + projectImagePath + '\'' +
				", date='" + date + '\'' +
				", projectSiteId='" + projectSiteId + '\'' +
				", projectDis='" + projectDis + '\'' +
				", time='" + time + '\'' +
				", ownername='" + ownername + '\'' +
				", serverId='" + serverId + '\'' +
				", imageName='" + imageName + '\'' +
				'}';
	}
}
