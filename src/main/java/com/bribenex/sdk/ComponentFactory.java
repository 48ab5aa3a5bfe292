/*
 * On init, loads key/value pairs from a properties file in assets into a shared map.
 * getSDKConfigData hands that map to SDKConfigData, and initComponent builds the user or pay
 * component by type number. init must run first, or the config data is built from an empty map.
 */
package com.bribenex.sdk;

import android.content.Context;
import android.util.Log;

import com.bribenex.sdk.hq.HQPay;
import com.bribenex.sdk.hq.HQUser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the SDK configuration that ships in assets and creates the SDK's components.
 */
public final class ComponentFactory {
    private static final String CONFIG_FILE = "hq_sdk_config.properties";
    private static final int TYPE_USER = 1;
    private static final int TYPE_PAY = 2;
    private static final ComponentFactory INSTANCE = new ComponentFactory();
    private final Map<String, String> configs = new HashMap<>();

    public static ComponentFactory getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Properties properties = new Properties();
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (Exception e) {
            Log.e("SDKFinal", "read " + CONFIG_FILE + " fail: " + e.getMessage());
        }
        for (String key : properties.stringPropertyNames()) {
            // A later init overwrites keys that reappear but keeps keys the file no longer has.
            configs.put(key, properties.getProperty(key));
        }
    }

    public SDKConfigData getSDKConfigData(Context context) {
        return new SDKConfigData(configs);
    }

    public Object initComponent(int type) {
        switch (type) {
            case TYPE_USER:
                return new HQUser(SDK.getInstance().getContext());
            case TYPE_PAY:
                return new HQPay(SDK.getInstance().getContext());
            // Any type other than TYPE_USER or TYPE_PAY yields null, so callers must check.
            default:
                return null;
        }
    }
}
