package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of snag_details: the server item id of the snag and its server project id.
 */
public class SnagDetailsRequest {

	@SerializedName("item_id")
	@Expose
	private int itemId;
	@SerializedName("project_id")
	@Expose
	private int projectId;

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}
}
