/*
 * Calls the four CrashReport entry points and then a visitor login, and checks each value on the
 * shared FirebaseCrashlytics instance. The login adds two keys: hqSdkOpenId, which matches the sid
 * sent to the game, and hqLoginType.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;
import org.junit.Test;

/** The game's crash-report calls and the keys each login sets reach Crashlytics. */
public class CrashReportTest extends HostCase {

    @Test
    public void reportsAndLoginKeysReachCrashlytics() throws Exception {
        host.call("CrashReportSetUserId", "player-1");
        host.call("CrashReportSetCustomKey", "level", "12");
        host.call("CrashReportLog", "entered the shop");
        host.call("CrashReportException", "texture missing");
        // The login comes last, so the keys it sets sit beside the game's own key in one
        // customKeys map.
        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 1);

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        assertEquals("player-1", crashlytics.userId);
        assertEquals("12", crashlytics.customKeys.get("level"));
        assertEquals("entered the shop", crashlytics.logs.get(0));
        assertEquals("texture missing", crashlytics.exceptions.get(0).getMessage());
        assertEquals(new JSONObject(UnityHost.last("SDK_OnLoginSuccessResult")).getString("sid"), crashlytics.customKeys.get("hqSdkOpenId"));
        // The login type is stored as the integer 99, so comparing it with the string "99" would
        // fail.
        assertEquals(99, crashlytics.customKeys.get("hqLoginType"));
    }
}
