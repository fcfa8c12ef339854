/*
 * Builds the ticket order confirmation screen from a Bundle passed by the previous page. It checks
 * that bundle, fills in the prices, a masked phone number and optional delivery details, and sends
 * an order request when the buy button is tapped. The constructor reads the bundle and inflates
 * the layout for the appid. It calls initView only when id, name, price, count, phone and a user
 * id (taken from a stored setting if needed) are all present; otherwise it finishes the host
 * Activity. gotoBuy builds the request with getUrl, shows a progress dialog while OrderManager
 * runs, and then turns the returned result code into a toast, the booking detail screen or the
 * payment chooser.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.TourGlobals;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cmcc.wificity.plus.core.utils.MathUtils;
import com.cmcc.wificity.plus.core.utils.PreferenceUtils;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.TYDrawableHelper;
import com.cylalix.wicity.core.WicityUtils;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * @desc TicketBuyView
 * @feature 门票购买页面
 */
public class TicketBuyView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private String appid;
    private ProgressDialog mProgressDialog;

    //上页参数
    private String id = "";
    private String userId = "";
    private String name = "";
    private String priceId = "";

    private double mPrice = 0; // 每张门票价格
    private double postage; // 邮费
    private double tPrice = 0; // 门票总价格
    private String phone = "";
    private String address;
    private String isKd;
    private String username;
    /**
     * Ticket count from the bundle; the default of 0 counts as a missing parameter and closes the
     * screen.
     */
    private int num = 0;
    private String str_num = "0";

    //控件
    private TextView tv_kd_address;
    private TextView tv_kd_phone;
    private TextView tv_kd_username;
    private TextView tv_postage;
    private LinearLayout ll_kd, ll_nokd;
    private LinearLayout layout_price;
    private LinearLayout ticket_bottom_btn;
    private TextView detail_ok_num;
    private TextView detail_phone;
    private TextView detail_price_one;
    private TextView detail_price_total;
    private LinearLayout layout_btn;
    private LinearLayout ll_postage;


    //下单接口
    private String url = "http://203.0.113.10:9400/cqtravelinterface/task/activity!orderActivity.action?mobile_system=1&prod_id=%s&buyer_id=%s&number=%s&contact_mobile=%s&price_id=%s&postage=%s&prod_desc=";
    private final String TAG = getClass().getSimpleName();


    public TicketBuyView(Context context, Bundle bundle) {
        this(context, null, bundle);
    }

    public TicketBuyView(Context context, AttributeSet attrs, Bundle bundle) {
        super(context, attrs);
        mContext = context;
        if (bundle != null) {
            appid = bundle.getString("appid");
            id = bundle.getString("id");
            name = bundle.getString("name");
            userId = bundle.getString("userId");
            // A default of -1 marks a missing price so that the check below rejects it. A price of
            // 0 is valid and later leads to the booking detail screen instead of payment.
            mPrice = bundle.getDouble("price", -1);
            priceId = bundle.getString("priceId");
            num = bundle.getInt("num", 0);
            isKd = bundle.getString("isKd");
            // Defaults to 0.0 when absent, which initView then shows as free shipping.
            postage = bundle.getDouble("postage");
            phone = bundle.getString("phone");
            address = bundle.getString("address");
            username = bundle.getString("username");
        }

        // Must run before initView, which finds every child view by its tag in this inflated
        // layout.
        XmlInflater.inflate(context, Utility.getLayoutPath(appid, "app2_ticket_order_ok_detail.xml"), this);

        /*判断参数是否丢失*/
        if (StringUtil.isNullOrWhitespaces(id) || StringUtil.isNullOrWhitespaces(name) || mPrice < 0 || num == 0 || StringUtil.isNullOrWhitespaces(phone)) {
            ((Activity) mContext).finish();
            showToast("参数丢失!");
        } else {
            // An empty user id from the bundle falls back to the stored user_userId setting. If
            // that is empty too, the screen closes.
            if (StringUtil.isNullOrWhitespaces(userId)) {
                userId = PreferenceUtils.getInstance().getSettingStr("user_userId", "");
            }
            if (StringUtil.isNullOrWhitespaces(userId)) {
                ((Activity) mContext).finish();
                showToast("参数丢失!");
            } else {
                initView();
            }
        }
    }


    /**
     * 初始化界面UI
     */
    private void initView() {
        TextView tvname = (TextView) findViewWithTag("detail_name");
        tvname.setText(name);
        layout_price = (LinearLayout) findViewWithTag("layout_price");
        layout_price.setBackgroundDrawable(TYDrawableHelper.getDrawable(mContext, appid, "app2_ticket_order_bg.9.png"));
        detail_price_one = (TextView) findViewWithTag("detail_price_one");
        detail_price_one.setText("￥" + MathUtils.div(mPrice, 1, 2));

        detail_price_total = (TextView) findViewWithTag("detail_price_total");
        // The total before postage is count times unit price, e.g. 3 tickets at 20.0 give 60.0.
        // The express branch below overwrites this text when postage is charged.
        detail_price_total.setText("￥" + MathUtils.div(num * mPrice, 1, 2));
        detail_phone = (TextView) findViewWithTag("detail_phone");
        // An 11-character phone keeps its first three and last four characters, e.g. 12345678901
        // shows as 123****8901. Any other length is shown unchanged.
        if (phone.length() == 11) {
            detail_phone.setText(phone.substring(0, 3) + "****" + phone.subSequence(7, 11));
        } else {
            detail_phone.setText(phone);
        }
        detail_ok_num = (TextView) findViewWithTag("detail_ok_num");
        detail_ok_num.setText(num + "");
        ticket_bottom_btn = (LinearLayout) findViewWithTag("ticket_bottom_btn");
        ticket_bottom_btn.setBackgroundDrawable(TYDrawableHelper.buildBackgroundDrawable(mContext, appid, "app2_tour_ticket_buy.9.png", "app2_tour_ticket_buy_selected.9.png", "app2_tour_ticket_buy_disable.9.png"));
        ticket_bottom_btn.setOnClickListener(this);

        ll_nokd = (LinearLayout) findViewWithTag("ll_nokd");
        ll_kd = (LinearLayout) findViewWithTag("ll_kd");
        ll_postage = (LinearLayout) findViewWithTag("ll_postage");
        tv_postage = (TextView) findViewWithTag("tv_postage");
        tv_kd_address = (TextView) findViewWithTag("tv_kd_address");
        tv_kd_username = (TextView) findViewWithTag("tv_kd_username");
        tv_kd_phone = (TextView) findViewWithTag("tv_kd_phone");
        // An isKd value of "1" selects express delivery: the no-delivery block is hidden and the
        // postage, recipient, address and phone rows are shown. Any other value keeps the layout's
        // default visibility.
        if ("1".equals(isKd)) { // 快递
            ll_nokd.setVisibility(View.GONE);
            ll_postage.setVisibility(View.VISIBLE);
            ll_kd.setVisibility(View.VISIBLE);
            tv_kd_address.setText(address);
            tv_kd_username.setText(username);
            tv_kd_phone.setText(phone);
            // Positive postage is added to the shown total, e.g. 2 × 30.0 + 10.0 gives 70.0. Zero
            // or less shows free shipping and leaves the total as it was.
            if (postage > 0) { // 收费 包邮
                tv_postage.setText("￥" + postage);
                detail_price_total.setText("￥" + MathUtils.div((num * mPrice + postage), 1, 2));
            } else {
                tv_postage.setText("包邮");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Matches by tag, the same way initView found the button, so only the buy button starts an
        // order.
        if ("ticket_bottom_btn".equals(v.getTag())) {
            gotoBuy();
        }
    }

    /**
     * 请求url 生成订单
     */
    private void gotoBuy() {
        // A new manager is created on each tap with the fully formatted URL. The listener must be
        // set before startManager so that OnStart can show the dialog.
        OrderManager mOrderManager = new OrderManager(mContext, getUrl());
        mOrderManager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<OrderBean>() {
            @Override
            public void OnStart() {
                showDialog();
            }

            @Override
            public void OnPaserComplete(OrderBean data) {
                /*下单完成*/
                dismissDialog();
                if (data != null) {
                    // Code 000 means the order was created. The refresh flag is set even if no
                    // order id came back.
                    if ("000".equals(data.getResult_code())) {//生成订单成功
                        TourGlobals.isNeedRefreshNum = true;
                        if (!StringUtil.isNullOrEmpty(data.getOrderId())) {
                            showToast("订单生成成功!");
                            // A zero unit price means there is nothing to pay, so the booking
                            // detail screen opens directly; otherwise the payment chooser opens.
                            // Either way the ordered flag is set and this Activity finishes.
                            if (mPrice == 0) {
                                Intent intent = new Intent();
                                intent.setClassName(mContext, "com.cmcc.wificity.activity.userinfo.MyBookDetailActivity");
                                intent.putExtra("ORDER_ID", data.getOrderId());
                                mContext.startActivity(intent);
                                showToast("恭喜你，抢购成功，请注意查收兑换码短信，你可进入个人中心我的订单页面查看详情。");
                            } else {
                                jumpZhifu(data.getOrderId(), mContext);
                            }
                            TourGlobals.isOrdered = true;
                            ((Activity) mContext).finish();
                        } else {
                            showToast("订单生成失败!");
                        }
                    } else if ("001".equals(data.getResult_code())) {
                        showToast("订单生成失败!" + data.getResult_desc());
                    } else if ("002".equals(data.getResult_code())) {
                        // A positive remaining quota tells the user how many more tickets they may
                        // buy. Zero or less means the per-user limit is used up.
                        if (data.getTicket() > 0) {
                            showToast("每人限购" + data.getLimitticket() + "张票，"
                                    + "您已成功购买过" + data.getOrderticket() + "张，最多还能订购" + data.getTicket() + "张，谢谢!");
                        } else {
                            showToast("每人限购" + data.getLimitticket() + "张票，您已成功购买了"
                                    + data.getOrderticket() + "张，敬请期待下期活动，谢谢参与!");
                        }
                    } else if ("003".equals(data.getResult_code())) {
                        showToast("抱歉，您慢了一步，余票只剩" + data.getTicket() + "张了!");
                    } else if ("004".equals(data.getResult_code())) {
                        showToast("抱歉，您慢了一步，该商品已被抢光，敬请期待下期活动，谢谢参与!");
                    } else if ("005".equals(data.getResult_code())) {
                        showToast("抱歉，您慢了一步，该活动已结束，敬请期待下期活动，谢谢参与!");
                    } else if ("006".equals(data.getResult_code())) {
                        showToast("用户编号不能为空!");
                    } else if ("007".equals(data.getResult_code())) {
                        showToast("活动编号不能为空!");
                    } else if ("008".equals(data.getResult_code())) {
                        showToast("订购数量格式错误!");
                    } else if ("009".equals(data.getResult_code())) {
                        showToast("不是重庆移动手机号!");
                    } else if ("020".equals(data.getResult_code())) {
                        showToast("一次只能购买1张票！");
                    } else {
                        showToast("系统异常!");
                    }
                } else {
                    showToast("系统异常!");
                }
            }

            @Override
            public void OnCancel() {
                dismissDialog();
            }

            @Override
            public void OnError(String msg) {
                /*下单失败*/
                dismissDialog();
                showToast("网络异常!");
            }
        });
        mOrderManager.startManager();
    }


    /**
     * 跳转支付页面
     */
    public static void jumpZhifu(String order_id, Context mContext) {
        Intent intent = new Intent();
        intent.setClassName(mContext, "com.cmcc.wificity.zhifu.ZhiFuXuanZeActivity");
        intent.putExtra("ORDER_ID", order_id);
        // Starts the activity only if the intent resolves; otherwise nothing happens and no
        // message is shown.
        if (WicityUtils.isIntentAvailable(mContext, intent)) {
            mContext.startActivity(intent);
        }
    }

    /**
     * 获取请求url
     */
    private String getUrl() {
        // Fills the placeholders in order: product id, user id, count, phone, price id and
        // postage. The string values are URL-encoded, while count and postage are inserted as they
        // are. The encoded JSON is appended after prod_desc=, the template's last parameter.
        return String.format(url, encodeParam(id), encodeParam(userId), num, encodeParam(phone), encodeParam(priceId), postage + "") + getAddressJson();
    }

    private static String encodeParam(String value) {
        // String.valueOf turns a null value into the text "null" instead of throwing, so a missing
        // priceId is sent as that word.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by the Java platform, so this raw-text fallback is not
            // normally reached.
            return text;
        }
    }

    /**
     * The product name is always included; recipient, address and phone are added only for express
     * delivery. If building or encoding throws, the error is printed and an empty string is
     * returned, so the order is sent with an empty description.
     */
    private String getAddressJson() {
        JSONObject js = new JSONObject();
        String encodedJson = "";
        try {
            js.put("名称", name);
            if ("1".equals(isKd)) {
                js.put("收货人", username);
                js.put("详细地址", address);
                js.put("联系电话", phone);
            }
            encodedJson = URLEncoder.encode(js.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodedJson;
    }

    private void showToast(String mes) {
        NewToast.makeToast(mContext, mes, 3000).show();
    }

    /**
     * 显示进度框
     *
     * @param text 提示文字，为空时显示默认文字
     */
    protected void showDialog(CharSequence text) {
        try {
            // A null text argument, as passed by showDialog(), is replaced by the default loading
            // text.
            if (text == null)
                text = "正在加载...";
            mProgressDialog = ProgressDialog.show(mContext, null, text);
            // Cancelable, so the user can dismiss it with back while the request keeps running.
            mProgressDialog.setCancelable(true);
            if (mProgressDialog != null && !mProgressDialog.isShowing())
                mProgressDialog.show();
        } catch (Exception e) {
            // Any exception while showing is logged and swallowed, so the order request goes on
            // without a dialog.
            Log.d(TAG, "progressDialog error", e);
        }
    }


    /**
     * 显示进度框
     */
    protected void showDialog() {
        showDialog(null);
    }

    /**
     * 关闭进度框
     */
    protected void dismissDialog() {
        // The isShowing guard makes repeated calls harmless, e.g. after the user has already
        // cancelled the dialog.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
