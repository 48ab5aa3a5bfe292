/*
 * An unknown product fails the full pay flow with ITEM_UNAVAILABLE as the game's "ret". The same
 * product is then passed to the private static getSkusCurrentCode, called by reflection with a
 * listener that keeps the response code, and it must report the same code.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;

import com.alsalin.sdk.pay.google.handler.HQGooglePayLaunchHandler;
import com.alsalin.sdk.pay.google.listener.HQGoogleParamsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONObject;
import org.junit.Test;

import java.lang.reflect.Method;

/** A product that the store doesn't sell fails the payment. */
public class PayUnknownProductTest extends HostCase {

    @Test
    public void anUnknownProductIsNoSuccess() throws Exception {
        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        pay("gem_999", "0.99", "order-401", "1");
        awaitMessages("SDK_OnPay", 1);
        assertEquals(String.valueOf(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE), new JSONObject(UnityHost.last("SDK_OnPay")).getString("ret"));

        // The same answer where the store only has the older SkuDetails query.
        int[] code = {-1};
        // The method is private, so it is looked up by its exact parameter types and made
        // accessible; the null receiver passed to invoke requires it to be static.
        Method skus = HQGooglePayLaunchHandler.class.getDeclaredMethod("getSkusCurrentCode", BillingClient.class, String.class, HQGoogleParamsListener.class);
        skus.setAccessible(true);
        skus.invoke(null, BillingClient.newBuilder(host.activity).setListener((result, purchases) -> { }).build(), "gem_999",
                (HQGoogleParamsListener<ProductDetails, SkuDetails>) (responseCode, details, sku, amount, currency, message) -> code[0] = responseCode);
        // Runs the work queued on the main looper before the recorded code is read.
        host.idle();
        assertEquals(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, code[0]);
    }
}
