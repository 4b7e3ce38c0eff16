package com.zalveren.model.response;

import com.zalveren.model.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Register reply. Unlike UserLoginData, the new user's id is a top-level int here.
 */
public class SignUpResponse extends Response {

	/**
	 * A primitive int, so a reply without "u_id" leaves 0 here.
	 */
	@SerializedName("u_id")
	@Expose
	private int uId;

	public int getUId() {
		return uId;
	}
}
