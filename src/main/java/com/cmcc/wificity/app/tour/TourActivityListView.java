/*
 * Shows the discount activities of one zone as a list and opens a detail screen when an item is
 * tapped. The constructor reads appid, zoneid and a title from the bundle, inflates the layout,
 * builds the list with a header banner and starts the first page request through SaleListManager.
 * onWebLoadListener drives the progress dialog and, once parsing completes, installs a
 * SaleListAdapter that builds later page addresses from url. initView must therefore set
 * result_list, adimage and mMarqueeTitleView before any callback uses them.
 */
package com.cmcc.wificity.app.tour;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cmcc.wificity.plus.core.views.MarqueeTitleView;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.api.LauncherLoader;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.ArrayList;

public class TourActivityListView extends LinearLayout {
    private Context mContext;
	private MarqueeTitleView mMarqueeTitleView;
	private String titleName="";
    private View header;
    private String url ;
    /**
     * Ends in "currpage=" and has a %s for the zone id; startLoad fills in the id and appends page
     * number 1, and the adapter later replaces everything from "&currpage=" onward.
     */
    private String baseUrl = "http://203.0.113.10:9400/cqtravelinterface/task/activity!getDiscountActivityZoneList.action?zoneid=%s&pagesize=20&currpage=";
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ProgressDialog mProgressDialog;
    private ImageView adimage;
	private String appid;
	private String zoneid;

	/**
	 * Created as a field initializer, which runs before the constructor body, so the listener
	 * already exists when startLoad registers it.
	 */
	AbstractWebLoadManager.OnWebLoadListener<SaleListBean> onWebLoadListener = new AbstractWebLoadManager.OnWebLoadListener<SaleListBean>() {

        public void OnStart() {
            TourActivityListView.this.showDialog();
        }

        public void OnCancel() {
            TourActivityListView.this.dismissDialog();
        }

        public void OnError(String content) {
            TourActivityListView.this.dismissDialog();
            showToast("网络异常");
        }

        @Override
        public void OnPaserComplete(SaleListBean list) {
            TourActivityListView.this.dismissDialog();
            	result_list.setVisibility(View.VISIBLE);
            	// Each of these cases (no bean, a code other than "000", or no items) installs an
            	// empty adapter with paging off and no divider, and no click listener is set.
            	if(list == null || !"000".equals(list.getResult_code()) || list.getmList() == null || list.getmList().size() <= 0){
    				SaleListAdapter adapter = new SaleListAdapter(mContext, new ArrayList<SaleItemBean>(), url, appid);
        			result_list.setAdapter(adapter);
        			result_list.setDividerHeight(0);
        			adapter.setHasMoreData(false);
            	}else{
					// The banner and title change only when the reply supplies non-empty values;
					// otherwise the defaults set in initView stay.
					if(list.getZoneIconUri() != null && !"".equals(list.getZoneIconUri())){
						imageLoader.displayImage(list.getZoneIconUri(), adimage, options);
					}
					if(list.getZoneName() != null && !"".equals(list.getZoneName())){
						mMarqueeTitleView.setTilte(list.getZoneName());
					}
	    			SaleListAdapter adapter = new SaleListAdapter(mContext, list.getmList(), url, appid);
	    			result_list.setAdapter(adapter);
	    			// The reply's hasnext sets the adapter's paging flag for the first page.
	    			adapter.setHasMoreData(list.isHasNext());
	    			result_list.setDividerHeight(1);//分割线
	    			result_list.setOnItemClickListener(mItemClickListener);
            	}

        }
    };
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            // parent.getAdapter() wraps the list adapter together with the header, so position 0
            // is the banner and yields null, which the check below ignores; ids that are blank or
            // the text "null" are ignored too.
            SaleItemBean data = (SaleItemBean) parent.getAdapter().getItem(position);
            if(data == null  || StringUtil.isNullOrWhitespaces(data.getId()) || data.getId().equalsIgnoreCase("null"))
            	return;
            
