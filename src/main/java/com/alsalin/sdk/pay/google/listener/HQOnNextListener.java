/*
 * Callback with no arguments; HQGooglePayLifecycle calls it on each resume of its activity.
 */
package com.alsalin.sdk.pay.google.listener;

public interface HQOnNextListener {
    void execute();
}
