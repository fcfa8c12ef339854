/*
 * Holds one activity's detail as filled by ActivityDetailManager.paserResult, on top of the
 * result_code inherited from ResultHeadBean. It is Serializable, so serializing it also serializes
 * the photo and price lists it holds.
 */
package com.cmcc.wificity.app.tour.ticket;

import java.io.Serializable;
import java.util.List;

/**
 * 活动详情Bean
 */
public class ActivityBean extends ResultHeadBean implements Serializable {
 
    /**
     * Explicit version id; changing it makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -6324060830895838721L;

    private String activityAbout;
    private String activityAddress;
    private String activityId;
    /**
     * Filled from the server key activityIntroduceRTF, not activityIntroduce.
     */
    private String activityIntroduce;
    private String activityMobilePhone;
    private String activityName;
    private String activityTicketingNotice;
    private String activityTrafficRoute;
    /**
     * The parser stores -1 when the key is missing, so -1 means the flag was not sent.
     */
    private int activityIsOrder;//是否可以订票
    /**
     * Parsed from activityNowTicket, with 0 as the fallback.
     */
    private int activityNowTicket;
    /**
     * Both prices are kept as the raw strings the server sent, unlike PriceBean entries, which the
     * parser reads as doubles with a -1 fallback.
     */
    private String activityTicketPrice;
    private String activityVipPrice;
    /**
     * The three timestamps are longs read with optLong and are 0 when absent; the expiry field
     * comes from the key activityExpDate.
     */
    private long activityNowDate;
    private long activityExpTime;
    private long activityStartDate;
    /**
     * Left null, not empty, when the response has no non-empty photoList; the same holds for
     * mPriceList.
     */
    private List<PhotoBean> mPhotoList;//相册
    private List<PriceBean> mPriceList;//票价
    /**
     * Copied as text from the isKd key; optString makes it "" when missing.
     */
    private String isKd;
    /**
     * Falls back to 0 when postage is missing or not numeric.
     */
    private double postage;

    /**
     * Getters and setters store and return the list references as given, without copying.
     */
    public List<PriceBean> getmPriceList() {
        return mPriceList;
    }

    public void setmPriceList(List<PriceBean> mPriceList) {
        this.mPriceList = mPriceList;
    }

    public List<PhotoBean> getmPhotoList() {
        return mPhotoList;
    }

    public void setmPhotoList(List<PhotoBean> mPhotoList) {
        this.mPhotoList = mPhotoList;
    }

    /**
     * No order among the start, now and expiry dates is enforced here; the bean accepts any
     * values.
     */
    public long getActivityStartDate() {
        return activityStartDate;
    }

    public void setActivityStartDate(long activityStartDate) {
        this.activityStartDate = activityStartDate;
    }

    public long getActivityNowDate() {
        return activityNowDate;
    }

    public void setActivityNowDate(long activityNowDate) {
        this.activityNowDate = activityNowDate;
    }

    public String getActivityAbout() {
        return activityAbout;
    }

    public void setActivityAbout(String activityAbout) {
        this.activityAbout = activityAbout;
    }

    public String getActivityAddress() {
        return activityAddress;
    }

    public void setActivityAddress(String activityAddress) {
        this.activityAddress = activityAddress;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityIntroduce() {
        return activityIntroduce;
    }

    public void setActivityIntroduce(String activityIntroduce) {
        this.activityIntroduce = activityIntroduce;
    }

    public String getActivityMobilePhone() {
        return activityMobilePhone;
    }

    public void setActivityMobilePhone(String activityMobilePhone) {
        this.activityMobilePhone = activityMobilePhone;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getActivityTicketingNotice() {
        return activityTicketingNotice;
    }

    public void setActivityTicketingNotice(String activityTicketingNotice) {
        this.activityTicketingNotice = activityTicketingNotice;
    }

    public String getActivityTrafficRoute() {
        return activityTrafficRoute;
    }

    public void setActivityTrafficRoute(String activityTrafficRoute) {
        this.activityTrafficRoute = activityTrafficRoute;
    }

    public int getActivityIsOrder() {
        return activityIsOrder;
    }

    public void setActivityIsOrder(int activityIsOrder) {
        this.activityIsOrder = activityIsOrder;
    }

    public int getActivityNowTicket() {
        return activityNowTicket;
    }

    public void setActivityNowTicket(int activityNowTicket) {
        this.activityNowTicket = activityNowTicket;
    }

    public String getActivityTicketPrice() {
        return activityTicketPrice;
    }

    public void setActivityTicketPrice(String activityTicketPrice) {
        this.activityTicketPrice = activityTicketPrice;
    }

    public String getActivityVipPrice() {
        return activityVipPrice;
    }

    public void setActivityVipPrice(String activityVipPrice) {
        this.activityVipPrice = activityVipPrice;
    }

    public long getActivityExpTime() {
        return activityExpTime;
    }

    public void setActivityExpTime(long activityExpTime) {
        this.activityExpTime = activityExpTime;
    }

    public String getIsKd() {
        return isKd;
    }

    public void setIsKd(String isKd) {
        this.isKd = isKd;
    }

    public double getPostage() {
        return postage;
    }

    public void setPostage(double postage) {
        this.postage = postage;
    }
}
