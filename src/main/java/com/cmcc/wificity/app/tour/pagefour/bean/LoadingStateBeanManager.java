/*
 * Loads a URL through AbstractWebLoadManager and turns the JSON reply into a LoadingStateBean via
 * the static paserJson, which other code can also call directly.
 */
package com.cmcc.wificity.app.tour.pagefour.bean;

import android.content.Context;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import org.json.JSONObject;

public class LoadingStateBeanManager  extends AbstractWebLoadManager<LoadingStateBean>   {

	public LoadingStateBeanManager(Context context, String mUrl) {
		super(context, mUrl);
	}

	@Override
	protected LoadingStateBean paserJSON(String jsonstr) {
		return paserJson(jsonstr);
	}

	/**
	 * Returns null when DataUtils yields no JSON object. A missing result_code comes back from
	 * optString as an empty string, which keeps the generic failure text.
	 */
	public static LoadingStateBean paserJson(String jsonstr) {
		JSONObject json = DataUtils.stringToJsonObject(jsonstr);
		LoadingStateBean bean = null;
		if (json == null) {
			return bean;
		}else{
			bean = new LoadingStateBean();
			String status = json.optString("result_code");
			bean.setResult_code(status);
		}

		return bean;
	}
}
