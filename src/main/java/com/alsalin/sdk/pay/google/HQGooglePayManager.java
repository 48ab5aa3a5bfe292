/*
 * Runs one-time in-app purchases through the Play Billing client, and sends each paid purchase to
 * a game server for delivery before it is acknowledged and consumed. pay validates the config, and
 * toPay looks up product details and launches the billing flow. Results come back to the handler
 * built in init, which routes paid purchases through handlePurchase to requestServerDelivery, then
 * to acknowledgePurchase and consumePurchase. The flag field selects the normal or supplement
 * branch, orders saved per product ID in HQGooglePaySPUtils block new payments until cleared, and
 * per-appOrderId counters cap failed supplement deliveries.
 */
package com.alsalin.sdk.pay.google;

import static com.alsalin.sdk.pay.google.utils.HQGooglePayUtils.log;
import static com.alsalin.sdk.pay.google.utils.HQGooglePayUtils.logD;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.pay.HQPayConfig;
import com.alsalin.sdk.pay.HQPayGetDataListener;
import com.alsalin.sdk.pay.HQPayListener;
import com.alsalin.sdk.pay.HQPayLogCode;
import com.alsalin.sdk.pay.HQPaymentInterface;
import com.alsalin.sdk.pay.google.bean.HQGooglePayOrderBean;
import com.alsalin.sdk.pay.google.handler.HQGooglePayLaunchHandler;
import com.alsalin.sdk.pay.google.handler.HQGooglePayResultHandler;
import com.alsalin.sdk.pay.google.listener.HQGoogleShipResultListener;
import com.alsalin.sdk.pay.google.listener.HQOnNextListener;
import com.alsalin.sdk.pay.google.task.HQGooglePayShipTask;
import com.alsalin.sdk.pay.google.utils.HQGooglePaySPUtils;
import com.alsalin.sdk.pay.google.utils.HQGooglePayUtils;

import java.util.List;
import java.util.Map;

/**
 * One shared instance is reached through getInstance, and the private constructor stops other code
 * from making more. The billing client is held statically, so all calls share one connection.
 */
public final class HQGooglePayManager implements HQPaymentInterface {
    /**
     * Only written into the log line when toPay launches a normal payment.
     */
    private static final String GOOGLE_PAY_VERSION = "7.0.0";
    private static final boolean IS_DEBUG = false;
    /**
     * getUrl places this path between the host and the game ID. For example, host h and game g1
     * give h/sdk_payment/paycallback/3000/g1.
     */
    private static final String URL_PATH = "/sdk_payment/paycallback/3000/";
    /**
     * Most methods first pass their arguments to PatchProxy.isSupport with this field. When it
     * reports support, the method returns the result of accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private HQPayListener listener;
    /**
     * Static, so it outlives any single activity and is built once in init. getBillingClient
     * rebuilds it through init when it is null and an activity is known.
     */
    private static BillingClient mBillingClient;
    private Activity activity;
    /**
     * Receives the report maps built by sendLog. With no listener set, reports are built and
     * dropped.
     */
    private HQPayGetDataListener<Map<String, String>> logListener;
    /**
     * Fallback game ID. getGameId overwrites it with the config's non-empty game ID on each read.
     */
    private String gameId = null;
    //判断是否是补单流程
    private int flag = 10;
    /**
     * Base URL read by getUrl. Each getUrl call overwrites it with a non-empty host from the
     * config, so setHost only counts when the config has none.
     */
    private String host = "";
    /**
     * Limit on failed supplement deliveries per appOrderId. getRetry_delivery_num replaces it with
     * the config value whenever a config is set.
     */
    private int retry_delivery_num = 3;
    //游戏配置信息
    private HQPayConfig mConfig;
    /**
     * tries and isConnectionEstablished are shared between retryBillingServiceConnection's loop,
     * which reads them as its exit test, and its listener callbacks, which change them.
     */
    private int tries;
    private boolean isConnectionEstablished;
    /**
     * These four are filled from the product lookup in toPay just before the billing flow starts.
     * They are read later by createPayResult and by the delivery parameters, so they always
     * describe the most recent launch.
     */
    private ProductDetails productDetails;
    private SkuDetails skuDetails;
    private String sdkLocaleAmount;
    private String sdkLocaleCurrency;

    private HQGooglePayManager() {
        // forbidden init
    }

    public static boolean getIsDebug() {
        return IS_DEBUG;
    }

