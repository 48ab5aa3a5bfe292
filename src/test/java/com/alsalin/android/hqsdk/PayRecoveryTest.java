/*
 * Sets up what an interrupted earlier run would leave behind: an order saved under the product id
 * and an owned, unfinished Google purchase for it. SDK_Init alone must then deliver that purchase
 * with op "fix" and consume it, while the game gets no SDK_OnPay message. The class runs under
 * Robolectric without HostCase, so it starts its own host and reaches the server through the
 * static UnityHost.server.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsalin.sdk.pay.google.bean.HQGooglePayOrderBean;
import com.alsalin.sdk.pay.google.utils.HQGooglePaySPUtils;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A purchase left over from an earlier run is delivered again at start, without telling the game. */
@RunWith(RobolectricTestRunner.class)
public class PayRecoveryTest {

    @Test
    public void aLeftOverPurchaseIsDeliveredWithFixAndConsumed() throws Exception {
        UnityHost host = UnityHost.start();
        HQGooglePayOrderBean order = new HQGooglePayOrderBean();
        order.setAppOrderId("order-501");
        order.setUid("role-5");
        order.setmProductPrice("0.99");
        order.setSdkLocaleAmount("0.99");
        // The saved order's url is where the delivery goes, so it points at the test server's
        // callback path.
        order.setUrl(UnityHost.server.url() + "/sdk_payment/paycallback/3000/10086");
        // The order is saved under the product id, the same key PayBoughtTest reads a kept order
        // back with.
        HQGooglePaySPUtils.setObject(host.activity, "gem_100", order);
        Purchase purchase = BillingClient.addUnfinishedPurchase("com.alsalin.dowiii", "gem_100", "role-5", "order-501");

        host.call("SDK_Init");
        // Delivery and consumption both have to finish before the checks; waiting on only one of
        // them could pass too early.
        host.waitFor(() -> UnityHost.server.deliveries().containsKey(purchase.getOrderId()) && BillingClient.getOwnedPurchases().isEmpty());
        Map<String, String> delivery = UnityHost.server.deliveries().get(purchase.getOrderId());
        assertEquals("fix", delivery.get("op"));
        assertTrue(BillingClient.getOwnedPurchases().isEmpty());
        // A recovered purchase is delivered without any answer to the game.
        assertNull(UnityHost.last("SDK_OnPay"));
    }
}
