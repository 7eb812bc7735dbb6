package com.dorvimex.shufa.utils;

import java.util.regex.Pattern;

public class IsMobileNumUtil {

    // Mainland China mobile number: 11 digits, starting 13x to 19x.
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNum(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }
}
