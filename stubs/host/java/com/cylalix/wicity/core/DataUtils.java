// Stand-in for the host app's SDK: parses a server answer into a JSONObject.
package com.cylalix.wicity.core;

import org.json.JSONException;
import org.json.JSONObject;

public class DataUtils {

    /** null when the text is not a JSON object. */
    public static JSONObject stringToJsonObject(String s) {
        if (s == null) {
            return null;
        }
        try {
            return new JSONObject(s);
        } catch (JSONException e) {
            return null;
        }
    }
}
