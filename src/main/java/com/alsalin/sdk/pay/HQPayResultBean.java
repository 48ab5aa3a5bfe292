/*
 * Carries one purchase and its product details as plain fields. No setter checks or converts its
 * value, so each getter returns what was last set, or null (zero for the numeric fields) before
 * that. PayResult extends this class, so the game reads these same fields. skuDetailOriginalJson
 * and purchaseOriginalJson hold text next to the typed fields, and nothing here keeps the two in
 * step.
 */
package com.alsalin.sdk.pay;

/**
 * A finished Google purchase with its product details, built by HQGooglePayUtils.createPayResult.
 */
public class HQPayResultBean {
    /**
     * An int count, while the amounts beside it are long. Like every numeric field it reads zero
     * until set, which can't be told apart from a real zero.
     */
    private int introductoryPriceCycles;
    /**
     * Amounts in micros are millionths of the currency unit, so a price of 1.99 is stored as
     * 1990000; this field and originalPriceAmountMicros are long numbers.
     */
    private long introductoryPriceAmountMicros;
    private long originalPriceAmountMicros;
    /**
     * Unlike the two micros fields above, this amount is kept as text, so a caller must parse it
     * before any arithmetic, e.g. Long.parseLong("1990000").
     */
    private String priceAmountMicros;
    private String formattedPrice;
    private String description;
    private String freeTrialPeriod;
    private String iconUrl;
    private String introductoryPrice;
    private String introductoryPricePeriod;
    /**
     * Stored as given; nothing here parses it or checks it against the typed fields above, so the
     * two can differ if they are set separately.
     */
    private String skuDetailOriginalJson;
    private String originalPrice;
    private String price;
    private String priceCurrencyCode;
    /**
     * A single product id, separate from the skus list further down; the two are set independently
     * and nothing keeps them in agreement.
     */
    private String sku;
    private String subscriptionPeriod;
    private String title;
    private String type;
    private String orderId;
    private java.util.List<String> skus;
    private String developerPayload;
    private String purchaseToken;
    private String signature;
    /**
     * Like skuDetailOriginalJson, stored as given and never compared with orderId, purchaseToken
     * or signature.
     */
    private String purchaseOriginalJson;

    public int getIntroductoryPriceCycles() {
        return introductoryPriceCycles;
    }

    public void setIntroductoryPriceCycles(int introductoryPriceCycles) {
        this.introductoryPriceCycles = introductoryPriceCycles;
    }

    public long getIntroductoryPriceAmountMicros() {
        return introductoryPriceAmountMicros;
    }

    public void setIntroductoryPriceAmountMicros(long introductoryPriceAmountMicros) {
        this.introductoryPriceAmountMicros = introductoryPriceAmountMicros;
    }

    public long getOriginalPriceAmountMicros() {
        return originalPriceAmountMicros;
    }

    public void setOriginalPriceAmountMicros(long originalPriceAmountMicros) {
        this.originalPriceAmountMicros = originalPriceAmountMicros;
    }

    public String getPriceAmountMicros() {
        return priceAmountMicros;
    }

    public void setPriceAmountMicros(String priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFreeTrialPeriod() {
        return freeTrialPeriod;
    }

    public void setFreeTrialPeriod(String freeTrialPeriod) {
        this.freeTrialPeriod = freeTrialPeriod;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getIntroductoryPrice() {
        return introductoryPrice;
    }

    public void setIntroductoryPrice(String introductoryPrice) {
        this.introductoryPrice = introductoryPrice;
    }

    public String getIntroductoryPricePeriod() {
        return introductoryPricePeriod;
    }

    public void setIntroductoryPricePeriod(String introductoryPricePeriod) {
        this.introductoryPricePeriod = introductoryPricePeriod;
    }

    public String getSkuDetailOriginalJson() {
        return skuDetailOriginalJson;
    }

    public void setSkuDetailOriginalJson(String skuDetailOriginalJson) {
        this.skuDetailOriginalJson = skuDetailOriginalJson;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceCurrencyCode() {
        return priceCurrencyCode;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public java.util.List<String> getSkus() {
        return skus;
    }

    public void setSkus(java.util.List<String> skus) {
        // The list is stored by reference, not copied, so later changes by the caller show through
        // getSkus, and getSkus hands out that same list.
        this.skus = skus;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public void setDeveloperPayload(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPurchaseOriginalJson() {
        return purchaseOriginalJson;
    }

    public void setPurchaseOriginalJson(String purchaseOriginalJson) {
        this.purchaseOriginalJson = purchaseOriginalJson;
    }
}
