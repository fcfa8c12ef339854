/*
 * Holds one order record as plain getters and setters, Serializable so it can be stored or passed
 * as a whole.
 */
package com.cmcc.wificity.app.tour.pagefive.bean;

import java.io.Serializable;

/**
 * One booking of the user, filled by MateTravelCouponsManager.
 */
public class MateTravelCoupons implements Serializable {

	private static final long serialVersionUID = 1L;
	private String createTime;
	private String orderCode;
	/**
	 * orderCountPrice stays a String as received, so it must be parsed before any arithmetic; like
	 * every field here, it is null until set.
	 */
	private String orderCountPrice;
	private String orderName;
	private String travelDate;
	private String type;

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public String getOrderCountPrice() {
		return orderCountPrice;
	}

	public void setOrderCountPrice(String orderCountPrice) {
		this.orderCountPrice = orderCountPrice;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public String getTravelDate() {
		return travelDate;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
