/*
 * Covers patches that must not be used. In one case the jar is served unencrypted, so it cannot be
 * decrypted. In another the server has no file, or the file is an encrypted empty jar that
 * decrypts but holds nothing to apply. Each case sets HQSDKHandler's isFirst so the next login
 * checks for a patch. Not-found and failed-apply cases count flag 90002 reports, and none of them
 * may store hq_local_hotfixVersion.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsalin.sdk.account.HQSDKHandler;
import com.alsalin.sdk.hot.utils.HotFixSPUtils;
import com.bribenex.sdk.SDK;

import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.jar.JarOutputStream;

/** A patch that doesn't decrypt, doesn't apply or can't be fetched is not loaded nor kept as the version. */
public class HotfixRejectTest extends HostCase {

    /** Each case is the first login of a start, which checks for a patch. */
    @Before
    public void firstLogin() throws Exception {
        // isFirst is private, so reflection sets it back to true to make this login check for a
        // patch.
        Field isFirst = HQSDKHandler.class.getDeclaredField("isFirst");
        isFirst.setAccessible(true);
        isFirst.set(HQSDKHandler.getInstance(), true);
    }

    /**
     * Counts every 90002 report, since a case can produce more than one.
     */
    private long failures() {
        return server.reports().stream().filter(r -> "90002".equals(r.get("flag"))).count();
    }

    @Test
    public void aPatchThatDoesNotDecryptIsNotLoaded() throws Exception {
        // The plain jar is registered without encrypt, so decryption fails.
        server.registerPatch("2", HotfixTest.patchJar());
        host.call("SDK_Login", 99);
        host.waitFor(() -> requests("/patch/2.jar") == 1);
        host.waitMs(500);
        // Still one download after the pause: a failed decrypt is not retried.
        assertEquals(1, requests("/patch/2.jar"));
        // No redirect was installed, so getCurrChannel keeps answering "3000" instead of
        // "patched".
        assertNull(SDK.changeQuickRedirect);
        assertEquals("3000", SDK.getInstance().getCurrChannel());
    }

    @Test
    public void aPatchThatIsNotFoundOrFailsToApplyReportsAFailureAndKeepsNoVersion() throws Exception {
        // A null body means the server has no patch for version 4.
        server.registerPatch("4", null);
        host.call("SDK_Login", 99);
        host.waitFor(() -> report("90002") != null);
        assertEquals(1, requests("/patch/4.jar"));
        assertNotNull(report("90002"));

        // isFirst is reset and the app relaunched so the second login checks for a patch again.
        firstLogin();
        host.launch();
        host.call("SDK_Init");
        host.waitMs(700);
        // The count is taken before this login so only failures it causes are compared.
        long failures = failures();
        ByteArrayOutputStream empty = new ByteArrayOutputStream();
        // Closing at once leaves a valid jar with no entries, which decrypts but has no classes to
        // apply.
        new JarOutputStream(empty).close();
        server.registerPatch("3", HotfixTest.encrypt(empty.toByteArray()));
        host.call("SDK_Login", 99);
        host.waitFor(() -> failures() > failures);
        host.waitMs(300);
        assertTrue(failures() > failures);
        // After the failed apply no local version is stored, so the next start will not load it.
        assertNull(HotFixSPUtils.getInstance().getString(host.activity, "hq_local_hotfixVersion", null));
    }
}
