/*
 * Holds one trip's fields as plain getters and setters; every value but stateType stays a String
 * as received, so counts, days and prices must be parsed before any arithmetic.
 */
package com.cmcc.wificity.app.tour.pagefour.bean;

import java.io.Serializable;

/**
 * One self-guided trip, filled by MateTravelBeanManager and MateTravelDetailManager.
 */
public class MateTravel implements Serializable {

	private static final long serialVersionUID = 1L;
	private String about;
	/**
	 * Shown in the list before totalPerson as count/total; a String, so "3" and "5" give "3/5".
	 */
	private String countPerson;
	private String icon;
	private String id;
	private String name;
	/**
	 * Shown in the list followed by "元"; kept as text, so no rounding or formatting is applied.
	 */
	private String perPersonConsumption;
	private String startTime;
	private String type;
	private String userName;
	private String destCity;
	/**
	 * Kept beside startTime; the list shows only startTime.
	 */
	private String time;
	/**
	 * Shown in the list followed by "天".
	 */
	private String days;
	private String startCity;
	/**
	 * Paired with countPerson in the list row; an unset value prints as "null" in the concatenated
	 * text.
	 */
	private String totalPerson;
	private String content;
	/**
	 * The list maps 0, 1 and 2 to three labels and shows an empty label for any other value; an
	 * unset field reads 0, the first label.
	 */
	private int stateType;

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getCountPerson() {
		return countPerson;
	}

	public void setCountPerson(String countPerson) {
		this.countPerson = countPerson;
	}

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPerPersonConsumption() {
		return perPersonConsumption;
	}

	public void setPerPersonConsumption(String perPersonConsumption) {
		this.perPersonConsumption = perPersonConsumption;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getDestCity() {
		return destCity;
	}

	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getStartCity() {
		return startCity;
	}

	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}

	public String getTotalPerson() {
		return totalPerson;
	}

	public void setTotalPerson(String totalPerson) {
		this.totalPerson = totalPerson;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStateType() {
		return stateType;
	}

	public void setStateType(int stateType) {
		this.stateType = stateType;
	}
}
