/*
 * Parses the response to an order request into an OrderBean; paserJSON delegates to the static
 * paserResult.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.content.Context;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import org.json.JSONObject;

/**
 * 立即订票 manager
 */
public class OrderManager extends AbstractWebLoadManager<OrderBean>{

    public OrderManager(Context context, String url) {
        super(context, url);
    }

    @Override
    protected OrderBean paserJSON(String jsonString) {
        return paserResult(jsonString);
    }

    /**
     * Returns null only for a missing or empty root; any other response yields a bean, even when
     * result_code is not "000", so callers check getResult_code before using orderId or backUrl.
     */
    public static OrderBean paserResult(String jsonString){
        JSONObject jsonObject = DataUtils.stringToJsonObject(jsonString);
        OrderBean mBean;
        if (jsonObject == null || "".equals(jsonObject.toString())
                || "{}".equals(jsonObject.toString())
                || jsonObject.toString().equalsIgnoreCase("null")) {
            return null;
        }
        mBean = new OrderBean();

        String result_code = jsonObject.optString("result_code");
        mBean.setResult_code(result_code);

        // The explicit "" fallback keeps result_desc non-null, the same result plain optString
        // would give.
        mBean.setResult_desc(jsonObject.optString("result_desc",""));

        mBean.setOrderId(jsonObject.optString("orderId"));
        mBean.setBackUrl(jsonObject.optString("backUrl"));
        // Missing or non-numeric counts become 0.
        mBean.setTicket(jsonObject.optInt("ticket", 0));
        mBean.setLimitticket(jsonObject.optInt("limitticket", 0));
        mBean.setOrderticket(jsonObject.optInt("orderticket", 0));
        return mBean;
    }
}
