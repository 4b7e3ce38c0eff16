package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body that names only the user, for get_settings and company_details.
 */
public class UserIdRequest {

	@SerializedName("user_id")
	@Expose
	private int userId;

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
