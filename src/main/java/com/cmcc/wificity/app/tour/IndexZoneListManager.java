/*
 * Turns a zone-list JSON response into a list of IndexZoneBean for the home page. The web-load
 * base class calls paserJSON with the response text, and paserJSON hands it to the static
 * paserJson, which can also be called directly. Three outcomes are possible: null for an
 * unparseable or empty object, an empty list when result_code is not "000" or the list key is
 * absent, and otherwise one bean per object entry.
 */
package com.cmcc.wificity.app.tour;

import android.content.Context;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 *主页特色频道列表解析
 */
public class IndexZoneListManager extends AbstractWebLoadManager<List<IndexZoneBean>> {

    public IndexZoneListManager(Context context, String url) {
        super(context, url);
    }

	@Override
	protected List<IndexZoneBean> paserJSON(String json) {
		return paserJson(json);
	}

	public static  List<IndexZoneBean> paserJson(String json) {
		JSONObject jsonObject = DataUtils.stringToJsonObject(json);
		List<IndexZoneBean> list = null;
        // The toString checks catch a parse result that prints as empty, {} or null; callers must
        // handle the null return that follows.
        if(jsonObject == null || "".equals(jsonObject.toString()) || "{}".equals(jsonObject.toString()) || jsonObject.toString().equalsIgnoreCase("null")){
        	return list;
        }
        list = new ArrayList<IndexZoneBean>();
        if("000".equals(jsonObject.optString(SaleListBean.RESULT_CODE))){
        	JSONArray arr = jsonObject.optJSONArray(SaleListBean.LIST_ITEMS);
        	if(arr != null){
        		for(int i = 0; i < arr.length(); i ++){
        			JSONObject tempObj = arr.optJSONObject(i);
        			// Entries that are not JSON objects are skipped, so the result can be shorter
        			// than the array.
        			if(tempObj!= null){
        				IndexZoneBean temp = new IndexZoneBean();
        				temp.setAndroidUri(StringUtil.optString(tempObj, "androidUri"));
        				temp.setName(StringUtil.optString(tempObj, "name"));
        				temp.setRedirectType(StringUtil.optString(tempObj, "redirectType"));
        				temp.setRedirectContent(StringUtil.optString(tempObj, "redirectContent"));
        				temp.setZonIconUri1080(StringUtil.optString(tempObj, "zonIconUri1080"));
        				temp.setZonIconUri480(StringUtil.optString(tempObj, "zonIconUri480"));
        				temp.setZonIconUri720(StringUtil.optString(tempObj, "zonIconUri720"));
        				temp.setZoneId(StringUtil.optString(tempObj, "zoneId"));
        				temp.setDiscountyActivityZoneId(StringUtil.optString(tempObj, "discountyActivityZoneId"));
        				list.add(temp);
        			}
        		}
        	}
        }
		return list;
	}

}
