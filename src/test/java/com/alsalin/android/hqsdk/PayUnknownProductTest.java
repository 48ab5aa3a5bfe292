package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;

import org.json.JSONObject;
import org.junit.Test;

/** A product that the store doesn't sell fails the payment. */
public class PayUnknownProductTest extends HostCase {

    @Test
    public void anUnknownProductIsNoSuccess() throws Exception {
        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        pay("gem_999", "0.99", "order-401", "1");
        awaitMessages("SDK_OnPay", 1);
        assertEquals(String.valueOf(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE), new JSONObject(UnityHost.last("SDK_OnPay")).getString("ret"));
    }
}
