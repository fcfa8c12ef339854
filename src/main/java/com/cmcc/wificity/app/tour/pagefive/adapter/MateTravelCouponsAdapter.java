/*
 * Feeds a paged list of travel coupon rows. The base auto-load adapter asks computeUrl for the
 * next page address and passes the response to loadMoreItem, which parses it through
 * MateTravelCouponsManager; getView then renders each item. Rows are inflated from a layout path
 * built for appid and reuse a CouponItem holder kept in the view tag. The coupon's type picks
 * which of two background images the status label shows.
 */
package com.cmcc.wificity.app.tour.pagefive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.pagefive.bean.MateTravelCoupons;
import com.cmcc.wificity.app.tour.pagefive.bean.MateTravelCouponsManager;
import com.cmcc.wificity.plus.core.views.AbstractAutoLoadOldAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.TYDrawableHelper;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class MateTravelCouponsAdapter extends AbstractAutoLoadOldAdapter<MateTravelCoupons>{
	
	private LayoutInflater mInflater;
	private Context mContext;
	private String mUrl;
	private String appid;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	public MateTravelCouponsAdapter(Context context,
			 List<MateTravelCoupons> datas, String url,String appid) {
		super(context, datas);
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mUrl = url;
		this.appid = appid;
		/** img unload  */
        options = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.showImageForEmptyUri(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
			.showImageOnFail(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
			.bitmapConfig(Bitmap.Config.RGB_565)
			.showStubImage(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
			.build();
	}

	/**
	 * Keeps mUrl up to its "&currpage=" parameter and appends the next page number, which is
	 * itemCount divided by the page size of 20, plus one. So 0 items gives page 1, 25 gives page 2
	 * and 40 gives page 3. mUrl must contain "&currpage=", because indexOf would otherwise return
	 * -1 and substring would throw. Anything after that parameter in mUrl is dropped.
	 */
	@Override
	public String computeUrl(int itemCount) {
		setAppCountPerPage(20);
		return mUrl.substring(0,mUrl.indexOf("&currpage="))+"&currpage="+(itemCount/getAppCountPerPage()+1);
	}

	/**
	 * paserJson returns null when the response is not a JSON object, so an empty list is returned
	 * in its place and the caller always receives a list.
	 */
	@Override
	public List<MateTravelCoupons> loadMoreItem(String result) {
		List<MateTravelCoupons> list=MateTravelCouponsManager.paserJson(result);
		if(list==null)
			list = new ArrayList<MateTravelCoupons>();
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CouponItem viewHolder;
		MateTravelCoupons coupon = (MateTravelCoupons) getItem(position);
		if (convertView != null) {
			// A recycled row already holds its CouponItem in its tag, so the tag lookups are
			// skipped.
			viewHolder = (CouponItem) convertView.getTag(); 
		}else{
			// The layout comes from the path Utility builds for appid, and the labels are found by
			// their tag strings, so the layout must carry exactly these tags or the setText calls
			// below would hit null views.
			convertView = XmlInflater.inflate(mContext, Utility.getLayoutPath(appid,"app2_coupons_tour_list_item.xml"), null);
			viewHolder = new CouponItem();
			viewHolder.show_tv = (TextView) convertView.findViewWithTag("show_tv");
			viewHolder.title_tv = (TextView) convertView.findViewWithTag("title_tv");
			viewHolder.price_tv = (TextView) convertView.findViewWithTag("price_tv");
			viewHolder.paytime_tv = (TextView) convertView.findViewWithTag("paytime_tv");
			viewHolder.effecttime_tv = (TextView) convertView.findViewWithTag("effecttime_tv");
			convertView.setTag(viewHolder);
		}
		viewHolder.title_tv.setText(coupon.getOrderName());
		//不可用
		if(StringUtil.isNullOrEmpty(coupon.getType())||coupon.getType().equals("2")){
			viewHolder.show_tv.setBackgroundDrawable(TYDrawableHelper.getDrawable(mContext, appid, "app2_coupons_outdate.png"));
		//可用
		}else{
			viewHolder.show_tv.setBackgroundDrawable(TYDrawableHelper.getDrawable(mContext, appid, "app2_coupons_indate.png"));
		}
		viewHolder.price_tv.setText(coupon.getOrderCountPrice());
		viewHolder.paytime_tv.setText(coupon.getCreateTime());
		viewHolder.effecttime_tv.setText(coupon.getTravelDate());
		
		return convertView;
	}
	
	/**
	 * Row holder stored as the row view's tag; its five labels are filled in once, when the row is
	 * first inflated.
	 */
	static final class CouponItem {
		TextView show_tv, title_tv,price_tv,paytime_tv,effecttime_tv;
	}
}
