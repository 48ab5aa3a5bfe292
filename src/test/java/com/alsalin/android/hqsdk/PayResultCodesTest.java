/*
 * Calls the handler's onPurchasesUpdated with one store response code at a time and a null
 * purchase list, and records every callback as text. One joined string then shows both the status
 * given to onFail and the status, code and message given to onCommonFail, in the order they were
 * called.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;

import com.alsalin.sdk.pay.google.handler.HQGooglePayResultHandler;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The status, result code and message HQGooglePayResultHandler gives each store answer. */
@RunWith(RobolectricTestRunner.class)
public class PayResultCodesTest {
    /**
     * Callback records in call order; answer clears the list before each code.
     */
    private final List<String> calls = new ArrayList<>();
    private final HQGooglePayResultHandler handler = new HQGooglePayResultHandler() {
        @Override
        public void onSuccess(Purchase purchase) {
            calls.add("success");
        }

        @Override
        public void onFail(int status) {
            calls.add("fail " + status);
        }

        @Override
        public void onCommonFail(int resultStatus, String resultCode, String resultMessage, String orderId, String productId) {
            calls.add(resultStatus + " " + resultCode + " " + resultMessage);
        }
    };

    /**
     * Returns every callback made for one code, joined by " | ". For example, USER_CANCELED
     * records "fail 2" and then "1 1001 user canceled", which join to "fail 2 | 1 1001 user
     * canceled".
     */
    private String answer(int code) {
        calls.clear();
        // The purchase list is null; the debug message "store said no" shows up only in the answer
        // for an unlisted code.
        handler.onPurchasesUpdated(new BillingResult(code, "store said no"), null);
        return String.join(" | ", calls);
    }

    @Test
    public void eachStoreCodeMapsToItsStatusAndResultCode() {
        assertEquals("fail 2 | 1 1001 user canceled", answer(BillingResponseCode.USER_CANCELED));
        assertEquals("fail 1 | -1 1004 google server disconnected", answer(BillingResponseCode.SERVICE_DISCONNECTED));
        assertEquals("fail 2 | 2 1004 service not available", answer(BillingResponseCode.SERVICE_UNAVAILABLE));
        assertEquals("fail 2 | -3 1002 service timeout", answer(BillingResponseCode.SERVICE_TIMEOUT));
        // The expected strings keep the exact spacing: an empty result code leaves two spaces, and
        // "already owned " ends with one.
        assertEquals("fail 0 | 7  already owned ", answer(BillingResponseCode.ITEM_ALREADY_OWNED));
        assertEquals("fail 2 | 6  error", answer(BillingResponseCode.ERROR));
        // 99 is no BillingResponseCode, so it takes the default branch, whose message includes the
        // debug text.
        assertEquals("fail 2 | 99  onPurchasesUpdated default debugMessage = store said no", answer(99));
    }

    @Test
    public void anOkAnswerWithoutPurchasesCallsNothing() {
        // An OK response with no purchases makes no callback at all, so the joined string is
        // empty.
        assertEquals("", answer(BillingResponseCode.OK));
    }
}
