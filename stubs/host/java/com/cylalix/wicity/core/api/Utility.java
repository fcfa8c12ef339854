// Stand-in for the host app's SDK: where the plug-in's layout files are found (classpath folder tour/).
package com.cylalix.wicity.core.api;

public class Utility {

    public static String getLayoutPath(String appid, String fileName) {
        return "tour/" + fileName;
    }
}
