// Stand-in for Google sign-in (Play services can't be had here). The sign-in app answers the
// intent from GoogleSignInClient through onActivityResult: its extras "id" and "token" carry the
// signed-in user; no extras is a cancel (status 12501).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TOKEN = "token";
    private static final int SIGN_IN_CANCELLED = 12501;
    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token)) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        lastAccount = new GoogleSignInAccount(id, token);
        return Task.forResult(lastAccount);
    }
}
