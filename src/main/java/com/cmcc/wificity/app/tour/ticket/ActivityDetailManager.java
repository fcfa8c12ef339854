/*
 * Parses an activity detail response into an ActivityBean, copying scalar fields first and then
 * building photo and price lists from two optional arrays. paserJSON delegates to the static
 * paserResult. Here result_code is stored but never checked, so every field is read whatever the
 * code, and the caller decides from getResult_code whether to use them.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.content.Context;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 活动详情管理
 */
public class ActivityDetailManager extends AbstractWebLoadManager<ActivityBean> {

    public ActivityDetailManager(Context context, String url) {
        super(context, url);
    }

    @Override
    protected ActivityBean paserJSON(String jsonString) {

        return paserResult(jsonString);
    }

    /**
     * Returns null only when the root is missing or prints as empty, {} or null; otherwise it
     * returns a bean whose list fields stay null when their arrays are absent or empty.
     */
    public static ActivityBean paserResult(String jsonString) {
        JSONObject jsonObject = DataUtils.stringToJsonObject(jsonString);
        ActivityBean mBean;
        if (jsonObject == null || "".equals(jsonObject.toString())
                || "{}".equals(jsonObject.toString())
                || jsonObject.toString().equalsIgnoreCase("null")) {
            return null;
        }
        mBean = new ActivityBean();

        // Recorded without comparison to "000"; a failure response still yields a bean whose
        // missing fields hold the fallbacks below.
        String result_code = jsonObject.optString("result_code");
        mBean.setResult_code(result_code);

        mBean.setActivityAbout(jsonObject.optString("activityAbout"));
        mBean.setActivityAddress(jsonObject.optString("activityAddress"));
        mBean.setActivityId(jsonObject.optString("activityId"));
        // Reads the activityIntroduceRTF key; a plain activityIntroduce key in the response would
        // be ignored.
        mBean.setActivityIntroduce(jsonObject.optString("activityIntroduceRTF"));
        mBean.setActivityMobilePhone(jsonObject.optString("activityMobilePhone"));
        mBean.setActivityName(jsonObject.optString("activityName"));
        mBean.setActivityTicketingNotice(jsonObject.optString("activityTicketingNotice"));
        mBean.setActivityTrafficRoute(jsonObject.optString("activityTrafficRoute"));
        // Falls back to -1 when absent, so a missing flag is distinct from an explicit 0.
        mBean.setActivityIsOrder(jsonObject.optInt("activityIsOrder", -1));
        mBean.setActivityNowTicket(jsonObject.optInt("activityNowTicket", 0));
        mBean.setActivityTicketPrice(jsonObject.optString("activityTicketPrice"));
        mBean.setActivityVipPrice(jsonObject.optString("activityVipPrice"));

        // optLong gives 0 for a missing key. The server key activityExpDate is stored as the expiry
        // time.
        mBean.setActivityExpTime(jsonObject.optLong("activityExpDate", 0));
        mBean.setActivityNowDate(jsonObject.optLong("activityNowDate", 0));
        mBean.setActivityStartDate(jsonObject.optLong("activityStartDate", 0));
        mBean.setIsKd(jsonObject.optString("isKd"));
        mBean.setPostage(jsonObject.optDouble("postage", 0));
        JSONArray jsonArray = jsonObject.optJSONArray("photoList");
        //相册
        if (jsonArray != null && !"[]".equals(jsonArray.toString())
                && !"".equals(jsonArray.toString())
                && !jsonArray.toString().equalsIgnoreCase("null")) {
            List<PhotoBean> mList = new ArrayList<PhotoBean>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                PhotoBean item = new PhotoBean();
                item.setId(jsonObject1.optString("id"));
                item.setName(jsonObject1.optString("name"));
                item.setUrl(jsonObject1.optString("url"));
                item.setSurl(jsonObject1.optString("surl"));
                // order is kept as a string here, whereas the album parser reads the same key as
                // an int.
                item.setOrder(jsonObject1.optString("order"));

                mList.add(item);
            }
            mBean.setmPhotoList(mList);
        }
        //价钱
        JSONArray jsonPrice = jsonObject.optJSONArray("priceList");
        // Same guard as the photo list: a missing or empty priceList leaves the bean's price list
        // unset.
        if (jsonPrice != null && !"[]".equals(jsonPrice.toString())
                && !"".equals(jsonPrice.toString())
                && !jsonPrice.toString().equalsIgnoreCase("null")) {
            List<PriceBean> mPriceList = new ArrayList<PriceBean>();

            for (int i = 0; i < jsonPrice.length(); i++) {
                JSONObject jsonPriceObject = jsonPrice.optJSONObject(i);
                PriceBean item = new PriceBean();
                item.setId(jsonPriceObject.optString("id"));
                item.setName(jsonPriceObject.optString("name"));
                // ticketprice and vipprice fall back to -1, matching the scenic-zone parsers, so a
                // missing price differs from 0.
                item.setTickrtPrice(jsonPriceObject.optDouble("ticketprice", -1));
                item.setVipPrice(jsonPriceObject.optDouble("vipprice", -1));

                mPriceList.add(item);
            }
            mBean.setmPriceList(mPriceList);
        }

        return mBean;
    }

}
