// Stand-in for the host app's SDK: reads the host's default shared preferences ("is_login", "user_userId" say who is signed in).
package com.cmcc.wificity.plus.core.utils;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceUtils {

    private static final PreferenceUtils INSTANCE = new PreferenceUtils();

    public static PreferenceUtils getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(ActivityThread.currentApplication());
    }

    public boolean getSettingBool(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public String getSettingStr(String key, String defValue) {
        return preferences().getString(key, defValue);
    }
}
