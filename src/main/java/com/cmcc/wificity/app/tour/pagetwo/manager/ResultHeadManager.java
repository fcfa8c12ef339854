/*
 * Turns a JSON response string into just its result_code value. The instance method paserJSON
 * delegates to the static paserJson, so the same parsing can run with or without a manager
 * instance.
 */
package com.cmcc.wificity.app.tour.pagetwo.manager;

import android.content.Context;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import org.json.JSONObject;

/**
 * 返回结果码解析
 *
 */
public class ResultHeadManager extends AbstractWebLoadManager<String> {

    private Context mContext;
    private String mUrl;

    public ResultHeadManager(Context context, String url) {
        super(context, url);
        this.mContext = context;
        this.mUrl = url;
    }

    @Override
    protected String paserJSON(String result) {
        return paserJson(result);
    }

    /**
     * Returns null when the parsed root is null or prints as empty, {} or null; otherwise
     * optString yields the result_code, or "" when the key is absent.
     */
    public static String paserJson(String result) {
        JSONObject mRootObject = DataUtils.stringToJsonObject(result);
        if (mRootObject == null || "".equals(mRootObject.toString())
                || "{}".equals(mRootObject.toString())
                || mRootObject.toString().equalsIgnoreCase("null")) {
            return null;
        }

        return mRootObject.optString("result_code");

    }

}
