// Stand-in for the host app's SDK: list adapter that loads the next page when its last item is asked for.
package com.cmcc.wificity.plus.core.views;

import android.content.Context;
import android.widget.BaseAdapter;

import com.cmcc.wificity.plus.core.manager.AbstractWebLoadManager;

import java.util.List;

public abstract class AbstractAutoLoadOldAdapter<T> extends BaseAdapter {

    private final Context mContext;
    private final List<T> mList;
    private Boolean mHasMoreData; // null until the caller says: then a list that ends on a full page loads on
    private int mAppCountPerPage = 20;
    private boolean mLoading;

    public AbstractAutoLoadOldAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    public abstract String computeUrl(int count);

    public abstract List<T> loadMoreItem(String json);

    public void setHasMoreData(boolean hasMoreData) {
        mHasMoreData = hasMoreData;
    }

    public void setAppCountPerPage(int count) {
        mAppCountPerPage = count;
    }

    public int getAppCountPerPage() {
        return mAppCountPerPage;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (position == mList.size() - 1 && hasMoreData() && !mLoading) {
            loadMore();
        }
        return mList.get(position);
    }

    private boolean hasMoreData() {
        return mHasMoreData != null ? mHasMoreData : !mList.isEmpty() && mList.size() % mAppCountPerPage == 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void loadMore() {
        mLoading = true;
        AbstractWebLoadManager<List<T>> manager = new AbstractWebLoadManager<List<T>>(mContext, computeUrl(mList.size())) {
            @Override
            protected List<T> paserJSON(String json) {
                return loadMoreItem(json);
            }
        };
        manager.setManagerListener(new AbstractWebLoadManager.OnWebLoadListener<List<T>>() {
            public void OnStart() {
            }

            public void OnCancel() {
            }

            public void OnError(String error) {
                mLoading = false;
            }

            public void OnPaserComplete(List<T> items) {
                mLoading = false;
                if (items == null || items.isEmpty()) {
                    setHasMoreData(false);
                } else {
                    mList.addAll(items);
                    notifyDataSetChanged();
                }
            }
        });
        manager.startManager();
    }
}
