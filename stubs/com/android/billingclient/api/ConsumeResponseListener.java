// Stand-in for Google Play Billing 7 (not to be had here): the answer to a consume.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
