package com.zalveren.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Company record read from the response data object. Every field is a String, including the ids,
 * and Gson's string adapter also accepts a JSON number, so "5" and 5 both read as "5". A key
 * absent from the JSON leaves its field null.
 */
public class CompanyDetails {

	@SerializedName("c_id")
	@Expose
	private String cId;
	@SerializedName("u_id")
	@Expose
	private String uId;
	@SerializedName("c_name")
	@Expose
	private String cName;
	@SerializedName("audi_name")
	@Expose
	private String audiName;
	@SerializedName("c_loca")
	@Expose
	private String cLoca;
	@SerializedName("c_contact")
	@Expose
	private String cContact;
	@SerializedName("c_logo")
	@Expose
	private String cLogo;
	/**
	 * c_logo and c_logo_url arrive as separate keys and are stored independently. Nothing here
	 * derives one from the other.
	 */
	@SerializedName("c_logo_url")
	@Expose
	private String cLogoUrl;
	@SerializedName("c_sign")
	@Expose
	private String cSign;
	@SerializedName("c_sign_url")
	@Expose
	private String cSignUrl;

	/**
	 * 
	 * @return
	 *     The cId
	 */
	public String getCId() {
		return cId;
	}

	/**
	 * 
	 * @param cId
	 *     The c_id
	 */
	public void setCId(String cId) {
		this.cId = cId;
	}

	/**
	 * 
	 * @return
	 *     The uId
	 */
	public String getUId() {
		return uId;
	}

	/**
	 * 
	 * @param uId
	 *     The u_id
	 */
	public void setUId(String uId) {
		this.uId = uId;
	}

	/**
	 * 
	 * @return
	 *     The cName
	 */
	public String getCName() {
		return cName;
	}

	/**
	 * 
	 * @param cName
	 *     The c_name
	 */
	public void setCName(String cName) {
		this.cName = cName;
	}

	/**
	 * 
	 * @return
	 *     The audiName
	 */
	public String getAudiName() {
		return audiName;
	}

	/**
	 * 
	 * @param audiName
	 *     The audi_name
	 */
	public void setAudiName(String audiName) {
		this.audiName = audiName;
	}

	/**
	 * 
	 * @return
	 *     The cLoca
	 */
	public String getCLoca() {
		return cLoca;
	}

	/**
	 * 
	 * @param cLoca
	 *     The c_loca
	 */
	public void setCLoca(String cLoca) {
		this.cLoca = cLoca;
	}

	/**
	 * 
	 * @return
	 *     The cContact
	 */
	public String getCContact() {
		return cContact;
	}

	/**
	 * 
	 * @param cContact
	 *     The c_contact
	 */
	public void setCContact(String cContact) {
		this.cContact = cContact;
	}

	/**
	 * 
	 * @return
	 *     The cLogo
	 */
	public String getCLogo() {
		return cLogo;
	}

	/**
	 * 
	 * @param cLogo
	 *     The c_logo
	 */
	public void setCLogo(String cLogo) {
		this.cLogo = cLogo;
	}

	/**
	 * 
	 * @return
	 *     The cLogoUrl
	 */
	public String getCLogoUrl() {
		return cLogoUrl;
	}

	/**
	 * 
	 * @param cLogoUrl
	 *     The c_logo_url
	 */
	public void setCLogoUrl(String cLogoUrl) {
		this.cLogoUrl = cLogoUrl;
	}

	/**
	 * 
	 * @return
	 *     The cSign
	 */
	public String getCSign() {
		return cSign;
	}

	/**
	 * 
	 * @param cSign
	 *     The c_sign
	 */
	public void setCSign(String cSign) {
		this.cSign = cSign;
	}

	/**
	 * 
	 * @return
	 *     The cSignUrl
	 */
	public String getCSignUrl() {
		return cSignUrl;
	}

	/**
	 * 
	 * @param cSignUrl
	 *     The c_sign_url
	 */
	public void setCSignUrl(String cSignUrl) {
		this.cSignUrl = cSignUrl;
	}

}
