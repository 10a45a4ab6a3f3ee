package com.valrarel.czyapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Does React Native's part for the tests and the example: the ReactApplicationContext on the
 * Robolectric application, an Activity resumed as the current one, the modules from CzyAppPackage.
 */
public class Host {
    /** The app's signing certificate: an installed app always has one, Robolectric gives none. */
    static final byte[] CERTIFICATE = "czyapp signing certificate".getBytes(StandardCharsets.UTF_8);

    public final Application application = RuntimeEnvironment.getApplication();
    public final ReactApplicationContext context;
    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Map<String, NativeModule> modules = new HashMap<>();

    public Host() {
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName())
                .signatures = new Signature[] {new Signature(CERTIFICATE)};
        context = new ReactApplicationContext(application);
        context.onHostResume(activity);
        for (NativeModule module : new CzyAppPackage().createNativeModules(context)) {
            modules.put(module.getName(), module);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T module(String name) {
        return (T) modules.get(name);
    }

    /** Puts WeChat on the device, supporting the given API level. */
    public void installWeChat(int versionCode) {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionCode = versionCode;
        shadowOf(application.getPackageManager()).installPackage(weChat);
    }

    /** Runs the main looper until the promise is settled or two seconds have passed. */
    public static Outcome await(Outcome outcome) throws InterruptedException {
        for (int i = 0; i < 200 && !outcome.settled; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    /** The JS side of a promise: what the module settled it with. */
    public static class Outcome implements Promise {
        public boolean settled;
        public Object value;
        public String code;
        public String message;
        public WritableMap userInfo;

        @Override
        public void resolve(Object value) {
            this.value = value;
            settled = true;
        }

        @Override
        public void reject(String code, String message) {
            reject(code, message, null);
        }

        @Override
        public void reject(String code, Throwable throwable) {
            reject(code, throwable.toString(), null);
        }

        @Override
        public void reject(String code, String message, WritableMap userInfo) {
            this.code = code;
            this.message = message;
            this.userInfo = userInfo;
            settled = true;
        }

        @Override
        public String toString() {
            if (!settled) {
                return "pending";
            }
            return code == null ? "resolved " + value
                    : "rejected " + code + " " + message + (userInfo == null ? "" : " " + userInfo);
        }
    }
}
