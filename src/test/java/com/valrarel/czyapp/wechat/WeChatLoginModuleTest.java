/*
 * Checks WeChatLoginModule's call order and its answers. isWeChatInstalled and login reject
 * NOT_INITIALIZED until initWeChatSDK has run, while getAppSignatureInfo needs no init. WeChat's
 * login answer reaches the module only as an activity result passed through the
 * ReactApplicationContext. login's promise stays open until a result of type COMMAND_SENDAUTH
 * arrives; it then resolves on errCode 0 and rejects on -2 or -4.
 */
package com.valrarel.czyapp.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.valrarel.czyapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatLoginModuleTest {
    private final Host host = new Host();
    private final WeChatLoginModule module = host.module("WeChatLogin");

    private Host.Outcome init() {
        Host.Outcome outcome = new Host.Outcome();
        module.initWeChatSDK(WeChatConfig.WECHAT_APP_ID, outcome);
        return outcome;
    }

    private Host.Outcome isInstalled() {
        Host.Outcome outcome = new Host.Outcome();
        module.isWeChatInstalled(outcome);
        return outcome;
    }

    private Host.Outcome login() {
        Host.Outcome outcome = new Host.Outcome();
        module.login("snsapi_userinfo", "state-1", outcome);
        return outcome;
    }

    /** WeChat's answer to a login, as an activity result through the ReactApplicationContext. */
    private void answer(int errCode) {
        // Sets every SendAuth.Resp field as an extra, because the stub fromBundle reads each field
        // from its own key.
        Intent data = new Intent()
                .putExtra("type", ConstantsAPI.COMMAND_SENDAUTH)
                .putExtra("errCode", errCode)
                .putExtra("errStr", "denied")
                .putExtra("code", "code-1")
                .putExtra("state", "state-1")
                .putExtra("lang", "zh_CN")
                .putExtra("country", "CN");
        // The stub context hands this to each listener added with addActivityEventListener, which
        // is the only way the module hears it.
        host.context.onActivityResult(host.activity, 1, Activity.RESULT_OK, data);
    }

    @Test
    public void callsRejectNotInitializedBeforeInit() {
        assertEquals("NOT_INITIALIZED", isInstalled().code);
        assertEquals("NOT_INITIALIZED", login().code);
    }

    @Test
    public void initResolvesTrueAndIsWeChatInstalledFollowsTheDevice() {
        assertEquals(true, init().value);
        // Robolectric's package manager knows no com.tencent.mm until installWeChat adds it.
        assertEquals(false, isInstalled().value);
        host.installWeChat(0x22000001);
        assertEquals(true, isInstalled().value);
    }

    @Test
    public void loginRejectsNotInstalledWithoutWeChat() {
        init();
        // Without WeChat, login rejects at once instead of waiting.
        assertEquals("NOT_INSTALLED", login().code);
    }

    @Test
    public void loginStaysPendingUntilWeChatsLoginAnswer() {
        init();
        host.installWeChat(0x22000001);
        Host.Outcome outcome = login();
        // A cancelled result with null data and a pay-type answer are both ignored, so the login
        // must still be pending afterwards.
        host.context.onActivityResult(host.activity, 1, Activity.RESULT_CANCELED, null);
        host.context.onActivityResult(host.activity, 1, Activity.RESULT_OK,
                new Intent().putExtra("type", ConstantsAPI.COMMAND_PAY_BY_WX));
        assertFalse(outcome.settled);

        answer(0);
        ReadableMap result = (ReadableMap) outcome.value;
        assertEquals(0, result.getInt("errCode"));
        assertEquals("code-1", result.getString("code"));
        assertEquals("state-1", result.getString("state"));
        assertEquals("zh_CN", result.getString("lang"));
        assertEquals("CN", result.getString("country"));
    }

    @Test
    public void loginRejectsUserCancelOrLoginFailedWithWeChatsErrCode() {
        init();
        host.installWeChat(0x22000001);
        Host.Outcome cancelled = login();
        // -2, the SDK's ERR_USER_CANCEL, becomes USER_CANCEL.
        answer(-2);
        assertEquals("USER_CANCEL", cancelled.code);

        // login can run again once the previous one has settled.
        Host.Outcome failed = login();
        // -4 becomes LOGIN_FAILED, and WeChat's errCode is carried in userInfo.
        answer(-4);
        assertEquals("LOGIN_FAILED", failed.code);
        assertEquals(-4, failed.userInfo.getInt("errCode"));
    }

    /**
     * Expects the MD5, SHA-1 and SHA-256 of Host.CERTIFICATE's bytes as uppercase hex without
     * separators: 32, 40 and 64 characters.
     */
    @Test
    public void appSignatureInfoHasTheCertificatesDigestsInUppercaseHex() {
        Host.Outcome outcome = new Host.Outcome();
        module.getAppSignatureInfo(outcome);
        ReadableMap info = (ReadableMap) outcome.value;
        assertEquals("com.valrarel.czyapp", info.getString("packageName"));
        assertEquals(WeChatConfig.WECHAT_APP_ID, info.getString("appId"));
        assertEquals("8358DA29F330D3ED4BDC0526BF3B9C84", info.getString("md5"));
        assertEquals("18595662AF7F516223CE7EDCB257331A3397774F", info.getString("sha1"));
        assertEquals("A9FEB796855CCABFB9E93187C1D4AA7C231A00FFFDDF05C915AA03DABF86A79F", info.getString("sha256"));
    }
}
