/*
 * Collects the quantity and contact details for one chosen ticket price and passes them on to the
 * buy screen. The constructor reads the ticket fields from a Bundle and inflates the layout. If a
 * required value is missing it closes the host Activity; otherwise initView wires the views it
 * finds by tag. A TextWatcher on the quantity box keeps num, the plus/minus enablement and the
 * total price in step, and the plus/minus clicks only rewrite that box so the watcher does the
 * rest. The buy click checks the quantity, then gotoOrder validates either the delivery address
 * (isKd "1") or a phone number checked by a web request before launching TicketBuyLauncher.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.TourGlobals;
import com.cmcc.wificity.app.tour.database.TourAddressDatabase;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cmcc.wificity.plus.core.utils.MathUtils;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.TYDrawableHelper;
import com.cylalix.wicity.core.api.FullscreenDialog;
import com.cylalix.wicity.core.api.LauncherLoader;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.net.URLEncoder;
import java.util.List;

/**
 * 门票  订单界面
 * */

public class TicketPreOrderView extends LinearLayout implements View.OnClickListener,FullscreenDialog.onActivtyResult{
	
	private Context mContext;
	private TextView detail_btn_num_dec;
	private TextView detail_btn_num_inc;
	private TextView detail_price_one;
	private TextView detail_price_total;
	private LinearLayout layout_price;
	private LinearLayout ticket_bottom_btn;
	private View info1;
	private View info2;
	private View info3;
	private ImageView tips;
	
	private String id = "";
	private String userId = "";
	private String name = "";
	private String priceId = "";
	/**
	 * Unit price. The constructor defaults it to -1 when the Bundle lacks "price", which makes the
	 * parameter check fail.
	 */
	private double mPrice = 0;
	private double tPrice = 0;
	private String str_num = "1";
	
	//是否可以快递
	private String isKd;
	//快递费用
	private double postage;
	private LinearLayout layout_no_kd;
	private LinearLayout layout_iskd;
	
	private EditText detail_phone;
	private EditText detail_num;
	private EditText et_kd_name;
	private EditText et_kd_address;
	private EditText et_kd_phone;
	
	private ImageView iv_kd_arr1;
	private ImageView iv_kd_arr2;
	private ImageView iv_kd_arr3;
	
	private TextView tv_postage;
	
	/**
	 * Quantity bounds used by the watcher and by the plus/minus clicks. num starts at min, so the
	 * first total equals one unit price.
	 */
	private int max = 999;
	private int min = 1;
	private int num = min;
	/**
	 * Last phone text read in the non-delivery branch of gotoOrder. The async success callback
	 * reads it back into the order Bundle, so it keeps the raw text including spaces.
	 */
	private String phone = "";
	
	/**
	 * Replaced by each showDialog call, so dismissDialog acts only on the latest dialog.
	 */
	private ProgressDialog mProgressDialog;
	private final String TAG = this.getClass().getSimpleName();
	
	private FullscreenDialog fullscreenDialog;
	
	private String appid;
	
	private LinearLayout layout;
	private LinearLayout layout_phone_bottom;
	private LinearLayout layout_phone_top;
	
	private LinearLayout layout_btn;
	
	public TicketPreOrderView(Context context , AttributeSet attrs,Bundle bundle) {
		super(context, attrs);
		mContext = context;
		// A null Bundle leaves id, userId and name as "", so the check below still closes the
		// screen.
		if(bundle != null){
			appid = bundle.getString("appid");
			id = bundle.getString("id");
			name = bundle.getString("name");
			userId = bundle.getString("userId");
			mPrice = bundle.getDouble("price", -1);
			priceId = bundle.getString("priceId");
			isKd = bundle.getString("isKd");
			postage = bundle.getDouble("postage");
		}
		// Inflation comes before the check so that initView can find the views by tag. The layout
		// path depends on the appid read from the Bundle.
		XmlInflater.inflate(context,Utility.getLayoutPath(appid,"app2_ticket_order_pre_detail.xml"),this);
		// The context must be an Activity. A blank id, userId or name, or a missing price, closes
		// it and shows a toast instead of building the form.
		if(StringUtil.isNullOrWhitespaces(id) 
				|| StringUtil.isNullOrWhitespaces(userId)
				|| StringUtil.isNullOrWhitespaces(name) 
				|| mPrice < 0){

			((Activity)mContext).finish();
			showToast("参数丢失!");
		}
		else{
			initView();
		}
	}
	
