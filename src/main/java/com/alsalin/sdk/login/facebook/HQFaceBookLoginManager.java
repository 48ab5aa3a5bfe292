/*
 * Wraps Facebook login in a process-wide singleton that turns SDK results into
 * HQFaceBookLoginResult objects for a HQFacebookOnLoginSuccessListener. init sets up the SDK and
 * the shared CallbackManager, and faceBookLogin opens the login screen. Its result arrives only
 * after the host activity forwards onActivityResult to setOnActivityResult, which feeds the
 * CallbackManager that calls the callback registered in setCallBack. quickLogin first asks for a
 * stored login status and falls back to the full login flow. getLoginResult reads the cached
 * access token.
 */
package com.alsalin.sdk.login.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoginStatusCallback;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;
import java.util.List;

public final class HQFaceBookLoginManager {
    private Application application;

    public static HQFaceBookLoginManager getInstance() {
        return FaceBookInstance.HQ_FACE_BOOK_LOGIN_MANAGER;
    }

    private HQFaceBookLoginManager() {

    }

    private CallbackManager mFaceBookCallBack;

    /**
     * The single read permission requested at every login.
     */
    private static final List<String> permissions = Collections
            .singletonList("gaming_profile");

    /**
     * Creates the CallbackManager once; init and every later lookup share it, so the callback
     * registered in setCallBack receives the results passed to setOnActivityResult.
     */
    private void initCallbackManager() {
        if (mFaceBookCallBack == null) {
            mFaceBookCallBack = CallbackManager.Factory.create();
        }
    }

    private CallbackManager getFaceBookCallBack() {
        if (mFaceBookCallBack == null) {
            initCallbackManager();
        }
        return mFaceBookCallBack;
    }

    public void faceBookLogin(Activity activity) {
        faceBookLogin(activity, null);
    }

    /**
     * get cache login Result
     */
    public HQFaceBookLoginResult getLoginResult() {
        initFacebook();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // An expired token counts as logged out, so this returns null and the caller has to start
        // a new login.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        log("getLoginResult isLoggedIn = " + isLoggedIn);
        if (isLoggedIn) {
            log("userId = " + accessToken.getUserId());
            // The name comes from the current Profile and may be null if none is loaded.
            return new HQFaceBookLoginResult(accessToken.getToken(),
                    accessToken.getUserId(), getName());
        }
        return null;
    }

    public void faceBookLogin(Activity activity,
                              HQFacebookOnLoginSuccessListener mListener) {
        initFacebook();
        LoginManager.getInstance().logInWithReadPermissions(activity,
                permissions);
        // Without a listener no callback is registered here, so results only reach one registered
        // earlier through init or a previous call.
        if (mListener != null) {
            setCallBack(mListener);
        }

    }

    public void quickLogin(final Activity activity,
                           final HQFacebookOnLoginSuccessListener mListener) {
        LoginManager.getInstance().retrieveLoginStatus(activity,
                new LoginStatusCallback() {
                    @Override
                    public void onCompleted(AccessToken accessToken) {
                        // On this path no login screen is shown; the listener receives the stored
                        // token and id directly.
                        String facebookId = accessToken.getUserId();
                        String token = accessToken.getToken();
                        HQFaceBookLoginResult loginResult = new HQFaceBookLoginResult(
                                token, facebookId, getName());
                        if (mListener != null) {
                            mListener.onSuccess(loginResult);
                        }
                    }

                    @Override
                    public void onFailure() {
                        faceBookLogin(activity, mListener);
                    }

                    @Override
                    public void onError(Exception exception) {
                        faceBookLogin(activity, mListener);
                    }
                });
    }

    public void init(Application application) {
        init(application, null);
    }

    public void init(Application application,
                     HQFacebookOnLoginSuccessListener mListener) {
        this.application = application;
        // The lambda only logs once initialization completes; fullyInitialize is then called right
        // away.
        FacebookSdk.sdkInitialize(application, () -> {
            log("hq facebook init success");
        });
        FacebookSdk.fullyInitialize();
        initCallbackManager();
        if (mListener != null) {
            setCallBack(mListener);
        }
    }

    // Must be called from the activity's onActivityResult
    public void setOnActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Hands the activity result to the shared CallbackManager, which dispatches it to the
        // FacebookCallback registered in setCallBack; without this call login results never reach
        // the listener.
        getFaceBookCallBack().onActivityResult(requestCode, resultCode, data);
    }

    private void setCallBack(final HQFacebookOnLoginSuccessListener mListener) {
        LoginManager.getInstance().registerCallback(getFaceBookCallBack(),
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // A null result or a missing listener is dropped without notice, and error
                        // details reach the listener only as the exception's toString text.
                        if (loginResult != null) {
                            if (mListener != null) {
                                AccessToken accessToken = loginResult
                                        .getAccessToken();
                                HQFaceBookLoginResult mLoginResult = new HQFaceBookLoginResult(
                                        accessToken.getToken(),
                                        accessToken.getUserId(), getName());
                                mListener.onSuccess(mLoginResult);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mListener != null) {
                            mListener.onCancel();
                        }
                    }

                    @Override
                    public void onError(FacebookException e) {
                        if (mListener != null) {
                            mListener.onError(e.toString());
                        }
                    }
                });
    }

    /**
     * Both getters return null rather than an empty string when there is no current Profile or the
     * field is empty.
     */
    public String getId() {
        Profile mProfile = Profile.getCurrentProfile();
        if (mProfile != null) {
            String userId = mProfile.getId();
            if (!TextUtils.isEmpty(userId)) {
                log("id = " + userId);
                return userId;
            }
        }
        return null;
    }

    public String getName() {
        Profile mProfile = Profile.getCurrentProfile();
        if (mProfile != null) {
            String name = mProfile.getName();
            if (!TextUtils.isEmpty(name)) {
                log("name = " + name);
                return name;
            }
        }
        return null;
    }

    public AccessToken.AccessTokenRefreshCallback accessTokenRefreshCallback = new AccessToken.AccessTokenRefreshCallback() {
        @Override
        public void OnTokenRefreshed(AccessToken accessToken) {

        }

        @Override
        public void OnTokenRefreshFailed(FacebookException exception) {
        }
    };

    public void facebookLogout() {
        LoginManager.getInstance().logOut();
    }

    public void reauthorizeDataAccess(Activity activity) {
        LoginManager.getInstance().reauthorizeDataAccess(activity);
    }

    private void log(String log) {
        Log.d("HQSDK", log);
    }

    public static final class FaceBookInstance {
        private FaceBookInstance() {
        }

        private static final HQFaceBookLoginManager HQ_FACE_BOOK_LOGIN_MANAGER = new HQFaceBookLoginManager();
    }

    /**
     * Runs before each login and cache lookup; until init has stored an Application, only
     * fullyInitialize can run here.
     */
    private void initFacebook() {
        if (!FacebookSdk.isFullyInitialized()) {
            FacebookSdk.fullyInitialize();
        }
        if (!FacebookSdk.isInitialized() && application != null) {
            FacebookSdk.sdkInitialize(application);
        }
    }
}
