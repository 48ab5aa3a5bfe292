/*
 * Adapts an underlying account and payment handler to the game-facing SDK facade: each public call
 * checks a small state machine, forwards the request to the handler singleton and turns its coded
 * callback into a result on SDK.getInstance(). Initialization moves the state from default to
 * initing to inited and registers forwarding of activity lifecycle events. Login either replays
 * the cached entity stored under "hq_auto_login_key" or opens a fresh login, and its success paths
 * end in loginSuccess or visitLoginSuccess, which set the logged-in state, the current login type
 * and the cache. Account, bind, delete and pay calls need the inited and logged-in states and a
 * network connection, while login calls need only initialization; both guards restart init when it
 * is missing.
 */
package com.bribenex.sdk.hq;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.bribenex.sdk.ActivityCallbackAdapter;
import com.bribenex.sdk.BindResult;
import com.bribenex.sdk.LoginResult;
import com.bribenex.sdk.PayParams;
import com.bribenex.sdk.SDK;
import com.bribenex.sdk.SDKConfigData;
import com.bribenex.sdk.utils.SDKTools;
import com.alsalin.sdk.account.HQSDKHandler;
import com.alsalin.sdk.account.common.LogCode;
import com.alsalin.sdk.account.entity.LoginInfoEntity;
import com.alsalin.sdk.account.listener.HQCallBackListener;
import com.alsalin.sdk.account.listener.HQPayListener;
import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.account.utils.SPUtils;
import com.alsalin.sdk.crash.firebase.HQFirebaseCrashHelper;

/**
 * HQ SDK操作类
 */
public class HQSdk {

    private static final String TAG = "HQSDK";
    /**
     * Created on the first getInstance call, without locking.
     */
    private static HQSdk instance = null;
    /**
     * Tracks init and login progress; the checks compare enum ordinals, so the declaration order
     * of SDKState matters.
     */
    private SDKState state = SDKState.StateDefault;
    private Activity activity;

    /**
     * Account name from the last non-visitor login; visitor login, bind code 4, logout and exit
     * set it to null, and resetPassword and deleteAccount pass it to the handler.
     */
    private String userName = "";
    // 当前的登录类型
    private int currentLoginType;

    /**
     * Ordered states compared by ordinal in isInited and isLogin: StateLogin sits between
     * StateInited and StateLogined, so it counts as initialized but not logged in. Nothing in this
     * class assigns StateLogin.
     */
    public enum SDKState {
        StateDefault,
        StateIniting,
        StateInited,
        StateLogin,
        StateLogined;
    }

