/*
 * Parses a paged scenic-zone list response into a ScenicSpotsListBean. paserJson checks
 * result_code, reads the paging fields count and hasnext, and passes the list array to paserItems,
 * which builds one ScenicSpotsItemBean per element. Text fields go through StringUtil.optString,
 * while numbers use JSONObject fallbacks.
 */
package com.cmcc.wificity.app.tour.pagetwo.manager;

import android.content.Context;

import com.cmcc.wificity.app.tour.pagetwo.bean.ScenicSpotsItemBean;
import com.cmcc.wificity.app.tour.pagetwo.bean.ScenicSpotsListBean;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 景区列表
 *
 */
public class ScenicSpotsListManager extends AbstractWebLoadManager<ScenicSpotsListBean> {

    private Context mContext;
    private String mUrl;

    public ScenicSpotsListManager(Context context, String url) {
        super(context, url);
        this.mContext = context;
        this.mUrl = url;
    }

    @Override
    protected ScenicSpotsListBean paserJSON(String result) {
        return paserJson(result);
    }

    /**
     * Returns null for a missing or empty root, a bean holding only result_code when the code is
     * not "000", and otherwise a bean whose item list is never null.
     */
    public static ScenicSpotsListBean paserJson(String result) {
        JSONObject mRootObject = DataUtils.stringToJsonObject(result);
        if (mRootObject == null || "".equals(mRootObject.toString())
                || "{}".equals(mRootObject.toString())
                || mRootObject.toString().equalsIgnoreCase("null")) {
            return null;
        }
        ScenicSpotsListBean mListBean = new ScenicSpotsListBean();
        mListBean.setResult_code(mRootObject.optString("result_code"));
        if (!"000".equals(mRootObject.optString("result_code"))) {
            return mListBean;
        }
        // count falls back to 0 and hasnext to false when the keys are missing.
        mListBean.setCount(mRootObject.optInt("count"));
        mListBean.setHasNext(mRootObject.optBoolean("hasnext"));
        JSONArray jsonArray = mRootObject.optJSONArray("list");
        List<ScenicSpotsItemBean> mList = paserItems(jsonArray);
        mListBean.setmList(mList);
        return mListBean;
    }

    /**
     * 条目解析
     */
    private static List<ScenicSpotsItemBean> paserItems(JSONArray jsonArray) {
        // The list is created before the emptiness check, so a missing, null or empty array yields
        // an empty list instead of null.
        List<ScenicSpotsItemBean> mList = new ArrayList<ScenicSpotsItemBean>();
        if (jsonArray == null || "[]".equals(jsonArray.toString())
                || "".equals(jsonArray.toString())
                || jsonArray.toString().equalsIgnoreCase("null")) {
            return mList;
        }
        // Entries keep the server's order; for example, a three-element array gives a three-item
        // list in the same positions.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            ScenicSpotsItemBean mBean = new ScenicSpotsItemBean();
            mBean.setId(StringUtil.optString(jsonObject, "id"));
            mBean.setName(StringUtil.optString(jsonObject, "name"));
            mBean.setIcon(StringUtil.optString(jsonObject, "icon"));
            mBean.setAbout(StringUtil.optString(jsonObject, "about"));
            mBean.setAddress(StringUtil.optString(jsonObject, "address"));
            // Fallbacks: ticketType 1, distance 0, both prices -1 so that absence differs from a
            // price of 0, and score, hits and grade 0.
            mBean.setTicketType(jsonObject.optInt("ticketType", 1));
            mBean.setDistance(jsonObject.optDouble("distance", 0));
            mBean.setTicketprice(jsonObject.optDouble("ticketprice", -1));
            mBean.setVipprice(jsonObject.optDouble("vipprice", -1));
            mBean.setScore(jsonObject.optInt("score", 0));
            mBean.setHits(jsonObject.optInt("hits", 0));
            mBean.setGrade(jsonObject.optInt("grade", 0));
            mList.add(mBean);
        }
        return mList;
    }

}
