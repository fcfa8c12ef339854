// Stand-in for the host app's SDK: the list view used with AbstractAutoLoadOldAdapter (a plain ListView).
package com.cmcc.wificity.plus.core.views;

import android.content.Context;
import android.widget.ListView;

public class AutoLoadOldListView extends ListView {

    public AutoLoadOldListView(Context context) {
        super(context);
    }
}
