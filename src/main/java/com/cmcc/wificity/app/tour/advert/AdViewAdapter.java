/*
 * Supplies the pages of an advert ViewPager from a list of AdvertisSchema entries. Each page is
 * inflated from the app's layout file, and its icon is loaded through the image loader with a
 * themed placeholder. The built view is kept in a map keyed by position so later requests reuse
 * it. A tap on the image reads the entry's type code and opens a scenic spot, a team tour, a web
 * page, a CMS article or a ticket detail screen, passing the entry's foreignId.
 */
package com.cmcc.wificity.app.tour.advert;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.wificity.plus.core.utils.AppIdUtils;
import com.cmcc.wificity.plus.core.utils.LocalPageCountUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.WicityUtils;
import com.cylalix.wicity.core.api.LauncherLoader;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

//广告适配器
public class AdViewAdapter extends PagerAdapter {

	private android.view.LayoutInflater mInflater;
	private Context mContext;
	private DisplayImageOptions options;
	/**
	 * Built page views keyed by position and reused by instantiateItem; cleared when loading an
	 * icon runs out of memory.
	 */
	private WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();
	private List<AdvertisSchema> items;
	private String appid ="";

	public AdViewAdapter(Context context,List<AdvertisSchema> items,String appid) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.items = items;
		this.appid = appid;
		// The same themed default drawable is shown while loading, for an empty URI and on
		// failure; RGB_565 uses two bytes per pixel instead of ARGB_8888's four.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.showImageForEmptyUri(ThemeManager.getInstance().getDrawableIdByName("predetermine_image_default_454_225")) //空图片
		.showImageOnFail(ThemeManager.getInstance().getDrawableIdByName("predetermine_image_default_454_225"))
		.bitmapConfig(Bitmap.Config.RGB_565)
        .showStubImage(ThemeManager.getInstance().getDrawableIdByName("predetermine_image_default_454_225"))
		.build();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// A cached view is re-added as it is, so its click handler and text still belong to the
		// entry it was first built for.
		View view = map.get(position);
		final AdvertisSchema bean = items.get(position);
		
		if (view == null) {
			view = XmlInflater.inflate(mContext,
					Utility.getLayoutPath(appid, "app2_advert.xml"), null);

			ImageView image = (ImageView) view.findViewWithTag("adimage");

			TextView textView1 = (TextView) view.findViewWithTag("textView1");

			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Routing needs a non-empty foreignId and the trimmed type code: "1" and "2"
					// open launcher screens with different argument keys, "0" a web page, "4" a
					// CMS article and "3" a ticket detail; any other code does nothing.
					if (bean == null || StringUtil.isNullOrEmpty(bean.getType())) {
						return;
					}
					if (bean.getType().trim().equals("1")&&!StringUtil.isNullOrEmpty(bean.getForeignId())) {
						Bundle args = new Bundle();
						args.putString("ID", bean.getForeignId());
						LauncherLoader.startLauncherActivity(mContext,appid, "com.cmcc.wificity.app.tour.pagetwo.ScenicSpotsDetailLauncher", args);
					} else if (bean.getType().trim().equals("2")&&!StringUtil.isNullOrEmpty(bean.getForeignId())) {
						Bundle args = new Bundle();
						args.putString("lineId", bean.getForeignId());
						LauncherLoader.startLauncherActivity(mContext,appid, "com.cmcc.wificity.app.tour.pagethree.TeamTravelDetailLauncher", args);
					} else if (bean.getType().trim().equals("0")&&!StringUtil.isNullOrEmpty(bean.getForeignId())) {
						gotoWap(bean.getForeignId());
					} else if (bean.getType().trim().equals("4")&&!StringUtil.isNullOrEmpty(bean.getForeignId())) {
						gotoCMSDeatil(bean.getForeignId());
					}
					else if (bean.getType().trim().equals("3") && !(StringUtil.isNullOrEmpty(bean.getForeignId()))) {
						gotoZhiFu(bean.getName(),bean.getForeignId());
					}
				}
			});
			try {
				ImageLoader.getInstance().displayImage(bean.getIcon(), image, options);
			} catch (java.lang.OutOfMemoryError ex) {
				image.setImageResource(ThemeManager.getInstance().getDrawableIdByName("predetermine_image_default_454_225"));
				map.clear();// 内存溢出时清空缓存的页面
			}

			textView1.setText(bean.getAbout());
			((ViewPager) container).addView(view, 0);
			map.put(position, view);
		} else {
			((ViewPager) container).addView(view, 0);
		}

		return view;
	}
	
	
	//支付
	protected void gotoZhiFu(String title,String foreignId) {
		// Falls back to a fixed default title when the entry's name is empty, then opens the
		// ticket detail launcher with the id and that title.
		String t = "活动详情";
		if (!StringUtil.isNullOrEmpty(title)) {
			t = title;
		}
		Bundle args = new Bundle();
		args.putString("id", foreignId);
		args.putString("title", t);
		LauncherLoader.startLauncherActivity(mContext, appid, "com.cmcc.wificity.app.tour.ticket.TicketDetailLauncher", args);
	}
	
	private void gotoWap(String str) {
		Intent toWapIntent = new Intent();
		toWapIntent.setClassName(mContext, "com.cmcc.wificity.activity.BrowserWapActivity");
		toWapIntent.putExtra("StartWidgetUUID", str);
		toWapIntent.putExtra("TITLE", "详情");
		// This flag is required when the context is not an Activity; the activity starts only when
		// something resolves the intent, otherwise the tap is ignored.
		toWapIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (WicityUtils.isIntentAvailable(mContext, toWapIntent)) {
			mContext.startActivity(toWapIntent);
		}
	}
	protected void gotoCMSDeatil(String id) {
    	// Reports the page visit before opening the detail screen, which receives a one-element id
    	// list and position 0 pointing at that id.
    	LocalPageCountUtil.sendLocalPage(mContext, AppIdUtils.tourAppId, LocalPageCountUtil.getUrlData("com.cmcc.wificity.cms.MesActivity", "", "热游资讯详情"));
		Intent toCmsIntent = new Intent();
		toCmsIntent.setClassName(mContext, "com.cmcc.wificity.cms.MesDetailsActivity");
		toCmsIntent.putExtra("categoryid", id);
		toCmsIntent.putExtra("position", 0);
		List<String> ids= new ArrayList<String>();
		ids.add(id);
		toCmsIntent.putExtra("ids", (Serializable) ids);
		mContext.startActivity(toCmsIntent);
	}	

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are returned directly from instantiateItem, so comparing by identity matches each
		// view to its key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores anything passed in.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
	
	
	
}
