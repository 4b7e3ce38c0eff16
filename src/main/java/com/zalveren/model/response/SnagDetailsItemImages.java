package com.zalveren.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One image of a snag item. The ids arrive as Strings here, while UdateSnagImages sends them as
 * ints, so matching the two needs a conversion such as Integer.parseInt.
 */
public class SnagDetailsItemImages {

	@SerializedName("img_id")
	@Expose
	private String imgId;
	@SerializedName("item_id")
	@Expose
	private String itemId;
	@SerializedName("img_name")
	@Expose
	private String imgName;
	/**
	 * img_name and img_url are separate keys, and either may be null when the server leaves it
	 * out.
	 */
	@SerializedName("img_url")
	@Expose
	private String imgUrl;

	/**
	 * 
	 * @return
	 *     The imgId
	 */
	public String getImgId() {
		return imgId;
	}

	/**
	 * 
	 * @param imgId
	 *     The img_id
	 */
	public void setImgId(String imgId) {
		this.imgId = imgId;
	}

	/**
	 * 
	 * @return
	 *     The itemId
	 */
	public String getItemId() {
		return itemId;
	}

	/**
	 * 
	 * @param itemId
	 *     The item_id
	 */
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/**
	 * 
	 * @return
	 *     The imgName
	 */
	public String getImgName() {
		return imgName;
	}

	/**
	 * 
	 * @param imgName
	 *     The img_name
	 */
	public void setImgName(String imgName) {
		this.imgName = imgName;
	}

	/**
	 * 
	 * @return
	 *     The imgUrl
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * 
	 * @param imgUrl
	 *     The img_url
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	@Override
	public String toString() {
		return "SnagDetailsItemImages{" +
				"imgId='" + imgId + '\'' +
				", itemId='" + itemId + '\'' +
				", imgName='" + imgName + '\'' +
				", imgUrl='" + imgUrl + '\'' +
				'}';
	}
}
