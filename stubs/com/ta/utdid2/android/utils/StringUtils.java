/*
 * Stand-in for StringUtils of the utdid library bundled with Alipay's SDK (served by no registry).
 */
package com.ta.utdid2.android.utils;

public class StringUtils {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
