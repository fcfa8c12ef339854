/*
 * Holds the detail record of one scenic spot as plain data. Every value sits in a public field
 * with a getter and setter, and no method does more than read or write one field. Implementing
 * Serializable with a fixed serialVersionUID lets an instance be written and read with Java
 * serialization.
 */
package com.cmcc.wificity.app.tour.pagetwo.bean;

import java.io.Serializable;

/**
 * 景点详细bean
 */
public class ScenicSpotsDetailBean  implements Serializable{

	/**
	 * Fixed so that adding accessors does not change the class's serialized identity. Changing a
	 * field's type still makes older serialized data unreadable.
	 */
	private static final long serialVersionUID = 2527889480803052193L;

	public String getoTime() {
		return oTime;
	}

	public void setoTime(String oTime) {
		this.oTime = oTime;
	}

	/**
	 * Defaults to 0 when never set, which cannot be told apart from an explicit zero.
	 */
	public int getoAdvance() {
		return oAdvance;
	}

	public void setoAdvance(int oAdvance) {
		this.oAdvance = oAdvance;
	}

	/**
	 * Held as a String with the rest of the record; nothing in this class checks or interprets it.
	 */
	public String getResult_code() {
		return result_code;
	}

	public void setResult_code(String result_code) {
		this.result_code = result_code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSzoneId() {
		return szoneId;
	}

	public void setSzoneId(String szoneId) {
		this.szoneId = szoneId;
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

	/**
	 * Held here as a String, so any comparison on it must be a string comparison. It is null until
	 * set.
	 */
	public String getTicketType() {
		return ticketType;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	/**
	 * score and scoreTimes are stored separately; no average or ratio is computed in this class.
	 */
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Both prices are doubles defaulting to 0.0. The bean never rounds them or compares
	 * ticketprice with vipprice.
	 */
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

	public int getBookType() {
		return bookType;
	}

	public void setBookType(int bookType) {
		this.bookType = bookType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getScoreTimes() {
		return scoreTimes;
	}

	public void setScoreTimes(int scoreTimes) {
		this.scoreTimes = scoreTimes;
	}

	public int getHits() {
		return hits;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	/**
	 * The boolean field isCity gets the pair isCity/setCity under the JavaBean naming rule for
	 * booleans. It defaults to false.
	 */
	public boolean isCity() {
		return isCity;
	}

	public void setCity(boolean isCity) {
		this.isCity = isCity;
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

	public String getBookUrl() {
		return bookUrl;
	}

	public void setBookUrl(String bookUrl) {
		this.bookUrl = bookUrl;
	}

	public String getTicketUrl() {
		return ticketUrl;
	}

	public void setTicketUrl(String ticketUrl) {
		this.ticketUrl = ticketUrl;
	}

	public String getCoupoUrl() {
		return coupoUrl;
	}

	public void setCoupoUrl(String coupoUrl) {
		this.coupoUrl = coupoUrl;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getTicketNotice() {
		return ticketNotice;
	}

	public void setTicketNotice(String ticketNotice) {
		this.ticketNotice = ticketNotice;
	}

	public String getTrafficRoute() {
		return trafficRoute;
	}

	public void setTrafficRoute(String trafficRoute) {
		this.trafficRoute = trafficRoute;
	}

	public String getSzoneNavigation() {
		return szoneNavigation;
	}

	public void setSzoneNavigation(String szoneNavigation) {
		this.szoneNavigation = szoneNavigation;
	}

	/**
	 * Both coordinates are kept in one String; this class neither splits nor parses it.
	 */
	public String getLngLat() {
		return lngLat;
	}

	public void setLngLat(String lngLat) {
		this.lngLat = lngLat;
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

	public String getBaikeUrl() {
		return baikeUrl;
	}

	public void setBaikeUrl(String baikeUrl) {
		this.baikeUrl = baikeUrl;
	}

	public String getGuideWords() {
		return guideWords;
	}

	public void setGuideWords(String guideWords) {
		this.guideWords = guideWords;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	/**
	 * The fields are public, so callers can read and write them directly without the accessors.
	 * Both routes reach the same storage.
	 */
	public String result_code;
	/**
	 * Every object field, id included, stays null until something sets it, so readers must allow
	 * for null.
	 */
	public String id;
	/**
	 * 地区ID
	 */
	public String szoneId;
	/**
	 * 景点名称
	 */
	public String name;
	/**
	 * icon
	 */
	public String icon;
	/**
	 * 门票类型
	 */
	public String ticketType;
	/**
	 * 评分分数
	 */
	public int score;
	/**
	 * 门票价格
	 */
	public double ticketprice;
	/**
	 * VIP价格
	 */
	public double vipprice;
	/**
	 * 订票方式
	 */
	public int bookType;
	/**
	 * 景点标签
	 */
	public int type;
	/**
	 * 评分次数
	 */
	public int scoreTimes;
	/**
	 * 点击数
	 */
	public int hits;
	/**
	 * 是否是城市
	 */
	public boolean isCity;
	/**
	 * 简介
	 */
	public String about;
	/**
	 * 地址
	 */
	public String address;
	/**
	 * 在线预定
	 */
	public String bookUrl;
	/**
	 * 订票
	 */
	public String ticketUrl;
	/**
	 * 优惠
	 */
	public String coupoUrl;
	/**
	 * 固话
	 */
	public String phone;
	/**
	 * 手机
	 */
	public String mobilephone;
	/**
	 * 详细简介
	 */
	public String introduce;
	/**
	 * 订票须知
	 */
	public String ticketNotice;
	/**
	 * 交通线路
	 */
	public String trafficRoute;
	/**
	 * 导航
	 */
	public String szoneNavigation;
	/**
	 * 经纬度
	 */
	public String lngLat;
	/**
	 * 网站
	 */
	public String provider;
	/**
	 * 地址
	 */
	public String foreign;
	/**
	 * 百科的URL
	 */
	public String baikeUrl;
	/**
	 * 导游词
	 */
	public String guideWords;
	/**
	 * 关键词
	 */
	public String keywords;
	/**
	 * 结束时间
	 */
	public String oTime;
	/**
	 * 时间
	 */
	public int oAdvance;

}
