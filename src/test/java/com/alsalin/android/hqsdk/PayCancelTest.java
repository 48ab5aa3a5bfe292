/*
 * Checks three payments that end without a purchase: one before a login is neither answered nor
 * reported, one with a blank game zone is refused with "-10", and one the player cancels answers
 * "1" and sends reports flagged 80000 and 81000.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** A payment the player cancels, one without a game zone, and none before a login. */
public class PayCancelTest extends HostCase {

    @Test
    public void aCancelledPaymentIsAnsweredAndReported() throws Exception {
        pay("gem_100", "0.99", "order-101", "1");
        // The 300 ms wait gives a reply time to arrive, so the two nulls show the call was dropped
        // and not merely slow.
        host.waitMs(300);
        assertNull(UnityHost.last("SDK_OnPay"));
        assertNull(report("80000"));

        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        pay("gem_100", "0.99", "order-102", "");
        // Nothing is awaited before this check, so the blank game zone is answered during the pay
        // call itself.
        assertEquals("{\"ret\":\"-10\",\"msg\":\"gameZoneId is null , gameZoneId must config!\"}", UnityHost.last("SDK_OnPay"));

        pay("gem_100", "0.99", "order-103", "1");
        awaitMessages("SDK_OnPay", 2);
        // The reports travel over the network after the game's answer, so the 81000 one is awaited
        // separately.
        host.waitFor(() -> report("81000") != null);
        assertEquals("{\"ret\":\"1\",\"msg\":\"user canceled\"}", UnityHost.last("SDK_OnPay"));
        assertEquals("gem_100", report("80000").get("productId"));
        assertNotNull(report("81000"));
        // 1001 is the same code that PayResultCodesTest shows onCommonFail giving a user cancel.
        assertEquals("1001", report("81000").get("serverstatus"));
    }
}
