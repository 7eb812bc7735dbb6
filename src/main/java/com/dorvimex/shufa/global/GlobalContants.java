package com.dorvimex.shufa.global;

/**
 * User details shared with the older screens that talk to the legacy *.php endpoints.
 */
public class GlobalContants {

    public static String username;
    public static String accountName;
    public static String sex;
    public static String sign;
    /** Relative avatar path on the web host. */
    public static String UserImage_URL;
}
