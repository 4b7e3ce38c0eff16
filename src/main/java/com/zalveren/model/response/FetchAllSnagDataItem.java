/*
 * Wraps a reply's items_list array as a list of FetchSnagItemList. A missing key leaves the list
 * null, while an empty array gives an empty list.
 */
package com.zalveren.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FetchAllSnagDataItem {

	@SerializedName("items_list")
	private List<FetchSnagItemList> fetchSnagItemLists;

	public List<FetchSnagItemList> getFetchSnagItemLists( ) {
		return fetchSnagItemLists;
	}

	public void setFetchSnagItemLists(List<FetchSnagItemList> fetchSnagItemLists) {
		this.fetchSnagItemLists = fetchSnagItemLists;
	}

	@Override
	public String toString() {
		return "FetchAllSnagDataItem{" +
				"fetchSnagItemLists=" + fetchSnagItemLists +
				'}';
	}
}
