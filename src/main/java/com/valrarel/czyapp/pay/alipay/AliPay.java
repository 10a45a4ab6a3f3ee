/*
 * Runs an Alipay app payment for JavaScript and resolves the promise with the result status
 * string. payV2 stores the promise in a static field and runs PayTask.payV2 for the current
 * activity on a new thread. It then posts the result map to mHandler on the main looper, which
 * wraps the map in PayResult and resolves whichever promise the field holds at that moment. The
 * constructor switches the Alipay SDK to its sandbox environment.
 */
package com.valrarel.czyapp.pay.alipay;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.Map;

public class AliPay extends ReactContextBaseJavaModule{

  private static ReactApplicationContext reactContext;
  public static Promise promise;

  private static final int SDK_PAY_FLAG = 1;

  public AliPay(ReactApplicationContext context) {
    super(context);
    reactContext = context;
    EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);// 沙箱环境

  }

  @Override
  public String getName() {
    return "AliPay";
  }

  @ReactMethod
  public void payV2(final String orderInfo, Promise _promise) {

    this.promise = _promise;


    Runnable payRunnable = new Runnable() {

      @Override
      public void run() {
        PayTask alipay = new PayTask(getCurrentActivity());
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Log.i("msp", result.toString());

        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
      }
    };

    // 在子线程中调用支付
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }




  private Handler mHandler = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG: {
          // The cast relies on run() posting the SDK result map as msg.obj with what set to
          // SDK_PAY_FLAG; messages with any other code are ignored.
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          String resultStatus = payResult.getResultStatus();
          // 将支付结果状态返回给JS
          promise.resolve(resultStatus);
          break;
        }

      }
    }
  };



}