    /**
     * 初始化Google支付
     *
     * @param activity 上下文
     * @param gameId   游戏ID
     */
    @Override
    public void init(Activity activity, String gameId) {
        // A replacement registered through PatchProxy runs instead of the body below. The same
        // guard opens most methods in this class.
        if (PatchProxy.isSupport(new Object[]{activity, gameId}, this, changeQuickRedirect, false, 834, new Class[]{Activity.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, gameId}, this, changeQuickRedirect, false, 834, new Class[]{Activity.class, String.class}, Void.TYPE);
            return;
        }
        logD("init");
        // Without an activity nothing is stored and no client is built, so getBillingClient keeps
        // returning null.
        if (activity == null) {
            logD("activity is null");
            return;
        }
        this.activity = activity;
        this.gameId = gameId;
        // The client is built only while the static field is null. Later calls only refresh
        // activity and gameId.
        if (mBillingClient == null) {
            mBillingClient = BillingClient
                    .newBuilder(activity)
                    .setListener(new HQGooglePayResultHandler() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(Purchase purchase) {
                            if (PatchProxy.isSupport(new Object[]{purchase}, this, changeQuickRedirect, false, 857, new Class[]{Purchase.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{purchase}, this, changeQuickRedirect, false, 857, new Class[]{Purchase.class}, Void.TYPE);
                                return;
                            }
                            if (listener != null) {
                                // The listener gets the raw purchase data before server delivery
                                // starts. The final outcome comes later through onResult, from
                                // paySuccess or payFail.
                                listener.onPayCompleteData(HQGooglePayUtils.createPayResult(purchase, skuDetails, productDetails));
                            }
                            // Setting flag to 0 makes handlePurchase take the normal delivery
                            // branch, not the supplement branch.
                            flag = 0;
                            handlePurchase(purchase);
                            // Only the first product of the purchase is reported.
                            sendLog(HQPayLogCode.SDK_PAY_RESULT_CODE, purchase.getOrderId(), purchase.getProducts().get(0),
                                    HQPayLogCode.SERVER_STATE_OK, null, "pay success");
                        }

                        @Override
                        public void onFail(int responseCode) {
                            if (PatchProxy.isSupport(new Object[]{new Integer(responseCode)}, this, changeQuickRedirect, false, 858, new Class[]{int.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{new Integer(responseCode)}, this, changeQuickRedirect, false, 858, new Class[]{int.class}, Void.TYPE);
                                return;
                            }
                            // Code 0 queries owned purchases to handle them. Code 1 reconnects and
                            // drops the saved order for the current product. Code 2 resets flag to
                            // 10 and drops the saved order. Any other code does nothing here.
                            if (responseCode == 0) {
                                queryPurchasesHistory();
                            } else if (responseCode == 1) {
                                // The follow-up only logs, so no payment is retried after
                                // reconnecting.
                                startConnection(() -> {
                                    if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 860, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 860, new Class[0], Void.TYPE);
                                        return;
                                    }
                                    logD("service connect success");
                                });
                                if (mConfig != null && !TextUtils.isEmpty(mConfig.getProductId())) {
                                    HQGooglePaySPUtils.remove(activity, mConfig.getProductId());
                                }
                            } else if (responseCode == 2) {
                                // Back to 10, so the next activityOnResume queries purchases again
                                // if the client is connected.
                                flag = 10;
                                if (mConfig != null && !TextUtils.isEmpty(mConfig.getProductId())) {
                                    HQGooglePaySPUtils.remove(activity, mConfig.getProductId());
                                }
                            }
                        }

                        @Override
                        public void onCommonFail(int code, String msg, String debugMessage, String orderId, String productCode) {
                            if (PatchProxy.isSupport(new Object[]{new Integer(code), msg, debugMessage, orderId, productCode}, this, changeQuickRedirect, false, 859, new Class[]{int.class, String.class, String.class, String.class, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[]{new Integer(code), msg, debugMessage, orderId, productCode}, this, changeQuickRedirect, false, 859, new Class[]{int.class, String.class, String.class, String.class, String.class}, Void.TYPE);
                                return;
                            }
                            // When the handler gives no product code, the config's product ID is
                            // reported, or an empty string without a config. An empty msg becomes
                            // the other-error state.
                            sendLog(HQPayLogCode.SDK_PAY_RESULT_CODE, orderId,
                                    TextUtils.isEmpty(productCode) ? (mConfig != null ? mConfig.getProductId() : "") : productCode,
                                    TextUtils.isEmpty(msg) ? HQPayLogCode.SERVER_STATE_OTHER_ERROR : msg,
                                    null, "pay fail, " + debugMessage);
                            // The listener hears the failure only after the report has been sent.
                            payFail(code, debugMessage);
                        }
                    })
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build();
            // When the first connection is ready, owned purchases are queried, so ones left
            // unfinished earlier are delivered or consumed.
            startConnection(this::queryPurchasesHistory);
        }
    }

    /**
     * 清空当前的支付配置
     */
    @Override
    public void destroy() {
        // Only the config is dropped. The billing client, listeners and flag stay, so later
        // purchase callbacks run with mConfig null and fall back to defaults.
        if (mConfig != null) {
            mConfig = null;
        }
    }

    /**
     * 设置购买监听和日志监听
     *
     * @param listener    购买监听
     * @param logListener 日志监听
     */
    @Override
    public void setListener(HQPayListener listener, HQPayGetDataListener<Map<String, String>> logListener) {
        this.listener = listener;
        this.logListener = logListener;
    }

    /**
     * 设置购买监听
     *
     * @param listener 购买监听
     */
    @Override
    public void setPayListener(HQPayListener listener) {
        this.listener = listener;
    }

