package com.dorvimex.shufa.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class IsJsonObject {

    //！！！判断 给定字符串 是否是一个 JSONObject
    public static boolean isJsonObject(String result) {
        // Shape check only: any text containing '{' and ending with '}' passes; null throws.
        return (result.contains("{") && result.endsWith("}"));
    }

    //！！！以 给定字符串 形式 json 返回一个json
    public static JSONObject getJSON(String sb) throws JSONException {
        return new JSONObject(sb);
    }
}
