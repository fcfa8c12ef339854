// Stand-in for the host app's SDK: builds a view tree at run time from a plain (uncompiled) XML layout on the classpath.
package com.cylalix.wicity.core.api;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.util.Xml;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;

public class XmlInflater {

    public static View inflate(Context context, String path, ViewGroup root) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        try (InputStream in = XmlInflater.class.getClassLoader().getResourceAsStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            Deque<View> parents = new ArrayDeque<View>();
            View top = null;
            ViewGroup.LayoutParams topParams = null;
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG) {
                    View view = createView(context, parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        apply(view, localName(parser.getAttributeName(i)), parser.getAttributeValue(i), dm);
                    }
                    if (parents.isEmpty()) {
                        top = view;
                        if (root != null) {
                            topParams = layoutParams(root, parser, dm);
                        }
                    } else {
                        ViewGroup parent = (ViewGroup) parents.peek();
                        parent.addView(view, layoutParams(parent, parser, dm));
                    }
                    parents.push(view);
                } else if (type == XmlPullParser.END_TAG) {
                    parents.pop();
                }
            }
            if (root != null) {
                root.addView(top, topParams);
                return root;
            }
            return top;
        } catch (Exception e) {
            throw new RuntimeException("cannot inflate " + path, e);
        }
    }

    private static View createView(Context context, String name) throws Exception {
        Class<?> cls;
        if (name.contains(".")) {
            cls = Class.forName(name);
        } else {
            try {
                cls = Class.forName("android.widget." + name);
            } catch (ClassNotFoundException e) {
                // A bare tag name is looked up only in android.widget, then android.view, while
                // Android's LayoutInflater also tries android.webkit and android.app.
                cls = Class.forName("android.view." + name);
            }
        }
        // Only the (Context) constructor is used, with attributes set afterwards; LayoutInflater
        // calls the (Context, AttributeSet) one, so a view class without a one-argument
        // constructor fails here.
        return (View) cls.getConstructor(Context.class).newInstance(context);
    }

    private static String localName(String name) {
        return name.substring(name.indexOf(':') + 1);
    }

    private static String attr(XmlPullParser parser, String name) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (name.equals(localName(parser.getAttributeName(i)))) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    private static ViewGroup.LayoutParams layoutParams(ViewGroup parent, XmlPullParser parser, DisplayMetrics dm) {
        int width = size(attr(parser, "layout_width"), dm);
        int height = size(attr(parser, "layout_height"), dm);
        // Params hold only size and weight, and only LinearLayout and FrameLayout get their own
        // type; LayoutInflater asks the parent's generateLayoutParams, which also keeps margins
        // and layout_gravity.
        if (parent instanceof LinearLayout) {
            String weight = attr(parser, "layout_weight");
            return new LinearLayout.LayoutParams(width, height, weight == null ? 0 : Float.parseFloat(weight));
        }
        if (parent instanceof FrameLayout) {
            return new FrameLayout.LayoutParams(width, height);
        }
        return new ViewGroup.LayoutParams(width, height);
    }

    private static int size(String value, DisplayMetrics dm) {
        // A missing size becomes WRAP_CONTENT, whereas LayoutInflater throws for a child that
        // lacks layout_width or layout_height.
        if (value == null || "wrap_content".equals(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if ("match_parent".equals(value) || "fill_parent".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return (int) dimension(value, dm);
    }

    private static float dimension(String value, DisplayMetrics dm) {
        int unit = TypedValue.COMPLEX_UNIT_PX;
        String number = value;
        if (value.endsWith("dip")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = value.substring(0, value.length() - 3);
        } else if (value.endsWith("dp")) {
            unit = TypedValue.COMPLEX_UNIT_DIP;
            number = value.substring(0, value.length() - 2);
        } else if (value.endsWith("sp")) {
            unit = TypedValue.COMPLEX_UNIT_SP;
            number = value.substring(0, value.length() - 2);
        } else if (value.endsWith("px")) {
            number = value.substring(0, value.length() - 2);
        }
        return TypedValue.applyDimension(unit, Float.parseFloat(number), dm);
    }

    private static void apply(View view, String name, String value, DisplayMetrics dm) {
        switch (name) {
            case "tag":
                view.setTag(value);
                break;
            case "text":
                ((TextView) view).setText(value);
                break;
            case "hint":
                ((TextView) view).setHint(value);
                break;
            case "orientation":
                ((LinearLayout) view).setOrientation("vertical".equals(value)
                        ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
                break;
            case "visibility":
                view.setVisibility("gone".equals(value) ? View.GONE
                        : "invisible".equals(value) ? View.INVISIBLE : View.VISIBLE);
                break;
            case "inputType":
                ((TextView) view).setInputType(inputType(value));
                break;
            case "textSize":
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension(value, dm));
                break;
            case "textColor":
                ((TextView) view).setTextColor(Color.parseColor(value));
                break;
            case "background":
                // Only colour strings work: a @drawable reference makes parseColor throw and fails
                // the whole inflate, where LayoutInflater would load the drawable.
                view.setBackgroundColor(Color.parseColor(value));
                break;
            case "gravity":
                if (view instanceof TextView) {
                    ((TextView) view).setGravity(gravity(value));
                } else if (view instanceof LinearLayout) {
                    ((LinearLayout) view).setGravity(gravity(value));
                }
                break;
            case "padding":
                int padding = (int) dimension(value, dm);
                view.setPadding(padding, padding, padding, padding);
                break;
            // Every other attribute, id and src among them, is dropped without error, unlike
            // LayoutInflater, where each view applies the attributes it reads.
            default:
                break;
        }
    }

    private static int inputType(String value) {
        int type = 0;
        for (String part : value.split("\\|")) {
            switch (part.trim()) {
                case "text":
                    type |= InputType.TYPE_CLASS_TEXT;
                    break;
                case "number":
                    type |= InputType.TYPE_CLASS_NUMBER;
                    break;
                case "phone":
                    type |= InputType.TYPE_CLASS_PHONE;
                    break;
                case "date":
                    type |= InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE;
                    break;
                case "textMultiLine":
                    type |= InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                    break;
                default:
                    break;
            }
        }
        return type;
    }

    private static int gravity(String value) {
        int gravity = 0;
        for (String part : value.split("\\|")) {
            switch (part.trim()) {
                case "center":
                    gravity |= Gravity.CENTER;
                    break;
                case "center_vertical":
                    gravity |= Gravity.CENTER_VERTICAL;
                    break;
                case "center_horizontal":
                    gravity |= Gravity.CENTER_HORIZONTAL;
                    break;
                case "left":
                    gravity |= Gravity.LEFT;
                    break;
                case "right":
                    gravity |= Gravity.RIGHT;
                    break;
                case "top":
                    gravity |= Gravity.TOP;
                    break;
                case "bottom":
                    gravity |= Gravity.BOTTOM;
                    break;
                default:
                    break;
            }
        }
        return gravity;
    }
}