    /**
     * 获得本地货币信息
     *
     * @param productId 商品id
     * @param listener  货币信息监听
     */
    @Override
    public void getLocaleCurrencyCode(String productId, HQPayGetDataListener<String> listener) {
        if (PatchProxy.isSupport(new Object[]{productId, listener}, this, changeQuickRedirect, false, 821, new Class[]{String.class, HQPayGetDataListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{productId, listener}, this, changeQuickRedirect, false, 821, new Class[]{String.class, HQPayGetDataListener.class}, Void.TYPE);
            return;
        }
        // The lookup waits for a ready connection. If setup fails, next is handed to the retry
        // path and runs once a retry connects.
        startConnection(() -> {
            if (PatchProxy.isSupport(new Object[]{productId, listener}, this, changeQuickRedirect, false, 852, new Class[]{String.class, HQPayGetDataListener.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{productId, listener}, this, changeQuickRedirect, false, 852, new Class[]{String.class, HQPayGetDataListener.class}, Void.TYPE);
                return;
            }
            getCurrencyCode(productId, listener);
        });
    }

    /**
     * 查询商品的本地货币代码，首次未取到时再查询一次
     *
     * @param productId 商品id
     * @param listener  货币信息监听
     */
    private void getCurrencyCode(String productId, HQPayGetDataListener<String> listener) {
        if (PatchProxy.isSupport(new Object[]{productId, listener}, this, changeQuickRedirect, false, 822, new Class[]{String.class, HQPayGetDataListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{productId, listener}, this, changeQuickRedirect, false, 822, new Class[]{String.class, HQPayGetDataListener.class}, Void.TYPE);
            return;
        }
        // The currency lookup runs at most twice. An empty currency from the first answer triggers
        // one more call, and the second answer is passed on, with null or empty turned into an
        // empty string. Unlike toPay, nothing found here is stored in the fields.
        HQGooglePayLaunchHandler.getLocaleCurrentCode(getBillingClient(), productId, (responseCode, details, skuDetail, localeAmount, localeCurrency, debugMessage) -> {
            if (PatchProxy.isSupport(new Object[]{productId, listener, new Integer(responseCode), details, skuDetail, localeAmount, localeCurrency, debugMessage}, this, changeQuickRedirect, false, 850, new Class[]{String.class, HQPayGetDataListener.class, int.class, ProductDetails.class, SkuDetails.class, String.class, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{productId, listener, new Integer(responseCode), details, skuDetail, localeAmount, localeCurrency, debugMessage}, this, changeQuickRedirect, false, 850, new Class[]{String.class, HQPayGetDataListener.class, int.class, ProductDetails.class, SkuDetails.class, String.class, String.class, String.class}, Void.TYPE);
                return;
            }
            if (TextUtils.isEmpty(localeCurrency)) {
                HQGooglePayLaunchHandler.getLocaleCurrentCode(getBillingClient(), productId, (retryCode, retryDetails, retrySkuDetail, retryAmount, retryCurrency, retryMessage) -> {
                    if (PatchProxy.isSupport(new Object[]{listener, new Integer(retryCode), retryDetails, retrySkuDetail, retryAmount, retryCurrency, retryMessage}, null, changeQuickRedirect, true, 851, new Class[]{HQPayGetDataListener.class, int.class, ProductDetails.class, SkuDetails.class, String.class, String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{listener, new Integer(retryCode), retryDetails, retrySkuDetail, retryAmount, retryCurrency, retryMessage}, null, changeQuickRedirect, true, 851, new Class[]{HQPayGetDataListener.class, int.class, ProductDetails.class, SkuDetails.class, String.class, String.class, String.class}, Void.TYPE);
                        return;
                    }
                    if (listener != null) {
                        listener.getData(TextUtils.isEmpty(retryCurrency) ? "" : retryCurrency);
                    }
                });
            } else if (listener != null) {
                listener.getData(TextUtils.isEmpty(localeCurrency) ? "" : localeCurrency);
            }
        });
    }

    /**
     * 使用Google内购方式购买，在Google支付结果中得到购买结果
     *
     * @param activity 上下问，必须是当前activity
     * @param config   支付订单信息
     * @param listener 支付结果监听
     */
    @Override
    public void pay(Activity activity, HQPayConfig config, HQPayListener listener) {
        if (PatchProxy.isSupport(new Object[]{activity, config, listener}, this, changeQuickRedirect, false, 823, new Class[]{Activity.class, HQPayConfig.class, HQPayListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, config, listener}, this, changeQuickRedirect, false, 823, new Class[]{Activity.class, HQPayConfig.class, HQPayListener.class}, Void.TYPE);
            return;
        }
        // activity and listener are replaced before the config is checked, so even a rejected call
        // sends later callbacks to this caller.
        this.activity = activity;
        this.listener = listener;
        // -10 is used for caller-side problems: a missing config, a failed checkParams, or a null
        // activity in toPay.
        if (config == null) {
            payFail(-10, "please config pay params");
            return;
        }
        if (!config.checkParams()) {
            payFail(-10, "please check params,(productId,appOrderId,extend,uid,openId,price) must be configured");
            return;
        }
        // The config is kept only once it is valid, and gameId follows the config's game ID.
        mConfig = config;
        this.gameId = config.getGameId();

        toPay();
    }

    /**
     * 支付请求
     */
    private void toPay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 824, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 824, new Class[0], Void.TYPE);
            return;
        }
        // toPay is only called from pay, so activity is null here only when pay was given none.
        if (activity == null) {
            payFail(-10, "activity is null");
            return;
        }
        // If the client is not ready, the call fails at once with SERVICE_DISCONNECTED while a
        // reconnect starts in the background. The caller has to call pay again.
        if (!getBillingClient().isReady()) {
            startConnection();
            payFail(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "please check network , google service disconnect");
            return;
        }
        // interruption  check
        if (isExistOrder()) {
            // A saved order for this product means an earlier purchase is still unfinished. Owned
            // purchases are queried again to resume it, and this payment is refused with -13.
            logD("localOrder existed, productId: " + mConfig.getProductId());
            queryPurchasesHistory();
            payFail(-13, "Existing orders are being processed Please try again later");
            return;
        }

        // The click is reported before the product lookup, so it is logged even when the product
        // is not found.
        sendLog(HQPayLogCode.SDK_CLICK_PAY_CODE, "", mConfig.getProductId(), "", null, "Pull up to pay");

        logD("normal go pay,hq use billing version: " + GOOGLE_PAY_VERSION);
        // The lambda parameters shadow the fields with the same names, and the lines below copy
        // them into those fields.
        HQGooglePayLaunchHandler.getLocaleCurrentCode(getBillingClient(), mConfig.getProductId(), (responseCode, productDetails, skuDetails, sdkLocaleAmount, sdkLocaleCurrency, debugMessage) -> {
            if (PatchProxy.isSupport(new Object[]{new Integer(responseCode), productDetails, skuDetails, sdkLocaleAmount, sdkLocaleCurrency, debugMessage}, this, changeQuickRedirect, false, 849, new Class[]{int.class, ProductDetails.class, SkuDetails.class, String.class, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(responseCode), productDetails, skuDetails, sdkLocaleAmount, sdkLocaleCurrency, debugMessage}, this, changeQuickRedirect, false, 849, new Class[]{int.class, ProductDetails.class, SkuDetails.class, String.class, String.class, String.class}, Void.TYPE);
                return;
            }
            // Either ProductDetails or SkuDetails is enough to launch. With neither, the lookup's
            // response code and message become the failure.
            if (productDetails == null && skuDetails == null) {
                payFail(responseCode, "" + debugMessage);
                return;
            }
            // flag 0 is set before the launch, so the resulting purchase is delivered as a normal
            // order.
            flag = 0;
            this.sdkLocaleAmount = sdkLocaleAmount;
            this.sdkLocaleCurrency = sdkLocaleCurrency;
            this.skuDetails = skuDetails;
            this.productDetails = productDetails;
            // The config and getUrl go to the launch handler, and launch failures come back
            // through payFail.
            HQGooglePayLaunchHandler.launchBilling(activity, getBillingClient(), productDetails, skuDetails, mConfig, getUrl(), this::payFail);
        });

    }

    /**
     * 处理购买结果
     *
     * @param purchase 购买结果
     */
    private void handlePurchase(Purchase purchase) {
        if (PatchProxy.isSupport(new Object[]{purchase}, this, changeQuickRedirect, false, 825, new Class[]{Purchase.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{purchase}, this, changeQuickRedirect, false, 825, new Class[]{Purchase.class}, Void.TYPE);
            return;
        }
        log("handlePurchase purchase = " + purchase + ", isAcknowledged=" + purchase.isAcknowledged());
        // Only PURCHASED purchases go further. Any other state, such as pending, is reported to
        // the listener as -14 and the purchase is left as it is.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                // With flag 10, an unacknowledged purchase is skipped here. A later
                // queryPurchasesHistory sets flag to 1 and handles it as a supplement order.
                switch (flag) {
                    case 0:
                        logD("正常流程");
                        // A null saved order marks a normal order: delivery uses the config's URL,
                        // and the listener hears the result.
                        requestServerDelivery(purchase, null);
                        break;
                    case 1:
                        handlerLocalOrder(purchase);
                        break;
                }
            } else {
                // A purchase that is already acknowledged is not delivered again. It is only
                // consumed, and the saved order for its own product is cleared.
                handlerOtherPartnerOrder(purchase);
            }
        } else {
            logD("purchase.getPurchaseState() = " + purchase.getPurchaseState());
            payFail(-14, "Payment is suspended, waiting for Google to return results");
        }
    }

    /**
     * 处理本地订单
     */
    private void handlerLocalOrder(Purchase purchase) {
        if (PatchProxy.isSupport(new Object[]{purchase}, this, changeQuickRedirect, false, 826, new Class[]{Purchase.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{purchase}, this, changeQuickRedirect, false, 826, new Class[]{Purchase.class}, Void.TYPE);
            return;
        }
        logD("补单流程");
        // Only the first product of the purchase is used to look up the saved order.
        String productId = purchase.getProducts().get(0);
        String orderId = purchase.getOrderId();
        HQGooglePayOrderBean localOrder = HQGooglePaySPUtils.getObject(activity, productId, HQGooglePayOrderBean.class);
        sendLog(HQPayLogCode.SDK_PAY_SUPPLEMENT_CODE, orderId, productId, "", localOrder, "supplement");
        // With no saved order there is nothing to deliver against, so the purchase is acknowledged
        // and consumed at once. consumePurchase also runs from the acknowledge callback when that
        // succeeds.
        if (localOrder == null) {
            logD("本地没有订单去消耗掉订单");
            acknowledgePurchase(purchase, null);
            consumePurchase(purchase, null);
        } else {
            // The saved order supplies the delivery URL. Its appOrderId carries the failure count
            // if delivery fails.
            requestServerDelivery(purchase, localOrder);
        }
    }

    /**
     * 处理其它渠道的订单
     */
    private void handlerOtherPartnerOrder(Purchase purchase) {
        if (PatchProxy.isSupport(new Object[]{purchase}, this, changeQuickRedirect, false, 827, new Class[]{Purchase.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{purchase}, this, changeQuickRedirect, false, 827, new Class[]{Purchase.class}, Void.TYPE);
            return;
        }
        logD("确认购买未消耗掉的商品，去消耗掉 purchase =" + purchase);
        String productId = purchase.getProducts().get(0);
        // The saved order is removed before consuming, so isExistOrder stops refusing new payments
        // for this product.
        if (!TextUtils.isEmpty(productId)) {
            HQGooglePaySPUtils.remove(activity, productId);
            logD("flag = " + flag + ", productId =" + productId);
        }
        // Acknowledgement is sent again even for an acknowledged purchase. The direct consume runs
        // regardless, and a successful acknowledge triggers a second consume from its callback.
        acknowledgePurchase(purchase, null);
        consumePurchase(purchase, null);
    }

    /**
     * Queries owned purchases only when no flow is running (flag is neither 0 nor 1) and the
     * client is already connected. It never starts a connection itself.
     */
    private void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 828, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 828, new Class[0], Void.TYPE);
            return;
        }
        logD("pay onResume() , flag=" + flag);
        switch (flag) {
            case 0:
            case 1:
                // 正常流程和补单流程中不查询订单
                break;
            default:
                if (mBillingClient != null && mBillingClient.isReady()) {
                    queryPurchasesHistory();
                }
                break;
        }
    }

