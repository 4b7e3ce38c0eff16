package com.zalveren.model.response;

import com.zalveren.model.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to project_details. The project sits under data as a single object.
 */
public class ProjectDetailsResponse extends Response {

	@SerializedName("data")
	@Expose
	private ProjectDetailDataItem data;

	public ProjectDetailDataItem getData() {
		return data;
	}
}
