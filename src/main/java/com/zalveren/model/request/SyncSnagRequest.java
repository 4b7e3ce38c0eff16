/*
 * Pairs one project id with a list of SnagInfoItem entries, sent under project_id and snag_info.
 */
package com.zalveren.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SyncSnagRequest{

	@SerializedName("project_id")
	private int projectId;

	/**
	 * Held by reference, so changes made to the list after setSnagInfo appear in what is sent.
	 */
	@SerializedName("snag_info")
	private List<SnagInfoItem> snagInfo;

	public void setProjectId(int projectId){
		this.projectId = projectId;
	}

	public int getProjectId(){
		return projectId;
	}

	public void setSnagInfo(List<SnagInfoItem> snagInfo){
		this.snagInfo = snagInfo;
	}

	public List<SnagInfoItem> getSnagInfo(){
		return snagInfo;
	}

	/**
	 * Prints the list through each element's own toString.
	 */
	@Override
 	public String toString(){
		return 
			"SyncSnagRequest{" +
			"project_id = '" + projectId + '\'' + 
			",snag_info = '" + snagInfo + '\'' + 
			"}";
		}
}
