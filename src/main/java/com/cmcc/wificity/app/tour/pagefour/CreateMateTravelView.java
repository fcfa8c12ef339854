/*
 * Shows a form for publishing a self-guided trip, checks the input and sends it to the server as
 * one GET request built from baseUrlCreate. Submit runs createMateTravel, which validates the
 * fields, reads the logged-in user id from preferences, URL-encodes each text value and starts a
 * LoadingStateBeanManager. mListener shows a progress dialog on start and closes it when an error
 * or a parsed answer arrives. The person count lives in part, shared by initView, showNum and
 * createMateTravel. On success the bundle's code and type go back through the listener given to
 * setonSetResult, which must be set beforehand, as setDialog must be for the back button.
 */
package com.cmcc.wificity.app.tour.pagefour;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.cmcc.wificity.app.tour.TourGlobals;
import com.cmcc.wificity.app.tour.pagefour.bean.LoadingStateBean;
import com.cmcc.wificity.app.tour.pagefour.bean.LoadingStateBeanManager;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cmcc.wificity.plus.core.utils.PreferenceUtils;
import com.cmcc.wificity.plus.core.utils.RegexUtils;
import com.cmcc.wificity.plus.core.views.MarqueeTitleView;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.api.onActivityResultView;
import com.cylalix.wicity.core.manager.ThemeManager;

/**
 * 发布自助游
 */
public class CreateMateTravelView extends onActivityResultView {
	private EditText create_name,create_date,create_days,create_dest,create_money,create_phone,create_content;
	private String appid;
	private Dialog dialog;
	private onSetResult oResult;
	private int code;
	private String type;
	private Context mContext;
	Button btnSubmit;
	private MarqueeTitleView tv;
	TextView create_num;
	/**
	 * Chosen index into TourGlobals.scenicspots_order_num_arr, 0 to 9, written only by showNum.
	 */
	int part;

	/**
	 * The placeholders take userId, name, countPerson, startTime, days, destCity,
	 * perPersonConsumption, phone and content in that order, each already URL-encoded.
	 */
	final String baseUrlCreate="http://203.0.113.10:9400/cqtravelinterface/task/mateTravel!addMateTravel.action?userId=%s&name=%s&countPerson=%s&startTime=%s&days=%s&destCity=%s&perPersonConsumption=%s&phone=%s&content=%s";

