/*
 * Carries one team travel line as a serializable value. Every field is a String, including the
 * prices, day counts and flag-like values, so no parsing or range checks happen here. Any numeric
 * or yes/no meaning is left to the code that reads the getters.
 */
package com.cmcc.wificity.app.tour.pagethree.bean;

import java.io.Serializable;

/**
 * One team travel line, filled by TeamTravelListManager and TeamTravelDetailManager.
 */
public class TeamTravelItem implements Serializable {

	/**
	 * A fixed serialVersionUID lets a serialized item be read back by a later build as long as the
	 * fields stay compatible. Changing the fields without keeping this value would break reading
	 * older data.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String icon;
	/**
	 * Both prices are kept as text exactly as received, so they can be empty, hold a currency mark
	 * or not be numbers at all. Anyone doing arithmetic on them must parse them first and handle
	 * failure.
	 */
	private String oldprice;
	private String vipprice;
	private String type;
	/**
	 * Text, not boolean, so callers compare it against whatever values the data source uses. The
	 * field says nothing about whether bookUrl is set.
	 */
	private String isBook;
	private String bookUrl;
	private String destCity;
	private String provider;
	/**
	 * Text like the fields around it. Its accepted values are decided by the code that fills and
	 * reads this item, not here.
	 */
	private String foreign;
	private String phone;
	/**
	 * Day counts and departure days are kept as strings, so values such as ranges or lists of days
	 * pass through unchanged.
	 */
	private String days;
	private String setOffDays;
	private String introduce;
	private String priceInfo;
	private String bookInfo;
	private String priceAbout;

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

	public String getOldprice() {
		return oldprice;
	}

	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}

	public String getVipprice() {
		return vipprice;
	}

	public void setVipprice(String vipprice) {
		this.vipprice = vipprice;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIsBook() {
		return isBook;
	}

	public void setIsBook(String isBook) {
		this.isBook = isBook;
	}

	public String getBookUrl() {
		return bookUrl;
	}

	public void setBookUrl(String bookUrl) {
		this.bookUrl = bookUrl;
	}

	public String getDestCity() {
		return destCity;
	}

	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}

	public String getProvider() {
		return provider;
	}

	public void setProvider(String provider) {
		this.provider = provider;
	}

	public String getForeign() {
		return foreign;
	}

	public void setForeign(String foreign) {
		this.foreign = foreign;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDays() {
		return days;
	}

	public void setDays(String days) {
		this.days = days;
	}

	public String getSetOffDays() {
		return setOffDays;
	}

	public void setSetOffDays(String setOffDays) {
		this.setOffDays = setOffDays;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getPriceInfo() {
		return priceInfo;
	}

	public void setPriceInfo(String priceInfo) {
		this.priceInfo = priceInfo;
	}

	public String getBookInfo() {
		return bookInfo;
	}

	public void setBookInfo(String bookInfo) {
		this.bookInfo = bookInfo;
	}

	public String getPriceAbout() {
		return priceAbout;
	}

	public void setPriceAbout(String priceAbout) {
		this.priceAbout = priceAbout;
	}
}
