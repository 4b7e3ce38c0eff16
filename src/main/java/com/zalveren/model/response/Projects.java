/*
 * Maps a JSON reply made of the inherited Response fields plus a data object whose project_list
 * array Gson turns into ProjectInfo entries. Data and ProjectInfo are nested holders with plain
 * get/set pairs and no logic. Every ProjectInfo value is a String except two raw image byte
 * arrays, so ids, counts, times and flags arrive as text for callers to parse. Callers read
 * through getGetDataList() and then getProjectInfoList(), and either step can return null when its
 * key is absent.
 */
package com.zalveren.model.response;

import com.zalveren.model.Response;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Extends Response, so Gson reads the fields declared there from the same JSON object as data.
 */
public class Projects extends Response {

	/**
	 * The field is named getDataList, which is why its accessors are getGetDataList and
	 * setGetDataList. It holds the object under the JSON key data and stays null when that key is
	 * missing or null.
	 */
	@SerializedName("data")
	private Data getDataList;

	public Data getGetDataList() {
		return getDataList;
	}

	public void setGetDataList(Data getDataList) {
		this.getDataList = getDataList;
	}

	/**
	 * A non-static inner class, so code outside Projects can only create one through an existing
	 * instance, as in projects.new Data().
	 */
	public class Data implements Serializable {
		/**
		 * An empty JSON array gives an empty list, but a missing project_list key leaves the field
		 * null, so check for both before iterating.
		 */
		@SerializedName("project_list")
		private List<ProjectInfo> projectInfoList;

		/**
		 * Returns the stored list itself, so changes made through it show up in this Data.
		 */
		public List<ProjectInfo> getProjectInfoList() {
			return projectInfoList;
		}

		public void setProjectInfoList(List<ProjectInfo> projectInfoList) {
			this.projectInfoList = projectInfoList;
		}
	}

	/**
	 * One project row. The same inner-class rule applies as for Data, so outside code creates one
	 * with projects.new ProjectInfo().
	 */
	public class ProjectInfo implements Serializable {
		/**
		 * Id, count, time and flag fields below are Strings. Gson stores a JSON number given for
		 * one of them as its text, so 12 becomes "12", and they must be compared or parsed as
		 * text.
		 */
		@SerializedName("p_id")
		private String projectId;
		@SerializedName("u_id")
		private String userId;
		@SerializedName("p_site_id")
		private String projectSiteId;
		/**
		 * Each image comes as a name under p_img or p_s_map_img plus a URL under the matching _url
		 * key. The two are set independently, and nothing here keeps them in step.
		 */
		@SerializedName("p_img")
		private String projectImageName;
		@SerializedName("p_img_url")
		private String projectImagePath;
		@SerializedName("p_s_map_img")
		private String siteMapImageName;
		@SerializedName("p_s_map_img_url")
		private String siteMapImagePath;
		@SerializedName("create_date")
		private String date;
		@SerializedName("p_name")
		private String projectName;
		/**
		 * The key total_snag fills a field named totalIssue. The annotation, not the Java name,
		 * decides which key Gson reads.
		 */
		@SerializedName("total_snag")
		private String totalIssue;
		@SerializedName("p_desc")
		private String projectDis;
		@SerializedName("p_loca")
		private String projectLocation;
		/**
		 * These three keys are camelCase and match their field names, unlike the snake_case keys
		 * around them. Because the annotation pins the key, renaming a field leaves the JSON key
		 * unchanged.
		 */
		@SerializedName("muniId")
		private String muniId;
		@SerializedName("muniName")
		private String muniName;
		/**
		 * The owner name arrives as p_owner_name and is stored as homeOwner.
		 */
		@SerializedName("p_owner_name")
		private String homeOwner;
		/**
		 * p_unix_time is kept as text in projectCurrentTime, and no conversion to a time value
		 * happens in this class.
		 */
		@SerializedName("p_unix_time")
		private String projectCurrentTime;
		@SerializedName("p_status")
		private String projectStatus;
		@SerializedName("server_id")
		private String serverId;
		@SerializedName("permit")
		private String permit;
		@SerializedName("strSelectedCategoryId")
		private String strSelectedCategoryId;
		/**
		 * is_deleted, assign_status and declined_status are flag values kept as Strings, and their
		 * allowed values are not checked here.
		 */
		@SerializedName("is_deleted")
		private String isDeleted;
		@SerializedName("project_code")
		private String projectCode;
		@SerializedName("assign_status")
		private String assignStatus;
		@SerializedName("declined_status")
		private String declinedStatus;
		/**
		 * Both byte arrays use camelCase keys. Gson reads and writes a byte[] as a JSON array of
		 * numbers, so a base64 string sent under these keys does not fill them.
		 */
		@SerializedName("projectImage")
		private byte[] projectImage;
		@SerializedName("siteMapImage")
		private byte[] siteMapImage;

