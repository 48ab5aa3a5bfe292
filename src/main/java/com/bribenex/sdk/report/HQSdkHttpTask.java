/*
 * Runs one HTTP GET or POST on an AsyncTask background thread and hands the response text to an
 * HQSdkHttpListener. doPost or doGet stores the listener and request state in fields, then
 * executes with the URL. doInBackground reads those fields and chooses post or get, both of which
 * go through toHttp. A request is tried up to three times and stops at the first non-null result.
 * The listener gets at most one callback, onResponse or onCancelled, and is then cleared.
 */
package com.bribenex.sdk.report;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public final class HQSdkHttpTask extends AsyncTask<String, Void, String> {
    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int CONN_TIMEOUT = 10000;
    /**
     * Total attempts, the first one included.
     */
    private static final int MAX_RETRY_TIME = 3;
    public static ChangeQuickRedirect changeQuickRedirect;
    private HQSdkHttpListener mListener;
    /**
     * Attempts made by doInBackground; both doPost and doGet reset it to zero before execute.
     */
    private int mRetryCount;
    /**
     * A null map makes doInBackground use GET. Any map, even an empty one, makes it POST.
     */
    private Map<String, String> requestParams;
    /**
     * Picks the Content-Type and the body format. doGet leaves it unchanged, so a GET still sends
     * the form Content-Type unless isJson was set earlier.
     */
    private boolean isJson = false;

    public void doPost(HQSdkHttpListener listener, Map<String, String> params, String url) {
        if (PatchProxy.proxy(new Object[]{listener, params, url}, this, changeQuickRedirect, false, 229, new Class[]{HQSdkHttpListener.class, Map.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Defaults to a JSON body.
        doPost(listener, params, url, true);
    }

    public void doPost(HQSdkHttpListener listener, Map<String, String> params, String url, boolean isJson) {
        if (PatchProxy.proxy(new Object[]{listener, params, url, new Byte(isJson ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 230, new Class[]{HQSdkHttpListener.class, Map.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mListener = listener;
        this.requestParams = params;
        this.mRetryCount = 0;
        this.isJson = isJson;
        // An empty or null URL never executes, so the listener gets no callback at all.
        if (TextUtils.isEmpty(url)) {
            Log.e("HQSDK", "http url is null");
        } else {
            // AsyncTask.execute throws IllegalStateException on a task that was already started,
            // so each request needs a new HQSdkHttpTask.
            execute(url);
        }
    }

    public void doGet(HQSdkHttpListener listener, String url) {
        if (PatchProxy.proxy(new Object[]{listener, url}, this, changeQuickRedirect, false, 231, new Class[]{HQSdkHttpListener.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mListener = listener;
        this.mRetryCount = 0;
        // Clearing requestParams is what makes doInBackground choose GET.
        this.requestParams = null;
        if (TextUtils.isEmpty(url)) {
            // Unlike doPost, an empty URL here returns without logging.
            return;
        }
        execute(url);
    }

    @Override // android.os.AsyncTask
    public String doInBackground(String... urls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{urls}, this, changeQuickRedirect, false, 232, new Class[]{String[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String result = null;
        // Cancellation is checked before each attempt. A cancelled task returns null, and
        // AsyncTask then calls onCancelled instead of onPostExecute.
        while (result == null && this.mRetryCount < MAX_RETRY_TIME) {
            if (isCancelled()) {
                return null;
            }
            if (this.requestParams == null) {
                result = get(urls[0]);
            } else {
                result = post(urls[0], this.requestParams);
            }
            this.mRetryCount++;
        }
        return result;
    }

    @Override // android.os.AsyncTask
    public void onCancelled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 233, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onCancelled();
        if (this.mListener != null) {
            this.mListener.onCancelled();
            // Cleared so the listener is notified at most once.
            this.mListener = null;
        }
    }

    @Override // android.os.AsyncTask
    public void onPostExecute(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 234, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onPostExecute(result);
        // A null listener means it was already notified, so nothing more is sent.
        if (this.mListener == null || isCancelled()) {
            return;
        }
        // Listeners can receive null after three redirect replies, or an error or status text for
        // failed requests, not only a server body.
        this.mListener.onResponse(result);
        this.mListener = null;
    }

    private String post(String url, Map<String, String> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, params}, this, changeQuickRedirect, false, 235, new Class[]{String.class, Map.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : toHttp("POST", url, params);
    }

    private String get(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 236, new Class[]{String.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : toHttp("GET", url, null);
    }

    private String toHttp(String method, String url, Map<String, String> params) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{method, url, params}, this, changeQuickRedirect, false, 237, new Class[]{String.class, String.class, Map.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        OutputStream outputStream = null;
        HttpURLConnection connection = null;
        String result = null;
        try {
            // url comes from execute. A malformed URL throws inside the try and ends as the error
            // text returned by the catch.
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            // Only a request with a body writes output; on Android output turns a GET into a POST.
            connection.setDoOutput(params != null);
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONN_TIMEOUT);
            connection.setReadTimeout(CONN_TIMEOUT);
            // Charset goes out as its own header; the Content-Type value carries no charset
            // parameter.
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Content-Type", this.isJson ? "application/json" : "application/x-www-form-urlencoded");
            // Request headers must all be set before connect, or setRequestProperty throws.
            // Getting the output stream after connecting is allowed.
            connection.connect();
            if (params != null) {
                outputStream = connection.getOutputStream();
                String body;
                if (!this.isJson) {
                    StringBuilder sb = new StringBuilder();
                    // Form example: {a="1 2", ""="x", b=null} becomes a=1+2&b=. Empty keys are
                    // skipped, keys are not encoded, null or empty values send an empty value, and
                    // the order follows the map's iteration.
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        if (!TextUtils.isEmpty(entry.getKey())) {
                            sb.append(entry.getKey()).append("=").append(URLEncoder.encode(TextUtils.isEmpty(entry.getValue()) ? "" : entry.getValue(), "UTF-8")).append("&");
                        }
                    }
                    // drop the trailing '&'; no usable entries send an empty body
                    body = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
                } else {
                    // JSONObject writes each String entry as a JSON string, so {a="1"} becomes
                    // {"a":"1"}, and an empty map sends {}.
                    body = new JSONObject(params).toString();
                    HQLogReportListener.log("log json body:" + body);
                }
                // getBytes() uses the default charset, which is UTF-8 on Android.
                outputStream.write(body.getBytes());
                outputStream.flush();
            }
            int responseCode = connection.getResponseCode();
            // Only 200 reads the normal body, and 301 or 302 return null. Any other
            // code returns the error body, or the status message when that body is empty or
            // missing, so it is not retried.
            if (responseCode == 200) {
                // A 200 with an empty body gives "", which is non-null and so ends the retry loop.
                result = convertStreamToString(connection.getInputStream());
            } else if (301 != responseCode && 302 != responseCode) {
                InputStream errorStream = connection.getErrorStream();
                if (errorStream != null) {
                    result = convertStreamToString(errorStream);
                    if (TextUtils.isEmpty(result)) {
                        result = "" + connection.getResponseMessage();
                    }
                } else {
                    result = "" + connection.getResponseMessage();
                }
                HQLogReportListener.log("http 响应错误 ", "responseCode=" + connection.getResponseCode() + ", response=" + result);
            } else {
                // a null return lets doInBackground retry, three attempts in all
                HQLogReportListener.log("retry");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, a timeout included, returns this fixed non-null text, so a failed
            // connection is not retried.
            return "network connect error";
        } finally {
            // Runs on every path, including the return from catch, closing the body stream and
            // releasing the connection.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * True for null, for "" and for text made only of whitespace. " a " returns false at the first
     * non-whitespace char.
     */
    private static boolean isSpace(String text) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 238, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (text == null) {
            return true;
        }
        int length = text.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String convertStreamToString(InputStream inputStream) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 239, new Class[]{InputStream.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // InputStreamReader decodes the reply with the default charset, UTF-8 on Android.
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        try {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // readLine strips line breaks and they are not added back, so lines "a" and
                    // "b" come back as "ab".
                    sb.append(readLine);
                } else {
                    return sb.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure returns the text read so far rather than null, so it is not retried
            // either.
            return sb.toString();
        } finally {
            try {
                // Closes whichever stream toHttp passed in, the normal body or the error body.
                inputStream.close();
            } catch (IOException closeException) {
                closeException.printStackTrace();
            }
        }
    }
}
