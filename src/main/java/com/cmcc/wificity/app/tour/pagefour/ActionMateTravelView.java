/*
 * Form for joining, leaving or closing a self-guided group trip, chosen by the bundle's actionType
 * "0", "1" or "2". The constructor inflates the layout and wires the views only when id and
 * actionType are present. Submitting validates the inputs, encodes them into one of three request
 * URLs and runs a LoadingStateBeanManager. Its listener shows a progress dialog, toasts the reply
 * and, on success, hands the bundle's code back through oResult. The host supplies the dialog and
 * the result listener through setDialog and setonSetResult.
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
import com.cylalix.wicity.core.TYDrawableHelper;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.api.onActivityResultView;
import com.cylalix.wicity.core.manager.ThemeManager;

/**
 * 参与及关闭自助游
 */
public class ActionMateTravelView extends  onActivityResultView {
	private EditText myself_name,myself_phone,myself_reason;
	private String appid;
	private Dialog dialog;
	private onSetResult oResult;
	/**
	 * Read from the launch bundle and echoed back to oResult after a successful request.
	 */
	private int code;
	private Context mContext;
	Button btnSubmit;
	private MarqueeTitleView tv;
	TextView myself_num;
	String id,actionType;
	/**
	 * Index of the chosen party size in TourGlobals.scenicspots_order_num_arr. It starts at 0 and
	 * is sent as countPerson = part + 1.
	 */
	int part;
	
	/**
	 * The three request templates differ only in action path and type value. Their %s slots take,
	 * in order, the encoded name, phone, reason, user id and trip id.
	 */
	final String baseUrlJoin="http://203.0.113.10:9400/cqtravelinterface/task/mateTravel!applyMateTravel.action?userName=%s&phone=%s&reason=%s&userId=%s&id=%s&type=1";
	final String baseUrlOut="http://203.0.113.10:9400/cqtravelinterface/task/mateTravel!applyMateTravel.action?userName=%s&phone=%s&reason=%s&userId=%s&id=%s&type=-1";
	final String baseUrlClose="http://203.0.113.10:9400/cqtravelinterface/task/mateTravel!closeMateTravel.action?userName=%s&phone=%s&reason=%s&userId=%s&id=%s&type=1";
	
