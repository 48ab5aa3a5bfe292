// Stand-in for Google Play Billing 7 (not to be had here): the connection to the store.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
