package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of sink_company_info. The keys are those CompanyDetails reads back. The logo and the
 * signature go up as "data:image/jpeg;base64,..." strings under c_logo and c_sign, and come back
 * from company_details as a file name plus a c_logo_url / c_sign_url.
 */
public class AddUpdateCompanyInfoRequest {

	/**
	 * An int, so a request whose user id was never set sends 0.
	 */
	@SerializedName("u_id")
	@Expose
	private int userId;
	@SerializedName("c_name")
	@Expose
	private String companyName;
	@SerializedName("audi_name")
	@Expose
	private String auditorName;
	@SerializedName("c_loca")
	@Expose
	private String companyLocation;
	@SerializedName("c_contact")
	@Expose
	private String companyContact;
	@SerializedName("c_logo")
	@Expose
	private String logoImage;
	@SerializedName("c_sign")
	@Expose
	private String signImage;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setAuditorName(String auditorName) {
		this.auditorName = auditorName;
	}

	public void setCompanyLocation(String companyLocation) {
		this.companyLocation = companyLocation;
	}

	public void setCompanyContact(String companyContact) {
		this.companyContact = companyContact;
	}

	public void setLogoImage(String logoImage) {
		this.logoImage = logoImage;
	}

	public void setSignImage(String signImage) {
		this.signImage = signImage;
	}
}
