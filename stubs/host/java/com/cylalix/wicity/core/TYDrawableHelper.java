// Stand-in for the host app's SDK: drawables from the plug-in's image files (classpath folder tour/) and state lists.
package com.cylalix.wicity.core;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.cylalix.wicity.core.api.Utility;

import java.io.IOException;
import java.io.InputStream;

public class TYDrawableHelper {

    public static Drawable getDrawable(Context context, String appid, String fileName) {
        try (InputStream in = TYDrawableHelper.class.getClassLoader().getResourceAsStream(Utility.getLayoutPath(appid, fileName))) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static Drawable buildBackgroundDrawable(Context context, String normalColor, String pressedColor) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor(pressedColor)));
        states.addState(new int[] {}, new ColorDrawable(Color.parseColor(normalColor)));
        return states;
    }

    public static Drawable buildBackgroundDrawable(Context context, String appid, String normal, String pressed,
            String disabled) {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[] {android.R.attr.state_pressed}, getDrawable(context, appid, pressed));
        states.addState(new int[] {-android.R.attr.state_enabled}, getDrawable(context, appid, disabled));
        states.addState(new int[] {}, getDrawable(context, appid, normal));
        return states;
    }
}
