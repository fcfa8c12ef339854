/*
 * Turns the JSON reply fetched by the base web-load manager into a list of advert entries, reading
 * the objects under "noticeList" into one AdvertisSchema each, in array order.
 */
package com.cmcc.wificity.app.tour.advert;

import android.content.Context;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADManager extends AbstractWebLoadManager<List<AdvertisSchema>> {

	public ADManager(Context context, String url) {
		super(context, url);

	}

	/**
	 * Returns null rather than an empty list when the reply can't be parsed into an object or
	 * noticeList is absent or empty, so callers must check for null before using the list.
	 */
	@Override
	protected List<AdvertisSchema> paserJSON(String json) {
		List<AdvertisSchema> adlist = new ArrayList<AdvertisSchema>();
		JSONObject outterJobj = DataUtils.stringToJsonObject(json);
		if (outterJobj == null) {
			adlist = null;
		} else {
				//{id:"广告id"，foreignId:"关联id","type":"跳转类型"，icon：“广告图标”,sort:"排序","title":"标题"},
			JSONArray jArray = outterJobj.optJSONArray("noticeList");
			if (jArray == null || "[]".equals(jArray.toString())
					|| "".equals(jArray.toString())
					|| jArray.toString().equalsIgnoreCase("null")) {
				return adlist = null;
			}
			JSONObject innerJobj;
			
			for (int i = 0; i < jArray.length(); i++) {
				innerJobj = jArray.optJSONObject(i);
				AdvertisSchema advertisSchema = new AdvertisSchema();
				// The "title" field fills both the about text and the name, and a missing key
				// becomes an empty string through optString.
				advertisSchema.setAbout(innerJobj.optString("title"));
				advertisSchema.setForeignId(innerJobj.optString("foreignId"));
				advertisSchema.setIcon(innerJobj.optString("icon"));
				advertisSchema.setId(innerJobj.optString("id"));
				advertisSchema.setName(innerJobj.optString("title"));
				advertisSchema.setSort(innerJobj.optString("sort"));
				advertisSchema.setType(innerJobj.optString("type"));
				adlist.add(advertisSchema);
			}
		}
		
		return adlist;
	}
}
