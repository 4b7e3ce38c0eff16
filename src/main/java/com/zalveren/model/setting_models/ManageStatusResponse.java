package com.zalveren.model.setting_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One "manage_status" entry of SettingResponse: the status names SyncSettingRequest sent up.
 */
public class ManageStatusResponse {

    @SerializedName("status")
    @Expose
    private List<String> status;

    public List<String> getStatus() {
        return status;
    }
}
