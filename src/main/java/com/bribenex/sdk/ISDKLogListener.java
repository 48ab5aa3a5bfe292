package com.bribenex.sdk;

import java.util.Map;

/**
 * Receives the SDK's behaviour and pay log reports.
 */
public interface ISDKLogListener {
    void onSendLog(int type, Map<String, String> params);
}
