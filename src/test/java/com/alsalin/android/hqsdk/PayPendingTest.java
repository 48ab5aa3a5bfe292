/*
 * A purchase whose state is PENDING answers "-14" to the game, and nothing is delivered to the
 * server.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONObject;
import org.junit.Test;

/** A purchase that Google holds as pending is neither delivered nor called a success. */
public class PayPendingTest extends HostCase {

    @Test
    public void aPendingPurchaseAnswers14() throws Exception {
        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        BillingClient.setNextPurchase(BillingClient.BillingResponseCode.OK, Purchase.PurchaseState.PENDING);
        pay("gem_500", "4.99", "order-301", "1");
        awaitMessages("SDK_OnPay", 1);
        assertEquals("-14", new JSONObject(UnityHost.last("SDK_OnPay")).getString("ret"));
        // No delivery means the pending purchase never reached the callback as a paid order.
        assertEquals(0, server.deliveries().size());
    }
}
