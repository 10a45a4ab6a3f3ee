// Stand-in for the WeChat Open SDK's WXAPIFactory. WeChat counts as installed when the package
// manager has com.tencent.mm, whose versionCode is the API level that it supports. A request goes
// to WeChat as an Intent; WeChat's answer comes back as an Intent whose extras handleIntent reads.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    /**
     * checkSignature is ignored here; the real SDK checks WeChat's signature when it is true.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context.getApplicationContext(), appId);
    }

    private static class WXApi implements IWXAPI {
        private final Context context;
        private String appId;

        WXApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return true;
        }

        private PackageInfo weChat() {
            try {
                return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        @Override
        public boolean isWXAppInstalled() {
            return weChat() != null;
        }

        @Override
        public int getWXAppSupportAPI() {
            PackageInfo weChat = weChat();
            return weChat == null ? 0 : weChat.versionCode;
        }

        /**
         * Only appId and the request type reach WeChat here, not fields such as scope or prepayId,
         * and no argument check runs as it does in the real SDK.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) {
                return false;
            }
            context.startActivity(new Intent().setPackage(WECHAT_PACKAGE)
                    .putExtra("appId", appId)
                    .putExtra("type", req.getType())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey("type")) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt("type")) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    resp = new SendAuth.Resp();
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
