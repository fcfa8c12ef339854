/*
 * Holds one stored delivery entry of id, name, address and phone, all as strings, in a
 * serializable value with plain getters and setters.
 */
package com.cmcc.wificity.app.tour.ticket;

import java.io.Serializable;

/**
 * One stored delivery address of TourAddressDatabase.
 */
public class KdInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * A String rather than a number, so ids are compared as text.
	 */
	private String id;
	private String name;
	private String address;
	private String phone;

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

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
