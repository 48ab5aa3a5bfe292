/*
 * Completion callback receiving a single key and value pair of strings.
 */
package com.alsalin.sdk.account.listener;

public interface HQOnCompleteListener {
    void onComplete(String key, String value);

}
