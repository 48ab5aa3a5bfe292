// Stand-in for Google Play services' ApiException (Play services can't be had here): a failed
// call with its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode) {
        super(statusCode + ": sign in failed or cancelled");
    }
}
