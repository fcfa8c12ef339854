/*
 * Shows the price options of one ticket and opens the pre-order screen for the chosen one. The
 * constructor copies the ticket fields from the Bundle and parses its "list" JSON into PriceBean
 * objects. It then inflates the layout and closes the host Activity when a required value is
 * missing. Otherwise initView styles the ListView and setupView binds it to a PriceListAdapter.
 * Tapping an entry with a non-blank id passes the ticket fields, with that entry's id, name and
 * VIP price, to TicketPreOrderLauncher.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.cmcc.wificity.app.tour.TourGlobals;
import com.cmcc.wificity.app.tour.util.JsonUtils;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.api.LauncherLoader;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 门票  价格列表界面
 * */
public class TicketPriceListView extends LinearLayout {

	private Context mContext;
	private ListView mListView;
	private ProgressDialog mProgressDialog;
	private String id = "";
	private String userId = "";
	private String name = "";
	private List<PriceBean> mList;
	
	private final String TAG = this.getClass().getSimpleName();
	
	private String appid;

	//是否可以快递
	private String isKd;
	//快递费用
	private double postage;
	
	/**
	 * The "list" entry must be a JSON array string. A missing entry or a parse failure leaves mList
	 * null, which closes the screen below.
	 */
	public TicketPriceListView(Context context , AttributeSet attrs,Bundle bundle) {
		super(context, attrs);
		mContext = context;
		if(bundle != null){
			appid = bundle.getString("appid");
			id = bundle.getString("id");
			name = bundle.getString("name");
			userId = bundle.getString("userId");
			isKd = bundle.getString("isKd");
			postage = bundle.getDouble("postage");
			try {
				JSONArray arr = new JSONArray(bundle.getString("list", ""));
				mList = JsonUtils.getArrayFromJson(arr, PriceBean.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		XmlInflater.inflate(context,Utility.getLayoutPath(appid,"app2_ticket_price_list_mian.xml"),this);
		// At least one price is required. A list without entries closes the screen with the same
		// missing-arguments toast.
		if(StringUtil.isNullOrWhitespaces(id) 
				|| StringUtil.isNullOrWhitespaces(userId)
				|| StringUtil.isNullOrWhitespaces(name) 
				|| mList == null || mList.isEmpty()){
			((Activity)mContext).finish();
			showToast("参数丢失!");
		}
		else{
			initView();
			setupView();
		}
	}
	
	public TicketPriceListView(Context context,Bundle bundle){
		this(context,null,bundle);
	}

	private void initView() {
		mListView = (ListView)this.findViewWithTag("price_list");
		
		mListView.setDivider(ThemeManager.getInstance().getDrawable("list_divider_line"));
		// Divider height is one pixel. Both the divider and the selector drawables come from the
		// theme.
		mListView.setDividerHeight(1);
		mListView.setSelector(ThemeManager.getInstance().getDrawable("listview_selector"));
		
	}

	private void setupView() {
		PriceListAdapter adapter = new PriceListAdapter(mContext, mList, appid);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is taken from the adapter, so the position maps to the PriceBean shown.
				// Null entries and entries with a blank id are ignored.
				PriceBean bean = (PriceBean) parent.getAdapter().getItem(position);
				if(bean != null 
						&& !StringUtil.isNullOrWhitespaces(bean.getId())){
					gotoOrder(bean);
				}
			}
			
		});
	}
	
	protected void gotoOrder(PriceBean bean) {
		Bundle bundle = new Bundle();
		// The display name joins the ticket and price names with a full-width colon, e.g. "Zoo"
		// and "Adult" give "Zoo：Adult".
		bundle.putString("name", name + "：" + bean.getName());
		bundle.putString("id", id);
		bundle.putString("userId", userId);
		bundle.putString("priceId", bean.getId() + "");
		// The VIP price becomes the unit price on the pre-order screen, which multiplies it by the
		// quantity.
		bundle.putDouble("price", bean.getVipPrice());
		bundle.putString("isKd", isKd);
		bundle.putDouble("postage", postage);
		// Cleared before launching so that the pre-order screen's onResume does not close it
		// because of a flag left from an earlier order.
		TourGlobals.isOrdered = false;
		LauncherLoader.startLauncherActivity(mContext, appid, "com.cmcc.wificity.app.tour.ticket.TicketPreOrderLauncher", bundle);
	}

	private void showToast(String messager) {
		NewToast.makeToast(mContext, messager, 3000).show();
	}
	
	/**
	 * A null title uses the default loading text. Any failure is only logged at debug level.
	 */
	protected void showDialog(CharSequence title) {
		try {
			CharSequence msg;
			if (title == null) {
				msg = "正在加载...";
			} else {
				msg = title;
			}
			mProgressDialog = ProgressDialog.show(mContext, null, msg);
			mProgressDialog.setCancelable(true);

			if (mProgressDialog != null && !mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		} catch (Exception ex) {
			Log.d(TAG, "progressDialog error", ex);
		}
	}

	protected void showDialog() {
		showDialog(null);
	}

	protected void dismissDialog() {
		// Does nothing when no dialog exists or it is already closed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
}
