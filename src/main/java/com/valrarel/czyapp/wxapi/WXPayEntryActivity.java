/*
 * Receives WeChat's answer to a payment and settles the promise that WeChatPay left in its static
 * field with an errCode map. It closes at once without showing anything.
 */
package com.valrarel.czyapp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.valrarel.czyapp.pay.wechat.Const;
import com.valrarel.czyapp.pay.wechat.WeChatPay;

/**
 * 接收微信支付结果，并以 {errCode} 完成 WeChatPay.pay 的 Promise
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Const.APP_ID, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay answers act, and only while a pay call is waiting. The field is cleared after
        // resolving, so a late or repeated answer cannot settle the same promise twice. A failed
        // payment resolves too (for example errCode -1) rather than rejecting.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && WeChatPay.promise != null) {
            WritableMap map = Arguments.createMap();
            map.putInt("errCode", resp.errCode);
            WeChatPay.promise.resolve(map);
            WeChatPay.promise = null;
        }
    }
}
