/*
 * Runs Google login through SDK_Login 3 and tracks the authorization the server issued. A second
 * login reuses it, starts no sign-in activity, and sends it with its last request. Once the server
 * expires it, the next login starts a sign-in again. Finally the no-argument googleLogin is driven
 * directly with its own listener.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.alsalin.sdk.login.google.HQGoogleLoginManager;

import org.json.JSONObject;
import org.junit.Test;

/** Google login, the kept authorization on the next login, a new sign-in once it expires, and the bare login. */
public class GoogleLoginTest extends HostCase {

    @Test
    public void theKeptAuthorizationLogsInUntilTheServerRefusesIt() throws Exception {
        host.call("SDK_Login", 3);
        host.signin("google", "g-81", "gtoken-81");
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        JSONObject login = new JSONObject(UnityHost.last("SDK_OnLoginSuccessResult"));
        assertEquals("3", login.getString("loginType"));

        host.call("SDK_Login", 3);
        awaitMessages("SDK_OnLoginSuccessResult", 2);
        // No activity started means the sign-in screen was skipped and the kept authorization was
        // used.
        assertNull(shadowOf(host.activity).peekNextStartedActivityForResult());
        assertEquals(2, UnityHost.messages("SDK_OnLoginSuccessResult").size());
        // The most recent request carries exactly the authorization the server stored for this
        // account.
        assertEquals(server.account(login.getString("sid")).authorization,
                server.requests().get(server.requests().size() - 1).get("authorization"));

        server.expireAuthorizations();
        host.call("SDK_Login", 3);
        // With the authorization refused, the login falls back to starting the sign-in activity.
        host.waitFor(() -> shadowOf(host.activity).peekNextStartedActivityForResult() != null);
        assertNotNull(shadowOf(host.activity).peekNextStartedActivityForResult());
        // A new token completes the third login with the same Google id.
        host.signin("google", "g-81", "gtoken-81b");
        awaitMessages("SDK_OnLoginSuccessResult", 3);
        assertEquals(3, UnityHost.messages("SDK_OnLoginSuccessResult").size());

        // The login without arguments answers the listener set before it.
        String[] answer = new String[1];
        HQGoogleLoginManager.getInstance().setListener((idToken, id) -> answer[0] = id);
        HQGoogleLoginManager.getInstance().googleLogin();
        host.signin("google", "g-82", "gtoken-82");
        // signin answers the sign-in in place, so the listener has already run and no wait is
        // needed.
        assertEquals("g-82", answer[0]);
    }
}
