/*
 * Drives two purchases of the same product through the Google Play pay flow and checks what the
 * game, the test server and the billing client hold after each. The first is bought, delivered
 * with op "normal", answered as success and consumed. The second is bought while another product's
 * acknowledged purchase is owned: the game gets "-11", no second delivery is recorded, and the
 * purchase and its saved order stay for later. Both payments follow a login, because a payment
 * made before one gets no answer at all.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alsalin.sdk.pay.google.bean.HQGooglePayOrderBean;
import com.alsalin.sdk.pay.google.utils.HQGooglePaySPUtils;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

/** A bought purchase is delivered, acknowledged and consumed once; a refused delivery fails and keeps its order. */
public class PayBoughtTest extends HostCase {

    @Test
    public void aPurchaseIsDeliveredOnceAndARefusedOneFails() throws Exception {
        // The login answer is awaited before paying, since a payment made without a login is
        // dropped.
        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        // The next purchase flow ends with an OK response and a PURCHASED state; PayPendingTest
        // sets PENDING here instead and gets "-14".
        BillingClient.setNextPurchase(BillingClient.BillingResponseCode.OK, Purchase.PurchaseState.PURCHASED);
        pay("gem_100", "0.99", "order-201", "1");
        awaitMessages("SDK_OnPay", 1);
        // An empty owned list means the purchase was consumed, so the checks below run after the
        // whole flow has finished.
        host.waitFor(() -> BillingClient.getOwnedPurchases().isEmpty());

        // The completion record carries the Google order id, which is the key of the server's
        // deliveries map.
        JSONObject record = new JSONObject(UnityHost.last("SDK_OnPayComplete"));
        assertEquals("gem_100", record.getString("sku"));
        assertEquals("role-1", record.getString("uid"));
        assertEquals("USD", record.getString("priceCurrencyCode"));
        Map<String, String> delivery = server.deliveries().get(record.getString("orderId"));
        assertEquals("order-201", delivery.get("appOrderID"));
        assertEquals("normal", delivery.get("op"));
        assertEquals("{\"ret\":\"0\",\"msg\":\"pay success\"}", UnityHost.last("SDK_OnPay"));
        assertTrue(BillingClient.getOwnedPurchases().isEmpty());
        // Waits for the first report flagged 83000, then 300 ms more so any later report with that
        // flag is in the list before all of them must show serverstatus "0".
        host.waitFor(() -> report("83000") != null);
        host.waitMs(300);
        assertTrue(server.reports().stream().filter(r -> "83000".equals(r.get("flag"))).allMatch(r -> "0".equals(r.get("serverstatus"))));

        // An acknowledged purchase of another product, found by the query after the refusal,
        // leaves this product's order to be delivered later.
        Purchase other = BillingClient.addUnfinishedPurchase("com.alsalin.dowiii", "gem_200", "role-1", "order-0");
        // A separate client acknowledges the other product's purchase, so it is owned and
        // acknowledged but not consumed when the next payment runs.
        BillingClient.newBuilder(host.activity).setListener((result, purchases) -> { }).build().acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(other.getPurchaseToken()).build(), result -> { });
        BillingClient.setNextPurchase(BillingClient.BillingResponseCode.OK, Purchase.PurchaseState.PURCHASED);
        // Same product with a new order id and price, so a saved order for gem_100 can be told
        // apart from the first one.
        pay("gem_100", "9.99", "order-202", "1");
        awaitMessages("SDK_OnPay", 2);
        assertEquals("-11", new JSONObject(UnityHost.last("SDK_OnPay")).getString("ret"));
        // Still one delivery: the refused purchase reached the server without being recorded as
        // delivered.
        assertEquals(1, server.deliveries().size());
        // Waits until the callback path has been requested three times in all, then 300 ms more so
        // no late request or consume is missed.
        host.waitFor(() -> requests("paycallback/3000/10086") == 3);
        host.waitMs(300);
        // The only owned purchase left is the refused gem_100 one, and its order is still saved
        // under the product id, so it can be delivered later.
        assertEquals(1, BillingClient.getOwnedPurchases().size());
        assertEquals("gem_100", BillingClient.getOwnedPurchases().get(0).getProducts().get(0));
        assertNotNull(HQGooglePaySPUtils.getObject(host.activity, "gem_100", HQGooglePayOrderBean.class));
    }
}
