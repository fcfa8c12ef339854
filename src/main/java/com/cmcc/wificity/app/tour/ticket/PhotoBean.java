/*
 * Holds one activity photo as a serializable value. TicketDetailView shows these in its pager and
 * copies id, url, surl and name into PictureBean when opening the full-screen viewer.
 */
package com.cmcc.wificity.app.tour.ticket;

import java.io.Serializable;

/**
 * One photo of an activity, filled by ActivityDetailManager.
 */
public class PhotoBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	/**
	 * gotoImage copies url into PictureBean's url and surl into its sUrl, so both are passed on to
	 * the image viewer unchanged.
	 */
	private String url;
	private String surl;
	/**
	 * Kept as text; no sorting by this value happens in the shown code.
	 */
	private String order;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSurl() {
		return surl;
	}

	public void setSurl(String surl) {
		this.surl = surl;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
