/*
 * Plain getters and setters for one member, Serializable so it can be stored or passed as a whole.
 */
package com.cmcc.wificity.app.tour.pagefour.bean;

import java.io.Serializable;

/**
 * One member of a self-guided trip, filled by MateTravelPersonManager.
 */
public class MateTravePerson implements Serializable {

	private static final long serialVersionUID = 1L;
	private String icon;
	private String id;
	private String phone;
	private String userName;
	/**
	 * The only numeric field: a member whose count was never set reads 0, which the member list
	 * shows as "0人".
	 */
	private int countPerson;

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getCountPerson() {
		return countPerson;
	}

	public void setCountPerson(int countPerson) {
		this.countPerson = countPerson;
	}
}
