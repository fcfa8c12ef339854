/*
 * Shows the participants of one entry, whose id is read from the bundle together with appid. After
 * the layout is inflated and the list styled, a non-empty id starts a MateTravelPersonManager on
 * baseUrl plus the id; an empty id shows the "nodata" view instead. The load listener shows a
 * progress dialog on start. On a parsed result it passes the list to setupView, which switches
 * between the list and "nodata". On error it toasts the message and dismisses the dialog.
 */
package com.cmcc.wificity.app.tour.pagefour;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.cmcc.wificity.app.tour.pagefour.adapter.MateTravelPersonAdapter;
import com.cmcc.wificity.app.tour.pagefour.bean.MateTravePerson;
import com.cmcc.wificity.app.tour.pagefour.bean.MateTravelPersonManager;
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
 * <p>Title: MateTravelPersonView</p>
 * <p>Description: 参与同游人员列表</p>
 */
public class MateTravelPersonView extends LinearLayout {

    private Context mContext;

    private String appid;
    /**
     * Entry id from the bundle, appended unchanged to baseUrl for both the request and the
     * adapter; it is null when no bundle is given.
     */
    String id;

    AutoLoadOldListView listView;

    /**
     * The query ends with "id=", so the entry id is concatenated directly after it.
     */
    final String baseUrl = "http://203.0.113.10:9400/cqtravelinterface/task/mateTravel!getMateTravelUsers.action?id=";

    private ProgressDialog mProgressDialog;
    private final String TAG = getClass().getSimpleName();
    
    public MateTravelPersonView(Context context, AttributeSet attrs, Bundle bundle) {
        super(context, attrs);
        
        this.mContext = context;
        if(bundle != null){
            appid = bundle.getString("appid");
            id = bundle.getString("id");
        }
        
        XmlInflater.inflate(context, Utility.getLayoutPath(appid, "app2_myself_list_person.xml"), this);
        
        
        // initView must run before loading or the empty-id branch, since both use listView.
        initView();
        
        // The check is for null or empty only, so a whitespace id is still requested.
        if(!StringUtil.isNullOrEmpty(id)){
            startLoadCategory();
        }else{
            this.findViewWithTag("nodata").setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        
        
    }
    
    public MateTravelPersonView(Context context,Bundle bundle) {
        this(context, null, bundle);

    }

    /**
     * Finds the list by tag and applies the themed divider with a height of 1 and the themed
     * selector.
     */
    private void initView() {

        listView = (AutoLoadOldListView) this
                .findViewWithTag("news_list");
        Drawable divider = ThemeManager.getInstance().getDrawable("list_divider_line");

        listView.setDivider(divider);
        listView.setDividerHeight(1);
        Drawable listviewSelector = ThemeManager.getInstance().getDrawable("listview_selector");
        
        listView.setSelector(listviewSelector);
        
    }

    /**
     * Creates a new manager for each call, pointed at baseUrl plus id, with mListener receiving
     * its callbacks.
     */
    private void startLoadCategory() {

        MateTravelPersonManager manager = new MateTravelPersonManager(
                mContext, baseUrl + id);
        manager.setManagerListener(mListener);

        manager.startManager();

    }

    /**
     * A null list is treated as empty. A non-empty list gets a new adapter and hides "nodata"; an
     * empty one hides the list and shows "nodata".
     */
    private void setupView(List<MateTravePerson> list) {
        if (list == null) {
            list = new ArrayList<MateTravePerson>();
        }
        
        if(list.size() > 0){
            MateTravelPersonAdapter adapter = new MateTravelPersonAdapter(mContext, list, baseUrl + id,
                    appid);
            listView.setAdapter(adapter);
            listView.setVisibility(View.VISIBLE);
            this.findViewWithTag("nodata").setVisibility(View.GONE);
        }else{
            this.findViewWithTag("nodata").setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        

    }

    /**
     * Load callbacks: the dialog is shown on start and dismissed on completion or error, and
     * OnCancel changes nothing.
     */
    private AbstractWebLoadManager.OnWebLoadListener<List<MateTravePerson>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<MateTravePerson>>() {

        @Override
        public void OnStart() {
            showDialog();
        }

        @Override
        public void OnCancel() {

        }

        @Override
        public void OnPaserComplete(List<MateTravePerson> t) {
            dismissDialog();

            // Null and empty results both toast; null is replaced with an empty list, so setupView
            // always ends up showing "nodata" for them.
            if (t == null) {

                showToast("没有相关的信息，看看别的吧");
                t = new ArrayList<MateTravePerson>();
            } else if (t.size() == 0) {
                showToast("没有相关的信息，看看别的吧");
            }

            setupView(t);
        }

        @Override
        public void OnError(String errorMsg) {
            // Concatenating with "" means a null message is shown as the text "null".
            showToast("" + errorMsg);
            dismissDialog();
        }

    };
    
    private void showToast(String messager) {
        NewToast.makeToast(mContext, messager, 3000).show();
    }

    /**
     * A null message falls back to the default loading text, and exceptions from creating or
     * showing the dialog are logged only.
     */
    protected void showDialog(CharSequence message) {
        try {
            if (message == null)
                message = "正在加载...";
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
     * Does nothing when no dialog was created or it is no longer showing.
     */
    protected void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