	/**
	 * The bundle supplies appid, code and type. code and type come back in the result, so the
	 * caller knows which list to reload.
	 */
	public CreateMateTravelView(Context context,AttributeSet attrs,Bundle data) {
		super(context, attrs);
		mContext = context;
		if(data!=null){
			appid=data.getString("appid");
			code = data.getInt("code");
			type = data.getString("type");
		}
		// Inflation comes before initView, because initView finds every view by its tag in this
		// layout.
		XmlInflater.inflate(context, Utility.getLayoutPath(appid,"app2_myself_tourism_create.xml"), this);
		initView();
		initListener();
	}
	public CreateMateTravelView(Context context,Bundle data) {
		this(context,null,data);
	}
	private void initView() {
		create_num = (TextView) findViewWithTag("create_num");
		Drawable draw_btn_sel = ThemeManager.getInstance().getDrawable("arrow_selector");
		draw_btn_sel.setBounds(0, 0, draw_btn_sel.getMinimumWidth(), draw_btn_sel.getMinimumHeight());
		create_num.setCompoundDrawables(null, null, draw_btn_sel, null);
		// part is still 0 here, so the label starts on the first entry, "1".
		create_num.setText(TourGlobals.scenicspots_order_num_arr[part]);
		create_name = (EditText) findViewWithTag("create_name");
		create_date = (EditText) findViewWithTag("create_date");
		create_days = (EditText) findViewWithTag("create_days");
		create_dest = (EditText) findViewWithTag("create_dest");
		create_money = (EditText) findViewWithTag("create_money");
		create_phone = (EditText) findViewWithTag("create_phone");
		create_content = (EditText) findViewWithTag("create_content");

		btnSubmit = (Button) findViewWithTag("btnSubmit");
		btnSubmit.setBackgroundDrawable(ThemeManager.getInstance().getDrawable("btn_blue_selector"));
		tv = (MarqueeTitleView) findViewWithTag("title");
		tv.setTilte("发布自助游");
		tv.setOnBackLisener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back closes the Dialog passed to setDialog, so setDialog has to be called before
				// the title's back is tapped.
				dialog.dismiss();
			}
		});
	}
	private void initListener() {
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				createMateTravel();
			}
		});
		create_num.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showNum();
			}
		});
	}
	/**
	 * part is both the preselected index and the chosen one. The count sent is part+1.
	 */
	private void showNum() {
		AlertDialog.Builder b = new AlertDialog.Builder(mContext).setTitle("选择人数").setSingleChoiceItems(TourGlobals.scenicspots_order_num_arr, part, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// which is the tapped row, so picking "3" sets part to 2 and the request later
				// carries countPerson=3.
				part = which;
				dialogInterface.dismiss();
				create_num.setText(TourGlobals.scenicspots_order_num_arr[which]);
			}});
		b.show();
	}
	/**
	 * Spaces are stripped from all inputs before checking. The fields are checked in form order,
	 * then login, and the first failure stops the submit.
	 */
	private void createMateTravel() {
		//get info
		String nameStr = create_name.getText().toString().replace(" ", "");
		String dateStr = create_date.getText().toString().replace(" ", "");
		String daysStr = create_days.getText().toString().replace(" ", "");
		String destStr = create_dest.getText().toString().replace(" ", "");
		String moneyStr = create_money.getText().toString().replace(" ", "");
		String phoneStr = create_phone.getText().toString().replace(" ", "");
		String contentStr = create_content.getText().toString().replace(" ", "");
		//check is ok
		if(StringUtil.isNullOrWhitespaces(nameStr)||StringUtil.StringFilter(nameStr)){
			showMesg("请填写正确名称");
			return;
		}
		if(StringUtil.isNullOrWhitespaces(dateStr)){
			showMesg("请填写出游日期");
			return;
		}
		if(StringUtil.isNullOrWhitespaces(daysStr)){
			showMesg("请填写行程天数");
			return;
		}
		if(StringUtil.isNullOrWhitespaces(destStr)){
			showMesg("请填写目的地");
			return;
		}
		if(StringUtil.isNullOrWhitespaces(moneyStr)){
			showMesg("请填写人均消费");
			return;
		}
		// The phone must also pass RegexUtils.isPhoneOrMobile; being non-empty alone is not
		// enough.
		if(StringUtil.isNullOrEmpty(phoneStr)||!RegexUtils.isPhoneOrMobile(phoneStr)){
			showMesg("请填写正确号码");
			return;
		}
		if(StringUtil.isNullOrWhitespaces(contentStr)){
			showMesg("请填写内容");
			return;
		}
		// user_userId defaults to "", so a user who never logged in fails the next check and gets
		// only a toast, not the alert used for field errors.
		String userId = PreferenceUtils.getInstance().getSettingStr("user_userId", "");
		if(StringUtil.isNullOrWhitespaces(userId)){
			showToast("没有登录");
			return;
		}

		// Every text value goes through encodeParam, so characters such as & or = or non-ASCII
		// text inside a field cannot split the query; the count part+1 is an int and needs no
		// encoding.
		LoadingStateBeanManager mBeantManager = new LoadingStateBeanManager(mContext, String.format(baseUrlCreate,
				encodeParam(userId), encodeParam(nameStr), part+1, encodeParam(dateStr), encodeParam(daysStr), encodeParam(destStr),
				encodeParam(moneyStr), encodeParam(phoneStr), encodeParam(contentStr)));
		mBeantManager.setManagerListener(mListener);
		mBeantManager.startManager();
	}

	private static String encodeParam(String value) {
		try {
			// null becomes an empty parameter; UTF-8 is always supported by Java, so the catch is
			// not expected to run.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private void showMesg(String msg){
		AlertDialog.Builder b = new AlertDialog.Builder(mContext).setTitle("提示")
				.setMessage(StringUtil.isNullOrEmpty(msg)?"输入格式错误":msg)
				.setPositiveButton("确定", null);
		b.show();
		return;
	}

	public void setDialog(Dialog dialog){
		this.dialog = dialog;
	}
	public void setonSetResult(onSetResult listener){
		this.oResult = listener; 
	}

	private void showToast(String messager) {
		NewToast.makeToast(mContext, messager, 3000).show();
	}

	/**
	 * 提示框，文字为正在加载……
	 * 
	 * @param text
	 *            提示内容
	 */
	protected void showDialog(CharSequence text) {
		try {
			if (text == null){
				text = "正在加载...";
			}
			// ProgressDialog.show both creates and displays the dialog; setCancelable(true) lets
			// the back key close it while the request runs.
			mProgressDialog = ProgressDialog.show(mContext, null, text);
			mProgressDialog.setCancelable(true);
			if (mProgressDialog != null && !mProgressDialog.isShowing()) {
				mProgressDialog.show();
			}
		} catch (Exception e) {
			Log.d(TAG, "progressDialog error", e);
		}
	}

	protected void showDialog() {
		showDialog(null);
	}

	/**
	 * 销毁进度dialog
	 */
	protected void dismissDialog() {
		// Does nothing when showDialog failed and left the field null or the dialog is already
		// closed, so both OnError and OnPaserComplete can call it.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	private ProgressDialog mProgressDialog;
	private AbstractWebLoadManager.OnWebLoadListener<LoadingStateBean> mListener = new AbstractWebLoadManager.OnWebLoadListener<LoadingStateBean>() {

		@Override
		public void OnStart() {
			showDialog();
		}

		@Override
		public void OnError(String errorCode) {
			showToast(""+errorCode);
			dismissDialog();
		}

		@Override
		public void OnCancel() {
		}

		@Override
		public void OnPaserComplete(LoadingStateBean bean) {
			dismissDialog();
			// With a null bean only a generic failure toast is shown and the caller is not
			// notified.
			if(bean == null){
				showToast("操作失败");
			}else{
				// The server's message is shown whether or not the request succeeded.
				showToast(""+bean.getMessage());
				// On success code and type go back to the caller, which reloads the list of type.
				if(bean.isSuccess()){
					Bundle bd = new Bundle();
					bd.putInt("code", code);
					bd.putString("type", type);
					oResult.result(bd);
				}
			}
		}
	};
	private final String TAG = this.getClass().getSimpleName();
}
