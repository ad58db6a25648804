/*
 * Checks mobile numbers against a precompiled pattern that the whole string must match.
 */
package com.zalsalix.parent.util;

import java.util.regex.Pattern;

public class StringManager {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 是否为 11 位手机号（1 开头，第二位 3-9） */
    public static boolean isMobileNO(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }
}
