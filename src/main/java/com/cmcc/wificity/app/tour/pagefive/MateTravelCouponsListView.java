/*
 * Shows one user's travel coupons of one type in a list, or an empty-state view when there are
 * none. A caller sets the query through makeUrl, which builds the request URL and starts a
 * MateTravelCouponsManager. That manager reports back through mListener, which shows a progress
 * dialog on start, then passes the parsed list to setupView or shows the error in a toast. The
 * layout must contain views tagged news_list and nodata, because initView and setupView look them
 * up by tag.
 */
package com.cmcc.wificity.app.tour.pagefive;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.cmcc.wificity.app.tour.pagefive.adapter.MateTravelCouponsAdapter;
import com.cmcc.wificity.app.tour.pagefive.bean.MateTravelCoupons;
import com.cmcc.wificity.app.tour.pagefive.bean.MateTravelCouponsManager;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cmcc.wificity.plus.core.views.AutoLoadOldListView;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表页面
 */
public class MateTravelCouponsListView extends LinearLayout {


    // 参数依次为 userId、type
    private final String BaseUrl = "http://203.0.113.10:9400/cqtravelinterface/task/order!getBookingSzoneList.action?userId=%s&type=%s&pagesize=20&currpage=1";
    private AutoLoadOldListView listView;
    /**
     * Empty until makeUrl succeeds; startLoadCategory and the adapter both read it, so it must be
     * set before a load starts.
     */
    private String url = "";
    // 上下文
    Context mContext;
    private ProgressDialog mProgressDialog;
    String appid;
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MateTravelCouponsListView(Context context, String appid) {
        this(context, null, appid);
    }

    /**
     * Inflates the layout for the given appid into this view before initView runs, because
     * initView finds the list by tag in that inflated content.
     */
    public MateTravelCouponsListView(Context context, AttributeSet attrs, String appid) {
        super(context, attrs);
        mContext = context;
        this.appid = appid;
        XmlInflater.inflate(context, Utility.getLayoutPath(appid, "app2_coupons_tour_list.xml"), this);
        initView();
    }

    private void initView(){
        listView = (AutoLoadOldListView) findViewWithTag("news_list");
        listView.setDivider(ThemeManager.getInstance().getDrawable("list_divider_line"));
        listView.setDividerHeight(1);
        listView.setSelector(ThemeManager.getInstance().getDrawable("listview_selector"));

    }


    private void startLoadCategory() {
        MateTravelCouponsManager mine = new MateTravelCouponsManager(mContext, url);
        mine.setManagerListener(mListener);
        mine.startManager();
    }



    private AbstractWebLoadManager.OnWebLoadListener<List<MateTravelCoupons>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<MateTravelCoupons>>() {
        @Override
        public void OnStart() {
            showDialog();
        }

        @Override
        public void OnPaserComplete(List<MateTravelCoupons> coupons) {
            // The dialog is closed before any toast or view change, so it does not stay up over
            // the list or the empty-state view.
            dismissDialog();

            // A null result is handled like an empty one: both show the same toast, and null is
            // replaced with an empty list so setupView takes its empty-state branch.
            if (coupons == null) {
                showToast("没有相关的信息，看看别的吧");
                coupons = new ArrayList<MateTravelCoupons>();
            } else if (coupons.size() == 0) {
                showToast("没有相关的信息，看看别的吧");
            }
            setupView(coupons);
        }

        @Override
        public void OnCancel() {
        }

        @Override
        public void OnError(String errorMsg) {
            // Concatenating with an empty string turns a null message into the text "null" rather
            // than passing null to the toast.
            showToast("" + errorMsg);
            dismissDialog();
        }
    };


    /**
     * Chooses between the list and the empty-state view. A non-empty list gets a new adapter on
     * each call and hides nodata, while zero items hides the list and shows nodata.
     */
    private void setupView(List<MateTravelCoupons> coupons) {
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        if (coupons.size() > 0) {
            MateTravelCouponsAdapter mineAdapter = new MateTravelCouponsAdapter(mContext, coupons, url, appid);
            listView.setAdapter(mineAdapter);
            listView.setVisibility(View.VISIBLE);
            findViewWithTag("nodata").setVisibility(View.GONE);
        } else {
            findViewWithTag("nodata").setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the request for one user and coupon type, then starts loading. For example, userId 42
     * and tabPosition 2 fill the two placeholders as userId=42&type=2, and the request always asks
     * for page 1 with 20 items. Null or empty input only shows a toast and leaves url and the list
     * unchanged.
     */
    public void makeUrl(String userId, String tabPosition) {
        if (StringUtil.isNullOrEmpty(userId) || StringUtil.isNullOrEmpty(tabPosition)) {
            showToast("没有相关的信息，看看别的吧");
            return;
        }

        url = String.format(BaseUrl,userId,tabPosition);

        startLoadCategory();
    }

    private void showToast(String messager) {
        NewToast.makeToast(mContext, messager, 3000).show();
    }


    protected void showDialog(CharSequence message) {
        try {
            if (message == null) {
                message = "正在加载...";
            }
            // setCancelable(true) lets the back key dismiss the dialog. Any exception while
            // creating the dialog is logged and swallowed, so a dialog failure does not stop the
            // load from starting.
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

    /**
     * Does nothing when no dialog exists or it is already closed, so the listener callbacks can
     * call it without tracking dialog state.
     */
    protected void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private final String TAG = this.getClass().getSimpleName();

}
