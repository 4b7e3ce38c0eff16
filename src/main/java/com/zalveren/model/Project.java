/*
 * A serializable data holder for one project, mapped to and from JSON by Gson through short
 * snake_case keys such as "p_name" and "p_loca". The project has three separate identifiers: an
 * int from "PSql_id", a string from "p_id" and a string from "id". It also has a server id used
 * alongside the int sync and edit flags. The project image appears both as a raw byte array and as
 * a name and URL pair. toString() writes out the fields, including the image bytes element by
 * element.
 */
package com.zalveren.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

public class Project implements Serializable {

    /**
     * The int projectId comes from "PSql_id", while "p_id" feeds newProjectId and "id" feeds
     * projectSiteId. These are three distinct values, and a missing "PSql_id" leaves projectId at
     * 0.
     */
    @SerializedName("PSql_id")
    private int projectId;

    @SerializedName("p_id")
    private String newProjectId;
    @SerializedName("p_name")
    private String projectName;
    @SerializedName("p_loca")
    private String projectLocation;


    /**
     * Gson writes and reads a byte[] as a JSON array of numbers, not as a Base64 string. The
     * setter stores the caller's array reference and the getter hands back that same array, so
     * changes to it through either path show in this object.
     */
    @SerializedName("projectImage")
    private byte[] projectImage;

    @SerializedName("p_img")
    private String projectImageName;
    @SerializedName("p_img_url")
    private String projectImagePath;
    /**
     * The creation date and the "p_unix_time" value are both kept as strings. Nothing here
     * converts the time to a number or checks its format.
     */
    @SerializedName("create_date")
    private String date;
    @SerializedName("id")
    private String projectSiteId;
    @SerializedName("p_desc")
    private String projectDis;
    @SerializedName("p_unix_time")
    private String time;
    @SerializedName("p_owner_name")
    private String ownername;
    @SerializedName("server_id")
    private String serverId;
    /**
     * Both flags are ints defaulting to 0 when absent; note that the key for isEdited is
     * "is_edited", not the "is_edit" used on issues.
     */
    @SerializedName("syncStatus")
    private int syncStatus;
    @SerializedName("is_edited")
    private int isEdited;

    /**
     * The snag count is held as a String, so callers must parse it before doing arithmetic, and it
     * may be null when the key is missing.
     */
    @SerializedName("totalSnags")
    private String totalSnags;

    public String getTotalSnags() {
        return totalSnags;
    }

    public void setTotalSnags(String totalSnags) {
        this.totalSnags = totalSnags;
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

    public String getNewProjectId() {
        return newProjectId;
    }

    public void setNewProjectId(String newProjectId) {
        this.newProjectId = newProjectId;
    }

    public byte[] getProjectImage() {
        return projectImage;
    }

    public void setProjectImage(byte[] projectImage) {
        this.projectImage = projectImage;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(int syncStatus) {
        this.syncStatus = syncStatus;
    }

    public int getIsEdited() {
        return isEdited;
    }

    public void setIsEdited(int isEdited) {
        this.isEdited = isEdited;
    }

    @SerializedName("is_deleted")
    private String isDeleted;

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    /**
     * Concatenates the fields into one line, passing projectImage through Arrays.toString. A
     * 3-byte image {1, 2, 3} prints as projectImage=[1, 2, 3], a null array prints as
     * projectImage=null, and a full image produces one number per byte, which makes the string
     * very long.
     */
    @Override
    public String toString() {
        return
                "Project{" +
                        "projectId=" + projectId +
                        ", newProjectId='" + newProjectId + '\'' +
                        ", projectName='" + projectName + '\'' +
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
                        ", syncStatus=" + syncStatus +

                        ", totalSnags='" + totalSnags + '\'' +

                        ", is_deleted='" + isDeleted + '\'' +
                        ", assignStatus='" + assignStatus + '\'' +
                        ", declinedStatus='" + declinedStatus + '\'' +
                        '}';
    }


    /**
     * Assignment and decline states are both kept as raw strings from "assign_status" and
     * "declined_status", with no set of allowed values enforced here.
     */
    @SerializedName("assign_status")
    private String assignStatus;
    @SerializedName("declined_status")
    private String declinedStatus;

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
}
