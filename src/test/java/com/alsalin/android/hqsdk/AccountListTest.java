package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The bound accounts: from the server after a third-party login, none for a visitor. */
public class AccountListTest extends HostCase {

    @Test
    public void accountListGivesTheBindingsWithoutPasswordAndNothingToVisitors() throws Exception {
        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        host.call("SDK_QueryAccountList");
        assertEquals("{\"ret\":\"-1\",\"msg\":\"\"}", UnityHost.last("SDK_OnQueryAccountList"));

        host.call("SDK_SwitchAccount");
        host.view("hq_s_agree_cb").performClick();
        host.view("hq_sdk_facebook_login_layout").performClick();
        host.signin("facebook", "fb-7", "token-fb-7");
        awaitMessages("SDK_OnLoginSuccessResult", 2);
        host.call("SDK_QueryAccountList");
        awaitMessages("SDK_OnQueryAccountList", 2);
        String answer = UnityHost.last("SDK_OnQueryAccountList");
        assertTrue(answer, answer.startsWith("{\"ret\":\"1\"") && answer.contains("\"facebook\":\"fb-7\""));
        assertFalse(answer, answer.contains("password"));
    }
}
