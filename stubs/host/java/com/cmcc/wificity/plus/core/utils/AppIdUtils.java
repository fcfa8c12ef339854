// Stand-in for the host app's SDK: the host's id for the tour plug-in.
package com.cmcc.wificity.plus.core.utils;

public class AppIdUtils {

    public static final String tourAppId = "tour";
}
