package com.zalveren.model.response;

import com.zalveren.model.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to add_project. p_id is the server id of the new project, as text.
 */
public class AddRecordResponse extends Response {

	@SerializedName("p_id")
	@Expose
	private String p_id;

	public String getP_id() {
		return p_id;
	}
}
