/*
 * Fetches a URL through AbstractWebLoadManager and parses the reply's "users" array into a list of
 * MateTravePerson entries. The static paserJson checks result_code and hands the array to
 * paserItems. Null comes back only when no JSON object could be read, and an error code gives an
 * empty list.
 */
package com.cmcc.wificity.app.tour.pagefour.bean;

import android.content.Context;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MateTravelPersonManager extends AbstractWebLoadManager<List<MateTravePerson>> {

	public MateTravelPersonManager(Context context, String mUrl) {
		super(context, mUrl);
	}

	@Override
	protected List<MateTravePerson> paserJSON(String jsonstr) {
		return paserJson(jsonstr);
	}

	public static List<MateTravePerson> paserJson(String jsonstr) {
		JSONObject json = DataUtils.stringToJsonObject(jsonstr);
		List<MateTravePerson> mateTravelPersons = null;
		if (json == null) {
			return mateTravelPersons;
		}
		String status = json.optString("result_code");
		if ("000".equals(status)) {
			JSONArray jsonArray = json.optJSONArray("users");
			mateTravelPersons = paserItems(jsonArray);
		} else {
			mateTravelPersons = new ArrayList<MateTravePerson>();
		}
		return mateTravelPersons;
	}

	/**
	 * A null or "[]" array yields an empty list. Each element's string fields come through
	 * optString, so missing keys give empty strings.
	 */
	private static List<MateTravePerson> paserItems(JSONArray jsonArray) {
		List<MateTravePerson> mDatas = null;
		if (jsonArray != null && !"[]".equals(jsonArray.toString())) {
			mDatas = new ArrayList<>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				MateTravePerson mateTravePerson = new MateTravePerson();
				mateTravePerson.setIcon(jsonObject.optString("icon"));
				// countPerson is read as an int, so a missing or non-numeric value becomes 0; for
				// example, "abc" gives 0.
				mateTravePerson.setCountPerson(jsonObject.optInt("countPerson", 0));
				mateTravePerson.setId(jsonObject.optString("id"));
				mateTravePerson.setPhone(jsonObject.optString("phone"));
				mateTravePerson.setUserName(jsonObject.optString("userName"));

				mDatas.add(mateTravePerson);
			}
		} else {
			mDatas = new ArrayList<MateTravePerson>();
		}
		return mDatas;
	}
}
