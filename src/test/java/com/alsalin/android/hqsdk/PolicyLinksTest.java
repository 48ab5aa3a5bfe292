/*
 * Opens agreement links from two dialogs and checks that each opens an HqProtocolDialog with the
 * matching title: two links on the login dialog shown by SDK_SwitchAccount, then one on the
 * deletion dialog after SDK_DeleteAccount is confirmed.
 */
package com.alsalin.android.hqsdk;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.ui.HqProtocolDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The agreement links of the login and the deletion dialogs open the policy page. */
public class PolicyLinksTest extends HostCase {

    /**
     * Clicks the clickable span at index in the topmost dialog's agreement text, then checks the
     * title of the first HqProtocolDialog that is showing.
     */
    private void openLink(int index, String title) throws Exception {
        TextView links = (TextView) host.view("hq_s_register_agree_servers");
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        spans[index].onClick(links);
        host.idle();
        // get fails the test when no policy page is showing after the click.
        Dialog page = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof HqProtocolDialog && d.isShowing()).findFirst().get();
        assertEquals(title, ((TextView) page.findViewById(R.id.hq_s_title_name)).getText().toString());
        // Cancelling the page stops it from being found again by the next call's showing-dialog
        // search.
        page.cancel();
    }

    @Test
    public void userPrivacyAndDeletionLinksOpenThePolicyPage() throws Exception {
        host.call("SDK_SwitchAccount");
        openLink(0, "User Agreement");
        openLink(1, "Privacy Policy");
        facebookLogin("fb-61");
        host.call("SDK_DeleteAccount", "acc");
        host.view("hq_alert_ok").performClick();
        // The deletion dialog uses the same view id, and its first link opens the deletion
        // agreement.
        openLink(0, "Account Deletion Agreement");
    }
}
