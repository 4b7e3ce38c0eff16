package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of snag_list: the server id of the project whose snags are wanted.
 */
public class FatchAllSnagRequest {

	@SerializedName("project_id")
	@Expose
	private int projectId;

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}
}
