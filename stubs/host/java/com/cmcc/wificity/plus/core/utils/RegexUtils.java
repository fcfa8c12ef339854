// Stand-in for the host app's SDK: phone number check (mobile, or landline with an optional area code).
package com.cmcc.wificity.plus.core.utils;

public class RegexUtils {

    public static boolean isPhoneOrMobile(String s) {
        return s.matches("1\\d{10}") || s.matches("(0\\d{2,3}-?)?\\d{7,8}");
    }
}
