// Stand-in for the host app's SDK: the host theme's art is missing, so plain placeholders and framework ids.
package com.cylalix.wicity.core.manager;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    /** Names ending in "selector" give state lists whose pressed, disabled and normal colours differ. */
    public Drawable getDrawable(String name) {
        int normal = name.contains("blue") || name.contains("ok") ? 0xff2a8fd8
                : name.contains("listview") ? Color.TRANSPARENT : 0xffdddddd;
        if (!name.endsWith("selector")) {
            return plain(name, name.contains("divider") ? 0xffcccccc : name.contains("edittext") ? Color.WHITE : normal);
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, plain(name, 0xff99d5f7));
        states.addState(new int[] {-android.R.attr.state_enabled}, plain(name, 0xff999999));
        states.addState(new int[] {}, plain(name, normal));
        return states;
    }

    private static Drawable plain(String name, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        if (name.contains("arrow")) {
            drawable.setSize(24, 24);
        }
        return drawable;
    }

    public int getDrawableIdByName(String name) {
        return android.R.drawable.ic_menu_gallery;
    }

    public int getStyleIdByName(String name) {
        return android.R.style.Theme_Light_NoTitleBar;
    }
}
