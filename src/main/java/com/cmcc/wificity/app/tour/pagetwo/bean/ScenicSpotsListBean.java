/*
 * Holds one page of the scenic spot list as a serializable value: the result code, a count, a
 * next-page flag and the item rows.
 */
package com.cmcc.wificity.app.tour.pagetwo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the scenic spot list.
 */
public class ScenicSpotsListBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as text so codes such as "000" keep their leading zeros when compared.
	 */
	private String result_code;
	private int count;
	private boolean hasNext;
	/**
	 * Null until setmList is called. Accessors keep the m prefix in their names, as in getmList
	 * and setmList.
	 */
	private List<ScenicSpotsItemBean> mList;

	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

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

	public List<ScenicSpotsItemBean> getmList() {
		return mList;
	}

	public void setmList(List<ScenicSpotsItemBean> mList) {
		this.mList = mList;
	}
}
