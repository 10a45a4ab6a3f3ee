/*
 * Checks that payV2 resolves with the bare resultStatus string. The stub PayTask always answers
 * 6001, and the answer arrives later on the main looper, so Host.await must run the looper.
 */
package com.valrarel.czyapp.pay.alipay;

import static org.junit.Assert.assertEquals;

import com.valrarel.czyapp.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliPayTest {
    @Test
    public void payV2ResolvesTheResultStatusOnTheMainLooper() throws InterruptedException {
        AliPay aliPay = new Host().module("AliPay");
        Host.Outcome outcome = new Host.Outcome();
        aliPay.payV2("app_id=2021000000000000&biz_content=%7B%22total_amount%22%3A%220.01%22%7D", outcome);
        assertEquals("6001", Host.await(outcome).value);
    }
}
