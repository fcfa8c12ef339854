// Stand-in for the host app's SDK: small string checks and JSON string reading.
package com.cylalix.wicity.core;

import org.json.JSONObject;

public class StringUtil {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrWhitespaces(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEmpty(String s) {
        return isNullOrEmpty(s);
    }

    /** "" when the object or the key is missing. */
    public static String optString(JSONObject json, String key) {
        if (json == null || !json.has(key)) {
            return "";
        }
        return json.optString(key);
    }

    /** True when the text holds a character that is not a letter or a digit. */
    public static boolean StringFilter(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isLetterOrDigit(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
