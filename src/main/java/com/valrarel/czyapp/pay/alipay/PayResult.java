/*
 * Keeps only resultStatus from Alipay's result map; the other entries are dropped, and a missing
 * key leaves it null.
 */
package com.valrarel.czyapp.pay.alipay;

import java.util.Map;

/**
 * 支付宝支付结果，由 PayTask.payV2 返回的 map 构造
 */
public class PayResult {
    private final String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
