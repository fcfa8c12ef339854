/*
 * Builds a two-page screen of MateTravelListView pages inside a themed layout, with page 0 listing
 * every entry through makeAllUrl and page 1 listing the user's own entries through makeUrl(userId,
 * "0"). Construction first checks the stored login flag. Without a login it opens the login
 * activity and finishes the hosting Activity; otherwise it builds the pager and loads page 0. The
 * tab indicator and pager follow each other, and every page selection reloads that page for the
 * stored user id. The title bar's right button opens CreateMateTravelView in a fullscreen dialog,
 * and result() reloads the list named by the returned type.
 */
package com.cmcc.wificity.app.tour.pagefour;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cmcc.wificity.plus.core.utils.AppIdUtils;
import com.cmcc.wificity.plus.core.utils.LocalPageCountUtil;
import com.cmcc.wificity.plus.core.utils.PreferenceUtils;
import com.cmcc.wificity.plus.core.views.CommonPageAdapter;
import com.cmcc.wificity.plus.core.views.MarqueeTitleView;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.cmcc.wificity.plus.core.views.TabPageIndicator;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.WicityUtils;
import com.cylalix.wicity.core.api.FullscreenDialog;
import com.cylalix.wicity.core.api.LauncherLoader;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.ArrayList;

/**
 * <p>Title: MateTravelMainView</p>
 * <p>Description: 自助游list + 我的自助游</p>
 */
