/*
 * Turns the coupon list response into MateTravelCoupons beans. The instance method serves the base
 * manager's web-load path, and the static paserJson lets the adapter parse pages without creating
 * a manager.
 */
package com.cmcc.wificity.app.tour.pagefive.bean;

import android.content.Context;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MateTravelCouponsManager extends AbstractWebLoadManager<List<MateTravelCoupons>>{

	public MateTravelCouponsManager(Context context, String url) {
		super(context, url);
	}

	@Override
	protected List<MateTravelCoupons> paserJSON(String json) { 
		return paserJson(json);
	}

	/**
	 * Returns null only when the text cannot be turned into a JSON object. A result_code of "000"
	 * yields the beans from "mateTravellist", and any other code yields an empty list.
	 */
	public static List<MateTravelCoupons> paserJson(String json) {
		List<MateTravelCoupons> coupons=null;
		
		JSONObject jsonObject = DataUtils.stringToJsonObject(json);
		if (jsonObject == null) {
			return coupons;
		}
		
		String status = jsonObject.optString("result_code");
		
		if ("000".equals(status)) {
			JSONArray data = jsonObject.optJSONArray("mateTravellist");
			coupons = paserItems(data);
		}else{
			coupons=new ArrayList<MateTravelCoupons>();
		}
		return coupons;
	}

	private static List<MateTravelCoupons> paserItems(JSONArray jsonArray) {
		MateTravelCoupons bean;
		List<MateTravelCoupons> items;
		
		// A missing or empty array gives an empty list rather than null.
		if(jsonArray == null || "[]".equals(jsonArray.toString()) ){
			items = new ArrayList<MateTravelCoupons>();
		}else{
			items = new ArrayList<MateTravelCoupons>();
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each element must be a JSON object. Its fields are read with optString, so a
				// missing key leaves that bean field at optString's default instead of throwing.
				JSONObject object = jsonArray.optJSONObject(i);
				
				bean=new MateTravelCoupons();
				bean.setCreateTime(object.optString("createTime"));
				bean.setOrderCode(object.optString("orderCode"));
				bean.setOrderCountPrice(object.optString("orderCountPrice"));
				bean.setOrderName(object.optString("orderName"));
				bean.setTravelDate(object.optString("travelDate"));
				bean.setType(object.optString("type"));
				items.add(bean);
			}
		}

		return items;
	}
}
