/*
 * Shows a paged list of self-guided trips from one server query, either all trips or the user's
 * own, and reacts to taps on rows. makeUrl or makeAllUrl builds url and starts a
 * MateTravelBeanManager; mListener closes the progress dialog and passes the result to setupView,
 * which installs a MateTravelAdapter or shows the nodata view. The adapter fetches later pages
 * itself by rewriting the currpage parameter of the same url. isShowFlag, read both when rows are
 * bound and when one is tapped, decides whether rows show their state and whether a tap opens the
 * join form or the member list.
 */
package com.cmcc.wificity.app.tour.pagefour;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cmcc.wificity.app.tour.pagefour.bean.MateTravel;
import com.cmcc.wificity.app.tour.pagefour.bean.MateTravelBeanManager;
import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;
import com.cmcc.wificity.plus.core.views.AbstractAutoLoadOldAdapter;
import com.cmcc.wificity.plus.core.views.NewToast;
import com.cylalix.wicity.core.StringUtil;
import com.cylalix.wicity.core.api.FullscreenDialog;
import com.cylalix.wicity.core.api.LauncherLoader;
import com.cylalix.wicity.core.api.Utility;
import com.cylalix.wicity.core.api.XmlInflater;
import com.cylalix.wicity.core.manager.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Title: MateTravelListView</p>
 * <p>Description: 自助游列表(自助游广场 / 我的自助游)</p>
 */
public class MateTravelListView extends LinearLayout {

    // 参数依次为 userId、type(-1 全部, 0 我的)
    private final String BaseUrl = "http://203.0.113.10:9400/cqtravelinterface/task/mateTravel!getMateTravelList.action?userId=%s&type=%s&pagesize=20&currpage=1";
    private ListView listView;
    /**
     * Query of the last load, kept so the adapter made in setupView can page from it.
     */
    private String url = "";
    Context mContext;
    private ProgressDialog mProgressDialog;
    String appid;
    /**
     * Handed to the join form as its result listener.
     */
    private MateTravelMainView mainView;
    /**
     * true for the user's own list: each row shows its state and a tap opens the members.
     * false for the square: a tap opens the join form.
     */
    public boolean isShowFlag;

    public MateTravelListView(Context context, MateTravelMainView mainView, String appid) {
        super(context);
        mContext = context;
        this.mainView = mainView;
        this.appid = appid;
        XmlInflater.inflate(context, Utility.getLayoutPath(appid, "app2_myself_tourism_list.xml"), this);
        initView();
    }

    private void initView() {
        listView = (ListView) findViewWithTag("news_list");
        listView.setDivider(ThemeManager.getInstance().getDrawable("list_divider_line"));
        listView.setDividerHeight(1);
        listView.setSelector(ThemeManager.getInstance().getDrawable("listview_selector"));
        listView.setOnItemClickListener(mItemClickListener);
    }

    public void makeAllUrl(String userId) {
        makeUrl(userId, "-1");
    }

    public void makeUrl(String userId, String type) {
        // An empty user id or type stops here with a toast; no request is made and the list keeps
        // what it showed.
        if (StringUtil.isNullOrEmpty(userId) || StringUtil.isNullOrEmpty(type)) {
            showToast("没有相关的信息，看看别的吧");
            return;
        }

        // userId and type go into the query as they are, without URL encoding; pagesize stays 20
        // and currpage starts at 1.
        url = String.format(BaseUrl, userId, type);

        startLoadCategory();
    }

    private void startLoadCategory() {
        // A new manager for each load, each reporting to the same mListener.
        MateTravelBeanManager manager = new MateTravelBeanManager(mContext, url);
        manager.setManagerListener(mListener);
        manager.startManager();
    }

    private AbstractWebLoadManager.OnWebLoadListener<List<MateTravel>> mListener = new AbstractWebLoadManager.OnWebLoadListener<List<MateTravel>>() {
        @Override
        public void OnStart() {
            showDialog();
        }

        @Override
        public void OnPaserComplete(List<MateTravel> t) {
            dismissDialog();

            // null and an empty list both toast and end in the nodata view; null is replaced first
            // so setupView can call size().
            if (t == null) {
                showToast("没有相关的信息，看看别的吧");
                t = new ArrayList<MateTravel>();
            } else if (t.size() == 0) {
                showToast("没有相关的信息，看看别的吧");
            }
            setupView(t);
        }

        @Override
        public void OnCancel() {
        }

        @Override
        public void OnError(String errorMsg) {
            showToast("" + errorMsg);
            dismissDialog();
        }
    };

