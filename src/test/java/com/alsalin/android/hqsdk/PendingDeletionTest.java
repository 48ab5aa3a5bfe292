/*
 * Logs in with Facebook, marks that account as pending deletion on the server, then logs out and
 * in again. Tapping OK on two dialogs in turn must let the second login through and clear the
 * server's pending flag.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alsalin.sdk.server.SdkServer;

import org.junit.Test;

/** A login of an account waiting for deletion offers to revoke it. */
public class PendingDeletionTest extends HostCase {

    @Test
    public void revokingThePendingDeletionLetsTheLoginThrough() throws Exception {
        String openid = facebookLogin("fb-9");
        SdkServer.Account account = server.account(openid);
        account.pendingDeletion = true;
        host.call("SDK_Logout");
        host.call("SDK_Login", 2);
        // view finds the topmost showing dialog with this id, so each tap goes to whichever dialog
        // shows an OK button at that moment.
        host.view("hq_final_toast_ok").performClick();
        host.view("hq_final_toast_ok").performClick();
        awaitMessages("SDK_OnLoginSuccessResult", 2);
        assertFalse(account.pendingDeletion);
        assertEquals(2, UnityHost.messages("SDK_OnLoginSuccessResult").size());
    }
}
