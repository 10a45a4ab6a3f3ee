/*
 * Drives WeChatPay.pay against a WeChat faked in the package manager. Without WeChat the promise
 * resolves errCode -3, and at API level 0x22000000 it resolves -4. One level higher, the request
 * goes to WeChat and the promise stays open until WXPayEntryActivity hands over WeChat's answer.
 */
package com.valrarel.czyapp.pay.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.valrarel.czyapp.Host;
import com.valrarel.czyapp.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatPayTest {
    private final Host host = new Host();
    private final WeChatPay weChatPay = host.module("WeChatPay");

    private Host.Outcome pay() {
        WritableMap options = Arguments.createMap();
        // Every PayReq field gets a distinct value, such as appId-1.
        for (String key : new String[] {"appId", "partnerId", "prepayId", "packageValue", "nonceStr", "timeStamp", "sign"}) {
            options.putString(key, key + "-1");
        }
        Host.Outcome outcome = new Host.Outcome();
        weChatPay.pay(options, outcome);
        return outcome;
    }

    private static int errCode(Host.Outcome outcome) {
        return ((ReadableMap) outcome.value).getInt("errCode");
    }

    @Test
    public void payResolvesMinusThreeWithoutWeChatAndMinusFourWhenItIsTooOld() {
        assertEquals(-3, errCode(pay()));
        host.installWeChat(0x22000000);
        assertEquals(-4, errCode(pay()));
    }

    @Test
    public void payResolvesWeChatsAnswerDeliveredToWXPayEntryActivity() {
        host.installWeChat(0x22000001);
        Host.Outcome outcome = pay();
        assertFalse(outcome.settled);
        // The stub sends the request as an Intent aimed at the com.tencent.mm package.
        assertEquals("com.tencent.mm", shadowOf(host.application).getNextStartedActivity().getPackage());

        // Builds WeChat's reply with the type and errCode extras that the stub handleIntent reads;
        // a failed payment, -1, still resolves.
        Intent answer = new Intent(host.application, WXPayEntryActivity.class)
                .putExtra("type", ConstantsAPI.COMMAND_PAY_BY_WX)
                .putExtra("errCode", -1);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).create().get();
        assertEquals(-1, errCode(outcome));
        // The activity finishes itself right after handing the Intent on.
        assertTrue(entry.isFinishing());
    }
}
