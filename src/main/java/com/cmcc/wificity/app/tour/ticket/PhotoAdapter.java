/*
 * Supplies a ViewPager with one page per PhotoBean, each page an inflated layout whose tagged
 * ImageView loads the bean's URL through the shared ImageLoader. Pages are kept in a map by
 * position, so a page that comes back into range can be re-added instead of inflated again;
 * destroyItem only detaches pages and leaves them in that map.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.List;
import java.util.WeakHashMap;

public class PhotoAdapter extends PagerAdapter{
	LayoutInflater mInflater;
	Context mContext;
	/**
	 * Position-to-page cache. Being a WeakHashMap, an entry can vanish once its Integer key is no
	 * longer strongly referenced, and instantiateItem then inflates a new page.
	 */
	private WeakHashMap<Integer, View> map = new WeakHashMap<Integer, View>();
	private List<PhotoBean> mList;
	private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private String appid;
	public PhotoAdapter(Context context, List<PhotoBean> list, String appid) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.appid = appid;
		mList= list;
		// All three placeholder states (empty URI, load failure and while loading) use the same
		// themed drawable; RGB_565 uses half the memory per pixel of ARGB_8888.
		options = new DisplayImageOptions.Builder()
        .cacheInMemory()
        .cacheOnDisc()
        .showImageForEmptyUri(ThemeManager.getInstance().getDrawableIdByName("predetermine_image_default_454_225"))
        .showImageOnFail(ThemeManager.getInstance().getDrawableIdByName("predetermine_image_default_454_225"))
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showStubImage(ThemeManager.getInstance().getDrawableIdByName("predetermine_image_default_454_225"))
        .build();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView((View)object);
	}

	@Override
	public void finishUpdate(View container) {
		
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		View view = null;
		view = map.get(position);
		PhotoBean bean = mList.get(position);
        // 没有缓存则加载新图片
        if (view == null) {
        	view = XmlInflater.inflate(mContext, Utility.getLayoutPath(appid,"app2_photo_item.xml"),null);
			// The layout must contain a view tagged "adimage"; the image is loaded asynchronously
			// into it with the options built in the constructor.
			ImageView img = (ImageView)view.findViewWithTag("adimage");
			imageLoader.displayImage(bean.getUrl(), img, options);
			((ViewPager)container).addView(view,0);
			map.put(position, view);
        }else{
            ((ViewPager)container).addView(view,0);
        }
        return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages serve as their own keys, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	
	}

}
