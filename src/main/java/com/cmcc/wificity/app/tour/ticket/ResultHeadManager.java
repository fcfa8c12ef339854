/*
 * Turns a JSON response into a ResultHeadBean that carries only its result_code field.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.content.Context;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import org.json.JSONObject;

public class ResultHeadManager extends AbstractWebLoadManager<ResultHeadBean>{

	public ResultHeadManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected ResultHeadBean paserJSON(String json) {
		return paserResult(json);
	}

	public static ResultHeadBean paserResult(String json) {
		JSONObject jsonObject = DataUtils.stringToJsonObject(json);
		ResultHeadBean mBean = null;
		// Null is returned when DataUtils yields no object or the object serializes as empty, "{}"
		// or "null". A missing result_code gives an empty string through optString.
		if(jsonObject != null && !"".equals(jsonObject.toString()) && !"{}".equals(jsonObject.toString()) && !jsonObject.toString().equalsIgnoreCase("null")){
			mBean = new ResultHeadBean();
			String result_code = jsonObject.optString("result_code");
			mBean.setResult_code(result_code);
		}
		return mBean;
	}
}