    /**
     * activity的onResume调用方法，必须是当前activity
     */
    @Override
    public void activityOnResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 829, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 829, new Class[0], Void.TYPE);
            return;
        }
        // Meant to be called from the current activity's onResume, so owned purchases are checked
        // again whenever no payment flow is running.
        onResume();
    }

    /**
     * 查询历史订单
     */
    private void queryPurchasesHistory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 830, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 830, new Class[0], Void.TYPE);
            return;
        }
        // Only one-time (INAPP) products are queried.
        final QueryPurchasesParams params =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
        getBillingClient().queryPurchasesAsync(params, (result, list) -> {
            if (PatchProxy.isSupport(new Object[]{result, list}, this, changeQuickRedirect, false, 848, new Class[]{BillingResult.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{result, list}, this, changeQuickRedirect, false, 848, new Class[]{BillingResult.class, List.class}, Void.TYPE);
                return;
            }
            // A non-OK result is dropped without a report or callback.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (list.size() > 0) {
                    log("queryPurchasesHistory size:" + list.size() + ", results:" + list.toString());
                    logD("queryPurchasesHistory size:" + list.size());
                    for (Purchase purchase : list) {
                        // flag is set to 1 before each purchase, so each one takes the supplement
                        // branch even if a callback in between changed flag.
                        flag = 1;
                        logD("google query history order,purchase = " + purchase);
                        handlePurchase(purchase);
                    }
                } else {
                    logD("google query history order is null");
                    // An empty result means nothing is owned, so the saved order for the current
                    // product is stale. Removing it lets isExistOrder pass again.
                    if (mConfig != null && !TextUtils.isEmpty(mConfig.getProductId())) {
                        HQGooglePaySPUtils.remove(activity, mConfig.getProductId());
                    }
                }
            }
        });
    }

    //------------------------------------------- about Server deliver goods--------------------------

    /**
     * 请求服务器端发货
     *
     * @param purchase 购买信息
     */
    private void requestServerDelivery(Purchase purchase, HQGooglePayOrderBean localOrder) {
        if (PatchProxy.isSupport(new Object[]{purchase, localOrder}, this, changeQuickRedirect, false, 831, new Class[]{Purchase.class, HQGooglePayOrderBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{purchase, localOrder}, this, changeQuickRedirect, false, 831, new Class[]{Purchase.class, HQGooglePayOrderBean.class}, Void.TYPE);
            return;
        }
        // The parameters combine the current config, the purchase, the saved order if any, and the
        // locale amount and currency stored by the last toPay.
        final Map<String, String> map = HQGooglePayUtils.createParams(mConfig, purchase, localOrder, sdkLocaleAmount, sdkLocaleCurrency);
        final String productId = purchase.getProducts().get(0);
        String url;
        // A normal order with a non-empty config deliver URL uses that URL. A supplement order
        // uses the URL saved with it, and anything else uses getUrl. For example, a supplement
        // order saved with URL u goes to u even when the config has a deliver URL.
        if (mConfig != null && localOrder == null && !TextUtils.isEmpty(mConfig.getDeliverUrl())) {
            url = mConfig.getDeliverUrl();
        } else if (localOrder != null) {
            url = localOrder.getUrl();
        } else {
            url = getUrl();
        }
        log("url: " + url);
        HQGooglePayShipTask.newInstance().doRequest(map, url, new HQGoogleShipResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String result) {
                if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 853, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 853, new Class[]{String.class}, Void.TYPE);
                    return;
                }
                sendLog(HQPayLogCode.SDK_PAY_DELIVERY_RESULT_CODE, purchase.getOrderId(), productId, HQPayLogCode.SERVER_STATE_OK, localOrder, "Delivery success");
                // Only a normal order reports success to the listener. Supplement orders finish
                // without a callback.
                if (localOrder == null) {
                    paySuccess();
                }
                // Consume follows from the acknowledge callback once it succeeds.
                acknowledgePurchase(purchase, localOrder);
                // The saved order is removed right after the acknowledge request is sent, without
                // waiting for its result, so a new payment for this product is no longer refused.
                HQGooglePaySPUtils.remove(activity, productId);
                logD("productId: " + productId + " server consumed success ");
                // On success, the failure counter kept under the appOrderId is cleared as well.
                if (localOrder != null) {
                    logD("清除本地补单的计数: appOrderId = " + localOrder.getAppOrderId());
                    HQGooglePaySPUtils.remove(activity, localOrder.getAppOrderId());
                }
            }

            @Override
            public void onFail(String error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 854, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 854, new Class[]{String.class}, Void.TYPE);
                    return;
                }
                logD("发货失败 message = " + error);
                sendLog(HQPayLogCode.SDK_PAY_DELIVERY_RESULT_CODE, purchase.getOrderId(), productId, HQPayLogCode.SERVER_STATE_OTHER_ERROR, localOrder, "Delivery fail," + error);
                // A failed normal order is reported as -11, and owned purchases are queried again
                // after 2000 ms. That query sets flag to 1, so the purchase is handled again as a
                // supplement order.
                if (localOrder == null) {
                    payFail(-11, "通知SDK服务器发货失败");
                    // 延迟2秒后重新查询订单
                    if (activity != null) {
                        // new Handler() takes the looper of the thread that creates it. Building
                        // it inside runOnUiThread ties the delayed query to the main thread.
                        activity.runOnUiThread(() -> {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 855, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 855, new Class[0], Void.TYPE);
                                return;
                            }
                            new Handler().postDelayed(() -> {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 856, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 856, new Class[0], Void.TYPE);
                                    return;
                                }
                                queryPurchasesHistory();
                            }, 2000L);
                        });
                    }
                } else {
                    // flag returns to 10, so a later activityOnResume can query and retry the
                    // supplement.
                    flag = 10;
                    // 计数
                    String appOrderId = localOrder.getAppOrderId();
                    // Failures are counted per appOrderId, and the check below uses equality with
                    // the limit. With a limit of 3, the first two failures store 1 and 2. The
                    // third stores 3, and the order and counter are cleared, then the purchase is
                    // acknowledged and consumed without delivery.
                    int count = HQGooglePaySPUtils.getInt(activity, appOrderId, 0);
                    count++;
                    HQGooglePaySPUtils.putInt(activity, appOrderId, count);
                    if (getRetry_delivery_num() == count) {
                        logD("三次补单不成功,消耗本地订单: appOrderId = " + appOrderId);
                        HQGooglePaySPUtils.remove(activity, appOrderId);
                        HQGooglePaySPUtils.remove(activity, productId);
                        sendLog(HQPayLogCode.SDK_PAY_CLEAR_SUPPLEMENT_INFO_CODE, purchase.getOrderId(), productId, "", localOrder, "Three unsuccessful replenishment orders, the goods are consumed, and the local order is cleared");
                        acknowledgePurchase(purchase, localOrder);
                        consumePurchase(purchase, localOrder);
                    }
                }

            }
        });
    }

    /**
     * google需要三方服务商进行确认
     */
    private void acknowledgePurchase(Purchase purchase, HQGooglePayOrderBean localOrder) {
        if (PatchProxy.isSupport(new Object[]{purchase, localOrder}, this, changeQuickRedirect, false, 832, new Class[]{Purchase.class, HQGooglePayOrderBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{purchase, localOrder}, this, changeQuickRedirect, false, 832, new Class[]{Purchase.class, HQGooglePayOrderBean.class}, Void.TYPE);
            return;
        }
        log("acknowledgePurchase start");
        // Acknowledge and consume are both keyed by the purchase token.
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        getBillingClient().acknowledgePurchase(acknowledgePurchaseParams, result -> {
            if (PatchProxy.isSupport(new Object[]{purchase, localOrder, result}, this, changeQuickRedirect, false, 847, new Class[]{Purchase.class, HQGooglePayOrderBean.class, BillingResult.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{purchase, localOrder, result}, this, changeQuickRedirect, false, 847, new Class[]{Purchase.class, HQGooglePayOrderBean.class, BillingResult.class}, Void.TYPE);
                return;
            }
            log("acknowledgePurchase code = " + result.getResponseCode() + ", debugMessage = " + result.getDebugMessage());
            // Consume is chained only after a successful acknowledge. A failed acknowledge is only
            // logged and leaves the purchase unconsumed unless another path consumes it.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                log("acknowledgePurchase success");
                //确认成功后消耗商品
                consumePurchase(purchase, localOrder);
            } else {
                logD("acknowledgePurchase error: msg = " + result.getDebugMessage());
            }

        });
    }

    /**
     * 消耗商品
     */
    private void consumePurchase(Purchase purchase, HQGooglePayOrderBean localOrder) {
        if (PatchProxy.isSupport(new Object[]{purchase, localOrder}, this, changeQuickRedirect, false, 833, new Class[]{Purchase.class, HQGooglePayOrderBean.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{purchase, localOrder}, this, changeQuickRedirect, false, 833, new Class[]{Purchase.class, HQGooglePayOrderBean.class}, Void.TYPE);
            return;
        }
        log("consume start");
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        getBillingClient().consumeAsync(consumeParams, (result, purchaseToken) -> {
            if (PatchProxy.isSupport(new Object[]{purchase, localOrder, result, purchaseToken}, this, changeQuickRedirect, false, 846, new Class[]{Purchase.class, HQGooglePayOrderBean.class, BillingResult.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{purchase, localOrder, result, purchaseToken}, this, changeQuickRedirect, false, 846, new Class[]{Purchase.class, HQGooglePayOrderBean.class, BillingResult.class, String.class}, Void.TYPE);
                return;
            }
            log("consume response code = " + result.getResponseCode() + ", debugMessage = " + result.getDebugMessage() + ", purchaseToken = " + purchaseToken);
            String productId = purchase.getProducts().get(0);
            String resultMsg;
            String resultCode;
            // Only a successful consume removes the saved order. After a failed one it stays, and
            // isExistOrder keeps refusing payments for this product until something clears it.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                logD("consume success productId = " + productId);
                HQGooglePaySPUtils.remove(activity, productId);
                resultMsg = "productId = " + productId + " consume success";
                resultCode = HQPayLogCode.SERVER_STATE_OK;
            } else {
                logD("consume fail, msg = " + result.getDebugMessage());
                resultMsg = "consume fail," + result.getDebugMessage();
                resultCode = HQPayLogCode.SERVER_STATE_OTHER_ERROR;
            }
            // flag is reset to 10 on both outcomes, which ends the current flow.
            flag = 10;
            sendLog(HQPayLogCode.SDK_PAY_CONSUME_PRODUCT_CODE, purchase.getOrderId(), productId, resultCode, localOrder, resultMsg);
        });
    }

    //--------------------------------------About BillingClient Connection----------------------------------------
    private BillingClient getBillingClient() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 835, new Class[0], BillingClient.class)) {
            return (BillingClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 835, new Class[0], BillingClient.class);
        }
        // Rebuilds a missing client through init, which also starts a connection and a purchase
        // query. With no activity, this returns null.
        if (mBillingClient == null && activity != null) {
            init(activity, getGameId());
        }
        return mBillingClient;
    }

    /**
     * 创建 google 与 billing 连接
     */
    private void startConnection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 836, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 836, new Class[0], Void.TYPE);
            return;
        }
        // No follow-up action. toPay uses this to reconnect in the background.
        startConnection(null);
    }

    private void startConnection(HQOnNextListener next) {
        if (PatchProxy.isSupport(new Object[]{next}, this, changeQuickRedirect, false, 837, new Class[]{HQOnNextListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{next}, this, changeQuickRedirect, false, 837, new Class[]{HQOnNextListener.class}, Void.TYPE);
            return;
        }
        // A ready client runs next at once. Otherwise next runs from the setup callback on
        // success, or is handed to the retry path.
        if (!getBillingClient().isReady()) {
            log("connect google server start");
            getBillingClient().startConnection(new BillingClientStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (PatchProxy.isSupport(new Object[]{billingResult}, this, changeQuickRedirect, false, 861, new Class[]{BillingResult.class}, Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[]{billingResult}, this, changeQuickRedirect, false, 861, new Class[]{BillingResult.class}, Void.TYPE);
                        return;
                    }
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        logD("connect google server success");
                        if (next != null) {
                            next.execute();
                        }
                    } else {
                        // next is forwarded, so the original request still runs if a retry
                        // connects.
                        retryBillingServiceConnection(next);
                        logD("onBillingSetupFinished debugMessage = " + billingResult.getDebugMessage());
                    }

                }

                @Override
                public void onBillingServiceDisconnected() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 862, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 862, new Class[0], Void.TYPE);
                        return;
                    }
                    logD("google server Disconnected");
                    // A disconnect after a working connection also enters the retry path with the
                    // same next, so next can run again after a reconnect.
                    retryBillingServiceConnection(next);
                }
            });
        } else if (next != null) {
            next.execute();
        }
    }

    /**
     *  连接google失败后重试连接，最多3次
     */
    private void retryBillingServiceConnection(HQOnNextListener next) {
        if (PatchProxy.isSupport(new Object[]{next}, this, changeQuickRedirect, false, 838, new Class[]{HQOnNextListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{next}, this, changeQuickRedirect, false, 838, new Class[]{HQOnNextListener.class}, Void.TYPE);
            return;
        }
        // The loop ends when tries passes 3 or isConnectionEstablished is true. Only the listener
        // callbacks and the catch block change these, so how many times startConnection is called
        // depends on when those callbacks run.
        tries = 1;
        isConnectionEstablished = false;

        do {
            try {
                getBillingClient().startConnection(new BillingClientStateListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (PatchProxy.isSupport(new Object[]{billingResult}, this, changeQuickRedirect, false, 864, new Class[]{BillingResult.class}, Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[]{billingResult}, this, changeQuickRedirect, false, 864, new Class[]{BillingResult.class}, Void.TYPE);
                            return;
                        }
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            isConnectionEstablished = true;
                            logD("Billing connection retry succeeded.");
                            if (next != null) {
                                // next runs each time a retry connection reports OK.
                                next.execute();
                            }

                        } else {
                            tries++;
                            logD("Billing connection retry failed:" + billingResult.getDebugMessage());
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 863, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 863, new Class[0], Void.TYPE);
                            return;
                        }
                        tries++;
                    }
                });
            } catch (Exception e) {
                logD("exception message: " + e.getMessage());
                e.printStackTrace();
                // An exception from startConnection counts as one failed try.
                tries++;
            }

        } while (tries <= 3 && !isConnectionEstablished);
    }

    /**
     * 支付失败的信息
     *
     * @param debugMsg  失败的原因
     * @param errorCode 失败的code
     */
    public void payFail(int errorCode, String debugMsg) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), debugMsg}, this, changeQuickRedirect, false, 839, new Class[]{int.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(errorCode), debugMsg}, this, changeQuickRedirect, false, 839, new Class[]{int.class, String.class}, Void.TYPE);
            return;
        }
        // Public so launchBilling can report through a method reference. With no listener set, the
        // failure is only logged.
        logD(debugMsg);
        if (listener != null) {
            listener.onResult(errorCode, debugMsg);
        }
    }

    public void paySuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 840, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 840, new Class[0], Void.TYPE);
            return;
        }
        // 0 is the success code on onResult. It is sent only for normal orders once the server
        // confirms delivery.
        if (listener != null) {
            listener.onResult(0, "pay success");
        }
    }

    public static HQGooglePayManager getInstance() {
        // The holder class is initialised on first access, so the instance is created lazily and
        // only once, under the JVM's class-initialisation locking.
        return Instance.HQ_GOOGLE_PAY_MANAGER;
    }

    private boolean isExistOrder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 841, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 841, new Class[0], Boolean.TYPE);
        }
        // Requires mConfig, which pay sets before toPay calls this. Returns true when an order is
        // saved under the current product ID.
        HQGooglePayOrderBean localOrder = HQGooglePaySPUtils.getObject(activity, mConfig.getProductId(), HQGooglePayOrderBean.class);
        boolean result = false;
        if (localOrder != null) {
            result = true;
        }
        return result;
    }

    //-------------------------------- about log report --------------------------------------------
    private void sendLog(String type, String orderId, String productCode, String resultCode, HQGooglePayOrderBean localOrder, String resultMsg) {
        if (PatchProxy.isSupport(new Object[]{type, orderId, productCode, resultCode, localOrder, resultMsg}, this, changeQuickRedirect, false, 842, new Class[]{String.class, String.class, String.class, String.class, HQGooglePayOrderBean.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{type, orderId, productCode, resultCode, localOrder, resultMsg}, this, changeQuickRedirect, false, 842, new Class[]{String.class, String.class, String.class, String.class, HQGooglePayOrderBean.class, String.class}, Void.TYPE);
            return;
        }
        // The report combines the current config with the arguments. resultCode carries either a
        // server state constant or, from onCommonFail, a message text.
        Map<String, String> sendLog = HQGooglePayUtils.getSendLogDatas(type, mConfig, orderId, productCode, resultCode, localOrder, resultMsg);
        if (logListener != null) {
            logListener.getData(sendLog);
        }
    }

    //------------------------------ get set config info ----------------------------------------

    public String getGameId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 843, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 843, new Class[0], String.class);
        }
        // A non-empty config game ID wins and is copied into the field, so it is still returned
        // after destroy clears the config.
        if (mConfig != null && !TextUtils.isEmpty(mConfig.getGameId())) {
            gameId = mConfig.getGameId();
        }
        return gameId;
    }

    @Override
    public void setHost(String host) {
        this.host = host;
    }

    public String getUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 844, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 844, new Class[0], String.class);
        }
        // A non-empty config host is copied into the field, so it outlives the config, the same
        // way as the game ID.
        if (mConfig != null && !TextUtils.isEmpty(mConfig.getHost())) {
            host = mConfig.getHost();
        }
        return host + URL_PATH + getGameId();
    }

    public void setRetry_delivery_num(int retry_delivery_num) {
        // Only lasts until a config is set; getRetry_delivery_num then reads the config value
        // instead.
        this.retry_delivery_num = retry_delivery_num;
    }

    public int getRetry_delivery_num() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 845, new Class[0], Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 845, new Class[0], Integer.TYPE);
        }
        // Any config overrides the field, and the field keeps the last value read.
        if (mConfig != null) {
            retry_delivery_num = mConfig.getRetryDeliveryNum();
        }
        return retry_delivery_num;
    }

    @Override
    public void setLogListener(HQPayGetDataListener<Map<String, String>> logListener) {
        this.logListener = logListener;
    }

    /**
     * Holder for the single instance returned by getInstance. Its private constructor stops it
     * from being created.
     */
    public static final class Instance {
        public static final HQGooglePayManager HQ_GOOGLE_PAY_MANAGER = new HQGooglePayManager();

        private Instance() {
        }
    }
}
