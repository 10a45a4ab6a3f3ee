/*
 * Bridges WeChat OAuth login to JavaScript as the module WeChatLogin. initWeChatSDK creates and
 * registers wxApi with the configured app id and must run first, because isWeChatInstalled and
 * login reject with NOT_INITIALIZED while wxApi is null. login keeps at most one pending promise
 * in loginPromise and sends a SendAuth request. The answer comes back when activityEventListener
 * passes an activity result Intent to wxApi.handleIntent, which calls onResp, and
 * handleLoginResponse then settles and clears the promise. getAppSignatureInfo reports the signing
 * fingerprints from SignatureUtils beside the configured app id, and initWeChatSDK logs them when
 * DEBUG_MODE is set.
 */
package com.valrarel.czyapp.wechat;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录 React Native 模块
 */
public class WeChatLoginModule extends ReactContextBaseJavaModule implements IWXAPIEventHandler {
    
    private static final String TAG = "WeChatLoginModule";
    private static final String MODULE_NAME = "WeChatLogin";
    
    // 微信SDK实例
    private IWXAPI wxApi;
    
    // 等待登录回调的Promise
    private Promise loginPromise;
    
    // 微信App ID（从配置常量获取）
    private String appId;
    
    // 错误码定义
    private static final int WECHAT_LOGIN_SUCCESS = 0;
    /**
     * -2 is placed in errCode both when WeChat reports ERR_USER_CANCEL and when a newer login call
     * replaces a pending one.
     */
    private static final int WECHAT_LOGIN_CANCEL = -2;
    private static final int WECHAT_LOGIN_ERROR = -1;
    private static final int WECHAT_LOGIN_NOT_INSTALLED = -3;
    
    /**
     * wxApi is still null here, so the listener ignores activity results that arrive before
     * initWeChatSDK.
     */
    public WeChatLoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
        
        // 添加Activity事件监听器
        reactContext.addActivityEventListener(activityEventListener);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * 初始化微信SDK
     */
    @ReactMethod
    public void initWeChatSDK(String appId, Promise promise) {
        // Calling this again builds and registers a fresh wxApi, replacing the instance that the
        // listener and login use.
        try {
            // 首先打印签名信息（调试用）
            if (WeChatConfig.DEBUG_MODE) {
                SignatureUtils.printAppSignatureInfo(getReactApplicationContext());
            }
            
            // 验证传入的AppID与配置是否一致
            if (!WeChatConfig.WECHAT_APP_ID.equals(appId)) {
                // A mismatch is only logged; the appId argument never reaches the SDK, which
                // always gets the configured id.
                Log.w(TAG, "传入的AppID与配置不一致: " + appId + " vs " + WeChatConfig.WECHAT_APP_ID);
            }
            
            // 使用配置中的AppID（优先使用配置文件中的）
            this.appId = WeChatConfig.WECHAT_APP_ID;
            
            // 创建微信API实例
            wxApi = WXAPIFactory.createWXAPI(getReactApplicationContext(), this.appId, WeChatConfig.DEBUG_MODE);
            
            // 注册微信SDK
            boolean registered = wxApi.registerApp(this.appId);
            
            // When registerApp returns false the call rejects with INIT_FAILED, but the new wxApi
            // stays assigned, so later calls no longer see NOT_INITIALIZED.
            if (registered) {
                Log.d(TAG, "微信SDK初始化成功，AppID: " + this.appId);
                Log.d(TAG, "包名: " + WeChatConfig.APP_PACKAGE_NAME);
                promise.resolve(true);
            } else {
                Log.e(TAG, "微信SDK初始化失败，AppID: " + this.appId);
                promise.reject("INIT_FAILED", "微信SDK初始化失败");
            }
        } catch (Exception e) {
            Log.e(TAG, "微信SDK初始化异常: " + e.getMessage());
            promise.reject("INIT_ERROR", "微信SDK初始化异常: " + e.getMessage());
        }
    }

    /**
     * 检查微信是否已安装
     */
    @ReactMethod
    public void isWeChatInstalled(Promise promise) {
        try {
            if (wxApi == null) {
                // Without this check, isWXAppInstalled below would throw a NullPointerException,
                // which the catch would report as CHECK_ERROR instead.
                promise.reject("NOT_INITIALIZED", "微信SDK未初始化");
                return;
            }
            
            // Checked on every call rather than cached, so a later install of WeChat is seen
            // without initializing again.
            boolean installed = wxApi.isWXAppInstalled();
            Log.d(TAG, "微信安装状态: " + installed);
            promise.resolve(installed);
        } catch (Exception e) {
            Log.e(TAG, "检查微信安装状态异常: " + e.getMessage());
            promise.reject("CHECK_ERROR", "检查微信安装状态异常: " + e.getMessage());
        }
    }

