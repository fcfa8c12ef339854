/*
 * Builds the coupon screen as two tabbed pages, unexpired and expired coupons, each a
 * MateTravelCouponsListView inside a ViewPager driven by a TabPageIndicator. The constructor first
 * checks the stored login flag. Without a login it opens the login activity if one resolves and
 * finishes the host activity, and the pages are never built. With a login it builds the pages and
 * loads the first tab with type 1 itself. After that, tab taps move the pager, and each page
 * selection updates the indicator and reloads that page with type 1 or 2 for the stored user id.
 */
package com.cmcc.wificity.app.tour.pagefive;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cmcc.wificity.plus.core.utils.AppIdUtils;
import com.cmcc.wificity.plus.core.utils.LocalPageCountUtil;
import com.cmcc.wificity.plus.core.utils.PreferenceUtils;
import com.cmcc.wificity.plus.core.views.CommonPageAdapter;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.cmcc.wificity.plus.core.views.TabPageIndicator;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.WicityUtils;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.ArrayList;

/**
 * 优惠券界面
 */
public class MateTravelCouponsView extends LinearLayout {


    private ViewPager viewPager;
    private TabPageIndicator mIndicator;
    /**
     * Order matters: index 0 maps to type 1 and index 1 to type 2 in onPageSelected, and the same
     * array labels both the adapter and the indicator.
     */
    private String[] titles = {"未过期", "已过期"};
    Button right_btn;
    ImageButton btn_back;
    /**
     * Holds the two page views in tab order. It stays null when the user is not logged in, because
     * initView is skipped on that path.
     */
    private ArrayList<View> list;
    private CommonPageAdapter mAdapter;
    private Context mContext;
    private String appid;
    private String userId;
    private Boolean isLogin;

    public MateTravelCouponsView(Context context, Bundle savedInstanceState) {
        this(context, null, savedInstanceState);
   
    }

    public MateTravelCouponsView(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super(context, attrs);
        mContext = context;
        if (context instanceof Activity) {
            final Activity activity = (Activity)context;
            // The page indicator theme is set on the activity before the layout is inflated below,
            // so the inflated indicator can pick up that style.
            activity.setTheme(ThemeManager.getInstance().getStyleIdByName("Theme.PageIndicatorDefaults"));
        }
        // appid stays null when no bundle is passed. It is used to locate layout files here and in
        // both pages.
        if (savedInstanceState != null) {
            appid = savedInstanceState.getString("appid");
        }
        XmlInflater.inflate(context, Utility.getLayoutPath(appid, "app2_coupons_main.xml"), this);
        // Records this page view under the tour app id, with an empty parameter and a fixed title.
        LocalPageCountUtil.sendLocalPage(context, AppIdUtils.tourAppId,
                LocalPageCountUtil.getUrlData(getClass().getName(), "",
                        "我的旅游列表"));
        isLogin = PreferenceUtils.getInstance().getSettingBool("is_login", false);
        // Without a login the pages are not built. The context is cast to Activity and finished
        // after the login activity starts, so this path needs an Activity context.
        if (!isLogin){
            showToast("您没有登录无法使用该业务，请登录！");
            Intent intent = new Intent();
            intent.setClassName(mContext, "com.cmcc.wificity.activity.WicityValidationLoginActivity");
            // The login screen is started only if an activity resolves for the intent. Otherwise a
            // toast is shown, and the host activity is still finished.
            if (WicityUtils.isIntentAvailable(mContext, intent)) {
                mContext.startActivity(intent);
            } else {
                showToast("未找到相关页面!");
            }
            ((Activity)mContext).finish();
        }else{
            initView();
            // Only the first page is loaded here. The pager does not report its initial page
            // through onPageSelected, so without this call tab 0 would start empty.
            userId = PreferenceUtils.getInstance().getSettingStr("user_userId", "");
            if (!StringUtil.isNullOrEmpty(userId)){
                ((MateTravelCouponsListView) list.get(0)).makeUrl(userId, "1");
            }else{
                // Logged in but with no stored user id: only a toast is shown and nothing loads.
                showToast("请登录");
            }

        }
    }

    private void initView(){
        viewPager = (ViewPager)findViewWithTag("viewpager");
        mIndicator = (TabPageIndicator) findViewWithTag("tab_indicator");

        // Both pages are created up front with the same appid and handed to CommonPageAdapter with
        // the titles, so the pager holds exactly these two views.
        list = new ArrayList<View>();
        MateTravelCouponsListView validCouponsListView = new MateTravelCouponsListView(mContext,appid);
        MateTravelCouponsListView outdatedCouponsListView = new MateTravelCouponsListView(mContext,appid);
        list.add(validCouponsListView);
        list.add(outdatedCouponsListView);
        mAdapter= new CommonPageAdapter(mContext, list, titles);
        viewPager.setAdapter(mAdapter);
        mIndicator.setTitle(titles);

        // Tab taps only move the pager. The reload happens in onPageSelected, which the pager
        // fires when the page actually changes.
        mIndicator.setOnTabChangeListener(new TabPageIndicator.OnTabChangeListener() {
            @Override
            public void tabChange(TabPageIndicator.TabView tabView) {
                final int position = tabView.getIndex();
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Keeps the indicator in step with swipes as well as taps.
                mIndicator.setCurrentItem(pos);
                // The user id is read again on every selection, so if it has been cleared since
                // the screen opened, a toast is shown instead of a load.
                userId = PreferenceUtils.getInstance().getSettingStr("user_userId", "");
                if (StringUtil.isNullOrEmpty(userId)){
                    showToast("没有登录，获得数据失败");
                }else{
                    // Each selection starts a new request, even for a page that is already loaded.
                    // For example, swiping to page 1 calls makeUrl with type 2.
                    switch (pos){
                        case 0:
                            ((MateTravelCouponsListView) list.get(pos)).makeUrl(userId, "1");
                            break;
                        case 1:
                            ((MateTravelCouponsListView) list.get(pos)).makeUrl(userId, "2");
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
    }



    private void showToast(String messager) {
        NewToast.makeToast(mContext, messager, 3000).show();
    }
    
    
    
    
    
    
    
    /**
     * The same dialog helpers as in MateTravelCouponsListView. Here they work on mProgressDialog,
     * which is declared at the end of the class.
     */
    protected void showDialog(CharSequence message) {
        try {
            if (message == null) {
                message = "正在加载...";
            }
            mProgressDialog = ProgressDialog.show(mContext, null,
                    message);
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
     * Does nothing when no dialog exists or it is already closed.
     */
    protected void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    
    
    private ProgressDialog mProgressDialog;
    private final String TAG = this.getClass().getSimpleName();

}
