package com.zalveren.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One snag of the snag_list reply (data.items_list). The snag keys are those SnagInfoItem sends.
 * Ids stay text: project_id and item_id are the server ids, snag_server_id the key the client made
 * for the snag, and is_deleted a "0"/"1" flag.
 */
public class FetchSnagItemList{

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
	private String snagSerId;

	@SerializedName("is_deleted")
	@Expose
	private String isDeleted;

	/**
	 * The snag's images in slot order; null when the key is missing.
	 */
	@SerializedName("item_imgs")
	@Expose
	private List<FetchSnagItemImg> itemImgs;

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

	public String getSnagSerId(){
		return snagSerId;
	}

	public String getIsDeleted(){
		return isDeleted;
	}

	public List<FetchSnagItemImg> getItemImgs(){
		return itemImgs;
	}

	@Override
 	public String toString(){
		return 
			"FetchSnagItemList{" + 
			"project_id = '" + projectId + '\'' + 
			",p_name = '" + projectName + '\'' + 
			",item_id = '" + itemId + '\'' + 
			",title = '" + title + '\'' + 
			",assign_to = '" + assignTo + '\'' + 
			",status = '" + status + '\'' + 
			",category = '" + category + '\'' + 
			",raised_date = '" + raisedDate + '\'' + 
			",due_date = '" + dueDate + '\'' + 
			",item_desc = '" + itemDesc + '\'' + 
			",snag_server_id = '" + snagSerId + '\'' + 
			",is_deleted = '" + isDeleted + '\'' + 
			",item_imgs = '" + itemImgs + '\'' + 
			"}";
		}
}
