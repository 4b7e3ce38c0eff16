package com.zalveren.model.response;

import com.zalveren.model.Response;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to snag_list. The snags sit under data.items_list.
 */
public class FetchAllSnagResponse extends Response {

	@SerializedName("data")
	@Expose
	private FetchAllSnagDataItem data;

	public FetchAllSnagDataItem getData() {
		return data;
	}
}
