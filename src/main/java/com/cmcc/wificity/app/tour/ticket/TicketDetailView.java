/*
 * Ticketed activity detail page. The constructor reads appid, id and title, closes the activity
 * when id is blank, and otherwise binds the views with the buy button disabled and loads the
 * detail into mBean. setupView fills the texts and photo pager, and setNowNum enables buying only
 * when the activity is orderable and tickets remain. A tap then needs a stored user id, passes a
 * server-side check, and opens either the price list or the pre-order page depending on how many
 * prices exist. onResume refreshes the remaining count when TourGlobals.isNeedRefreshNum is set,
 * and TourGlobals.isOrdered is reset before each order flow starts.
 */
package com.cmcc.wificity.app.tour.ticket;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.TourGlobals;
import com.cmcc.wificity.app.tour.util.JsonUtils;
import com.cmcc.wificity.app.tour.views.img.PictureBean;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cmcc.wificity.plus.core.utils.PreferenceUtils;
import com.cmcc.wificity.plus.core.views.MarqueeTitleView;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.TYDrawableHelper;
import com.cylalix.wicity.core.WicityUtils;
import com.cylalix.wicity.core.api.LauncherLoader;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc TicketDetailView
 * @feature 门票详情页面
 */
public class TicketDetailView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private String appid;
    private ProgressDialog mProgressDialog;

    //上页参数
    private String id = "";
    /**
     * If the Bundle has no title this becomes null, and initView then falls back to "活动详情".
     */
    private String title = "";

    /**
     * Null until the detail loads successfully. onResume checks it, and the buy button stays
     * disabled until setNowNum has run on it.
     */
    private ActivityBean mBean;

    //控件
    private ViewPager photo_pager;
    private TextView detail_num;
    /**
     * Starts disabled and is enabled only by setNowNum.
     */
    private LinearLayout ticket_bottom_btn;

    //活动详情接口
    private String detailUrl = "http://203.0.113.10:9400/cqtravelinterface/task/activity!getActivityDetail.action?id=%s";
    //余票接口
    private String numUrl = "http://203.0.113.10:9400/cqtravelinterface/task/activity!getActivityNowTicket.action?id=%s";
    //能否订购接口
    private String checkUrl = "http://203.0.113.10:9400/cqtravelinterface/task/activity!checkOrderActivity.action?prod_id=%s&buyer_id=%s";
    private final String TAG = getClass().getSimpleName();

    public TicketDetailView(Context context, Bundle bundle) {
        this(context, null, bundle);
    }

    public TicketDetailView(Context context, AttributeSet attrs, Bundle bundle) {
        super(context, attrs);
        mContext = context;
        if (bundle != null) {
            appid = bundle.getString("appid");
            id = bundle.getString("id");
            title = bundle.getString("title");
        }

        // Inflated before the id check so the tagged views exist when initView runs.
        XmlInflater.inflate(context, Utility.getLayoutPath(appid, "app2_ticket_detail.xml"), this);

        /*判断参数是否丢失*/
        if (StringUtil.isNullOrWhitespaces(id)) {
            ((Activity) mContext).finish();
            // The activity is finished before the toast is shown; the toast still uses mContext.
            showToast("参数丢失!");
        } else {
            // initView must run before loadDetail, because the load callbacks write into the views
            // it binds.
            initView();
            loadDetail();
        }
    }

    /**
     * 初始化界面UI
     */
    private void initView() {
        MarqueeTitleView mTitleView = (MarqueeTitleView) findViewWithTag("title");
        mTitleView.setTilte(StringUtil.isNullOrWhitespaces(title) ? "活动详情" : title);
        photo_pager = (ViewPager) findViewWithTag("photo_pager");
        detail_num = (TextView) findViewWithTag("detail_num");
        ticket_bottom_btn = (LinearLayout) findViewWithTag("ticket_bottom_btn");
        // The background is built from three nine-patch images under appid, and the button then
        // starts disabled.
        ticket_bottom_btn.setBackgroundDrawable(TYDrawableHelper.buildBackgroundDrawable(mContext, appid, "app2_tour_ticket_buy.9.png", "app2_tour_ticket_buy_selected.9.png", "app2_tour_ticket_buy_disable.9.png"));
        // Disabled from the start, so a tap before the detail arrives cannot reach gotoOrder while
        // mBean is null.
        ticket_bottom_btn.setEnabled(false);
        ticket_bottom_btn.setOnClickListener(this);
    }

    /**
     * 加载活动详情
     */
    private void loadDetail() {
        // The id is URL-encoded so characters such as & cannot break the query.
        ActivityDetailManager manager = new ActivityDetailManager(mContext, String.format(detailUrl, encodeParam(id)));
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<ActivityBean>() {
            @Override
            public void OnStart() {
                showDialog();
            }

            @Override
            public void OnPaserComplete(ActivityBean data) {
                dismissDialog();
                if (data != null && "000".equals(data.getResult_code())) {
                    // mBean is assigned before setupView because setupView and setNowNum read it.
                    mBean = data;
                    setupView();
                } else {
                    showToast("没有相关的信息，看看别的吧");
                }
            }

            @Override
            public void OnCancel() {
                dismissDialog();
            }

            @Override
            public void OnError(String msg) {
                dismissDialog();
                showToast("网络异常!");
            }
        });
        manager.startManager();
    }

    private void setupView() {
        ((TextView) findViewWithTag("detail_name")).setText(mBean.getActivityName());
        ((TextView) findViewWithTag("detail_address")).setText(mBean.getActivityAddress());
        ((TextView) findViewWithTag("detail_phone")).setText(mBean.getActivityMobilePhone());
        ((TextView) findViewWithTag("detail_price")).setText("￥" + mBean.getActivityVipPrice());
        //原价 删除线
        String priceText = "原价：￥" + mBean.getActivityTicketPrice();
        SpannableString mspPrice = new SpannableString(priceText);
        // The strike starts at index 3, just after the three characters "原价：". For example, in
        // "原价：￥50" only "￥50" is struck through.
        mspPrice.setSpan(new StrikethroughSpan(), 3, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewWithTag("detail_oldprice")).setText(mspPrice);
        ((TextView) findViewWithTag("detail_introduce")).setText(mBean.getActivityIntroduce());
        ((TextView) findViewWithTag("detail_notice")).setText(mBean.getActivityTicketingNotice());
        ((TextView) findViewWithTag("detail_route")).setText(mBean.getActivityTrafficRoute());
        // Besides showing the count, this stores it back into mBean and sets the buy button's
        // enabled state.
        setNowNum(mBean.getActivityNowTicket());

        // A null list hides the pager, while an empty list keeps it visible with no pages.
        final List<PhotoBean> photos = mBean.getmPhotoList();
        if (photos == null) {
            photo_pager.setVisibility(View.GONE);
        } else {
            // PhotoAdapter is subclassed inline only to attach a click listener to each page it
            // creates.
            photo_pager.setAdapter(new PhotoAdapter(mContext, photos, appid) {
                @Override
                public Object instantiateItem(View container, final int position) {
                    View view = (View) super.instantiateItem(container, position);
                    view.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the viewer at the tapped page's position within the same
                            // photos list the adapter shows.
                            gotoImage(photos, position);
                        }
                    });
                    return view;
                }
            });
        }
    }

    /**
     * 显示余票，余票为0或活动不可订购时购买按钮不可用
     */
    private void setNowNum(int num) {
        // Writing the count back keeps mBean current after an onResume refresh.
        mBean.setActivityNowTicket(num);
        detail_num.setText(num + "张");
        // Both conditions must hold. For example, isOrder 1 with 0 tickets disables the button,
        // and isOrder 0 with 5 tickets does too.
        ticket_bottom_btn.setEnabled(mBean.getActivityIsOrder() == 1 && num > 0);
    }

    /**
     * 查看大图
     */
    private void gotoImage(List<PhotoBean> photos, int index) {
        // Each PhotoBean is copied into a PictureBean, with surl going to sUrl. The list travels
        // as a JSON string and index picks the starting image.
        List<PictureBean> list = new ArrayList<PictureBean>();
        for (PhotoBean photo : photos) {
            PictureBean item = new PictureBean();
            item.setId(photo.getId());
            item.setUrl(photo.getUrl());
            item.setsUrl(photo.getSurl());
            item.setName(photo.getName());
            list.add(item);
        }
        Bundle bundle = new Bundle();
        bundle.putString("list", JsonUtils.getJsonFromList(list));
        bundle.putInt("index", index);
        bundle.putString("titleName", mBean.getActivityName());
        // The viewer launcher is named by its class string, so renaming that class breaks this
        // call without a compile error.
        LauncherLoader.startLauncherActivity(mContext, appid, "com.cmcc.wificity.app.tour.views.img.ImageMainLauncher", bundle);
    }

    @Override
    public void onClick(View v) {
        // Both the tag and the enabled state are checked before anything happens.
        if ("ticket_bottom_btn".equals(v.getTag()) && v.isEnabled()) {
            // The user id is read from preferences on each tap. After logging in, the user taps
            // again to continue.
            String userId = PreferenceUtils.getInstance().getSettingStr("user_userId", "");
            if (StringUtil.isNullOrWhitespaces(userId)) {
                showToast("您没有登录无法使用该业务，请登录！");
                Intent intent = new Intent();
                intent.setClassName(mContext, "com.cmcc.wificity.activity.WicityValidationLoginActivity");
                if (WicityUtils.isIntentAvailable(mContext, intent)) {
                    mContext.startActivity(intent);
                } else {
                    showToast("未找到相关页面!");
                }
            } else {
                checkOrder(userId);
            }
        }
    }

    /**
     * 检查用户能否订购
     */
    private void checkOrder(final String userId) {
        // prod_id carries the activity id and buyer_id carries the user id, both URL-encoded.
        CheckManager manager = new CheckManager(mContext, String.format(checkUrl, encodeParam(id), encodeParam(userId)));
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<CheckBean>() {
            @Override
            public void OnStart() {
                showDialog();
            }

            @Override
            public void OnPaserComplete(CheckBean data) {
                dismissDialog();
                // A null response is reported as a system error. Only "000" moves on to gotoOrder.
                if (data == null) {
                    showToast("系统异常!");
                } else if ("000".equals(data.getResult_code())) {
                    gotoOrder(userId);
                } else if ("002".equals(data.getResult_code())) {
                    // For code 002, the number already bought comes from getOrderticket and is
                    // included in the message.
                    showToast("您已成功购买了" + data.getOrderticket() + "张，已达到每人限购数量，敬请期待下期活动，谢谢参与!");
                } else if ("004".equals(data.getResult_code())) {
                    showToast("抱歉，您慢了一步，该商品已被抢光，敬请期待下期活动，谢谢参与!");
                } else if ("005".equals(data.getResult_code())) {
                    showToast("抱歉，该活动不在进行中，敬请期待下期活动，谢谢参与!");
                } else if ("006".equals(data.getResult_code())) {
                    showToast("用户编号不能为空!");
                } else if ("007".equals(data.getResult_code())) {
                    showToast("活动编号不能为空!");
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
                dismissDialog();
                showToast("网络异常!");
            }
        });
        manager.startManager();
    }

    /**
     * 多个票价进入价格列表，一个票价直接进入订单页面
     */
    private void gotoOrder(String userId) {
        // A null price list stops the order with a system error.
        List<PriceBean> prices = mBean.getmPriceList();
        if (prices == null) {
            showToast("系统异常!");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("userId", userId);
        bundle.putString("isKd", mBean.getIsKd());
        bundle.putDouble("postage", mBean.getPostage());
        // Reset before either order page opens, so the pages that follow start with isOrdered
        // false.
        TourGlobals.isOrdered = false;
        // Two or more prices open the price list with all of them as JSON. A single price goes
        // straight to pre-order with its id, name and VIP price.
        if (prices.size() > 1) {
            bundle.putString("name", mBean.getActivityName());
            bundle.putString("list", JsonUtils.getJsonFromList(prices));
            LauncherLoader.startLauncherActivity(mContext, appid, "com.cmcc.wificity.app.tour.ticket.TicketPriceListLauncher", bundle);
        } else {
            PriceBean bean = prices.get(0);
            // The shown name joins the activity and price names, as in "activity：price".
            bundle.putString("name", mBean.getActivityName() + "：" + bean.getName());
            bundle.putString("priceId", bean.getId() + "");
            bundle.putDouble("price", bean.getVipPrice());
            LauncherLoader.startLauncherActivity(mContext, appid, "com.cmcc.wificity.app.tour.ticket.TicketPreOrderLauncher", bundle);
        }
    }

    /**
     * 下单后刷新余票
     */
    public void onResume() {
        // The refresh runs only when another page has set the flag and the detail has already
        // loaded, because setNowNum reads mBean.
        if (TourGlobals.isNeedRefreshNum && mBean != null) {
            GetNowNumManager manager = new GetNowNumManager(mContext, String.format(numUrl, encodeParam(id)));
            manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<Integer>() {
                @Override
                public void OnStart() {
                }

                @Override
                public void OnPaserComplete(Integer num) {
                    // A null or negative count is ignored and the previous value stays.
                    if (num != null && num >= 0) {
                        setNowNum(num);
                    }
                }

                @Override
                public void OnCancel() {
                }

                @Override
                public void OnError(String msg) {
                }
            });
            manager.startManager();
            // The flag is cleared as soon as the request starts, so a failed refresh is not
            // retried on the next resume.
            TourGlobals.isNeedRefreshNum = false;
        }
    }

    public void onDestroy() {
        // Closes any open progress dialog when the page goes away.
        dismissDialog();
    }

    private static String encodeParam(String value) {
        // String.valueOf turns null into the text "null". The id was checked non-blank in the
        // constructor, and the user id is checked in onClick.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Falls back to the unencoded text. UTF-8 is required on every Java platform, so this
            // is not expected to run.
            return text;
        }
    }

    private void showToast(String mes) {
        // 3000 is passed to NewToast as the display duration.
        NewToast.makeToast(mContext, mes, 3000).show();
    }

    /**
     * 显示进度框
     *
     * @param text 提示文字，为空时显示默认文字
     */
    protected void showDialog(CharSequence text) {
        try {
            if (text == null)
                text = "正在加载...";
            // Each call creates and stores a new dialog, and the stored one is the one
            // dismissDialog closes.
            mProgressDialog = ProgressDialog.show(mContext, null, text);
            mProgressDialog.setCancelable(true);
            if (mProgressDialog != null && !mProgressDialog.isShowing())
                mProgressDialog.show();
        } catch (Exception e) {
            // Failures while showing are logged and swallowed, so the request still runs.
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
        // The null check covers a dismiss before any dialog was shown, such as the call from
        // onDestroy.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
