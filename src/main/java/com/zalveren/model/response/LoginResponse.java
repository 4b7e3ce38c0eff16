package com.zalveren.model.response;

import com.zalveren.model.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login reply. The whole object is also stored as JSON in the preferences and read back as the
 * logged-in user.
 */
public class LoginResponse extends Response {

	@SerializedName("data")
	@Expose
	private UserLoginData data;

	public UserLoginData getData() {
		return data;
	}

	public void setData(UserLoginData data) {
		this.data = data;
	}
}
