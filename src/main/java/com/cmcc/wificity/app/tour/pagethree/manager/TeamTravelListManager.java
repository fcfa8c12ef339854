/*
 * Turns a paged group-travel list response into a TeamTravelBean holding the total count, a
 * hasnext flag and summary items. paserJSON delegates to the static paserTravelList, which checks
 * result_code "000" before building anything and passes groupTravelList to paserTravelItems. Each
 * list item carries only summary fields, fewer than the detail parser fills. The static
 * mCurrentCount is shared by every instance and every call.
 */
package com.cmcc.wificity.app.tour.pagethree.manager;

import android.content.Context;

import com.cmcc.wificity.app.tour.pagethree.bean.TeamTravelBean;
import com.cmcc.wificity.app.tour.pagethree.bean.TeamTravelItem;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cylalix.wicity.core.DataUtils;
import com.cylalix.wicity.core.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TeamTravelListManager extends AbstractWebLoadManager<TeamTravelBean> {
    /**
     * ROWNUM of the last row in the most recently parsed non-empty list; written only by
     * paserTravelItems, and kept when a later list is empty.
     */
    private static int mCurrentCount=0;

    public TeamTravelListManager(Context context,String webUrl) {
        super(context,webUrl);
    }

    @Override
    protected TeamTravelBean paserJSON(String jsondata) {
        return paserTravelList(jsondata);
    }

    public static TeamTravelBean paserTravelList(String jsondata) {
        JSONObject jsonObject = DataUtils.stringToJsonObject(jsondata);
        TeamTravelBean travelList = null;
        if(jsonObject != null && !"".equals(jsonObject.toString()) && !"{}".equals(jsonObject.toString()) && !(jsonObject.toString().equalsIgnoreCase("null"))) {
            String resultcode = jsonObject.optString("result_code", "");
            if (!StringUtil.isEmpty(resultcode) && "000".equals(resultcode)) {
                travelList = new TeamTravelBean();

                // A missing count defaults to 0 and a missing hasnext to false.
                travelList.setCount(jsonObject.optInt("count",0));

                travelList.setHasNext(jsonObject.optBoolean("hasnext", false));

                JSONArray jsonArray = jsonObject.optJSONArray("groupTravelList");

                // When the code is "000" the bean always gets a list, empty if groupTravelList is
                // missing or "[]".
                List<TeamTravelItem> teamTravelItem = paserTravelItems(jsonArray);
                travelList.setTeamTravelItem(teamTravelItem);


            }
        }
        return travelList;
    }

    private static List<TeamTravelItem> paserTravelItems(JSONArray jsonArray) {
        List<TeamTravelItem> teamTravelItem;
        // A null array and "[]" both take the else branch and yield a new empty list.
        if (jsonArray != null && !"[]".equals(jsonArray.toString())) {

            teamTravelItem = new ArrayList<TeamTravelItem>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                TeamTravelItem travelListItem = new TeamTravelItem();
                travelListItem.setId(StringUtil.optString(jsonObject, "id"));
                travelListItem.setName(StringUtil.optString(jsonObject, "name"));
                travelListItem.setOldprice(StringUtil.optString(jsonObject, "oldprice"));
                travelListItem.setVipprice(StringUtil.optString(jsonObject, "vipprice"));
                travelListItem.setIcon(StringUtil.optString(jsonObject, "icon"));
                travelListItem.setSetOffDays(StringUtil.optString(jsonObject, "setOffDays"));
                travelListItem.setDestCity(StringUtil.optString(jsonObject, "destCity"));
                travelListItem.setDays(StringUtil.optString(jsonObject, "days"));
                teamTravelItem.add(travelListItem);
            }
            // Reads ROWNUM from the last array element only; for rows numbered 11 to 20 this
            // stores 20, and a last row without ROWNUM stores 0.
            mCurrentCount = jsonArray.optJSONObject(jsonArray.length()-1).optInt("ROWNUM");
        } else {
            teamTravelItem = new ArrayList<TeamTravelItem>();
        }
        return teamTravelItem;
    }
}
