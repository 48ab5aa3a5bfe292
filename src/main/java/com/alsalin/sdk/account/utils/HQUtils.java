/*
 * Builds the parameter maps the SDK sends to its server, and gathers helpers that read from the
 * SDK singleton. initParam puts the game id, the game key, the two caller strings and a timestamp
 * in seconds into a sorted map. It signs that map with HMAC-SHA1 under the game key, then adds
 * device, channel and version fields that the signature does not cover. createLogParams builds a
 * similar unsigned map for behaviour reports and adds the logged-in user's fields. The advertising
 * id, push registration id, network type and OS type are cached in static fields after the first
 * non-empty read.
 */
package com.alsalin.sdk.account.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.bribenex.sdk.SDK;
import com.bribenex.sdk.pay.PayResult;
import com.alsalin.sdk.account.HQSDKConstant;
import com.alsalin.sdk.account.HQSDKHandler;
import com.alsalin.sdk.account.common.HQLocaleConstant;
import com.alsalin.sdk.account.entity.LoginInfoEntity;
import com.alsalin.sdk.hot.utils.HotFixSPUtils;
import com.alsalin.sdk.message.utils.SharedPrefUtils;
import com.alsalin.sdk.pay.HQPayResultBean;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HQUtils {

    public static final String EMPTY_STRING = "";
    /**
     * These cached values stay empty until a lookup returns something non-empty, so an empty
     * result is looked up again on the next call.
     */
    private static String noticeRegistrationId = "";
    private static String adid = "";
    private static String netType = "";
    private static String osType = "";
    /**
     * Maps a language code from HQLocaleConstant.getLanguage to the text getLanProtocolUrl appends
     * after an underscore; while this is null or lacks the code, no suffix is added.
     */
    public static Map<String, String> LAN_SUFFIX;

    /**
     * The shorter overloads pass null for the missing arguments, and checkNull sends those as
     * empty strings.
     */
    public static Map<String, String> initParam() {
        return initParam(null);
    }

    public static Map<String, String> initParam(String orderId) {
        return initParam(orderId, null);
    }

    /**
     * userName
     * password
     */
    public static Map<String, String> initParam(String orderId, String extendInfo) {
        // The first argument goes out under the username key and the second under password; gameId
        // and gameKey must both be non-empty or the call throws NullPointerException before any
        // map is built.
        String gameId = getGameId();
        String gameKey = getGameKey();
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(gameKey)) {
            throw new NullPointerException("The gameId or gameKey is null,please check AndroidManifest.xml config.");
        }
        // A TreeMap keeps the keys in ascending order, which getSign relies on to build the same
        // string to sign each time.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("gameid", gameId);
        treeMap.put("gamekey", gameKey);
        //用户名
        treeMap.put("username", checkNull(orderId));
        //密码
        treeMap.put("password", checkNull(extendInfo));
        // timeline is in whole seconds, e.g. 1700000000123 ms becomes "1700000000", while
        // auth_time added later is in milliseconds.
        treeMap.put("timeline", System.currentTimeMillis() / 1000 + "");
        // The signature covers only the five entries above; sign itself and the common parameters
        // added afterwards are outside it.
        String sign = getSign(treeMap, gameKey);

        treeMap.put("sign", sign);
        addCommonParams(treeMap);
        return treeMap;
    }

    //判空处理
    public static String checkNull(String param) {
        // Null and "" both come back as EMPTY_STRING, so the result is never null.
        return TextUtils.isEmpty(param) ? EMPTY_STRING : param;
    }

    //hmac_sha1 签名
    private static String getSign(TreeMap<String, String> treeMap, String key) {

        // Returns null without a map or key; otherwise it joins the entries as key=value with & in
        // the map's key order and HMAC-SHA1s that text under key. For initParam the text reads
        // gameid=..&gamekey=..&password=..&timeline=..&username=...
        if (treeMap == null || TextUtils.isEmpty(key)) {
            return null;
        }


        // 使用StringBuilder拼接参数
        StringBuilder stringBuilder = new StringBuilder();
        // 遍历
        for (Map.Entry<String, String> stringStringEntry : treeMap.entrySet()) {
            // 拼接字符串前缀
            if (stringBuilder.length() > 0) {
                stringBuilder.append("&");
            }
            // 获取键和值
            String param = stringStringEntry.getKey();
            // Null values are written as empty text, giving e.g. "password=" with nothing after
            // it.
            String value = checkNull(stringStringEntry.getValue());
            // 拼接字符串
            // key=value
            stringBuilder.append(param).append("=").append(value);
        }
        //加密并返回
        return SH1Util.hmac_sha1(stringBuilder.toString(), key);
    }

    //添加公共参数
    private static void addCommonParams(Map<String, String> commonParams) {
        if (null != commonParams) {
            // The same millisecond value feeds both auth_time and auth_sign, which ties the two
            // fields together.
            Long accessTime = System.currentTimeMillis();
            commonParams.put("language", HQLocaleConstant.getLanguage());
            commonParams.put("auth_time", String.valueOf(accessTime)); //签名时间
            commonParams.put("auth_sign", MD5.getSign(accessTime)); // 签名内容
            commonParams.put("deviceName", Utils.getModel()); //设备名字
            // The SDK version literal also appears in createLogParams and inside majorVersion, so
            // all three must change together.
            commonParams.put("version", "1.0.3"); //SDK版本号
            commonParams.put("deviceID", checkNull(getGameDeviceId())); //游戏设备唯一身份ID
            commonParams.put("gameChannel", checkNull(getGameChannel())); //游戏渠道
            commonParams.put("gameVersion", checkNull(getGameVersion())); //游戏版本号
            commonParams.put("sdkChannel", getSdkChannel()); //渠道标识
            commonParams.put("network", getNetType()); //网络模式
            // The imei field is filled from getAdid, that is, the stored advertising id.
            commonParams.put("imei", getAdid());
            commonParams.put("osType", getOsType());
            commonParams.put("phonetype", Utils.getModel());
            commonParams.put("noticeRegistrationId", getNoticeRegistrationId());
            commonParams.put("majorVersion", "1.0.3_dowiii");
            // Read through HotFixSPUtils with the application context; empty when nothing is
            // stored under that key.
            commonParams.put("hotfixVersion", HotFixSPUtils.getInstance().getString(HQUtils.getApplication(), "hq_local_hotfixVersion", EMPTY_STRING));
        }
    }

    // 创建用户行为上报数据
    public static Map<String, String> createLogParams(String style, String ext1, String ext2) {
        // A plain HashMap with no signature; ext1 and ext2 go out as serverstatus and extdata, and
        // idfa is always sent empty.
        Map<String, String> logParams = new HashMap<>();
        logParams.put("time", Utils.getTime());// 日志时间
        logParams.put("flag", style); // 日志标记
        logParams.put("idfa", "");
        logParams.put("imei", getAdid()); //imei
        logParams.put("gamechannel", checkNull(getGameChannel())); //游戏渠道
        logParams.put("sdkchannel", getSdkChannel()); //渠道标识
        logParams.put("ostype", getOsType());
        logParams.put("deviceid", checkNull(getGameDeviceId())); //游戏设备唯一身份ID
        logParams.put("version", "1.0.3"); //SDK版本号
        logParams.put("gameversion", checkNull(getGameVersion())); //游戏版本号
        logParams.put("network", getNetType()); // 网络类型
        logParams.put("gameid", getGameId()); //游戏id
        logParams.put("phonetype", Utils.getModel()); //手机型号
        logParams.put("serverstatus", checkNull(ext1));
        logParams.put("extdata", checkNull(ext2));

        //用户信息
        String openId = "";
        String account = "";
        String birth = "";
        LoginInfoEntity userInfo = HQSDKHandler.getGlobalUserInfo();
        if (null != userInfo) {
            openId = userInfo.getOpenid();
            account = userInfo.getUsername();
            birth = userInfo.getBirthday();
        }

        logParams.put("openid", openId); //登录uid
        logParams.put("account", account); //用户账号
        logParams.put("birth", birth); // 出生年月日

        return logParams;
    }

    // 获取每种语言对应地址
    public static String getLanProtocolUrl(String url) {

        // url is a format string: its first %s receives the game id and its second the language
        // suffix. For example, "%s%s.html" with game id 7 and a mapping to "en" yields
        // "7_en.html".
        try {
            String suffix = "";
            if (LAN_SUFFIX != null) {
                String lan = HQLocaleConstant.getLanguage();
                boolean isExist = LAN_SUFFIX.containsKey(lan);
                if (isExist) {
                    suffix= "_" + LAN_SUFFIX.get(lan);
                    printLog("lan suffix: " + suffix);
                }
            }

            String gameId = getGameId();
            return String.format(url, gameId, suffix);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when formatting throws; the same template is formatted again with an empty
        // suffix.
        return String.format(url, getGameId(), "");
    }

    public static String getAdid() {
        // Reads the id that initAdid stores; until that background task has written it, this
        // returns empty and retries on later calls.
        if (TextUtils.isEmpty(adid)) {
            adid = SPUtils.getString(getContext(), "hq_google_ad_id", EMPTY_STRING);
        }
        return adid;
    }

    public static String getNoticeRegistrationId() {
        if (TextUtils.isEmpty(noticeRegistrationId)) {
            // Reads through SharedPrefUtils with the current Activity, and debug builds log the
            // value.
            noticeRegistrationId = SharedPrefUtils.getString(getContext(), EMPTY_STRING);
            log("firebaseRegisterId = " + noticeRegistrationId);
        }
        return noticeRegistrationId;
    }

    public static String getNetType() {
        if (TextUtils.isEmpty(netType)) {
            netType = Utils.getNetType(getContext());
        }

        return netType;
    }

    public static String getOsType() {
        if (TextUtils.isEmpty(osType)) {
            osType = Utils.getOsType();
        }

        return osType;
    }

    public static void log(String msg) {
        // Logs only when HQSDKConstant.IS_DEBUG is set, unlike printLog and logE, which log any
        // non-empty message.
        if (!HQSDKConstant.IS_DEBUG || TextUtils.isEmpty(msg)) {
            return;
        }

        Log.i("HQSDK", "hq sdk =>" + msg);
    }

    public static void printLog(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.i("HQSDK", msg);
        }
    }

    public static void logE(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Log.e("HQSDK", msg);
        }
    }

    public static void jsonLog(Object jsonMsg) {
        if (HQSDKConstant.IS_DEBUG) {
            // The Gson serialisation runs only in debug, so no JSON work is done otherwise.
            log(GsonUtils.getGson4LogUtils().toJson(jsonMsg));
        }
    }

    public static int getRandomNum(int bound) {
        int boundPro = bound;
        if (bound <= 0) {
            // Random.nextInt needs a positive bound
            return 0;
        }
        // The result lies in 0 to bound-1, e.g. bound 3 gives 0, 1 or 2.
        return new Random().nextInt(boundPro);
    }

    public static void initAdid() {
        // Each call creates its own single-thread executor; calling shutdown right after execute
        // lets the queued task finish and then ends the thread. If the lookup throws, the failure
        // is printed and nothing is stored.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    String adid = AdvertisingIdClient.getGoogleAdId(getApplication());
                    SPUtils.putString(getContext(), "hq_google_ad_id", adid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        executor.execute(runnable);
        executor.shutdown();
    }

    public static void showToast(String toast) {
        // T.show runs on the main thread, whichever thread calls this.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                T.show(toast);
            }
        });
    }

    /**
     * The accessors from here down forward to the SDK singleton and keep no state of their own.
     */
    public static Application getApplication() {
        return SDK.getInstance().getApplication();
    }

    public static Activity getContext() {
        return SDK.getInstance().getContext();
    }

    public static String getGameVersion() {
        return SDK.getInstance().getGameVersion();
    }

    public static String getGameDeviceId() {
        return SDK.getInstance().getGameDeviceId();
    }

    public static String getGameChannel() {
        return SDK.getInstance().getGameChannel();
    }

    public static String getSdkChannel() {
        return SDK.getInstance().getCurrChannel();
    }

    public static String getGameId() {
        return SDK.getInstance().getGameID();
    }

    public static String getGameKey() {
        return SDK.getInstance().getGameKey();
    }

    public static void runOnMainThread(Runnable runnable) {
        SDK.getInstance().runOnMainThread(runnable);
    }

    public static void onClose(int dialogGravity) {
        SDK.getInstance().onCloseDialog(dialogGravity);
    }

    public static void runOnMainThreadDelay(Runnable runnable, long delayMillis) {
        SDK.getInstance().runOnMainThreadDelayed(runnable, delayMillis);
    }

    public static Locale getSDKLanguage() {
        return SDK.getInstance().getCurrentLanguage();
    }

    public static Context setAttach(Context context) {
        return SDK.getInstance().setAttach(context);
    }

    public static String getString(int resId) {
        // Prefers the context that setAttach returns for the current Activity, then the Activity
        // itself, then the Application; returns "" when neither exists or a lookup throws.
        try {
            String appName = "";
            Activity activity = HQUtils.getContext();
            if (activity != null) {
                Context context = setAttach(activity);
                if (context != null) {
                    appName = context.getString(resId);
                } else {
                    appName = activity.getString(resId);
                }
                return appName;
            }
            Application application = HQUtils.getApplication();
            if (application != null) {
                appName = application.getString(resId);
            }
            return appName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //获取原生AndroidManifest.xml配置.
    public static String getMetaData(Context application, String key) {
        try {
            // Values of any type come back as text through string concatenation, e.g. an integer
            // entry 5 gives "5"; a missing key, missing meta-data or any exception gives "".
            ApplicationInfo info = application.getPackageManager().
                    getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (null != info && null != info.metaData) {
                if (info.metaData.containsKey(key)) {
                    return "" + info.metaData.get(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static PayResult getPayResult(HQPayResultBean resultBean) {
        // Copies every field one to one; a null bean gives a PayResult with nothing set.
        PayResult payResult = new PayResult();
        if (null != resultBean) {
            payResult.setIntroductoryPriceCycles(resultBean.getIntroductoryPriceCycles());
            payResult.setIntroductoryPriceAmountMicros(resultBean.getIntroductoryPriceAmountMicros());
            payResult.setOriginalPriceAmountMicros(resultBean.getOriginalPriceAmountMicros());
            payResult.setPriceAmountMicros(resultBean.getPriceAmountMicros());
            payResult.setDescription(resultBean.getDescription());
            payResult.setFreeTrialPeriod(resultBean.getFreeTrialPeriod());
            payResult.setIconUrl(resultBean.getIconUrl());
            payResult.setIntroductoryPrice(resultBean.getIntroductoryPrice());
            payResult.setIntroductoryPricePeriod(resultBean.getIntroductoryPricePeriod());
            payResult.setSkuDetailOriginalJson(resultBean.getSkuDetailOriginalJson());
            payResult.setOriginalPrice(resultBean.getOriginalPrice());
            payResult.setPrice(resultBean.getPrice());
            payResult.setPriceCurrencyCode(resultBean.getPriceCurrencyCode());
            payResult.setSku(resultBean.getSku());
            payResult.setSubscriptionPeriod(resultBean.getSubscriptionPeriod());
            payResult.setTitle(resultBean.getTitle());
            payResult.setType(resultBean.getType());
            payResult.setOrderId(resultBean.getOrderId());
            payResult.setSkus(resultBean.getSkus());
            payResult.setDeveloperPayload(resultBean.getDeveloperPayload());
            payResult.setPurchaseToken(resultBean.getPurchaseToken());
            payResult.setSignature(resultBean.getSignature());
            payResult.setPurchaseOriginalJson(resultBean.getPurchaseOriginalJson());
        }
        return payResult;
    }
}
