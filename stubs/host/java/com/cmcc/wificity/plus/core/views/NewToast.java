// Stand-in for the host app's SDK: a plain Toast; times over 2 s give the long duration.
package com.cmcc.wificity.plus.core.views;

import android.content.Context;
import android.widget.Toast;

public class NewToast {

    public static Toast makeToast(Context context, String text, int ms) {
        return Toast.makeText(context, text, ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
