/*
 * Feeds a paged, self-loading list of scenic spots. computeUrl turns the number of items already
 * loaded into the next page's URL, loadMoreItem parses that page's response into items and a
 * has-more flag, and getView binds each item into a recycled row. mFlag decides what the
 * right-hand text shows: distance when it is 1, otherwise a price.
 */
package com.cmcc.wificity.app.tour.pagetwo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.pagetwo.bean.ScenicSpotsItemBean;
import com.cmcc.wificity.app.tour.pagetwo.bean.ScenicSpotsListBean;
import com.cmcc.wificity.app.tour.pagetwo.manager.ScenicSpotsListManager;
import com.cmcc.wificity.plus.core.views.AbstractAutoLoadOldAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cylalix.wicity.core.TYDrawableHelper;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ScenicSpotsListAdapter extends AbstractAutoLoadOldAdapter<ScenicSpotsItemBean>{
	private Context mContext;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private String mUrl;
	/**
	 * 1 selects distance display in getView; any other value selects price display.
	 */
	private int mFlag;
	private String appid;

	public ScenicSpotsListAdapter(Context context, List<ScenicSpotsItemBean> list, String url, int mFlag, String appid) {
		super(context, list);
		this.mContext = context;
		this.mUrl = url;
		this.mFlag = mFlag;
		this.appid = appid;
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
	 * Keeps everything in mUrl before "&currpage=" and appends the next page number, dropping
	 * whatever followed the old page value. The page size is reset to 20 on each call. With 40
	 * items loaded, 40 / 20 + 1 gives page 3, and integer division gives page 3 for 45 items too.
	 * mUrl must contain "&currpage=", or indexOf returns -1 and substring throws.
	 */
	@Override
	public String computeUrl(int totalItemCount) {
		setAppCountPerPage(20);
		String indexCurrpage = mUrl.substring(0, mUrl.indexOf("&currpage="));
		return indexCurrpage + "&currpage=" + ((totalItemCount / getAppCountPerPage()) + 1);
	}
	/**
	 * When parsing yields null, an empty list comes back and the has-more flag keeps its previous
	 * value. Otherwise the flag is taken from the parsed isHasNext.
	 */
	@Override
	public List<ScenicSpotsItemBean> loadMoreItem(String string) {
		ScenicSpotsListBean mListBean = ScenicSpotsListManager.paserJson(string);
		List<ScenicSpotsItemBean> list = null;
		if (mListBean != null) {
			this.setHasMoreData(mListBean.isHasNext());
			list = mListBean.getmList();
		} else {
			list = new ArrayList<ScenicSpotsItemBean>();
		}
		return list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ScenicSpotsItemBean bean = (ScenicSpotsItemBean) getItem(position);
		Holder myHolder;
		if (convertView != null) {
			myHolder = (Holder) convertView.getTag();
		} else {
			convertView = XmlInflater.inflate(mContext, Utility.getLayoutPath(appid,
					"app2_scenicspots_list_item.xml"), null);
			myHolder = new Holder();
			myHolder.icon = (ImageView) convertView.findViewWithTag("scenicspots_icon");
			myHolder.name = (TextView) convertView.findViewWithTag("scenicspots_name");
			myHolder.introduce = (TextView) convertView.findViewWithTag("scenicspots_introduce");
			myHolder.distanceorprice = (TextView) convertView.findViewWithTag("scenicspots_distanceorprice");
			myHolder.oldprice = (TextView) convertView.findViewWithTag("scenicspots_oldprice");
			myHolder.icon_piao = (ImageView) convertView.findViewWithTag("scenic_icon_piao");//票
			myHolder.icon_juan = (ImageView) convertView.findViewWithTag("scenic_icon_juan");
			convertView.setTag(myHolder);
		}
		ImageView imgView = myHolder.icon;
		String url = bean.getIcon().replace(" ", "");
		imageLoader.displayImage(url, imgView, options);
		myHolder.name.setText(bean.getName());
		myHolder.introduce.setText(bean.getAddress());
		// Both badge drawables are set on every bind, and the switch below decides which of them
		// is visible.
		myHolder.icon_piao.setImageDrawable(TYDrawableHelper.getDrawable(mContext, appid, "app2_scenic_icon_piao.png"));
		myHolder.icon_juan.setImageDrawable(TYDrawableHelper.getDrawable(mContext, appid, "app2_scenic_icon_juan.png"));

		// Each case sets both badges, because a recycled row may still carry the previous item's
		// visibility. INVISIBLE keeps the badge's space in the layout, so the text around it does
		// not shift.
		switch (bean.getTicketType()) {
		case 2:// 优惠券
			myHolder.icon_piao.setVisibility(View.INVISIBLE);
			myHolder.icon_juan.setVisibility(View.VISIBLE);
			break;
		case 3:// 演出票
			myHolder.icon_piao.setVisibility(View.VISIBLE);
			myHolder.icon_juan.setVisibility(View.INVISIBLE);
			break;
		case 4:// 演出票、优惠券
			myHolder.icon_piao.setVisibility(View.VISIBLE);
			myHolder.icon_juan.setVisibility(View.VISIBLE);
			break;
		default:// 默认不显示
			myHolder.icon_piao.setVisibility(View.INVISIBLE);
			myHolder.icon_juan.setVisibility(View.INVISIBLE);
			break;
		}
		if (mFlag == 1) {// 附近
			myHolder.distanceorprice.setText(getFormatDistance(bean.getDistance()));
			myHolder.distanceorprice.setVisibility(View.VISIBLE);
			myHolder.oldprice.setVisibility(View.GONE);
		} else {// 城市
			// Prices are cut to int before every comparison and display. A ticket price of 29.9
			// shows as 29, and 0.5 counts as having no price at all.
			if ((int)bean.getTicketprice() > 0) {// 有票价
				if ((int)bean.getVipprice() != (int)bean.getTicketprice()
						&& (int)bean.getVipprice()>0) {// VIP不等于原价、VIP大于0元，显示VIP+原价
					myHolder.distanceorprice.setText("￥"+(int)bean.getVipprice());
					myHolder.oldprice.setText("原￥"+(int)bean.getTicketprice());
					// 中划线
					String priceText = myHolder.oldprice.getText().toString();
					SpannableString mspPrice = new SpannableString(priceText);
					// The strike starts at index 1, so the leading "原" stays plain. For "原￥80",
					// only "￥80" is struck through.
					mspPrice.setSpan(new StrikethroughSpan(), 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					myHolder.oldprice.setText(mspPrice);
					myHolder.oldprice.setVisibility(View.VISIBLE);
				} else {// 只显示原价
					myHolder.distanceorprice.setText("￥"+(int)bean.getTicketprice());
					myHolder.oldprice.setVisibility(View.GONE);
				}
			} else {// 暂无报价
				myHolder.distanceorprice.setText("暂无报价");
				myHolder.oldprice.setVisibility(View.GONE);
			}
			// Set in every price branch because a recycled row may come from a state where this
			// view was hidden.
			myHolder.distanceorprice.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	/**
	 * Holds the row's views in the view tag, so getView looks them up once per inflated row rather
	 * than on every bind.
	 */
	static final class Holder {
		ImageView icon;
		TextView  name;
		TextView  introduce;
		TextView  distanceorprice;
		TextView  oldprice;
		ImageView icon_piao;// 票
		ImageView icon_juan;// 券
	}
	/**
	 * Zero or negative distance gives "". Above 1000 it shows kilometres rounded to 2 decimals
	 * half up: 1234.5 gives "1.23公里", and 1500 gives "1.5公里" because
	 * doubleValue drops trailing zeros. 1000 and below stay in metres as a double, so 500 gives
	 * "500.0米".
	 */
	private String getFormatDistance(double distance) {
		String result = "";
		if (distance <= 0){
			result = "";
		} else if (distance > 1000) {
			final int scale = 2;
			final int roundingMode = BigDecimal.ROUND_HALF_UP;
			// new BigDecimal(double) takes the exact binary value of the quotient, and the half-up
			// rounding is applied to that value.
			BigDecimal bd = new BigDecimal(distance / 1000);
			bd = bd.setScale(scale, roundingMode);
			distance = bd.doubleValue();
			result = distance + "公里";
		} else {
			result = distance + "米";
		}
		return result;
	}

}
