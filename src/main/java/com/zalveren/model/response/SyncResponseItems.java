/*
 * Describes one item in a sync reply. Gson fills it from JSON: a snag's local id and project, the
 * id the server gave it, and a list of image id entries.
 */
package com.zalveren.model.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncResponseItems{

	@SerializedName("Snag_id")
	private String snagId;

	@SerializedName("Project_id")
	private int projectId;

	@SerializedName("snag_server_id")
	private String snagServerid;

	/**
	 * Stays null when the JSON has no images_idarray key, so code that loops over it needs a null
	 * check first.
	 */
	@SerializedName("images_idarray")
	private List<ImagesIdarrayItem> imagesIdarrayItems;

	public String getSnagId() {
		return snagId;
	}

	public void setSnagId(String snagId) {
		this.snagId = snagId;
	}

	public int getProjctId(){
		return projectId;
	}

	public void setProjctId(int projectId) {
		this.projectId = projectId;
	}

	public String getSnagServerid(){
		return snagServerid;
	}

	public void setSnagServerid(String snagServerid) {
		this.snagServerid = snagServerid;
	}

	public List<ImagesIdarrayItem> getImagesIdarrayItems() {
		return imagesIdarrayItems;
	}

	public void setImagesIdarrayItems(List<ImagesIdarrayItem> imagesIdarrayItems) {
		this.imagesIdarrayItems = imagesIdarrayItems;
	}

	@Override
	public String toString(){
		// Builds a debug string from the local id, project id and server id only. The image list
		// is left out.
		return
				"SyncResponseItems{"+
						"Snag_id:" + "'"+ snagId +"'"+
						"Project_id:" + "'"+ projectId +"'"+
						",snag_server_id :" + "'"+ snagServerid +"'"+
						"}";
	}
}
