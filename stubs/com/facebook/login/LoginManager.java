// Stand-in for the Facebook SDK's LoginManager (the Facebook SDK can't be had here). A login
// starts the Facebook login activity; its result, through the registered CallbackManager, carries
// the extras "id" and "token" of the signed-in user, or none for a cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.LoginStatusCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * The body is empty here, while the Facebook SDK starts a flow that asks the user to renew
     * data access.
     */
    public void reauthorizeDataAccess(Activity activity) {
    }

    /**
     * This stub answers at once from the current token, while the Facebook SDK asks Facebook's
     * servers for the login status.
     */
    public void retrieveLoginStatus(Context context, LoginStatusCallback callback) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            callback.onCompleted(token);
        } else {
            callback.onFailure();
        }
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((LoginCallbackManager) callbackManager).callback = callback;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public static final class LoginCallbackManager implements CallbackManager {
        private FacebookCallback<LoginResult> callback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != REQUEST_CODE) {
                return false;
            }
            String id = data == null ? null : data.getStringExtra("id");
            String token = data == null ? null : data.getStringExtra("token");
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(token) || resultCode != Activity.RESULT_OK) {
                if (callback != null) {
                    callback.onCancel();
                }
                return true;
            }
            AccessToken accessToken = new AccessToken(token, id);
            AccessToken.setCurrentAccessToken(accessToken);
            if (callback != null) {
                callback.onSuccess(new LoginResult(accessToken));
            }
            return true;
        }
    }
}
