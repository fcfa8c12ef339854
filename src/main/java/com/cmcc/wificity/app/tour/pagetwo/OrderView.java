/*
 * Scenic spot booking form. The constructor reads appid and id from the Bundle, inflates the
 * layout and checks the stored login flag. A missing id or a logged-out user closes the activity,
 * and a logged-out user is first sent to the login page; otherwise the fields are bound. onResume
 * loads the spot's name and price, the quantity picker stores a zero-based index in part, and
 * gotoOrder validates the form before sending the booking and mapping each result code to a
 * message. Both network calls share one progress dialog through showDialog and dismissDialog.
 */
package com.cmcc.wificity.app.tour.pagetwo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.TourGlobals;
import com.cmcc.wificity.app.tour.pagetwo.bean.ScenicSpotsDetailBean;
import com.cmcc.wificity.app.tour.pagetwo.manager.ResultHeadManager;
import com.cmcc.wificity.app.tour.pagetwo.manager.ScenicSpotsDetailManager;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cmcc.wificity.plus.core.utils.MathUtils;
import com.cmcc.wificity.plus.core.utils.PreferenceUtils;
import com.cmcc.wificity.plus.core.utils.RegexUtils;
import com.cmcc.wificity.plus.core.views.MarqueeTitleView;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.WicityUtils;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 景点预订
 */
public class OrderView extends LinearLayout implements View.OnClickListener {
	private Context mContext;
	private String appid;
	private String id;
	private boolean isLogin;
	/**
	 * Zero-based index into TourGlobals.scenicspots_order_num_arr for the chosen quantity. It
	 * starts at 0, so the first entry is shown and the booking sends number 1 until the user picks
	 * another.
	 */
	private int part;
	private TextView order_name;
	private TextView order_price;
	private TextView order_num;
	private EditText order_date;
	private EditText order_contact;
	private EditText order_phone;
	private Button order_submit;

	// 参数依次为 id
	private final String detailUrl = "http://203.0.113.10:9400/cqtravelinterface/task/scenicZone!getScenicZoneDetail.action?id=%s";
	// 参数依次为 userId、id、number、travelDate、name、phone
	private final String orderUrl = "http://203.0.113.10:9400/cqtravelinterface/task/order!bookingSzone.action?userId=%s&id=%s&number=%s&travelDate=%s&name=%s&phone=%s";

	public OrderView(Context context, Bundle data) {
		this(context, null, data);
	}

	public OrderView(Context context, AttributeSet attrs, Bundle data) {
		super(context, attrs);
		mContext = context;
		// With a null Bundle, appid and id stay null, and a null id takes the missing-parameter
		// branch below.
		if (data != null) {
			appid = data.getString("appid");
			id = data.getString("id");
		}
		// The layout is inflated before the checks so that initView can find its tagged children.
		// appid may still be null here.
		XmlInflater.inflate(context, Utility.getLayoutPath(appid, "app2_scenicspots_order.xml"), this);
		// Read once when the view is built. onResume reuses this value, so logging in later does
		// not change it for this instance.
		isLogin = PreferenceUtils.getInstance().getSettingBool("is_login", false);
		if (StringUtil.isNullOrWhitespaces(id)) {
			((Activity) mContext).finish();
			showToast("参数丢失!");
		} else if (!isLogin) {
			showToast("您没有登录无法使用该业务，请登录！");
			Intent intent = new Intent();
			intent.setClassName(mContext, "com.cmcc.wificity.activity.WicityValidationLoginActivity");
			if (WicityUtils.isIntentAvailable(mContext, intent)) {
				mContext.startActivity(intent);
			} else {
				showToast("未找到相关页面!");
			}
			((Activity) mContext).finish();
		} else {
			// Only this branch binds the widgets. In the other two branches order_name and the
			// other fields stay null, which is why onResume bails out under the same conditions.
			initView();
		}
	}

	private void initView() {
		MarqueeTitleView mMarqueeTitleView = (MarqueeTitleView) findViewWithTag("title");
		mMarqueeTitleView.setTilte("景点预订");
		order_name = (TextView) findViewWithTag("order_name");
		order_price = (TextView) findViewWithTag("order_price");
		order_num = (TextView) findViewWithTag("order_num");
		// Shows the entry for the current part, which is 0 on first display, so the label matches
		// what the dialog preselects.
		order_num.setText(TourGlobals.scenicspots_order_num_arr[part]);
		order_date = (EditText) findViewWithTag("order_date");
		order_contact = (EditText) findViewWithTag("order_contact");
		order_phone = (EditText) findViewWithTag("order_phone");
		order_submit = (Button) findViewWithTag("order_submit");
		order_submit.setBackgroundDrawable(ThemeManager.getInstance().getDrawable("btn_blue_selector"));
		order_num.setOnClickListener(this);
		order_submit.setOnClickListener(this);
	}

