/*
 * Keeps SDK configuration as string keys and string values, converting to numeric or boolean types
 * only when a value is read. Every public method first asks the Robust PatchProxy whether a patch
 * handles the call; when the result reports isSupported, the patched result is returned and the
 * method body is skipped. The typed getters read through getString, so an absent key gives null
 * from each of them rather than a default.
 */
package com.bribenex.sdk;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class SDKConfigData {
    /**
     * Set by the Robust hot-patch runtime; passed to every PatchProxy.proxy call so a loaded patch
     * can take over any method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Backed by a HashMap, so a repeated key overwrites the earlier value and iteration order is
     * not insertion order.
     */
    private final Map<String, String> configs;


    public SDKConfigData() {
        configs = new HashMap<>();
    }


    /**
     * Copies entries through put rather than putAll, so a patch on put also applies to
     * construction; a null map yields an empty config.
     */
    public SDKConfigData(Map<String, String> dataMap) {
        this();
        if (dataMap != null) {
            for (String key : dataMap.keySet()) {
                put(key, dataMap.get(key));
            }
        }
    }


    public boolean contains(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 75,
                new Class[]{String.class}, Boolean.TYPE);
        return proxy.isSupported ? (boolean) proxy.result
                : configs.containsKey(key);
    }


    public void put(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 76,
                new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
                }
        configs.put(key,value);
    }


    public String getString(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 77,
                new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The containsKey check makes an absent key return null explicitly; a key stored with a
        // null value also returns null.
        if (configs.containsKey(key))
            return configs.get(key);
        return null;
    }


    public Integer getInt(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 78,
                new Class[]{String.class}, Integer.class);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        // Parsing happens on every read, not when the value is stored; a non-numeric string such
        // as "abc" throws NumberFormatException here instead of returning null.
        String value = getString(key);
        if (value == null)
            return null;
        // Integer.parseInt does not trim, so " 5" with a space throws; values above 2147483647
        // also throw instead of wrapping.
        return Integer.parseInt(value);
    }


    public Float getFloat(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 79,
                new Class[]{String.class}, Float.class);
        if (proxy.isSupported) {
            return (Float) proxy.result;
        }
        String value = getString(key);
        if (value == null)
            return null;
        return Float.parseFloat(value);
    }


    public Double getDouble(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 80,
                new Class[]{String.class}, Double.class);
        if (proxy.isSupported) {
            return (Double) proxy.result;
        }
        String value = getString(key);
        if (value == null)
            return null;
        return Double.parseDouble(value);
    }


    public Long getLong(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 81,
                new Class[]{String.class}, Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        String value = getString(key);
        if (value == null)
            return null;
        return Long.parseLong(value);
    }


    public Boolean getBoolean(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 82,
                new Class[]{String.class}, Boolean.class);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        String value = getString(key);
        if (value == null)
            return null;
        // Boolean.parseBoolean never throws: "TRUE" gives true, while "yes", "1" or an empty
        // string give false.
        return Boolean.parseBoolean(value);
    }


    public Short getShort(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 83,
                new Class[]{String.class}, Short.class);
        if (proxy.isSupported) {
            return (Short) proxy.result;
        }
        String value = getString(key);
        if (value == null)
            return null;
        // Short.parseShort throws for values outside -32768..32767, for example "40000".
        return Short.parseShort(value);
    }


    public Byte getByte(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 84,
                new Class[]{String.class}, Byte.class);
        if (proxy.isSupported) {
            return (Byte) proxy.result;
        }
        String value = getString(key);
        if (value == null)
            return null;
        // Byte.parseByte accepts only -128..127, so "200" throws NumberFormatException.
        return Byte.parseByte(value);
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 85,
                new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        // Emits one "key=value" line per entry, each ending in a newline, in HashMap iteration
        // order; an empty config gives an empty string.
        for (String key : configs.keySet()) {
            builder.append(key)
                    .append("=")
                    .append(configs.get(key))
                    .append("\n");
        }
        return builder.toString();
    }
}
