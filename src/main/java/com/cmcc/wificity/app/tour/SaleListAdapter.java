/*
 * Binds sale items to the rows of a paged list and handles fetching further pages. For paging,
 * computeUrl builds the next page's address from how many items are loaded, and loadMoreItem
 * parses that page's text with SaleListManager.paserJson and updates whether more data exists.
 * getView draws each item with its icon, a state badge, its name and two prices. Row layouts and
 * badge images are looked up through appid.
 */
package com.cmcc.wificity.app.tour;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.wificity.plus.core.utils.MathUtils;
import com.cmcc.wificity.plus.core.views.AbstractAutoLoadOldAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cylalix.wicity.core.TYDrawableHelper;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class SaleListAdapter extends AbstractAutoLoadOldAdapter<SaleItemBean> {

	private Context mContext;
	private String mUrl;
	private String appid = "";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private List<SaleItemBean> mList;

    private int mFlag;
	
	public SaleListAdapter(Context context, List<SaleItemBean> list, String url, String appid) {
		super(context, list); 	
		mContext = context;
		mUrl = url;
		mList = list;
		this.appid = appid;
		// All three placeholder cases (empty URI, load failure and loading in progress) show the
		// theme's icon_default drawable, and RGB_565 uses half the memory per bitmap of ARGB_8888.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()		
		.showImageForEmptyUri(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
		.showImageOnFail(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
		.bitmapConfig(Bitmap.Config.RGB_565)			
		.showStubImage(ThemeManager.getInstance().getDrawableIdByName("icon_default")).build();
	}


	/**
	 * Page size is fixed at 20, and the page number is the count of items so far divided by 20
	 * plus one, using integer division: after 20 items the next page is 2, and after 45 items it
	 * is 3. Everything in mUrl from "&currpage=" onward is replaced, so mUrl must contain that
	 * text.
	 */
	public String computeUrl(int totalItemCount) {
  		setAppCountPerPage(20);
		return mUrl.substring(0, mUrl.indexOf("&currpage=")) + "&currpage="
				+ (totalItemCount/getAppCountPerPage()+1);
	}


	/**
	 * A null parse result yields an empty list and leaves hasMoreData as it was. A parsed page
	 * whose result_code is not "000" has no item list and hasnext false, so hasMoreData becomes
	 * false and null is returned.
	 */
	public List<SaleItemBean> loadMoreItem(String json) {
		SaleListBean mListBean = SaleListManager.paserJson(json);
		List<SaleItemBean> list;
		if(mListBean != null){
			setHasMoreData(mListBean.isHasNext());
			list = mListBean.getmList();
		}else{
			list = new ArrayList<SaleItemBean>();
		}
		return list;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
        Holder myHolder;
        View myView;
        SaleItemBean bean = (SaleItemBean) getItem(position);

        // Recycled rows already carry their Holder as a tag, so the inflate and the tag lookups
        // run only for newly created rows.
        if (convertView != null) {
        	myView = convertView;
        	myHolder = (Holder) myView.getTag();
        } else {
        	myView = XmlInflater.inflate(mContext,
    				Utility.getLayoutPath(appid, "app2_tour_index_list_item.xml"), null);
            myHolder = new Holder();
            myHolder.icon = (ImageView) myView.findViewWithTag("scenicspots_icon");
            myHolder.name = (TextView) myView.findViewWithTag("scenicspots_name");
            myHolder.vipprice = (TextView) myView.findViewWithTag("vipprice");
            myHolder.oldprice = (TextView) myView.findViewWithTag("oldprice");
            myHolder.icon_flag = (ImageView) myView.findViewWithTag("scenicspots_icon_flag");
            myView.setTag(myHolder);
        }    
        
		ImageView imgView = myHolder.icon;
        
        String url = bean.getIcon().replace(" ", "");
    	imageLoader.displayImage(url, imgView, options);
    			
		// The badge must be set on every bind, because a recycled row would otherwise keep the
		// previous item's badge; that is why any other state hides it with GONE.
		if ("0".equals(bean.getState())){
            myHolder.icon_flag.setImageDrawable(TYDrawableHelper.getDrawable(mContext,
            		appid,"app2_icon_pre.png"));
            myHolder.icon_flag.setVisibility(View.VISIBLE);
        }
    	else if ("1".equals(bean.getState())){
            myHolder.icon_flag.setImageDrawable(TYDrawableHelper.getDrawable(mContext, 
            		appid, "app2_icon_ing.png"));
            myHolder.icon_flag.setVisibility(View.VISIBLE);
        }
    	else if ("2".equals(bean.getState())){
    		myHolder.icon_flag.setImageDrawable(TYDrawableHelper.getDrawable(mContext, 
    				appid, "app2_icon_end.png"));
    		myHolder.icon_flag.setVisibility(View.VISIBLE);
    	}    			    			
		else
		{
			myHolder.icon_flag.setVisibility(View.GONE);
		}
        
		// TextView给name赋值
        myHolder.name.setText(bean.getName());
        
        // The MathUtils.div result is written back into the bean, so each later bind of the same
        // item starts from the already processed value.
        bean.setPrice(MathUtils.div(bean.getPrice(), 1.0, 2));
        bean.setVipprice(MathUtils.div(bean.getVipprice(), 1.0, 2));
        // 优惠价
        myHolder.vipprice.setText("￥"+bean.getVipprice());
        // 原价
        myHolder.oldprice.setText("原￥"+bean.getPrice());
        
        //为原价添加删除线
        String priceText = myHolder.oldprice.getText().toString();
        SpannableString mspPrice = new SpannableString(priceText);
        // The span starts at index 1 so the leading 原 is not struck through: for "原￥12.5", which
        // has length 6, indexes 1 to 6 cover "￥12.5".
        mspPrice.setSpan(new StrikethroughSpan(), 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        myHolder.oldprice.setText(mspPrice);
        myHolder.oldprice.setVisibility(View.VISIBLE);
        myHolder.vipprice.setVisibility(View.VISIBLE);
        
        return myView;
        
    }

    /**
     * Caches a row's views, found by tag once per inflated row, so later binds skip the tag
     * searches.
     */
    static final class Holder {
        ImageView icon;
        TextView name, vipprice, oldprice;
        ImageView icon_flag;
    }
	

}
