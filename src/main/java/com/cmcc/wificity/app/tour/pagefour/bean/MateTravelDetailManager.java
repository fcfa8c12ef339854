/*
 * Fetches a URL through AbstractWebLoadManager and parses the reply into a single MateTravel read
 * from the "mateTravel" object. The static paserJson checks result_code and passes the object to
 * paserItem.
 */
package com.cmcc.wificity.app.tour.pagefour.bean;

import android.content.Context;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import org.json.JSONObject;

public class MateTravelDetailManager extends AbstractWebLoadManager<MateTravel> {

	public MateTravelDetailManager(Context context, String mUrl) {
		super(context, mUrl);
	}


	@Override
	protected MateTravel paserJSON(String jsonstr) {
		return paserJson(jsonstr);
	}
	
	/**
	 * There are three outcomes. It returns null when no JSON object could be read, and a blank
	 * MateTravel when result_code isn't "000". Otherwise it returns the parsed object, which is
	 * itself null if "mateTravel" is missing.
	 */
	public static MateTravel paserJson(String jsonstr) {
		JSONObject json = DataUtils.stringToJsonObject(jsonstr);
		MateTravel mateTravel = null;
		if (json == null) {
			return mateTravel;
		}
		String status = json.optString("result_code");
		if ("000".equals(status)) {
			JSONObject jsonobject = json.optJSONObject("mateTravel");
			mateTravel = paserItem(jsonobject);
		} else {
			mateTravel = new MateTravel();
		}
		return mateTravel;
	}
	
	/**
	 * Copies the same string fields as the list parser. Unlike that parser, it keeps countPerson
	 * and totalPerson exactly as sent, without the "0" substitution, and it never sets stateType.
	 */
	private static MateTravel paserItem(JSONObject jsonObject){
		MateTravel mateTravel = null;
		if (jsonObject == null) {
			return mateTravel;
		}
		mateTravel = new MateTravel();
		mateTravel.setAbout(jsonObject.optString("about"));
		mateTravel.setCountPerson(jsonObject.optString("countPerson"));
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
		mateTravel.setContent(jsonObject.optString("content"));
		return mateTravel;
	}
}
