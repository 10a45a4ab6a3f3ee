/*
 * Calls each module method once on a Robolectric Host, as the app's JS would, and prints how each
 * promise ends instead of asserting. call hands a new Outcome to the method and then runs the main
 * looper through Host.await, so promises that settle later, like AliPay's, are caught. A promise
 * still open after two seconds prints as pending.
 */
package com.valrarel.czyapp;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.valrarel.czyapp.barHeight.NavigationBarHeightModule;
import com.valrarel.czyapp.pay.alipay.AliPay;
import com.valrarel.czyapp.pay.wechat.WeChatPay;
import com.valrarel.czyapp.wechat.WeChatConfig;
import com.valrarel.czyapp.wechat.WeChatLoginModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

/**
 * The example: calls every module method as the app's JS would and prints how each promise ends.
 * Not part of `mvn test`; start it with `mvn -q test -Dtest=Example`.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    private static void call(String method, Consumer<Promise> call) throws InterruptedException {
        Host.Outcome outcome = new Host.Outcome();
        call.accept(outcome);
        System.out.println(method + " -> " + Host.await(outcome));
    }

    @Test
    public void run() throws InterruptedException {
        Host host = new Host();
        NavigationBarHeightModule bars = host.module("NavigationBarHeight");
        AliPay aliPay = host.module("AliPay");
        WeChatPay weChatPay = host.module("WeChatPay");
        WeChatLoginModule weChat = host.module("WeChatLogin");

        call("NavigationBarHeight.getNavigationBarHeight()", bars::getNavigationBarHeight);
        call("NavigationBarHeight.getStatusBarHeight()", bars::getStatusBarHeight);
        // The stub PayTask ignores the order string and always answers 6001.
        call("AliPay.payV2(order)", p -> aliPay.payV2("app_id=2021000000000000&method=alipay.trade.app.pay", p));

        WritableMap options = Arguments.createMap();
        options.putString("prepayId", "wx_prepay_1");
        // Only prepayId is set. With no WeChat installed on this Host, the payment resolves
        // errCode -3.
        call("WeChatPay.pay(options)", p -> weChatPay.pay(options, p));

        // Before initWeChatSDK this rejects NOT_INITIALIZED; the same call after init resolves
        // false, because the Host never installs WeChat.
        call("WeChatLogin.isWeChatInstalled()", weChat::isWeChatInstalled);
        call("WeChatLogin.initWeChatSDK(appId)", p -> weChat.initWeChatSDK(WeChatConfig.WECHAT_APP_ID, p));
        call("WeChatLogin.isWeChatInstalled()", weChat::isWeChatInstalled);
        // Rejects NOT_INSTALLED for the same reason.
        call("WeChatLogin.login(scope, state)", p -> weChat.login("snsapi_userinfo", "example", p));
        call("WeChatLogin.getAppSignatureInfo()", weChat::getAppSignatureInfo);
    }
}
