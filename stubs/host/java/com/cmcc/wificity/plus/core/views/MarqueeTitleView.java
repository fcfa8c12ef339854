// Stand-in for the host app's SDK: title bar with a back button, a title and a hidden right button.
package com.cmcc.wificity.plus.core.views;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MarqueeTitleView extends LinearLayout {

    private final TextView mTitle;
    private final Button mRightBtn;
    private View.OnClickListener mBackListener;

    public MarqueeTitleView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(context);
        back.setText("返回");
        back.setOnClickListener(v -> {
            if (mBackListener != null) {
                mBackListener.onClick(v);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setTextSize(18);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mRightBtn = new Button(context);
        mRightBtn.setVisibility(GONE);
        addView(mRightBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTilte(String title) {
        mTitle.setText(title);
    }

    public Button getRightBtn() {
        return mRightBtn;
    }

    public void setOnBackLisener(View.OnClickListener listener) {
        mBackListener = listener;
    }
}
