/*
 * Holds one ticket price as a serializable value. TicketDetailView reads id, name and vipPrice
 * when exactly one price exists, and sends the whole list as JSON when there are several.
 */
package com.cmcc.wificity.app.tour.ticket;

import java.io.Serializable;

/**
 * One ticket price. The fields are public because JsonUtils maps public fields only.
 */
public class PriceBean implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The public fields mean values can also be changed directly, bypassing the setters.
	 */
	public String id;
	public String name;
	/**
	 * Spelled tickrtPrice. Renaming the field would change the name used when the list is turned
	 * into JSON.
	 */
	public double tickrtPrice;
	public double vipPrice;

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

	public double getTickrtPrice() {
		return tickrtPrice;
	}

	public void setTickrtPrice(double tickrtPrice) {
		this.tickrtPrice = tickrtPrice;
	}

	public double getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(double vipPrice) {
		this.vipPrice = vipPrice;
	}
}
