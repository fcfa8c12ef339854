/*
 * Holds one home-page zone entry as plain strings: a display name, three icon URIs chosen by
 * screen size, an Android URI, a zone id, a discount-activity zone id, and a redirect type and
 * content. IndexZoneListManager.paserJson fills every field from the JSON key of the same name,
 * and the accessors only store and return values without checking them.
 */
package com.cmcc.wificity.app.tour;

import java.io.Serializable;

public class IndexZoneBean implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * Each field holds whatever StringUtil.optString returned for its key, so callers should allow
	 * for a missing key rather than assume a non-empty value.
	 */
	private String name, zonIconUri1080, zonIconUri480, zonIconUri720, androidUri, zoneId, discountyActivityZoneId;
	private String redirectType, redirectContent;

	public String getAndroidUri() {
		return androidUri;
	}

	public void setAndroidUri(String androidUri) {
		this.androidUri = androidUri;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRedirectType() {
		return redirectType;
	}

	public void setRedirectType(String redirectType) {
		this.redirectType = redirectType;
	}

	public String getRedirectContent() {
		return redirectContent;
	}

	public void setRedirectContent(String redirectContent) {
		this.redirectContent = redirectContent;
	}

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZonIconUri480() {
		return zonIconUri480;
	}

	public void setZonIconUri480(String zonIconUri480) {
		this.zonIconUri480 = zonIconUri480;
	}

	public String getZonIconUri720() {
		return zonIconUri720;
	}

	public void setZonIconUri720(String zonIconUri720) {
		this.zonIconUri720 = zonIconUri720;
	}

	public String getZonIconUri1080() {
		return zonIconUri1080;
	}

	public void setZonIconUri1080(String zonIconUri1080) {
		this.zonIconUri1080 = zonIconUri1080;
	}

	public String getDiscountyActivityZoneId() {
		return discountyActivityZoneId;
	}

	public void setDiscountyActivityZoneId(String discountyActivityZoneId) {
		this.discountyActivityZoneId = discountyActivityZoneId;
	}


}
