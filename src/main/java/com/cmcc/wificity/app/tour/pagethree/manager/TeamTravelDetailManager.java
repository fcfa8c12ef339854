/*
 * Turns the JSON response for one group-travel product into a TeamTravelItem. The paserJSON
 * override hands the raw response text to the static paserTravelDetail, so the same parsing can
 * also be called without a manager instance. The parser builds an item only when result_code is
 * "000" and a non-empty groupTravel object is present, and returns null otherwise. Each product
 * field is copied as a string through StringUtil.optString.
 */
package com.cmcc.wificity.app.tour.pagethree.manager;

import android.content.Context;

import com.cmcc.wificity.app.tour.pagethree.bean.TeamTravelItem;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.StringUtil;

import org.json.JSONObject;

public class TeamTravelDetailManager extends AbstractWebLoadManager<TeamTravelItem> {
    public TeamTravelDetailManager(Context context,String webUrl) {
        super(context,webUrl);
    }

    @Override
    protected TeamTravelItem paserJSON(String jsondata) {
        return paserTravelDetail(jsondata);
    }

    public static TeamTravelItem paserTravelDetail(String jsondata) {
        JSONObject jsonObject = DataUtils.stringToJsonObject(jsondata);
        TeamTravelItem teamTravelItem = null;
        // Rejects a null parse result and any object whose string form is empty, "{}" or "null";
        // each of these leaves the result null.
        if(jsonObject != null && !"".equals(jsonObject.toString()) && !"{}".equals(jsonObject.toString()) && !(jsonObject.toString().equalsIgnoreCase("null"))){
            String resultcode = jsonObject.optString("result_code","");
            // A missing result_code becomes "", so only the exact code "000" goes on to build an
            // item.
            if(!StringUtil.isEmpty(resultcode) && "000".equals(resultcode)){
                teamTravelItem = new TeamTravelItem();
                JSONObject travelObj = jsonObject.optJSONObject("groupTravel");
                // The item created just above is kept only if groupTravel holds data; a missing or
                // empty groupTravel discards it and null is returned.
                if(travelObj != null && !"".equals(travelObj.toString()) && !"{}".equals(travelObj.toString())
                        && !(travelObj.toString().equalsIgnoreCase("null"))){
                    teamTravelItem.setId(StringUtil.optString(travelObj,"id"));
                    teamTravelItem.setName(StringUtil.optString(travelObj, "name"));
                    teamTravelItem.setIcon(StringUtil.optString(travelObj, "icon"));
                    teamTravelItem.setOldprice(StringUtil.optString(travelObj, "oldprice"));
                    teamTravelItem.setVipprice(StringUtil.optString(travelObj, "vipprice"));
                    teamTravelItem.setType(StringUtil.optString(travelObj, "type"));
                    teamTravelItem.setIsBook(StringUtil.optString(travelObj, "isBook"));
                    teamTravelItem.setBookUrl(StringUtil.optString(travelObj, "bookUrl"));
                    teamTravelItem.setDestCity(StringUtil.optString(travelObj, "destCity"));
                    teamTravelItem.setProvider(StringUtil.optString(travelObj, "provider"));
                    teamTravelItem.setForeign(StringUtil.optString(travelObj, "foreign"));
                    teamTravelItem.setPhone(StringUtil.optString(travelObj, "phone"));
                    teamTravelItem.setPhone(StringUtil.optString(travelObj, "phone"));
                    teamTravelItem.setDays(StringUtil.optString(travelObj, "days"));
                    teamTravelItem.setSetOffDays(StringUtil.optString(travelObj, "setOffDays"));
                    teamTravelItem.setIntroduce(StringUtil.optString(travelObj, "introduce"));
                    teamTravelItem.setPriceInfo(StringUtil.optString(travelObj, "priceInfo"));
                    teamTravelItem.setBookInfo(StringUtil.optString(travelObj, "bookInfo"));
                    teamTravelItem.setPriceAbout(StringUtil.optString(travelObj, "priceAbout"));
                    travelObj.optJSONArray("photoList");
                } else {
                    teamTravelItem = null;
                }
            }
        }
        // Non-null only on the path where the code is "000" and groupTravel has data.
        return teamTravelItem;
    }

}
