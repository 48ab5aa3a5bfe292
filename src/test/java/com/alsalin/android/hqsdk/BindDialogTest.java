/*
 * Logs in with Facebook, opens the bind dialog, binds Google, then opens the dialog again and
 * tries Facebook. Each opening first sends account/queryBind, and the provider icons reflect its
 * answer. A provider that is already bound gets a toast, and the dialog stays open.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The bind dialog shows what is bound, binds what is not and refuses a second bind. */
public class BindDialogTest extends HostCase {

    @Test
    public void bindsAnUnboundProviderAndRefusesABoundOne() throws Exception {
        String openid = facebookLogin("fb-31");
        host.call("SDK_Bind", "", 3);
        // Waiting for the first queryBind request confirms that the dialog asked the server before
        // any icon is read.
        host.waitFor(() -> requests("account/queryBind") == 1);
        // host.view can throw until the dialog's layout exists, so an exception counts as not
        // visible yet.
        host.waitFor(() -> {
            try {
                return host.view("hq_sdk_bind_facebook_icon_iv").getVisibility() == View.VISIBLE;
            } catch (Exception e) {
                return false;
            }
        });
        assertEquals(View.VISIBLE, host.view("hq_sdk_bind_facebook_icon_iv").getVisibility());
        assertEquals(View.GONE, host.view("hq_sdk_bind_google_icon_iv").getVisibility());

        host.view("hq_sdk_google_login_layout").performClick();
        host.signin("google", "g-31", "gtoken-31");
        awaitMessages("SDK_OnBindSuccessResult", 1);
        JSONObject bind = new JSONObject(UnityHost.last("SDK_OnBindSuccessResult"));
        // Binding keeps the logged-in openid as sid rather than making a new account.
        assertEquals(openid, bind.getString("sid"));
        assertEquals("1", bind.getString("hasGoogle"));
        assertEquals("g-31", server.account(openid).bound.get("google"));

        host.call("SDK_Bind", "", 3);
        host.waitFor(() -> requests("account/queryBind") == 2);
        // The short pause lets the second queryBind answer reach the dialog before the click, so
        // Facebook is already known to be bound.
        host.waitMs(100);
        host.view("hq_sdk_facebook_login_layout").performClick();
        host.idle();
        assertEquals("This account is already linked.", ShadowToast.getTextOfLatestToast());
        assertTrue(host.view("hq_sdk_facebook_login_layout").isShown());
    }
}
