package com.zalveren.model.response;

/**
 * One image of a snag in the snag_list reply: the image of snag_details under the name that
 * snag_list's readers call its id by.
 */
public class FetchSnagItemImg extends SnagDetailsItemImages {

	public String getImageId(){
		return getImgId();
	}
}
