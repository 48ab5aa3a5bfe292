/*
 * After a Facebook login, the test adds a Google binding on the server and unbinds it twice. The
 * first time answers success and removes it, and the second answers "-2" because nothing is bound.
 * Unbinding with 2 sends no unBind request at all, and the Facebook binding stays.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Unbinding asks first and answers whether the server unbound; the account logged in with can't be unbound. */
public class UnbindTest extends HostCase {

    @Test
    public void unbindAsksFirstAndTheLoginAccountOnlyShowsTheAlert() throws Exception {
        String openid = facebookLogin("fb-8");
        // The binding is added directly on the server account, so the next unbind has something to
        // remove.
        server.account(openid).bound.put("google", "g-8");
        host.call("SDK_Unbind", 3);
        host.view("hq_final_toast_ok").performClick();
        awaitMessages("SDK_OnUnBindResult", 1);
        assertEquals("{\"ret\":\"1\",\"msg\":\"success\"}", UnityHost.last("SDK_OnUnBindResult"));
        assertFalse(server.account(openid).bound.containsKey("google"));

        // Google is no longer bound, so the same request now answers fail.
        host.call("SDK_Unbind", 3);
        host.view("hq_final_toast_ok").performClick();
        awaitMessages("SDK_OnUnBindResult", 2);
        assertEquals("{\"ret\":\"-2\",\"msg\":\"fail\"}", UnityHost.last("SDK_OnUnBindResult"));

        // Counts the unBind requests so far, so the later equality shows that confirming sent
        // none.
        long asked = requests("account/unBind");
        host.call("SDK_Unbind", 2);
        host.view("hq_final_toast_ok").performClick();
        host.waitMs(300);
        assertEquals(asked, requests("account/unBind"));
        // The Facebook binding stays on the server.
        assertTrue(server.account(openid).bound.containsKey("facebook"));
    }
}
