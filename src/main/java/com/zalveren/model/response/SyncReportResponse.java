/*
 * Holds the server's reply to a report sync. Gson fills two values from JSON on top of the shared
 * Response base: a numeric report id and a PDF address.
 */
package com.zalveren.model.response;

import com.zalveren.model.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyncReportResponse extends Response {

    /**
     * Gson reads the JSON key report_id into this field. If the key is absent, the int keeps its
     * Java default of 0.
     */
    @SerializedName("report_id")
    @Expose
    private int server_report_id;

    @SerializedName("pdf_url")
    @Expose
    private String pdfUrl;

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public int getServerReportId() {
        return server_report_id;
    }

    public void setServerReportId(int server_report_id) {
        this.server_report_id = server_report_id;
    }
}
