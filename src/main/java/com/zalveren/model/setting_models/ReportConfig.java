/*
 * Holds the report settings a user sends inside SyncSettingRequest. It has two Integer options
 * under cover_page and page_no, and two text values under footer_txt and prepared_for.
 */
package com.zalveren.model.setting_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportConfig {
    /**
     * Integer so an unset option stays null, and with Gson's default settings it is left out of
     * the request. ReportConfigurationResponse reads the same key as a String.
     */
    @SerializedName("cover_page")
    @Expose
    private Integer coverPage;
    @SerializedName("page_no")
    @Expose
    private Integer pageNo;
    @SerializedName("footer_txt")
    @Expose
    private String footerTxt;
    @SerializedName("prepared_for")
    @Expose
    private String preparedFor;

    public Integer getCoverPage() {
        return coverPage;
    }

    public void setCoverPage(Integer coverPage) {
        this.coverPage = coverPage;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public void setPageNo(Integer pageNo) {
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
