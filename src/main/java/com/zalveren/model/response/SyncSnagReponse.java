package com.zalveren.model.response;

import com.zalveren.model.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to sync_snag_info: one SyncResponseItems per snag sent. The list is null when the key is
 * missing.
 */
public class SyncSnagReponse extends Response {

	@SerializedName("response")
	@Expose
	private List<SyncResponseItems> response;

	public List<SyncResponseItems> getResponse() {
		return response;
	}
}
