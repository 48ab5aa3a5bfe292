/*
 * Runs the account-deletion path for a Facebook account. A wrong id is refused at once with ret
 * -1. The correct openid leads through three dialogs: a notice, an agreement and a form.
 * Submitting the form marks the account pending on the server, shows the closing dialog, and logs
 * the player out.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alsalin.sdk.account.ui.delete.HqDeleteAccount8Dialog;

import org.junit.Test;

/** Deleting an account: three steps, the request, the closing dialog and the logout. */
public class DeleteAccountTest extends HostCase {

    @Test
    public void theThreeStepsSendTheRequestAndLogOut() throws Exception {
        String openid = facebookLogin("fb-41");
        // Any argument other than the logged-in openid is refused at once, with no dialog.
        host.call("SDK_DeleteAccount", "uid");
        assertEquals("{\"ret\":\"-1\",\"msg\":\"uid is null\"}", UnityHost.last("SDK_OnDeleteAccountResult"));

        host.call("SDK_DeleteAccount", openid);
        // First dialog: confirm. Second: tick the agreement, then confirm; without the tick it
        // raises an alert instead.
        host.view("hq_alert_ok").performClick();
        host.view("hq_s_agree_cb").performClick();
        host.view("hq_alert_ok").performClick();
        host.line("type hq_s_game_name Security");
        host.line("type hq_s_delete_email player@mail.com");
        host.line("type hq_s_delete_reason \"I have finished the game and will not play again\"");
        host.view("hq_alert_ok").performClick();
        // The flow ends with a logout, so its answer signals that the request and the closing
        // dialog are done.
        awaitMessages("SDK_LogoutResult", 1);
        // The account is only marked for deletion and still exists, unlike a visitor, which is
        // removed outright.
        assertTrue(server.account(openid).pendingDeletion);
        // showing is used because the progress dialog may sit on top of the closing dialog.
        assertTrue(showing(HqDeleteAccount8Dialog.class));
        assertEquals("{\"ret\":\"1\",\"msg\":\"success\"}", UnityHost.last("SDK_OnDeleteAccountResult"));
        assertEquals("{\"ret\":\"1\",\"msg\":\"logout success\"}", UnityHost.last("SDK_LogoutResult"));
    }
}
