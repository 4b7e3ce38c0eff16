package com.zalveren.model.response;

import com.zalveren.model.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to snag_details. The snag sits under data as a single object.
 */
public class SnagDetailsResponse extends Response {

	@SerializedName("data")
	@Expose
	private SnagDetailDataItem data;

	public SnagDetailDataItem getData() {
		return data;
	}
}
