/*
 * Starts payments by finding a payment host for the order's game zone and passing a payment
 * configuration to the HQPayGoogleHelper singleton. pay checks the activity, then either uses the
 * cached zone-to-host map in payment_sdk_domain or first fetches the map through CDNHostHelper and
 * continues in the success callback. toPay picks the host for the order's zone, sets it on the
 * helper and builds the config with getPayConfig. getPayConfig fills in the user's identity from
 * the login entity or from a stored visitor. The remaining methods forward init, resume, currency
 * and log-listener calls to the same helper.
 */
package com.alsalin.sdk.account.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.bribenex.sdk.PayParams;
import com.alsalin.sdk.account.R;
import com.alsalin.sdk.account.entity.LoginInfoEntity;
import com.alsalin.sdk.account.network.CDNHostHelper;
import com.alsalin.sdk.pay.HQPayConfig;
import com.alsalin.sdk.pay.HQPayGetDataListener;
import com.alsalin.sdk.pay.HQPayGoogleHelper;
import com.alsalin.sdk.pay.HQPayListener;

import java.util.Map;

/**
 * google pay 工具类
 */

public final class GooglePayUtils {

    /**
     * Shared cache that maps game zone id to payment host. Once it is non-empty, every later pay
     * call reuses it; inside this class it is filled only by the CDN lookup callback.
     */
    public static Map<String, String> payment_sdk_domain;

    public static void init(Activity activity) {
        HQPayGoogleHelper.getInstance().init(activity, HQUtils.getGameId());
    }

    public static void setHost(String host) {
        HQPayGoogleHelper.getInstance().setHost(host);
    }

    public static void onDestroy() {
    }

    public static void getLocaleCurrencyCode(String price, HQPayGetDataListener<String> listener) {
        HQPayGoogleHelper.getInstance().getLocaleCurrencyCode(price, listener);
    }

    public static void onResume() {
        HQPayGoogleHelper.getInstance().onResume();
    }

    public static void pay(final Activity activity,
                              final PayParams payInfo,
                              final LoginInfoEntity loginInfoEntity,
                              final HQPayListener payListener) {

        if (activity == null) {
            payListener.onResult(-10,"activity is null");
            return;
        }

        // A null or empty map triggers a lookup. The listener is registered before getCDNHost
        // starts the lookup, and its callback carries the original arguments into toPay on
        // success.
        if(payment_sdk_domain != null && payment_sdk_domain.size() > 0){
            toPay(activity,payInfo,loginInfoEntity,payListener);
        }else{
            CDNHostHelper.setListener(new CDNHostHelper.OnPayDomainListener() {
                @Override
                public void onSuccess(Map<String, String> payment_sdk_domain) {
                    GooglePayUtils.payment_sdk_domain = payment_sdk_domain;
                    toPay(activity,payInfo,loginInfoEntity,payListener);
                }

                @Override
                public void onFail() {
                    if (payListener != null) {
                        payListener.onResult(-12, "network don't connection");
                    }
                    HQUtils.showToast(HQUtils.getString(R.string.hq_s_network_error));
                }
            });

            CDNHostHelper.getCDNHost(activity);
        }
    }

    /**
     * A null loginInfoEntity means a visitor. The visitor's open id comes from the object stored
     * under "hq_visit_open_id", or is empty if none is stored, and the account stays empty. A
     * logged-in user supplies both the open id and the username.
     */
    private static HQPayConfig getPayConfig(Activity activity, final PayParams payInfo, final LoginInfoEntity loginInfoEntity, String host) {
        String openId;
        String account = "";
        if (loginInfoEntity == null) {
            HQUtils.printLog("visitor pay");
            LoginInfoEntity visitorEntity = (LoginInfoEntity) SPUtils.getObject(activity, "hq_visit_open_id");
            if (visitorEntity != null) openId = visitorEntity.getOpenid();
            else openId = "";
        } else {
            openId = loginInfoEntity.getOpenid();
            account = loginInfoEntity.getUsername();
        }
        HQUtils.printLog("pay user'openid = " + openId);

        // The channel falls back to the SDK channel when the order has none, and an empty host
        // falls back to a fixed default host.
        return new HQPayConfig.Builder()
                .setGameId(HQUtils.getGameId())//游戏id
                .setChannel(TextUtils.isEmpty(payInfo.getChannel()) ? HQUtils.getSdkChannel() : payInfo.getChannel())//渠道id
                .setUid(payInfo.getRoleId())//游戏角色id
                .setAppOrderId(payInfo.getOrderId())//订单id
                .setProductId(payInfo.getProductId())//产品id
                .setAdid(HQUtils.getAdid())//广告id
                .setAccount(account)//登录账户名
                .setDeviceId(HQUtils.getGameDeviceId())//设备id
                .setOpenId(openId)//用户id
                .setPrice(payInfo.getPrice())//产品价格
                .setExtend(payInfo.getExtension())//扩展字段
                .setGoodId(payInfo.getGoodId())//商品id
                .setZoneId(payInfo.getGameZoneId())//游戏分区
                .setGameVersion(HQUtils.getGameVersion())//游戏版本号
                .setSdkChannel(HQUtils.getSdkChannel())//sdk渠道号
                .setGameChannel(HQUtils.getGameChannel())//游戏渠道号
                .setGameKey(HQUtils.getGameKey())//游戏key
                .setHost(TextUtils.isEmpty(host)?"https://pay-sdk.example":host)//支付host
                .setDeviceName(Utils.getModel()) //设备名
                .setVersion("1.0.3") //版本
                .setNetwork(HQUtils.getNetType())//设置网络类型
                .setOsType(HQUtils.getOsType())//设置操作系统
                .build();
    }

    public static void setLogListener(HQPayGetDataListener<Map<String,String>> listener) {
        HQPayGoogleHelper.getInstance().setLogListener(listener);
    }

    /**
     * For example, with the map {"s1": hostA}, an order in zone "s1" pays through hostA, while
     * zone "s2" finds no host and reports -10 asking the user to pay again. An empty zone id is
     * rejected with -10 before the map is read.
     */
    private static void toPay(Activity activity,PayParams payInfo,LoginInfoEntity info,HQPayListener listener){
        String gameZoneId = payInfo.getGameZoneId();
        if(TextUtils.isEmpty(gameZoneId)){
            if(listener != null){
                listener.onResult(-10,"gameZoneId is null , gameZoneId must config!");
            }
            return;
        }

        String payHost = payment_sdk_domain.get(gameZoneId);
        if(TextUtils.isEmpty(payHost)){
            if(listener != null){
                listener.onResult(-10,"get Host is null , please repay!");
            }
            return;
        }

        HQUtils.log("host = " + payHost);
        // The same host is set on the helper and placed in the config built next, so both use the
        // zone's host for this order.
        GooglePayUtils.setHost(payHost);
        HQPayConfig config = getPayConfig(activity, payInfo, info,payHost);
        HQPayGoogleHelper.getInstance().pay(activity, config, listener);
    }

}
