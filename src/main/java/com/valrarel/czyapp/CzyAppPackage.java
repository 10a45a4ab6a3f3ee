/*
 * Gives React Native this app's native modules, each built on the one ReactApplicationContext the
 * host passes in, and no view managers. The test Host keys the modules by getName in a map, so if
 * two modules shared a name only the later one would be reachable.
 */
package com.valrarel.czyapp;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.valrarel.czyapp.barHeight.NavigationBarHeightModule;
import com.valrarel.czyapp.pay.alipay.AliPay;
import com.valrarel.czyapp.pay.wechat.WeChatPay;
import com.valrarel.czyapp.wechat.WeChatLoginModule;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 向 React Native 注册本应用的原生模块
 */
public class CzyAppPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new NavigationBarHeightModule(reactContext),
                new AliPay(reactContext),
                new WeChatPay(reactContext),
                new WeChatLoginModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