			gotoDetailActivity(data);
        }
    };


	public TourActivityListView(Context context, AttributeSet attrs, Bundle data) {
		super(context, attrs);
        mContext = context;
        // Without a bundle, appid and zoneid stay null and titleName stays empty.
        if(data != null){
        	appid = data.getString("appid");
        	zoneid = data.getString("zoneid");
        	titleName = data.getString("businessname");
        }
        XmlInflater
                .inflate(context,
                		Utility.getLayoutPath(appid,"app2_activity_list.xml"),
                        this);
        // Returning here skips initView and startLoad, so no views are looked up and no request is
        // made for a screen that is closing.
        if(StringUtil.isNullOrWhitespaces(zoneid)){
        	showToast("参数丢失!");
        	((Activity)mContext).finish();
        	return;
        }
        options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()		
		.showImageForEmptyUri(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
		.showImageOnFail(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
		.bitmapConfig(Bitmap.Config.RGB_565)			
		.showStubImage(ThemeManager.getInstance().getDrawableIdByName("icon_default")).build();
        // initView runs before startLoad so the views the load callback uses are found first.
        initView();
        startLoad();
    }
	

    public TourActivityListView(Context context, Bundle data) {
        this(context, null, data);
    }

    private void initView() {

		mMarqueeTitleView = (MarqueeTitleView)findViewWithTag("title");
        // 乐钜惠 is shown when the bundle brought no title; a non-empty zoneName from the reply
        // replaces it later.
        mMarqueeTitleView.setTilte(StringUtil.isNullOrWhitespaces(titleName) ?"乐钜惠":titleName);

        header = XmlInflater.inflate(mContext, Utility.getLayoutPath(appid,"app2_activity_header.xml"), null);
        adimage = (ImageView) header.findViewWithTag("adimage");
		result_list = (ListView)this.findViewWithTag("result_list");
		result_list.setDivider(ThemeManager.getInstance().getDrawable("list_divider_line"));//分割线
		result_list.setDividerHeight(1);
		result_list.setSelector(ThemeManager.getInstance().getDrawable("listview_selector"));//背景
		// The header is added here, before the load callback sets any adapter, which older
		// ListView versions require.
		result_list.addHeaderView(header);
    }

    private void startLoad() {
        // For example, a zoneid of 12 gives a url ending in "zoneid=12&pagesize=20&currpage=", and
        // the first request uses that url with 1 appended.
        url = String.format(baseUrl, zoneid);
    	SaleListManager manager = new SaleListManager(mContext, url + 1);
    	manager.setManagerListener(onWebLoadListener);
    	manager.startManager();

    }

    private final String TAG = getClass().getSimpleName();
	private ListView result_list;
    /**
     * Expects a non-null bean with a list; unlike OnPaserComplete, it neither checks result_code
     * nor sets the divider height.
     */
    protected void setupView(SaleListBean list) {

		SaleListAdapter adapter = new SaleListAdapter(mContext, list.getmList(), url, appid);
		result_list.setAdapter(adapter);
		adapter.setHasMoreData(list.isHasNext());
		result_list.setOnItemClickListener(mItemClickListener);
    }
    
	/**
	 * Uses the title 活动详情 when the item has no name, and passes the item id and title to
	 * TicketDetailLauncher through LauncherLoader under the same appid; a blank id opens nothing.
	 */
	protected void gotoDetailActivity(final SaleItemBean data) {
		String mTitle = data.getName();
		if(StringUtil.isNullOrEmpty(mTitle)){
			mTitle = "活动详情";
		}
		
		if(!StringUtil.isNullOrWhitespaces(data.getId()))
		{
			// 查看活动详情
			Bundle bundle = new Bundle();
			bundle.putString("id", data.getId());
			bundle.putString("title", mTitle);
			LauncherLoader.startLauncherActivity(mContext, appid,
					"com.cmcc.wificity.app.tour.ticket.TicketDetailLauncher", bundle);
		}
	}
	
	/**
	 * 显示消息提示框
	 * 
	 * @param messager
	 *            消息内容 void
	 */
	private void showToast(String messager) {
		NewToast.makeToast(mContext, messager, 3000).show();
	}

    protected void showDialog(CharSequence message) {
        try {
            if (message == null) {
                message = "正在加载...";
            }
            // ProgressDialog.show both builds and shows the dialog, so the isShowing check below
            // normally finds it already visible; setCancelable(true) lets the user close it with
            // the back key.
            mProgressDialog = ProgressDialog.show(mContext,
                    null, message);
            mProgressDialog.setCancelable(true);
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        } catch (Exception e) {
            // A failure while showing the dialog is only logged, so it does not stop the load.
            Log.d(TAG, "progressDialog error", e);
        }
    }

    protected void showDialog() {
        showDialog(null);
    }

    /**
     * Does nothing when no dialog exists or it is already closed; the error, cancel and completion
     * callbacks all call it.
     */
    protected void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
