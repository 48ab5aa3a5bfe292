/*
 * Turns a failed HTTP request into a message the user sees, from a detail message and an optional
 * wrapped throwable. onFail logs the detail message, asks throwMessage for the display text, shows
 * that text as a toast and returns it. throwMessage passes the throwable's cause to
 * getThrowableMessage, or the throwable itself when there is no cause. getThrowableMessage maps
 * timeout, connection, unknown-host and other I/O exceptions to string resources. Each method
 * first calls PatchProxy.proxy, and returns that result instead when isSupported is true.
 */
package com.alsalin.sdk.account.exception;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.utils.HQUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

public final class HQCommonFailException extends Exception {
    /**
     * Passed to every PatchProxy.proxy call below; when the proxy reports isSupported, its result
     * replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String detailMessage;
    /**
     * Null when built with the message-only constructor, in which case throwMessage returns
     * detailMessage unchanged unless it is empty.
     */
    private final Throwable throwable;

    public static HQCommonFailException getInstance(String msg, Throwable throwable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg, throwable}, null, changeQuickRedirect, true, 336, new Class[]{String.class, Throwable.class}, HQCommonFailException.class);
        if (proxy.isSupported) {
            return (HQCommonFailException) proxy.result;
        }
        return new HQCommonFailException(msg, throwable);
    }

    public static HQCommonFailException getInstance(String msg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{msg}, null, changeQuickRedirect, true, 337, new Class[]{String.class}, HQCommonFailException.class);
        if (proxy.isSupported) {
            return (HQCommonFailException) proxy.result;
        }
        return new HQCommonFailException(msg);
    }

    public HQCommonFailException(String msg) {
        super(msg);
        this.detailMessage = msg;
        this.throwable = null;
    }

    public HQCommonFailException(String msg, Throwable throwable) {
        super(msg, throwable);
        this.detailMessage = msg;
        this.throwable = throwable;
    }

    public String onFail() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 338, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("http onFail:");
        if (!TextUtils.isEmpty(this.detailMessage)) {
            sb.append("errorMsg=");
            sb.append(this.detailMessage);
        }
        HQUtils.printLog(sb.toString());
        // Stays empty only until the try block; if mapping the throwable throws, the generic
        // network error text is shown instead so a toast still appears.
        String message = "";
        try {
            message = throwMessage(this.throwable);
        } catch (Exception e) {
            e.printStackTrace();
            HQUtils.logE("not found");
            message = HQUtils.getString(R.string.hq_s_network_error);
        }
        HQUtils.showToast(message);
        return message;
    }

    private String throwMessage(Throwable throwable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 339, new Class[]{Throwable.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String message = this.detailMessage;
        if (throwable != null) {
            throwable.printStackTrace();
            // The cause is mapped in preference to the outer throwable, e.g. a wrapper whose cause
            // is a SocketTimeoutException gives the timeout text.
            Throwable cause = throwable.getCause();
            if (cause != null) {
                message = getThrowableMessage(cause);
            } else {
                message = getThrowableMessage(throwable);
            }
        }
        // 增加非空验证
        if (TextUtils.isEmpty(message)) {
            message = HQUtils.getString(R.string.hq_s_network_error);
        }
        return message;
    }

    private String getThrowableMessage(Throwable throwable) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 340, new Class[]{Throwable.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Starts from detailMessage, so a throwable matching none of the branches below returns
        // the original message as it is.
        String message = this.detailMessage;
        // Order matters: SocketTimeoutException, ConnectException and UnknownHostException are all
        // IOException subclasses, so they must be tested before the general IOException branch.
        if ((throwable instanceof SocketTimeoutException) || (throwable instanceof TimeoutException)) {
            message = HQUtils.getString(R.string.hq_s_network_timeout_error);
        } else if (throwable instanceof ConnectException) {
            message = HQUtils.getString(R.string.hq_s_connect_server_error);
        } else if (throwable instanceof UnknownHostException) {
            // With no application available, the message stays detailMessage.
            if (HQUtils.getApplication() != null) {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) HQUtils.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                // A connected active network means DNS failed for the server, reported as a server
                // connection error; no usable network gives the plain network error text.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    message = HQUtils.getString(R.string.hq_s_connect_server_error);
                } else {
                    message = HQUtils.getString(R.string.hq_s_network_error);
                }
            }
        } else if (throwable instanceof IOException) {
            // Searches detailMessage, not the throwable's own message, for "cancel"; a null or
            // empty detailMessage falls through to the network error text.
            if (!TextUtils.isEmpty(message) && message.contains("cancel")) {
                message = HQUtils.getString(R.string.hq_s_cancel_request_error);
            } else {
                message = HQUtils.getString(R.string.hq_s_network_error);
            }
        }
        HQUtils.logE("return error message:" + message);
        return message;
    }
}
