/*
 * Parses the sale-list JSON into a SaleListBean with its SaleItemBean entries. The web-load base
 * class passes the response text to paserJSON, which delegates to the static paserJson;
 * SaleListAdapter calls that static method directly for later pages. paserItems turns the list
 * array into beans, reading text fields through StringUtil.optString and prices as doubles.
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

public class SaleListManager extends AbstractWebLoadManager<SaleListBean> {
	private String mUrl;
	private Context mContext;
    public SaleListManager(Context context, String url) {
        super(context, url);
        mContext = context;
        mUrl = url;
    }
	@Override
	protected SaleListBean paserJSON(String json) {
		return paserJson(json);
	}

	public static  SaleListBean paserJson(String json) {
		JSONObject jsonObject = DataUtils.stringToJsonObject(json);
		SaleListBean mListBean;
        // An object that is null or prints as empty, {} or null gives a null result, which callers
        // treat as no data.
        if(jsonObject == null || "".equals(jsonObject.toString()) || "{}".equals(jsonObject.toString()) || jsonObject.toString().equalsIgnoreCase("null")){
        	return null;
        }
        mListBean = new SaleListBean();
        
        // result_code is stored for every reply, and TourActivityListView checks it; the remaining
        // fields are read only when it is "000".
        mListBean.setResult_code(jsonObject.optString(SaleListBean.RESULT_CODE));
        if("000".equals(jsonObject.optString(SaleListBean.RESULT_CODE))){
            mListBean.setZoneIconUri(jsonObject.optString(SaleListBean.ZONE_ICON_URI));
            mListBean.setZoneName(jsonObject.optString(SaleListBean.ZONE_NAME));
            mListBean.setCount(jsonObject.optInt(SaleListBean.LIST_COUNT));
            mListBean.setHasNext(jsonObject.optBoolean(SaleListBean.LIST_HASNEXT));
            JSONArray jsonArray = jsonObject.optJSONArray(SaleListBean.LIST_ITEMS);
            List<SaleItemBean> mList = paserItems(jsonArray);
            mListBean.setmList(mList);
        }
		return mListBean;
	}
	
	private static List<SaleItemBean> paserItems(JSONArray jsonArray) {
		List<SaleItemBean> mList = new ArrayList<SaleItemBean>();
        // A missing or empty array gives an empty, non-null list, so on the "000" path setmList
        // never receives null.
        if(jsonArray == null || "[]".equals(jsonArray.toString()) || "".equals(jsonArray.toString()) || jsonArray.toString().equalsIgnoreCase("null")){
        	return mList;
        }
        
        SaleItemBean mBean;
        JSONObject jsonObject ;
        for(int i = 0; i < jsonArray.length(); i ++){
        	jsonObject = jsonArray.optJSONObject(i);
        	mBean = new SaleItemBean();
        	mBean.setId(StringUtil.optString(jsonObject, "id"));
        	mBean.setName(StringUtil.optString(jsonObject, "name"));
	        mBean.setIcon(StringUtil.optString(jsonObject, "icon"));
	        mBean.setAddress(StringUtil.optString(jsonObject, "address"));
	        mBean.setState(StringUtil.optString(jsonObject, "state"));
	        // optDouble returns -1 when the price is missing or not numeric.
	        mBean.setPrice(jsonObject.optDouble("price", -1D));
	        mBean.setVipprice(jsonObject.optDouble("vipprice", -1D));
	        mList.add(mBean);
        }
		return mList;
	}

}
