package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bribenex.sdk.SDK;

import org.junit.Test;

/** A patch that doesn't decrypt with the patch key is not loaded. */
public class HotfixRejectTest extends HostCase {

    @Test
    public void aPatchThatDoesNotDecryptIsNotLoaded() throws Exception {
        server.registerPatch("2", HotfixTest.patchJar());
        host.call("SDK_Login", 99);
        host.waitFor(() -> requests("/patch/2.jar") == 1);
        host.waitMs(500);
        assertEquals(1, requests("/patch/2.jar"));
        assertNull(SDK.changeQuickRedirect);
        assertEquals("3000", SDK.getInstance().getCurrChannel());
    }
}
