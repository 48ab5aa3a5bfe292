// Stand-in for Google Play Billing 7's BillingClient (Play Billing can't be had here). It answers
// unpaid: a launched purchase ends with the player cancelling, unless a test's own call
// (setNextPurchase) says how the next one ends. Purchases are built from what the billing flow
// was given and kept, as the store keeps them, until they are consumed; addUnfinishedPurchase is
// a test's way to leave one over from before. Setup answers at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The catalog, the owned purchases and the next-purchase setting are static, shared by every
 * client and guarded by the class lock, so a test's setNextPurchase or addUnfinishedPurchase
 * reaches whichever client the game builds. Each launch uses the pending outcome once and then
 * resets it to a cancel. Query, launch, acknowledge and consume answers are posted to the main
 * looper rather than called back in place.
 */
public final class BillingClient {
    /** The store's catalog: product id to product. */
    private static final Map<String, ProductDetails> CATALOG = new LinkedHashMap<>();
    /** Purchases the store holds until they are consumed. */
    private static final List<Purchase> OWNED = new ArrayList<>();
    private static int nextResponseCode = BillingResponseCode.USER_CANCELED;
    private static int nextPurchaseState = Purchase.PurchaseState.PURCHASED;
    private static int orderNumber;

    static {
        addProduct("gem_100", "100 Gems", 990000L, "USD");
        addProduct("gem_500", "500 Gems", 4990000L, "USD");
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface FeatureType {
        String PRODUCT_DETAILS = "fff";
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignores its argument: pending purchases come only from the state given to
         * setNextPurchase.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    /** Adds a product to the store's catalog. */
    public static synchronized void addProduct(String productId, String title, long priceAmountMicros, String currencyCode) {
        CATALOG.put(productId, new ProductDetails(productId, title, priceAmountMicros, currencyCode));
    }

    /** A test's own call: the next launched purchase ends with this code and, when OK, this state. */
    public static synchronized void setNextPurchase(int responseCode, int purchaseState) {
        nextResponseCode = responseCode;
        nextPurchaseState = purchaseState;
    }

    /** A test's own call: a purchase bought before and never acknowledged. */
    public static synchronized Purchase addUnfinishedPurchase(String packageName, String productId, String accountId, String orderId) {
        Purchase purchase = newPurchase(packageName, productId, accountId, orderId, Purchase.PurchaseState.PURCHASED);
        OWNED.add(purchase);
        return purchase;
    }

    /** The purchases the store still holds, not consumed. */
    public static synchronized List<Purchase> getOwnedPurchases() {
        return new ArrayList<>(OWNED);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup calls the listener at once on the calling thread, while Play Billing reports it
     * asynchronously.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(ok());
    }

    public BillingResult isFeatureSupported(String feature) {
        return FeatureType.PRODUCT_DETAILS.equals(feature) ? ok() : new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "");
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product product : params.productList) {
                if (CATALOG.containsKey(product.productId)) {
                    found.add(CATALOG.get(product.productId));
                }
            }
        }
        post(() -> responseListener.onProductDetailsResponse(ok(), found));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : params.getSkusList()) {
                if (CATALOG.containsKey(sku)) {
                    found.add(new SkuDetails(CATALOG.get(sku)));
                }
            }
        }
        post(() -> responseListener.onSkuDetailsResponse(ok(), found));
    }

    /** Opens the purchase screen; how it ends reaches the PurchasesUpdatedListener later. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int responseCode;
        final Purchase purchase;
        synchronized (BillingClient.class) {
            if (!CATALOG.containsKey(params.productId)) {
                return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, params.productId + " is not in the catalog");
            }
            responseCode = nextResponseCode;
            purchase = responseCode == BillingResponseCode.OK
                    ? newPurchase(context.getPackageName(), params.productId, params.obfuscatedAccountId, params.obfuscatedProfileId, nextPurchaseState)
                    : null;
            if (purchase != null) {
                OWNED.add(purchase);
            }
            nextResponseCode = BillingResponseCode.USER_CANCELED;
            nextPurchaseState = Purchase.PurchaseState.PURCHASED;
        }
        post(() -> listener.onPurchasesUpdated(new BillingResult(responseCode, purchase == null ? "purchase not made" : ""),
                purchase == null ? null : Collections.singletonList(purchase)));
        return ok();
    }

    /**
     * The product type in params is ignored, so every purchase still held comes back, where Play
     * Billing returns only those of the requested type.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> owned = getOwnedPurchases();
        post(() -> responseListener.onQueryPurchasesResponse(ok(), owned));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        Purchase purchase = owned(params.purchaseToken);
        if (purchase != null) {
            purchase.setAcknowledged();
        }
        post(() -> responseListener.onAcknowledgePurchaseResponse(purchase != null ? ok() : notOwned()));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        Purchase purchase = owned(params.purchaseToken);
        synchronized (BillingClient.class) {
            OWNED.remove(purchase);
        }
        post(() -> responseListener.onConsumeResponse(purchase != null ? ok() : notOwned(), params.purchaseToken));
    }

    private static synchronized Purchase owned(String purchaseToken) {
        for (Purchase purchase : OWNED) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) {
                return purchase;
            }
        }
        return null;
    }

    private static Purchase newPurchase(String packageName, String productId, String accountId, String orderId, int state) {
        try {
            return new Purchase(new JSONObject()
                    .put("orderId", "GPA." + (++orderNumber))
                    .put("packageName", packageName)
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", state)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("obfuscatedAccountId", accountId)
                    .put("obfuscatedProfileId", orderId)
                    .put("acknowledged", false));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static BillingResult notOwned() {
        return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "not owned");
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
