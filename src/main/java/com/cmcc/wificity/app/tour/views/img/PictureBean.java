/*
 * Serializable holder for one gallery picture: its id, name, sort position and the two address
 * strings url and sUrl, each reachable directly or through a getter and setter pair.
 */
package com.cmcc.wificity.app.tour.views.img;

import java.io.Serializable;

/**
 * One picture of the gallery. The fields are public because JsonUtils maps public fields only.
 */
public class PictureBean implements Serializable {

	/**
	 * Fixed stream version, so serialized pictures stay readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	public String id;
	public String url;
	public String sUrl;
	public String name;
	public int sort;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getsUrl() {
		return sUrl;
	}

	public void setsUrl(String sUrl) {
		this.sUrl = sUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}
}
