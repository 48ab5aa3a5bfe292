/*
 * A ProgressDialog that the user can dismiss by touching outside it; the one-argument constructor
 * passes theme 0.
 */
package com.alsalin.sdk.account.ui;

import android.app.ProgressDialog;
import android.content.Context;

public class HqWaitProgressDialog extends ProgressDialog {
    public HqWaitProgressDialog(Context context) {
        this(context, 0);
    }

    public HqWaitProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(true);
    }
}
