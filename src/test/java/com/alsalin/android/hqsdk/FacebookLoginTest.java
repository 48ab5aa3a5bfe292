/*
 * Runs Facebook login three times through SDK_Login 2. A sign-in answered with a null id and token
 * counts as cancelled and leaves the login dialog showing. A real sign-in logs in with loginType
 * "2" and binds the id. A third call logs in again without a sign-in, and no log line ever
 * contains the token.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alsalin.sdk.account.ui.HqChooseThirdLoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Facebook login: a cancelled sign-in goes back to the login dialog, a signed-in one logs in, the token never logged. */
public class FacebookLoginTest extends HostCase {

    @Test
    public void aCancelReturnsToTheLoginDialogAndASignInLogsIn() throws Exception {
        host.call("SDK_Login", 2);
        // Null id and token answer the sign-in as cancelled.
        host.signin("facebook", null, null);
        host.waitMs(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HqChooseThirdLoginDialog);

        host.call("SDK_Login", 2);
        host.signin("facebook", "fb-71", "token-71");
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        JSONObject login = new JSONObject(UnityHost.last("SDK_OnLoginSuccessResult"));
        assertEquals("2", login.getString("loginType"));
        assertEquals("fb-71", server.account(login.getString("sid")).bound.get("facebook"));

        // No sign-in is answered this time, so the second success must come from the kept Facebook
        // session.
        host.call("SDK_Login", 2);
        awaitMessages("SDK_OnLoginSuccessResult", 2);
        // Every captured log message is searched, so the token must not appear anywhere in the
        // logs.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("token-71")));
    }
}
