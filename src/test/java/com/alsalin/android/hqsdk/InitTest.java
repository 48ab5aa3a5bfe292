/*
 * Runs without HostCase because HostCase already calls SDK_Init, and this test needs to make the
 * first call itself. The first SDK_Init answers "init success" and sends a report with flag 10000.
 * A second call sends no further answer, and a visitor login still succeeds afterwards.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game's first SDK_Init in a process answers and reports; a second one does no harm. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initAnswersAndReportsAndASecondInitDoesNoHarm() throws Exception {
        UnityHost host = UnityHost.start();
        host.call("SDK_Init");
        // The 700 ms pause gives init time to finish before its answer is read.
        host.waitMs(700);
        assertEquals("{\"ret\":\"1\",\"msg\":\"init success\"}", UnityHost.last("SDK_OnInitResult"));
        // The report arrives asynchronously, so the test polls for it first.
        host.waitFor(() -> UnityHost.server.reports().stream().anyMatch(r -> "10000".equals(r.get("flag"))));
        assertTrue(UnityHost.server.reports().stream().anyMatch(r -> "10000".equals(r.get("flag"))));

        host.call("SDK_Init");
        host.waitMs(700);
        // Exactly one answer after two calls: the second init gets no reply.
        assertEquals(1, UnityHost.messages("SDK_OnInitResult").size());
        host.call("SDK_Login", 99);
        host.waitFor(() -> UnityHost.last("SDK_OnLoginSuccessResult") != null);
        assertNotNull(UnityHost.last("SDK_OnLoginSuccessResult"));
    }
}
