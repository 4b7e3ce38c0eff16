/*
 * Adds a data object, read as CompanyDetails, to the fields inherited from Response. getData
 * returns null when the reply has no data key.
 */
package com.zalveren.model.response;

import com.zalveren.model.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyInfoResponse extends Response {

	@SerializedName("data")
	@Expose
	private CompanyDetails data;

	/**
	 * 
	 * @return
	 *     The data
	 */
	public CompanyDetails getData() {
		return data;
	}

	/**
	 * 
	 * @param data
	 *     The data
	 */
	public void setData(CompanyDetails data) {
		this.data = data;
	}

}
