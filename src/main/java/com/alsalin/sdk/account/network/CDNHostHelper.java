/*
 * Fetches an AES-encrypted configuration for the current game id from a CDN, decrypts it and
 * parses it into CDNHostEntity. From that entity it picks a working SDK server host by pinging
 * candidates in random order. It also publishes the language suffix, the payment domain map and
 * the stats URL to static fields and stored preferences. A failed fetch is retried with delays
 * that grow by powers of three, up to three attempts, and the registered listener's onFail runs on
 * each failure. The retry counter, the ping flag and the listener are static, so every call shares
 * them.
 */
package com.alsalin.sdk.account.network;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bribenex.sdk.utils.SDKTools;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.account.HQSDKConstant;
import com.alsalin.sdk.account.common.HQServerHost;
import com.alsalin.sdk.account.entity.BaseResponse;
import com.alsalin.sdk.account.entity.CDNHostEntity;
import com.alsalin.sdk.account.utils.AESUtils;
import com.alsalin.sdk.account.utils.GooglePayUtils;
import com.alsalin.sdk.account.utils.GsonUtils;
import com.alsalin.sdk.account.utils.HQUtils;
import com.alsalin.sdk.account.utils.SPUtils;

import java.util.List;
import java.util.Map;

/**
 * 动态获取服务器host
 *
 */
public final class CDNHostHelper {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key passed to AESUtils.decrypt for the CDN response body.
     */
    private static final String RANDOM_KEY = "YOUR_AES_KEY";
    /**
     * Counts consecutive failed fetches. It is reset by any success callback, and after the third
     * failure.
     */
    private static int retryCount;
    /**
     * Stays true until a ping succeeds. Later configurations then skip pinging, so the chosen host
     * is kept.
     */
    private static boolean isPing = true;


    /**
     * Only one listener is held, and setListener replaces the previous one. It is notified when a
     * payment domain map arrives and when a fetch or decryption fails.
     */
    private static OnPayDomainListener onPayDomainListener;

    public static void setListener(OnPayDomainListener onPayDomainListener) {
        CDNHostHelper.onPayDomainListener = onPayDomainListener;
    }

