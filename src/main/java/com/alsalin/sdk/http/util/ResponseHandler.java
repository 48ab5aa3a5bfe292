/*
 * Adapts the library's text response callbacks to a simpler set: success and failure drop the
 * headers array and pass the body text on, while start and finish forward to hooks that do nothing
 * unless a subclass overrides them.
 */
package com.alsalin.sdk.http.util;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

@SuppressWarnings("WeakerAccess")
public abstract class ResponseHandler extends TextHttpResponseHandler {

	public abstract void onSuccess(String responseString);

	public abstract void onFailure(int statusCode, String responseString,
			Throwable throwable);

	public void start() {

	}

	public void finish() {

	}
	
	@Override
	public void onStart() {
		start();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		onSuccess(responseString);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		onFailure(statusCode, responseString, throwable);
	}
	
	@Override
	public void onFinish() {
		finish();
	}

}
