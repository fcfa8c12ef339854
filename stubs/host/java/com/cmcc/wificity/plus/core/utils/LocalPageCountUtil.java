// Stand-in for the host app's SDK: page-visit count, recorded locally as a counter in a SharedPreferences file.
package com.cmcc.wificity.plus.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalPageCountUtil {

    public static void sendLocalPage(Context context, String appId, String data) {
        SharedPreferences counts = context.getSharedPreferences("local_page_count", Context.MODE_PRIVATE);
        String key = appId + "|" + data;
        counts.edit().putInt(key, counts.getInt(key, 0) + 1).apply();
    }

    public static String getUrlData(String className, String str, String title) {
        return className + "|" + str + "|" + title;
    }
}
