/*
 * Holds the edited values of an existing snag for the update call. Callers fill it through the
 * setters, and Gson writes each exposed field under its key. It names the snag by its server item
 * id and project id, not by the client-made snag_server_id that SnagInfoItem carries.
 */
package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of update_snag. The snag keys are those of SnagInfoItem, plus the server item id and
 * project id. Each image carries its own image_id, 0 for a new one.
 */
public class UpdateSnagRequest {

	/**
	 * Both ids are primitive ints, so an id whose setter is never called is sent as 0.
	 */
	@SerializedName("item_id")
	@Expose
	private int itemId;
	@SerializedName("project_id")
	@Expose
	private int projectId;
	/**
	 * Stored as projectName, but the key stays p_name, matching SnagInfoItem.
	 */
	@SerializedName("p_name")
	@Expose
	private String projectName;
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
	private String itemUnixtime;
	/**
	 * Left null when setImages is not called, and Gson's default settings then leave images out of
	 * the body.
	 */
	@SerializedName("images")
	@Expose
	private List<UdateSnagImages> images;

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAssignTo(String assignTo) {
		this.assignTo = assignTo;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setRaisedDate(String raisedDate) {
		this.raisedDate = raisedDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public void setItemDesc(String itemDesc) {
		this.itemDesc = itemDesc;
	}

	public void setItemUnixtime(String itemUnixtime) {
		this.itemUnixtime = itemUnixtime;
	}

	public void setImages(List<UdateSnagImages> images) {
		this.images = images;
	}
}
