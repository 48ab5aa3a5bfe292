// Stand-in for Google sign-in's GoogleSignInClient (Play services can't be had here): the
// sign-in screen is an intent whose result the sign-in app answers.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("server_client_id", options.serverClientId);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Task.forResult(null);
    }
}
