/*
 * Requests a reset code for an e-mail, reads the code the server sent, and submits a wrong code
 * and then the right one in the same dialog. The wrong one answers "-1" with a toast, and the
 * right one answers "1".
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Resetting the password with a code sent to the e-mail. */
public class ResetPasswordTest extends HostCase {

    @Test
    public void theEmailedCodeResetsAndAWrongOneDoesNot() throws Exception {
        facebookLogin("fb-51");
        host.call("SDK_ResetPassword");
        host.line("type hq_s_reset_email player@mail.com");
        host.view("hq_s_reset_send_code").performClick();
        // The server keeps the code it sends per address; it is awaited because sending happens
        // over the network.
        host.waitFor(() -> server.sentCode("player@mail.com") != null);
        String code = server.sentCode("player@mail.com");

        // A fixed eight-digit value is taken to be wrong; the dialog stays open afterwards, so the
        // code can be typed into the same field again.
        host.line("type hq_s_reset_code 99999999");
        host.view("hq_alert_ok").performClick();
        awaitMessages("SDK_OnResetPasswordResult", 1);
        assertEquals("wrong verification code", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"ret\":\"-1\",\"msg\":\"wrong verification code\"}", UnityHost.last("SDK_OnResetPasswordResult"));

        // The sent code replaces the wrong one, and the second answer must be success.
        host.line("type hq_s_reset_code " + code);
        host.view("hq_alert_ok").performClick();
        awaitMessages("SDK_OnResetPasswordResult", 2);
        assertEquals("{\"ret\":\"1\",\"msg\":\"success\"}", UnityHost.last("SDK_OnResetPasswordResult"));
    }
}
