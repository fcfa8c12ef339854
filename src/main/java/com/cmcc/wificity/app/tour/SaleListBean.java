/*
 * Carries one parsed page of the sale list: the result code, the zone icon and name, a total
 * count, whether a next page exists, and the items. The public constants are the JSON keys that
 * SaleListManager and IndexZoneListManager read. When the code is not "000", only result_code is
 * set and the other fields keep their defaults.
 */
package com.cmcc.wificity.app.tour;

import java.io.Serializable;
import java.util.List;

public class SaleListBean implements Serializable{

	private static final long serialVersionUID = 3309853017684920213L;
	public static final String RESULT_CODE = "result_code";
	public static final String ZONE_ICON_URI = "zoneIconUri";
	public static final String ZONE_NAME = "zoneName";
	public static final String LIST_COUNT = "count";
	public static final String LIST_HASNEXT = "hasnext";
	public static final String LIST_ITEMS = "list";
	private String result_code, zoneIconUri, zoneName;

	private int count;
	/**
	 * Null unless result_code was "000", so callers check for null before using it.
	 */
	private List<SaleItemBean> mList;
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public boolean isHasNext() {
		return hasNext;
	}
	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	private boolean hasNext;
	public String getResult_code() {
		return result_code;
	}
	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}
	public List<SaleItemBean> getmList() {
		return mList;
	}
	public void setmList(List<SaleItemBean> mList) {
		this.mList = mList;
	}
	public String getZoneIconUri() {
		return zoneIconUri;
	}
	public void setZoneIconUri(String zoneIconUri) {
		this.zoneIconUri = zoneIconUri;
	}
	public String getZoneName() {
		return zoneName;
	}
	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

}
