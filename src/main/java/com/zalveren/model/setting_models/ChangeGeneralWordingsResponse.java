/*
 * Carries one row of a user's wording settings as the server returns it. This covers text under
 * the keys singular, plural, prepared_for, assign_to, raised_date, due_date and date_formate, plus
 * a record id and a user id. Every value arrives and stays a String, ids included, so any number
 * must be parsed by the caller.
 */
package com.zalveren.model.setting_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeGeneralWordingsResponse {
    @SerializedName("cw_id")
    @Expose
    private String cwId;
    /**
     * Holds u_id as a String. SyncSettingRequest sends the user as an Integer user_id, so
     * comparing the two needs a conversion.
     */
    @SerializedName("u_id")
    @Expose
    private String uId;
    @SerializedName("singular")
    @Expose
    private String singular;
    @SerializedName("plural")
    @Expose
    private String plural;
    @SerializedName("prepared_for")
    @Expose
    private String preparedFor;
    @SerializedName("assign_to")
    @Expose
    private String assignTo;
    @SerializedName("raised_date")
    @Expose
    private String raisedDate;
    @SerializedName("due_date")
    @Expose
    private String dueDate;
    @SerializedName("date_formate")
    @Expose
    private String dateFormate;

    public String getCwId() {
        return cwId;
    }

    public void setCwId(String cwId) {
        this.cwId = cwId;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getSingular() {
        return singular;
    }

    public void setSingular(String singular) {
        this.singular = singular;
    }

    public String getPlural() {
        return plural;
    }

    public void setPlural(String plural) {
        this.plural = plural;
    }

    public String getPreparedFor() {
        return preparedFor;
    }

    public void setPreparedFor(String preparedFor) {
        this.preparedFor = preparedFor;
    }

    public String getAssignTo() {
        return assignTo;
    }

    public void setAssignTo(String assignTo) {
        this.assignTo = assignTo;
    }

    public String getRaisedDate() {
        return raisedDate;
    }

    public void setRaisedDate(String raisedDate) {
        this.raisedDate = raisedDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getDateFormate() {
        return dateFormate;
    }

    public void setDateFormate(String dateFormate) {
        this.dateFormate = dateFormate;
    }
}
