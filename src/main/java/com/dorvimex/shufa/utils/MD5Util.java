package com.dorvimex.shufa.utils;

/**
 * Disguises the account and password kept in preferences. Despite the name this is no hash:
 * every char is XOR-ed with 't', so applying convertMD5 twice gives the original text back.
 */
public class MD5Util {

    public static String convertMD5(String inStr) {
        if (inStr == null) {
            return null;
        }
        char[] chars = inStr.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ 't');
        }
        return new String(chars);
    }
}
