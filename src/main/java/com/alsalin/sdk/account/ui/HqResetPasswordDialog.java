/*
 * Shows a dialog with an e-mail field, a code field, a send-code button and a confirm button.
 * initView finds the views and may prefill the e-mail; doOther then wires the buttons to those
 * views. Both buttons validate the address through email(), and confirm sends address and code to
 * ActionHelper.forgetPassword, whose callback reports to the listener. Each method first asks
 * Robust's PatchProxy whether a patch replaces it, and if so skips its own body.
 */
package com.alsalin.sdk.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.common.EmailType;
import com.alsalin.sdk.account.common.HQStateCode;
import com.alsalin.sdk.account.listener.HQCallBackListener;
import com.alsalin.sdk.account.network.ActionHelper;
import com.alsalin.sdk.account.ui.base.BaseDialog;
import com.alsalin.sdk.account.ui.widget.StrokeTextView;
import com.alsalin.sdk.account.utils.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Password reset: a code is e-mailed to the account's address, and the code typed back confirms
 * the reset. The listener hears STATUS_SUCCESS, or STATUS_FAIL with the server's message.
 */
public final class HqResetPasswordDialog extends BaseDialog {
    /**
     * Robust's hook: each method hands it to PatchProxy, and when the result is supported the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String userName;
    /**
     * When true, the e-mail field is filled with userName on show, but only if userName is not
     * empty.
     */
    private final boolean autoFill;
    private final HQCallBackListener<String> listener;
    private EditText emailEt;
    private EditText codeEt;
    private Button sendCodeBtn;
    private StrokeTextView okBtn;

    public HqResetPasswordDialog(Context context, String userName, boolean autoFill, HQCallBackListener<String> listener) {
        super(context);
        this.userName = userName;
        this.autoFill = autoFill;
        this.listener = listener;
    }

    @Override
    public int layout() {
        return R.layout.hq_sdk_dialog_reset_password;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 908, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleClick(getString(R.string.hq_s_reset_password));
        emailEt = findViewById(R.id.hq_s_reset_email);
        codeEt = findViewById(R.id.hq_s_reset_code);
        sendCodeBtn = findViewById(R.id.hq_s_reset_send_code);
        okBtn = findViewById(R.id.hq_alert_ok);
        if (autoFill && !TextUtils.isEmpty(userName)) {
            emailEt.setText(userName);
        }
    }

    @Override
    public void doOther() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 909, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doOther();
        // The address is checked before any request, so a malformed one only shows a toast and
        // sends nothing.
        sendCodeBtn.setOnClickListener(v -> {
            String email = email();
            if (email != null) {
                ActionHelper.sendEmailCode(context, email, email, EmailType.EMAIL_GET_BACK_PASSWORD, sendCodeBtn);
            }
        });
        okBtn.setOnClickListener(v -> confirm());
    }

    /**
     * The typed e-mail, or null after telling the player it is missing or malformed.
     */
    private String email() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 910, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Surrounding spaces are trimmed before the check, so an address typed with a trailing
        // space is sent without it.
        String email = emailEt.getText().toString().trim();
        if (!Utils.isEmail(email)) {
            showToast(getString(R.string.hq_s_email_error));
            return null;
        }
        return email;
    }

    private void confirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String email = email();
        String code = codeEt.getText().toString().trim();
        // The e-mail is checked before the code, so when both are wrong only the e-mail toast
        // shows; the code toast appears on the next tap once the e-mail is fixed.
        if (email == null) {
            return;
        }
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.hq_s_complete_info));
            return;
        }
        ActionHelper.forgetPassword(email, code, (errorId, errorMsg, response) -> {
            // A non-null response counts as success and closes the dialog. Otherwise the dialog
            // stays open with its input, so the player can retry after the server's message.
            if (response != null) {
                listener.callBack(HQStateCode.STATUS_SUCCESS, "success");
                cancel();
            } else {
                listener.callBack(HQStateCode.STATUS_FAIL, errorMsg);
            }
        });
    }
}
