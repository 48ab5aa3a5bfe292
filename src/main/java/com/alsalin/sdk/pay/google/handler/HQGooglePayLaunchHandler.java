/*
 * Fetches the localized price of one in-app product from Google Play Billing and starts its
 * purchase flow. getLocaleCurrentCode uses the ProductDetails query when the client supports that
 * feature and the SkuDetails query otherwise. Both queries report through one
 * HQGoogleParamsListener callback with a response code, the details found, the amount, the
 * currency and a message. launchBilling checks that the details and the config name the same
 * product, stores a local order keyed by product id, launches the flow, and removes the order
 * again if the launch is refused.
 */
package com.alsalin.sdk.pay.google.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.alsalin.sdk.pay.HQPayConfig;
import com.alsalin.sdk.pay.google.listener.HQGoogleBillingListener;
import com.alsalin.sdk.pay.google.listener.HQGoogleParamsListener;
import com.alsalin.sdk.pay.google.utils.HQGooglePaySPUtils;
import com.alsalin.sdk.pay.google.utils.HQGooglePayUtils;

import java.util.Collections;
import java.util.List;

public final class HQGooglePayLaunchHandler {
    /**
     * Every method and callback lambda here checks this static redirect first, each with its own
     * index from 867 to 872.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Uses the SkuDetails API: it queries the single id as an in-app product and answers
     * asynchronously on the listener, passing the SkuDetails and a null ProductDetails.
     */
    private static void getSkusCurrentCode(BillingClient billingClient, String itemID, HQGoogleParamsListener<ProductDetails, SkuDetails> paramsListener) {
        if (PatchProxy.isSupport(new Object[]{billingClient, itemID, paramsListener}, null, changeQuickRedirect, true, 867, new Class[]{BillingClient.class, String.class, HQGoogleParamsListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{billingClient, itemID, paramsListener}, null, changeQuickRedirect, true, 867, new Class[]{BillingClient.class, String.class, HQGoogleParamsListener.class}, Void.TYPE);
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(BillingClient.SkuType.INAPP).setSkusList(Collections.singletonList(itemID)).build();
        HQGooglePayUtils.log("querySkuDetailsAsync productId = " + params.getSkusList());
        billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            if (PatchProxy.isSupport(new Object[]{paramsListener, itemID, billingResult, skuDetailsList}, null, changeQuickRedirect, true, 872, new Class[]{HQGoogleParamsListener.class, String.class, BillingResult.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{paramsListener, itemID, billingResult, skuDetailsList}, null, changeQuickRedirect, true, 872, new Class[]{HQGoogleParamsListener.class, String.class, BillingResult.class, List.class}, Void.TYPE);
                return;
            }
            // An OK result with a null or empty list goes to the failure branch, which reports the
            // item as unavailable.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                // Each returned SkuDetails triggers its own OK callback, so the listener would be
                // called once per entry if the query returned more than one.
                for (SkuDetails skuDetails : skuDetailsList) {
                    // getPriceAmountMicros is the price times 1,000,000, for example 1990000 for
                    // 1.99. getPrice's result is what reaches the listener as sdkLocaleAmount.
                    String sdkLocaleAmount = HQGooglePayUtils.getPrice(skuDetails.getPriceAmountMicros());
                    String sdkLocaleCurrency = skuDetails.getPriceCurrencyCode();
                    if (paramsListener != null)
                        paramsListener.result(BillingClient.BillingResponseCode.OK, null, skuDetails, sdkLocaleAmount, sdkLocaleCurrency, "success");
                }
            } else if (paramsListener != null) {
                // An OK response that reaches this branch has no details, so it becomes
                // ITEM_UNAVAILABLE and the listener never sees OK without a details object. Any
                // other code, such as SERVICE_UNAVAILABLE, passes through unchanged.
                int code = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ? BillingClient.BillingResponseCode.ITEM_UNAVAILABLE : billingResult.getResponseCode();
                // The message falls back to the id when the library gives no debug text. For
                // example, itemID "gem_100" yields "gem_100 is not exist".
                paramsListener.result(code, null, null, null, null, TextUtils.isEmpty(billingResult.getDebugMessage()) ? itemID + " is not exist" : billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Uses the ProductDetails API: it runs the same single in-app product lookup through
     * queryProductDetailsAsync and answers with the ProductDetails and a null SkuDetails.
     */
    private static void getProductsCurrentCode(BillingClient billingClient, String itemID, HQGoogleParamsListener<ProductDetails, SkuDetails> paramsListener) {
        if (PatchProxy.isSupport(new Object[]{billingClient, itemID, paramsListener}, null, changeQuickRedirect, true, 868, new Class[]{BillingClient.class, String.class, HQGoogleParamsListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{billingClient, itemID, paramsListener}, null, changeQuickRedirect, true, 868, new Class[]{BillingClient.class, String.class, HQGoogleParamsListener.class}, Void.TYPE);
            return;
        }
        List<QueryProductDetailsParams.Product> products = Collections.singletonList(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .setProductId(itemID)
                        .build()
        );
        billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                (billingResult, productDetailsList) -> {
                    if (PatchProxy.isSupport(new Object[]{paramsListener, itemID, billingResult, productDetailsList}, null, changeQuickRedirect, true, 871, new Class[]{HQGoogleParamsListener.class, String.class, BillingResult.class, List.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{paramsListener, itemID, billingResult, productDetailsList}, null, changeQuickRedirect, true, 871, new Class[]{HQGoogleParamsListener.class, String.class, BillingResult.class, List.class}, Void.TYPE);
                        return;
                    }
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // An OK result with an empty list falls through to the failure callback
                        // below, which reports the product as unavailable.
                        if (productDetailsList.size() > 0) {
                            for (ProductDetails productDetails : productDetailsList) {
                                // Amount and currency stay empty when the product has no one-time
                                // offer details, yet the listener still gets OK. On the SKU path,
                                // by contrast, every success carries a price.
                                String sdkLocaleAmount = "";
                                String sdkLocaleCurrency = "";
                                ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                                if (oneTimePurchaseOfferDetails != null) {
                                    sdkLocaleAmount = HQGooglePayUtils.getPrice(oneTimePurchaseOfferDetails.getPriceAmountMicros());
                                    sdkLocaleCurrency = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
                                }
                                if (paramsListener != null) {
                                    paramsListener.result(BillingClient.BillingResponseCode.OK, productDetails, null, sdkLocaleAmount, sdkLocaleCurrency, "success");
                                }
                            }
                            // Returning here keeps a successful query from also reaching the
                            // failure callback below.
                            return;
                        } else {
                            HQGooglePayUtils.logD("productDetailsList.size() is 0 ");
                        }
                    }
                    if (paramsListener != null) {
                        // Non-OK codes reach the listener as given, together with the debug
                        // message or the "<id> is not exist" fallback.
                        int code = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK ? BillingClient.BillingResponseCode.ITEM_UNAVAILABLE : billingResult.getResponseCode();
                        paramsListener.result(code, null, null, null, null, TextUtils.isEmpty(billingResult.getDebugMessage()) ? itemID + " is not exist" : billingResult.getDebugMessage());
                    }
                });
    }

    /**
     * Serves as the entry point for price lookup. A null client is reported synchronously with
     * code -10 and no query is made; launchBilling uses the same -10 when it rejects its inputs.
     */
    public static void getLocaleCurrentCode(BillingClient billingClient, String itemID, HQGoogleParamsListener<ProductDetails, SkuDetails> paramsListener) {
        if (PatchProxy.isSupport(new Object[]{billingClient, itemID, paramsListener}, null, changeQuickRedirect, true, 869, new Class[]{BillingClient.class, String.class, HQGoogleParamsListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{billingClient, itemID, paramsListener}, null, changeQuickRedirect, true, 869, new Class[]{BillingClient.class, String.class, HQGoogleParamsListener.class}, Void.TYPE);
            return;
        }
        if (billingClient == null) {
            HQGooglePayUtils.logD("getLocaleCurrentCode, billingClient is null");
            paramsListener.result(-10, null, null, null, null, "billingClient is null");
            return;
        }
        // isFeatureSupported answers synchronously. Any code other than OK sends the request down
        // the SKU path.
        BillingResult billingResult = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            HQGooglePayUtils.logD("support product details");
            getProductsCurrentCode(billingClient, itemID, paramsListener);
        } else {
            HQGooglePayUtils.logD("don't support product details, use skus");
            getSkusCurrentCode(billingClient, itemID, paramsListener);
        }
    }

    /**
     * Starts the purchase for details obtained from getLocaleCurrentCode. ProductDetails is used
     * when it is non-null, otherwise skuDetails. The listener hears only about refusals before or
     * at launch, with -10 or the library's failure code.
     */
    public static void launchBilling(final Activity activity, final BillingClient client, final ProductDetails productDetails, final SkuDetails skuDetails, HQPayConfig config, String orderID, final HQGoogleBillingListener listener) {
        if (PatchProxy.isSupport(new Object[]{activity, client, productDetails, skuDetails, config, orderID, listener}, null, changeQuickRedirect, true, 870, new Class[]{Activity.class, BillingClient.class, ProductDetails.class, SkuDetails.class, HQPayConfig.class, String.class, HQGoogleBillingListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, client, productDetails, skuDetails, config, orderID, listener}, null, changeQuickRedirect, true, 870, new Class[]{Activity.class, BillingClient.class, ProductDetails.class, SkuDetails.class, HQPayConfig.class, String.class, HQGoogleBillingListener.class}, Void.TYPE);
            return;
        }
        String productID = productDetails != null ? productDetails.getProductId() : skuDetails != null ? skuDetails.getSku() : null;
        // Rejects with -10 when config is null or its product id differs from the details' id, so
        // a price fetched for one product is never charged for another; nothing is saved in that
        // case.
        if (config == null || !config.getProductId().equals(productID)) {
            HQGooglePayUtils.logD("The productId is not equal, google productId =" + productID);
            if (listener != null)
                listener.result(-10, "launchBilling fail, productId check fail");
            return;
        }
        BillingFlowParams.Builder billingParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(config.getUid())
                .setObfuscatedProfileId(config.getAppOrderId());

        String sdkLocaleAmount = "";
        String sdkLocaleCurrency = "";
        if (productDetails != null) {
            // offerToken stays null when the product has no one-time offer details; the flow
            // parameters then carry the product without a token.
            String offerToken = null;
            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
            if (oneTimePurchaseOfferDetails != null) {
                sdkLocaleAmount = HQGooglePayUtils.getPrice(oneTimePurchaseOfferDetails.getPriceAmountMicros());
                sdkLocaleCurrency = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
                offerToken = oneTimePurchaseOfferDetails.zza();
            }
            HQGooglePayUtils.logD("oneTimePurchaseOfferDetails offerToken = " + offerToken);
            BillingFlowParams.ProductDetailsParams.Builder productDetailsBuilder =
                    BillingFlowParams.ProductDetailsParams
                            .newBuilder()
                            .setProductDetails(productDetails);
            if (offerToken != null && !offerToken.equals(""))
                productDetailsBuilder.setOfferToken(offerToken);
            billingParams.setProductDetailsParamsList(Collections.singletonList(productDetailsBuilder.build()));
        } else {
            // skuDetails is non-null here. productDetails is null, so productID came from
            // skuDetails, and a null productID would already have failed the equals check above.
            sdkLocaleAmount = HQGooglePayUtils.getPrice(skuDetails.getPriceAmountMicros());
            sdkLocaleCurrency = skuDetails.getPriceCurrencyCode();
            billingParams.setSkuDetails(skuDetails);
        }
        // save the order locally
        HQGooglePaySPUtils.setObject(activity, config.getProductId(), HQGooglePayUtils.createLocalOrder(config, sdkLocaleAmount, sdkLocaleCurrency, orderID));
        HQGooglePayUtils.log("saveOrder -> productId=" + config.getProductId() + ", price =" + config.getPrice() + ", extend =" + config.getExtend() + "\n sdkLocaleAmount = " + sdkLocaleAmount + ", sdkLocaleCurrency = " + sdkLocaleCurrency);
        // launch pull pay
        final BillingResult billingResult = client.launchBillingFlow(activity, billingParams.build());
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            HQGooglePayUtils.logD("pull pay fail, message =" + billingResult.getDebugMessage());
            // if fail, remove the saved order
            HQGooglePaySPUtils.remove(activity, productID);
            if (listener != null)
                listener.result(billingResult.getResponseCode(), "launchBilling fail, " + billingResult.getDebugMessage());
        }
    }

}
