package com.zalveren.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user part of a login reply, also kept in the stored LoginResponse. u_id is the user id as
 * text; callers parse it as an int.
 */
public class UserLoginData {

	@SerializedName("u_id")
	@Expose
	private String uId;
	@SerializedName("u_name")
	@Expose
	private String uName;

	public String getUId() {
		return uId;
	}

	public void setUId(String uId) {
		this.uId = uId;
	}

	public String getUName() {
		return uName;
	}
}
