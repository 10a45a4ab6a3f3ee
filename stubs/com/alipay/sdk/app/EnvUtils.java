// Stand-in for the Alipay SDK's EnvUtils: picks Alipay's live or sandbox servers, of which none is here.
package com.alipay.sdk.app;

public class EnvUtils {
    public enum EnvEnum { ONLINE, SANDBOX }

    public static void setEnv(EnvEnum env) {
    }
}