    /**
     * 发起微信登录
     */
    @ReactMethod
    public void login(String scope, String state, Promise promise) {
        try {
            if (wxApi == null) {
                promise.reject("NOT_INITIALIZED", "微信SDK未初始化");
                return;
            }
            
            // 检查微信是否已安装
            if (!wxApi.isWXAppInstalled()) {
                // Both early rejections happen before loginPromise is touched, so a login that is
                // already waiting keeps its promise.
                Log.w(TAG, "微信未安装");
                promise.reject("NOT_INSTALLED", "微信未安装");
                return;
            }
            
            // 保存Promise以便后续回调使用；仍在等待的上一次登录按用户取消结束
            if (this.loginPromise != null) {
                WritableMap cancelMap = Arguments.createMap();
                cancelMap.putInt("errCode", WECHAT_LOGIN_CANCEL);
                cancelMap.putString("errMsg", "用户取消登录");
                // The superseded call is rejected with code USER_CANCEL and a userInfo map with
                // errCode -2, the same shape that WeChat's own cancel produces in
                // handleLoginResponse.
                this.loginPromise.reject("USER_CANCEL", "用户取消登录", cancelMap);
            }
            this.loginPromise = promise;
            
            // 构造微信授权请求（使用配置常量作为默认值）
            SendAuth.Req authReq = new SendAuth.Req();
            // Null or empty arguments fall back to the config: login("", null) sends scope
            // snsapi_userinfo and state wechat_login_state.
            authReq.scope = (scope == null || scope.isEmpty()) ? WeChatConfig.LOGIN_SCOPE : scope;
            authReq.state = (state == null || state.isEmpty()) ? WeChatConfig.DEFAULT_STATE : state;
            
            // 发送授权请求
            boolean sent = wxApi.sendReq(authReq);
            
            // When sent, the promise stays pending until onResp delivers a SENDAUTH response, or
            // until a new login call rejects it with USER_CANCEL and takes its place. After a failed
            // send or an exception the reference is cleared, so a late callback is dropped.
            if (sent) {
                Log.d(TAG, "微信登录请求已发送");
                // 不立即resolve，等待微信回调
            } else {
                this.loginPromise = null;
                promise.reject("SEND_REQUEST_FAILED", "发送微信登录请求失败");
            }
            
        } catch (Exception e) {
            Log.e(TAG, "微信登录异常: " + e.getMessage());
            this.loginPromise = null;
            promise.reject("LOGIN_ERROR", "微信登录异常: " + e.getMessage());
        }
    }

    /**
     * Incoming requests from WeChat are only logged, and nothing is sent back.
     */
    @Override
    public void onReq(BaseReq req) {
        // 微信发送的请求，仅记录日志
        Log.d(TAG, "微信回调请求: " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        // 微信认证的回调
        Log.d(TAG, "微信回调响应: " + resp.getType() + ", 错误码: " + resp.errCode);
        
        // Responses of any other type are logged above and dropped, leaving loginPromise pending.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            handleLoginResponse((SendAuth.Resp) resp);
        }
    }

    /**
     * 处理登录回调
     */
    private void handleLoginResponse(SendAuth.Resp response) {
        // Reached when a response arrives after the promise was settled or cleared, or when no
        // login was started.
        if (loginPromise == null) {
            Log.w(TAG, "登录Promise为空，无法处理回调");
            return;
        }
        
        WritableMap resultMap = Arguments.createMap();
        
        // ERR_OK resolves with the auth code, state, lang and country; ERR_USER_CANCEL rejects as
        // USER_CANCEL; every other code rejects as LOGIN_FAILED, passing WeChat's own errCode and
        // errStr through, with a fallback message when errStr is null.
        switch (response.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // 登录成功
                Log.d(TAG, "微信登录成功");
                
                resultMap.putInt("errCode", WECHAT_LOGIN_SUCCESS);
                resultMap.putString("errMsg", "登录成功");
                resultMap.putString("code", response.code);
                // WeChat returns the state that was sent in the request, so JavaScript can compare
                // it with the value it passed to login.
                resultMap.putString("state", response.state);
                resultMap.putString("lang", response.lang);
                resultMap.putString("country", response.country);
                
                loginPromise.resolve(resultMap);
                break;
                
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消
                Log.d(TAG, "微信登录取消");
                
                resultMap.putInt("errCode", WECHAT_LOGIN_CANCEL);
                resultMap.putString("errMsg", "用户取消登录");
                
                loginPromise.reject("USER_CANCEL", "用户取消登录", resultMap);
                break;
                
            default:
                // 登录失败
                Log.e(TAG, "微信登录失败: " + response.errStr);
                
                resultMap.putInt("errCode", response.errCode);
                resultMap.putString("errMsg", response.errStr != null ? response.errStr : "登录失败");
                
                loginPromise.reject("LOGIN_FAILED", "微信登录失败: " + response.errStr, resultMap);
                break;
        }
        
        // 清空Promise引用
        loginPromise = null;
    }

    /**
     * Activity事件监听器
     */
    private final ActivityEventListener activityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // 处理微信SDK的回调
            if (wxApi != null) {
                // Every activity result, whatever its request or result code, is handed to the
                // SDK, and handleIntent calls back this module's onReq or onResp when the Intent
                // carries a WeChat message.
                wxApi.handleIntent(data, WeChatLoginModule.this);
            }
        }
    };

    /**
     * 获取应用签名信息（用于调试和验证）
     */
    @ReactMethod
    public void getAppSignatureInfo(Promise promise) {
        try {
            WritableMap result = Arguments.createMap();
            
            String packageName = getReactApplicationContext().getPackageName();
            // A getter that fails yields null, which is stored under its key unchanged.
            String md5 = SignatureUtils.getAppSignatureMD5(getReactApplicationContext());
            String sha1 = SignatureUtils.getAppSignatureSHA1(getReactApplicationContext());
            String sha256 = SignatureUtils.getAppSignatureSHA256(getReactApplicationContext());
            
            result.putString("packageName", packageName);
            result.putString("md5", md5);
            result.putString("sha1", sha1);
            result.putString("sha256", sha256);
            // This is the configured id, not the one last passed to initWeChatSDK.
            result.putString("appId", WeChatConfig.WECHAT_APP_ID);
            
            promise.resolve(result);
        } catch (Exception e) {
            Log.e(TAG, "获取签名信息异常: " + e.getMessage());
            promise.reject("GET_SIGNATURE_ERROR", "获取签名信息异常: " + e.getMessage());
        }
    }
}
