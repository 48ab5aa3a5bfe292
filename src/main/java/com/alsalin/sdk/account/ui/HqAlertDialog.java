/*
 * Builds a confirm dialog with a title, a message and up to two buttons, and reports the user's
 * choice to an OnConfirmListener. Every constructor funnels into the eight-argument one, which
 * stores the texts and flags for later use. initView looks up the views and applies the title and
 * confirm text; doOther then shows or hides the cancel button, sets the message and wires the
 * clicks, reading view fields that initView assigned, so initView must run first. An empty title
 * falls back to a stock tips string, and an empty confirm or cancel text keeps the layout's
 * default label.
 */
package com.alsalin.sdk.account.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.ui.base.BaseDialog;
import com.alsalin.sdk.account.ui.widget.StrokeTextView;

public class HqAlertDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    private StrokeTextView cancelBtn;
    private String cancel;
    private String confirm;
    private TextView contentTv;
    private boolean isAutoCancel;
    private boolean isCancel;
    private String message;

    private StrokeTextView okBtn;

    private OnConfirmListener onConfirmListener;

    private String title;

    /**
     * Base constructor: no texts or listener, with both the cancel button and auto-dismiss on
     * confirm enabled.
     */
    public HqAlertDialog(Context context) {
        super(context, null);
        this.isCancel = true;
        this.isAutoCancel = true;
    }

    public HqAlertDialog(Context context, String message, OnConfirmListener onConfirmListener) {
        this(context, message, onConfirmListener, true);
    }

    public HqAlertDialog(Context context, String message, boolean isCancel, OnConfirmListener onConfirmListener) {
        this(context, message, onConfirmListener, isCancel);
    }

    /**
     * Title variant: the empty confirm text keeps the default label, and the cancel button is
     * shown.
     */
    public HqAlertDialog(Context context, String title, String message, OnConfirmListener onConfirmListener) {
        this(context, title, message, "", onConfirmListener, true);
    }

    /**
     * isCancel shows or hides the cancel button; isAutoCancel is forced to true.
     */
    public HqAlertDialog(Context context, String message, OnConfirmListener onConfirmListener, boolean isCancel) {
        this(context, "", message, "", "", onConfirmListener, isCancel, true);
    }

    public HqAlertDialog(Context context, String title, String message, String confirm, OnConfirmListener onConfirmListener, boolean isCancel) {
        this(context, title, message, confirm, "", onConfirmListener, isCancel, true);
    }

    public HqAlertDialog(Context context, String title, String message, String confirm, String cancel, OnConfirmListener onConfirmListener, boolean isCancel, boolean isAutoCancel) {
        this(context);
        this.title = title;
        this.message = message;
        this.confirm = confirm;
        this.cancel = cancel;
        this.isCancel = isCancel;
        this.isAutoCancel = isAutoCancel;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public int layout() {
        return R.layout.hq_sdk_common_alert_layout;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Outside taps do not dismiss the dialog. The left icon acts as the close control and,
        // unlike the cancel button, dismisses without telling the listener.
        setCanceledOnTouchOutside(false);
        ImageView leftIv = findViewById(R.id.hq_s_left_iv);
        ImageView rightIv = findViewById(R.id.hq_s_right_iv);
        leftIv.setVisibility(View.VISIBLE);
        leftIv.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 395, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            cancel();
        });
        rightIv.setVisibility(View.GONE);
        StrokeTextView titleTv = findViewById(R.id.hq_s_title_name);
        if (TextUtils.isEmpty(title)) {
            titleTv.setText(R.string.hq_tips);
        } else {
            titleTv.setText(title);
        }
        contentTv = findViewById(R.id.hq_final_toast_content);
        okBtn = findViewById(R.id.hq_final_toast_ok);
        cancelBtn = findViewById(R.id.hq_final_toast_cancel);
        if (!TextUtils.isEmpty(confirm)) {
            okBtn.setText(confirm);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
    }

    @Override
    public void doOther() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 392, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With isCancel false the button is hidden, but its click listener is still set below.
        if (isCancel) {
            cancelBtn.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(cancel)) {
                cancelBtn.setText(cancel);
            }
        } else {
            cancelBtn.setVisibility(View.GONE);
        }
        cancelBtn.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 394, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The listener may be null; the dialog dismisses either way.
            if (onConfirmListener != null) {
                onConfirmListener.cancel();
            }
            cancel();
        });
        contentTv.setText(message);
        okBtn.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 393, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (onConfirmListener != null) {
                onConfirmListener.onClick();
            }
            // With isAutoCancel false the dialog stays open after confirm until it is cancelled
            // elsewhere.
            if (isAutoCancel) {
                cancel();
            }
        });
    }

    /**
     * cancel has an empty default, so callers only need to implement onClick. It fires only from
     * the cancel button, not from the left icon.
     */
    public interface OnConfirmListener {
        default void cancel() {
        }

        void onClick();
    }
}
