/*
 * Shows short, centered toast messages styled with the SDK's text style and background, keeping
 * track of only the latest one: each new message cancels the toast held in the static field before
 * replacing it. The toast is built and shown inside a callback passed to HQUtils.runOnMainThread.
 * On API 30 and above, a new styled TextView becomes the toast's view; below that, the platform's
 * default view is restyled. If anything throws while styling, a plain unstyled toast is shown
 * instead.
 */
package com.alsalin.sdk.account.utils;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.account.R;

/**
 * 吐司工具类
 */
public final class T {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The last styled toast shown, kept so that the next show or cancel can dismiss it.
     */
    private static Toast toast;

    public static void init(Application application, int id) {
    }

    public static void show(CharSequence text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 653, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses the Application from HQUtils.getApplication as the Context.
        show(HQUtils.getApplication(), text);
    }

    public static void show(Application context, CharSequence charSequence) {
        if (PatchProxy.proxy(new Object[]{context, charSequence}, null, changeQuickRedirect, true, 654, new Class[]{Application.class, CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        HQUtils.runOnMainThread(() -> {
            if (PatchProxy.proxy(new Object[]{charSequence, context}, null, changeQuickRedirect, true, 656, new Class[]{CharSequence.class, Application.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // Empty or null text shows nothing and leaves any current toast on screen.
                if (TextUtils.isEmpty(charSequence)) {
                    return;
                }
                cancel();
                toast = Toast.makeText(context, charSequence, Toast.LENGTH_SHORT);
                // On API 30 and above, a text toast may have no view to restyle, so a TextView is
                // built and set as the view instead.
                if (Build.VERSION.SDK_INT >= 30) {
                    TextView tv = new TextView(context);
                    tv.setText(charSequence);
                    // The single-argument setTextAppearance requires API 23, which this branch
                    // satisfies; the else branch uses the older form that takes a Context.
                    tv.setTextAppearance(R.style.hq_sdk_common_toast_text_style);
                    tv.setBackgroundResource(R.drawable.hq_sdk_toast_bg);
                    toast.setView(tv);
                    HQUtils.printLog("toast android 11及以上");
                } else {
                    // The default view can be null, in which case the toast shows unstyled but
                    // still centered.
                    View view = toast.getView();
                    if (view != null) {
                        TextView message = view.findViewById(android.R.id.message);
                        if (message != null) {
                            message.setText(charSequence);
                            message.setTextAppearance(context, R.style.hq_sdk_common_toast_text_style);
                        }
                        view.setBackgroundResource(R.drawable.hq_sdk_toast_bg);
                    }
                }
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } catch (Exception e) {
                // This fallback toast is not stored in toast, so cancel cannot dismiss it.
                Toast.makeText(context, charSequence, Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        });
    }

    public static void cancel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 655, new Class[0], Void.TYPE).isSupported || toast == null) {
            return;
        }
        toast.cancel();
        // Clearing the field makes a repeated cancel return early.
        toast = null;
    }
}
