/*
 * Sends the SDK's account requests (login, registration, visitor and third-party openid lookups,
 * email codes, binding and unbinding, password changes, account deletion) plus a log report and a
 * server ping. Most request methods build a parameter map with HQUtils.initParam, add their own
 * fields and hand it to the private post. That method logs in debug builds, attaches the stored
 * user's authorization and sends a form POST through the shared HttpManager. Replies are parsed by
 * a BaseJsonResponseHandler for the expected entity class and passed to the caller's
 * ActionResponseListener. Every method here, including the anonymous callbacks, first runs a
 * PatchProxy guard: when it reports a patch for that method, the arguments go to the patch and the
 * body below is skipped.
 */
package com.alsalin.sdk.account.network;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.account.HQSDKConstant;
import com.alsalin.sdk.account.HQSDKHandler;
import com.alsalin.sdk.account.common.HQServerPathName;
import com.alsalin.sdk.account.common.LogCode;
import com.alsalin.sdk.account.entity.BaseResponse;
import com.alsalin.sdk.account.entity.HasPassword;
import com.alsalin.sdk.account.entity.LoginInfoEntity;
import com.alsalin.sdk.account.entity.UnBindBean;
import com.alsalin.sdk.account.listener.HQCallBackListener;
import com.alsalin.sdk.account.utils.GsonUtils;
import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.account.utils.Utils;
import com.alsalin.sdk.http.util.HttpManager;
import com.alsalin.sdk.http.util.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号相关的网络请求，如：登录账号、注册等
 */
