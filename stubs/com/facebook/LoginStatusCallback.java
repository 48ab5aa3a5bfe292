// Stand-in for the Facebook SDK's LoginStatusCallback (the Facebook SDK can't be had here).
package com.facebook;

public interface LoginStatusCallback {
    void onCompleted(AccessToken accessToken);

    void onFailure();

    void onError(Exception exception);
}
