// Stand-in for Google Play Billing 7 (not to be had here): a product of the store's catalog.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String title;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(String productId, String title, long priceAmountMicros, String currencyCode) {
        this.productId = productId;
        this.title = title;
        this.offer = new OneTimePurchaseOfferDetails(priceAmountMicros, currencyCode);
    }

    public String getProductId() {
        return productId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Here the description is the title, unlike Google Play Billing, which returns the product's
     * own description.
     */
    public String getDescription() {
        return title;
    }

    public String getProductType() {
        return BillingClient.ProductType.INAPP;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String priceCurrencyCode) {
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        /**
         * Here the price reads as the code and amount: 990000 micros in USD gives "USD 0.99", not
         * the store's localized text.
         */
        public String getFormattedPrice() {
            return String.format(java.util.Locale.US, "%s %.2f", priceCurrencyCode, priceAmountMicros / 1000000.0);
        }

        /** The offer token; a one-time product of this store has none. */
        public String zza() {
            return "";
        }
    }

    /** A subscription offer; this store sells one-time products only. */
    public static final class SubscriptionOfferDetails {
        public String getOfferToken() {
            return "";
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public static final class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.emptyList();
        }
    }

    public static final class PricingPhase {
        public long getPriceAmountMicros() {
            return 0;
        }

        public String getPriceCurrencyCode() {
            return "";
        }
    }
}
