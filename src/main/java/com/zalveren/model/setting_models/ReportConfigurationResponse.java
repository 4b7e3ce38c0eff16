/*
 * Maps one entry of the report_info list in SettingResponse. It is the read-side counterpart of
 * ReportConfig, adding a record id and a user id and holding every value as a String.
 */
package com.zalveren.model.setting_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportConfigurationResponse {
    /**
     * Uses the same def_id key that DefaultValuesResponse uses for its own record id, though each
     * is a separate object in the reply.
     */
    @SerializedName("def_id")
    @Expose
    private String defId;
    @SerializedName("u_id")
    @Expose
    private String uId;
    /**
     * A String here but an Integer in ReportConfig. Converting back with Integer.valueOf throws
     * NumberFormatException on null or non-numeric text.
     */
    @SerializedName("cover_page")
    @Expose
    private String coverPage;
    @SerializedName("page_no")
    @Expose
    private String pageNo;
    @SerializedName("footer_txt")
    @Expose
    private String footerTxt;
    @SerializedName("prepared_for")
    @Expose
    private String preparedFor;

    public String getDefId() {
        return defId;
    }

    public void setDefId(String defId) {
        this.defId = defId;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getCoverPage() {
        return coverPage;
    }

    public void setCoverPage(String coverPage) {
        this.coverPage = coverPage;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getFooterTxt() {
        return footerTxt;
    }

    public void setFooterTxt(String footerTxt) {
        this.footerTxt = footerTxt;
    }

    public String getPreparedFor() {
        return preparedFor;
    }

    public void setPreparedFor(String preparedFor) {
        this.preparedFor = preparedFor;
    }

}
