/*
 * Deletes a logged-in visitor with one confirmation. The server then has no account for that
 * openid, the HqDeleteVisitor2Dialog is showing, and the game gets ret 1.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsalin.sdk.account.ui.delete.HqDeleteVisitor2Dialog;

import org.json.JSONObject;
import org.junit.Test;

/** Deleting a visitor: one step, the request and the closing dialog. */
public class DeleteVisitorTest extends HostCase {

    @Test
    public void theVisitorIsDeletedOnTheServer() throws Exception {
        host.call("SDK_Login", 99);
        awaitMessages("SDK_OnLoginSuccessResult", 1);
        String openid = new JSONObject(UnityHost.last("SDK_OnLoginSuccessResult")).getString("sid");
        host.call("SDK_DeleteAccount", openid);
        // A single confirm sends the request; a visitor skips the agreement and form steps.
        host.view("hq_alert_ok").performClick();
        awaitMessages("SDK_OnDeleteAccountResult", 1);
        // A visitor is removed from the server entirely, so the lookup returns null.
        assertNull(server.account(openid));
        assertTrue(showing(HqDeleteVisitor2Dialog.class));
        assertEquals("{\"ret\":\"1\",\"msg\":\"success\"}", UnityHost.last("SDK_OnDeleteAccountResult"));
    }
}
