package com.valrarel.czyapp.pay.wechat;

/**
 * 微信的相关常量
 */

public class Const {
    //微信appId
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
