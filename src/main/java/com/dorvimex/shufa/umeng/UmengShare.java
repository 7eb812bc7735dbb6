package com.dorvimex.shufa.umeng;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class UmengShare {
    /**
     * Set only by UmengLogin; every listener callback toasts with it, so UmengLogin must run
     * first.
     */
    private static Activity myActivity;

    /**
     * Only stores the activity for the callbacks; type is not used here.
     */
    public static void UmengLogin(Activity mActivity, SHARE_MEDIA type) {
        myActivity = mActivity;
    }


    /**
     * One shared static listener for all callers, bound to the last activity passed in.
     */
    public static UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String result = "授权成功";
            Toast.makeText(myActivity, result, Toast.LENGTH_SHORT).show();
            // Logs the returned user data; a null map would throw here.
            Log.e("data",data.toString());
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(myActivity, "授权失败", Toast.LENGTH_SHORT).show();
            Log.e("data",""+t.toString());
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(myActivity, "关闭授权", Toast.LENGTH_SHORT).show();
            Log.e("data","关闭授权");
        }
    };
}
