// Stand-in for the host app's SDK: full-screen dialog that shows a result view and passes its result on.
package com.cylalix.wicity.core.api;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class FullscreenDialog extends Dialog {

    private onActivtyResult mOnActivtyResult;

    FullscreenDialog(Context context) {
        super(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    public void setonActivtyResult(onActivtyResult listener) {
        mOnActivtyResult = listener;
    }

    void result(Bundle bundle) {
        mOnActivtyResult.result(bundle);
    }

    public interface onActivtyResult {
        void result(Bundle bundle);
    }
}
