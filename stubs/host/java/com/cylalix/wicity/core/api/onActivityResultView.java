// Stand-in for the host app's SDK: a view that the host hands a dialog and a result listener.
package com.cylalix.wicity.core.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class onActivityResultView extends LinearLayout {

    public onActivityResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setDialog(Dialog dialog);

    public abstract void setonSetResult(onSetResult listener);

    public interface onSetResult {
        void result(Bundle bundle);
    }
}
