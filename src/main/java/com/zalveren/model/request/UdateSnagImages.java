/*
 * Sends one image's data together with the ids of the image and its item, under image_id, item_id
 * and images_data.
 */
package com.zalveren.model.request;

import com.google.gson.annotations.SerializedName;

public class UdateSnagImages {

	/**
	 * Both ids are ints, so an id that was never set is sent as 0 rather than being left out.
	 */
	@SerializedName("image_id")
	private int imagId;

	@SerializedName("item_id")
	private int itemId;

	/**
	 * The image data is held as a String, and toString prints it in full.
	 */
	@SerializedName("images_data")
	private String imgData;




	public int getImagId() {
		return imagId;
	}

	public void setImagId(int imagId) {
		this.imagId = imagId;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public String getImgData() {
		return imgData;
	}

	public void setImgData(String imgData) {
		this.imgData = imgData;
	}

	@Override
	public String toString() {
		return "UdateSnagImages{" +
				"imagId=" + imagId +
				", itemId=" + itemId +
				", imgData='" + imgData + '\'' +
				'}';
	}
}