	public ActionMateTravelView(Context context,AttributeSet attrs,Bundle data) {
		super(context, attrs);
		mContext = context;
		// With no bundle, id and actionType stay null and the constructor takes the
		// missing-parameter branch below.
		if(data!=null){
			appid=data.getString("appid");
			actionType = data.getString("actionType");
			id = data.getString("id");
			code = data.getInt("code");
		}
		XmlInflater.inflate(context, Utility.getLayoutPath(appid,"app2_myself_tourism_myaction.xml"), this);
		//params check
		if(!StringUtil.isNullOrEmpty(id)&&!StringUtil.isNullOrEmpty(actionType)){
			initView();
			initListener();
			initMsg(actionType);
		}else{
			showMesg("参数丢失！");
			if(dialog!=null){
				dialog.dismiss();
			}
		}

	}
	public ActionMateTravelView(Context context,Bundle data) {
		this(context,null,data);
	}
	private void initView() {
		myself_num = (TextView) findViewWithTag("myself_num");
		Drawable draw_btn_sel = ThemeManager.getInstance().getDrawable("arrow_selector");
		// 这一步必须要做,否则不会显示.
		draw_btn_sel.setBounds(0, 0, draw_btn_sel.getMinimumWidth(), draw_btn_sel.getMinimumHeight());
		myself_num.setCompoundDrawables(null, null, draw_btn_sel, null);
		myself_name = (EditText) findViewWithTag("myself_name");
		myself_phone = (EditText) findViewWithTag("myself_phone");
		myself_reason = (EditText) findViewWithTag("myself_reason");
		myself_reason.setBackgroundDrawable(TYDrawableHelper.getDrawable(mContext, appid, "app2_multiple_choice_input_bg.9.png"));
		myself_phone.setBackgroundDrawable(TYDrawableHelper.getDrawable(mContext, appid, "app2_multiple_choice_input_bg.9.png"));
		myself_name.setBackgroundDrawable(TYDrawableHelper.getDrawable(mContext, appid, "app2_multiple_choice_input_bg.9.png"));
		
		btnSubmit = (Button) findViewWithTag("btnSubmit");
		btnSubmit.setBackgroundDrawable(ThemeManager.getInstance().getDrawable("btn_blue_selector"));
		tv = (MarqueeTitleView) findViewWithTag("title");
		// The title bar's back action dismisses the host dialog given through setDialog.
		tv.setOnBackLisener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	private void initListener() {
		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				actionMateTravel();
			}
		});
		myself_num.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showNum();
			}
		});
	}
	private void showNum() {
		// The list opens with the current choice checked. Picking index 2 stores part = 2, closes
		// the list and shows that entry, which is later sent as countPerson=3.
		AlertDialog.Builder b = new AlertDialog.Builder(mContext).setTitle("选择人数").setSingleChoiceItems(TourGlobals.scenicspots_order_num_arr, part, new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				part = which;
				dialogInterface.dismiss();
				myself_num.setText(TourGlobals.scenicspots_order_num_arr[which]);
			}});
		b.show();
	}
	private void actionMateTravel() {
		//get info
		String myself_nameStr = myself_name.getText().toString().replace(" ", "");
		String myself_phoneStr = myself_phone.getText().toString().replace(" ", "");
		String myself_reasonStr = myself_reason.getText().toString().replace(" ", "");
		//check is ok

		if(StringUtil.isNullOrWhitespaces(myself_nameStr)||StringUtil.StringFilter(myself_nameStr)){
			showMesg("请填写正确姓名");
			return;
		}
		if(StringUtil.isNullOrEmpty(myself_phoneStr)||!RegexUtils.isPhoneOrMobile(myself_phoneStr)){			
			showMesg("请填写正确号码");
			return;
		}
		if(StringUtil.StringFilter(myself_nameStr)){
			showMesg("不能包含特殊");
			return;
		}
		// The user id comes from the stored preference user_userId; an empty value means no login
		// and stops here.
		String userId = PreferenceUtils.getInstance().getSettingStr("user_userId", "");
		if(StringUtil.isNullOrWhitespaces(userId)){
			showToast("没有登录");
			return;
		}

		// Each value is URL-encoded before formatting, so characters such as & cannot split the
		// query string.
		String nameParam = encodeParam(myself_nameStr);
		String phoneParam = encodeParam(myself_phoneStr);
		String reasonParam = encodeParam(myself_reasonStr);
		String userIdParam = encodeParam(userId);
		String idParam = encodeParam(id);

		// Any actionType other than "0", "1" or "2" sends no request. Each branch builds its own
		// manager and reports to the shared mListener.
		if(actionType.equals("0")){
			LoadingStateBeanManager mBeantManager = new LoadingStateBeanManager(mContext, String.format(baseUrlJoin, nameParam,phoneParam,reasonParam,userIdParam,idParam)+"&countPerson="+(part+1));
			mBeantManager.setManagerListener(mListener);
			mBeantManager.startManager();
		}else if(actionType.equals("1")){
			LoadingStateBeanManager mBeantManager = new LoadingStateBeanManager(mContext, String.format(baseUrlOut, nameParam,phoneParam,reasonParam,userIdParam,idParam)+"&countPerson="+(part+1));
			mBeantManager.setManagerListener(mListener);
			mBeantManager.startManager();
		}else if(actionType.equals("2")){
			LoadingStateBeanManager mBeantManager = new LoadingStateBeanManager(mContext, String.format(baseUrlClose, nameParam,phoneParam,reasonParam,userIdParam,idParam)+"&countPerson="+(part+1));
			mBeantManager.setManagerListener(mListener);
			mBeantManager.startManager();
		}
		
		
		
	}

	/**
	 * Every Java platform must support UTF-8, so the catch only rethrows unchecked; a null value
	 * becomes an empty parameter.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A null or empty message falls back to a generic format-error text; the alert's single button
	 * just closes it.
	 */
	private void showMesg(String msg){
		AlertDialog.Builder b = new AlertDialog.Builder(mContext).setTitle("提示")
				.setMessage(StringUtil.isNullOrEmpty(msg)?"输入格式错误":msg)
				.setPositiveButton("确定", null);
		b.show();
		return;
	}
	/**
	 * Only type "0" sets the title bar and the explanation; for "1" and "2" both labels are set to
	 * empty strings.
	 */
	private void initMsg(String type){
		String title = "",content= "";;
		if("0".equals(type)){
			tv.setTilte("参与填写信息");
			title = "参与自助游说明:";
			content = "参与自助游，需要填写你的真实姓名和联系电话，以方便发起者与你联系；你填写的电话号码只有该发起者才可以看到。";
		}
		else if("1".equals(type)){
		}
		else if("2".equals(type)){
		}
		
		TextView msg_title= (TextView) findViewWithTag("msg_title");
		msg_title.setText(title);
		TextView msg_content = (TextView) findViewWithTag("msg_content");
		msg_content.setText(content);
	}
	
	/**
	 * Host dialog that the back action dismisses.
	 */
	public void setDialog(Dialog dialog){
		this.dialog = dialog;
	}
	/**
	 * Receives a Bundle holding "code" after a successful request.
	 */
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
			// ProgressDialog.show already displays the dialog, so the later show call runs only if
			// it is not showing. Being cancelable lets back close it, and any exception is logged
			// instead of thrown.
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
		// Does nothing when no progress dialog exists or it is already closed, so both listener
		// callbacks can call it unconditionally.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	private ProgressDialog mProgressDialog;
	/**
	 * Drives the progress dialog around a request: shown on start, closed on error or once the
	 * reply is parsed, with each outcome reported by toast.
	 */
	private AbstractWebLoadManager.OnWebLoadListener<LoadingStateBean> mListener = new AbstractWebLoadManager.OnWebLoadListener<LoadingStateBean>() {
		
		@Override
		public void OnStart() {
			showDialog();
		}
		
		@Override
		public void OnError(String errorCode) {
			// The error code itself is the toast text.
			showToast(""+errorCode);
			dismissDialog();
		}
		
		@Override
		public void OnCancel() {
		}
		
		@Override
		public void OnPaserComplete(LoadingStateBean bean) {
			dismissDialog();
			// A null bean toasts a generic failure; otherwise the server's message is shown
			// whether or not the request succeeded.
			if(bean == null){
				showToast("操作失败");
			}else{
				showToast(""+bean.getMessage());
				// On success the result goes to oResult, so setonSetResult must have been called
				// first. "code" is the one read from the launch bundle.
				if(bean!=null&&bean.isSuccess()){
					Bundle bd = new Bundle();
					bd.putInt("code", code);
					oResult.result(bd);
				}
			}
		}
	};
	private final String TAG = this.getClass().getSimpleName();
}
