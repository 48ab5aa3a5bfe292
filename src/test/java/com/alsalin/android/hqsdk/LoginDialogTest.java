/*
 * Opens the login dialog with SDK_Login 1 and clicks Facebook twice. Before the agreement is
 * ticked, the click shows an HqAlertDialog and starts no activity. After ticking, the click starts
 * the sign-in, which logs in with loginType "2".
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.alsalin.sdk.account.ui.HqAlertDialog;
import com.alsalin.sdk.account.ui.HqChooseThirdLoginDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The login dialog: a provider starts its sign-in once the agreement is ticked. */
public class LoginDialogTest extends HostCase {

    @Test
    public void aProviderSignsInOnlyAfterTheAgreement() throws Exception {
        host.call("SDK_Login", 1);
        assertTrue(ShadowDialog.getLatestDialog() instanceof HqChooseThirdLoginDialog);

        host.view("hq_sdk_facebook_login_layout").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HqAlertDialog);
        // No activity was started, so no sign-in began behind the alert.
        assertNull(shadowOf(host.activity).peekNextStartedActivityForResult());
        // Cancelling the alert returns to the login dialog, whose views the next clicks find.
        ShadowDialog.getLatestDialog().cancel();

        host.view("hq_s_agree_cb").performClick();
        host.view("hq_sdk_facebook_login_layout").performClick();
        host.signin("facebook", "fb-21", "token-21");
        host.waitFor(() -> UnityHost.last("SDK_OnLoginSuccessResult") != null);
        JSONObject login = new JSONObject(UnityHost.last("SDK_OnLoginSuccessResult"));
        // A Facebook login reports loginType "2", even though the dialog was opened with type 1.
        assertEquals("2", login.getString("loginType"));
    }
}
