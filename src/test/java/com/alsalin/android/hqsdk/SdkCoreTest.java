/*
 * Covers the SDK's start, its configuration and the game's simple calls, each on a fresh host from
 * @Before. The tests check the application and channel set up at start, extra game info and the
 * language sent with the guest login, the language kept over a restart, the version and device
 * calls, pay recovery on resume, and exit ending the process. The exit test runs UnityHost in a
 * second JVM, because exit stops the process it runs in.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.alsalin.sdk.account.common.HQLocaleConstant;
import com.alsalin.sdk.account.utils.ResourceUtils;
import com.android.billingclient.api.BillingClient;
import com.bribenex.sdk.SDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/** The SDK core: start, configuration and the game's basic calls. */
@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {
    private UnityHost host;

    @Before
    public void start() throws Exception {
        host = UnityHost.start();
    }

    /**
     * Searches from newest to oldest and returns the latest request whose path ends with path, or
     * null when none does.
     */
    private Map<String, String> lastRequest(String path) {
        List<Map<String, String>> requests = UnityHost.server.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).get("path").endsWith(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    @Test
    public void appStartLoadsTheConfigAndTheApplication() {
        assertTrue(SDK.getInstance().getApplication() instanceof HQSDKApplication);
        assertEquals("3000", SDK.getInstance().getCurrChannel());
        assertNotNull(host.activity);
    }

    @Test
    public void gameExtendInfoAndLanguageReachTheServerAndTheLanguageSurvivesARestart() throws Exception {
        host.call("SDK_Init");
        // The 700 ms wait lets SDK_Init's network work finish before the next calls.
        host.waitMs(700);
        host.call("SDK_SetGameExtendInfo", "2.0.1", "device-9", "store-4");
        host.call("SDK_ChangeLanguage", "jp");
        // The request count before the login limits the search to requests made after it, so an
        // older gameOpenid request can't satisfy it.
        int before = UnityHost.server.requests().size();
        host.call("SDK_Login", 99);
        host.waitFor(() -> UnityHost.server.requests().subList(before, UnityHost.server.requests().size()).stream()
                .anyMatch(r -> r.get("path").endsWith("visitor/gameOpenid")));
        Map<String, String> request = lastRequest("visitor/gameOpenid");
        assertEquals("2.0.1", request.get("gameVersion"));
        assertEquals("device-9", request.get("deviceID"));
        assertEquals("store-4", request.get("gameChannel"));
        // The game's "jp" is sent as "ja_JP".
        assertEquals("ja_JP", request.get("language"));

        // A new MainActivity and a second SDK_Init stand for a restart; the language set before
        // must still be Japanese.
        host.launch();
        host.call("SDK_Init");
        host.waitMs(700);
        assertEquals(Locale.JAPAN, SDK.getInstance().getCurrentLanguage());
        host.call("SDK_ChangeLanguage", "xx");
        // An unknown code falls back to Locale.US.
        assertEquals(Locale.US, SDK.getInstance().getCurrentLanguage());
    }

    @Test
    public void aLanguageIsAppliedToTheContextAndAnUnknownStringNameIsEmpty() {
        // applyLanguage returns true and changes the context's resources, so even the platform's
        // cancel string comes back in Japanese.
        assertTrue(HQLocaleConstant.applyLanguage(host.activity, Locale.JAPAN));
        assertEquals("キャンセル", host.activity.getString(android.R.string.cancel));
        HQLocaleConstant.applyLanguage(host.activity, Locale.US);
        // A string name with no resource gives "", not an exception.
        assertEquals("", ResourceUtils.getStringByName("hq_no_such_string"));
    }

    @Test
    public void versionAndDeviceCallsAnswer() throws Exception {
        assertEquals("1.0.7", host.call("SDK_GetVersion"));
        assertEquals(Build.VERSION.RELEASE, host.call("GetOSVersion"));
        assertEquals(Locale.getDefault().getCountry(), host.call("GetCountry"));
        assertEquals(Locale.getDefault().getLanguage(), host.call("GetLanguage"));
    }

    @Test
    public void resumeReachesThePayRecovery() throws Exception {
        host.call("SDK_Init");
        host.waitMs(700);
        // The unfinished purchase is added after init, so only the pause and resume can be what
        // consumes it.
        BillingClient.addUnfinishedPurchase("com.alsalin.dowiii", "gem_100", "role-1", "order-1");
        host.controller.pause().resume();
        host.waitFor(() -> BillingClient.getOwnedPurchases().isEmpty());
        assertTrue(BillingClient.getOwnedPurchases().isEmpty());
    }

    @Test
    public void exitAnswersAndEndsTheProcess() throws Exception {
        // The calls file drives UnityHost.run in the child JVM: init, exit, then SDK_GetVersion,
        // which must never run.
        File calls = File.createTempFile("calls", ".txt");
        Files.writeString(calls.toPath(), "SDK_Init\nwait 700\nSDK_Exit\nwait 300\nSDK_GetVersion\n");
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Drobolectric.usePreinstrumentedJars=false", "-Dcalls=" + calls,
                "-cp", System.getProperty("java.class.path"), "org.junit.runner.JUnitCore", UnityHost.class.getName())
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes());
        // The child must end with status 0.
        assertEquals(0, process.waitFor());
        assertTrue(output, output.contains("SDK_OnExitGame {\"ret\":\"1\",\"msg\":\"exit success\"}"));
        // UnityHost prints "SDK_GetVersion -> " with the result of that call, so its absence shows
        // the process ended at SDK_Exit.
        assertTrue(output, !output.contains("SDK_GetVersion -> "));
    }
}
