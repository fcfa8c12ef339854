/*
 * Holds one page of team travel results as a serializable value: the count, a flag for whether
 * another page follows, and the TeamTravelItem rows, with getters and setters that only store and
 * return them.
 */
package com.cmcc.wificity.app.tour.pagethree.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the team travel list.
 */
public class TeamTravelBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int count;
	private boolean hasNext;
	/**
	 * Null until setTeamTravelItem is called, so readers should check it before iterating.
	 */
	private List<TeamTravelItem> teamTravelItem;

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

	public List<TeamTravelItem> getTeamTravelItem() {
		return teamTravelItem;
	}

	public void setTeamTravelItem(List<TeamTravelItem> teamTravelItem) {
		this.teamTravelItem = teamTravelItem;
	}
}
