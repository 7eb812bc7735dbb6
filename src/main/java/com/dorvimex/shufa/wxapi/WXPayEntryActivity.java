/*
 * Receives the WeChat SDK's callback intent and lets IWXAPI route it to onResp. A payment response
 * becomes an OrderEvent on the default EventBus, and the screen closes itself after any response.
 */
package com.dorvimex.shufa.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorvimex.shufa.global.OrderEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The screen WeChat returns to with the result of a payment that PayActivity started: it hands the
 * result on to PayActivity as an OrderEvent ("支付成功" / "支付失败") and closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent returns false when the intent carries nothing the SDK handles; the screen
        // then has nothing to wait for and closes.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest delivery when the running instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Only ERR_OK counts as success; a cancel or any other error code is reported as
            // failure.
            EventBus.getDefault().post(new OrderEvent(resp.errCode == BaseResp.ErrCode.ERR_OK ? "支付成功" : "支付失败"));
        }
        finish();
    }
}
