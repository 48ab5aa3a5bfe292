/*
 * Performs one HTTP GET or form-encoded POST on a background thread with AsyncTask. The text
 * result, or a cancellation, is delivered to one SdkHttpListener on the main thread. doPost or
 * doGet stores the listener, the parameters and a retry count, then calls execute. In
 * doInBackground, null parameters select GET and anything else selects POST. Up to three attempts
 * are made while an attempt returns null. The listener is cleared after its first delivery, so
 * each task reports at most once. toHttp returns text for a 200 reply and for exceptions, so a
 * retry happens only when a non-200 reply has no status message.
 */
package com.alsalin.sdk.pay.google.task;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.alsalin.sdk.pay.google.listener.SdkHttpListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public final class SdkHttpTask extends AsyncTask<String, Void, String> {
    /**
     * Serves as both the connect and the read timeout, in milliseconds, so each limit is 20
     * seconds.
     */
    private static final int CONN_TIMEOUT = 20000;
    private static final int MAX_RETRY_TIME = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    private SdkHttpListener mListener;
    /**
     * Counts the attempts made so far; doPost and doGet reset it, and doInBackground adds one
     * after each attempt.
     */
    private int mRetryCount;
    /**
     * When null, doInBackground sends a GET; otherwise it sends a POST with these entries as the
     * form body.
     */
    private Map<String, String> requestParams;

    SdkHttpTask() {
    }

    /**
     * An AsyncTask runs only once, so a second doPost or doGet on the same instance makes execute
     * throw IllegalStateException. With an empty url nothing runs and the listener is never
     * called.
     */
    void doPost(SdkHttpListener listener, Map<String, String> params, String url) {
        if (PatchProxy.proxy(new Object[]{listener, params, url}, this, changeQuickRedirect, false, 880, new Class[]{SdkHttpListener.class, Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mListener = listener;
        this.requestParams = params;
        this.mRetryCount = 0;
        if (!TextUtils.isEmpty(url)) {
            execute(new String[]{url});
        }
    }

    /**
     * Unlike doPost, this executes even when the url is empty. new URL then throws inside toHttp,
     * and the listener receives the fixed failure string.
     */
    void doGet(SdkHttpListener listener, String url) {
        if (PatchProxy.proxy(new Object[]{listener, url}, this, changeQuickRedirect, false, 881, new Class[]{SdkHttpListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mListener = listener;
        this.mRetryCount = 0;
        this.requestParams = null;
        execute(new String[]{url});
    }

    public String doInBackground(String... strings) {
        String result = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{strings}, this, changeQuickRedirect, false, 882, new Class[]{String[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Retry until a response is obtained or the retry limit is reached
        while (result == null) {
            int i = this.mRetryCount;
            // Attempts run with counts 0, 1 and 2. If all three return null, the count reaches 3,
            // the loop stops and null is returned.
            if (i >= 3) {
                break;
            }
            // Checked before each attempt, so a cancel between retries stops further requests. The
            // returned null is discarded, because a cancelled AsyncTask calls onCancelled instead
            // of onPostExecute.
            if (isCancelled()) {
                return null;
            }
            if (this.requestParams == null) {
                result = get(strings[0]);
            } else {
                result = post(strings[0], this.requestParams);
            }
            this.mRetryCount = i + 1;
        }
        return result;
    }

    /**
     * Runs on the main thread after cancel. Clearing mListener means this task notifies it no more
     * than once.
     */
    public void onCancelled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCancelled();
        if (this.mListener != null) {
            this.mListener.onCancelled();
            this.mListener = null;
        }
    }

    public void onPostExecute(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 884, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(result);
        // isCancelled covers a cancel that arrives after doInBackground has returned. The result
        // can be null when all three attempts returned null.
        if (this.mListener != null && !isCancelled()) {
            this.mListener.onResponse(result);
            this.mListener = null;
        }
    }

    private String post(String url, Map<String, String> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, params}, this, changeQuickRedirect, false, 885, new Class[]{String.class, Map.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : toHttp("POST", url, params);
    }

    private String get(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 886, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : toHttp("GET", url, null);
    }

    /**
     * Returns the body text on status 200, and the status message, possibly null, for any other
     * code. Any exception, including a malformed url or a timeout, returns a fixed failure string.
     */
    private String toHttp(String method, String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream is = null;
        try {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{method, url, params}, this, changeQuickRedirect, false, 887, new Class[]{String.class, String.class, Map.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            URL realUrl = new URL(url);
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setDoInput(true);
            // Only a request with a body writes output; on Android output turns a GET into a POST.
            conn.setDoOutput(params != null);
            conn.setRequestMethod(method);
            conn.setConnectTimeout(CONN_TIMEOUT);
            conn.setReadTimeout(CONN_TIMEOUT);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.connect();
            if (params != null) {
                out = conn.getOutputStream();
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Entries with an empty key are skipped, and a null or empty value is sent as
                    // an empty value, for example "b=". Only values are URL-encoded; keys are
                    // appended as given.
                    if (!TextUtils.isEmpty(entry.getKey())) {
                        builder.append(entry.getKey()).append("=").append(URLEncoder.encode(TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue(), "UTF-8")).append("&");
                    }
                }
                // Drops the trailing '&': for example {a=1, b=x y} builds "a=1&b=x+y&" and sends
                // "a=1&b=x+y". With no usable entries the body is empty.
                out.write((builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "").getBytes());
                out.flush();
            }
            // Only exactly 200 counts as success. A 500, for example, is logged and its status
            // message such as "Internal Server Error" is returned as the response text.
            if (conn.getResponseCode() == 200) {
                is = conn.getInputStream();
                return convertStreamToString(is);
            }
            Log.e("HQSDK", "connect error,responseCode = " + conn.getResponseCode() + ", responseMessage = " + conn.getResponseMessage());
            return conn.getResponseMessage();
        } catch (Exception e) {
            e.printStackTrace();
            return "fail, connect error or bad request";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Joins lines without separators, so "a\nb" becomes "ab", and decodes with the platform
     * default charset. If a read fails, it returns whatever was read before the error and closes
     * the stream.
     */
    private String convertStreamToString(InputStream is) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{is}, this, changeQuickRedirect, false, 888, new Class[]{InputStream.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }
}
