package com.zalveren.model.setting_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One "manage_tags" entry of SettingResponse: the tag names SyncSettingRequest sent up.
 */
public class ManageTagsResponse {

    @SerializedName("tags")
    @Expose
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }
}
