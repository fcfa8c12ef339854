/*
 * Shows a list of PictureBean items as image rows. Each row's layout is inflated from an XML path
 * resolved for appid, and its one ImageView is filled by the shared ImageLoader using the options
 * built once in the constructor. A recycled row gets its holder back from its view tag, so the
 * layout is looked up only when a new row is inflated.
 */
package com.cmcc.wificity.app.tour.pagetwo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cmcc.wificity.app.tour.views.img.PictureBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.List;

public class PictrueItemAdapter extends ArrayAdapter<PictureBean>{
	private Context mContext;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private String appid;

	public PictrueItemAdapter(Context context, List<PictureBean> list, String appid) {
		super(context, 0, list);
		this.mContext = context;
		this.appid = appid;
		// The same theme drawable stands in for an empty URI, a failed load and a load in
		// progress. RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.showImageForEmptyUri(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
		.showImageOnFail(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showStubImage(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
		.build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PictureBean bean = getItem(position);
		// A fresh holder is made on every call, but when a row is recycled it is replaced by the
		// one already stored in the view tag.
		Myholder holder = new Myholder();
		if (convertView == null) {
			convertView = XmlInflater.inflate(mContext, Utility.getLayoutPath(appid,
					"app2_scenicspots_picture_main_item.xml"), null);
			holder.icon = (ImageView) convertView.findViewWithTag("wiv_scenicspots_picture_item_pic");
			convertView.setTag(holder);
		} else {
			holder = (Myholder) convertView.getTag();
		}
		ImageView imgView = holder.icon;
		// Spaces are stripped from the URL before loading, so "a b.jpg" is requested as "ab.jpg".
		String url = bean.getsUrl().replace(" ", "");
		imageLoader.displayImage(url, imgView, options);
		return convertView;
	}
	class Myholder {
		ImageView icon;
	}

}
