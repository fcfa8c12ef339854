/*
 * Holds one sale entry's fields as plain getters and setters, Serializable so it can be stored or
 * passed as a whole; no method checks or converts a value.
 */
package com.cmcc.wificity.app.tour;

import java.io.Serializable;

/**
 * One discount activity of the sale list, filled by SaleListManager.
 */
public class SaleItemBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String icon;
	private String address;
	private String state;
	/**
	 * price and vipprice are doubles, so the two compare as numbers; a field never set reads 0.0.
	 */
	private double price;
	private double vipprice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public double getVipprice() {
		return vipprice;
	}

	public void setVipprice(double vipprice) {
		this.vipprice = vipprice;
	}
}
