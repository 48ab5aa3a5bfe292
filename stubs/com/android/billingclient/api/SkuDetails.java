// Stand-in for Google Play Billing 7 (not to be had here): a product of the store's catalog, as the older sku query answers it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    private final ProductDetails product;

    SkuDetails(ProductDetails product) {
        this.product = product;
    }

    public String getSku() {
        return product.getProductId();
    }

    public String getType() {
        return BillingClient.SkuType.INAPP;
    }

    public String getTitle() {
        return product.getTitle();
    }

    /**
     * The description repeats the title here, and getOriginalJson is assembled from these fields
     * rather than being the store's own JSON.
     */
    public String getDescription() {
        return product.getDescription();
    }

    public long getPriceAmountMicros() {
        return product.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
    }

    public String getPriceCurrencyCode() {
        return product.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
    }

    public String getPrice() {
        return product.getOneTimePurchaseOfferDetails().getFormattedPrice();
    }

    public long getOriginalPriceAmountMicros() {
        return getPriceAmountMicros();
    }

    public String getOriginalPrice() {
        return getPrice();
    }

    public String getIntroductoryPrice() {
        return "";
    }

    public long getIntroductoryPriceAmountMicros() {
        return 0;
    }

    public int getIntroductoryPriceCycles() {
        return 0;
    }

    public String getIntroductoryPricePeriod() {
        return "";
    }

    public String getFreeTrialPeriod() {
        return "";
    }

    public String getSubscriptionPeriod() {
        return "";
    }

    /**
     * This stub always returns an empty icon link, while Google Play Billing reads it from the
     * store's JSON.
     */
    public String getIconUrl() {
        return "";
    }

    public String getOriginalJson() {
        try {
            return new JSONObject().put("productId", getSku()).put("type", getType()).put("title", getTitle())
                    .put("price_amount_micros", getPriceAmountMicros()).put("price_currency_code", getPriceCurrencyCode()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
