/*
 * Keeps one wait dialog for the whole process behind a lazily built singleton. The first show call
 * creates the dialog, and later calls reuse it, only updating its message and showing it if it is
 * hidden. hideProgressDialog dismisses the dialog and drops it. Because the dialog is reused, a
 * later show call ignores its context until a hide has run.
 */
package com.alsalin.sdk.account.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alsalin.sdk.account.ui.HqWaitProgressDialog;

public class ProgressUtils {
    private HqWaitProgressDialog progressDialog;

    public static ProgressUtils getInstance() {
        return INSTANCE.PROGRESS_UTILS;
    }

    private ProgressUtils() {
    }

    public void showProgressDialog(Context context) {
        showProgressDialog(context, null);
    }

    public void showProgressDialog(Context context, String msg) {
        if (progressDialog == null) {
            progressDialog = new HqWaitProgressDialog(context);
        }
        // A null or empty message is shown as an empty string.
        progressDialog.setMessage(TextUtils.isEmpty(msg) ? "" : msg);

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showProgressDialogNoOnTouchOutside() {
        showProgressDialogNoOnTouchOutside(HQUtils.getContext(), "");
    }

    public void showProgressDialogNoOnTouchOutside(Context context, String msg) {
        if (progressDialog == null) {
            progressDialog = new HqWaitProgressDialog(context);
        }
        progressDialog.setMessage(TextUtils.isEmpty(msg) ? "" : msg);
        // Touching outside no longer closes the dialog, but the back key still can; these flags
        // stay on the reused dialog for later showProgressDialog calls, which never reset them.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        // The dialog is dropped, showing or already cancelled, so the next show builds a fresh
        // one with the new context.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * The nested holder class is initialized, and the instance built, only when getInstance first
     * reads it.
     */
    public static final class INSTANCE {
        private static final ProgressUtils PROGRESS_UTILS = new ProgressUtils();

        private INSTANCE() {
        }
    }
}
