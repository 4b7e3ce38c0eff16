package com.zalveren.model.setting_models;

/**
 * Outgoing wording settings inside SyncSettingRequest: the keys of ChangeGeneralWordingsResponse,
 * which brings them back from get_settings.
 */
public class GeneralWording extends ChangeGeneralWordingsResponse {
}
