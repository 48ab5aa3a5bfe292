/*
 * Acts as the single entry point between a game and this SDK: the game registers listeners, loads
 * configuration and starts the user and pay components, and SDK components call back through it to
 * reach the game. Configuration (developInfo), the game's own identifiers and the current Activity
 * live in one process-wide instance. The log builders read that shared state to attach channel,
 * device, version and network fields before handing maps to the log listener. Activity lifecycle
 * calls from the game are relayed to a single IActivityListener. A typical order is
 * setApplication, initAllConfigs, then init with the Activity; onExitGameCallBack ends the
 * process, and most methods first offer the call to PatchProxy, skipping their own body when it
 * reports the call as handled.
 */
package com.bribenex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.hjq.language.MultiLanguages;
import com.bribenex.sdk.components.FPay;
import com.bribenex.sdk.components.FUser;
import com.bribenex.sdk.pay.PayResult;
import com.bribenex.sdk.utils.ChannelUtils;
import com.bribenex.sdk.utils.ExecutorFactory;
import com.bribenex.sdk.utils.SDKTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Final with a private constructor, so the only instance is the one held by the nested Instance
 * holder.
 */
public final class SDK {
    /**
     * Consulted by PatchProxy.proxy at the top of most methods; when the returned result is marked
     * supported, that result is used and the method body is skipped. Each call site passes a
     * distinct index.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String SDK_VERSION = "1.0.3"; // SDK 版本

    /**
     * Dialog type codes passed through onCloseDialog, telling the game which kind of dialog
     * closed.
     */
    public final static int TYPE_LOGIN = 1; // 登录
    public final static int TYPE_PAY = 2; // 支付
    public final static int TYPE_MENU = 3; // 菜单

    /**
     * Set only by gameExtendInfo and null until then; the log builders read these at the moment
     * each map is built.
     */
    private String gameVersion;
    private String gameDeviceId;
    private String gameChannel;
    /**
     * Read from the Activity's manifest meta-data inside init's posted task, so they stay null
     * until that task has run on the main thread.
     */
    private String gameID;
    private String gameKey;

    /**
     * 单例
     */
    public static final class Instance {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Instance() {
        }

        /**
         * Built the first time getInstance touches the Instance class; class initialization runs
         * once under the JVM's lock, so concurrent first calls still see a single instance.
         */
        private static final SDK SDK = new SDK();
    }

