/*
 * Fetches a URL through AbstractWebLoadManager and parses the reply into a list of MateTravel
 * entries from the "mateTravellist" array. paserJSON delegates to the static paserJson, which
 * checks result_code and hands the array to paserItems. The caller gets null only when no JSON
 * object could be read. Otherwise it gets a list, which is empty on a non-"000" code or an empty
 * array.
 */
package com.cmcc.wificity.app.tour.pagefour.bean;

import android.content.Context;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MateTravelBeanManager extends AbstractWebLoadManager<List<MateTravel>> {

	public MateTravelBeanManager(Context context, String mUrl) {
		super(context, mUrl);
	}

	@Override
	protected List<MateTravel> paserJSON(String jsonstr) {
		return paserJson(jsonstr);
	}

	public static List<MateTravel> paserJson(String jsonstr) {
		JSONObject json = DataUtils.stringToJsonObject(jsonstr);
		List<MateTravel> mateTravels = null;
		if (json == null) {
			return mateTravels;
		}
		String status = json.optString("result_code");
		if ("000".equals(status)) {
			JSONArray jsonArray = json.optJSONArray("mateTravellist");
			mateTravels = paserItems(jsonArray);
		} else {
			mateTravels = new ArrayList<MateTravel>();
		}
		return mateTravels;
	}

	/**
	 * Builds one MateTravel per array element, copying string fields with optString so that absent
	 * keys become empty strings.
	 */
	private static List<MateTravel> paserItems(JSONArray jsonArray) {
		List<MateTravel> mDatas = null;
		if (jsonArray != null && !"[]".equals(jsonArray.toString())) {
			mDatas = new ArrayList<MateTravel>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				MateTravel mateTravel = new MateTravel();
				mateTravel.setAbout(jsonObject.optString("about"));
				mateTravel.setCountPerson(jsonObject.optString("countPerson"));
				// Blank values and the literal text "null" in any letter case become "0", so
				// countPerson always holds some text; "" or "NULL" turns into "0", while "5" stays
				// "5".
				if (StringUtil.isNullOrWhitespaces(mateTravel.getCountPerson()) || mateTravel.getCountPerson().equalsIgnoreCase("null")) {
					mateTravel.setCountPerson("0");
				}
				mateTravel.setIcon(jsonObject.optString("icon"));
				mateTravel.setId(jsonObject.optString("id"));
				mateTravel.setName(jsonObject.optString("name"));
				mateTravel.setPerPersonConsumption(jsonObject.optString("perPersonConsumption"));
				mateTravel.setStartTime(jsonObject.optString("startTime"));
				mateTravel.setType(jsonObject.optString("type"));
				mateTravel.setUserName(jsonObject.optString("userName"));
				mateTravel.setDestCity(jsonObject.optString("destCity"));
				mateTravel.setTime(jsonObject.optString("time"));
				mateTravel.setDays(jsonObject.optString("days"));
				mateTravel.setStartCity(jsonObject.optString("startCity"));
				mateTravel.setTotalPerson(jsonObject.optString("totalPerson"));
				// totalPerson gets the same "0" substitution as countPerson.
				if (StringUtil.isNullOrWhitespaces(mateTravel.getTotalPerson()) || mateTravel.getTotalPerson().equalsIgnoreCase("null")) {
					mateTravel.setTotalPerson("0");
				}
				mateTravel.setContent(jsonObject.optString("content"));
				// A missing or non-numeric stateType falls back to 3.
				mateTravel.setStateType(jsonObject.optInt("stateType", 3));
				mDatas.add(mateTravel);
			}
		} else {
			// A null or "[]" array yields an empty list rather than null.
			mDatas = new ArrayList<MateTravel>();
		}
		return mDatas;
	}
}
