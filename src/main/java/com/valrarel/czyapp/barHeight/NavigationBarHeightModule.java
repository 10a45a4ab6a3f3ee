/*
 * Reports system bar heights in pixels to JavaScript under the module name NavigationBarHeight,
 * each through a promise. The navigation bar height comes from the platform dimen
 * navigation_bar_height, but only when hasNavBar decides that a bar is shown. hasNavBar starts
 * from the platform bool config_showNavigationBar, lets a system property read by reflection in
 * getNavBarOverride force the answer, and falls back to a hardware menu key check when the bool is
 * absent. The status bar height is read from its own dimen with no such check. Any exception
 * rejects the promise.
 */
package com.valrarel.czyapp.barHeight;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewConfiguration;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.lang.reflect.Method;

public class NavigationBarHeightModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext reactContext;

    public NavigationBarHeightModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "NavigationBarHeight";
    }

    @ReactMethod
    public void getNavigationBarHeight(Promise promise) {
        try {
            // getIdentifier yields 0 when the platform has no such dimen, so in that case the
            // height stays 0 rather than failing.
            int resourceId = reactContext.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            int navigationBarHeight = 0;
            if(hasNavBar(reactContext) && resourceId > 0 ) {
                navigationBarHeight = reactContext.getResources().getDimensionPixelSize(resourceId);
            }
            promise.resolve(navigationBarHeight);
        } catch (Exception e) {
            promise.reject("getNavigationBarHeight failed", e);
        }
    }

    private static boolean hasNavBar (Context context) {
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // Only the exact strings "1" and "0" change the answer; a null from a failed lookup,
            // or any other value, keeps the platform bool.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // A device with a permanent menu key counts as having no navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        try {
            Class c = Class.forName("android.os.SystemProperties");
            Method m = c.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
        } catch (Exception e) {
            // 忽略异常，返回null
        }
        return sNavBarOverride;
    }

    /**
     * 获取状态栏高度
     *
     * @param promise 返回状态栏高度
     */
    @ReactMethod
    public void getStatusBarHeight(Promise promise) {
        try {
            int resourceId = reactContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = 0;
            if (resourceId > 0) {
                statusBarHeight = reactContext.getResources().getDimensionPixelSize(resourceId);
            }
            promise.resolve(statusBarHeight);
        } catch (Exception e) {
            promise.reject("getNavigationBarHeight failed", e);
        }
    }
}
