/*
 * Turns each MateTravePerson into a row of name, phone and party size, reusing inflated rows
 * through a PersonItem holder.
 */
package com.cmcc.wificity.app.tour.pagefour.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.pagefour.bean.MateTravePerson;
import com.cmcc.wificity.app.tour.pagefour.bean.MateTravelPersonManager;
import com.cmcc.wificity.plus.core.views.AbstractAutoLoadOldAdapter;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * Members of one trip. The members' URL has no page parameter, so the whole list comes in the
 * first answer and no further pages are loaded.
 */
public class MateTravelPersonAdapter extends AbstractAutoLoadOldAdapter<MateTravePerson>{
	
	private Context mContext;
	/**
	 * The members query, returned unchanged by computeUrl.
	 */
	private String mUrl;
	/**
	 * Selects which app's layout file each row is inflated from.
	 */
	private String appid;
	
	public MateTravelPersonAdapter(Context context,
			 List<MateTravePerson> datas, String url,String appid) {
		super(context, datas);
		mContext = context;
		mUrl = url;
		this.appid = appid;
		setHasMoreData(false);
	}

	@Override
	public String computeUrl(int itemCount) {
		// itemCount is ignored, so every call yields the same full-list URL with no page number
		// added.
		return mUrl;
	}

	@Override
	public List<MateTravePerson> loadMoreItem(String result) {
		// A null from paserJson becomes an empty list, so the caller always receives a list.
		List<MateTravePerson> list=MateTravelPersonManager.paserJson(result);
		if(list==null)
			list = new ArrayList<MateTravePerson>();
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final PersonItem viewHolder;
		MateTravePerson person = (MateTravePerson) getItem(position);
		if (convertView != null) {
			// A reused row already holds its PersonItem as its tag, so tag lookups happen only
			// when a row is first inflated.
			viewHolder = (PersonItem) convertView.getTag(); 
		}else{
			convertView = XmlInflater.inflate(mContext, Utility.getLayoutPath(appid,"app2_myself_person_list_item.xml"), null);
			viewHolder = new PersonItem();
			viewHolder.name_tv = (TextView) convertView.findViewWithTag("name_tv");
			viewHolder.phone_tv = (TextView) convertView.findViewWithTag("phone_tv");
			viewHolder.num_tv = (TextView) convertView.findViewWithTag("num_tv");
			convertView.setTag(viewHolder);
		}
		viewHolder.name_tv.setText(person.getUserName());
		viewHolder.phone_tv.setText(person.getPhone());
		// countPerson is an int, so 2 shows as "2人" and an unset value as "0人".
		viewHolder.num_tv.setText(person.getCountPerson()+"人");
		
		return convertView;
	}
	
	static final class PersonItem {
		TextView name_tv, phone_tv, num_tv;
	}
}
