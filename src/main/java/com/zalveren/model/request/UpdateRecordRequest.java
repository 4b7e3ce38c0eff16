package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of update_project: the project keys of AddRecordRequest, with the project itself named by
 * project_id, as in the other project calls.
 */
public class UpdateRecordRequest extends AddRecordRequest {

	@SerializedName("project_id")
	@Expose
	private int projectId;

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}
}
