// Stand-in for the host app's SDK: a row of tabs; the selected one is shown in blue.
package com.cmcc.wificity.plus.core.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabPageIndicator extends LinearLayout {

    private OnTabChangeListener mListener;

    public TabPageIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setTitle(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final TabView tab = new TabView(getContext(), i);
            tab.setText(titles[i]);
            tab.setOnClickListener(v -> {
                setCurrentItem(tab.getIndex());
                if (mListener != null) {
                    mListener.tabChange(tab);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentItem(0);
    }

    public void setCurrentItem(int item) {
        for (int i = 0; i < getChildCount(); i++) {
            TabView tab = (TabView) getChildAt(i);
            tab.setSelected(i == item);
            tab.setTextColor(i == item ? 0xff2a8fd8 : 0xff666666);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        mListener = listener;
    }

    public interface OnTabChangeListener {
        void tabChange(TabView tabView);
    }

    public static class TabView extends TextView {

        private final int mIndex;

        TabView(Context context, int index) {
            super(context);
            mIndex = index;
            setGravity(Gravity.CENTER);
            setPadding(0, 20, 0, 20);
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
