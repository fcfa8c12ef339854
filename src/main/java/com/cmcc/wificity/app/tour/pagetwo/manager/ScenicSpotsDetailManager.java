/*
 * Parses a scenic-zone detail response into a ScenicSpotsDetailBean. paserJSON hands the raw text
 * to the static paserJson, which first records result_code and only then reads the nested
 * scenicZone object field by field. The bean's result_code is what tells a caller whether the
 * other fields were filled.
 */
package com.cmcc.wificity.app.tour.pagetwo.manager;

import android.content.Context;

import com.cmcc.wificity.app.tour.pagetwo.bean.ScenicSpotsDetailBean;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import org.json.JSONObject;

/**
 * 景区详情Manager
 *
 */
public class ScenicSpotsDetailManager extends AbstractWebLoadManager<ScenicSpotsDetailBean> {

    private Context mContext;
    private String mUrl;

    public ScenicSpotsDetailManager(Context context, String url) {
        super(context, url);
        this.mContext = context;
        this.mUrl = url;
    }

    @Override
    protected ScenicSpotsDetailBean paserJSON(String result) {
        return paserJson(result);
    }

    /**
     * Three outcomes: null when the root is missing or empty, a bean carrying only result_code
     * when the code is not "000" or scenicZone is absent or empty, and a fully populated bean
     * otherwise.
     */
    public static ScenicSpotsDetailBean paserJson(String result) {
        JSONObject mRootObject = DataUtils.stringToJsonObject(result);
        if (mRootObject == null || "".equals(mRootObject.toString())
                || "{}".equals(mRootObject.toString())
                || mRootObject.toString().equalsIgnoreCase("null")) {
            return null;
        }
        ScenicSpotsDetailBean mBean = new ScenicSpotsDetailBean();
        mBean.setResult_code(mRootObject.optString("result_code"));
        // Any code other than "000" stops here, so callers must check getResult_code before
        // trusting the remaining fields, which are left unset.
        if (!"000".equals(mRootObject.optString("result_code"))) {
            return mBean;
        }

        JSONObject jsonObj = mRootObject.optJSONObject("scenicZone");
        if (jsonObj == null || "".equals(jsonObj.toString())
                || "{}".equals(jsonObj.toString())
                || jsonObj.toString().equalsIgnoreCase("null")) {
            return mBean;
        }

        // optString gives "" for missing text keys, so string fields are never null after this
        // point.
        mBean.setId(jsonObj.optString("id"));
        mBean.setSzoneId(jsonObj.optString("szoneId"));
        mBean.setName(jsonObj.optString("name"));
        mBean.setIcon(jsonObj.optString("icon"));
        mBean.setAbout(jsonObj.optString("about"));
        mBean.setTicketType(jsonObj.optString("ticketType"));
        mBean.setAddress(jsonObj.optString("address"));
        // Prices fall back to -1 rather than 0 when absent or not numeric, so a missing price can
        // be told apart from a price of 0.
        mBean.setTicketprice(jsonObj.optDouble("ticketprice", -1));
        mBean.setVipprice(jsonObj.optDouble("vipprice", -1));
        // bookType falls back to 1, unlike the integer fields below, which fall back to 0.
        mBean.setBookType(jsonObj.optInt("bookType", 1));
        mBean.setBookUrl(jsonObj.optString("bookUrl"));
        mBean.setTicketUrl(jsonObj.optString("ticketUrl"));
        mBean.setCoupoUrl(jsonObj.optString("coupoUrl"));
        mBean.setPhone(jsonObj.optString("phone"));
        mBean.setMobilephone(jsonObj.optString("mobilephone"));
        mBean.setIntroduce(jsonObj.optString("introduce"));
        mBean.setTicketNotice(jsonObj.optString("ticketNotice"));
        mBean.setTrafficRoute(jsonObj.optString("trafficRoute"));
        mBean.setSzoneNavigation(jsonObj.optString("szoneNavigation"));
        mBean.setLngLat(jsonObj.optString("lngLat"));
        mBean.setoTime(jsonObj.optString("oTime"));
        mBean.setType(jsonObj.optInt("type", 0));
        mBean.setScore(jsonObj.optInt("score", 0));
        mBean.setScoreTimes(jsonObj.optInt("scoreTimes", 0));
        mBean.setHits(jsonObj.optInt("hits", 0));
        mBean.setoAdvance(jsonObj.optInt("oAdvance", 0));
        // The JSON key isCity feeds setCity; a missing or non-boolean value reads as false.
        mBean.setCity(jsonObj.optBoolean("isCity", false));
        mBean.setProvider(jsonObj.optString("provider"));
        mBean.setForeign(jsonObj.optString("foreign"));
        mBean.setBaikeUrl(jsonObj.optString("baikeUrl"));
        mBean.setGuideWords(jsonObj.optString("guideWords"));
        mBean.setKeywords(jsonObj.optString("keywords"));

        return mBean;
    }

}
