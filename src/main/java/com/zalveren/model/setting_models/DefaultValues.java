/*
 * Holds the default values a user sends up inside SyncSettingRequest. It has three text settings
 * for title, description and assign-to, and two Integer settings under default_storage and
 * default_multi_image.
 */
package com.zalveren.model.setting_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Uses the same JSON keys as DefaultValuesResponse. The two numeric settings are Integer here but
 * String there, so copying a value between the classes needs a conversion.
 */
public class DefaultValues {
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
     * Integer rather than int, so an unset value stays null. With Gson's default settings, a null
     * field is left out of the written JSON instead of being sent as 0.
     */
    @SerializedName("default_storage")
    @Expose
    private Integer defaultStorage;
    @SerializedName("default_multi_image")
    @Expose
    private Integer defaultMultiImage;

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

    public Integer getDefaultStorage() {
        return defaultStorage;
    }

    public void setDefaultStorage(Integer defaultStorage) {
        this.defaultStorage = defaultStorage;
    }

    public Integer getDefaultMultiImage() {
        return defaultMultiImage;
    }

    public void setDefaultMultiImage(Integer defaultMultiImage) {
        this.defaultMultiImage = defaultMultiImage;
    }

}