    public static HQSdk getInstance() {
        if (instance == null) {
            instance = new HQSdk();
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * 初始化接口
     *
     * @param activity
     * @param sdkConfigData
     */
    public void initSDK(Activity activity, SDKConfigData sdkConfigData) {
        // A second call is answered with -1 instead of running handler init again.
        if (isInited()) {
            logD("The sdk Already initialized");
            SDK.getInstance().onInitCallBack(-1, "The sdk Already initialized");
            return;
        }
        // Stored before init because getActivity feeds later handler calls and the re-init started
        // by the guard methods.
        this.activity = activity;
        initSDK(activity);
    }

    private void initSDK(final Activity context) {
        // StateIniting ranks below StateInited, so login and account calls made before the handler
        // answers trigger another init through the guards.
        state = SDKState.StateIniting;
        // Forwards host activity lifecycle events to the handler; each override calls super after
        // the handler, so the adapter's default behaviour still runs.
        SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter() {
            @Override
            public void onResume() {
                logD("onResume()");
                HQSDKHandler.getInstance().onResume();
                super.onResume();
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                logD("onActivityResult()");
                HQSDKHandler.getInstance().overseasRegistrationOnActivityResult(requestCode, resultCode, data);
                super.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onNewIntent(Intent intent) {
                logD("onNewIntent()");
                // Passes the new intent together with the activity captured at init, not a fresh
                // one.
                HQSDKHandler.getInstance().setActivity(context, intent);
                super.onNewIntent(intent);
            }

            @Override
            public void onDestroy() {
                logD("onDestroy()");
                super.onDestroy();
            }
        });
        // 1.初始化
        initAccount(context);
    }

    private void initAccount(Activity context) {
        // Only code 1 counts as success. The state moves to StateInited before the game is
        // notified, so calls made from inside onInitCallBack already pass the guards.
        HQSDKHandler.getInstance().init(context, (code, msg) -> {
            // A failed init is passed on and leaves the state as it is, so login calls restart
            // init.
            if (1 != code) {
                SDK.getInstance().onInitCallBack(code, msg);
                return;
            }
            logD("init success");
            state = SDKState.StateInited;
            SDK.getInstance().onInitCallBack(1, "init success");
        });
    }

    /**
     * Called at the start of login and switchAccount, ahead of the init check, so the patch
     * request is sent even when the call then stops to re-init.
     */
    private void loadPatch() {
        // 发起在线修复
        HQSDKHandler.getInstance().loadPatch();
    }

    /**
     * 谷歌登录
     */
    public void googleLogin() {
        // Uses login type 3, the same value login() checks to replay a cached Google login;
        // results go to the shared listener at the end of the class.
        if (loginJudgment()) return;
        HQSDKHandler.getInstance().overseasRegistrationLogin(getActivity(), 3, hqUserDataHQCallBackListener);
    }

    /**
     * fb登录
     */
    public void facebookLogin() {
        // Uses login type 2, the value login() checks to replay a cached Facebook login.
        if (loginJudgment()) return;
        HQSDKHandler.getInstance().overseasRegistrationLogin(getActivity(), 2, hqUserDataHQCallBackListener);
    }

    /**
     * 重置密码
     * 当前用户名为空时总是开启自动填充
     *
     * @param autoFillInputUserName 是否开启自动填充
     */
    public void resetPassword(boolean autoFillInputUserName) {
        logD("resetPassword()");
        // Needs init, login and network; when one is missing the guard has already reported a
        // code, so nothing else is sent here.
        if (conditionalJudgment()) return;

        boolean isFillUserName = autoFillInputUserName;
        // An empty stored name forces auto-fill on. Example: after a visitor login userName is
        // null, TextUtils.isEmpty treats null as empty, so isFillUserName becomes true even when
        // false was passed.
        if (TextUtils.isEmpty(userName)) {
            isFillUserName = true;
        }
        HQSDKHandler.getInstance().resetPassword(getActivity(), userName, isFillUserName, (code, msg) -> {
            SDK.getInstance().onResetPasswordCallBack(code, msg);
        });
    }

    /**
     * 获取绑定账号列表
     */
    public void queryAccountList() {
        logD("queryAccountList()");
        if (conditionalJudgment()) return;
        HQSDKHandler.getInstance().queryAccountList(getActivity(), (code, result) -> {
            SDK.getInstance().onBindAccountResult(code, result);
        });
    }

    /**
     * HQ登录成功
     *
     * @param entity
     */
    private void loginSuccess(LoginInfoEntity entity) {
        // Multi-line text built only for the debug log.
        String message = "\r\n userName:" + entity.getUsername() +
                "\r\n openId: " + entity.getOpenid() +
                "\r\n hasEmail: " + entity.getHasEmail();

        logD("login info: " + message);
        LoginResult loginResult = new LoginResult();
        loginResult.setChannel(SDK.getInstance().getCurrChannel());
        // Both sid and uid carry the openid.
        loginResult.setSid(entity.getOpenid());
        loginResult.setUid(entity.getOpenid());
        // A null or empty username becomes an empty string, so the expansion string and the email
        // check never see null.
        String userNAme = TextUtils.isEmpty(entity.getUsername()) ? "" : entity.getUsername();
        loginResult.setAccount(userNAme);

        // A missing hasEmail defaults to "0".
        String hasEmail = TextUtils.isEmpty(entity.getHasEmail()) ? "0" : entity.getHasEmail();
        loginResult.setHasEmail(hasEmail);
        loginResult.setAccessToken(entity.getGameToken());
        // 判断登录方式是否是邮箱登录
        if (HQSDKHandler.getInstance().isEmail(userNAme)) {
            loginResult.setLoginType(101);
            loginResult.setExpansion("101," + hasEmail + "," + userNAme + ",");
            currentLoginType = 101;
        } else {
            loginResult.setLoginType(1);
            loginResult.setExpansion(1 + "," + hasEmail + "," + userNAme + ",");
            currentLoginType = 1;
        }

        // State, stored name and the entity's login type are set before caching, so the cached
        // entity carries the type that login() later reads to choose an auto-login path.
        state = SDKState.StateLogined;
        userName = userNAme;
        entity.setLoginType(currentLoginType);
        // 缓存用户数据
        SPUtils.setObject(getActivity(), "hq_auto_login_key", entity);
        // Runs after currentLoginType is set, because crashSet reads that field.
        crashSet(entity.getOpenid());
        SDK.getInstance().onLoginResult(1, "success", loginResult);
    }

    /**
     * HQ游客登录成功
     *
     * @param entity
     */
    private void visitLoginSuccess(LoginInfoEntity entity) {
        LoginResult loginResult = new LoginResult();
        String openId = entity.getOpenid();
        logD("openId = " + openId);

        // Unlike loginSuccess, the login type is taken from the entity rather than derived from
        // the name, so this path reports whatever type the handler or the cache supplied.
        state = SDKState.StateLogined;
        loginResult.setChannel(SDK.getInstance().getCurrChannel());
        loginResult.setSid(openId);
        loginResult.setUid(openId);
        loginResult.setAccessToken(entity.getGameToken());
        String userNAme = TextUtils.isEmpty(entity.getUsername()) ? "" : entity.getUsername();
        loginResult.setAccount(userNAme);
        String hasEmail = TextUtils.isEmpty(entity.getHasEmail()) ? "0" : entity.getHasEmail();
        loginResult.setHasEmail(hasEmail);
        loginResult.setLoginType(entity.getLoginType());

        // Example: entity type 99 with empty hasEmail and empty username gives "99,0,,".
        loginResult.setExpansion(entity.getLoginType() + "," + hasEmail + "," + userNAme + ",");
        currentLoginType = entity.getLoginType();
        // Set to null so resetPassword forces auto-fill and deleteAccount passes null as the name.
        userName = null;
        // For type 99 the handler's user info is cleared, yet the entity is still written to the
        // local cache below; login() later replays that entry as a visitor auto-login.
        if (entity.getLoginType() == 99)
            HQSDKHandler.getInstance().clearUserInfo();            // 清除账户数据
        logD("extends =" + loginResult.getExpansion());
        // 缓存用户数据
        SPUtils.setObject(getActivity(), "hq_auto_login_key", entity);
        crashSet(entity.getOpenid());
        SDK.getInstance().onLoginResult(1, "success", loginResult);
    }

    /**
     * 设置崩溃统计的自定义字段
     *
     * @param openid
     */
    private void crashSet(String openid) {
        // Tags crash reports with the openid and the current login type, so callers must set
        // currentLoginType first.
        HQFirebaseCrashHelper.getInstance().setCustomKey("hqSdkOpenId", openid);
        HQFirebaseCrashHelper.getInstance().setCustomKey("hqLoginType", currentLoginType);
    }

    /**
     * 检查游客是否绑定邮箱
     *
     * @param openId
     */
    private void visitBindEmail(String openId) {
        // An empty openid is reported as bind failure -1 without calling the handler; on handler
        // code 1 the returned entity is treated as a full login, and any other code sends no
        // callback.
        logD("visitBindEmail()");
        if (TextUtils.isEmpty(openId)) {
            logE("The openid is null");
            SDK.getInstance().onBindResult(-1, "the openid is null", null);
            return;
        }
        HQSDKHandler.getInstance().visitBind(getActivity(), openId, (code, entity) -> {
            if (1 == code) {
                loginSuccess(entity);
            }
        });
    }

    public void unBind(int bindType) {
        logD("unbind");
        // No init or login guard runs here; the handler gets both the type to unbind and the
        // current login type, and only code 1 maps to "success".
        HQSDKHandler.getInstance().unBind(getActivity(), bindType, currentLoginType, (code, entity) -> {
            SDK.getInstance().onUnBindResult(code, 1 == code ? "success" : "fail");
        });
    }

    /**
     * Optional has* flags are copied only when non-empty, leaving BindResult's own values
     * otherwise; the bind id is the entity's username.
     */
    private void bindSuccess(LoginInfoEntity entity) {
        BindResult result = new BindResult();
        result.setSid(entity.getOpenid());
        result.setBindId(entity.getUsername());
        result.setType(entity.getLoginType());
        if (!TextUtils.isEmpty(entity.getHasEmail())) {
            result.setHasEmail(entity.getHasEmail());
        }
        if (!TextUtils.isEmpty(entity.getHasGoogle())) {
            result.setHasGoogle(entity.getHasGoogle());
        }
        if (!TextUtils.isEmpty(entity.getHasFaceBook())) {
            result.setHasFaceBook(entity.getHasFaceBook());
        }
        if (!TextUtils.isEmpty(entity.getHasApple())) {
            result.setHasApple(entity.getHasApple());
        }

        SDK.getInstance().onBindResult(1, "bind success", result);
    }

    /**
     * 绑定操作
     *
     * @param bindType
     * @param account
     */
    public void bind(int bindType, String account) {
        logD("bind() type = " + bindType + ", openId: " + account);
        if (conditionalJudgment()) return;
        // A visitor (type 99) binding without an explicit account falls back to the openid of the
        // cached entity; with nothing cached the user sees a toast and no callback is sent.
        if ((99 == currentLoginType) && TextUtils.isEmpty(account)) {
            // 游客本地uid文件缓存
            LoginInfoEntity loginInfoEntity = (LoginInfoEntity) SPUtils.getObject(activity, "hq_auto_login_key");
            if (loginInfoEntity == null) {
                HQUtils.showToast("visitor openId is null");
                return;
            }
            account = loginInfoEntity.getOpenid();
        }
        // On code 4 the login type, cleared name and cache are updated before reporting; code 5
        // reports the bind without touching state, and 99 is handled as a visitor login. Other
        // codes send nothing.
        HQSDKHandler.getInstance().registerThirdAccount(activity, account, currentLoginType, (code, entity) -> {
            switch (code) {
                case 4:
                    currentLoginType = entity.getLoginType();
                    userName = null;
                    // 缓存绑定后的用户数据
                    SPUtils.setObject(getActivity(), "hq_auto_login_key", entity);
                    bindSuccess(entity);
                    break;
                case 5:
                    bindSuccess(entity);
                    break;
                case 99:     // 游客登录成功
                    visitLoginSuccess(entity);
                    break;
            }
        });
    }

    /**
     * 切换账号
     */
    public void switchAccount(Activity activity) {
        logD("switchAccount()");
        loadPatch();
        // Needs only init, not login, so it can switch accounts while a user is logged in.
        if (loginJudgment()) return;
        HQSDKHandler.getInstance().login(activity, (code, entity) -> {
            switch (code) {
                case 1:
                    loginSuccess(entity);
                    break;
                case 99:
                    visitLoginSuccess(entity);
                    break;
                case -2:
                    // 取消登录后再次弹出登录界面
                    switchAccount(activity);
                    break;
                case -3:
                    // Code -3 is only logged; the game receives no login result.
                    logE("Official website don't init");
                    break;
            }
        });
    }

    /**
     * 登录
     *
     * @param loginType
     * @param activity
     */
    public void login(int loginType, Activity activity) {
        logD("login() type = " + loginType);
        loadPatch();
        if (loginJudgment()) return;
        // The cached entity decides the path before loginType is looked at, so loginType matters
        // only when nothing is cached. Example: a cached type 3 with loginType 99 still runs
        // googleLogin.
        LoginInfoEntity infoEntity = (LoginInfoEntity) SPUtils.getObject(activity, "hq_auto_login_key");
        if (infoEntity != null) {
            // 有缓存用户数据
            logD("auto data type = " + infoEntity.getLoginType());
            if (infoEntity.getLoginType() == 2) {
                logD("facebook auto login");
                facebookLogin();
            } else if (infoEntity.getLoginType() == 3) {
                logD("google auto login");
                googleLogin();
            } else if ((99 == infoEntity.getLoginType()) && TextUtils.isEmpty(infoEntity.getUsername())) {
                logD("visitor auto login");
                // 游客自动登录
                visitLoginSuccess(infoEntity);
                HQSDKHandler.getInstance().sendLog(LogCode.VISIT_AUTO_LOGIN_FLAG, "visitor auto login success");
            } else {
                logD("huaQing auto login");
                // Password auto-login runs only when a password is cached, otherwise the panel
                // opens. From autoLogin, -2 opens the panel and codes other than 1 and -2 send
                // nothing.
                if (!TextUtils.isEmpty(infoEntity.getPassword())) {
                    // HQ平台自动登录
                    HQSDKHandler.getInstance().autoLogin(activity, infoEntity, (code, entity) -> {
                        switch (code) {
                            case 1:
                                // 自动登录成功
                                loginSuccess(entity);
                                break;
                            case -2:
                                // 自动登录失败，弹出登陆面板
                                switchAccount(activity);
                                break;
                        }
                    });
                } else {
                    switchAccount(activity);
                }
            }
        } else {
            // 没有缓存用户数据
            if (loginType == 99) {
                // 游客登录
                HQSDKHandler.getInstance().visitLogin(getActivity(), (code, entity) -> {
                    // Only code 99 counts as success; a failure is reported as -1 with the
                    // entity's message, or "get openId fail" when the entity is null.
                    if (99 == code) {
                        visitLoginSuccess(entity);
                    } else {
                        String error = entity != null ? entity.getErrorMsg() : "get openId fail";
                        firstVisitLoginFail(error);
                    }
                });
            } else if ((loginType == 1) || (loginType == 101)) {
                // 无缓存数据，弹出登录面板
                switchAccount(activity);
            } else if (loginType == 2) {
                facebookLogin();
            } else if (loginType == 3) {
                // A loginType other than 99, 1, 101, 2 or 3 with no cache sends no callback.
                googleLogin();
            }
        }
    }

    /**
     * 第一次游客登录失败
     *
     * @param msg
     */
    private void firstVisitLoginFail(String msg) {
        // The state is left unchanged, so the SDK stays initialized but not logged in.
        userName = null;
        SDK.getInstance().onLoginResult(-1, msg, null);
    }

    /**
     * 账号登出
     */
    public void logout() {
        logD("logout()");
        userName = null;
        // 切换后清除用户数据
        HQSDKHandler.getInstance().clearUserInfo();
        SDK.getInstance().onLogoutCallBack(1, "logout success");
        // State drops back to StateInited only after the callback, so code inside onLogoutCallBack
        // still sees the logged-in state.
        state = SDKState.StateInited;
    }

    /**
     * 退出游戏
     */
    public void exit() {
        logD("exit()");
        // Handler exit runs before the game is told; the state is not reset.
        destroy();
        SDK.getInstance().onExitGameCallBack(1, "exit success");
    }

    private void destroy() {
        userName = null;
        HQSDKHandler.getInstance().exit();
    }

    public void deleteAccount(String account) {
        logD("deleteAccount()");
        if (conditionalJudgment()) return;
        // An empty account or the literal "uid" is rejected with -1 before any handler call.
        if (TextUtils.isEmpty(account) || "uid".equals(account)) {
            SDK.getInstance().onDeleteAccountResult(-1, "uid is null");
            return;
        }
        HQSDKHandler.getInstance().deleteAccount(activity, currentLoginType, userName, account, (code, msg) -> {
            if (code == 1) {
                SDK.getInstance().onDeleteAccountResult(1, "success");
                // After a successful delete the account is also logged out, so the game gets the
                // delete result followed by the logout callback.
                logout();
            } else {
                SDK.getInstance().onDeleteAccountResult(code, msg);
            }
        });
    }

    public void getCurrencyCode(String productId) {
        // An empty product id is answered with an empty currency code; otherwise the handler's
        // message is passed on as the code and its status code is dropped.
        if (TextUtils.isEmpty(productId)) {
            logD("productId is null");
            SDK.getInstance().currencyCodeResult("");
            return;
        }
        HQSDKHandler.getInstance().getLocaleCurrencyCode(productId, (code, message) -> SDK.getInstance().currencyCodeResult(message));
    }

    /**
     * 支付操作
     *
     * @param activity
     * @param payParams
     */
    public void pay(Activity activity, PayParams payParams) {
        logD("pay()");
        if (conditionalJudgment()) return;
        // Runs after the guard, so an uninitialised or logged-out SDK reports its guard code
        // before null arguments are checked, and nulls get -10.
        if ((null == activity) || (null == payParams)) {     // 检查Activity和PayParams是否为空
            SDK.getInstance().payCallBack(-10, "Fail, Activity is null or PayParams is null", "");
            return;
        }

        HQSDKHandler.getInstance().pay(activity, payParams, new HQPayListener() {
            @Override
            public void onSuccess(int code, String message) {
                // On success datasPaySuccess runs before payCallBack; failures pass only the
                // handler's code and message.
                SDK.getInstance().datasPaySuccess();
                SDK.getInstance().payCallBack(code, message, "");
            }

            @Override
            public void onFailure(int code, String message) {
                SDK.getInstance().payCallBack(code, message, "");
            }
        });
    }

    /*******************************
     *          条件判断
     *******************************/
    private boolean conditionalJudgment() {
        // Checks init, login and network in that order, each reporting its own code through
        // onResult (2, 5, 0) and returning true so the caller stops; a missing init also starts
        // init again with the stored activity.
        if (!isInited()) {
            logE("The sdk is not init.");
            SDK.getInstance().onResult(2, "The sdk is not inited.");
            initSDK(getActivity());
            return true;
        }

        if (!isLogin()) {
            logE("The sdk is not login.");
            SDK.getInstance().onResult(5, "The sdk is not login.");
            return true;
        }

        if (!SDKTools.isNetworkAvailable(getActivity())) {
            logE("The network now is unavailable");
            SDK.getInstance().onResult(0, "The network now is unavailable");
            return true;
        }
        return false;
    }

    private boolean loginJudgment() {
        boolean tag = false;
        // Unlike conditionalJudgment it reports nothing to the game, only logs and restarts init;
        // both StateDefault and StateIniting trigger it.
        if (state.ordinal() < SDKState.StateInited.ordinal()) {
            logE("The sdk is not init.");
            initSDK(getActivity());
            tag = true;
        }
        return tag;
    }

    private boolean isInited() {
        return state.ordinal() >= SDKState.StateInited.ordinal();
    }

    private boolean isLogin() {
        return state.ordinal() >= SDKState.StateLogined.ordinal();
    }

    private void logE(String message) {
        Log.e(TAG, message);
    }

    private void logD(String message) {
        // Null or empty messages are skipped.
        if (!TextUtils.isEmpty(message)) {
            Log.d(TAG, message);
        }
    }

    /**
     * Reads an entity cached under "hq_visit_open_id" and binds with its openid, or with null so
     * that bind falls back to the auto-login cache for visitors.
     */
    public void testBind(int loginType) {
        LoginInfoEntity entity = (LoginInfoEntity) SPUtils.getObject(getActivity(), "hq_visit_open_id");
        if (null != entity) {
            bind(loginType, entity.getOpenid());
        } else {
            bind(loginType, null);
        }
    }

    /**
     * Shared result handler for Google and Facebook logins: 1 and 99 go to the success paths, -2
     * reopens the account panel through switchAccount, and other codes are ignored.
     */
    private final HQCallBackListener<LoginInfoEntity> hqUserDataHQCallBackListener = (code, entity) -> {
        switch (code) {
            case 1:
                loginSuccess(entity);
                break;
            case -2:
                logE("onCancel or onError");
                // 登录失败，再次登录
                switchAccount(getActivity());
                break;
            case 99:
                visitLoginSuccess(entity);
                break;
        }
    };
}
