package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;

/** Google login, the kept authorization on the next login, and a new sign-in once it expires. */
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
        assertNull(shadowOf(host.activity).peekNextStartedActivityForResult());
        assertEquals(2, UnityHost.messages("SDK_OnLoginSuccessResult").size());
        assertEquals(server.account(login.getString("sid")).authorization,
                server.requests().get(server.requests().size() - 1).get("authorization"));

        server.expireAuthorizations();
        host.call("SDK_Login", 3);
        host.waitFor(() -> shadowOf(host.activity).peekNextStartedActivityForResult() != null);
        assertNotNull(shadowOf(host.activity).peekNextStartedActivityForResult());
        host.signin("google", "g-81", "gtoken-81b");
        awaitMessages("SDK_OnLoginSuccessResult", 3);
        assertEquals(3, UnityHost.messages("SDK_OnLoginSuccessResult").size());
    }
}