	public TicketPreOrderView(Context context,Bundle bundle){
		this(context,null,bundle);
	}

	/**
	 * When called after an order was placed elsewhere (TourGlobals.isOrdered set), it clears the
	 * flag first so later screens are not closed by it, then closes this screen.
	 */
	protected void onResume() {
		if(TourGlobals.isOrdered){
			TourGlobals.isOrdered = false;
			((Activity)mContext).finish();
		}
	}

	/**
	 * Every tag looked up here must exist in the inflated layout. The views are cached in fields
	 * used by onClick and the watcher.
	 */
	private void initView() {
		TextView tvname = (TextView)this.findViewWithTag("detail_name");
		tvname.setText(name);
		
		layout_price = (LinearLayout)this.findViewWithTag("layout_price");
		layout_price.setBackgroundDrawable(TYDrawableHelper.getDrawable (
				 mContext, appid, "app2_ticket_order_bg.9.png" ));
		
		detail_price_one = (TextView)this.findViewWithTag("detail_price_one");
		detail_price_one.setText("￥" +MathUtils.div(mPrice, 1, 2));
		
		detail_btn_num_dec = (TextView)this.findViewWithTag("detail_btn_num_dec");
		detail_btn_num_dec.setBackgroundDrawable(ThemeManager.getInstance().getDrawable("edittext_dec_selector"));
		detail_btn_num_inc = (TextView)this.findViewWithTag("detail_btn_num_inc");
		detail_btn_num_inc.setBackgroundDrawable(ThemeManager.getInstance().getDrawable("edittext_inc_selector"));
		detail_price_total = (TextView)this.findViewWithTag("detail_price_total");
		ticket_bottom_btn = (LinearLayout)this.findViewWithTag("ticket_bottom_btn");
		
		detail_btn_num_dec.setOnClickListener(this);
		detail_btn_num_inc.setOnClickListener(this);
		// The first total uses num, which equals min (1). Minus starts disabled because the
		// quantity already sits at the lower bound.
		detail_price_total.setText("￥" + MathUtils.div(mPrice*num, 1, 2));
		detail_btn_num_dec.setEnabled(false);
		detail_btn_num_inc.setEnabled(true);
		
		info1 = this.findViewWithTag("info1");
		info2 = this.findViewWithTag("info2");
		info3 = this.findViewWithTag("info3");
		info3.setBackgroundDrawable(TYDrawableHelper.getDrawable (
				 mContext, appid, "app2_ticket_order_bg.9.png" ));
		
		tips = (ImageView)this.findViewWithTag("tips");
		tips.setImageDrawable(TYDrawableHelper.getDrawable (
				 mContext, appid, "tips.png" ));
		
		detail_phone = (EditText)this.findViewWithTag("detail_phone");
		
		ticket_bottom_btn.setBackgroundDrawable(TYDrawableHelper.buildBackgroundDrawable(
				 mContext, appid, "app2_tour_ticket_buy.9.png", "app2_tour_ticket_buy_selected.9.png","app2_tour_ticket_buy_disable.9.png"));
		ticket_bottom_btn.setOnClickListener(this);
		
		detail_num = (EditText)this.findViewWithTag("detail_num");
		detail_num.setBackgroundDrawable(ThemeManager.getInstance().getDrawable("edittext_bg"));
		detail_num.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String tempStr = s.toString();
				int temp = 0;
				if(StringUtil.isNullOrWhitespaces(tempStr)) {
					detail_btn_num_dec.setEnabled(false);
					detail_btn_num_inc.setEnabled(false);
				}else{
					//根据所在的文本框里的内容判断加减号是否可用
					temp = Integer.parseInt(tempStr);
					if(temp <= min){
						detail_btn_num_dec.setEnabled(false);
						detail_btn_num_inc.setEnabled(true);
					}
					if(temp >= max){
						detail_btn_num_dec.setEnabled(true);
						detail_btn_num_inc.setEnabled(false);
					}
					if(temp > min && temp < max){
						detail_btn_num_dec.setEnabled(true);
						detail_btn_num_inc.setEnabled(true);
					}
				}
				num = temp;
				detail_price_total.setText("￥" + MathUtils.div(num*mPrice, 1, 2));
			}
			
		});
		
		layout_no_kd = (LinearLayout)this.findViewWithTag("layout_no_kd");
		layout_iskd = (LinearLayout)this.findViewWithTag("layout_iskd");
		layout_iskd.setBackgroundDrawable(TYDrawableHelper.getDrawable (
				 mContext, appid, "app2_ticket_order_bg.9.png" ));
		// Only the string "1" turns on delivery: the address block and info1 are shown and the
		// phone block with info2 is hidden. Any other value, null included, does the opposite.
		if("1".equals(isKd)){
			layout_no_kd.setVisibility(View.GONE);
			info2.setVisibility(View.GONE);
			info1.setVisibility(View.VISIBLE);
			layout_iskd.setVisibility(View.VISIBLE);
		}else{
			layout_no_kd.setVisibility(View.VISIBLE);
			layout_iskd.setVisibility(View.GONE);
			info1.setVisibility(View.GONE);
			info2.setVisibility(View.VISIBLE);
		}
		
		et_kd_name = (EditText)this.findViewWithTag("et_kd_name");
		et_kd_address = (EditText)this.findViewWithTag("et_kd_address");
		et_kd_phone = (EditText)this.findViewWithTag("et_kd_phone");
		tv_postage = (TextView)this.findViewWithTag("tv_postage");
		// A postage of zero or less is shown as the free-shipping label instead of an amount.
		if(postage > 0){
			tv_postage.setText("￥" + postage + "元");
		}else{
			tv_postage.setText("包邮");
		}
		// Prefills the delivery fields from the first saved address, if there is one. Otherwise
		// the fields stay empty.
		List<KdInfoBean> alist =  TourAddressDatabase.getInstance(mContext).getAllAddress();
		if(alist !=null && alist.size() > 0){
			et_kd_name.setText(alist.get(0).getName());
			et_kd_address.setText(alist.get(0).getAddress());
			et_kd_phone.setText(alist.get(0).getPhone());
		}
		
		iv_kd_arr1 = (ImageView)this.findViewWithTag("iv_kd_arr1");
		iv_kd_arr2 = (ImageView)this.findViewWithTag("iv_kd_arr2");
		iv_kd_arr3 = (ImageView)this.findViewWithTag("iv_kd_arr3");
		
		// All three arrows open the same address picker.
		iv_kd_arr1.setOnClickListener(this);
		iv_kd_arr2.setOnClickListener(this);
		iv_kd_arr3.setOnClickListener(this);
		
		iv_kd_arr1.setBackgroundDrawable(TYDrawableHelper.getDrawable (
				 mContext, appid, "app2_list_icon_arrow.png" ));
		iv_kd_arr2.setBackgroundDrawable(TYDrawableHelper.getDrawable (
				 mContext, appid, "app2_list_icon_arrow.png" ));
		iv_kd_arr3.setBackgroundDrawable(TYDrawableHelper.getDrawable (
				 mContext, appid, "app2_list_icon_arrow.png" ));
	}

	@Override
	public void onClick(View v) {
		// Read before branching so that every click sees the current quantity text.
		String tempStr = detail_num.getText().toString();
		int temp = 0;
		if("detail_btn_num_dec".equals(v.getTag())){
			if(StringUtil.isNullOrWhitespaces(tempStr)) {
				detail_btn_num_dec.setEnabled(false);
				detail_btn_num_inc.setEnabled(false);
			}else{
				//根据所在的文本框里的内容判断加减号是否可用
				temp = Integer.parseInt(tempStr);
				if(temp <= min){
					detail_btn_num_dec.setEnabled(false);
					detail_btn_num_inc.setEnabled(true);
				}
				if(temp >= max){
					detail_btn_num_dec.setEnabled(true);
					detail_btn_num_inc.setEnabled(false);
				}
				// Minus only rewrites the box, e.g. "3" becomes "2". The watcher then recomputes
				// num, the total and the button states. At "1" this branch only disables minus.
				if(temp > min && temp <= max){
					detail_num.setText(""+(temp - 1));
				}
			}
		}
		else if("detail_btn_num_inc".equals(v.getTag())){
			if(StringUtil.isNullOrWhitespaces(tempStr)) {
				detail_btn_num_dec.setEnabled(false);
				detail_btn_num_inc.setEnabled(false);
			}else{
				//根据所在的文本框里的内容判断加减号是否可用
				temp = Integer.parseInt(tempStr);
				if(temp <= min){
					detail_btn_num_dec.setEnabled(false);
					detail_btn_num_inc.setEnabled(true);
				}
				if(temp >= max){
					detail_btn_num_dec.setEnabled(true);
					detail_btn_num_inc.setEnabled(false);
				}
				// Plus accepts 0 up to max-1, so "0" becomes "1" and "999" is left unchanged.
				if(temp >= 0 && temp < max){
					detail_num.setText(""+(temp + 1));
				}
			}
		}
		else if("ticket_bottom_btn".equals(v.getTag())){
			// The string tests run first, so blank text is rejected before parseInt is reached.
			// Any value that parses to zero or less is rejected as well.
			if(StringUtil.isNullOrWhitespaces(tempStr) || "0".equals(tempStr) 
					|| "00".equals(tempStr) || "000".equals(tempStr) 
					|| Integer.parseInt(tempStr) <= 0){
				showToast("数量不能为空!");
			}else{
				temp = Integer.parseInt(tempStr);
				gotoOrder(temp);
			}
		}else if("iv_kd_arr1".equals(v.getTag())){
			gotoAddress();
		}else if("iv_kd_arr2".equals(v.getTag())){
			gotoAddress();
		}else if("iv_kd_arr3".equals(v.getTag())){
			gotoAddress();
		}
	}
	
	/**
	 * Opens TicketAddressView with code 1. The returned dialog calls result on this view when the
	 * picker finishes.
	 */
	private void gotoAddress() {
		Bundle bundle = new Bundle();
		bundle.putInt("code", 1);
		bundle.putString("appid", appid);
		TicketAddressView view = new TicketAddressView(mContext,bundle);
		fullscreenDialog = LauncherLoader.startLauncherForResultActivity(mContext,view);
		fullscreenDialog.setonActivtyResult(this);
	}

	@Override
	public void result(Bundle mBundle) {
		if(mBundle != null){
			int code = mBundle.getInt("code");
			if(code == 1){
				String address = mBundle.getString("address");
				String name = mBundle.getString("name");
				String phone = mBundle.getString("phone");
				if(address != null && name != null && phone != null){
					et_kd_address.setText(address);
					et_kd_name.setText(name);
					et_kd_phone.setText(phone);
				}
			}
		}
	}
	
	

	/**
	 * tempTotal is the already validated quantity, at least 1.
	 */
	private void gotoOrder(final int tempTotal) {
		if("1".equals(isKd)){
			String address = et_kd_address.getText().toString().trim();;
			String phone = et_kd_phone.getText().toString().trim();;
			String name = et_kd_name.getText().toString().trim();;
			// The local name, phone and address shadow the fields here. The Bundle uses this.name
			// for the ticket name and "username" for the receiver.
			if(!StringUtil.isNullOrWhitespaces(address)
					&& !StringUtil.isNullOrWhitespaces(phone)
					&& !StringUtil.isNullOrWhitespaces(name)){
				// The entered address is saved before launching, so the next visit prefills it.
				TourAddressDatabase.getInstance(mContext).insert(address,name,phone);
				Bundle bundle = new Bundle();
				bundle.putString("name", this.name);
				bundle.putString("id", id);
				bundle.putString("userId", userId);
				bundle.putString("priceId", priceId);
				bundle.putDouble("price", mPrice);
				bundle.putInt("num", tempTotal);
				bundle.putString("isKd", isKd);
				bundle.putDouble("postage", postage);
				
				bundle.putString("phone", phone);
				bundle.putString("username", name);
				bundle.putString("address", address);
				LauncherLoader.startLauncherActivity(mContext, appid, "com.cmcc.wificity.app.tour.ticket.TicketBuyLauncher", bundle);
			}else{
				showToast("请输入完整的收货信息!");
			}
		}else{
			phone = detail_phone.getText().toString();
			// Spaces are stripped only for the length test, while the prefix test uses the raw
			// text. Example: "138 0000 0000" strips to 11 digits and passes, but " 13800000000"
			// fails because it does not start with "1".
			if(StringUtil.isNullOrWhitespaces(phone) || phone.replace(" ", "").length() < 11 || !phone.startsWith("1")){
				showToast("请输入正确的手机号!");
			}else{
				// Sends the phone with spaces removed and URL-encoded. The listener below shows
				// the progress dialog on start and hides it on every outcome.
				ResultHeadManager manager = new ResultHeadManager(mContext, "http://203.0.113.10:9400/cqtravelinterface/task/activity!checkCQMobilePhone.action?contact_mobile=" + URLEncoder.encode(phone.replace(" ", "")));
				manager.setManagerListener(
						new AbstractWebLoadManager.OnWebLoadListener<ResultHeadBean>() {

							@Override
							public void OnStart() {
								showDialog();
							}

							@Override
							public void OnCancel() {
								dismissDialog();
							}

							@Override
							public void OnError(String error) {
								dismissDialog();
								showToast("网络异常!");
							}

							@Override
							public void OnPaserComplete(ResultHeadBean result) {
								dismissDialog();
								if(result != null){
									// Only result code "000" continues to the buy screen. "001"
									// shows a toast asking for another mobile number, and any
									// other code or a null result shows a system error toast.
									if("000".equals(result.getResult_code())){
										Bundle bundle = new Bundle();
										// Here name is the field holding the ticket name, and
										// phone is the raw text stored in the field.
										bundle.putString("name", name);
										bundle.putString("id", id);
										bundle.putString("userId", userId);
										bundle.putString("priceId", priceId);
										bundle.putDouble("price", mPrice);
										bundle.putInt("num", tempTotal);
										bundle.putString("phone", phone);
										bundle.putString("isKd", isKd);
										bundle.putDouble("postage", postage);
										LauncherLoader.startLauncherActivity(mContext, appid, "com.cmcc.wificity.app.tour.ticket.TicketBuyLauncher", bundle);
									}else if("001".equals(result.getResult_code())){
										showToast("请输入重庆移动手机号!");
									}else{
										showToast("系统异常!");
									}
								}
								else{
									showToast("系统异常!");
								}
							}
			
		});
		manager.startManager();
			}
		}
	}
	
	private void showToast(String messager) {
		NewToast.makeToast(mContext, messager, 3000).show();
	}
	
	/**
	 * A null title falls back to the default loading text. The dialog can be cancelled, and any
	 * failure is only logged at debug level.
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
		// Does nothing when no dialog was created or it is already closed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

}