    private void setupView(List<MateTravel> list) {
        if (list.size() > 0) {
            // A fresh adapter on each load, so the rows and the paging restart from the first page
            // of url.
            listView.setAdapter(new MateTravelAdapter(mContext, list, url));
            listView.setVisibility(View.VISIBLE);
            findViewWithTag("nodata").setVisibility(View.GONE);
        } else {
            findViewWithTag("nodata").setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MateTravel bean = (MateTravel) parent.getAdapter().getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("appid", appid);
            bundle.putString("id", bean.getId());
            if (!isShowFlag) {
                // 自助游广场: 参与自助游, 成功后 MateTravelMainView.result() 重新加载我的自助游
                bundle.putString("actionType", "0");
                bundle.putInt("code", 1);
                ActionMateTravelView actionView = new ActionMateTravelView(mContext, bundle);
                FullscreenDialog fullscreenDialog = LauncherLoader.startLauncherForResultActivity(mContext, actionView);
                fullscreenDialog.setonActivtyResult(mainView);
            } else {
                // 我的自助游: 查看参与人员
                LauncherLoader.startLauncherActivity(mContext, appid,
                        "com.cmcc.wificity.app.tour.pagefour.MateTravelPersonLauncher", bundle);
            }
        }
    };

    /**
     * Binds trips to row views and loads further pages; as an inner class it reads appid and
     * isShowFlag from the enclosing view each time a row is bound.
     */
    class MateTravelAdapter extends AbstractAutoLoadOldAdapter<MateTravel> {

        Context mContext;
        private String mUrl;

        public MateTravelAdapter(Context context, List<MateTravel> list, String url) {
            super(context, list);
            mContext = context;
            mUrl = url;
        }

        @Override
        public String computeUrl(int itemCount) {
            // The per-page count matches pagesize=20 in the query, so the page number computed
            // below lines up with the server's pages.
            setAppCountPerPage(20);
            // Everything from &currpage= on is replaced by the next page: with 20 items loaded the
            // page is 20/20+1 = 2, with 45 it is 45/20+1 = 3.
            return mUrl.substring(0, mUrl.indexOf("&currpage=")) + "&currpage=" + (itemCount / getAppCountPerPage() + 1);
        }

        @Override
        public List<MateTravel> loadMoreItem(String result) {
            // A null from paserJson becomes an empty list, so the adapter always gets a list back.
            List<MateTravel> list = MateTravelBeanManager.paserJson(result);
            if (list == null) {
                list = new ArrayList<MateTravel>();
            }
            return list;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            MateTravel bean = (MateTravel) getItem(position);
            // Reused rows carry their Holder as the tag, so the tag lookups run only once per
            // inflated row.
            if (convertView != null) {
                holder = (Holder) convertView.getTag();
            } else {
                convertView = XmlInflater.inflate(mContext, Utility.getLayoutPath(appid, "app2_myself_tourism_list_item.xml"), null);
                holder = new Holder();
                holder.name_tv = (TextView) convertView.findViewWithTag("name_tv");
                holder.state_tv = (TextView) convertView.findViewWithTag("state_tv");
                holder.dest_tv = (TextView) convertView.findViewWithTag("dest_tv");
                holder.time_tv = (TextView) convertView.findViewWithTag("time_tv");
                holder.days_tv = (TextView) convertView.findViewWithTag("days_tv");
                holder.person_tv = (TextView) convertView.findViewWithTag("person_tv");
                holder.money_tv = (TextView) convertView.findViewWithTag("money_tv");
                holder.user_tv = (TextView) convertView.findViewWithTag("user_tv");
                convertView.setTag(holder);
            }
            holder.name_tv.setText(bean.getName());
            holder.dest_tv.setText("目的地：" + bean.getDestCity());
            holder.time_tv.setText("出发时间：" + bean.getStartTime());
            holder.days_tv.setText("行程：" + bean.getDays() + "天");
            // Shows count over total, e.g. countPerson "3" and totalPerson "5" give "人数：3/5人".
            holder.person_tv.setText("人数：" + bean.getCountPerson() + "/" + bean.getTotalPerson() + "人");
            holder.money_tv.setText("人均消费：" + bean.getPerPersonConsumption() + "元");
            holder.user_tv.setText("发布者：" + bean.getUserName());
            // 状态只在我的自助游中显示; 0 招募中, 1 已满员, 2 已关闭
            if (isShowFlag) {
                holder.state_tv.setVisibility(View.VISIBLE);
                if (bean.getStateType() == 0) {
                    holder.state_tv.setText("招募中");
                } else if (bean.getStateType() == 1) {
                    holder.state_tv.setText("已满员");
                } else if (bean.getStateType() == 2) {
                    holder.state_tv.setText("已关闭");
                } else {
                    // Any other state clears the text, so a reused row does not keep the label of
                    // the trip it showed before.
                    holder.state_tv.setText("");
                }
            } else {
                holder.state_tv.setVisibility(View.GONE);
            }
            return convertView;
        }

        class Holder {
            TextView name_tv, state_tv, dest_tv, time_tv, days_tv, person_tv, money_tv, user_tv;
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
            // An earlier dialog is closed first; otherwise replacing mProgressDialog would lose
            // the only reference to it and it could no longer be dismissed.
            dismissDialog();
            mProgressDialog = ProgressDialog.show(mContext, null, message);
            // ProgressDialog.show already displays the dialog; cancelable lets the back key close
            // it.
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
        // Does nothing when no dialog was created or it is already closed, so both OnError and
        // OnPaserComplete can call it.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private final String TAG = this.getClass().getSimpleName();

}