	/**
	 * 每次回到界面都重新读取景点名称和价格
	 */
	protected void onResume() {
		// Mirrors the constructor's checks. When initView did not run, the text views are null and
		// setting the name or price would fail.
		if (StringUtil.isNullOrWhitespaces(id) || !isLogin) {
			return;
		}
		// The id is URL-encoded so characters such as & or spaces cannot break the query string.
		ScenicSpotsDetailManager manager = new ScenicSpotsDetailManager(mContext, String.format(detailUrl, encodeParam(id)));
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<ScenicSpotsDetailBean>() {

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
			public void OnPaserComplete(ScenicSpotsDetailBean bean) {
				dismissDialog();
				// "000" is the success code. A null bean or any other code leaves the name and
				// price empty and shows a hint instead.
				if (bean != null && "000".equals(bean.getResult_code())) {
					order_name.setText(bean.getName());
					// Any value below zero means there is no quote, so a price of 0 is still shown
					// as a price.
					if (bean.getVipprice() >= 0) {
						order_price.setText("￥" + MathUtils.div(bean.getVipprice(), 1, 2));
					} else {
						order_price.setText("暂无报价");
					}
				} else {
					showToast("没有相关的信息，看看别的吧");
				}
			}
		});
		manager.startManager();
	}

	@Override
	public void onClick(View v) {
		// Clicks are routed by the view's tag rather than its id. equals on the constant also
		// copes with a null tag.
		if ("order_num".equals(v.getTag())) {
			showNum();
		} else if ("order_submit".equals(v.getTag())) {
			gotoOrder();
		}
	}

	/**
	 * 选中第 which 项，预订数量为 which+1
	 */
	private void showNum() {
		// Passing part as the checked item preselects the current quantity when the dialog
		// reopens.
		new AlertDialog.Builder(mContext).setTitle("选择数量").setSingleChoiceItems(TourGlobals.scenicspots_order_num_arr, part, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				// which is zero-based. Picking the third entry sets part to 2, and the booking
				// then sends number 3.
				part = which;
				dialogInterface.dismiss();
				order_num.setText(TourGlobals.scenicspots_order_num_arr[which]);
			}
		}).show();
	}

	private void gotoOrder() {
		// Every space is removed, not only the leading and trailing ones, so "2015 -01-01" becomes
		// "2015-01-01" before validation.
		String dateStr = order_date.getText().toString().replace(" ", "");
		String nameStr = order_contact.getText().toString().replace(" ", "");
		String phoneStr = order_phone.getText().toString().replace(" ", "");
		// The checks run in the order date, name, phone, then user. The first failure shows its
		// own message and stops before any request is made.
		if (!isDate(dateStr)) {
			showToast("请填写正确日期(如2015-01-01)");
			return;
		}
		// The name is rejected when it is blank or when StringUtil.StringFilter returns true for
		// it.
		if (StringUtil.isNullOrWhitespaces(nameStr) || StringUtil.StringFilter(nameStr)) {
			showToast("请填写正确姓名");
			return;
		}
		if (StringUtil.isNullOrEmpty(phoneStr) || !RegexUtils.isPhoneOrMobile(phoneStr)) {
			showToast("请填写正确号码");
			return;
		}
		// The user id is read at submit time rather than at construction, so a cleared id stops
		// the booking even though isLogin was true.
		String userId = PreferenceUtils.getInstance().getSettingStr("user_userId", "");
		if (StringUtil.isNullOrWhitespaces(userId)) {
			showToast("没有登录");
			return;
		}
		// Every value is URL-encoded, and the number is part + 1. For example, part 0 sends
		// number=1.
		ResultHeadManager manager = new ResultHeadManager(mContext, String.format(orderUrl, encodeParam(userId), encodeParam(id),
				encodeParam("" + (part + 1)), encodeParam(dateStr), encodeParam(nameStr), encodeParam(phoneStr)));
		manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<String>() {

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
			public void OnPaserComplete(String code) {
				dismissDialog();
				// Only "000" closes the page. Each known error code keeps the form open so the
				// user can correct it, and any unknown code falls through to the generic system
				// error.
				if ("000".equals(code)) {
					showToast("预订成功，您可在我的旅游列表中查看!");
					((Activity) mContext).finish();
				} else if ("001".equals(code)) {
					showToast("用户编号不能为空!");
				} else if ("002".equals(code)) {
					showToast("该景点不存在!");
				} else if ("003".equals(code)) {
					showToast("预订数量格式错误!");
				} else if ("004".equals(code)) {
					showToast("出行日期不能早于今天!");
				} else if ("005".equals(code)) {
					showToast("联系人姓名不能为空!");
				} else if ("006".equals(code)) {
					showToast("联系电话不能为空!");
				} else {
					showToast("系统异常!");
				}
			}
		});
		manager.startManager();
	}

	/**
	 * 出行日期须为 yyyy-MM-dd 格式的真实日期
	 */
	private static boolean isDate(String value) {
		// A new formatter is made on every call because SimpleDateFormat holds mutable parsing
		// state.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// Non-lenient parsing rejects impossible dates such as 2015-02-30 instead of rolling them
		// over into March.
		format.setLenient(false);
		try {
			// The regex forces exactly four, two and two digits and no trailing text. Parsing
			// alone would accept "2015-1-1" or "2015-01-01x", because it reads only a prefix and
			// allows shorter numeric fields.
			return value.matches("\\d{4}-\\d{2}-\\d{2}") && format.parse(value) != null;
		} catch (ParseException e) {
			return false;
		}
	}

	private static String encodeParam(String value) {
		try {
			// A null value becomes an empty parameter rather than the text "null".
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java requires every platform to support UTF-8, so this branch is not expected to
			// run.
			throw new IllegalStateException(e);
		}
	}

	private void showToast(String messager) {
		NewToast.makeToast(mContext, messager, 3000).show();
	}

	protected void showDialog(CharSequence message) {
		try {
			if (message == null) {
				message = "正在加载...";
			}
			// ProgressDialog.show creates and displays a new dialog. The field keeps it so
			// dismissDialog can close it later.
			mProgressDialog = ProgressDialog.show(mContext, null, message);
			// Cancelable lets the back key close the dialog, which triggers no callback here.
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

	protected void dismissDialog() {
		// The null check covers a dismiss that arrives before any dialog has been shown.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Assigned only by showDialog, and each call replaces the previous reference.
	 */
	private ProgressDialog mProgressDialog;
	private final String TAG = this.getClass().getSimpleName();
}
