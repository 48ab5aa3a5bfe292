/*
 * Constants holding fully qualified class names of store-specific payment manager classes; the
 * annotation is kept in source only.
 */
package com.alsalin.sdk.pay;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HQPayChannel {
    String GOOGLE = "com.alsalin.sdk.pay.google.HQGooglePayManager";
    String ONESTORE = "com.alsalin.sdk.pay.onestore.HQOneStorePayManager";
    String SAMSUNG = "com.alsalin.sdk.pay.samsung.HQSamSungPayManager";
}
