/*
 * Sets an SDKListener, asks FPay for the currency of "gem_500", and waits until
 * onCurrencyCodeResult delivers "USD".
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;

import com.bribenex.sdk.SDK;
import com.bribenex.sdk.components.FPay;

import org.junit.Test;

/** The store's currency of a product reaches the SDK listener. */
public class CurrencyCodeTest extends HostCase {

    @Test
    public void theProductsCurrencyReachesTheListener() throws Exception {
        // A one-element array lets the anonymous listener record the value its callback receives.
        String[] currency = new String[1];
        FSDKListener listener = new FSDKListener() {
            @Override
            public void onCurrencyCodeResult(String currencyCode) {
                currency[0] = currencyCode;
            }
        };
        SDK.getInstance().setSDKListener(listener);
        FPay.getInstance().getCurrencyCode("gem_500");
        // The answer arrives later through the listener, so the test polls for it.
        host.waitFor(() -> currency[0] != null);
        assertEquals("USD", currency[0]);
    }
}
