/*
 * Maps one entry of the default_values list in SettingResponse. It holds a server record id, a
 * user id and the same five settings DefaultValues sends, each read as a String.
 */
package com.zalveren.model.setting_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DefaultValuesResponse {

    /**
     * Record id kept as a String. DefaultValues has no such field, so the id is not part of what
     * SyncSettingRequest sends back.
     */
    @SerializedName("def_id")
    @Expose
    private String defId;
    @SerializedName("u_id")
    @Expose
    private String uId;
    @SerializedName("default_title")
    @Expose
    private String defaultTitle;
    @SerializedName("default_description")
    @Expose
    private String defaultDescription;
    @SerializedName("default_assign_to")
    @Expose
    private String defaultAssignTo;
    /**
     * Read as a String even though DefaultValues sends it as an Integer. Gson's String adapter
     * accepts a JSON number as well as a JSON string, so either form from the server parses.
     */
    @SerializedName("default_storage")
    @Expose
    private String defaultStorage;
    /**
     * Same String-versus-Integer split as default_storage. Integer.parseInt on this value throws
     * for null or non-numeric text, so check it before converting.
     */
    @SerializedName("default_multi_image")
    @Expose
    private String defaultMultiImage;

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

    public String getDefaultTitle() {
        return defaultTitle;
    }

    public void setDefaultTitle(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    public String getDefaultDescription() {
        return defaultDescription;
    }

    public void setDefaultDescription(String defaultDescription) {
        this.defaultDescription = defaultDescription;
    }

    public String getDefaultAssignTo() {
        return defaultAssignTo;
    }

    public void setDefaultAssignTo(String defaultAssignTo) {
        this.defaultAssignTo = defaultAssignTo;
    }

    public String getDefaultStorage() {
        return defaultStorage;
    }

    public void setDefaultStorage(String defaultStorage) {
        this.defaultStorage = defaultStorage;
    }

    public String getDefaultMultiImage() {
        return defaultMultiImage;
    }

    public void setDefaultMultiImage(String defaultMultiImage) {
        this.defaultMultiImage = defaultMultiImage;
    }

}
