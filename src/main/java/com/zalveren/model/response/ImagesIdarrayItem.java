/*
 * Reads up to five image ids stored under the keys 0image to 4image, each as an int that Gson
 * fills by key name.
 */
package com.zalveren.model.response;

import com.google.gson.annotations.SerializedName;

public class ImagesIdarrayItem{

	@SerializedName("2image")
	private int jsonMember2image;

	@SerializedName("1image")
	private int jsonMember1image;

	/**
	 * A key missing from the JSON leaves its field at 0, which looks the same as an explicit 0 id.
	 */
	@SerializedName("0image")
	private int jsonMember0image;


	@SerializedName("4image")
	private int jsonMember4image;

	@SerializedName("3image")
	private int jsonMember3image;

	public void setJsonMember2image(int jsonMember2image){
		this.jsonMember2image = jsonMember2image;
	}

	public int getJsonMember2image(){
		return jsonMember2image;
	}

	public void setJsonMember1image(int jsonMember1image){
		this.jsonMember1image = jsonMember1image;
	}

	public int getJsonMember1image(){
		return jsonMember1image;
	}

	public void setJsonMember0image(int jsonMember0image){
		this.jsonMember0image = jsonMember0image;
	}

	public int getJsonMember0image(){
		return jsonMember0image;
	}


	public int getJsonMember4image() {
		return jsonMember4image;
	}

	public void setJsonMember4image(int jsonMember4image) {
		this.jsonMember4image = jsonMember4image;
	}

	public int getJsonMember3image() {
		return jsonMember3image;
	}

	public void setJsonMember3image(int jsonMember3image) {
		this.jsonMember3image = jsonMember3image;
	}

	@Override
 	public String toString(){
		return
			"ImagesIdarrayItem{" + 
			"2image = '" + jsonMember2image + '\'' +
			",1image = '" + jsonMember1image + '\'' + 
			",0image = '" + jsonMember0image + '\'' + 
			"}";
		}
}
