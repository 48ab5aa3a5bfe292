/*
 * Opens the deletion dialogs directly, with no-op callbacks, to check what each refuses before
 * sending anything. An unticked agreement yields an HqAlertDialog. A bad email or a short reason
 * yields a toast, and no account/cancelAudit request is sent. An HqAlertDialog built without
 * cancel hides that button and closes on confirm.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alsalin.sdk.account.ui.HqAlertDialog;
import com.alsalin.sdk.account.ui.delete.HqDeleteAccount2Dialog;
import com.alsalin.sdk.account.ui.delete.HqDeleteAccount3Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the deletion dialogs refuse before anything is sent, and an alert without cancel. */
public class DialogChecksTest extends HostCase {

    /**
     * Shows the form dialog by itself and types the game name, email and reason. It then confirms
     * and pauses 300 ms, so any request the confirm would send has time to reach the server.
     */
    private void fillDeletion(String email, String reason) throws Exception {
        new HqDeleteAccount3Dialog(host.activity, (code, msg) -> { }).show();
        host.line("type hq_s_game_name Security");
        host.line("type hq_s_delete_email " + email);
        host.line("type hq_s_delete_reason \"" + reason + "\"");
        host.view("hq_alert_ok").performClick();
        host.waitMs(300);
    }

    @Test
    public void theAgreementMustBeTickedToGoOn() throws Exception {
        new HqDeleteAccount2Dialog(host.activity, (code, msg) -> { }).show();
        host.view("hq_alert_ok").performClick();
        // The dialog does not go on without the tick; it shows an alert on top instead.
        assertTrue(ShadowDialog.getLatestDialog() instanceof HqAlertDialog);
    }

    @Test
    public void anAlertWithoutCancelHidesThatButtonAndClosesOnConfirm() throws Exception {
        // The final false builds the alert without a cancel button, which the next line checks is
        // GONE.
        HqAlertDialog alert = new HqAlertDialog(host.activity, "Saved", () -> { }, false);
        alert.show();
        assertEquals(View.GONE, host.view("hq_final_toast_cancel").getVisibility());
        host.view("hq_final_toast_ok").performClick();
        assertFalse(alert.isShowing());
    }

    @Test
    public void aMalformedEmailIsRefused() throws Exception {
        // "player@mail" has no dot after the @, and the form refuses it.
        fillDeletion("player@mail", "I have finished the game and will not play again");
        assertEquals("Please enter a valid email address.", ShadowToast.getTextOfLatestToast());
        // A count of 0 shows that the refusal happened before any request was sent.
        assertEquals(0, requests("account/cancelAudit"));
    }

    @Test
    public void aReasonUnderTwentyCharactersIsRefused() throws Exception {
        // "bored of it" is 11 characters, below the 20 the form requires.
        fillDeletion("player@mail.com", "bored of it");
        assertEquals("Please give a reason of at least 20 characters.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("account/cancelAudit"));
    }
}
