/*
 * Reads a single ticket count from a response; paserJSON boxes the int from the static paserResult
 * into an Integer.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.content.Context;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import org.json.JSONObject;

/**
 * 获取当前活动票数
 */
public class GetNowNumManager extends AbstractWebLoadManager<Integer> {

    public GetNowNumManager(Context context, String url) {
        super(context, url);
    }

    @Override
    protected Integer paserJSON(String jsonString) {

        return paserResult(jsonString);
    }

    /**
     * Uses -1 for every failure: no usable root, a result_code other than "000", or a missing or
     * non-numeric ticket key, so callers cannot tell these apart; a real count such as 5 passes
     * through unchanged.
     */
    public static int paserResult(String jsonString) {
        JSONObject jsonObject = DataUtils.stringToJsonObject(jsonString);
        if (jsonObject == null || "".equals(jsonObject.toString())
                || "{}".equals(jsonObject.toString())
                || jsonObject.toString().equalsIgnoreCase("null")) {
            return -1;
        }

        String result_code = jsonObject.optString("result_code");
        if (!"000".equals(result_code)) {
            return -1;
        }
        return jsonObject.optInt("ticket", -1);
    }
}
