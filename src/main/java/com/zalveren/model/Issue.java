/*
 * A serializable data holder for one issue record, filled from and written to JSON by Gson through
 * the @SerializedName keys, with no logic beyond field access. Each issue carries project and
 * issue identifiers, text details, dates kept as plain strings, and five numbered image slots that
 * each have a name, an id and a path. Getters and setters are scattered among the field
 * declarations rather than grouped beside their fields. toString() returns only the assignee,
 * while toStringIssue() gives a full field dump.
 */
package com.zalveren.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the JVM computes one from the
 * class shape, and adding or removing a field changes it.
 */
public class Issue implements Serializable {
    private int projectId;
    private int issueId;
    /**
     * The JSON key is "ServerId" with a capital S, unlike the camelCase keys around it. Gson
     * matches names case-sensitively, so a payload that sends "serverId" leaves this field null.
     */
    @SerializedName("ServerId")
    private String serverId;
    /**
     * An int, so a missing "snagStatus" key leaves 0 rather than null.
     */
    @SerializedName("snagStatus")
    private int snagStatus;

    public String getIssueItemId() {
        return issueItemId;
    }

    public void setIssueItemId(String issueItemId) {
        this.issueItemId = issueItemId;
    }

    /**
     * Held as a String, while issueId is an int, so the two identifiers cannot be compared
     * directly.
     */
    @SerializedName("issueItemId")
    private String issueItemId;

    @SerializedName("projectName")
    private String projectName;
    @SerializedName("issueTitle")
    private String issueTitle;
    @SerializedName("issueStatus")
    private String issueStatus;
    @SerializedName("issueAssignTo")
    private String issueAssignTo;
    @SerializedName("issueCategory")
    private String issueCategory;
    /**
     * Both dates are kept exactly as received, and nothing here parses or validates their format.
     */
    @SerializedName("issueDateRaised")
    private String issueDateRaised;
    @SerializedName("issueDateFix")
    private String issueDateFix;
    @SerializedName("issueDes")
    private String issueDes;
    // Image names and ids
    @SerializedName("issueImageOneName")
    private String issueImageOneName;
    /**
     * The id for image one; each of the five slots has a name field, an id field and a path field
     * declared further down, all matched by spelled-out number words in their JSON keys.
     */
    @SerializedName("issueImageOneId")
    private String issueImageOneId;

    @SerializedName("issueImageTwoName")
    private String issueImageTwoName;
    @SerializedName("issueImageTwoId")
    private String issueImageTwoId;

    @SerializedName("issueImageThreeName")
    private String issueImageThreeName;
    @SerializedName("issueImageThreeId")
    private String issueImageThreeId;

    @SerializedName("issueImageFourName")
    private String issueImageFourName;
    @SerializedName("issueImageFourId")
    private String issueImageFourId;

    @SerializedName("issueImageFiveName")
    private String issueImageFiveName;
    @SerializedName("issueImageFiveId")
    private String issueImageFiveId;

    public String getIssueImageOneId() {
        return issueImageOneId;
    }

    public void setIssueImageOneId(String issueImageOneId) {
        this.issueImageOneId = issueImageOneId;
    }


    public String getIssueImageTwoId() {
        return issueImageTwoId;
    }

    public void setIssueImageTwoId(String issueImageTwoId) {
        this.issueImageTwoId = issueImageTwoId;
    }

    public String getIssueImageThreeId() {
        return issueImageThreeId;
    }

    public void setIssueImageThreeId(String issueImageThreeId) {
        this.issueImageThreeId = issueImageThreeId;
    }

    public String getIssueImageFourId() {
        return issueImageFourId;
    }

    public void setIssueImageFourId(String issueImageFourId) {
        this.issueImageFourId = issueImageFourId;
    }

    public String getIssueImageFiveId() {
        return issueImageFiveId;
    }

    public void setIssueImageFiveId(String issueImageFiveId) {
        this.issueImageFiveId = issueImageFiveId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public int getSnagStatus() {
        return snagStatus;
    }

    public void setSnagStatus(int snagStatus) {
        this.snagStatus = snagStatus;
    }


    public String getIssueImageThreeName() {
        return issueImageThreeName;
    }

    public void setIssueImageThreeName(String issueImageThreeName) {
        this.issueImageThreeName = issueImageThreeName;
    }

    public String getIssueImageFourName() {
        return issueImageFourName;
    }

    public void setIssueImageFourName(String issueImageFourName) {
        this.issueImageFourName = issueImageFourName;
    }

    public String getIssueImageFiveName() {
        return issueImageFiveName;
    }

    public void setIssueImageFiveName(String issueImageFiveName) {
        this.issueImageFiveName = issueImageFiveName;
    }

    //Path
    @SerializedName("issueImagePathOne")
    private String issueImagePathOne;

    @SerializedName("issueImagePathTwo")
    private String issueImagePathTwo;

    @SerializedName("issueImagePathThree")
    private String issueImagePathThree;

    @SerializedName("issueImagePathFour")
    private String issueImagePathFour;

    /**
     * The fifth and last path slot; there are no slots beyond five, so a sixth image has nowhere
     * to go in this object.
     */
    @SerializedName("issueImagePathFive")
    private String issueImagePathFive;

    public String getIssueTitle() {
        return issueTitle;
    }

    public void setIssueTitle(String issueTitle) {
        this.issueTitle = issueTitle;
    }

    public String getIssueAssignTo() {
        return issueAssignTo;
    }

    public void setIssueAssignTo(String issueAssignTo) {
        this.issueAssignTo = issueAssignTo;
    }

    public String getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        this.issueStatus = issueStatus;
    }


