/*
 * Parses a check response into a CheckBean through the static paserResult, to which paserJSON
 * delegates.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.content.Context;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import org.json.JSONObject;

public class CheckManager extends AbstractWebLoadManager<CheckBean> {

    public CheckManager(Context context, String url) {
        super(context, url);
    }

    @Override
    protected CheckBean paserJSON(String jsonString) {
        return paserResult(jsonString);
    }

    /**
     * Returns null when the root is missing or prints as empty, {} or null; otherwise it always
     * returns a bean, since result_code is stored but not compared to "000".
     */
    public static CheckBean paserResult(String jsonString) {
        JSONObject jsonObject = DataUtils.stringToJsonObject(jsonString);
        CheckBean mBean;
        if (jsonObject == null || "".equals(jsonObject.toString())
                || "{}".equals(jsonObject.toString())
                || jsonObject.toString().equalsIgnoreCase("null")) {
            return null;
        }
        mBean = new CheckBean();

        String result_code = jsonObject.optString("result_code");
        mBean.setResult_code(result_code);

        // A missing or non-numeric orderticket becomes 0.
        mBean.setOrderticket(jsonObject.optInt("orderticket", 0));

        return mBean;
    }
}
