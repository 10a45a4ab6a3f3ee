/*
 * Starts a WeChat Pay request for JavaScript. The constructor registers the configured app id with
 * an IWXAPI instance. pay() first settles any still-pending promise as cancelled, copies seven
 * string fields from the options map into a PayReq, and then asks the SDK for the installed
 * WeChat's supported API level. At or above the threshold the request is sent and the promise is
 * left for WXPayEntryActivity to settle; otherwise the promise is resolved at once with an error
 * code.
 */
package com.valrarel.czyapp.pay.wechat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPay extends ReactContextBaseJavaModule{
    private IWXAPI api;
    private static ReactApplicationContext reactContext;
    /**
     * Holds the latest pay() promise. This module settles it when WeChat is missing or its version
     * is below the threshold, or with errCode -2 when a new pay() call replaces it while pending;
     * WXPayEntryActivity settles it with WeChat's answer.
     */
    public static Promise promise;


    public WeChatPay(ReactApplicationContext context) {
        super(context);
        reactContext = context;
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(reactContext, Const.APP_ID, false);
        // 将该app注册到微信
        api.registerApp(Const.APP_ID);
    }

    @Override
    public String getName() {
        return "WeChatPay";
    }


    @ReactMethod
    public void pay(ReadableMap options,Promise _promise) {
        if (promise != null) {
            // Resolved rather than rejected, so JavaScript reads errCode from a result map in
            // every outcome.
            WritableMap cancelled = Arguments.createMap();
            cancelled.putInt("errCode", BaseResp.ErrCode.ERR_USER_CANCEL);
            promise.resolve(cancelled);
        }
        this.promise  = _promise;
        PayReq request = new PayReq();
        // 微信APPID，微信开放平台上注册的应用id
        request.appId = options.getString("appId");
        // 商户号
        request.partnerId = options.getString("partnerId");
        // 预支付交易会话id
        request.prepayId= options.getString("prepayId");
        // 扩展字段
        request.packageValue = options.getString("packageValue");
        // 随机字符串
        request.nonceStr = options.getString("nonceStr");
        // 发起支付的时间戳
        request.timeStamp = options.getString("timeStamp");
        // 签名
        request.sign = options.getString("sign");

        int wxSdkVersion = api.getWXAppSupportAPI();
        // A support level of 0 takes the -3 branch; any other value below the threshold takes the
        // -4 branch.
        if (wxSdkVersion >= 0x22000001) {
            api.sendReq(request);
        } else if (wxSdkVersion == 0) {
            WritableMap map= Arguments.createMap();
            map.putInt("errCode", -3) ;
            promise.resolve(map);
            // Cleared after settling, so the next pay() call does not resolve this promise a
            // second time.
            promise = null;
        } else {
            WritableMap map= Arguments.createMap();
            map.putInt("errCode", -4) ;
            promise.resolve(map);
            promise = null;

        }
    }




}
