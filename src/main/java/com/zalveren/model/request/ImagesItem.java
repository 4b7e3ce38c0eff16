/*
 * Holds one image payload as text under the JSON key images_data, and toString prints it in full.
 */
package com.zalveren.model.request;

import com.google.gson.annotations.SerializedName;

public class ImagesItem {

	@SerializedName("images_data")
	private String imagesData;

	public void setImagesData(String imagesData){
		this.imagesData = imagesData;
	}

	public String getImagesData(){
		return imagesData;
	}

	@Override
 	public String toString(){
		return 
			"ImagesItem{" + 
			"images_data = '" + imagesData + '\'' + 
			"}";
		}
}
