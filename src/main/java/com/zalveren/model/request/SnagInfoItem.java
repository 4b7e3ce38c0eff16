/*
 * Holds one snag's values for the sync call. Callers fill it through the setters, and Gson writes
 * each exposed field under its SerializedName key. It has no getters, so its values are read back
 * only by serialization and by toString, which logs them under the same keys.
 */
package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One snag inside SyncSnagRequest's snag_info list. snag_server_id is the key the client made for
 * the snag, and the server echoes it back in SyncResponseItems.
 */
public class SnagInfoItem{

	/**
	 * The project is named by its name only; unlike UpdateSnagRequest, there is no project_id key
	 * here.
	 */
	@SerializedName("p_name")
	@Expose
	private String pName;

	@SerializedName("title")
	@Expose
	private String title;

	@SerializedName("assign_to")
	@Expose
	private String assignTo;

	@SerializedName("status")
	@Expose
	private String status;

	@SerializedName("category")
	@Expose
	private String category;

	@SerializedName("raised_date")
	@Expose
	private String raisedDate;

	@SerializedName("due_date")
	@Expose
	private String dueDate;

	@SerializedName("item_desc")
	@Expose
	private String itemDesc;

	/**
	 * Seconds since the epoch, as text.
	 */
	@SerializedName("item_unix_time")
	@Expose
	private String itemUnixTime;

	/**
	 * The Java field name differs from the key, but only the SerializedName value reaches the
	 * JSON, so keep that string as the server expects it.
	 */
	@SerializedName("snag_server_id")
	@Expose
	private String snagServerid;

	/**
	 * Only the filled image slots, in slot order, each as an images_data string.
	 */
	@SerializedName("images")
	@Expose
	private List<ImagesItem> images;

	/**
	 * Any field whose setter is never called stays null, and Gson's default settings leave such
	 * keys out of the body instead of sending null.
	 */
	public void setPName(String pName){
		this.pName = pName;
	}

	public void setTitle(String title){
		this.title = title;
	}

	public void setAssignTo(String assignTo){
		this.assignTo = assignTo;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public void setCategory(String category){
		this.category = category;
	}

	public void setRaisedDate(String raisedDate){
		this.raisedDate = raisedDate;
	}

	public void setDueDate(String dueDate){
		this.dueDate = dueDate;
	}

	public void setItemDesc(String itemDesc){
		this.itemDesc = itemDesc;
	}

	public void setItemUnixTime(String itemUnixTime){
		this.itemUnixTime = itemUnixTime;
	}

	public void setSnagServerid(String snagServerid){
		this.snagServerid = snagServerid;
	}

	public void setImages(List<ImagesItem> images){
		this.images = images;
	}

	@Override
 	public String toString(){
		// Prints images through the list's own toString, so each item appears as ImagesItem
		// renders it.
		return 
			"SnagInfoItem{" + 
			"p_name = '" + pName + '\'' + 
			",title = '" + title + '\'' + 
			",assign_to = '" + assignTo + '\'' + 
			",status = '" + status + '\'' + 
			",category = '" + category + '\'' + 
			",raised_date = '" + raisedDate + '\'' + 
			",due_date = '" + dueDate + '\'' + 
			",item_desc = '" + itemDesc + '\'' + 
			",item_unix_time = '" + itemUnixTime + '\'' + 
			",snag_server_id = '" + snagServerid + '\'' + 
			",images = '" + images + '\'' + 
			"}";
		}
}
