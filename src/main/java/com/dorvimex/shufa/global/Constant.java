/*
 * Process-wide static state that screens write and read, plus the endpoint URLs built on one
 * shared prefix. The fields have no synchronization or setters; each starts at its Java default
 * (null, 0, false) or a given initial value until some screen assigns it. Groups cover login
 * identity, class, homework images, the long connection, version update, pay choices, character
 * search, videos and the recording file index.
 */
package com.dorvimex.shufa.global;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * App-wide state shared between screens (login identity, pay and player choices) and the server
 * endpoints posted to through HttpRequestToServer.
 */
public class Constant {

    /**
     * Every endpoint below is this prefix plus a controller/action path; for example WX_PAY_URL
     * ends in index/wxpay/pay.
     */
    private static final String P = "https://api.calligraphy.example/v1/index.php/index/";

    public static final String SHARE_SUCCESS = P + "user/sharesuccess";
    public static final String MY_SELF_URL = P + "user/upinfo";
    public static final String UP_IMAGE = P + "user/upavatar";
    public static final String USER_FEEDBACK = P + "user/feedback";
    public static final String RECEIVE_HONGBAO = P + "user/receivegift";
    public static final String COMPLETE_HOMEWORK = P + "homework/complete";
    public static final String DELETE_HOMEWORK_ICON = P + "homework/deleteimg";
    public static final String WX_PAY_CREATE_URL = P + "wxpay/create";
    public static final String WX_PAY_URL = P + "wxpay/pay";
    public static final String TUIGUANG_CODE = P + "wxpay/linkcode";
    public static final String QUXIAO_ORDER = P + "wxpay/cancel";

    // 登录信息
    public static String UID;
    /**
     * Null until a screen assigns it after login, so readers must cope with an unset value.
     */
    public static String TOKEN;
    public static String USERNAME;
    public static String NICKNAME;

    // 班级
    public static String CLASS_CODE;
    public static String BID;
    public static Set<String> set = new HashSet<>();

    // 作业图片
    public static int Count;
    public static boolean DEL;
    public static int WORK_ID;

    // 长连接
    public static String HOST;
    public static int PORT;
    public static int SOCKET_STATUS;
    /** Heartbeat interval in seconds. */
    public static int HEART_BEAT_RATE = 10;

    // 版本更新
    public static String VERSION;
    public static String ANDROID_URL;

    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    /** Textbook (教材) names offered by SelecteActivity. */
    public static List<String> String_list = new ArrayList<>();

    /**
     * The only String field here with a preset value; every other String starts null.
     */
    public static String ISTOFERSH = "first";
    public static String ISDETERMINE;
    public static boolean ISSWITCH;
    public static boolean isFirst;
    public static boolean isToPlay;

    // 支付
    public static boolean DISCOUNT_PAY;
    public static int YOUHUI_ID;
    public static String PAYPRICE;
    public static String GRADEID_PAY;
    public static String ZHIFUBAO_PAY;

    // 搜索生字
    public static String RANGE;
    public static String SZ_ID;
    public static String SZ;

    // 视频
    public static int VIDEO_ID;
    public static int IS_FAV;
    public static int WEEK_VIDEO_ID;
    public static int WEEK_IS_FAV;
    public static String TYPE_STROKE_URL;
    public static String TYPE_GANGBI_URL;
    public static String TYPE_MAOBI_URL;
    public static String TYPE_SWJZ_URL;

    // 录音文件序号
    public static int PATHINDEX;
}
