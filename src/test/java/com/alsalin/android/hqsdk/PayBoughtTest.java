package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Map;

/** A bought purchase is delivered, acknowledged and consumed; a refused delivery fails. */
public class PayBoughtTest extends HostCase {

    @Test
    public void aPurchaseIsDeliveredOnceAndARefusedOneFails() throws Exception {
        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        BillingClient.setNextPurchase(BillingClient.BillingResponseCode.OK, Purchase.PurchaseState.PURCHASED);
        pay("gem_100", "0.99", "order-201", "1");
        awaitMessages("SDK_OnPay", 1);
        host.waitFor(() -> BillingClient.getOwnedPurchases().isEmpty());

        JSONObject record = new JSONObject(UnityHost.last("SDK_OnPayComplete"));
        assertEquals("gem_100", record.getString("sku"));
        assertEquals("role-1", record.getString("uid"));
        assertEquals("USD", record.getString("priceCurrencyCode"));
        Map<String, String> delivery = server.deliveries().get(record.getString("orderId"));
        assertEquals("order-201", delivery.get("appOrderID"));
        assertEquals("normal", delivery.get("op"));
        assertEquals("{\"ret\":\"0\",\"msg\":\"pay success\"}", UnityHost.last("SDK_OnPay"));
        assertTrue(BillingClient.getOwnedPurchases().isEmpty());

        BillingClient.setNextPurchase(BillingClient.BillingResponseCode.OK, Purchase.PurchaseState.PURCHASED);
        pay("gem_100", "9.99", "order-202", "1");
        awaitMessages("SDK_OnPay", 2);
        assertEquals("-11", new JSONObject(UnityHost.last("SDK_OnPay")).getString("ret"));
        assertEquals(1, server.deliveries().size());
    }
}