    public static SDK getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14, new Class[0], SDK.class);
        if (proxyResult.isSupported) {
            return (SDK) proxyResult.result;
        }
        return Instance.SDK;
    }

    /**
     * Null until initAllConfigs loads it; its being non-null is also what makes later
     * initAllConfigs calls return early.
     */
    private SDKConfigData developInfo; // SDK初始化配置文件
    /**
     * Receives login, pay, binding and other results; every forwarding method checks it for null,
     * so results arriving before setSDKListener reach only the debug log, if any.
     */
    private ISDKListener listener; // SDK listener
    /**
     * Receives maps from sendLog, sendPayLogReport and sendLogReport; while it is null those
     * methods send nothing.
     */
    private ISDKLogListener logListener;
    /**
     * Only one lifecycle listener is kept; each setActivityCallback replaces the previous one, and
     * every lifecycle relay below does nothing while it is null.
     */
    private IActivityListener activityCallback; // app activity listener
    /**
     * Set by init and used by the language methods, the network-type lookups and the main-thread
     * fallback; destroy clears it just before the process exits.
     */
    private Activity context; // activity context
    private Application application; // Application context


    /**
     * Bound to the main Looper, so posted runnables run on the UI thread no matter which thread
     * first requested the instance.
     */
    private Handler mainThreadHandler;

    /**
     * Private so instances come only from the Instance holder; creating the handler here lets
     * runOnMainThread post from the very first call.
     */
    private SDK() {
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 获取SDK配置
     */
    public SDKConfigData getSDKParams() {
        return developInfo;
    }

    /**
     * 获取当前渠道号
     */
    public String getCurrChannel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Falls back to "0" when configuration has not been loaded yet or has no K_Channel entry.
        if (developInfo != null && developInfo.contains("K_Channel")) {
            return developInfo.getString("K_Channel");
        }
        return "0";
    }

    public Handler getMainThreadHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16, new Class[0], Handler.class);
        if (proxyResult.isSupported) {
            return (Handler) proxyResult.result;
        }
        // Recreates the handler if the field was ever cleared; the constructor sets it, so this
        // normally returns the same handler each time.
        if (mainThreadHandler == null) {
            mainThreadHandler = new Handler(Looper.getMainLooper());
        }
        return mainThreadHandler;
    }

    /**
     * 获取渠道名
     */
    public String getChannelName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Requires initAllConfigs to have loaded developInfo first, since developInfo is read
        // directly here; ChannelUtils turns the raw K_Channel value into the channel name.
        return ChannelUtils.getInstance().getChannel(developInfo.getString("K_Channel"));
    }

    /**
     * 设置回调监听
     *
     * @param listener Interface ISDKListener
     */
    public void setSDKListener(ISDKListener listener) {
        this.listener = listener;
    }

    /**
     * 设置日志监听
     *
     * @param listener Interface ISDKLogListener
     */
    public void setLogListener(ISDKLogListener listener) {
        this.logListener = listener;
    }

    /**
     * 设置监听
     *
     * @param listener   Interface ISDKListener
     * @param logListener Interface ISDKLogListener
     */
    public void setSDKAndLogListener(ISDKListener listener, ISDKLogListener logListener) {
        // Replaces both listeners at once; passing null for either clears that one.
        this.listener = listener;
        this.logListener = logListener;
    }

    /**
     * 设置Activity状态回调监听
     *
     * @param activityCallback Interface IActivityListener
     */
    public void setActivityCallback(IActivityListener activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * 绑定Application
     *
     * @param application application of game
     */
    public void setApplication(Application application) {
        if (PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 18, new Class[]{Application.class}, Void.TYPE).isSupported) {
            return;
        }
        // MultiLanguages.init is given the Application here, so this should run before
        // setSDKLanguage, setAttach and getCurrentLanguage.
        this.application = application;
        // 多语言初始化
        MultiLanguages.init(application);
    }

    /**
     * 获取Application
     *
     * @return application
     */
    public Application getApplication() {
        return application;
    }

    /**
     * 生成读取所有的配置信息
     */
    public void initAllConfigs(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 19, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A second call only logs and returns, so configuration loaded once cannot be replaced by
        // calling again.
        if (developInfo != null) {
            Log.d("SDKFinal", "The sdk configs has been loaded");
            return;
        }
        Log.d("SDKFinal", "initAllConfigs");
        // The factory is initialized with the context before it is asked for the config data, and
        // that data becomes developInfo.
        ComponentFactory.getInstance().init(context);
        developInfo = ComponentFactory.getInstance().getSDKConfigData(context);
    }

    public void init(Activity context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The Activity is stored at once, before the posted task runs, so language and logging
        // calls made right after init already see it.
        this.context = context;
        // Posting defers the rest even when init is called on the main thread: gameID, gameKey and
        // the FUser and FPay setup only happen on a later turn of the main loop.
        runOnMainThread(() -> {
            // The deferred task makes its own PatchProxy check with a separate index, so it can be
            // redirected apart from init itself.
            if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                return;
            }
            Log.d("SDKFinal", "init sdk");
            // Both values are read from manifest meta-data before FUser and FPay are initialized.
            gameID = SDKTools.getMetaData(context, "GAMEID");
            gameKey = SDKTools.getMetaData(context, "GAMEKEY");
            FUser.getInstance().init();
            FPay.getInstance().init();
        });
    }

    public void gameExtendInfo(String gameVersion, String gameDeviceId, String gameChannel, String... params) {
        if (PatchProxy.proxy(new Object[]{gameVersion, gameDeviceId, gameChannel, params}, this, changeQuickRedirect, false, 21, new Class[]{String.class, String.class, String.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "gameInfo:" + gameVersion + "<==>" + gameDeviceId + "<==>" + gameChannel);
        // Overwrites any earlier values; logs built before this call carry null for the game
        // channel, device id and game version.
        this.gameVersion = gameVersion;
        this.gameDeviceId = gameDeviceId;
        this.gameChannel = gameChannel;
    }

    /**
     * 设置App语言，可切换海外不同国家或者国内的不同语言，{@link Locale#TRADITIONAL_CHINESE} 繁体中文
     *
     * @param locale {@link Locale}
     */
    public void setSDKLanguage(Locale locale) {
        if (PatchProxy.proxy(new Object[]{locale}, this, changeQuickRedirect, false, 22, new Class[]{Locale.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null locale clears the stored app language instead of setting one; both branches act
        // on the Activity saved by init.
        if (locale != null) {
            MultiLanguages.setAppLanguage(context, locale);
        } else {
            MultiLanguages.clearAppLanguage(context);
        }
    }

    /**
     * 设置语言必须调用此函数
     *
     * @param base Context
     * @return Context
     */
    public Context setAttach(Context base) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, 23, new Class[]{Context.class}, Context.class);
        if (proxyResult.isSupported) {
            return (Context) proxyResult.result;
        }
        // Returns the Context that MultiLanguages wraps around base for the chosen language; the
        // caller should use it as its base context.
        return MultiLanguages.attach(base);
    }

    /**
     * 获取当前语言
     *
     * @return Locale
     */
    public Locale getCurrentLanguage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24, new Class[0], Locale.class);
        if (proxyResult.isSupported) {
            return (Locale) proxyResult.result;
        }
        // Reads the language through the Activity saved by init.
        return MultiLanguages.getAppLanguage(context);
    }

    public String getGameDeviceId() {
        return gameDeviceId;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getGameChannel() {
        return gameChannel;
    }

    public void runOnMainThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 25, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posts through the main handler whenever it exists, which queues the runnable even when
        // already on the main thread. It falls back to the Activity's runOnUiThread only when the
        // handler is null, and with neither available the runnable is not run.
        if (mainThreadHandler != null) {
            this.getMainThreadHandler().post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    public void runOnMainThreadDelayed(Runnable runnable, long delayMilliseconds) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delayMilliseconds)}, this, changeQuickRedirect, false, 26, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Negative delays are clamped: for example -50 becomes 0, so the runnable is posted for
        // the next loop turn and postDelayed never gets a negative delay.
        delayMilliseconds = (delayMilliseconds < 0) ? 0 : delayMilliseconds;
        this.getMainThreadHandler().postDelayed(runnable, delayMilliseconds);
    }

    public void runOnWorkThread(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 27, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on ExecutorFactory's default work executor, so work that touches views must hop
        // back with runOnMainThread.
        ExecutorFactory.getDefaultWorkExecutor().execute(runnable);
    }

    public Activity getContext() {
        return context;
    }

    /**
     * 登录 支付回调
     *
     * @param code int
     * @param msg  String
     */
    public void onResult(final int code, final String msg) {
        // 回调game Activity
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 28, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onResult code:" + code + ";msg:" + msg);
        // The listener is called on whatever thread called onResult; nothing here switches
        // threads.
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    /**
     * 初始化数据上报
     */
    public void datasInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            // Reports a tracking step as result code 1 with the message
            // datas_<gameID>_<channelName>_<step>; with gameID "100" and channel name "abc" this
            // sends "datas_100_abc_1". The four datas methods below differ only in the step
            // suffix, 2 through 5.
            SDK.getInstance().onResult(1, "datas_" + SDK.getInstance().getGameID() + "_" + SDK.getInstance().getChannelName() + "_1");
        }
    }

    /**
     * 调用渠道登录
     */
    public void datasLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            SDK.getInstance().onResult(1, "datas_" + SDK.getInstance().getGameID() + "_" + SDK.getInstance().getChannelName() + "_2");
        }
    }

    /**
     * 调用渠道登录成功
     */
    public void datasLoginSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            SDK.getInstance().onResult(1, "datas_" + SDK.getInstance().getGameID() + "_" + SDK.getInstance().getChannelName() + "_3");
        }
    }

    /**
     * 调用渠道支付
     */
    public void datasPay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            SDK.getInstance().onResult(1, "datas_" + SDK.getInstance().getGameID() + "_" + SDK.getInstance().getChannelName() + "_4");
        }
    }

    /**
     * 调用渠道支付成功
     */
    public void datasPaySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            SDK.getInstance().onResult(1, "datas_" + SDK.getInstance().getGameID() + "_" + SDK.getInstance().getChannelName() + "_5");
        }
    }

    public void sendLoginResultLog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing null makes sendLog build a fresh map holding only the common fields and their
        // defaults.
        sendLog(null);
    }

    /**
     * 行为日志回调
     *
     * @param params 日志参数
     */
    public void sendLog(Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 35, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // While no log listener is set nothing is added or sent, and a caller's map is left
        // untouched.
        if (logListener != null) {
            // A null map is replaced by a new one; a caller's map is filled in place rather than
            // copied, so it holds the added fields after this returns.
            if (params == null) {
                params = new HashMap<>();
            }
            // time, idfa, imei, gamechannel, sdkchannel, ostype, network, gameid and openid are
            // always overwritten. flag, deviceid, version, gameversion, account and birth keep any
            // non-empty caller value and get a default only when missing or empty.
            params.put("time", SDKTools.getTime());
            // For example, a map carrying flag "2001" keeps it, while an absent or empty flag is
            // replaced by the default flag value.
            if (TextUtils.isEmpty(params.get("flag"))) {
                params.put("flag", "1030");
            }
            params.put("idfa", "");
            params.put("imei", "");

            params.put("gamechannel", getGameChannel());
            params.put("sdkchannel", getCurrChannel());
            params.put("ostype", "1");
            // Falls back to the device id from gameExtendInfo, which is null until that method has
            // been called.
            if (TextUtils.isEmpty(params.get("deviceid"))) {
                params.put("deviceid", getGameDeviceId());
            }
            if (TextUtils.isEmpty(params.get("version"))) {
                params.put("version", "");
            }
            if (TextUtils.isEmpty(params.get("gameversion"))) {
                params.put("gameversion", getGameVersion());
            }
            // The network type is read through the Activity saved by init.
            params.put("network", SDKTools.getNetType(context));
            params.put("gameid", getGameID());


            params.put("openid", "");
            if (TextUtils.isEmpty(params.get("account"))) {
                params.put("account", "");
            }
            if (TextUtils.isEmpty(params.get("birth"))) {
                params.put("birth", "");
            }

            // The type argument is 1 for every log sent from this class.
            logListener.onSendLog(1, params);
        }
    }

    public Map<String, String> getCommonParams(Map<String, String> params) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 36, new Class[]{Map.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        // Unlike sendLog, this runs even without a log listener and returns the very map it was
        // given, filled in place, or a new map for null.
        if (params == null) {
            params = new HashMap<>();
        }
        // Uses camel-case keys, osType "android" and the SDK version, whereas sendLog writes
        // lower-case keys and ostype "1", so the two maps are not interchangeable.
        params.put("gameChannel", getGameChannel());
        params.put("sdkChannel", getCurrChannel());
        params.put("osType", "android");
        params.put("version", SDK.SDK_VERSION);
        params.put("gameVersion", getGameVersion());
        params.put("network", SDKTools.getNetType(context));
        // A null or empty model is stored as an empty string instead.
        params.put("deviceName", TextUtils.isEmpty(SDKTools.getModel()) ? "" : SDKTools.getModel());
        return params;
    }

    /**
     * 支付日志回调
     *
     * @param params 日志参数
     */
    public void sendPayLogReport(Map<String, String> params) {
        String flag;
        if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 37, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a log listener set, params must be non-null because its values are read directly;
        // the caller's map is only read, and a separate map is sent.
        if (logListener != null) {
            Map<String, String> map = new HashMap<>();
            map.put("time", SDKTools.getTime());
            flag = params.get("flag");
            // A pay log without a flag is dropped, and nothing reaches the listener.
            if (TextUtils.isEmpty(flag)) return;
            map.put("flag", flag);
            map.put("idfa", "");
            String imei = params.get("imei");
            // Optional caller values such as imei, openid, account, birth, extdata and
            // serverStatus are normalized so missing ones go out as empty strings; serverStatus is
            // sent under the lower-case key serverstatus.
            map.put("imei", TextUtils.isEmpty(imei) ? "" : imei);
            map.put("gamechannel", getGameChannel());
            map.put("sdkchannel", getCurrChannel());
            map.put("ostype", "1");
            map.put("deviceid", getGameDeviceId());
            // Here version is the SDK version constant, while sendLog keeps the caller's version
            // or leaves it empty.
            map.put("version", SDK.SDK_VERSION);
            map.put("gameversion", getGameVersion());
            map.put("network", SDKTools.getNetType(context));
            map.put("gameid", getGameID());
            map.put("phonetype", TextUtils.isEmpty(SDKTools.getModel()) ? "" : SDKTools.getModel());


            String openid = params.get("openid");
            map.put("openid", TextUtils.isEmpty(openid) ? "" : openid);
            String account = params.get("account");
            map.put("account", TextUtils.isEmpty(account) ? "" : account);
            String birth = params.get("birth");
            map.put("birth", TextUtils.isEmpty(birth) ? "" : birth);
            String extdata = params.get("extdata");
            map.put("extdata", TextUtils.isEmpty(extdata) ? "" : extdata);
            String serverStatus = params.get("serverStatus");
            map.put("serverstatus", TextUtils.isEmpty(serverStatus) ? "" : serverStatus);

            // These order fields are copied as they are, so an absent key is sent as a null value,
            // which HashMap accepts.
            map.put("orderId", params.get("orderId"));
            map.put("appOrderID", params.get("appOrderID"));
            map.put("amount", params.get("amount"));
            map.put("uid", params.get("uid"));
            map.put("productId", params.get("productId"));
            map.put("goodid", params.get("goodid"));
            map.put("zoneid", params.get("zoneid"));
            map.put("op", params.get("op"));
            logListener.onSendLog(1, map);
        }
    }

    /**
     * 日志回调
     *
     * @param map 日志参数
     */
    public void sendLogReport(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 38, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (logListener != null) {
            // Forwards the caller's map unchanged, with none of the common fields added.
            logListener.onSendLog(1, map);
        }
    }

    /**
     * 登出回调
     *
     * @param code int
     * @param msg  String
     */
    public void onLogoutCallBack(final int code, final String msg) {
        // 回调game Activity
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 39, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onLogoutCallBack code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.logoutCallBack(code, msg);
        }
    }

    /**
     * 防沉迷回调
     *
     * @param code int
     * @param msg  String
     */
    public void antiAddictionCallBack(final int code, final String msg) {
        // 回调game Activity
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 40, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "antiAddictionCallBack code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.antiAddictionCallBack(code, msg);
        }
    }

    // 退出游戏回调
    public void onExitGameCallBack(final int code, final String msg) {
        // 回调game Activity
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 41, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onExitGameCallBack code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.exitGameCallBack(code, msg);
        }
        // destroy ends the process right after the listener returns, so any work the game starts
        // asynchronously from exitGameCallBack will not complete.
        destroy();
    }

    /**
     * Two overloads: this one passes only the result object, the other also forwards a code and
     * message; neither writes a debug log.
     */
    public void onLoginResult(final LoginResult loginResult) {
        if (PatchProxy.proxy(new Object[]{loginResult}, this, changeQuickRedirect, false, 42, new Class[]{LoginResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onLoginResult(loginResult);
        }
    }

    public void onLoginResult(int code, String msg, LoginResult loginResult) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg, loginResult}, this, changeQuickRedirect, false, 43, new Class[]{Integer.TYPE, String.class, LoginResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onLoginResult(code, msg, loginResult);
        }
    }

    public void onResetPasswordCallBack(final int code, final String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 44, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onResetPasswordCallBack code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.onResetPasswordResult(code, msg);
        }
    }

    public void onInitCallBack(final int code, final String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 45, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onInitCallBack code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.initCallBack(code, msg);
        }
    }

    /**
     * payNo is forwarded to the listener but left out of the debug log.
     */
    public void payCallBack(final int code, final String msg, final String payNo) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg, payNo}, this, changeQuickRedirect, false, 46, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "payCallBack code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.payCallBack(code, msg, payNo);
        }
    }

    public void currencyCodeResult(final String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 47, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "currencyCodeResult data:" + data);
        if (listener != null) {
            listener.onCurrencyCodeResult(data);
        }
    }

    public void payCompleteCallBack(PayResult payResult) {
        if (PatchProxy.proxy(new Object[]{payResult}, this, changeQuickRedirect, false, 48, new Class[]{PayResult.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "payCompleteCallBack");
        if (listener != null) {
            listener.payCompleteCallBack(payResult);
        }
    }

    public void payDatas(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 49, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.payDatas(map);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 50, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // This and every lifecycle relay below passes its arguments unchanged to the registered
        // IActivityListener and does nothing without one.
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 51, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activityCallback != null) {
            activityCallback.onBackPressed();
        }
    }

    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 53, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 54, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 55, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 56, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only relays to the listener; unlike onExitGameCallBack it neither clears the stored
        // Activity nor ends the process.
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 57, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 58, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activityCallback != null) {
            activityCallback.onSaveInstanceState(savedInstanceState);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (PatchProxy.proxy(new Object[]{newConfig}, this, changeQuickRedirect, false, 59, new Class[]{Configuration.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig);
        }
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 60, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activityCallback != null) {
            activityCallback.onRestoreInstanceState(savedInstanceState);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 61, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 62, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onCheckBindPhoneResult(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 63, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onCheckBindPhoneResult code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.onCheckBindPhoneResult(code, msg);
        }
    }

    public void onSendSmsResult(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 64, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onSendSmsResult code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.onSendSmsResult(code, msg);
        }
    }

    public void onBindPhoneResult(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 65, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onBindPhoneResult code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.onBindPhoneResult(code, msg);
        }
    }

    public void onPushBindAccountOrTagResult(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 66, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onPushBindAccountOrTagResult code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.onPushBindAccountOrTagResult(code, msg);
        }
    }

    public void onPushMessageResult(int code, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), map}, this, changeQuickRedirect, false, 67, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onPushMessageResult code:" + code + ";msg:" + map);
        if (listener != null) {
            listener.onPushMessageResult(code, map);
        }
    }

    public void onUnBindResult(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 68, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onUnBindResult code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.onUnBindResult(code, msg);
        }
    }

    public void onBindAccountResult(int code, Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), map}, this, changeQuickRedirect, false, 69, new Class[]{Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onBindAccountResult code:" + code + ";msg:" + map);
        if (listener != null) {
            // Results arriving here are delivered to the listener's onQueryAccountListResult.
            listener.onQueryAccountListResult(code, map);
        }
    }

    public void onBindResult(int code, String msg, BindResult bindResult) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg, bindResult}, this, changeQuickRedirect, false, 70, new Class[]{Integer.TYPE, String.class, BindResult.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onBindResult code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.onBindResult(code, msg, bindResult);
        }
    }

    public void onDeleteAccountResult(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 71, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onDeleteAccountResult code:" + code + ";msg:" + msg);
        if (listener != null) {
            listener.onDeleteAccountResult(code, msg);
        }
    }

    /**
     * 关闭弹窗
     *
     * @param type int TYPE_LOGIN, TYPE_PAY, TYPE_MENU;
     */
    public void onCloseDialog(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 72, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.d("SDKFinal", "onCloseDialog");
        // The type is passed through unchecked, so values outside the TYPE_ constants reach the
        // listener as they are.
        if (listener != null) {
            listener.onCloseDialog(type);
        }
    }

    public String getGameID() {
        // Null until init's posted task has read the GAMEID meta-data; datas messages built
        // earlier contain the text null in its place.
        return gameID;
    }

    public String getGameKey() {
        return gameKey;
    }

    /**
     * 游戏退出时销毁数据并结束进程
     */
    private void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Activity and Application references are dropped before exiting.
        if (context != null) {
            context = null;
        }
        if (application != null) {
            application = null;
        }
        // Terminates the whole process, so control never returns to onExitGameCallBack.
        System.exit(0);
    }
}