		public String getProjectCode() {
			return projectCode;
		}

		public void setProjectCode(String projectCode) {
			this.projectCode = projectCode;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public String getProjectLocation() {
			return projectLocation;
		}

		public void setProjectLocation(String projectLocation) {
			this.projectLocation = projectLocation;
		}

		/**
		 * Returns the array held by this object, not a copy, so writing into it changes this
		 * ProjectInfo.
		 */
		public byte[] getProjectImage() {
			return projectImage;
		}

		public void setProjectImage(byte[] projectImage) {
			this.projectImage = projectImage;
		}

		public byte[] getSiteMapImage() {
			return siteMapImage;
		}

		public void setSiteMapImage(byte[] siteMapImage) {
			this.siteMapImage = siteMapImage;
		}

		public String getProjectImageName() {
			return projectImageName;
		}

		public void setProjectImageName(String projectImageName) {
			this.projectImageName = projectImageName;
		}

		public String getProjectImagePath() {
			return projectImagePath;
		}

		public void setProjectImagePath(String projectImagePath) {
			this.projectImagePath = projectImagePath;
		}

		public String getSiteMapImageName() {
			return siteMapImageName;
		}

		public void setSiteMapImageName(String siteMapImageName) {
			this.siteMapImageName = siteMapImageName;
		}

		public String getSiteMapImagePath() {
			return siteMapImagePath;
		}

		public void setSiteMapImagePath(String siteMapImagePath) {
			this.siteMapImagePath = siteMapImagePath;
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

		public String getTotalIssue() {
			return totalIssue;
		}

		public void setTotalIssue(String totalIssue) {
			this.totalIssue = totalIssue;
		}

		public String getMuniId() {
			return muniId;
		}

		public void setMuniId(String muniId) {
			this.muniId = muniId;
		}

		public String getMuniName() {
			return muniName;
		}

		public void setMuniName(String muniName) {
			this.muniName = muniName;
		}

		public String getHomeOwner() {
			return homeOwner;
		}

		public void setHomeOwner(String homeOwner) {
			this.homeOwner = homeOwner;
		}

		public String getProjectCurrentTime() {
			return projectCurrentTime;
		}

		public void setProjectCurrentTime(String projectCurrentTime) {
			this.projectCurrentTime = projectCurrentTime;
		}

		public String getProjectStatus() {
			return projectStatus;
		}

		public void setProjectStatus(String projectStatus) {
			this.projectStatus = projectStatus;
		}

		public String getServerId() {
			return serverId;
		}

		public void setServerId(String serverId) {
			this.serverId = serverId;
		}

		public String getPermit() {
			return permit;
		}

		public void setPermit(String permit) {
			this.permit = permit;
		}

		public String getStrSelectedCategoryId() {
			return strSelectedCategoryId;
		}

		public void setStrSelectedCategoryId(String strSelectedCategoryId) {
			this.strSelectedCategoryId = strSelectedCategoryId;
		}

		public String getIsDeleted() {
			return isDeleted;
		}

		public void setIsDeleted(String isDeleted) {
			this.isDeleted = isDeleted;
		}

		public String getAssignStatus() {
			return assignStatus;
		}

		public void setAssignStatus(String assignStatus) {
			this.assignStatus = assignStatus;
		}

		public String getDeclinedStatus() {
			return declinedStatus;
		}

		public void setDeclinedStatus(String declinedStatus) {
			this.declinedStatus = declinedStatus;
		}

		/**
		 * The labels are for reading only, and several differ from the JSON keys: p_desc prints as
		 * p_description and p_img as p_image. This text cannot be parsed back by Gson.
		 * siteMapImagePath, muniId, muniName, projectStatus, serverId, permit,
		 * strSelectedCategoryId, projectCode and both byte arrays are not printed.
		 */
		@Override
		public String toString() {
			return "data{" +
					"p_id:'" + projectId + '\'' + "u_id:'" + userId + '\'' +
					",p_site_id :'" + projectSiteId + '\'' +
					",p_image :'" + projectImageName + '\'' +
					",p_image_url :'" + projectImagePath + '\'' +
					",create_date:'" + date + '\'' +
					",p_name:'" + projectName + '\'' +
					",total_snag:'" + totalIssue + '\'' +
					",p_description:'" + projectDis + '\'' +
					",p_location:'" + projectLocation + '\'' +
					",p_current_time:'" + projectCurrentTime + '\'' +
					",p_site_map_image:'" + siteMapImageName + '\'' +
					",p_owner_name:'" + homeOwner + '\'' +
					",is_deleted:'" + isDeleted + '\'' +
					",assign_status:'" + assignStatus + '\'' +
					",declined_status:'" + declinedStatus + '\'' +
					'}';
		}

		/**
		 * The p_id accessors return the value as received, as text, or null if the key was absent.
		 */
		public String getProjectId() {
			return projectId;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}
	}
}
