/*
 * Acts as the single entry point of an account and payment SDK: a singleton that starts
 * networking, billing, social login, push and log reporting, then sends login, binding, unbinding,
 * deletion, password reset, payment and log calls to helpers and dialogs. Most methods first ask
 * PatchProxy whether a loaded hot patch replaces them, and return at once if it does. loadPatch is
 * the call that installs such patches, and it runs once per instance. A third-party login goes
 * through the provider, then getOpenId trades the provider token with the server, stores the
 * Google JWT for later auto-login and publishes the server entity to globalUserInfo, which pay and
 * queryAccountList read. exit releases billing, HTTP and the user database and clears the shared
 * user state.
 */
package com.alsalin.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.report.HQLogReportListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.alsalin.sdk.account.common.AccountType;
import com.alsalin.sdk.account.common.HQServerPathName;
import com.alsalin.sdk.account.common.LogCode;
import com.alsalin.sdk.account.database.HQUserDao;
import com.alsalin.sdk.account.entity.BaseResponse;
import com.alsalin.sdk.account.entity.HQThirdAutoLoginLocalBean;
import com.alsalin.sdk.account.entity.LoginInfoEntity;
import com.alsalin.sdk.account.entity.UnBindBean;
import com.alsalin.sdk.account.listener.HQCallBackListener;
import com.alsalin.sdk.account.listener.HQOnCompleteListener;
import com.alsalin.sdk.account.listener.HQPayListener;
import com.alsalin.sdk.account.listener.ThirdPartyLoginListener;
import com.alsalin.sdk.account.network.ActionHelper;
import com.alsalin.sdk.account.ui.HqAlertDialog;
import com.alsalin.sdk.account.ui.HqChooseThirdBindDialog;
import com.alsalin.sdk.account.ui.HqChooseThirdLoginDialog;
import com.alsalin.sdk.account.ui.HqResetPasswordDialog;
import com.alsalin.sdk.account.ui.base.BaseDialog;
import com.alsalin.sdk.account.ui.delete.HqDeleteAccount1Dialog;
import com.alsalin.sdk.account.ui.delete.HqDeleteVisitor1Dialog;
import com.alsalin.sdk.account.utils.FacebookLoginUtils;
import com.alsalin.sdk.account.utils.FirebaseMessageUtil;
import com.alsalin.sdk.account.utils.GoogleLoginUtils;
import com.alsalin.sdk.account.utils.GooglePayUtils;
import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.account.utils.SPUtils;
import com.alsalin.sdk.account.utils.Utils;
import com.alsalin.sdk.hot.HotfixConfig;
import com.alsalin.sdk.hot.HotfixManager;
import com.alsalin.sdk.http.util.HttpManager;
import com.alsalin.sdk.pay.HQPayResultBean;

import java.util.Collections;
import java.util.Map;
import java.util.Stack;

/**
 * Final class with a private constructor, so HQSDKHandlerHolder creates the only instance. All
 * callers share it, along with the static fields below.
 */
public final class HQSDKHandler {
    /**
     * Passed to every PatchProxy.proxy call in the outer class. It is public and static, and
     * nothing in this class assigns it. Each anonymous listener below declares its own field of
     * the same name, so a patch for a listener is looked up separately from a patch for the outer
     * class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by the whole process because it is static. It is created only when the constructor
     * finds it null, and exit empties it but keeps the same Stack object.
     */
    public static Stack<BaseDialog> dialogStack;
    /**
     * Holds the logged-in user for the process. getOpenId and setData write it, pay and
     * queryAccountList read it, and the constructor, clearUserInfo and exit reset it to null. No
     * login has happened while it is null.
     */
    private static LoginInfoEntity globalUserInfo;
    /**
     * Makes loadPatch act only on its first call. Nothing sets it back to true, so after exit the
     * same singleton still skips patch loading.
     */
    private boolean isFirst = true;

    /**
     * Holder idiom: INSTANCE is built when the JVM first initialises this nested class, which
     * happens the first time getInstance gets past the patch check. Class initialisation gives one
     * creation that is safe across threads, with no locking in getInstance.
     */
    public static class HQSDKHandlerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HQSDKHandler INSTANCE = new HQSDKHandler();

