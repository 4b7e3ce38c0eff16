package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the register call. The keys follow the u_ prefix of the user fields.
 */
public class SignUpRequestModel {

	@SerializedName("u_email")
	@Expose
	private String u_email;
	@SerializedName("u_name")
	@Expose
	private String u_name;
	@SerializedName("u_password")
	@Expose
	private String u_password;

	public void setU_email(String u_email) {
		this.u_email = u_email;
	}

	public void setU_name(String u_name) {
		this.u_name = u_name;
	}

	public void setU_password(String u_password) {
		this.u_password = u_password;
	}
}
