/*
 * Wraps Google Sign-In behind one shared instance. init stores the activity and client id and
 * builds sign-in options that ask for an ID token and email. googleLogin then opens the sign-in
 * screen for a result, and the host activity must pass its onActivityResult here so the account's
 * ID token and id reach the stored listener. The activity, listener and options are shared fields
 * that each googleLogin call overwrites. googleLogout and getLastAccount reuse the same options.
 */
package com.alsalin.sdk.login.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class HQGoogleLoginManager {
    public static boolean IS_DEBUG = false;
    private GoogleSignInOptions gso;
    private String clientId;
    /**
     * One listener is shared by all logins; each googleLogin(activity, listener) call replaces it,
     * and onActivityResult reports to whichever listener is stored when the result arrives.
     */
    private HQGoogleOnLoginSuccessListener listener;
    private Activity activity;
    /**
     * Tags the sign-in launch so that onActivityResult drops results that belong to other
     * requests.
     */
    private static final int SELF_REQUEST_CODE = 23467674;

    public void setListener(HQGoogleOnLoginSuccessListener listener) {
        this.listener = listener;
    }

    private HQGoogleLoginManager() {
    }

    /**
     * 获取上次登录且未过期的账号信息(idToken、id、email)，没有时返回null
     **/
    public Map<String, String> getLastAccount(Activity activity) {
        // Stays null unless a cached account exists and has not expired, so callers must
        // null-check; each call builds a new map with the keys idToken, id and email.
        Map<String, String> map = null;
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(activity);
        if (googleSignInAccount != null
                && !googleSignInAccount.isExpired())
        {
            log("idToken是否过期:" + googleSignInAccount.isExpired());
            String token = googleSignInAccount.getIdToken();
            String score = googleSignInAccount.getId(); // the unique id of google account
            String email = googleSignInAccount.getEmail(); // the email client selected
            map = new HashMap<>();
            map.put("idToken", token);
            map.put("id", score);
            map.put("email", email);
        }
        return map;
    }

    public static final class GoogleInstance {
        /**
         * Built when GoogleInstance is first loaded, on the first getInstance call; JVM class
         * initialization runs this only once.
         */
        private static final HQGoogleLoginManager HQ_GOOGLE_LOGIN_MANAGER = new HQGoogleLoginManager();

        private GoogleInstance() {
        }
    }


    public static HQGoogleLoginManager getInstance() {
        return GoogleInstance.HQ_GOOGLE_LOGIN_MANAGER;
    }


    /**
     * 初始化HQGoogleLoginManager
     */
    public void init(Activity activity, String clientId) {
        this.activity = activity;
        this.clientId = clientId;
        // Calling init again rebuilds the options for the new client id; the ID token is requested
        // for that client id.
        this.gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .requestEmail()
                .build();
        Log.d("HQSDK","google init client id = "+clientId);
    }


    private GoogleSignInOptions getGso() {
        // While gso is still null, rebuilds it through init with whatever activity and client id
        // are stored.
        if (gso == null) {
            init(this.activity, this.clientId);
        }

        return gso;
    }


    /**
     * google登录
     */
    public void googleLogin() {
        if (this.activity != null) {
            // Keeps the listener set earlier, so this login's result reaches it.
            googleLogin(this.activity, this.listener);
        } else {
            logE("没有进行初始化操作");
            // Thrown when neither init nor googleLogin(activity, listener) has stored an activity.
            throw new RuntimeException("Please initialize the operation and log in!");
        }
    }

    /**
     * google登录
     */
    public void googleLogin(Activity activity, HQGoogleOnLoginSuccessListener listener) {
        setListener(listener);
        this.activity = activity;
        Log.d("HQSDK","google login start");
        Intent intent = GoogleSignIn.getClient(activity, getGso()).getSignInIntent();
        if (intent != null) {
            // The result goes to the activity's own onActivityResult, which must forward it here
            // with the same request code.
            activity.startActivityForResult(intent, SELF_REQUEST_CODE);
        }
        Log.d("HQSDK","google拉起登录");
    }


    /**
     * google登录回调
     */
    public void onActivityResult(int requestCode, Intent data) {
        // Only the request code is checked; the outcome is read from the intent data, and it is
        // dropped when no listener is stored.
        if (requestCode == SELF_REQUEST_CODE) {
            Log.d("HQSDK","google login onActivityResult");
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (listener != null) {
                handleSignInResult(task, listener);
            }
        }
    }


    private void handleSignInResult(Task<GoogleSignInAccount> task, HQGoogleOnLoginSuccessListener queryListener) {
        try {
            Log.d("HQSDK","google login handleSignInResult");
            // getResult throws ApiException when the sign-in task failed, for example after the
            // user cancels, which sends control to the catch block.
            GoogleSignInAccount account = task.getResult(ApiException.class);
            if (account != null) {
                String idToken = account.getIdToken();
                Log.d("HQSDK","google Account id = "+account.getId());
                if (queryListener != null) {
                    queryListener.onSuccessResult(idToken, account.getId());
                }
            } else {
                Log.d("HQSDK","google login account is null");
                if (queryListener != null) {
                    // A null account and a failure both report (null, null), so a listener can
                    // only recognise success by a non-null id.
                    queryListener.onSuccessResult(null, null);
                }
            }
        } catch (ApiException e) {
            logE("google login fail!");
            if (!TextUtils.isEmpty(e.getMessage())) {
                logE("获取登录出错 :" + e.getMessage());
            }

            if (queryListener != null) {
                queryListener.onSuccessResult(null, null);
            }
            e.printStackTrace();
        }


    }


    /**
     * google退出登录
     */
    public void googleLogout() {
        if (null != activity) {
            Log.i("HQSDK", "google logout");
            // Passes no listener, so the completion is only logged, and only when IS_DEBUG is on.
            GoogleLogout(activity, null);
        } else {
            logE("没有进行初始化操作");
            throw new RuntimeException("Please initialize the operation and log out!");
        }
    }


    /**
     * context must be an Activity, because it is cast for the completion listener; a plain Context
     * throws ClassCastException.
     */
    public void GoogleLogout(Context context, HQGoogleOnSignOutListener mListener) {
        GoogleSignIn.getClient(context, getGso())
                .signOut()
                .addOnCompleteListener((Activity) context, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        // onComplete runs whether or not the sign-out task succeeded, because
                        // task.isSuccessful() is not consulted.
                        if (null != mListener) {
                            mListener.onSignOutSuccess();
                        } else {
                            log("google退出登录成功");
                        }
                    }
                });
    }


    private void log(String msg) {
        if (IS_DEBUG) {
            Log.i("HQSDK", msg);
        }
    }

    private void logE(String msg) {
        Log.e("HQSDK", msg);
    }

}
