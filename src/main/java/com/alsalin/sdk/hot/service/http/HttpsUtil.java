/*
 * Sends one form-encoded POST per call on the calling thread and blocks until the whole reply is
 * read. A non-200 status or any exception yields null. An opened connection is released in
 * finally.
 */
package com.alsalin.sdk.hot.service.http;

import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Synchronous HTTP for the hot-fix requests.
 */
public final class HttpsUtil {
    /**
     * In milliseconds, so 30 seconds each for connecting and for reading.
     */
    private static final int TIMEOUT = 30 * 1000;

    /** Posts the params as a form; answers the body, or null when the request fails. */
    public static String postForm(Map<String, String> params, String url) {
        HttpURLConnection conn = null;
        try {
            Uri.Builder form = new Uri.Builder();
            // Each pair is percent-encoded and joined in the map's iteration order, so {id=7,
            // name=a&b} becomes id=7&name=a%26b.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            byte[] body = form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The body is fully written and the stream closed before getResponseCode, which sends
            // the request and waits for the status.
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream response = new ByteArrayOutputStream();
                in.transferTo(response);
                // Decoded as UTF-8 whatever charset the server declares.
                return response.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.e("HotFix", "postForm " + url + " fail: " + e.getMessage());
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