        private HQSDKHandlerHolder() {
        }
    }

    /**
     * Runs once, from the holder. Clearing globalUserInfo here means a fresh instance never
     * reports a user left over from an earlier static value.
     */
    private HQSDKHandler() {
        globalUserInfo = null;
        if (dialogStack == null) {
            dialogStack = new Stack<>();
        }
    }

    /**
     * Static, so it can be called without getInstance. It returns null before any login and after
     * clearUserInfo or exit.
     */
    public static LoginInfoEntity getGlobalUserInfo() {
        return globalUserInfo;
    }

    /**
     * An instance method that writes the static field, so every caller sees the same entity.
     * Passing null acts like clearUserInfo.
     */
    public void setGlobalUserInfo(LoginInfoEntity entity) {
        globalUserInfo = entity;
    }

    /**
     * Unlike the instance methods, this one passes null as the target and true as the static flag
     * to PatchProxy. A patched result is cast to HQSDKHandler, so a patch must return an instance
     * of this class.
     */
    public static HQSDKHandler getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                262, new Class[0], HQSDKHandler.class);
        if (proxy.isSupported) {
            return (HQSDKHandler) proxy.result;
        }
        return HQSDKHandlerHolder.INSTANCE;
    }

    /**
     * callBackListener is called without a null check, so it must be non-null. It hears about
     * success 500 ms later, after init itself has returned. No failure code is ever sent from
     * here.
     */
    public void init(Activity activity, HQCallBackListener<String> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, callBackListener}, this, changeQuickRedirect,
                false, 263, new Class[]{Activity.class, HQCallBackListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        HQUtils.printLog(String.format("hqsdk.current.version = %s", "1.0.3"));
        // Initialises HTTP with the Application from HQUtils rather than the Activity passed in.
        HttpManager.getInstance().init(HQUtils.getApplication());
        GooglePayUtils.init(activity);
        // Forwards each non-null pay log map to SDK.sendPayLogReport. Any exception is caught and
        // printed, so a failing report does not escape into the billing code that raised the log.
        GooglePayUtils.setLogListener(map -> {
            if (!PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 301,
                    new Class[]{Map.class}, Void.TYPE).isSupported && map != null) {
                try {
                    SDK.getInstance().sendPayLogReport(map);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        HQUtils.initAdid();
        // The listener is registered with SDK before its debug flag is set; both steps finish
        // before init returns.
        HQLogReportListener oversea = HQLogReportListener.newInstance(HQSDKConstant.getLogStatUrl());
        SDK.getInstance().setLogListener(oversea);
        oversea.setIsDebug(HQSDKConstant.IS_DEBUG);
        FacebookLoginUtils.init();
        GoogleLoginUtils.init(activity);
        FirebaseMessageUtil.init(activity);
        // Posts the success report to the main thread with a 500 ms delay. The callback gets code
        // 1 and "success", and then the INIT_FLAG log is sent.
        HQUtils.runOnMainThreadDelay(() -> {
            if (PatchProxy.proxy(new Object[]{callBackListener}, this, changeQuickRedirect, false,
                    300, new Class[]{HQCallBackListener.class}, Void.TYPE).isSupported) {
                return;
            }
            callBackListener.callBack(1, "success");
            sendLog(LogCode.INIT_FLAG, "sdk init success");
        }, 500);
        // Passes the Activity's launch intent to the messaging helper, the same path setActivity
        // takes when it is called directly.
        setActivity(activity, activity.getIntent());
    }

    /**
     * Forwards the pair to FirebaseMessageUtil.firebaseSetActivity. init calls it with
     * activity.getIntent().
     */
    public void setActivity(Activity activity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false,
                264, new Class[]{Activity.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        FirebaseMessageUtil.firebaseSetActivity(activity, intent);
    }

    /**
     * Both the Google and the Facebook helper get every result, since requestCode is not checked
     * here. The host Activity must forward its onActivityResult here, or the provider logins
     * started below get no answer.
     */
    public void overseasRegistrationOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                changeQuickRedirect, false, 265, new Class[]{Integer.TYPE, Integer.TYPE,
                        Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        GoogleLoginUtils.onActivityResult(requestCode, resultCode, data);
        FacebookLoginUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * loginType selects the provider: 3 is Google and 2 is Facebook. Any other value does nothing
     * and calls no listener. allowAutoLogin lets Google reuse the JWT stored by saveJwt instead of
     * opening the provider login.
     */
    public void overseasRegistrationLogin(Activity activity, int loginType,
                                          HQCallBackListener<LoginInfoEntity> callBackListener,
                                          HQOnCompleteListener onCompleteListener,
                                          boolean allowAutoLogin) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(loginType), callBackListener,
                onCompleteListener, new Byte(allowAutoLogin ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 266, new Class[]{Activity.class, Integer.TYPE, HQCallBackListener.class,
                        HQOnCompleteListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Google branch. Only here can a stored token be reused, and only when allowAutoLogin is
        // true.
        if (3 == loginType) {
            HQUtils.log("google login type = " + loginType + " , google login");
            if (allowAutoLogin) {
                // The entry exists only if an earlier Google getOpenId succeeded and saved it
                // through saveJwt, with no overseasRegistrationLogout(3) since.
                HQThirdAutoLoginLocalBean fromSp = (HQThirdAutoLoginLocalBean) SPUtils.getObject(activity, "hq_google_login_jwt");
                if (fromSp != null) {
                    HQUtils.log("google jwt auto login");
                    // Auto-login sends the stored authorization, an empty token and the stored
                    // provider user id. If the server answers "110", getOpenId logs out, which
                    // deletes this entry, and retries with allowAutoLogin false.
                    getOpenId(activity, 3, fromSp.getAuthorization(), "", fromSp.getTpUserId(),
                            callBackListener, onCompleteListener);
                    return;
                }
            }
            // The listener passed in is handed back to onSuccess as its own parameter, which
            // shadows the outer callBackListener. getOpenId therefore uses whichever listener the
            // login helper returns.
            GoogleLoginUtils.login(activity, loginType, "", callBackListener,
                    new ThirdPartyLoginListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(int authType, String userId, String token, String thirdPartyName,
                                              HQCallBackListener<LoginInfoEntity> callBackListener) {
                            if (PatchProxy.proxy(new Object[]{new Integer(authType), userId, token, thirdPartyName,
                                    callBackListener}, this, changeQuickRedirect, false, 302,
                                    new Class[]{Integer.TYPE, String.class, String.class,
                                            String.class, HQCallBackListener.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            // A fresh login has no stored authorization, so it sends the provider
                            // token and user id instead.
                            getOpenId(activity, 3, "", token, userId, callBackListener,
                                    onCompleteListener);
                        }

                        @Override // com.alsalin.sdk.account.listener.ThirdPartyLoginListener
                        public void onFail() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    303, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // On failure the caller sees a toast and code -2 with a null entity,
                            // and only if callBackListener is non-null. onCompleteListener is not
                            // called on this path.
                            HQUtils.showToast(activity.getString(R.string.hq_s_login_fail));
                            if (callBackListener != null) {
                                callBackListener.callBack(-2, null);
                            }
                        }
                    });
        } else if (2 == loginType) {
            // Facebook branch. allowAutoLogin is ignored here because nothing is stored for type
            // 2, so every call opens the provider login.
            FacebookLoginUtils.login(activity, loginType, "", callBackListener,
                    new ThirdPartyLoginListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.alsalin.sdk.account.listener.ThirdPartyLoginListener
                        public void onSuccess(int authType, String userId, String token, String thirdPartyName,
                                              HQCallBackListener<LoginInfoEntity> callBackListener) {
                            if (PatchProxy.proxy(new Object[]{new Integer(authType), userId, token, thirdPartyName,
                                    callBackListener}, this, changeQuickRedirect, false, 304,
                                    new Class[]{Integer.TYPE, String.class, String.class,
                                            String.class, HQCallBackListener.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            // saveJwt ignores type 2, so a successful Facebook login leaves
                            // nothing behind for a later auto-login.
                            getOpenId(activity, 2, "", token, userId, callBackListener,
                                    onCompleteListener);
                        }

                        @Override // com.alsalin.sdk.account.listener.ThirdPartyLoginListener
                        public void onFail() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    305, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            // Same failure handling as the Google branch: a toast, then -2 with
                            // null if a listener is present.
                            HQUtils.showToast(activity.getString(R.string.hq_s_login_fail));
                            if (callBackListener != null) {
                                callBackListener.callBack(-2, null);
                            }
                        }
                    });
        }
    }

    /**
     * Convenience form with no completion listener and auto-login allowed. Because
     * onCompleteListener is null, the last failure branch in getOpenId does deliver -2 to the
     * caller.
     */
    public void overseasRegistrationLogin(Activity activity, int loginType,
                                          HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(loginType), callBackListener}, this,
                changeQuickRedirect, false, 267, new Class[]{Activity.class, Integer.TYPE,
                        HQCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        overseasRegistrationLogin(activity, loginType, callBackListener, null, true);
    }

    /**
     * Builds a new entity holding only openid, login type, game token and hasEmail, and reports it
     * with code 99, the same code visitLogin uses for success. The listener therefore gets this
     * reduced copy, while globalUserInfo gets the full server entity.
     */
    private void otherLoginResult(int loginType, String openid, String gameToken, String hasEmail,
                                  HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{new Integer(loginType), openid, gameToken, hasEmail, callBackListener},
                this, changeQuickRedirect, false, 268, new Class[]{Integer.TYPE, String.class,
                        String.class, String.class, HQCallBackListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        LoginInfoEntity entity = new LoginInfoEntity();
        entity.setOpenid(openid);
        entity.setLoginType(loginType);
        entity.setGameToken(gameToken);
        entity.setHasEmail(hasEmail);
        if (callBackListener != null) {
            callBackListener.callBack(99, entity);
        }
    }

    /**
     * authorization is the stored one, token the provider token and tpUserId the provider user id.
     * Normally one of authorization and token is empty.
     */
    private void getOpenId(Activity activity, int loginType, String authorization, String token,
                           String tpUserId,
                           HQCallBackListener<LoginInfoEntity> callBackListener,
                           HQOnCompleteListener hqOnCompleteListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(loginType), authorization, token, tpUserId, callBackListener,
                hqOnCompleteListener}, this, changeQuickRedirect, false, 269,
                new Class[]{Activity.class, Integer.TYPE, String.class, String.class, String.class,
                        HQCallBackListener.class, HQOnCompleteListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The server replies through the lambda with a code, a message and an entity. A non-null
        // entity means success, whatever the code.
        ActionHelper.getOtherOpenId(authorization, loginType, token, tpUserId, (code, message, entity) -> {
            if (PatchProxy.proxy(new Object[]{new Integer(loginType), tpUserId, callBackListener,
                    hqOnCompleteListener, token, activity, code, message, entity}, this,
                    changeQuickRedirect, false, 299, new Class[]{Integer.TYPE, String.class,
                            HQCallBackListener.class, HQOnCompleteListener.class, String.class,
                            Activity.class, String.class, String.class, LoginInfoEntity.class},
                    Void.TYPE).isSupported) {
                return;
            }
            // Order on success: store the JWT, report to the listener, update globalUserInfo, then
            // call the completion listener. A listener that calls pay from inside its callBack
            // still sees the previous globalUserInfo.
            if (entity != null) {
                saveJwt(loginType, entity.getAuthorization(), tpUserId);
                otherLoginResult(loginType, entity.getOpenid(), entity.getGameToken(),
                        entity.getHasEmail(), callBackListener);
                setGlobalUserInfo(entity);
                if (hqOnCompleteListener != null) {
                    hqOnCompleteListener.onComplete(tpUserId, token);
                }
            } else if ("110".equals(code)) {
                overseasRegistrationLogout(loginType);
                HQUtils.printLog("type = " + loginType + ", 第三方账号验证token非法");
                overseasRegistrationLogin(activity, loginType, callBackListener,
                        hqOnCompleteListener, false);
            } else if ("10501".equals(code)) {
                new HqAlertDialog(activity, "",
                        HQUtils.getString(R.string.hq_s_delete_cancel_tip),
                        HQUtils.getString(R.string.hq_s_delete_cancel),
                        HQUtils.getString(R.string.hq_s_continue_visitor),
                        new HqAlertDialog.OnConfirmListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // com.alsalin.sdk.account.ui.HqAlertDialog.OnConfirmListener
                            public void onClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                        false, 306, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                reConfirmCancel(activity, loginType, message, callBackListener);
                            }

                            @Override
                            // com.alsalin.sdk.account.ui.HqAlertDialog.OnConfirmListener
                            public void cancel() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                                        false, 307, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                visitLogin(activity, callBackListener);
                            }
                        }, true, false).show();
            } else if (callBackListener != null && hqOnCompleteListener == null) {
                callBackListener.callBack(-2, null);
            }
        });
    }

    /**
     * Second confirmation before the deletion is revoked. Nothing runs unless the user confirms
     * this dialog.
     */
    private void reConfirmCancel(Activity activity, int loginType, String authorization,
                                 HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(loginType), authorization, callBackListener}, this,
                changeQuickRedirect, false, 270, new Class[]{Activity.class, Integer.TYPE,
                        String.class, HQCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new HqAlertDialog(activity, HQUtils.getString(R.string.hq_s_delete_confirm_delete),
                () -> {
                    if (PatchProxy.proxy(new Object[]{authorization, activity, new Integer(loginType),
                            callBackListener}, this, changeQuickRedirect, false, 297,
                            new Class[]{String.class, Activity.class, Integer.TYPE,
                                    HQCallBackListener.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Sends the authorization received from getOpenId to the revoke request.
                    ActionHelper.deleteRevoke(authorization, (code, message, entity) -> {
                        if (PatchProxy.proxy(new Object[]{activity, new Integer(loginType),
                                callBackListener, code, message, entity}, this,
                                changeQuickRedirect, false, 298, new Class[]{Activity.class,
                                        Integer.TYPE, HQCallBackListener.class, String.class,
                                        String.class, BaseResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // On success it shows a toast and restarts login through the
                        // three-argument overload, so a stored Google JWT may be reused. On
                        // failure nothing is called, so callBackListener never hears back.
                        if (entity != null) {
                            HQUtils.showToast(HQUtils.getString(R.string.hq_s_cancel_delete_success));
                            overseasRegistrationLogin(activity, loginType, callBackListener);
                        }
                    });
                }).show();
    }

    /**
     * Only type 3 is stored, and each save replaces the previous entry under
     * "hq_google_login_jwt", the key that overseasRegistrationLogin reads. Other types return
     * without effect.
     */
    public void saveJwt(int loginType, String authorization, String tpUserId) {
        if (PatchProxy.proxy(new Object[]{new Integer(loginType), authorization, tpUserId}, this, changeQuickRedirect,
                false, 271, new Class[]{Integer.TYPE, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (loginType == 3) {
            SPUtils.setObject(HQUtils.getContext(), "hq_google_login_jwt",
                    new HQThirdAutoLoginLocalBean(authorization, tpUserId));
        }
    }

    /**
     * For Google, the stored JWT is also removed, so the next login with allowAutoLogin = true
     * opens the provider login again.
     */
    public void overseasRegistrationLogout(int loginType) {
        if (PatchProxy.proxy(new Object[]{new Integer(loginType)}, this, changeQuickRedirect, false, 272,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Types other than 2 and 3 do nothing. globalUserInfo is left as it is, so clearUserInfo
        // is a separate step.
        if (loginType == 2) {
            FacebookLoginUtils.logout();
        } else if (loginType == 3) {
            GoogleLoginUtils.logout();
            SPUtils.remove(HQUtils.getContext(), "hq_google_login_jwt");
        }
    }

    /**
     * Forwards directly to ActionHelper.sendLogReport. Callers that have no status code use the
     * two-argument form.
     */
    public void sendLog(String step, String msg, String code) {
        if (PatchProxy.proxy(new Object[]{step, msg, code}, this, changeQuickRedirect, false,
                273, new Class[]{String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        ActionHelper.sendLogReport(step, msg, code);
    }

    public void sendLog(String step, String msg) {
        if (PatchProxy.proxy(new Object[]{step, msg}, this, changeQuickRedirect, false, 274,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Uses an empty string as the code.
        sendLog(step, msg, "");
    }

    /**
     * Installs hot patches through HotfixManager the first time it is called on this instance. The
     * result is reported as a log line and nothing is returned to the caller.
     */
    public void loadPatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 275, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        HQUtils.printLog("patch isFirst: " + this.isFirst + ", gameVersion: " + HQUtils.getGameVersion());
        // A second call returns here after logging. Because isFirst is cleared before
        // HotfixManager.init, a failed load is not retried by calling again.
        if (!this.isFirst) {
            return;
        }
        HQUtils.printLog("patch load ");
        this.isFirst = false;
        HQUtils.log("------- load patch 开始 ---------");
        // The config names the package to scan, the app version string, the debug flag, the
        // version endpoint, and the request parameters built by HQUtils.initParam().
        HotfixConfig build = new HotfixConfig.Builder().packageName("com.alsalin.sdk.hot").appVersion("1.0.3_dowiii").debug(HQSDKConstant.IS_DEBUG).versionUrl(HQServerPathName.PATCH_VERSION).requestVersionParamsMap(HQUtils.initParam()).build();
        HotfixManager.getInstance().init(HQUtils.getApplication(), build, "HQSDK",
                (isSuccess, msg) -> {
                    if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), msg},
                            this, changeQuickRedirect, false, 295, new Class[]{Boolean.TYPE,
                                    String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Moves the report to the main thread. The flag is "90001" on success and
                    // "90002" on failure, with the hotfix target version as the message.
                    HQUtils.runOnMainThread(() -> {
                        if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)},
                                this, changeQuickRedirect, false, 296, new Class[]{Boolean.TYPE},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        String flag = "90001";
                        if (!isSuccess) {
                            flag = "90002";
                        }
                        HQUtils.printLog("flag = " + flag + ", extdata = " + HotfixManager.getInstance().getHotToVersion());
                        sendLog(flag, HotfixManager.getInstance().getHotToVersion());
                    });
                });
        // Logged once HotfixManager.init returns, which does not mean the result callback has
        // arrived.
        HQUtils.log("***********load patch 结束 ***************");
    }

    /**
     * A cached visitor entity stored under "hq_visit_open_id" is returned at once with code 99 and
     * no request. That path calls callBackListener without a null check. This method does not
     * write globalUserInfo on either path.
     */
    public void visitLogin(Context context, HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{context, callBackListener}, this, changeQuickRedirect,
                false, 276, new Class[]{Context.class, HQCallBackListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        LoginInfoEntity entity = (LoginInfoEntity) SPUtils.getObject(context, "hq_visit_open_id");
        if (entity != null) {
            callBackListener.callBack(99, entity);
            sendLog(LogCode.VISIT_LOGIN_FLAG, "visitor login success");
            return;
        }
        // Only reached when no cached visitor exists.
        ActionHelper.getVisitorOpenId(context, (code, message, visitorEntity) -> {
            if (PatchProxy.proxy(new Object[]{callBackListener, context, code, message,
                    visitorEntity}, this, changeQuickRedirect, false, 294, new Class[]{HQCallBackListener.class,
                            Context.class, String.class, String.class,
                            LoginInfoEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            if (visitorEntity != null && callBackListener != null) {
                // The visitor entity is built from the response data and game token, not from
                // visitorEntity itself.
                callBackListener.callBack(99, LoginInfoEntity.createVisitorLogin(context,
                        visitorEntity.getData().toString(), visitorEntity.getGameToken()));
                sendLog(LogCode.GET_VISIT_OPENID_FLAG, "get visitOpenId success", LogCode.SERVER_STATUS_SUCCESS);
            } else {
                // On failure the listener gets code -2 with an entity that carries only the server
                // code and message. The failure log is sent even when no listener was given.
                if (callBackListener != null) {
                    LoginInfoEntity failEntity = new LoginInfoEntity();
                    failEntity.setErrorId(code);
                    failEntity.setErrorMsg(message);
                    callBackListener.callBack(-2, failEntity);
                }
                sendLog(LogCode.GET_VISIT_OPENID_FLAG, "get visitOpenId fail", LogCode.SERVER_STATUS_FAILURE);
            }
        });
    }

    /**
     * A null entity is ignored. Otherwise it becomes globalUserInfo and is written to the local
     * user table, with insertOrUpdateUser deciding between insert and update.
     */
    public void setData(LoginInfoEntity loginInfoEntity) {
        if (PatchProxy.proxy(new Object[]{loginInfoEntity}, this, changeQuickRedirect, false,
                277, new Class[]{LoginInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (loginInfoEntity == null) {
            return;
        }
        setGlobalUserInfo(loginInfoEntity);
        HQUserDao.getInstance().insertOrUpdateUser(loginInfoEntity);
    }

    /**
     * Only shows the login-choice dialog. The result arrives later through callBackListener,
     * handed to the dialog.
     */
    public void login(Activity activity, HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, callBackListener}, this, changeQuickRedirect,
                false, 278, new Class[]{Activity.class, HQCallBackListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        new HqChooseThirdLoginDialog(activity, callBackListener).show();
    }

    /**
     * Only shows the bind dialog for the given openId and login type, and passes callBackListener
     * on.
     */
    public void registerThirdAccount(Activity activity, String openId, int loginType,
                                     HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, openId, new Integer(loginType), callBackListener}, this,
                changeQuickRedirect, false, 279, new Class[]{Activity.class, String.class,
                        Integer.TYPE, HQCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new HqChooseThirdBindDialog(activity, openId, loginType, callBackListener).show();
    }

    public void visitBind(Context context, String str,
                          HQCallBackListener<LoginInfoEntity> callBackListener) {
    }

    /**
     * The database row is always deleted. The auto-login entry is cleared only when it belongs to
     * the same username. userName must be non-null.
     */
    public void deleteAutoLoginInfo(Context context, String userName) {
        if (PatchProxy.proxy(new Object[]{context, userName}, this, changeQuickRedirect, false,
                280, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HQUserDao.getInstance().delUserByUserName(userName);
        LoginInfoEntity entity = (LoginInfoEntity) SPUtils.getObject(context,
                "hq_auto_login_key");
        // A stored entry with an empty username is kept even when userName is empty as well.
        if (entity != null && !TextUtils.isEmpty(entity.getUsername()) && userName.equals(entity.getUsername())) {
            HQUtils.printLog("clear auto login " + userName);
            SPUtils.remove(context, "hq_auto_login_key");
        }
    }

    /**
     * Delegates to Utils.isEmail unless a patch overrides it.
     */
    public boolean isEmail(String email) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{email}, this, changeQuickRedirect, false,
                281, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return Utils.isEmail(email);
    }

    /**
     * userName is the current user name, prefilled as the e-mail when autoFill is true.
     */
    public void resetPassword(Activity activity, String userName, boolean autoFill,
                              HQCallBackListener<String> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, userName, new Byte(autoFill ? (byte) 1 : (byte) 0),
                callBackListener}, this, changeQuickRedirect, false, 281, new Class[]{Activity.class,
                String.class, Boolean.TYPE, HQCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the reset dialog and passes on the listener, which this method never calls itself.
        new HqResetPasswordDialog(activity, userName, autoFill, callBackListener).show();
    }

    /**
     * bindType is the account type to unbind and currentLoginType the type currently logged in;
     * the current login cannot be unbound. Type 101 does nothing and calls no listener.
     */
    public void unBind(Activity activity, int bindType, int currentLoginType,
                        HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(bindType), new Integer(currentLoginType), callBackListener}, this,
                changeQuickRedirect, false, 282, new Class[]{Activity.class, Integer.TYPE,
                        Integer.TYPE, HQCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // This check runs before the 101 check. If both values are 101, the user still sees the
        // "cannot unbind" alert.
        if (currentLoginType == bindType) {
            new HqAlertDialog(activity,
                    HQUtils.getString(R.string.hq_s_current_login_account_not_unbind), true, null).show();
            return;
        }
        if (101 != bindType) {
            // Maps local types to the server's account types: 3 to Google ("5"), 2 to Facebook
            // ("4"), 1 to user name ("1"). Any other type sends "".
            String serverType = 3 == bindType ? AccountType.GOOGLE_ACCOUNT_TYPE
                    : 2 == bindType ? AccountType.FACEBOOK_ACCOUNT_TYPE
                    : 1 == bindType ? AccountType.USERNAME_ACCOUNT_TYPE : "";
            // The request is sent only from the confirm callback of this dialog.
            new HqAlertDialog(activity, HQUtils.getString(R.string.hq_s_lgout_tips),
                    () -> {
                        if (PatchProxy.proxy(new Object[]{serverType, new Integer(bindType), activity,
                                callBackListener}, this, changeQuickRedirect, false, 292,
                                new Class[]{String.class, Integer.TYPE, Activity.class,
                                        HQCallBackListener.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ActionHelper.unBind(serverType, (code, message, entity) -> {
                            if (PatchProxy.proxy(new Object[]{new Integer(bindType), activity, callBackListener,
                                    code, message, entity}, this, changeQuickRedirect,
                                    false, 293, new Class[]{Integer.TYPE, Activity.class,
                                            HQCallBackListener.class, String.class, String.class,
                                            UnBindBean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // For a user-name unbind (type 1), the account named in the response
                            // is removed from the local table, and from auto-login if it matches.
                            // callBackListener is used without a null check on both paths.
                            if (entity != null) {
                                UnBindBean.DataBean data = entity.getData();
                                if (data != null && bindType == 1) {
                                    deleteAutoLoginInfo(activity, data.getUnbindAccount());
                                }
                                // Success is reported with code 1, a failed unbind with -2.
                                callBackListener.callBack(1, null);
                            } else {
                                callBackListener.callBack(-2, null);
                            }
                        });
                    }).show();
        }
    }

    /**
     * The visitor dialog needs both an empty userName and loginType 99, the code visitor logins
     * are reported with. For example, loginType 99 with userName "a" goes to the account dialog.
     */
    public void deleteAccount(Activity activity, int loginType, String userName, String uid,
                              HQCallBackListener<String> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(loginType), userName, uid, callBackListener},
                this, changeQuickRedirect, false, 283, new Class[]{Activity.class, Integer.TYPE,
                        String.class, String.class, HQCallBackListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(userName) && 99 == loginType) {
            new HqDeleteVisitor1Dialog(activity, uid, callBackListener).show();
        } else {
            new HqDeleteAccount1Dialog(activity, userName, uid, callBackListener).show();
        }
    }

    /**
     * loginInfoEntity and callBackListener must be non-null. The stored user name and password are
     * sent as a fresh login.
     */
    public void autoLogin(Context context, LoginInfoEntity loginInfoEntity,
                          HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{context, loginInfoEntity, callBackListener}, this,
                changeQuickRedirect, false, 284, new Class[]{Context.class, LoginInfoEntity.class,
                        HQCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        ActionHelper.login(loginInfoEntity.getUsername(),
                loginInfoEntity.getPassword(), (code, message, entity) -> {
                    if (PatchProxy.proxy(new Object[]{callBackListener, context, code,
                                    message, entity}, this, changeQuickRedirect, false, 291,
                            new Class[]{HQCallBackListener.class, Context.class, String.class,
                                    String.class, LoginInfoEntity.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // On success, setData updates globalUserInfo and the user table before the
                    // listener gets code 1.
                    if (entity != null) {
                        setData(entity);
                        callBackListener.callBack(1, entity);
                        sendLog(LogCode.LOGIN_AUTO_FLAG, "auto login success");
                        return;
                    }
                    // On failure the saved auto-login entry is removed, so the next start does not
                    // try the same credentials again. The user sees an expiry toast and the
                    // listener gets -2.
                    SPUtils.remove(context, "hq_auto_login_key");
                    HQUtils.showToast(HQUtils.getString(R.string.hq_s_login_expire));
                    callBackListener.callBack(-2, null);
                });
    }

    public void getLocaleCurrencyCode(String productId, HQCallBackListener<String> callBackListener) {
        if (PatchProxy.proxy(new Object[]{productId, callBackListener}, this, changeQuickRedirect,
                false, 285, new Class[]{String.class, HQCallBackListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Only the success path is wired here. The currency code is passed through with code 1
        // whatever value the billing helper supplies.
        GooglePayUtils.getLocaleCurrencyCode(productId,
                currencyCode -> {
                    if (PatchProxy.proxy(new Object[]{callBackListener, currencyCode}, null,
                            changeQuickRedirect, true, 290,
                            new Class[]{HQCallBackListener.class, String.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    callBackListener.callBack(1, currencyCode);
                });
    }

    /**
     * The parameter is the listener type from the account.listener package, while the anonymous
     * class below implements the one from the pay package. The two share a simple name only. The
     * user passed to billing is whatever globalUserInfo holds at the time of the call.
     */
    public void pay(Activity activity, PayParams payParams, HQPayListener hqPayListener) {
        if (PatchProxy.proxy(new Object[]{activity, payParams, hqPayListener},
                this, changeQuickRedirect, false, 286,
                new Class[]{Activity.class, PayParams.class, HQPayListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        GooglePayUtils.pay(activity, payParams, getGlobalUserInfo(), new com.alsalin.sdk.pay.HQPayListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(int resultCode, String msg) {
                if (PatchProxy.proxy(new Object[]{new Integer(resultCode), msg}, this, changeQuickRedirect,
                        false, 308, new Class[]{Integer.TYPE, String.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // resultCode 0 is the only success. Every other value, negative ones included,
                // goes to onFailure with the same code and message.
                if (hqPayListener != null) {
                    if (resultCode == 0) {
                        hqPayListener.onSuccess(resultCode, msg);
                    } else {
                        hqPayListener.onFailure(resultCode, msg);
                    }
                }
            }

            @Override
            public void onPayCompleteData(HQPayResultBean resultBean) {
                if (PatchProxy.proxy(new Object[]{resultBean}, this, changeQuickRedirect,
                        false, 309, new Class[]{HQPayResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Converts the billing result with HQUtils.getPayResult and hands it to SDK.
                // Exceptions are printed and not passed on.
                try {
                    SDK.getInstance().payCompleteCallBack(HQUtils.getPayResult(resultBean));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void queryAccountList(Activity activity, HQCallBackListener<Map<String, String>> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, callBackListener}, this, changeQuickRedirect,
                false, 287, new Class[]{Activity.class, HQCallBackListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // With no user, or a user without authorization such as a visitor, the listener gets -1
        // with an immutable empty map and no request is made.
        if (getGlobalUserInfo() == null || TextUtils.isEmpty(getGlobalUserInfo().getAuthorization())) {
            HQUtils.printLog("visitor, authorization is null");
            callBackListener.callBack(-1, Collections.emptyMap());
            return;
        }
        // The listener goes straight to ActionHelper, which calls it with the server's result.
        ActionHelper.queryBindAccount(callBackListener);
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 288, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // The host Activity must forward its onResume here so the billing helper can resume.
        GooglePayUtils.onResume();
    }

    /**
     * Clears only the in-memory user. The stored Google JWT, the auto-login entry and the cached
     * visitor stay, so those logins still work afterwards. This method has no patch check.
     */
    public void clearUserInfo() {
        if (globalUserInfo != null) {
            globalUserInfo = null;
        }
    }

    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 289, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Releases billing, then HTTP, then the user database. Later SDK calls that rely on these
        // need them set up again, and init sets up billing and HTTP again.
        GooglePayUtils.onDestroy();
        HttpManager.getInstance().onDestroy();
        HQUserDao.getInstance().close();
        if (dialogStack != null) {
            dialogStack.clear();
        }
        clearUserInfo();
    }
}
