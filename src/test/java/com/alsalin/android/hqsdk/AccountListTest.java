/*
 * Checks SDK_QueryAccountList across one session. After a visitor login (type 99) the query
 * answers ret -1 with an empty msg. After SDK_SwitchAccount to Facebook it answers ret 1, and msg
 * holds the bound ids as nested JSON text without any password. After SDK_Logout, the first
 * request of the next login carries no authorization.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

/** The bound accounts: from the server after a third-party login, none for a visitor; no authorization after logout. */
public class AccountListTest extends HostCase {

    @Test
    public void accountListGivesTheBindingsWithoutPasswordAndNothingToVisitors() throws Exception {
        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        host.call("SDK_QueryAccountList");
        // No wait comes before this check, so the visitor's answer must already have been
        // delivered when the call returns.
        assertEquals("{\"ret\":\"-1\",\"msg\":\"\"}", UnityHost.last("SDK_OnQueryAccountList"));

        host.call("SDK_SwitchAccount");
        // The agreement box has to be ticked first, or the provider click only raises an alert
        // instead of a sign-in.
        host.view("hq_s_agree_cb").performClick();
        host.view("hq_sdk_facebook_login_layout").performClick();
        host.signin("facebook", "fb-7", "token-fb-7");
        awaitMessages("SDK_OnLoginSuccessResult", 2);
        host.call("SDK_QueryAccountList");
        // Waits for a count of 2 because the visitor's answer was the first.
        awaitMessages("SDK_OnQueryAccountList", 2);
        JSONObject answer = new JSONObject(UnityHost.last("SDK_OnQueryAccountList"));
        assertEquals("1", answer.getString("ret"));
        // msg is itself JSON text, so it is parsed a second time to read the facebook binding.
        assertEquals("fb-7", new JSONObject(answer.getString("msg")).getString("facebook"));
        assertFalse(answer.toString(), answer.toString().contains("password"));

        host.call("SDK_Logout");
        // The size is taken before the login, so get(before) is the first request that login
        // sends.
        int before = server.requests().size();
        host.call("SDK_Login", 99);
        host.waitFor(() -> server.requests().size() > before);
        assertNull(server.requests().get(before).get("authorization"));
    }
}
