/*
 * Shows one group tour: the bundle gives the line id, one request fetches its details, and
 * setupView writes them into tagged text views and an image. The constructor inflates the layout,
 * stops early when the id is missing, and otherwise prepares the image options and title and calls
 * startLoad. The listener in startLoad shows a progress dialog while the request runs and closes
 * it on cancel, error or a parsed answer.
 */
package com.cmcc.wificity.app.tour.pagethree;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.pagethree.bean.TeamTravelItem;
import com.cmcc.wificity.app.tour.pagethree.manager.TeamTravelDetailManager;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cmcc.wificity.plus.core.views.MarqueeTitleView;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

/**
 * 跟团游详情
 */
public class TeamTravelDetailView extends LinearLayout {
    private Context mContext;
    private String appid;
    private String lineId;
    private MarqueeTitleView mMarqueeTitleView;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;

    // 参数为 lineId
    private final String detailUrl = "http://203.0.113.10:9400/cqtravelinterface/task/groupTravel!getGroupTravelDetail.action?lineId=%s";

    public TeamTravelDetailView(Context context, Bundle data) {
        this(context, null, data);
    }

    public TeamTravelDetailView(Context context, AttributeSet attrs, Bundle data) {
        super(context, attrs);
        mContext = context;
        if (data != null) {
            appid = data.getString("appid");
            lineId = data.getString("lineId");
        }
        // The layout is inflated before the id check, so the screen has its views even when it
        // closes at once.
        XmlInflater.inflate(context, Utility.getLayoutPath(appid, "app2_team_travel_detail.xml"), this);
        // Without a line id the hosting Activity is finished and the constructor returns, so
        // options stay null and no request starts; the cast needs the context to be an Activity.
        if (StringUtil.isNullOrWhitespaces(lineId)) {
            showToast("参数丢失!");
            ((Activity) mContext).finish();
            return;
        }
        // Images are cached in memory and on disk and decoded as RGB_565; one default icon stands
        // in while loading, for a missing URL and on failure.
        options = new DisplayImageOptions.Builder()
        .cacheInMemory()
        .cacheOnDisc()
        .showImageForEmptyUri(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
        .showImageOnFail(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
        .bitmapConfig(Bitmap.Config.RGB_565)
        .showStubImage(ThemeManager.getInstance().getDrawableIdByName("icon_default"))
        .build();
        mMarqueeTitleView = (MarqueeTitleView) findViewWithTag("title");
        // A fixed title first; setupView replaces it with the tour name once that is known and not
        // empty.
        mMarqueeTitleView.setTilte("跟团游详情");
        startLoad();
    }

    private void startLoad() {
        TeamTravelDetailManager manager = new TeamTravelDetailManager(mContext, String.format(detailUrl, lineId));
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<TeamTravelItem>() {

            @Override
            public void OnStart() {
                showDialog();
            }

            @Override
            public void OnCancel() {
                // Cancel also closes the dialog, so it does not stay up after an aborted load.
                dismissDialog();
            }

            @Override
            public void OnError(String error) {
                dismissDialog();
                // The error string is not shown; every failure gets the same network message.
                showToast("网络异常!");
            }

            @Override
            public void OnPaserComplete(TeamTravelItem item) {
                dismissDialog();
                // 解析失败或结果码不是000时为null
                if (item == null) {
                    showToast("没有相关的信息，看看别的吧");
                } else {
                    setupView(item);
                }
            }
        });
        manager.startManager();
    }

    private void setupView(TeamTravelItem item) {
        if (!StringUtil.isNullOrEmpty(item.getName())) {
            mMarqueeTitleView.setTilte(item.getName());
        }
        imageLoader.displayImage(item.getIcon(), (ImageView) findViewWithTag("team_icon"), options);
        setText("team_name", item.getName());
        // The sale price is prefixed with ￥ and printed as getVipprice converts to text.
        setText("team_vipprice", "￥" + item.getVipprice());
        // 原价加删除线，"原"字不加
        String priceText = "原￥" + item.getOldprice();
        SpannableString mspPrice = new SpannableString(priceText);
        // The span starts at index 1, so for "原￥128" it covers "￥128" and leaves "原" plain;
        // EXCLUSIVE_EXCLUSIVE keeps text added at either end unstruck.
        mspPrice.setSpan(new StrikethroughSpan(), 1, priceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewWithTag("team_oldprice")).setText(mspPrice);
        setText("team_days", "行程天数：" + item.getDays() + "天");
        setText("team_setoffdays", "出发日期：" + item.getSetOffDays());
        setText("team_destcity", "目的地：" + item.getDestCity());
        setText("team_provider", "服务商：" + item.getProvider());
        setText("team_phone", "电话：" + item.getPhone());
        setText("team_introduce", item.getIntroduce());
        setText("team_priceinfo", item.getPriceInfo());
        setText("team_bookinfo", item.getBookInfo());
    }

    /**
     * Each tag must exist in the layout and name a TextView; a null text leaves the view empty.
     */
    private void setText(String tag, String text) {
        ((TextView) findViewWithTag(tag)).setText(text);
    }

    private void showToast(String messager) {
        NewToast.makeToast(mContext, messager, 3000).show();
    }

    protected void showDialog(CharSequence message) {
        try {
            if (message == null) {
                message = "正在加载...";
            }
            // ProgressDialog.show creates and displays the dialog; cancelable so the back key can
            // close it during the load.
            mProgressDialog = ProgressDialog.show(mContext, null, message);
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
        // Does nothing when no dialog exists or it is already closed, so every listener callback
        // can call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private ProgressDialog mProgressDialog;
    private final String TAG = this.getClass().getSimpleName();
}