    public static void getCDNHost(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 381, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // The game id is taken from HQUtils first, then from the manifest meta-data "GAMEID". If
        // both are empty, it falls back to HQUtils again.
        String gameId = HQUtils.getGameId();
        if (TextUtils.isEmpty(gameId)) {
            gameId = SDKTools.getMetaData((Application) context.getApplicationContext(), "GAMEID");
            HQUtils.printLog("gameId = " + gameId);
        }
        gameId = TextUtils.isEmpty(gameId) ? HQUtils.getGameId() : gameId;
        // The file name looks like an image, but the body is treated as AES ciphertext.
        String url = String.format("https://sdkimage.cdn.example/image/%s/logo_a.png", gameId);
        ActionHelper.get(url, new ResponseNoProgressHandler<Void>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String response) {

                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 385, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The counter is reset even for an empty body. An empty body is then ignored, and
                // the listener is not called.
                retryCount = 0;
                if (!TextUtils.isEmpty(response)) {
                    try {
                        String data = AESUtils.decrypt(RANDOM_KEY, response);
                        HQUtils.printLog("get cdn success");
                        detail(context, data);
                    } catch (Exception e) {
                        HQUtils.logE("CDN host aes解密出错");
                        e.printStackTrace();
                        if (onPayDomainListener != null) {
                            onPayDomainListener.onFail();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{statusCode, responseString, throwable}, this, changeQuickRedirect, false, 386, new Class[]{Integer.TYPE, String.class, Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }

                if (onPayDomainListener != null) {
                    onPayDomainListener.onFail();
                }
                HQUtils.logE("cdn.host.onFailure: statusCode = " + statusCode + ", responseString =" + throwable);
                throwable.printStackTrace();
                // Trace: first failure gives retryCount 1 and a 3000 ms delay, the second gives
                // 9000 ms, and the third reaches 3, resets the counter and stops. That is three
                // attempts in all.
                retryCount++;
                if (retryCount == 3) {
                    retryCount = 0;
                    return;
                }
                long time = (long) (Math.pow(3, retryCount) * 1000);
                HQUtils.runOnMainThreadDelay(new Runnable() {
                    @Override
                    public void run() {
                        if(PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 387, new Class[]{Context.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // The retry reruns the whole fetch, including the game id lookup.
                        getCDNHost(context);
                    }
                }, time);
            }
        });


    }

    private static void detail(Context context, String response) {

        if (PatchProxy.proxy(new Object[]{context, response}, null, changeQuickRedirect, true, 382, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        HQUtils.log("cdn ->" + response);

        // If parsing gives null, the method returns without notifying the listener.
        CDNHostEntity cdn = GsonUtils.fromJson(response, CDNHostEntity.class);
        if (cdn == null) {
            return;
        }

        //1.ping host
        List<String> hostList = cdn.getSdk_url();
        // Pinging runs only while no host has been confirmed yet.
        if (hostList != null && hostList.size() > 0 && isPing) {
            ping(hostList, context);
        }

        try {
            //2. 获取配置
            HQUtils.LAN_SUFFIX = cdn.getPolicy_lan_suffix();

            // The map is stored even when it is null, but the listener hears about it only when it
            // is non-null.
            Map<String, String> payDomain = cdn.getSdk_payment_domain();
            GooglePayUtils.payment_sdk_domain = payDomain;

            if (onPayDomainListener != null && payDomain != null) {
                onPayDomainListener.onSuccess(payDomain);
            }

            //打点域名
            String statUrl = cdn.getStat_url();
            // The stats URL is set for the current process and also saved under "hq_cdn_stat_url".
            if (!TextUtils.isEmpty(statUrl)) {
                HQSDKConstant.setLogStatUrl(statUrl);
                SPUtils.putString(context, "hq_cdn_stat_url", statUrl);
            }
        } catch (Exception e) {
            // A failure here stops the remaining settings, while any host chosen by ping is
            // unaffected.
            e.printStackTrace();
        }


    }

    private static void ping(List<String> hostList, final Context context) {

        if (PatchProxy.proxy(new Object[]{hostList, context}, null, changeQuickRedirect, true, 383, new Class[]{List.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }

        HQUtils.printLog("ping start");
        if (hostList == null || hostList.size() == 0) {
            return;
        }

        //1.首先随机选一个
        final String randomUrl = hostList.get(HQUtils.getRandomNum(hostList.size()));

        //2.ping地址
        String key = randomUrl + "/sdk_service/ping";
        // The ping is asynchronous, so detail carries on before this result arrives.
        ActionHelper.ping(key, new ActionResponseListener<BaseResponse>() {
            @Override
            public void onResult(String statusCode, String error, BaseResponse model) {

                if (PatchProxy.proxy(new Object[]{randomUrl, context, hostList, statusCode, error, model}, null, changeQuickRedirect, true, 384, new Class[]{String.class, Context.class, List.class, String.class, String.class, BaseResponse.class}, Void.TYPE).isSupported) {
                    return;
                }

                // A non-null model is treated as a reachable host. The base URL with
                // "/sdk_service/" becomes the server URL and is saved under "hq_host_url_key".
                if (model != null) {//成功
                    HQUtils.printLog("ping success");
                    String url = randomUrl + "/sdk_service/";
                    HQServerHost.setServerUrl(url);
                    SPUtils.putString(context, "hq_host_url_key", url);
                    isPing = false;
                } else {
                    HQUtils.logE("ping fail");
                    // The failed host is removed from the same list taken from the entity, and
                    // another random host is tried. For example, with three hosts failing one by
                    // one, the list shrinks to two, then one, then empty, and ping returns with no
                    // host set.
                    hostList.remove(randomUrl);
                    ping(hostList, context);
                }
            }
        });

    }

    /**
     * Callback for payment domain delivery. onFail is also used for fetch and decryption failures.
     */
    public interface OnPayDomainListener {

        public void onSuccess(Map<String, String> domainMap);

        public void onFail();
    }
}
