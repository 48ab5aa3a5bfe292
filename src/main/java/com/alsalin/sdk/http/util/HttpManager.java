/*
 * Wraps one shared AsyncHttpClient behind a process-wide singleton so SDK code can send GET, form
 * POST and JSON POST requests with common settings. Every request method goes through
 * getHttpClient, which builds the client on first use and re-applies the stored authorization
 * header on each call, so setAuthorization affects the next request. onDestroy cancels pending
 * requests and drops the client, and the next request rebuilds it.
 */
package com.alsalin.sdk.http.util;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.Map;

public final class HttpManager {

	private static final String TAG = "HQSDK";

	// Singleton holder
	public static HttpManager getInstance() {
		return ClassInstance.HTTP_MANAGER;
	}
	
	private AsyncHttpClient mHttpClient;

	private Application application;

	/**
	 * Header name under which getHttpClient and post send the authorization value.
	 */
	private String authorization_key = "authorization";

	/**
	 * Connect and response timeout in milliseconds, 15000 by default; it is read only when the
	 * client is built, so setTimeOutTime takes effect after the next rebuild, for example after
	 * onDestroy.
	 */
	private int timeOutTime = 15 * 1000;

	private boolean debug = false;

	private String authorization = "";

	public void init(Application application) {
		this.application = application;
		getHttpClient();
	}

	/**
	 * Creates the client once with up to 50 connections and up to 3 retries 3000 ms apart. A
	 * non-empty stored authorization is set as a header and an empty or null one removes it.
	 */
	public AsyncHttpClient getHttpClient() {
		if (mHttpClient == null) {
			mHttpClient = new AsyncHttpClient();
			mHttpClient.setMaxConnections(50);
			mHttpClient.setConnectTimeout(timeOutTime);
			mHttpClient.setResponseTimeout(timeOutTime);
			mHttpClient.setMaxRetriesAndTimeout(3, 3000);
			mHttpClient.setLoggingEnabled(false);

		}
		if (!TextUtils.isEmpty(authorization)) {
			mHttpClient.addHeader(authorization_key, authorization);
		} else {
			mHttpClient.removeHeader(authorization_key);
		}
		return mHttpClient;
	}

	public void get(String url, ResponseHandler responseHandler) {

		get(url, null, responseHandler);
	}

	public void get(String url, Map<String, String> params,
					ResponseHandler responseHandler) {
		// An empty or null url is only logged, and the handler gets no callbacks at all, not even
		// start or finish.
		if (TextUtils.isEmpty(url)) {
			Log.e(TAG, "url is null,please check url");
			return;
		}
		AsyncHttpClient client = getHttpClient();
		RequestParams requestParams = params != null ? new RequestParams(params)
				: null;
		client.get(url, requestParams, responseHandler);
	}

	public void postJson(String url, Map<String, String> params,
						 ResponseHandler responseHandler) {
		post(url, params, responseHandler, null, null, true);
	}

	public void postForm(String url, Map<String, String> params,
						 ResponseHandler responseHandler) {
		postForm(url, params, responseHandler, null);
	}

	public void postForm(String url, Map<String, String> params, String authorization,
						 ResponseHandler responseHandler) {
		post(url, params, responseHandler, null, authorization, false);
	}

	public void postForm(String url, Map<String, String> params,
						 ResponseHandler responseHandler, Map<String, String> headerParams) {
		post(url, params, responseHandler, headerParams, null, false);
	}

	private void post(String url, Map<String, String> params,
			ResponseHandlerInterface responseHandler,
			Map<String, String> headerParams, String authorization, boolean useJsonStreamer) {
		if (TextUtils.isEmpty(url)) {
			Log.e(TAG, "url is null,please check url");
			return;
		}
		AsyncHttpClient client = getHttpClient();
		// Null params send no body; with useJsonStreamer true the params go out as a JSON object,
		// otherwise form-encoded.
		RequestParams requestParams = null;
		if (params != null) {
			requestParams = new RequestParams(params);
			requestParams.setUseJsonStreamer(useJsonStreamer);
		}

		if (headerParams != null && headerParams.size() > 0) {
			for (Map.Entry<String, String> entry : headerParams.entrySet()) {
				String value = entry.getValue();
				// Null or empty values become empty strings so every given header name is still
				// added.
				if (TextUtils.isEmpty(value)) {
					value = "";
				}
				client.addHeader(entry.getKey(), value);
			}
		}

		// A per-call authorization overrides the stored one for this request; the next
		// getHttpClient call restores the stored value or removes the header.
		if (!TextUtils.isEmpty(authorization)) {
			client.addHeader(authorization_key, authorization);
		}
		client.post(url, requestParams, responseHandler);
	}

	public void onDestroy() {
		if (mHttpClient != null) {
			try {
				// true lets running requests be interrupted.
				mHttpClient.cancelAllRequests(true);
				mHttpClient = null;
			} catch (Exception e) {
				Log.i(TAG, "cancel error", e);
			}
		}
		if (application != null) {
			application = null;
		}
	}

	public void setAuthorization_key(String authorization_key) {
		this.authorization_key = authorization_key;
	}

	public String getAuthorization() {
		if (TextUtils.isEmpty(authorization)) {
			return "";
		}
		return authorization;
	}

	public void setAuthorization(String authorization) {
		this.authorization = authorization;
	}

	public Application getApplication() {
		return application;
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public int getTimeOutTime() {
		return timeOutTime;
	}

	public void setTimeOutTime(int timeOutTime) {
		this.timeOutTime = timeOutTime;
	}

	public void log(String log) {
		if (isDebug() && !TextUtils.isEmpty(log)) {
			Log.i(TAG, "HttpManager "+log);
		}
	}

	public static final class ClassInstance {
		private ClassInstance() {

		}

		private static final HttpManager HTTP_MANAGER = new HttpManager();
	}
}
