/*
 * Static helpers for an account UI and its device report. They check account, password, email and
 * digit input, detect the soft keyboard, touches outside an EditText and landscape orientation,
 * and show alert dialogs and agreement pages. They also turn agreement text into tappable links,
 * run a resend countdown on a button, and describe the device, OS type and network. Nearly every
 * method and callback first asks PatchProxy whether a patch replaces it, and returns the patch's
 * result if one does. Agreement links, the show*Agreement methods and showWebViewByUrl all open an
 * HqProtocolDialog, and openBrowser goes through startActivity.
 */
package com.alsalin.sdk.account.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.safedk.android.utils.Logger;
import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.ui.HqAlertDialog;
import com.alsalin.sdk.account.ui.HqProtocolDialog;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类包含验证
 */
public final class Utils {
    /**
     * Hot-patch hook shared by every static method here. Each method passes its arguments, this
     * field and its own numeric id (657 to 686) to PatchProxy.proxy; when the result has
     * isSupported set, the patch's value is returned and the original body is skipped. The
     * anonymous callbacks below declare their own field of the same name, pass this instead of
     * null and use ids 687 to 692.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSoftShowing(Window window) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{window}, null, changeQuickRedirect, true, 657, new Class[]{Window.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (window == null) {
            return false;
        }
        // The decor view's height is compared with the bottom of the window's visible frame. For
        // example, a height of 2000 with a visible bottom of 1200 gives a gap of 800 and returns
        // true; any nonzero gap counts as showing.
        View decorView = window.getDecorView();
        int screenHeight = decorView.getHeight();
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        return screenHeight - rect.bottom != 0;
    }

    public static boolean isShouldHideInput(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, null, changeQuickRedirect, true, 658, new Class[]{View.class, MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only an EditText can make this return true; a null or any other view returns false, so
        // callers keep the keyboard in that case.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are exclusive, so a touch exactly on an edge counts as outside. For
            // example, with left 0 and right 100, an x of 100 returns true, while an x of 50 with
            // y inside the vertical bounds returns false.
            return !(event.getX() > ((float) left)) || !(event.getX() < ((float) right)) || !(event.getY() > ((float) top)) || !(event.getY() < ((float) bottom));
        }
        return false;
    }

    public static boolean isScreenChange(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 659, new Class[]{Context.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (context == null) {
            return false;
        }
        // The value 2 is the platform's landscape orientation constant, so portrait and undefined
        // orientations both return false.
        return context.getResources().getConfiguration().orientation == 2;
    }

    public static void showCustomDialog(Context context, String message, HqAlertDialog.OnConfirmListener onConfirmListener) {
        if (PatchProxy.proxy(new Object[]{context, message, onConfirmListener}, null, changeQuickRedirect, true, 660, new Class[]{Context.class, String.class, HqAlertDialog.OnConfirmListener.class}, void.class).isSupported) {
            return;
        }
        // Delegates with an empty title, so the dialog shows only the message.
        showCustomDialog(context, "", message, onConfirmListener);
    }

    public static void showCustomDialog(Context context, String title, String message, HqAlertDialog.OnConfirmListener onConfirmListener) {
        if (PatchProxy.proxy(new Object[]{context, title, message, onConfirmListener}, null, changeQuickRedirect, true, 661, new Class[]{Context.class, String.class, String.class, HqAlertDialog.OnConfirmListener.class}, void.class).isSupported) {
            return;
        }
        new HqAlertDialog(context, title, message, onConfirmListener).show();
    }

    public static void showAlertDialog(Context context, String message, String buttonText, DialogInterface.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{context, message, buttonText, onClickListener}, null, changeQuickRedirect, true, 662, new Class[]{Context.class, String.class, String.class, DialogInterface.OnClickListener.class}, void.class).isSupported) {
            return;
        }
        // The dialog is shown at once, and the caller's listener decides whether clicking the
        // button dismisses it.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(buttonText, onClickListener).show();
    }

    public static Dialog showAlertDialog(Context context, String message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, message}, null, changeQuickRedirect, true, 663, new Class[]{Context.class, String.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // The button label comes from the confirm string resource. Its click handler only
        // dismisses the dialog, and the shown Dialog is returned so callers can dismiss it
        // themselves.
        return new AlertDialog.Builder(context).setMessage(message).setPositiveButton(HQUtils.getString(R.string.hq_s_confirm), (dialog, which) -> {
            // The lambda has its own patch id, 687, so its dismiss step can be replaced separately
            // from the method.
            if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 687, new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
                return;
            }
            dialog.dismiss();
        }).show();
    }

    public static void spannableStr(Context context, TextView tv) {
        if (PatchProxy.proxy(new Object[]{context, tv}, null, changeQuickRedirect, true, 664, new Class[]{Context.class, TextView.class}, void.class).isSupported) {
            return;
        }
        if (context == null || tv == null) {
            return;
        }
        int blue = ResourceUtils.getColorByName(context, "hq_sdk_color_6b7fac");
        String mSpannableStr = HQUtils.getString(R.string.hq_s_agree_servers_all);
        String user = HQUtils.getString(R.string.hq_s_agree_user_servers);
        String privacy = HQUtils.getString(R.string.hq_s_agree_private_servers);
        // Plain text is set before any span work, so the view still shows the sentence if the
        // lookups below fail.
        tv.setText(mSpannableStr);
        if (TextUtils.isEmpty(user) || TextUtils.isEmpty(privacy)) {
            return;
        }
        // Only the first occurrence of each phrase is linked. If a phrase is missing from the full
        // sentence, indexOf returns -1, setSpan rejects the range, and the catch below leaves the
        // plain text in place.
        int firstIndex = mSpannableStr.indexOf(user);
        int firstEnd = firstIndex + user.length();
        int lastIndex = mSpannableStr.indexOf(privacy);
        int lastEnd = lastIndex + privacy.length();
        SpannableString spannableString = new SpannableString(mSpannableStr);
        try {
            spannableString.setSpan(new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View widget) {
                    if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 688, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Tapping the user-agreement phrase opens an HqProtocolDialog. Its URL comes
                    // from HQUtils.getLanProtocolUrl given a template with two %s slots, and its
                    // title is the user protocol string.
                    new HqProtocolDialog(context, HQUtils.getLanProtocolUrl("https://policy-cdn.example/policy/%s/user_agreement%s.html"), HQUtils.getString(R.string.hq_s_user_protocol)).show();
                }
            }, firstIndex, firstEnd, 33);
            spannableString.setSpan(new ForegroundColorSpan(blue), firstIndex, firstEnd, 33);
            // Besides the color, the linked phrase is drawn 7 percent larger than the surrounding
            // text.
            spannableString.setSpan(new RelativeSizeSpan(1.07f), firstIndex, firstEnd, 33);

            spannableString.setSpan(new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View widget) {
                    if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 689, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Same as the first link, but with the privacy template and the privacy title.
                    new HqProtocolDialog(context, HQUtils.getLanProtocolUrl("https://policy-cdn.example/policy/%s/privacy%s.html"), HQUtils.getString(R.string.hq_s_privacy_protocol)).show();
                }
            }, lastIndex, lastEnd, 33);
            spannableString.setSpan(new ForegroundColorSpan(blue), lastIndex, lastEnd, 33);
            spannableString.setSpan(new RelativeSizeSpan(1.07f), lastIndex, lastEnd, 33);

            // LinkMovementMethod is what sends taps to the ClickableSpans; without it the spans
            // would draw but never fire.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            // A highlight color of 0 is fully transparent, so a tapped link shows no selection
            // background.
            tv.setHighlightColor(0);
            tv.setText(spannableString);
        } catch (IndexOutOfBoundsException e) {
            HQUtils.logE("spannableStr error " + e.getMessage());
            tv.setText(mSpannableStr);
            e.printStackTrace();
        }
    }

    public static void spannableDeleteStr(Context context, TextView tv) {
        if (PatchProxy.proxy(new Object[]{context, tv}, null, changeQuickRedirect, true, 665, new Class[]{Context.class, TextView.class}, void.class).isSupported) {
            return;
        }
        if (context == null || tv == null) {
            return;
        }
        int blue = ResourceUtils.getColorByName(context, "hq_sdk_color_6b7fac");
        String mSpannableStr = HQUtils.getString(R.string.hq_s_agree_delete_account);
        // Unlike spannableStr, an empty resource string leaves the TextView untouched.
        if (TextUtils.isEmpty(mSpannableStr)) {
            return;
        }
        tv.setText(mSpannableStr);
        int strLenght = mSpannableStr.length();
        try {
            SpannableString spannableString = new SpannableString(mSpannableStr);
            // The whole sentence, from 0 to its length, is one link that opens the cancellation
            // agreement dialog. No size span is applied here.
            spannableString.setSpan(new ClickableSpan() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View widget) {
                    if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 690, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    new HqProtocolDialog(context, HQUtils.getLanProtocolUrl("https://policy-cdn.example/policy/%s/CancellationAgreement%s.html"), HQUtils.getString(R.string.hq_s_logout_protocol)).show();
                }
            }, 0, strLenght, 33);
            spannableString.setSpan(new ForegroundColorSpan(blue), 0, strLenght, 33);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            tv.setHighlightColor(0);
            tv.setText(spannableString);
        } catch (IndexOutOfBoundsException e) {
            HQUtils.logE("spannableStr error " + e.getMessage());
            tv.setText(mSpannableStr);
            e.printStackTrace();
        }
    }

    public static void openBrowser(Context context, String url) {
        if (PatchProxy.proxy(new Object[]{context, url}, null, changeQuickRedirect, true, 666, new Class[]{Context.class, String.class}, void.class).isSupported) {
            return;
        }
        try {
            HQUtils.log("url = " + url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);

            // resolveActivity is used here only for the log line. Both branches start the same
            // chooser with an empty title, and any exception, such as one from a null context, is
            // caught and only printed.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                HQUtils.log("activity = " + intent.resolveActivity(context.getPackageManager()).getClassName());
                startActivity(context, Intent.createChooser(intent, ""));
            } else {
                startActivity(context, Intent.createChooser(intent, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendVerificationCode(final Context context, final Button btn) {
        if (PatchProxy.proxy(new Object[]{context, btn}, null, changeQuickRedirect, true, 667, new Class[]{Context.class, Button.class}, void.class).isSupported) {
            return;
        }
        if (context == null) {
            return;
        }
        // Counts down 59 seconds with a tick every second. The anonymous timer holds the button
        // until it finishes.
        new CountDownTimer(1000 * 59, 1000) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTick(long millisUntilFinished) {
                String value;
                if (PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 691, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Whole seconds left are reduced modulo 60 and padded to two digits. For example,
                // 5400 ms gives 5 and shows "05s", and 58000 ms shows "58s".
                long l = millisUntilFinished / 1000;
                long second = l % 60;
                if (second > 9) {
                    value = second + "";
                } else {
                    value = "0" + second;
                }
                btn.setText(value + "s");
            }

            @Override
            public void onFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 692, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The button is enabled again when the count ends, but its text is not reset here
                // and still shows the last tick's value.
                btn.setClickable(true);
                btn.setEnabled(true);
            }
        }.start();
        // The button is disabled right after start, so repeated taps cannot start a second timer
        // while the first runs.
        btn.setClickable(false);
        btn.setEnabled(false);
    }

    public static boolean isEmail(String email) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{email}, null, changeQuickRedirect, true, 668, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(email)) {
            return false;
        }

        Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\." + "[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");

        Matcher m = p.matcher(email);

        return m.matches();
    }

    public static boolean isNumber(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 669, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Character.isDigit also accepts non-ASCII digits. An empty string never enters the loop
        // and returns true.
        for (int index = 0; index < text.length(); index++) {
            char ch = text.charAt(index);
            if (!Character.isDigit(ch)) {
                return false;
            }
        }
        return true;
    }

    public static boolean lengthLess6(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 670, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Despite the name, this returns true when the text has six or more characters; empty or
        // null text returns false.
        return text.length() >= 6;
    }

    public static boolean accountMatch(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 671, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        // The first pattern needs 6 to 30 ASCII letters and digits with at least one of each; the
        // lookaheads reject all-digit and all-letter input. The second pattern accepts 6 to 30
        // letters only.
        Pattern numEngChrPattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,30}$");
        Pattern engChrPattern = Pattern.compile("^[a-zA-Z]{6,30}$");
        Matcher ma = numEngChrPattern.matcher(input);
        Matcher chrM = engChrPattern.matcher(input);
        // True if either pattern matches. For example, "abc123" and "abcdef" pass, "123456" fails
        // as all digits, and "abc12" fails as too short.
        return !ma.matches() ? chrM.matches() : true;
    }

    public static boolean psdMatch(String input) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{input}, null, changeQuickRedirect, true, 672, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (TextUtils.isEmpty(input)) {
            return false;
        }
        // Any mix of 6 to 30 ASCII letters and digits passes, including all digits; symbols and
        // spaces fail.
        Pattern accountPsd = Pattern.compile("^[a-zA-Z0-9]{6,30}$");
        Matcher ma = accountPsd.matcher(input);
        return ma.matches();
    }

    public static synchronized String getPackageName(Context context) {
        String packageName;
        // The static synchronized modifier already locks Utils.class, so this inner block takes
        // the same monitor again. Java locks are reentrant, so it does not block.
        synchronized (Utils.class) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 673, new Class[]{Context.class}, String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            try {
                // The name comes back through the PackageManager lookup. Any failure, such as a
                // null context, is printed and yields null, so callers must handle null.
                packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
            } catch (Exception e) {
                e.printStackTrace();
                packageName = null;
            }
        }
        return packageName;
    }

    public static String getTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 674, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the device's default time zone and locale, with 24-hour time and second precision.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(System.currentTimeMillis()));
    }

    public static String getNetType(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 675, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String mNetType;
        // NetworkUtils connect type 1 maps to "wifi" and 2 to "mobile". Any other code while
        // connected gives "unknown", and no connection gives "disconnect".
        if (NetworkUtils.isConnect(context)) {
            int nType = NetworkUtils.getConnectType(context);
            if (1 == nType) {
                mNetType = "wifi";
            } else if (2 == nType) {
                mNetType = "mobile";
            } else {
                mNetType = "unknown";
            }
        } else {
            mNetType = "disconnect";
        }
        return mNetType;
    }

    public static String getOsType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 676, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String osType;
        try {
            // Emulator detection comes first, so an emulator with a large screen reports "Android
            // PC" rather than "Android HD". Any exception from the checks falls back to "Android".
            if (isEmulator()) {
                osType = "Android PC";
            } else if (isTablet()) {
                osType = "Android HD";
            } else {
                osType = "Android";
            }
        } catch (Exception e) {
            e.printStackTrace();
            osType = "Android";
        }
        return osType;
    }

    public static boolean isTablet() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 677, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Masking with 15 keeps the screen-size bits of screenLayout, and values of 3 or more are
        // the platform's large and extra-large sizes. This reads the system resources, not an app
        // context.
        boolean xlarge = (Resources.getSystem().getConfiguration().screenLayout & 15) >= 3;
        return xlarge;
    }

    public static boolean isEmulator() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 678, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret = false;
        // The first stage checks build properties: generic or vbox fingerprints, test-keys builds,
        // known emulator model names, a Genymotion manufacturer, or a generic brand with a generic
        // device. Any single match returns true at once.
        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)) {
            ret = true;
        }
        if (ret) {
            return ret;
        }
        // The second stage treats a network operator name of "android", in any case, as an
        // emulator. A missing TelephonyManager or a null name becomes an empty string, which does
        // not match.
        TelephonyManager tm = (TelephonyManager) HQUtils.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = null;
        if (tm != null) {
            operatorName = tm.getNetworkOperatorName();
        }
        if (operatorName == null) {
            operatorName = "";
        }
        ret = operatorName.toLowerCase().equals("android");
        if (ret) {
            return ret;
        }
        // A device without any dialer app is taken for an emulator
        Intent qemuIntent = new Intent();
        qemuIntent.setData(Uri.parse("tel:123456"));
        qemuIntent.setAction("android.intent.action.DIAL");
        // The third stage returns true when nothing on the device resolves the dial intent.
        ComponentName componentName = qemuIntent.resolveActivity(HQUtils.getApplication().getPackageManager());
        ret = componentName == null;
        return ret;
    }

    public static String getModel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 679, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        String model = Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            return "";
        }
        // Both ASCII commas and full-width commas become hyphens, so the returned model never
        // contains either. For example, "Pad,Pro" becomes "Pad-Pro". An empty or null model
        // returns an empty string.
        if (model.contains(",")) {
            model = model.replace(",", "-");
        }
        if (model.contains("，")) {
            model = model.replace("，", "-");
        }
        return model;
    }

    public static void showUserAgreement() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 680, new Class[0], void.class).isSupported) {
            return;
        }
        // Each show*Agreement method pairs one policy URL template with its title resource. They
        // are the same pairings used by the tappable links above.
        showWebViewByUrl(HQUtils.getLanProtocolUrl("https://policy-cdn.example/policy/%s/user_agreement%s.html"), HQUtils.getString(R.string.hq_s_user_protocol));
    }

    public static void showPrivacyAgreement() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 681, new Class[0], void.class).isSupported) {
            return;
        }
        showWebViewByUrl(HQUtils.getLanProtocolUrl("https://policy-cdn.example/policy/%s/privacy%s.html"), HQUtils.getString(R.string.hq_s_privacy_protocol));
    }

    public static void showCancelAgreement() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 682, new Class[0], void.class).isSupported) {
            return;
        }
        showWebViewByUrl(HQUtils.getLanProtocolUrl("https://policy-cdn.example/policy/%s/CancellationAgreement%s.html"), HQUtils.getString(R.string.hq_s_logout_protocol));
    }

    public static void showWebViewByUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 683, new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // Delegates with an empty title.
        showWebViewByUrl(url, "");
    }

    public static void showWebViewByUrl(String url, String s_title) {
        if (PatchProxy.proxy(new Object[]{url, s_title}, null, changeQuickRedirect, true, 684, new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Uses HQUtils.getContext() as the host. For this call to compile, its return type must be
        // assignable to Activity.
        showWebViewByUrl(HQUtils.getContext(), url, s_title);
    }

    public static void showWebViewByUrl(final Activity activity, final String url, final String s_title) {
        if (PatchProxy.proxy(new Object[]{activity, url, s_title}, null, changeQuickRedirect, true, 685, new Class[]{Activity.class, String.class, String.class}, void.class).isSupported) {
            return;
        }
        // An empty or null URL shows nothing. Otherwise the dialog is built inside a
        // HQUtils.runOnMainThread callback, which has its own patch id, 686.
        if (!TextUtils.isEmpty(url)) {
            HQUtils.runOnMainThread(() -> {
                if (PatchProxy.proxy(new Object[]{activity, url, s_title}, null, changeQuickRedirect, true, 686, new Class[]{Activity.class, String.class, String.class}, void.class).isSupported) {
                    return;
                }
                new HqProtocolDialog(activity, url, s_title).show();
            });
        }
    }

    /**
     * Logs the call, then starts the activity; a null intent is ignored.
     */
    public static void startActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * A single-method callback that takes one value and returns nothing.
     */
    public interface Consumer<T> {
        public void accept(T t);
    }
}
