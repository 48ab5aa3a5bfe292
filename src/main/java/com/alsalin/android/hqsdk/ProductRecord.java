/*
 * Flat holder for one completed purchase with ten String fields. Reset sets each to the empty
 * string, and toString serializes the object with Gson, using field names as keys, to give the
 * text FSDKListener sends to Unity.
 */
package com.alsalin.android.hqsdk;

import com.google.gson.Gson;

public class ProductRecord {
    public String orderId;
    public String sku;
    public String originalJson;
    public String signature;
    public String developerPayload;
    public String skuDetails;
    public String description;
    public String price;
    public String priceCurrencyCode;
    public String uid;

    public void Reset()
    {
        orderId = "";
        sku = "";
        originalJson = "";
        signature = "";
        developerPayload = "";
        skuDetails = "";
        description = "";
        price = "";
        priceCurrencyCode = "";
        uid = "";
    }

    @Override
    public String toString(){
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }
}
