/*
 * Parses a scenic-zone photo album response into a list of PictureBean. paserJSON delegates to the
 * static paserJson, which checks the root and result_code before walking photoList.
 */
package com.cmcc.wificity.app.tour.pagetwo.manager;

import android.content.Context;

import com.cmcc.wificity.app.tour.views.img.PictureBean;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 景区详情景区相册
 *
 */
public class ScenicSpotsPicListManager extends AbstractWebLoadManager<List<PictureBean>> {

    private Context mContext;
    private String mUrl;

    public ScenicSpotsPicListManager(Context context, String url) {
        super(context, url);
        this.mContext = context;
        this.mUrl = url;
    }

    @Override
    protected List<PictureBean> paserJSON(String result) {
        return paserJson(result);
    }

    /**
     * Returns null for an empty root, a code other than "000", or a missing or empty photoList, so
     * null alone does not say which case occurred; a present array gives a list, which is empty if
     * every entry is skipped.
     */
    public static List<PictureBean> paserJson(String result) {
        JSONObject mRootObject = DataUtils.stringToJsonObject(result);
        if (mRootObject == null || "".equals(mRootObject.toString())
                || "{}".equals(mRootObject.toString())
                || mRootObject.toString().equalsIgnoreCase("null")) {
            return null;
        }
        // Stays null until a non-empty photoList is found, which is why the empty-array branch
        // below returns null.
        List<PictureBean> mList = null;

        if (!"000".equals(mRootObject.optString("result_code"))) {
            return null;
        }

        JSONArray jsonArray = mRootObject.optJSONArray("photoList");
        if (jsonArray == null || "[]".equals(jsonArray.toString())
                || "".equals(jsonArray.toString())
                || jsonArray.toString().equalsIgnoreCase("null")) {
            return mList;
        }

        mList = new ArrayList<PictureBean>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObj = jsonArray.optJSONObject(i);
            // Entries that are not objects or are empty are skipped, so list indices need not
            // match array indices.
            if (jsonObj == null || "".equals(jsonObj.toString())
                    || "{}".equals(jsonObj.toString())
                    || jsonObj.toString().equalsIgnoreCase("null")) {
                continue;
            }
            PictureBean mBean = new PictureBean();
            mBean.setId(jsonObj.optString("id"));
            mBean.setUrl(jsonObj.optString("url"));
            mBean.setsUrl(jsonObj.optString("surl"));
            mBean.setName(jsonObj.optString("name"));
            // The JSON key order fills the bean's sort value, falling back to 0.
            mBean.setSort(jsonObj.optInt("order", 0));
            mList.add(mBean);
        }

        return mList;
    }

}
