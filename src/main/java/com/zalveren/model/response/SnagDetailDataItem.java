package com.zalveren.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One snag of the snag_details reply (data). Same keys as FetchSnagItemList; the images are
 * SnagDetailsItemImages. Ids stay text and project_id is parsed as an int.
 */
public class SnagDetailDataItem{

	@SerializedName("project_id")
	@Expose
	private String projectId;

	@SerializedName("p_name")
	@Expose
	private String projectName;

	@SerializedName("item_id")
	@Expose
	private String itemId;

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

	@SerializedName("snag_server_id")
	@Expose
	private String snagServerId;

	/**
	 * The snag's images in slot order; null when the key is missing.
	 */
	@SerializedName("item_imgs")
	@Expose
	private List<SnagDetailsItemImages> itemImagesList;

	public String getProjectId(){
		return projectId;
	}

	public String getProjectName(){
		return projectName;
	}

	public String getItemId(){
		return itemId;
	}

	public String getTitle(){
		return title;
	}

	public String getAssignTo(){
		return assignTo;
	}

	public String getStatus(){
		return status;
	}

	public String getCategory(){
		return category;
	}

	public String getRaisedDate(){
		return raisedDate;
	}

	public String getDueDate(){
		return dueDate;
	}

	public String getItemDesc(){
		return itemDesc;
	}

	public String getSnagServerId(){
		return snagServerId;
	}

	public List<SnagDetailsItemImages> getItemImagesList(){
		return itemImagesList;
	}
}
