/*
 * Holds one scenic spot entry as a serializable value. Text fields stay null until set, and the
 * int and double fields default to 0. The getters and setters only store and return them.
 */
package com.cmcc.wificity.app.tour.pagetwo.bean;

import java.io.Serializable;

/**
 * One scenic spot of the list, filled by ScenicSpotsListManager.
 */
public class ScenicSpotsItemBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized entries readable across builds while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String icon;
	private String about;
	private String address;
	/**
	 * The numeric fields default to 0 when the source never sets them, so 0 cannot be told apart
	 * from a missing value.
	 */
	private int ticketType;
	private int score;
	private int hits;
	private int grade;
	/**
	 * Stored as a plain double with no unit or rounding applied here.
	 */
	private double distance;
	/**
	 * Both prices are doubles. Formatting, and any special meaning of negative values, is left to
	 * the views that display them.
	 */
	private double ticketprice;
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

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getTicketType() {
		return ticketType;
	}

	public void setTicketType(int ticketType) {
		this.ticketType = ticketType;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public double getTicketprice() {
		return ticketprice;
	}

	public void setTicketprice(double ticketprice) {
		this.ticketprice = ticketprice;
	}

	public double getVipprice() {
		return vipprice;
	}

	public void setVipprice(double vipprice) {
		this.vipprice = vipprice;
	}
}