public final class ActionHelper {
    /**
     * Redirect consulted by every static PatchProxy guard in this class. Most anonymous handlers
     * below declare their own field of the same name, which shadows this one inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single access point to the HttpManager singleton. Every request in this class, whether form,
     * JSON or GET, goes through it, so replacing the instance here changes the transport for all
     * of them.
     */
    public static HttpManager getHttpInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 341, new Class[0], HttpManager.class)) {
            return (HttpManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 341, new Class[0], HttpManager.class);
        }
        return HttpManager.getInstance();
    }

    /**
     * Common path for form requests that should carry the current user's authorization. The caller
     * supplies the endpoint and parameters, and the handler decides how the reply is parsed and
     * which listener receives it.
     */
    private static void post(final String url, final Map<String, String> params, ResponseHandler handler) {
        if (PatchProxy.isSupport(new Object[]{url, params, handler}, null, changeQuickRedirect, true, 342, new Class[]{String.class, Map.class, ResponseHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{url, params, handler}, null, changeQuickRedirect, true, 342, new Class[]{String.class, Map.class, ResponseHandler.class}, Void.TYPE);
            return;
        }
        // The request is dumped only when IS_DEBUG is set. The separator lines frame each request
        // so entries are easy to tell apart in the log.
        if (HQSDKConstant.IS_DEBUG) {
            HQUtils.log("-----------------------------------------------------------------\n");
            HQUtils.log("url = " + url);
            HQUtils.jsonLog(params);
            HQUtils.log("--------------------------------------------------------------------------\n");
        }
        // The authorization is read at send time, not when the helper is called. With no global
        // user info, for example before the first login or a visitor openid call, the request goes
        // out with an empty authorization string.
        LoginInfoEntity infoEntity = HQSDKHandler.getGlobalUserInfo();
        String authorization = infoEntity != null ? infoEntity.getAuthorization() : "";
        getHttpInstance().postForm(url, params, authorization, handler);
    }

    /**
     * Plain GET with no authorization and no parameter map. The URL must already contain any query
     * it needs; ping is the only caller in this class.
     */
    public static void get(final String url, ResponseHandler handler) {
        if (PatchProxy.isSupport(new Object[]{url, handler}, null, changeQuickRedirect, true, 343, new Class[]{String.class, ResponseHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{url, handler}, null, changeQuickRedirect, true, 343, new Class[]{String.class, ResponseHandler.class}, Void.TYPE);
        } else {
            getHttpInstance().get(url, handler);
        }
    }

    /**
     * Fire-and-forget statistics report: the result is only written to the log and nothing is
     * returned to the caller. step and code become report fields through HQUtils.createLogParams,
     * alongside msg.
     */
    public static void sendLogReport(String step, final String msg, String code) {
        if (PatchProxy.isSupport(new Object[]{step, msg, code}, null, changeQuickRedirect, true, 344, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{step, msg, code}, null, changeQuickRedirect, true, 344, new Class[]{String.class, String.class, String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(HQSDKConstant.getLogStatUrl())) {
            Map<String, String> params = HQUtils.createLogParams(step, code, msg);
            HQUtils.jsonLog(params);
            // Sent as JSON with postJson rather than through post, so no authorization header is
            // attached and the debug request dump in post is not printed.
            getHttpInstance().postJson(HQSDKConstant.getLogStatUrl(), params, new ResponseHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onSuccess(String responseString) {
                    if (PatchProxy.isSupport(new Object[]{responseString}, this, changeQuickRedirect, false, 369, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{responseString}, this, changeQuickRedirect, false, 369, new Class[]{String.class}, Void.TYPE);
                    } else if (!TextUtils.isEmpty(responseString)) {
                        HQUtils.printLog(String.format("logReport.response = %s", new Object[]{responseString}));
                    }
                }

                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(statusCode), responseString, throwable}, this, changeQuickRedirect, false, 370, new Class[]{Integer.TYPE, String.class, Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{new Integer(statusCode), responseString, throwable}, this, changeQuickRedirect, false, 370, new Class[]{Integer.TYPE, String.class, Throwable.class}, Void.TYPE);
                        return;
                    }
                    // Failures are only logged. No retry is attempted, so a lost report stays
                    // lost.
                    HQUtils.printLog("logReport.上报出错， responseString = " + responseString);
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Wraps the listener in a handler that parses the reply into responseClass. Every request
     * method here except ping uses this form, through post or postForm.
     */
    public static <T> BaseJsonResponseHandler<T> getResponseHandler(Class<T> responseClass, ActionResponseListener<T> listener) {
        if (PatchProxy.isSupport(new Object[]{responseClass, listener}, null, changeQuickRedirect, true, 345, new Class[]{Class.class, ActionResponseListener.class}, BaseJsonResponseHandler.class)) {
            return (BaseJsonResponseHandler) PatchProxy.accessDispatch(new Object[]{responseClass, listener}, null, changeQuickRedirect, true, 345, new Class[]{Class.class, ActionResponseListener.class}, BaseJsonResponseHandler.class);
        }
        return new BaseJsonResponseHandler(responseClass, listener);
    }

    /**
     * Same contract as getResponseHandler, but it builds a ResponseNoProgressHandler. Its declared
     * return type is the base handler type, so callers can use either interchangeably.
     */
    public static <T> BaseJsonResponseHandler<T> getResponseNoProgressHandler(Class<T> clazz, ActionResponseListener<T> listener) {
        if (PatchProxy.isSupport(new Object[]{clazz, listener}, null, changeQuickRedirect, true, 346, new Class[]{Class.class, ActionResponseListener.class}, BaseJsonResponseHandler.class)) {
            return (BaseJsonResponseHandler) PatchProxy.accessDispatch(new Object[]{clazz, listener}, null, changeQuickRedirect, true, 346, new Class[]{Class.class, ActionResponseListener.class}, BaseJsonResponseHandler.class);
        }
        return new ResponseNoProgressHandler(clazz, listener);
    }

    /**
     * Checks that the SDK server is reachable with a GET whose reply is parsed as a BaseResponse.
     */
    public static void ping(String url, ActionResponseListener<BaseResponse> listener) {
        if (PatchProxy.isSupport(new Object[]{url, listener}, null, changeQuickRedirect, true, 347, new Class[]{String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{url, listener}, null, changeQuickRedirect, true, 347, new Class[]{String.class, ActionResponseListener.class}, Void.TYPE);
        } else {
            get(url, new ResponseNoProgressHandler(BaseResponse.class, listener) {
                public static ChangeQuickRedirect changeQuickRedirect;

                // This override does not call super, so on failure the base handler's failure
                // handling is skipped. The listener is therefore told nothing by this path, and
                // the failure only shows up in the error log.
                public void onFailure(int statusCode, String responseString, Throwable throwable) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(statusCode), responseString, throwable}, this, changeQuickRedirect, false, 371, new Class[]{Integer.TYPE, String.class, Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{new Integer(statusCode), responseString, throwable}, this, changeQuickRedirect, false, 371, new Class[]{Integer.TYPE, String.class, Throwable.class}, Void.TYPE);
                        return;
                    }
                    HQUtils.logE("connect sdk server ping fail!");
                    if (!TextUtils.isEmpty(responseString)) {
                        HQUtils.logE("ping fail message: " + responseString);
                    }
                    if (throwable != null) {
                        throwable.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * initParam(name, pwd) supplies the credential fields. The reply is parsed into
     * LoginInfoEntity, whose authorization post reads from the global user info on later calls
     * once that info is stored.
     */
    public static void login(String name, String pwd, ActionResponseListener<LoginInfoEntity> listener) {
        if (PatchProxy.isSupport(new Object[]{name, pwd, listener}, null, changeQuickRedirect, true, 348, new Class[]{String.class, String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{name, pwd, listener}, null, changeQuickRedirect, true, 348, new Class[]{String.class, String.class, ActionResponseListener.class}, Void.TYPE);
        } else {
            post(HQServerPathName.LOGIN, HQUtils.initParam(name, pwd), getResponseHandler(LoginInfoEntity.class, listener));
        }
    }

    /**
     * Shared body of both public register overloads. Both email and third-party registration go to
     * BIND_EMAIL_REGISTER, and the combination of filled and null fields tells them apart.
     */
    private static void register(String name, String type, String password, String bindOpenid, String code, String thirdPartyPid,
                                 String thirdPartySid, ActionResponseListener<LoginInfoEntity> listener) {
        if (PatchProxy.isSupport(new Object[]{name, type, password, bindOpenid, code, thirdPartyPid, thirdPartySid, listener}, null, changeQuickRedirect, true, 349, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{name, type, password, bindOpenid, code, thirdPartyPid, thirdPartySid, listener}, null, changeQuickRedirect, true, 349, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = HQUtils.initParam(name, password);
        // Null values are put as they are, so the map keeps the key with a null value. How such
        // entries are encoded is left to HttpManager.postForm.
        params.put("type", type);
        params.put("bindOpenid", bindOpenid);
        params.put("code", code);
        params.put("tpUserId", thirdPartyPid);
        params.put("tpToken", thirdPartySid);
        post(HQServerPathName.BIND_EMAIL_REGISTER, params, getResponseHandler(LoginInfoEntity.class, listener));
    }

    /**
     * Email or account registration: the third-party id and token are passed as null, so tpUserId
     * and tpToken are null in the map.
     */
    public static void register(String name, String type, String password, String bindOpenid, String code, ActionResponseListener<LoginInfoEntity> listener) {
        if (PatchProxy.isSupport(new Object[]{name, type, password, bindOpenid, code, listener}, null, changeQuickRedirect, true, 350, new Class[]{String.class, String.class, String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{name, type, password, bindOpenid, code, listener}, null, changeQuickRedirect, true, 350, new Class[]{String.class, String.class, String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE);
        } else {
            register(name, type, password, bindOpenid, code, null, null, listener);
        }
    }

    /**
     * Third-party registration: name and password are empty strings and code is null, while
     * tpUserId and tpToken carry the third-party identity.
     */
    public static void register(String type, String bindOpenid, String thirdPartyPid, String thirdPartySid, ActionResponseListener<LoginInfoEntity> listener) {
        if (PatchProxy.isSupport(new Object[]{type, bindOpenid, thirdPartyPid, thirdPartySid, listener}, null, changeQuickRedirect, true, 351, new Class[]{String.class, String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{type, bindOpenid, thirdPartyPid, thirdPartySid, listener}, null, changeQuickRedirect, true, 351, new Class[]{String.class, String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE);
        } else {
            register("", type, "", bindOpenid, null, thirdPartyPid, thirdPartySid, listener);
        }
    }

    /**
     * Requests a visitor openid using only the base parameters from initParam(). The reply, like a
     * login, is parsed into LoginInfoEntity.
     */
    public static void getVisitorOpenId(Context appContext, ActionResponseListener<LoginInfoEntity> listener) {
        if (PatchProxy.isSupport(new Object[]{appContext, listener}, null, changeQuickRedirect, true, 352, new Class[]{Context.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{appContext, listener}, null, changeQuickRedirect, true, 352, new Class[]{Context.class, ActionResponseListener.class}, Void.TYPE);
        } else {
            post(HQServerPathName.VISITOR_OPENID, HQUtils.initParam(), getResponseHandler(LoginInfoEntity.class, listener));
        }
    }

    /**
     * Exchanges a third-party token for an openid. Unlike the other form requests, it calls
     * postForm directly so it can pass openid as the authorization instead of the stored user's
     * value.
     */
    public static void getOtherOpenId(String openid, int type, String token, String tpUserId, ActionResponseListener<LoginInfoEntity> listener) {
        if (PatchProxy.isSupport(new Object[]{openid, new Integer(type), token, tpUserId, listener}, null, changeQuickRedirect, true, 353, new Class[]{String.class, Integer.TYPE, String.class, String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{openid, new Integer(type), token, tpUserId, listener}, null, changeQuickRedirect, true, 353, new Class[]{String.class, Integer.TYPE, String.class, String.class, ActionResponseListener.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = HQUtils.initParam();
        params.put("tpToken", token);
        params.put("tpUserId", tpUserId);
        String url = "";
        // type selects the endpoint: 2 goes to BIND_FACEBOOK_OPENID, 3 to BIND_GOOGLE_OPENID and 4
        // to BIND_APPLE_OPENID. For example, getOtherOpenId(id, 3, token, uid, l) posts to the
        // Google path.
        if (2 == type) {
            url = HQServerPathName.BIND_FACEBOOK_OPENID;
        } else if (3 == type) {
            url = HQServerPathName.BIND_GOOGLE_OPENID;
        } else if (4 == type) {
            url = HQServerPathName.BIND_APPLE_OPENID;
        }
        // Repeats the debug dump from post, because this method bypasses post.
        if (HQSDKConstant.IS_DEBUG) {
            HQUtils.log("-----------------------------------------------------------------\n");
            HQUtils.log("url = " + url);
            HQUtils.jsonLog(params);
            HQUtils.log("--------------------------------------------------------------------------\n");
        }
        // The openid argument takes the place of the authorization that post would read from
        // HQSDKHandler.
        getHttpInstance().postForm(url, params, openid, getResponseHandler(LoginInfoEntity.class, listener));
    }

    /**
     * Asks the server to email a verification code. The result is not returned to the caller: on
     * success the given button is handed to Utils.sendVerificationCode, and both outcomes are
     * reported through sendLogReport.
     */
    public static void sendEmailCode(final Context context, String openid, String email, final String verifyType, final Button bt) {
        if (PatchProxy.isSupport(new Object[]{context, openid, email, verifyType, bt}, null, changeQuickRedirect, true, 354, new Class[]{Context.class, String.class, String.class, String.class, Button.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, openid, email, verifyType, bt}, null, changeQuickRedirect, true, 354, new Class[]{Context.class, String.class, String.class, String.class, Button.class}, Void.TYPE);
            return;
        }
        // openid is passed to initParam, and the email and verifyType are added as the email and
        // type fields.
        Map<String, String> params = HQUtils.initParam(openid);
        params.put("email", email);
        params.put("type", verifyType);
        post(HQServerPathName.SEND_EMAIL_CODE, params, getResponseHandler(BaseResponse.class, new ActionResponseListener<BaseResponse>() {
            // Success is judged only by a non-null response. errorId and errorMsg are not read on
            // either branch.
            public void onResult(String errorId, String errorMsg, BaseResponse response) {
                if (PatchProxy.isSupport(new Object[]{context, bt, verifyType, errorId, errorMsg, response}, null, changeQuickRedirect, true, 367, new Class[]{Context.class, Button.class, String.class, String.class, String.class, BaseResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{context, bt, verifyType, errorId, errorMsg, response}, null, changeQuickRedirect, true, 367, new Class[]{Context.class, Button.class, String.class, String.class, String.class, BaseResponse.class}, Void.TYPE);
                } else if (response != null) {
                    HQUtils.log("send email code success");
                    // The button update goes through HQUtils.runOnMainThread because Android views
                    // may only be changed on the main thread.
                    HQUtils.runOnMainThread(new Runnable() {
                        public void run() {
                            if (!PatchProxy.isSupport(new Object[]{context, bt}, null, changeQuickRedirect, true, 368, new Class[]{Context.class, Button.class}, Void.TYPE)) {
                                Utils.sendVerificationCode(context, bt);
                            } else {
                                PatchProxy.accessDispatchVoid(new Object[]{context, bt}, null, changeQuickRedirect, true, 368, new Class[]{Context.class, Button.class}, Void.TYPE);
                            }
                        }
                    });
                    // The log message embeds the verification type. For verifyType "1", success
                    // reports "code success,type=1" with SERVER_STATUS_SUCCESS, and failure
                    // reports "code fail,type=1" with SERVER_STATUS_FAILURE.
                    ActionHelper.sendLogReport(LogCode.VERIFY_CODE_FLAG, "code success,type=" + verifyType, LogCode.SERVER_STATUS_SUCCESS);
                } else {
                    ActionHelper.sendLogReport(LogCode.VERIFY_CODE_FLAG, "code fail,type=" + verifyType, LogCode.SERVER_STATUS_FAILURE);
                }
            }
        }));
    }

    /**
     * Binds an email to the account identified by openid. The password goes through initParam with
     * the openid, and the email and code are added as their own fields.
     */
    public static void bindEmail(String openid, String email, String code, String password, ActionResponseListener<BaseResponse> listener) {
        if (PatchProxy.isSupport(new Object[]{openid, email, code, password, listener}, null, changeQuickRedirect, true, 355, new Class[]{String.class, String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{openid, email, code, password, listener}, null, changeQuickRedirect, true, 355, new Class[]{String.class, String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = HQUtils.initParam(openid, password);
        params.put("email", email);
        params.put("code", code);
        post(HQServerPathName.BIND_EMAIL, params, getResponseHandler(BaseResponse.class, listener));
    }

    /**
     * account is passed to initParam as well as being added under the name key, so the server
     * receives it in both forms.
     */
    public static void bindAccountAndPassword(String account, String password, ActionResponseListener<BaseResponse> listener) {
        if (PatchProxy.isSupport(new Object[]{account, password, listener}, null, changeQuickRedirect, true, 356, new Class[]{String.class, String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{account, password, listener}, null, changeQuickRedirect, true, 356, new Class[]{String.class, String.class, ActionResponseListener.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = HQUtils.initParam(account, password);
        params.put("name", account);
        post(HQServerPathName.BIND_ACCOUNT_AND_PASSWORD, params, getResponseHandler(BaseResponse.class, listener));
    }

    /**
     * Starts a password reset for an email account. The email is passed to initParam in the
     * position other methods use for an openid or account, and is added again as the email field
     * next to the code.
     */
    public static void forgetPassword(String email, String code, ActionResponseListener<BaseResponse> listener) {
        if (PatchProxy.isSupport(new Object[]{email, code, listener}, null, changeQuickRedirect, true, 357, new Class[]{String.class, String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{email, code, listener}, null, changeQuickRedirect, true, 357, new Class[]{String.class, String.class, ActionResponseListener.class}, Void.TYPE);
            return;
        }
        // Both the email and the verification code are required by the server payload; no local
        // validation is done on either.
        Map<String, String> params = HQUtils.initParam(email);
        params.put("email", email);
        params.put("code", code);
        post(HQServerPathName.FORGET_PASSWORD, params, getResponseHandler(BaseResponse.class, listener));
    }

    /**
     * Asks whether the current account has a password set, using only the base parameters. The
     * current user is identified by the authorization that post attaches.
     */
    public static void queryHasPassword(ActionResponseListener<HasPassword> listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, 358, new Class[]{ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{listener}, null, changeQuickRedirect, true, 358, new Class[]{ActionResponseListener.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = HQUtils.initParam();
        post(HQServerPathName.CURRENT_ACCOUNT_HAS_PASSWORD, params, getResponseHandler(HasPassword.class, listener));
    }

    /**
     * Links a third-party identity to the current user. The reply is parsed as LoginInfoEntity,
     * not BaseResponse, so the listener gets the updated login info.
     */
    public static void bindThirdParty(String type, String thirdPartyId, String token, ActionResponseListener<LoginInfoEntity> listener) {
        if (PatchProxy.isSupport(new Object[]{type, thirdPartyId, token, listener}, null, changeQuickRedirect, true, 359, new Class[]{String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{type, thirdPartyId, token, listener}, null, changeQuickRedirect, true, 359, new Class[]{String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = HQUtils.initParam();
        params.put("thirdPartyId", thirdPartyId);
        params.put("token", token);
        params.put("type", type);
        post(HQServerPathName.THIRD_BIND_PARTY, params, getResponseHandler(LoginInfoEntity.class, listener));
    }

    /**
     * The old and new passwords are sent side by side for the account identified by openid.
     */
    public static void changePassword(String openid, String oldPassword, String newPassword, ActionResponseListener<BaseResponse> listener) {
        if (PatchProxy.isSupport(new Object[]{openid, oldPassword, newPassword, listener}, null, changeQuickRedirect, true, 360, new Class[]{String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{openid, oldPassword, newPassword, listener}, null, changeQuickRedirect, true, 360, new Class[]{String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = HQUtils.initParam(openid);
        params.put("oldPassword", oldPassword);
        params.put("newPassword", newPassword);
        post(HQServerPathName.CHANGE_PASSWORD, params, getResponseHandler(BaseResponse.class, listener));
    }

    /**
     * Returns the account's bound logins as a string map through HQCallBackListener instead of
     * ActionResponseListener. Code 1 means the query succeeded, and -1 means it failed with
     * errorId and errorMsg in the map.
     */
    public static void queryBindAccount(final HQCallBackListener<Map<String, String>> listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, 361, new Class[]{HQCallBackListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{listener}, null, changeQuickRedirect, true, 361, new Class[]{HQCallBackListener.class}, Void.TYPE);
            return;
        }
        post(HQServerPathName.QUERY_ACCOUNT_LIST, HQUtils.initParam(), getResponseHandler(BaseResponse.class, new ActionResponseListener<BaseResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResult(String errorId, String errorMsg, BaseResponse response) {
                if (PatchProxy.isSupport(new Object[]{errorId, errorMsg, response}, this, changeQuickRedirect, false, 372, new Class[]{String.class, String.class, BaseResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{errorId, errorMsg, response}, this, changeQuickRedirect, false, 372, new Class[]{String.class, String.class, BaseResponse.class}, Void.TYPE);
                    return;
                }
                // data stays null if the payload cannot be converted. The caller then still gets
                // code 1, but with a null map.
                Map<String, String> data = null;
                if (response != null) {
                    HQUtils.log("queryAccountList success");
                    try {
                        Object responseData = response.getData();
                        // A payload that is already a Map is used as it is. Anything else is
                        // converted by a round trip through JSON with GsonUtils.
                        if (responseData instanceof Map) {
                            data = (Map) responseData;
                        } else {
                            data = GsonUtils.fromJsonToMap(GsonUtils.toJson(responseData));
                        }
                    } catch (Exception e) {
                        HQUtils.logE("queryList exception, message = " + e.getMessage());
                        e.printStackTrace();
                    }
                    // Any password entry is removed before the map reaches the caller.
                    if (data != null && data.containsKey("password")) {
                        data.remove("password");
                    }
                    listener.callBack(1, data);
                    return;
                }
                // On failure, a fresh map carries the server's errorId and errorMsg. For example,
                // ("1001", "bad token") arrives as {errorId=1001, errorMsg=bad token} with code
                // -1.
                Map<String, String> map = new HashMap<>();
                map.put("errorId", errorId);
                map.put("errorMsg", errorMsg);
                listener.callBack(-1, map);
            }
        }));
    }

    /**
     * Removes a binding of the given type from the current account. The reply is parsed into
     * UnBindBean, not BaseResponse.
     */
    public static void unBind(String type, ActionResponseListener<UnBindBean> listener) {
        if (PatchProxy.isSupport(new Object[]{type, listener}, null, changeQuickRedirect, true, 362, new Class[]{String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{type, listener}, null, changeQuickRedirect, true, 362, new Class[]{String.class, ActionResponseListener.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = HQUtils.initParam();
        params.put("type", type);
        post(HQServerPathName.UNBIND_ACCOUNT_OR_THIRD_ACCOUNT, params, getResponseHandler(UnBindBean.class, listener));
    }

    /**
     * Removes the email binding, confirmed by the code sent to that email. Like forgetPassword, it
     * passes the email to initParam and also as the email field.
     */
    public static void unBindEmail(String email, String code, ActionResponseListener<BaseResponse> listener) {
        if (PatchProxy.isSupport(new Object[]{email, code, listener}, null, changeQuickRedirect, true, 363, new Class[]{String.class, String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{email, code, listener}, null, changeQuickRedirect, true, 363, new Class[]{String.class, String.class, ActionResponseListener.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = HQUtils.initParam(email);
        // The unbind type is fixed to "3" here, so callers of unBindEmail cannot choose it.
        params.put("type", "3");
        params.put("email", email);
        params.put("code", code);
        post(HQServerPathName.UNBIND_EMAIL, params, getResponseHandler(BaseResponse.class, listener));
    }

    /**
     * Sends an account deletion request for the given account. The uid, nickname, contact email,
     * orderId and reason travel as separate form fields.
     */
    public static void deleteAccount(String account, String uid, String nickname, String cancelEmail, String orderId, String reason, ActionResponseListener<BaseResponse> listener) {
        if (PatchProxy.isSupport(new Object[]{account, uid, nickname, cancelEmail, orderId, reason, listener}, null, changeQuickRedirect, true, 364, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{account, uid, nickname, cancelEmail, orderId, reason, listener}, null, changeQuickRedirect, true, 364, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = HQUtils.initParam(account);
        params.put("uid", uid);
        params.put("nickname", nickname);
        params.put("cancelEmail", cancelEmail);
        params.put("orderId", orderId);
        params.put("reason", reason);
        post(HQServerPathName.DELETE_ACCOUNT, params, getResponseHandler(BaseResponse.class, listener));
    }

    /**
     * Deletes a visitor account. The openid, token and uid are added as explicit fields instead of
     * going through initParam's arguments.
     */
    public static void deleteVisitor(String openid, String token, String uid, ActionResponseListener<BaseResponse> listener) {
        if (PatchProxy.isSupport(new Object[]{openid, token, uid, listener}, null, changeQuickRedirect, true, 365, new Class[]{String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{openid, token, uid, listener}, null, changeQuickRedirect, true, 365, new Class[]{String.class, String.class, String.class, ActionResponseListener.class}, Void.TYPE);
            return;
        }
        Map<String, String> params = HQUtils.initParam();
        params.put("openid", openid);
        params.put("token", token);
        params.put("uid", uid);
        post(HQServerPathName.DELETE_VISITOR, params, getResponseHandler(BaseResponse.class, listener));
    }

    /**
     * Uses the caller-supplied authorization instead of the stored one, so a revoke can be sent
     * for credentials other than the current global user's.
     */
    public static void deleteRevoke(String authorization, ActionResponseListener<BaseResponse> listener) {
        if (PatchProxy.isSupport(new Object[]{authorization, listener}, null, changeQuickRedirect, true, 366, new Class[]{String.class, ActionResponseListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{authorization, listener}, null, changeQuickRedirect, true, 366, new Class[]{String.class, ActionResponseListener.class}, Void.TYPE);
        } else {
            getHttpInstance().postForm(HQServerPathName.DELETE_REVOKE, HQUtils.initParam(), authorization, getResponseHandler(BaseResponse.class, listener));
        }
    }
}