    public String getIssueDateRaised() {
        return issueDateRaised;
    }

    public void setIssueDateRaised(String issueDateRaised) {
        this.issueDateRaised = issueDateRaised;
    }

    public String getIssueDateFix() {
        return issueDateFix;
    }

    public void setIssueDateFix(String issueDateFix) {
        this.issueDateFix = issueDateFix;
    }

    public String getIssueDes() {
        return issueDes;
    }

    public void setIssueDes(String issueDes) {
        this.issueDes = issueDes;
    }


    public String getIssueImageOneName() {
        return issueImageOneName;
    }

    public void setIssueImageOneName(String issueImageOneName) {
        this.issueImageOneName = issueImageOneName;
    }

    public String getIssueImageTwoName() {
        return issueImageTwoName;
    }

    public void setIssueImageTwoName(String issueImageTwoName) {
        this.issueImageTwoName = issueImageTwoName;
    }


    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }


    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getIssueId() {
        return issueId;
    }

    public void setIssueId(int issueId) {
        this.issueId = issueId;
    }

    public String getIssueCategory() {
        return issueCategory;
    }

    public void setIssueCategory(String issueCategory) {
        this.issueCategory = issueCategory;
    }

    public String getIssueImagePathTwo() {
        return issueImagePathTwo;
    }

    public void setIssueImagePathTwo(String issueImagePathTwo) {
        this.issueImagePathTwo = issueImagePathTwo;
    }

    public String getIssueImagePathOne() {
        return issueImagePathOne;
    }

    public void setIssueImagePathOne(String issueImagePathOne) {
        this.issueImagePathOne = issueImagePathOne;
    }

    public String getIssueImagePathThree() {
        return issueImagePathThree;
    }

    public void setIssueImagePathThree(String issueImagePathThree) {
        this.issueImagePathThree = issueImagePathThree;
    }

    public String getIssueImagePathFour() {
        return issueImagePathFour;
    }

    public void setIssueImagePathFour(String issueImagePathFour) {
        this.issueImagePathFour = issueImagePathFour;
    }

    public String getIssueImagePathFive() {
        return issueImagePathFive;
    }

    public void setIssueImagePathFive(String issueImagePathFive) {
        this.issueImagePathFive = issueImagePathFive;
    }

    public int getIssueOrderId() {
        return issueOrderId;
    }

    /**
     * Unlike the other setters, this one returns a value: the int just stored, because a Java
     * assignment expression evaluates to the assigned value. For example, setIssueOrderId(4)
     * stores 4 and returns 4.
     */
    public int setIssueOrderId(int issueOrderId) {
        return this.issueOrderId = issueOrderId;
    }

    /**
     * Gson fills this from "issueOrderId"; when the key is missing it stays 0.
     */
    @SerializedName("issueOrderId")
    private int issueOrderId;

    /**
     * The JSON key here is snake_case ("is_deleted"), unlike most keys in this class, and the flag
     * is kept as a String, not a boolean.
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
     * Returns only issueAssignTo, so anything that renders this object through toString() shows
     * just the assignee. When no assignee has been set, it returns null itself, and string
     * concatenation turns that into "null".
     */
    @Override
    public String toString() {
        return issueAssignTo;
    }

    /**
     * Builds a field-by-field text form by plain concatenation, wrapping most values in single
     * quotes. For example, an issue with projectId 3 and issueId 7 begins "Issue{projectId=3,
     * issueId='7', ...", and null strings print as 'null'.
     */
    public String toStringIssue() {
        return "Issue" +
                "{" +
                "projectId=" + projectId +
                ", issueId='" + issueId + '\'' +
                ", issueItemId='" + issueItemId + '\'' +

                ", projectName='" + projectName + '\'' +
                ", issueTitle='" + issueTitle + '\'' +
                ", serverId='" + serverId + '\'' +
                ", snagStatus='" + snagStatus + '\'' +

                ", issueAssignTo='" + issueAssignTo + '\'' +
                ", issueStatus='" + issueStatus + '\'' +
                ", issueCategory='" + issueCategory + '\'' +
                ", issueDateRaised='" + issueDateRaised + '\'' +
                ", issueDateFix='" + issueDateFix + '\'' +
                ", issueDes='" + issueDes + '\'' +

                ", issueImageOneName='" + issueImageOneName + '\'' +
                ", issueImageOneId='" + issueImageOneId + '\'' +

                ", issueImageTwoName='" + issueImageTwoName + '\'' +
                ", issueImageTwoId='" + issueImageTwoId + '\'' +

                ", issueImageThreeName='" + issueImageThreeName + '\'' +
                ", issueImageThreeId=" + issueImageThreeId +

                ", issueImageFourName='" + issueImageFourName + '\'' +
                ", issueImageFourId='" + issueImageFourId + '\'' +

                ", issueImageFiveName='" + issueImageFiveName + '\'' +
                ", issueImageFiveId='" + issueImageFiveId + '\'' +

                ", issueImagePathOne='" + issueImagePathOne + '\'' +
                ", issueImagePathTwo='" + issueImagePathTwo + '\'' +
                ", issueImagePathThree='" + issueImagePathThree + '\'' +
                ", issueImagePathFour='" + issueImagePathFour + '\'' +
                ", issueImagePathFive=" + issueImagePathFive +

                ", issueOrderId='" + issueOrderId + '\'' +
                ", issueIsDeleted='" + isDeleted + '\'' +
                '}';

    }


    /**
     * This flag uses the key "is_edit" and is an int, defaulting to 0 when the key is absent.
     */
    @SerializedName("is_edit")
    private int isEdit;

    public int getIsEdit() {
        return isEdit;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

}
