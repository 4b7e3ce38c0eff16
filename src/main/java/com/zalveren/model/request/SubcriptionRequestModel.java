package com.zalveren.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the update_user call that registers a store subscription for a user. The purchase
 * values keep the store's own camelCase names; plan_type and u_id use the app's names.
 */
public class SubcriptionRequestModel {

	/**
	 * 1 for the monthly plan, 2 for the yearly one, 0 when no plan was tapped.
	 */
	@SerializedName("plan_type")
	@Expose
	private int plan_type;
	@SerializedName("orderId")
	@Expose
	private String orderId;
	@SerializedName("productId")
	@Expose
	private String productId;
	@SerializedName("purchaseTime")
	@Expose
	private String purchaseTime;
	@SerializedName("purchaseToken")
	@Expose
	private String purchaseToken;
	/**
	 * "true" or "false" as text.
	 */
	@SerializedName("autoRenewing")
	@Expose
	private String autoRenewing;
	@SerializedName("acknowledged")
	@Expose
	private String acknowledged;
	@SerializedName("packageName")
	@Expose
	private String packageName;
	@SerializedName("subscriptionId")
	@Expose
	private String subscriptionId;
	/**
	 * An int, so a request whose user id was never set sends 0.
	 */
	@SerializedName("u_id")
	@Expose
	private int u_id;

	public void setPlan_type(int plan_type) {
		this.plan_type = plan_type;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setPurchaseTime(String purchaseTime) {
		this.purchaseTime = purchaseTime;
	}

	public void setPurchaseToken(String purchaseToken) {
		this.purchaseToken = purchaseToken;
	}

	public void setAutoRenewing(String autoRenewing) {
		this.autoRenewing = autoRenewing;
	}

	public void setAcknowledged(String acknowledged) {
		this.acknowledged = acknowledged;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setSubscriptionId(String subscriptionId) {
		this.subscriptionId = subscriptionId;
	}

	public void setU_id(int u_id) {
		this.u_id = u_id;
	}

	@Override
	public String toString() {
		return "SubcriptionRequestModel{" +
				"plan_type=" + plan_type +
				", orderId='" + orderId + '\'' +
				", productId='" + productId + '\'' +
				", purchaseTime='" + purchaseTime + '\'' +
				", purchaseToken='" + purchaseToken + '\'' +
				", autoRenewing='" + autoRenewing + '\'' +
				", acknowledged='" + acknowledged + '\'' +
				", packageName='" + packageName + '\'' +
				", subscriptionId='" + subscriptionId + '\'' +
				", u_id=" + u_id +
				'}';
	}
}
