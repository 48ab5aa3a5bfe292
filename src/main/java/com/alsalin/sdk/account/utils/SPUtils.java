/*
 * Stores key/value settings and Java-serialized objects in one private SharedPreferences file,
 * through static methods that all share a single lazily opened SharedPreferences instance. Each
 * method first hands its arguments to PatchProxy.proxy with changeQuickRedirect, and when the
 * returned result reports isSupported, it returns that result or simply ends instead of running
 * its own body. Otherwise the shared instance is opened on first use from whatever Context is
 * passed in. Writes go through apply. Objects are serialized with ObjectOutputStream and kept as
 * Base64 strings, which getObject decodes and deserializes again.
 */
package com.alsalin.sdk.account.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class SPUtils {

    /**
     * Passed to PatchProxy.proxy at the start of every method; the result of that call decides
     * whether the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key names for entries in the preferences file; the methods here accept any key string, so
     * these constants only fix shared spellings.
     */
    public static final String HQ_AUTO_LOGIN_KEY = "hq_auto_login_key";
    public static final String HQ_HOST_URL_KEY = "hq_host_url_key";
    public static final String HQ_CDN_STAT_URL = "hq_cdn_stat_url";
    public static final String HQ_GOOGLE_AD_ID = "hq_google_ad_id";
    public static final String HQ_DES_KEY = "hq_des_key";
    public static final String HQ_VISIT_OPEN_ID = "hq_visit_open_id";
    public static final String HQ_GOOGLE_LOGIN_JWT = "hq_google_login_jwt";

    /**
     * Read only when sp is first opened; once sp is set, a later change to this name does not
     * change which file is used.
     */
    private static String mPreferencesName = "hq_sdk_account_share_preference";

    /**
     * Shared by all methods and opened by whichever method runs first, so the Context passed to
     * any later call is not used to open it again.
     */
    private static SharedPreferences sp;

    private void setPreferencesName(String name) {
        mPreferencesName = name;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, in the argument array, while
        // the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 642, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sp == null) {
            // MODE_PRIVATE limits the file to the calling app.
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getBoolean straight after this call already sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 643, new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        // Returns defValue when the key is absent; a key stored as another type makes
        // SharedPreferences throw ClassCastException.
        return sp.getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 644, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, defValue}, null, changeQuickRedirect, true, 645, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        return sp.getString(key, defValue);
    }

    public static String getString(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 646, new Class[]{String.class}, String.class);
        // Uses the Context from HQUtils.getContext and null as the default, so an absent key
        // yields null rather than an empty string.
        return proxy.isSupported ? (String) proxy.result : getString(HQUtils.getContext(), key, null);
    }

    public static void putInt(Context context, String key, int value) {
        if (PatchProxy.proxy(new Object[]{context, key, new Integer(value)}, null, changeQuickRedirect, true, 647, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, new Integer(defValue)}, null, changeQuickRedirect, true, 648, new Class[]{Context.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defValue);
    }

    public static void remove(Context context, String key) {
        if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 649, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        // Removing a key that is not present leaves the file unchanged.
        sp.edit().remove(key).apply();
    }

    public static void removeAll(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 650, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        // Clears every entry in this preferences file, including the Base64 strings written by
        // setObject.
        sp.edit().clear().apply();
    }

    public static void setObject(Context context, String key, Object object) {
        if (PatchProxy.proxy(new Object[]{context, key, object}, null, changeQuickRedirect, true, 651, new Class[]{Context.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        // The serialized bytes stay in this in-memory buffer; closing it does not discard them, so
        // the close calls below only release the streams.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            try {
                out = new ObjectOutputStream(bytes);
                // object and everything it references must be Serializable; otherwise writeObject
                // throws NotSerializableException, an IOException, and nothing is stored.
                out.writeObject(object);
                SharedPreferences.Editor editor = sp.edit();
                // Base64.DEFAULT inserts line breaks; getObject decodes with the same flag. The
                // encoded text is ASCII, so the default charset of new String leaves it unchanged.
                editor.putString(key, new String(Base64.encode(bytes.toByteArray(), Base64.DEFAULT)));
                editor.apply();
                try {
                    bytes.close();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e2) {
                // Serialization failures are printed and not rethrown: the method returns normally
                // and any earlier value under key stays as it was.
                e2.printStackTrace();
                try {
                    bytes.close();
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        } catch (Throwable th) {
            // Any other Throwable still closes both streams and is then rethrown to the caller.
            try {
                bytes.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            throw th;
        }
    }

    /**
     * The cast to T is unchecked, so a stored object of another type fails with ClassCastException
     * only where the caller uses the result.
     */
    public static <T> T getObject(Context context, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 652, new Class[]{Context.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        T t = null;
        // An absent key skips decoding and returns null; a present key holding a non-string value
        // makes getString throw.
        if (sp.contains(key)) {
            // Decodes with Base64.DEFAULT to match setObject; text that is not valid Base64 throws
            // IllegalArgumentException here, outside the try blocks.
            byte[] bytes = Base64.decode(sp.getString(key, null), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = null;
            try {
                try {
                    try {
                        try {
                            ois = new ObjectInputStream(bais);
                            // Every class in the stored object graph must be loadable; a missing
                            // class leads to the ClassNotFoundException branch below.
                            t = (T) ois.readObject();
                            try {
                                bais.close();
                                ois.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } catch (StreamCorruptedException e2) {
                            // Corrupt data, other read errors and missing classes are each
                            // printed, and the method then returns null, the same as for an absent
                            // key.
                            e2.printStackTrace();
                            try {
                                bais.close();
                                if (ois != null) {
                                    ois.close();
                                }
                            } catch (IOException e3) {
                                e3.printStackTrace();
                            }
                        }
                    } catch (IOException e4) {
                        e4.printStackTrace();
                        try {
                            bais.close();
                            if (ois != null) {
                                ois.close();
                            }
                        } catch (IOException e5) {
                            e5.printStackTrace();
                        }
                    }
                } catch (ClassNotFoundException e6) {
                    e6.printStackTrace();
                    try {
                        bais.close();
                        if (ois != null) {
                            ois.close();
                        }
                    } catch (IOException e7) {
                        e7.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                // Any other Throwable still closes both streams before being rethrown.
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e8) {
                    e8.printStackTrace();
                }
                throw th;
            }
        }
        // t is non-null only when readObject succeeded and the stored object was not null.
        return t;
    }
}