public class MateTravelMainView extends LinearLayout implements
        FullscreenDialog.onActivtyResult, View.OnClickListener {

    /**
     * Construction context, kept for inflating, toasts, dialogs and starting activities; the
     * not-logged-in branch also casts it to Activity.
     */
    private Context mContext;
    private LayoutInflater mInfalter;

    /**
     * Read from the construction bundle and null when no bundle is given; it selects the layout
     * path, is handed to both list views, and is put into the publish bundle.
     */
    private String appid;
    private ViewPager viewPager;
    private CommonPageAdapter mAdapter;
    private TabPageIndicator mIndicator;
    /**
     * Shared by the adapter and the indicator, so the title order must match the page order in
     * list (index 0 all entries, index 1 mine).
     */
    private String[] titles = { "自助游广场", "我的自助游" };
    /**
     * Filled only by initView, so it stays null when the constructor takes the not-logged-in
     * branch; every reload path indexes it directly.
     */
    private ArrayList<View> list;
    private ProgressDialog mProgressDialog;
    private final String TAG = getClass().getSimpleName();
    private Boolean isLogin;
    Button right_btn;
    private FullscreenDialog fullscreenDialog;

    /**
     * The theme is applied before inflation so that views inflated afterwards pick up the
     * indicator style.
     */
    public MateTravelMainView(Context context, AttributeSet attrs, Bundle bundle) {
        super(context, attrs);

        this.mContext = context;

        // 设置主题色
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            act.setTheme(ThemeManager.getInstance().getStyleIdByName(
                    "Theme.PageIndicatorDefaults"));
        }

        // Without a bundle appid stays null and is passed on as null everywhere below.
        if (bundle != null) {
            appid = bundle.getString("appid");
        }

        // Inflation has to come before initView, because initView finds its children by tag in the
        // inflated tree.
        XmlInflater.inflate(context,
                Utility.getLayoutPath(appid, "app2_myself_tourism.xml"), this);
        // 页面访问统计
        LocalPageCountUtil.sendLocalPage(context, AppIdUtils.tourAppId,
                LocalPageCountUtil.getUrlData(getClass().getName(), "", "自助游列表"));

        mInfalter = LayoutInflater.from(mContext);

        // 登录
        isLogin = PreferenceUtils.getInstance().getSettingBool("is_login",
                false);
        // Without a login the login activity is started only if it resolves, and the hosting
        // Activity is finished either way; initView is skipped, so viewPager and list remain null.
        if (!isLogin) {
            showToast("您没有登录无法使用该业务，请登录！");
            Intent intent = new Intent();
            intent.setClassName(mContext,
                    "com.cmcc.wificity.activity.WicityValidationLoginActivity");
            if (WicityUtils.isIntentAvailable(mContext, intent)) {
                mContext.startActivity(intent);
            } else {
                showToast("未找到相关页面!");
            }
            
            ((Activity) mContext).finish();
        } else {
            initView();

            // A set login flag with an empty or whitespace user id still builds the pager but
            // loads nothing and only shows a toast.
            String userId = PreferenceUtils.getInstance().getSettingStr(
                    "user_userId", "");
            if (!StringUtil.isNullOrWhitespaces(userId)) {
                // 默认列表加载自助游广场--全部列表
                ((MateTravelListView) list.get(0)).makeAllUrl(userId);
            } else {
                showToast("请登录!");
            }
        }

    }

    /**
     * Convenience constructor that passes no attribute set.
     */
    public MateTravelMainView(Context context, Bundle bundle) {

        this(context, null, bundle);
    }

    /**
     * Looks up the pager and indicator by tag and creates two list views that share appid and this
     * view as parent; only isShowFlag differs between them (false for all entries, true for mine).
     */
    private void initView() {

        viewPager = (ViewPager) this.findViewWithTag("viewpager");
        mIndicator = (TabPageIndicator) this.findViewWithTag("tab_indicator");

        list = new ArrayList<View>();
        MateTravelListView allMateTravelListView = new MateTravelListView(
                mContext, this, appid);
        MateTravelListView myMateTravelListView = new MateTravelListView(
                mContext, this, appid);

        allMateTravelListView.isShowFlag = false;
        myMateTravelListView.isShowFlag = true;

        list.add(allMateTravelListView);
        list.add(myMateTravelListView);

        mAdapter = new CommonPageAdapter(mContext, list, titles);

        viewPager.setAdapter(mAdapter);
        // 设置title.
        mIndicator.setTitle(titles);

        // A tab tap only moves the pager, so loading is handled in onPageSelected for taps and
        // swipes alike.
        mIndicator
                .setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {

                    @Override
                    public void tabChange(TabPageIndicator.TabView tabview) {

                        int index = tabview.getIndex();
                        viewPager.setCurrentItem(index);

                    }
                });

        // onPageSelected updates the indicator and then reloads the selected page on every
        // selection, not just the first one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mIndicator.setCurrentItem(position);
                // The user id is read again on each switch, so a cleared id gives a toast instead
                // of a request.
                String userId = PreferenceUtils.getInstance().getSettingStr(
                        "user_userId", "");
                if (StringUtil.isNullOrWhitespaces(userId)) {
                    showToast("没有登录");
                } else {
                    // Only positions 0 and 1 exist, matching the two entries in list.
                    switch (position) {
                    case 0:
                        // 切换的时候重新加载自助游广场(第一个列表)
                        ((MateTravelListView) list.get(position))
                                .makeAllUrl(userId);
                        break;
                    case 1:
                        // 切换的时候重新加载我的自助游
                        ((MateTravelListView) list.get(position)).makeUrl(
                                userId, "0");
                        break;

                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        MarqueeTitleView mMarqueeTitleView = (MarqueeTitleView) this
                .findViewWithTag("title");
        right_btn = mMarqueeTitleView.getRightBtn();
        right_btn.setBackgroundDrawable(ThemeManager.getInstance()
                .getDrawable("violate_top_ok_selector"));
        right_btn.setText("发布");
        right_btn.setVisibility(View.VISIBLE);
        right_btn.setOnClickListener(this);

    }

    /**
     * Only the right title button is handled; it opens the publish form with code 1, the appid and
     * a type taken from the current page.
     */
    @Override
    public void onClick(View v) {

        if (v == right_btn) {
            // 发布自助游
            Bundle bundle = new Bundle();
            bundle.putInt("code", 1);
            bundle.putString("appid", appid);
            // Page 0 sends type "-1" and page 1 sends "0"; result() uses the type in the returned
            // bundle to choose which page to reload.
            if (viewPager.getCurrentItem() == 0) {
                // 全部列表的时候就默认为 -1
                bundle.putString("type", "-1");
            } else {
                // 我的列表的时候默认就是 0
                bundle.putString("type", "0");
            }

            CreateMateTravelView view = new CreateMateTravelView(mContext,
                    bundle);

            // The listener is attached to the dialog after it is started, so its result is
            // delivered to result() on this view.
            fullscreenDialog = LauncherLoader.startLauncherForResultActivity(
                    mContext, view);

            fullscreenDialog.setonActivtyResult(MateTravelMainView.this);
        }

    }

    /**
     * Only a returned code of 1 reloads a list. For example, code 1 with type "-1" reloads page 0
     * via makeAllUrl, while code 1 with any other type, null included, reloads page 1 via
     * makeUrl(userId, "0"). An empty user id reloads nothing.
     */
    @Override
    public void result(Bundle bundle) {

        if (bundle != null) {

            int backCode = bundle.getInt("code");
            if (backCode == 1) {
                // 发布成功代码
                // 回调后按类型重新加载对应列表
                String userId = PreferenceUtils.getInstance().getSettingStr(
                        "user_userId", "");
                if (!StringUtil.isNullOrWhitespaces(userId)) {
                    if("-1".equals(bundle.getString("type"))){
                        // 全部列表
                        ((MateTravelListView) list.get(0)).makeAllUrl(userId);
                    }else{
                        // 我的列表
                        ((MateTravelListView) list.get(1)).makeUrl(userId, "0");
                    }
                }
            }
        }
    }

    /**
     * Shows a toast with a display time of 3000.
     */
    private void showToast(String messager) {
        NewToast.makeToast(mContext, messager, 3000).show();
    }

    /**
     * A null message falls back to the default loading text. Any existing dialog is dismissed
     * first so that only one is held. Exceptions from creating or showing the dialog are logged
     * and not rethrown.
     */
    protected void showDialog(CharSequence message) {
        try {
            if (message == null)
                message = "正在加载...";
            dismissDialog();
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
     * Does nothing when no dialog was created or it is already hidden.
     */
    protected void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Reloads whichever page is current for the stored user id; it relies on initView having set
     * viewPager and list.
     */
    @SuppressWarnings("unused")
    protected void onResume() {

        String userId = PreferenceUtils.getInstance().getSettingStr(
                "user_userId", "");
        if (!StringUtil.isNullOrWhitespaces(userId)) {
            if (viewPager.getCurrentItem() == 0) {
                // 刷新列表
                ((MateTravelListView) list.get(0)).makeAllUrl(userId);
            } else {
                // 刷新列表
                ((MateTravelListView) list.get(1)).makeUrl(userId, "0");
            }
        }
    };
}
