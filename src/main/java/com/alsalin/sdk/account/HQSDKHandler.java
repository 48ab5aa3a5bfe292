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
import com.alsalin.sdk.account.common.HQServerPathName;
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
 * Process-wide entry point for the account SDK. The logged-in user and the dialog stack are
 * static, so every caller shares them through the single instance.
 */
public final class HQSDKHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static Stack<BaseDialog> dialogStack;
    private static LoginInfoEntity globalUserInfo;
    private boolean isFirst = true;

    /**
     * Holder idiom. INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes sure only one instance is ever created, even across threads.
     */
    public static class HQSDKHandlerHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final HQSDKHandler INSTANCE = new HQSDKHandler();

        private HQSDKHandlerHolder() {
        }
    }

    /**
     * Runs only once, through the holder. It clears any user left in the static field and creates
     * the dialog stack only if nothing else has created it yet.
     */
    private HQSDKHandler() {
        globalUserInfo = null;
        if (dialogStack == null) {
            dialogStack = new Stack<>();
        }
    }

    public static LoginInfoEntity getGlobalUserInfo() {
        return globalUserInfo;
    }

    public void setGlobalUserInfo(LoginInfoEntity entity) {
        globalUserInfo = entity;
    }

    public static HQSDKHandler getInstance() {
        // Every patchable method starts this way. If a loaded Robust patch claims this method's
        // number, its result is used and the body below is skipped. Patches find methods by these
        // numbers, so changing or reusing one would send a patch to the wrong body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                262, new Class[0], HQSDKHandler.class);
        if (proxy.isSupported) {
            return (HQSDKHandler) proxy.result;
        }
        return HQSDKHandlerHolder.INSTANCE;
    }

    public void init(Activity activity, HQCallBackListener<String> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, callBackListener}, this, changeQuickRedirect,
                false, 263, new Class[]{Activity.class, HQCallBackListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // This version literal is only logged; loadPatch carries its own copy.
        HQUtils.printLog(String.format("hqsdk.current.version = %s", "1.0.3"));
        HttpManager.getInstance().init(HQUtils.getApplication());
        GooglePayUtils.init(activity);
        // Null maps are ignored, and any exception from the report is caught here so it never
        // propagates back into GooglePayUtils.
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
        HQLogReportListener oversea = HQLogReportListener.newInstance(HQSDKConstant.getLogStatUrl());
        SDK.getInstance().setLogListener(oversea);
        oversea.setIsDebug(HQSDKConstant.IS_DEBUG);
        FacebookLoginUtils.init();
        GoogleLoginUtils.init(activity);
        FirebaseMessageUtil.init(activity);
        // The success callback runs on the main thread 500 ms later, after setActivity below has
        // already run synchronously. callBackListener must be non-null.
        HQUtils.runOnMainThreadDelay(() -> {
            if (PatchProxy.proxy(new Object[]{callBackListener}, this, changeQuickRedirect, false,
                    300, new Class[]{HQCallBackListener.class}, Void.TYPE).isSupported) {
                return;
            }
            callBackListener.callBack(1, "success");
            sendLog("10000", "sdk init success");
        }, 500);
        // Hands the launching intent to Firebase so data the activity was started with is seen.
        setActivity(activity, activity.getIntent());
    }

    public void setActivity(Activity activity, Intent intent) {
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false,
                264, new Class[]{Activity.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        FirebaseMessageUtil.firebaseSetActivity(activity, intent);
    }

    /**
     * Both Google and Facebook receive every activity result, whatever the request code.
     */
    public void overseasRegistrationOnActivityResult(int i, int i2, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), intent}, this,
                changeQuickRedirect, false, 265, new Class[]{Integer.TYPE, Integer.TYPE,
                        Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        GoogleLoginUtils.onActivityResult(i, i2, intent);
        FacebookLoginUtils.onActivityResult(i, i2, intent);
    }

    /**
     * i selects the provider: 3 is Google and 2 is Facebook. Any other value does nothing and
     * calls no listener. z allows Google to reuse the JWT stored by saveJwt instead of opening the
     * provider login.
     */
    public void overseasRegistrationLogin(Activity activity, int i,
                                          HQCallBackListener<LoginInfoEntity> callBackListener,
                                          HQOnCompleteListener hQOnCompleteListener,
                                          boolean z) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i), callBackListener,
                hQOnCompleteListener, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 266, new Class[]{Activity.class, Integer.TYPE, HQCallBackListener.class,
                        HQOnCompleteListener.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (3 == i) {
            HQUtils.log("google login type = " + i + " , google login");
            if (z) {
                // The bean is written by saveJwt and removed by overseasRegistrationLogout, only
                // for type 3.
                HQThirdAutoLoginLocalBean fromSp = (HQThirdAutoLoginLocalBean) SPUtils.getObject(activity, "hq_google_login_jwt");
                if (fromSp != null) {
                    HQUtils.log("google jwt auto login");
                    // Auto-login sends the stored authorization with an empty token. A fresh login
                    // does the reverse: empty authorization, provider token.
                    getOpenId(activity, 3, fromSp.getAuthorization(), "", fromSp.getTpUserId(),
                            callBackListener, hQOnCompleteListener);
                    return;
                }
            }
            GoogleLoginUtils.login(activity, i, "", callBackListener,
                    new ThirdPartyLoginListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(int i, String str, String str2, String str3,
                                              HQCallBackListener<LoginInfoEntity> callBackListener) {
                            if (PatchProxy.proxy(new Object[]{new Integer(i), str, str2, str3,
                                    callBackListener}, this, changeQuickRedirect, false, 302,
                                    new Class[]{Integer.TYPE, String.class, String.class,
                                            String.class, HQCallBackListener.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            // A fresh login has no stored authorization, so it sends the provider
                            // token (str2) and user id (str) instead.
                            getOpenId(activity, 3, "", str2, str, callBackListener,
                                    hQOnCompleteListener);
                        }

                        @Override // com.alsalin.sdk.account.listener.ThirdPartyLoginListener
                        public void onFail() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    303, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            HQUtils.showToast(activity.getString(R.string.hq_s_login_fail));
                            if (callBackListener != null) {
                                // -2 is the failure code used throughout this class; 99 and 1 mark
                                // success.
                                callBackListener.callBack(-2, null);
                            }
                        }
                    });
        } else if (2 == i) {
            FacebookLoginUtils.login(activity, i, "", callBackListener,
                    new ThirdPartyLoginListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.alsalin.sdk.account.listener.ThirdPartyLoginListener
                        public void onSuccess(int i, String str, String str2, String str3,
                                              HQCallBackListener<LoginInfoEntity> callBackListener) {
                            if (PatchProxy.proxy(new Object[]{new Integer(i), str, str2, str3,
                                    callBackListener}, this, changeQuickRedirect, false, 304,
                                    new Class[]{Integer.TYPE, String.class, String.class,
                                            String.class, HQCallBackListener.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            getOpenId(activity, 2, "", str2, str, callBackListener,
                                    hQOnCompleteListener);
                        }

                        @Override // com.alsalin.sdk.account.listener.ThirdPartyLoginListener
                        public void onFail() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                                    305, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            HQUtils.showToast(activity.getString(R.string.hq_s_login_fail));
                            if (callBackListener != null) {
                                callBackListener.callBack(-2, null);
                            }
                        }
                    });
        }
    }

    public void overseasRegistrationLogin(Activity activity, int i,
                                          HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i), callBackListener}, this,
                changeQuickRedirect, false, 267, new Class[]{Activity.class, Integer.TYPE,
                        HQCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        overseasRegistrationLogin(activity, i, callBackListener, null, true);
    }

    /**
     * Wraps the server's login fields in a new entity and reports it with code 99.
     */
    private void otherLoginResult(int i, String str, String str2, String str3,
                                  HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, str2, str3, callBackListener},
                this, changeQuickRedirect, false, 268, new Class[]{Integer.TYPE, String.class,
                        String.class, String.class, HQCallBackListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        LoginInfoEntity entity = new LoginInfoEntity();
        entity.setOpenid(str);
        entity.setLoginType(i);
        entity.setGameToken(str2);
        entity.setHasEmail(str3);
        if (callBackListener != null) {
            callBackListener.callBack(99, entity);
        }
    }

    /**
     * str is the stored authorization, str2 the provider token and str3 the provider user id.
     * Normally one of str and str2 is empty.
     */
    private void getOpenId(Activity activity, int i, String str, String str2, String str3,
                           HQCallBackListener<LoginInfoEntity> callBackListener,
                           HQOnCompleteListener hqOnCompleteListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i), str, str2, str3, callBackListener,
                hqOnCompleteListener}, this, changeQuickRedirect, false, 269,
                new Class[]{Activity.class, Integer.TYPE, String.class, String.class, String.class,
                        HQCallBackListener.class, HQOnCompleteListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        ActionHelper.getOtherOpenId(str, i, str2, str3, (code, message, entity) -> {
            if (PatchProxy.proxy(new Object[]{new Integer(i), str3, callBackListener,
                    hqOnCompleteListener, str2, activity, code, message, entity}, this,
                    changeQuickRedirect, false, 299, new Class[]{Integer.TYPE, String.class,
                            HQCallBackListener.class, HQOnCompleteListener.class, String.class,
                            Activity.class, String.class, String.class, LoginInfoEntity.class},
                    Void.TYPE).isSupported) {
                return;
            }
            if (entity != null) {
                // The JWT is stored before the callbacks run, so a login started from inside a
                // callback can already auto-login. Only type 3 is stored; see saveJwt.
                saveJwt(i, entity.getAuthorization(), str3);
                otherLoginResult(i, entity.getOpenid(), entity.getGameToken(),
                        entity.getHasEmail(), callBackListener);
                // The global user is set after callBackListener runs, so getGlobalUserInfo inside
                // that callback still returns the previous user.
                setGlobalUserInfo(entity);
                if (hqOnCompleteListener != null) {
                    // onComplete receives the third-party user id first, then the third-party
                    // token.
                    hqOnCompleteListener.onComplete(str3, str2);
                    return;
                }
                return;
            } else if ("110".equals(code)) {
                overseasRegistrationLogout(i);
                HQUtils.printLog("type = " + i + ", 第三方账号验证token非法");
                overseasRegistrationLogin(activity, i, callBackListener,
                        hqOnCompleteListener, false);
                return;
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
                                reConfirmCancel(activity, i, message, callBackListener);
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
                return;
            } else if (callBackListener == null || hqOnCompleteListener != null) {
                return;
            } else {
                callBackListener.callBack(-2, null);
                return;
            }
        });
    }

    /**
     * Second confirmation before the deletion is revoked. After a successful revoke, login is
     * rerun with auto-login allowed. A failed revoke shows nothing and calls no listener.
     */
    private void reConfirmCancel(Activity activity, int i, String str,
                                 HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i), str, callBackListener}, this,
                changeQuickRedirect, false, 270, new Class[]{Activity.class, Integer.TYPE,
                        String.class, HQCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new HqAlertDialog(activity, HQUtils.getString(R.string.hq_s_delete_confirm_delete),
                () -> {
                    if (PatchProxy.proxy(new Object[]{str, activity, new Integer(i),
                            callBackListener}, this, changeQuickRedirect, false, 297,
                            new Class[]{String.class, Activity.class, Integer.TYPE,
                                    HQCallBackListener.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ActionHelper.deleteRevoke(str, (code, message, entity) -> {
                        if (PatchProxy.proxy(new Object[]{activity, new Integer(i),
                                callBackListener, code, message, entity}, this,
                                changeQuickRedirect, false, 298, new Class[]{Activity.class,
                                        Integer.TYPE, HQCallBackListener.class, String.class,
                                        String.class, BaseResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (entity != null) {
                            HQUtils.showToast(HQUtils.getString(R.string.hq_s_cancel_delete_success));
                            overseasRegistrationLogin(activity, i, callBackListener);
                        }
                    });
                }).show();
    }

    /**
     * Only Google (type 3) logins are kept for auto-login; other types are ignored.
     */
    public void saveJwt(int i, String str, String str2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, str2}, this, changeQuickRedirect,
                false, 271, new Class[]{Integer.TYPE, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (i == 3) {
            SPUtils.setObject(HQUtils.getContext(), "hq_google_login_jwt",
                    new HQThirdAutoLoginLocalBean(str, str2));
        }
    }

    /**
     * For Google, the stored JWT is also removed, so the next login with z = true opens the
     * provider login again.
     */
    public void overseasRegistrationLogout(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 272,
                new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (i == 2) {
            FacebookLoginUtils.logout();
        } else if (i == 3) {
            GoogleLoginUtils.logout();
            SPUtils.remove(HQUtils.getContext(), "hq_google_login_jwt");
        }
    }

    public void sendLog(String str, String str2, String str3) {
        if (PatchProxy.proxy(new Object[]{str, str2, str3}, this, changeQuickRedirect, false,
                273, new Class[]{String.class, String.class, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        ActionHelper.sendLogReport(str, str2, str3);
    }

    public void sendLog(String str, String str2) {
        if (PatchProxy.proxy(new Object[]{str, str2}, this, changeQuickRedirect, false, 274,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        sendLog(str, str2, "");
    }

    /**
     * Runs its body once per instance. isFirst is cleared before HotfixManager starts, so a repeat
     * call made during that work returns early.
     */
    public void loadPatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 275, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        HQUtils.printLog("patch isFirst: " + this.isFirst + ", gameVersion: " + HQUtils.getGameVersion());
        if (!this.isFirst) {
            return;
        }
        HQUtils.printLog("patch load ");
        this.isFirst = false;
        HQUtils.log("------- load patch 开始 ---------");
        // The patch appVersion literal is separate from the version printed in init; changing one
        // does not change the other.
        HotfixConfig build = new HotfixConfig.Builder().packageName("com.alsalin.sdk.hot").appVersion("1.0.3_dowiii").debug(HQSDKConstant.IS_DEBUG).versionUrl(HQServerPathName.PATCH_VERSION).requestVersionParamsMap(HQUtils.initParam()).build();
        HotfixManager.getInstance().init(HQUtils.getApplication(), build, "HQSDK",
                (z2, str) -> {
                    if (PatchProxy.proxy(new Object[]{new Byte(z2 ? (byte) 1 : (byte) 0), str},
                            this, changeQuickRedirect, false, 295, new Class[]{Boolean.TYPE,
                                    String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    HQUtils.runOnMainThread(() -> {
                        if (PatchProxy.proxy(new Object[]{new Byte(z2 ? (byte) 1 : (byte) 0)},
                                this, changeQuickRedirect, false, 296, new Class[]{Boolean.TYPE},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // "90001" is reported for a successful patch load and "90002" otherwise,
                        // both with the target patch version as the message.
                        String flag = "90001";
                        if (!z2) {
                            flag = "90002";
                        }
                        HQUtils.printLog("flag = " + flag + ", extdata = " + HotfixManager.getInstance().getHotToVersion());
                        sendLog(flag, HotfixManager.getInstance().getHotToVersion());
                    });
                });
        HQUtils.log("***********load patch 结束 ***************");
    }

    /**
     * A visitor entity cached under "hq_visit_open_id" is returned at once with code 99 and no
     * request. On that path callBackListener must be non-null. The network path does not write
     * that cache here.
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
            sendLog("11001", "visitor login success");
            return;
        }
        ActionHelper.getVisitorOpenId(context, (code, message, entity2) -> {
            if (PatchProxy.proxy(new Object[]{callBackListener, context, code, message,
                    entity2}, this, changeQuickRedirect, false, 294, new Class[]{HQCallBackListener.class,
                            Context.class, String.class, String.class,
                            LoginInfoEntity.class}, Void.TYPE).isSupported) {
                return;
            }
            if (entity2 != null && callBackListener != null) {
                // The visitor entity is built from the response data and game token, not from
                // entity2 itself.
                callBackListener.callBack(99, LoginInfoEntity.createVisitorLogin(context,
                        entity2.getData().toString(), entity2.getGameToken()));
                sendLog("11000", "get visitOpenId success", "0");
            } else {
                if (callBackListener != null) {
                    LoginInfoEntity entity3 = new LoginInfoEntity();
                    // On failure the server code and message are passed back inside an otherwise
                    // empty entity.
                    entity3.setErrorId(code);
                    entity3.setErrorMsg(message);
                    callBackListener.callBack(-2, entity3);
                }
                sendLog("11000", "get visitOpenId fail", "-1");
            }
        });
    }

    /**
     * Null is ignored. Otherwise the user becomes the global user and is inserted or updated in
     * the local user table.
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

    public void login(Activity activity, HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, callBackListener}, this, changeQuickRedirect,
                false, 278, new Class[]{Activity.class, HQCallBackListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        new HqChooseThirdLoginDialog(activity, callBackListener).show();
    }

    public void registerThirdAccount(Activity activity, String str, int i,
                                     HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, str, new Integer(i), callBackListener}, this,
                changeQuickRedirect, false, 279, new Class[]{Activity.class, String.class,
                        Integer.TYPE, HQCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new HqChooseThirdBindDialog(activity, str, i, callBackListener).show();
    }

    public void visitBind(Context context, String str,
                          HQCallBackListener<LoginInfoEntity> callBackListener) {
    }

    /**
     * The database row is always deleted. The auto-login entry is cleared only when it belongs to
     * the same username. str must be non-null.
     */
    public void deleteAutoLoginInfo(Context context, String str) {
        if (PatchProxy.proxy(new Object[]{context, str}, this, changeQuickRedirect, false,
                280, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HQUserDao.getInstance().delUserByUserName(str);
        LoginInfoEntity entity = (LoginInfoEntity) SPUtils.getObject(context,
                "hq_auto_login_key");
        if (entity != null && !TextUtils.isEmpty(entity.getUsername()) && str.equals(entity.getUsername())) {
            HQUtils.printLog("clear auto login " + str);
            SPUtils.remove(context, "hq_auto_login_key");
        }
    }

    public boolean isEmail(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false,
                281, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        return Utils.isEmail(str);
    }

    /**
     * str is the current user name, prefilled as the e-mail when z is true.
     */
    public void resetPassword(Activity activity, String str, boolean z,
                              HQCallBackListener<String> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, str, new Byte(z ? (byte) 1 : (byte) 0),
                callBackListener}, this, changeQuickRedirect, false, 281, new Class[]{Activity.class,
                String.class, Boolean.TYPE, HQCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        new HqResetPasswordDialog(activity, str, z, callBackListener).show();
    }

    /**
     * i is the account type to unbind and i2 the type currently logged in; the current login
     * cannot be unbound. Type 101 does nothing and calls no listener.
     */
    public void unBind(Activity activity, int i, int i2,
                        HQCallBackListener<LoginInfoEntity> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i), new Integer(i2), callBackListener}, this,
                changeQuickRedirect, false, 282, new Class[]{Activity.class, Integer.TYPE,
                        Integer.TYPE, HQCallBackListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (i2 == i) {
            new HqAlertDialog(activity,
                    HQUtils.getString(R.string.hq_s_current_login_account_not_unbind), true, null).show();
            return;
        }
        if (101 != i) {
            // Maps local types to the server's ids: 3 to "5", 2 to "4", 1 to "1". Any other type
            // sends "".
            String str = 3 == i ? "5" : 2 == i ? "4" : 1 == i ? "1" : "";
            new HqAlertDialog(activity, HQUtils.getString(R.string.hq_s_lgout_tips),
                    () -> {
                        if (PatchProxy.proxy(new Object[]{str, new Integer(i), activity,
                                callBackListener}, this, changeQuickRedirect, false, 292,
                                new Class[]{String.class, Integer.TYPE, Activity.class,
                                        HQCallBackListener.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ActionHelper.unBind(str, (code, message, entity) -> {
                            if (PatchProxy.proxy(new Object[]{new Integer(i), activity, callBackListener,
                                    code, message, entity}, this, changeQuickRedirect,
                                    false, 293, new Class[]{Integer.TYPE, Activity.class,
                                            HQCallBackListener.class, String.class, String.class,
                                            UnBindBean.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (entity != null) {
                                UnBindBean.DataBean data = entity.getData();
                                // Only type 1 accounts have a local auto-login record to clear,
                                // and only when the response names the account.
                                if (!(data == null || i != 1)) {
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

    public void deleteAccount(Activity activity, int i, String str, String str2,
                              HQCallBackListener<String> callBackListener) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i), str, str2, callBackListener},
                this, changeQuickRedirect, false, 283, new Class[]{Activity.class, Integer.TYPE,
                        String.class, String.class, HQCallBackListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The visitor deletion dialog is used only for type 99 with no account name; everything
        // else goes to the account deletion dialog.
        if (TextUtils.isEmpty(str) && 99 == i) {
            new HqDeleteVisitor1Dialog(activity, str2, callBackListener).show();
        } else {
            new HqDeleteAccount1Dialog(activity, str, str2, callBackListener).show();
        }
    }

    /**
     * loginInfoEntity must be non-null, and so must callBackListener, on both outcomes.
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
                    if (entity != null) {
                        // setData runs before the callback, so the listener already sees the new
                        // global user.
                        setData(entity);
                        callBackListener.callBack(1, entity);
                        sendLog("13200", "auto login success");
                        return;
                    }
                    // Failed credentials are dropped from storage so the next start does not retry
                    // them.
                    SPUtils.remove(context, "hq_auto_login_key");
                    HQUtils.showToast(HQUtils.getString(R.string.hq_s_login_expire));
                    callBackListener.callBack(-2, null);
                });
    }

    public void getLocaleCurrencyCode(String str, HQCallBackListener<String> callBackListener) {
        if (PatchProxy.proxy(new Object[]{str, callBackListener}, this, changeQuickRedirect,
                false, 285, new Class[]{String.class, HQCallBackListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        GooglePayUtils.getLocaleCurrencyCode(str,
                currencyCode -> {
                    if (PatchProxy.proxy(new Object[]{callBackListener, currencyCode}, null,
                            changeQuickRedirect, true, 290,
                            new Class[]{HQCallBackListener.class, String.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    // The currency code is always forwarded with code 1.
                    callBackListener.callBack(1, currencyCode);
                });
    }

    public void pay(Activity activity, PayParams payParams, HQPayListener hqPayListener) {
        if (PatchProxy.proxy(new Object[]{activity, payParams, hqPayListener},
                this, changeQuickRedirect, false, 286,
                new Class[]{Activity.class, PayParams.class, HQPayListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Uses the global user at the moment of the call, which is null before any login.
        GooglePayUtils.pay(activity, payParams, getGlobalUserInfo(), new com.alsalin.sdk.pay.HQPayListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResult(int i, String str) {
                if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, changeQuickRedirect,
                        false, 308, new Class[]{Integer.TYPE, String.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                if (hqPayListener != null) {
                    // Only 0 counts as success; every other code goes to onFailure.
                    if (i == 0) {
                        hqPayListener.onSuccess(i, str);
                    } else {
                        hqPayListener.onFailure(i, str);
                    }
                }
            }

            @Override
            public void onPayCompleteData(HQPayResultBean hQPayResultBean) {
                if (PatchProxy.proxy(new Object[]{hQPayResultBean}, this, changeQuickRedirect,
                        false, 309, new Class[]{HQPayResultBean.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Exceptions from the completion report are caught so they do not reach the pay
                // flow.
                try {
                    SDK.getInstance().payCompleteCallBack(HQUtils.getPayResult(hQPayResultBean));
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
        // Visitors and logged-out users have no authorization. They get -1 and an empty map
        // without any request being sent.
        if (getGlobalUserInfo() == null || TextUtils.isEmpty(getGlobalUserInfo().getAuthorization())) {
            HQUtils.printLog("visitor, authorization is null");
            callBackListener.callBack(-1, Collections.emptyMap());
            return;
        }
        ActionHelper.queryBindAccount(callBackListener);
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 288, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        GooglePayUtils.onResume();
    }

    /**
     * Not patch-routed; it only drops the in-memory user and leaves stored data alone.
     */
    public void clearUserInfo() {
        if (globalUserInfo != null) {
            globalUserInfo = null;
        }
    }

    /**
     * Billing, HTTP and the user database are shut down before the shared dialog stack and the
     * global user are cleared.
     */
    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 289, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        GooglePayUtils.onDestroy();
        HttpManager.getInstance().onDestroy();
        HQUserDao.getInstance().close();
        Stack<BaseDialog> stack = dialogStack;
        if (stack != null) {
            stack.clear();
        }
        clearUserInfo();
    }
}
