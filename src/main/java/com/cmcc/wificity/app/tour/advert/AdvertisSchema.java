/*
 * Carries one advert's fields as plain getters and setters; every field is a String, including
 * sort and type, so any ordering or comparison is left to the caller.
 */
package com.cmcc.wificity.app.tour.advert;

import java.io.Serializable;

/**
 * One advert, filled by ADManager; type picks what a tap opens.
 */
public class AdvertisSchema implements Serializable {

	private static final long serialVersionUID = 1L;
	private String about;
	private String foreignId;
	private String icon;
	private String id;
	private String name;
	/**
	 * sort is text, so sorting by it as a String puts "10" before "9".
	 */
	private String sort;
	private String type;

	public String getAbout() {
		return about;
	}

	public void setAbout(String about) {
		this.about = about;
	}

	public String getForeignId() {
		return foreignId;
	}

	public void setForeignId(String foreignId) {
		this.foreignId = foreignId;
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

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
