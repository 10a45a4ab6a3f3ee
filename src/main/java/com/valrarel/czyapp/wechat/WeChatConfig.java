/*
 * Compile-time constants for WeChat login: the app id that WeChatLoginModule registers, the
 * default scope and state, the SDK debug flag, and the package name it logs.
 */
package com.valrarel.czyapp.wechat;

/**
 * 微信配置常量
 */
public class WeChatConfig {
    
    // 微信开放平台应用的AppID
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    
    // 登录授权作用域
    public static final String LOGIN_SCOPE = "snsapi_userinfo"; // 获取用户基本信息
    
    // 默认状态码
    public static final String DEFAULT_STATE = "wechat_login_state";
    
    // 调试模式
    public static final boolean DEBUG_MODE = true;
    
    // 应用包名
    public static final String APP_PACKAGE_NAME = "com.valrarel.czyapp";
    
    private WeChatConfig() {
        // 禁止实例化
    }
}
