/*
 * Builds what the Google Pay flow exchanges. createParams turns a Purchase plus either an order
 * bean or the live HQPayConfig into a delivery request map, and createLocalOrder copies a config
 * into an order bean. getSendLogDatas assembles log fields from the same two sources, and
 * createPayResult copies purchase and product details into an HQPayResultBean. The order bean is
 * preferred and marks op as fix, the config as normal. getPrice formats micros for the other
 * methods, and log and logD write under the HQSDK tag. Each method first offers its arguments to
 * PatchProxy and returns its result when it reports isSupported.
 */
package com.alsalin.sdk.pay.google.utils;

import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.alsalin.sdk.pay.HQPayConfig;
import com.alsalin.sdk.pay.HQPayResultBean;
import com.alsalin.sdk.pay.google.HQGooglePayManager;
import com.alsalin.sdk.pay.google.bean.HQGooglePayOrderBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HQGooglePayUtils {
    /**
     * Shared hook passed to every PatchProxy.proxy call in this class together with that method's
     * own number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int MILLION = 1000000;

    public static Map<String, String> createParams(HQPayConfig payConfig, Purchase purchase, HQGooglePayOrderBean orderBean, String localeAmount, String localeCurrency) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payConfig, purchase, orderBean, localeAmount, localeCurrency}, null, changeQuickRedirect, true, 899, new Class[]{HQPayConfig.class, Purchase.class, HQGooglePayOrderBean.class, String.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        // With no purchase there is nothing to send, so null is returned before any map is built.
        if (purchase == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        // The bean path takes locale amount and currency from the bean, so the localeAmount and
        // localeCurrency arguments matter only on the payConfig path.
        if (orderBean != null) {
            // Values in this first group are put as returned, so a null getter result becomes a
            // null map value. Only the fields from gameKey down pass through checkNull and turn
            // null or empty into "".
            hashMap.put("gameID", orderBean.getGameId());
            hashMap.put("channel", orderBean.getChannel());
            hashMap.put("appOrderID", orderBean.getAppOrderId());
            hashMap.put("uid", orderBean.getUid());
            hashMap.put("amount", orderBean.getmProductPrice());
            hashMap.put("extend", orderBean.getGameExtend());
            hashMap.put("openid", orderBean.getOpenid());
            hashMap.put("accountOpenid", orderBean.getAccountOpenid());
            hashMap.put("deviceId", orderBean.getDeviceId());
            hashMap.put("imei", orderBean.getAdid());
            hashMap.put("sdkLocaleAmount", orderBean.getSdkLocaleAmount());
            hashMap.put("sdkLocaleCurrency", orderBean.getSdkLocaleCurrency());
            hashMap.put("gameKey", checkNull(orderBean.getGameKey()));
            hashMap.put("gameChannel", checkNull(orderBean.getGameChannel()));
            hashMap.put("sdkChannel", checkNull(orderBean.getSdkChannel()));
            hashMap.put("gameVersion", checkNull(orderBean.getGameVersion()));
            hashMap.put("osType", checkNull(orderBean.getOsType()));
            hashMap.put("version", checkNull(orderBean.getVersion()));
            hashMap.put("network", checkNull(orderBean.getNetwork()));
            hashMap.put("deviceName", checkNull(orderBean.getDeviceName()));
            hashMap.put("op", "fix");
            logD("补单发货");
        } else if (payConfig != null) {
            hashMap.put("gameID", payConfig.getGameId());
            hashMap.put("channel", payConfig.getChannel());
            hashMap.put("appOrderID", payConfig.getAppOrderId());
            hashMap.put("uid", payConfig.getUid());
            hashMap.put("amount", payConfig.getPrice());
            hashMap.put("extend", payConfig.getExtend());
            hashMap.put("openid", payConfig.getOpenId());
            hashMap.put("accountOpenid", payConfig.getAccountOpenid());
            hashMap.put("deviceId", payConfig.getDeviceId());
            hashMap.put("imei", payConfig.getAdid());
            hashMap.put("sdkLocaleAmount", localeAmount);
            hashMap.put("sdkLocaleCurrency", localeCurrency);
            hashMap.put("gameKey", checkNull(payConfig.getGameKey()));
            hashMap.put("gameChannel", checkNull(payConfig.getGameChannel()));
            hashMap.put("sdkChannel", checkNull(payConfig.getSdkChannel()));
            hashMap.put("gameVersion", checkNull(payConfig.getGameVersion()));
            hashMap.put("osType", checkNull(payConfig.getOsType()));
            hashMap.put("version", checkNull(payConfig.getVersion()));
            hashMap.put("network", checkNull(payConfig.getNetwork()));
            hashMap.put("deviceName", checkNull(payConfig.getDeviceName()));
            hashMap.put("op", "normal");
        }
        // Only the first product of the purchase is sent as sku; a purchase with an empty product
        // list throws IndexOutOfBoundsException here.
        String productId = purchase.getProducts().get(0);
        logD("productId = " + productId);
        // idfa is always sent as an empty string, and serverConsume is always yes, whichever
        // branch ran.
        hashMap.put("idfa", "");
        hashMap.put("sku", productId);
        hashMap.put("mPackage", purchase.getPackageName());
        hashMap.put("orderID", purchase.getOrderId());
        // An empty or null signature is replaced by the literal text purchase.signature, so the
        // field is never blank.
        hashMap.put("signature", TextUtils.isEmpty(purchase.getSignature()) ? "purchase.signature" : purchase.getSignature());
        hashMap.put("signature_data", purchase.getOriginalJson());
        hashMap.put("serverConsume", "yes");
        // The whole map, signature_data included, reaches logcat only while HQGooglePayManager
        // reports debug mode, because log checks that flag.
        log("delivery request = " + hashMap);
        return hashMap;
    }

    public static HQGooglePayOrderBean createLocalOrder(HQPayConfig payConfig, String localeAmount, String localeCurrency, String defaultUrl) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payConfig, localeAmount, localeCurrency, defaultUrl}, null, changeQuickRedirect, true, 900, new Class[]{HQPayConfig.class, String.class, String.class, String.class}, HQGooglePayOrderBean.class);
        if (proxy.isSupported) {
            return (HQGooglePayOrderBean) proxy.result;
        }
        // A null config yields null rather than an empty bean.
        if (payConfig == null) {
            return null;
        }
        // The bean gets every field that createParams and getSendLogDatas read from an order bean,
        // so a bean built here can stand in for payConfig in both.
        HQGooglePayOrderBean orderBean = new HQGooglePayOrderBean();
        orderBean.setGameId(payConfig.getGameId());
        orderBean.setChannel(payConfig.getChannel());
        orderBean.setSdkChannel(payConfig.getSdkChannel());
        orderBean.setAppOrderId(payConfig.getAppOrderId());
        orderBean.setmProductPrice(payConfig.getPrice());
        orderBean.setUid(payConfig.getUid());
        orderBean.setGameExtend(payConfig.getExtend());
        orderBean.setAdid(payConfig.getAdid());
        orderBean.setOpenid(payConfig.getOpenId());
        orderBean.setAccountOpenid(payConfig.getAccountOpenid());
        orderBean.setDeviceId(payConfig.getDeviceId());
        orderBean.setAccount(payConfig.getAccount());
        orderBean.setSdkLocaleAmount(localeAmount);
        orderBean.setSdkLocaleCurrency(localeCurrency);
        orderBean.setGameVersion(payConfig.getGameVersion());
        orderBean.setGameChannel(payConfig.getGameChannel());
        orderBean.setZoneId(payConfig.getZoneId());
        orderBean.setGoodId(payConfig.getGoodId());
        orderBean.setGameKey(payConfig.getGameKey());
        // A non-empty deliverUrl from the config wins. A null or empty one stores defaultUrl
        // instead.
        orderBean.setUrl(!TextUtils.isEmpty(payConfig.getDeliverUrl()) ? payConfig.getDeliverUrl() : defaultUrl);
        orderBean.setNetwork(payConfig.getNetwork());
        orderBean.setVersion(payConfig.getVersion());
        orderBean.setOsType(payConfig.getOsType());
        orderBean.setDeviceName(payConfig.getDeviceName());
        return orderBean;
    }

    /**
     * Builds log fields, and each value passes through checkNull, so none is null. With neither an
     * orderBean nor a payConfig, only the common fields are filled.
     */
    public static Map<String, String> getSendLogDatas(String flag, HQPayConfig payConfig, String orderId, String productId, String serverData, HQGooglePayOrderBean orderBean, String extData) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{flag, payConfig, orderId, productId, serverData, orderBean, extData}, null, changeQuickRedirect, true, 901, new Class[]{String.class, HQPayConfig.class, String.class, String.class, String.class, HQGooglePayOrderBean.class, String.class}, Map.class);
        if (proxy.isSupported) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("flag", checkNull(flag));
        hashMap.put("serverStatus", checkNull(serverData));
        hashMap.put("orderId", checkNull(orderId));
        hashMap.put("productId", checkNull(productId));
        hashMap.put("extdata", checkNull(extData));
        // As in createParams, orderBean is checked before payConfig, and op records which one was
        // used. amount comes from the bean's product price or the config's price.
        if (orderBean != null) {
            hashMap.put("openid", checkNull(orderBean.getOpenid()));
            hashMap.put("imei", checkNull(orderBean.getAdid()));
            hashMap.put("account", checkNull(orderBean.getAccount()));
            hashMap.put("appOrderID", checkNull(orderBean.getAppOrderId()));
            hashMap.put("amount", checkNull(orderBean.getmProductPrice()));
            hashMap.put("uid", checkNull(orderBean.getUid()));
            hashMap.put("accountOpenid", checkNull(orderBean.getAccountOpenid()));
            hashMap.put("goodid", checkNull(orderBean.getGoodId()));
            hashMap.put("zoneid", checkNull(orderBean.getZoneId()));
            hashMap.put("op", "fix");
        } else if (payConfig != null) {
            hashMap.put("openid", checkNull(payConfig.getOpenId()));
            hashMap.put("imei", checkNull(payConfig.getAdid()));
            hashMap.put("account", checkNull(payConfig.getAccount()));
            hashMap.put("appOrderID", checkNull(payConfig.getAppOrderId()));
            hashMap.put("amount", checkNull(payConfig.getPrice()));
            hashMap.put("uid", checkNull(payConfig.getUid()));
            hashMap.put("accountOpenid", checkNull(payConfig.getAccountOpenid()));
            hashMap.put("goodid", checkNull(payConfig.getGoodId()));
            hashMap.put("zoneid", checkNull(payConfig.getZoneId()));
            hashMap.put("op", "normal");
        }
        return hashMap;
    }

    private static String checkNull(String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect, true, 902, new Class[]{String.class}, String.class);
        // null and "" both map to "", and any other string, whitespace included, is returned
        // unchanged.
        return proxy.isSupported ? (String) proxy.result : TextUtils.isEmpty(value) ? "" : value;
    }

    // Converts micros to a plain price string with two decimals, rounded down.
    public static String getPrice(long micros) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Long(micros)}, null, changeQuickRedirect, true, 903, new Class[]{Long.TYPE}, String.class);
        // Divides by 1,000,000, keeping two decimals and truncating toward zero: 1999999 gives
        // 1.99, 990000 gives 0.99, 0 gives 0.00 and -1234567 gives -1.23. toPlainString keeps
        // exponent notation out of the result.
        return proxy.isSupported ? (String) proxy.result : new BigDecimal(micros).divide(new BigDecimal(1000000), 2, RoundingMode.DOWN).toPlainString();
    }

    // Takes the price, currency and offer token of the last pricing phase of the last offer.
    public static String leastPricedOfferToken(List<ProductDetails.SubscriptionOfferDetails> list) {
        String offerToken;
        String lastOfferToken;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, null, changeQuickRedirect, true, 904, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // lowestPrice and priceCurrencyCode feed only the log line below; the method returns the
        // offer token alone.
        String lowestPrice = "0";
        String priceCurrencyCode = null;
        // A null or empty list returns null and logs price 0 with a null currency.
        if (list == null || list.size() <= 0) {
            offerToken = null;
            lastOfferToken = null;
        } else {
            lastOfferToken = null;
            String lastCurrencyCode = null;
            // An offer whose phase list is empty leaves the earlier values standing, so the result
            // comes from the last offer that has a phase. For offer A with phases of 0 and 4990000
            // micros, then offer B with one phase of 9990000, B's token is returned and 9.99 is
            // logged.
            for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails : list) {
                List<ProductDetails.PricingPhase> pricingPhaseList = subscriptionOfferDetails.getPricingPhases().getPricingPhaseList();
                if (pricingPhaseList.size() > 0) {
                    for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                        lowestPrice = getPrice(pricingPhase.getPriceAmountMicros());
                        lastOfferToken = subscriptionOfferDetails.getOfferToken();
                        lastCurrencyCode = pricingPhase.getPriceCurrencyCode();
                    }
                }
            }
            priceCurrencyCode = lastCurrencyCode;
            offerToken = lastOfferToken;
        }
        logD("lowestPrice = " + lowestPrice + ", priceCurrencyCode = " + priceCurrencyCode + ", offerToken = " + offerToken);
        return offerToken;
    }

    public static void log(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 905, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Messages reach logcat at info level only while HQGooglePayManager.getIsDebug() is true,
        // and null or empty messages are dropped.
        if (HQGooglePayManager.getIsDebug() && !TextUtils.isEmpty(message)) {
            Log.i("HQSDK", "google pay =>" + message);
        }
    }

    public static void logD(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 906, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike log, this debug-level output ignores the debug flag; only null or empty messages
        // are skipped.
        if (!TextUtils.isEmpty(message)) {
            Log.d("HQSDK", "google pay => " + message);
        }
    }

    public static HQPayResultBean createPayResult(Purchase purchase, SkuDetails skuDetails, ProductDetails productDetails) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{purchase, skuDetails, productDetails}, null, changeQuickRedirect, true, 907, new Class[]{Purchase.class, SkuDetails.class, ProductDetails.class}, HQPayResultBean.class);
        if (proxy.isSupported) {
            return (HQPayResultBean) proxy.result;
        }
        HQPayResultBean payResultBean = new HQPayResultBean();
        // skuDetails wins when both are given, and productDetails is read only when skuDetails is
        // null. With neither, only the purchase fields below are filled.
        if (skuDetails != null) {
            payResultBean.setIntroductoryPriceCycles(skuDetails.getIntroductoryPriceCycles());
            payResultBean.setIntroductoryPriceAmountMicros(skuDetails.getIntroductoryPriceAmountMicros());
            payResultBean.setOriginalPriceAmountMicros(skuDetails.getOriginalPriceAmountMicros());
            // setPriceAmountMicros receives the two-decimal string from getPrice, so 4990000
            // becomes 4.99, while the introductory and original amounts above stay in raw micros.
            payResultBean.setPriceAmountMicros(getPrice(skuDetails.getPriceAmountMicros()));
            payResultBean.setDescription(skuDetails.getDescription());
            payResultBean.setFreeTrialPeriod(skuDetails.getFreeTrialPeriod());
            payResultBean.setIconUrl(skuDetails.getIconUrl());
            payResultBean.setIntroductoryPrice(skuDetails.getIntroductoryPrice());
            payResultBean.setIntroductoryPricePeriod(skuDetails.getIntroductoryPricePeriod());
            payResultBean.setSkuDetailOriginalJson(skuDetails.getOriginalJson());
            payResultBean.setOriginalPrice(skuDetails.getOriginalPrice());
            payResultBean.setPrice(skuDetails.getPrice());
            payResultBean.setPriceCurrencyCode(skuDetails.getPriceCurrencyCode());
            payResultBean.setSku(skuDetails.getSku());
            payResultBean.setSubscriptionPeriod(skuDetails.getSubscriptionPeriod());
            payResultBean.setTitle(skuDetails.getTitle());
            payResultBean.setType(skuDetails.getType());
        } else if (productDetails != null) {
            payResultBean.setTitle(productDetails.getTitle());
            payResultBean.setType(productDetails.getProductType());
            payResultBean.setSku(productDetails.getProductId());
            payResultBean.setDescription(productDetails.getDescription());
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
            // Only a one-time purchase offer supplies formatted price, price and currency. Product
            // details without one leave those fields unset.
            if (oneTimePurchaseOfferDetails != null) {
                payResultBean.setFormattedPrice(oneTimePurchaseOfferDetails.getFormattedPrice());
                payResultBean.setPriceAmountMicros(getPrice(oneTimePurchaseOfferDetails.getPriceAmountMicros()));
                payResultBean.setPriceCurrencyCode(oneTimePurchaseOfferDetails.getPriceCurrencyCode());
            }
        }
        // purchase is dereferenced here whatever the branch above, so it must be non-null. skus
        // gets the full product list, not only the first entry as in createParams.
        payResultBean.setOrderId(purchase.getOrderId());
        payResultBean.setSkus(purchase.getProducts());
        payResultBean.setDeveloperPayload(purchase.getDeveloperPayload());
        payResultBean.setPurchaseToken(purchase.getPurchaseToken());
        payResultBean.setSignature(purchase.getSignature());
        payResultBean.setPurchaseOriginalJson(purchase.getOriginalJson());
        return payResultBean;
    }
}
