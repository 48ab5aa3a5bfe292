package com.alsalin.sdk.account.ui;

/**
 * Empty cancel handler for listeners that only react to confirm.
 */
public final class OnConfirmListenerDefaults {
    public static void cancel(HqAlertDialog.OnConfirmListener thisObj) {
    }
}
