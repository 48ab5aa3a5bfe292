/*
 * Payment contract: pay with parameters and buy VIP; currency lookup is optional, no-op by
 * default.
 */
package com.bribenex.sdk;

/**
 * <p>Function: 支付接口</p>
 ***/
public interface IPay {
    void pay(PayParams payParams);

    void buyVip();

    default void getCurrencyCode(String product) {}
}
