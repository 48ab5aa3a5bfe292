/*
 * Translates Google Play Billing purchase updates into three abstract callbacks for a subclass. An
 * OK response calls onSuccess once per purchase in the list, and calls nothing when the list is
 * null or empty. Any other response is mapped to a status constant, an optional log result code
 * and a fixed message. It is then reported through onFail(status), followed by onCommonFail with
 * the raw response code and the order id and product id of the first purchase, if there is one.
 */
package com.alsalin.sdk.pay.google.handler;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.pay.HQPayLogCode;
import com.alsalin.sdk.pay.google.utils.HQGooglePayUtils;

import java.util.List;

public abstract class HQGooglePayResultHandler implements PurchasesUpdatedListener {

    /**
     * These are the status values handed to onFail. Only ITEM_ALREADY_OWNED and
     * SERVICE_DISCONNECTED get their own value; every other failure, including ERROR,
     * NETWORK_ERROR and unknown codes, is reported as USER_CANCELED.
     */
    public static final int ITEM_ALREADY_OWNED = 0;
    public static final int SERVICE_DISCONNECTED = 1;
    public static final int USER_CANCELED = 2;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        if (PatchProxy.isSupport(new Object[]{billingResult, list}, this, changeQuickRedirect, false, 873, new Class[]{BillingResult.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{billingResult, list}, this, changeQuickRedirect, false, 873, new Class[]{BillingResult.class, List.class}, Void.TYPE);
            return;
        }
        HQGooglePayUtils.logD("onPurchasesUpdated  code: " + billingResult.getResponseCode() + ", debugMessage: " + billingResult.getDebugMessage());
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (list != null && list.size() > 0) {
                for (Purchase purchase : list) {
                    HQGooglePayUtils.log("pay success");
                    onSuccess(purchase);
                }
            }
        } else {
            int code = billingResult.getResponseCode();
            // The initial 0 is never reported as such, since every case, including default,
            // assigns status.
            int status = 0;
            // resultCode stays empty unless the code is USER_CANCELED, SERVICE_DISCONNECTED,
            // SERVICE_UNAVAILABLE or SERVICE_TIMEOUT. For example, NETWORK_ERROR reaches
            // onCommonFail with "".
            String resultCode = "";
            String debugMessage;

            switch (code) {
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    status = HQGooglePayResultHandler.USER_CANCELED;
                    resultCode = HQPayLogCode.SERVER_STATE_CANCEL;
                    debugMessage = "user canceled";
                    break;
                case BillingClient.BillingResponseCode.ERROR:
                    status = HQGooglePayResultHandler.USER_CANCELED;
                    debugMessage = "error";
                    break;
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    status = HQGooglePayResultHandler.USER_CANCELED;
                    debugMessage = "Purchase not available";
                    break;
                case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    status = HQGooglePayResultHandler.SERVICE_DISCONNECTED;
                    resultCode = HQPayLogCode.SERVER_STATE_GOOGLE_SERVER_ERROR;
                    debugMessage = "google server disconnected";
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    status = HQGooglePayResultHandler.ITEM_ALREADY_OWNED;
                    debugMessage = "already owned ";
                    break;
                case BillingClient.BillingResponseCode.NETWORK_ERROR:
                    status = HQGooglePayResultHandler.USER_CANCELED;
                    debugMessage = "network error";
                    break;
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    status = HQGooglePayResultHandler.USER_CANCELED;
                    resultCode = HQPayLogCode.SERVER_STATE_GOOGLE_SERVER_ERROR;
                    debugMessage = "service not available";
                    break;
                case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    status = HQGooglePayResultHandler.USER_CANCELED;
                    debugMessage = "the param is error";
                    break;
                case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                    status = HQGooglePayResultHandler.USER_CANCELED;
                    debugMessage = "service timeout";
                    resultCode = HQPayLogCode.SERVER_STATE_TIMEOUT;
                    break;
                case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                    status = HQGooglePayResultHandler.USER_CANCELED;
                    debugMessage = "item don't Purchase";
                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    status = HQGooglePayResultHandler.USER_CANCELED;
                    debugMessage = "item don't exist";
                    break;
                default:
                    // Only unlisted codes keep the library's debug message; the listed cases
                    // replace it with fixed text.
                    debugMessage = "onPurchasesUpdated default debugMessage = " + billingResult.getDebugMessage();
                    status = HQGooglePayResultHandler.USER_CANCELED;
                    break;

            }
            // onFail always runs before onCommonFail for the same result.
            onFail(status);

            String sdkOrderNo = "";
            String productId = "";
            // Only the first purchase is examined, and only its first product id is used; with no
            // purchases, both values are sent as empty strings.
            if (list != null && list.size() > 0) {
                Purchase purchase = list.get(0);
                if (purchase != null) {
                    sdkOrderNo = purchase.getOrderId();
                    productId = purchase.getProducts().get(0);
                }
            }
            onCommonFail(billingResult.getResponseCode(), resultCode, debugMessage, sdkOrderNo, productId);
        }

    }

    /**
     * Called once for each purchase in an OK update, with the purchase passed as received.
     */
    public abstract void onSuccess(Purchase purchase);

    public abstract void onFail(int status);

    /**
     * Receives the raw billing response code, the log result code (possibly empty), the message,
     * and the first purchase's order id and product id, or empty strings.
     */
    public abstract void onCommonFail(int resultStatus, String resultCode, String resultMessage, String order_id, String productId);

}
