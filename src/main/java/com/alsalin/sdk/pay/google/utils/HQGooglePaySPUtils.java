/*
 * Stores this SDK's Google Pay settings in one SharedPreferences file named by mPreferencesName.
 * Static put, get and remove helpers handle booleans, strings and ints, and setObject and
 * getObject keep a Java-serialized object as a Base64 string. Every method first hands its
 * arguments to PatchProxy with changeQuickRedirect; when the result reports isSupported, it
 * returns that result without running its own body. The typed helpers share the static sp handle,
 * opened in private mode by whichever of them runs first. The object pair reopens the file on each
 * call in multi-process mode. Writes through sp use apply, while setObject uses commit.
 */
package com.alsalin.sdk.pay.google.utils;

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

public final class HQGooglePaySPUtils {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class together with that method's
     * own number, so this one field governs redirection for all methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default file name, read when sp is first created and again on every setObject and getObject
     * call.
     */
    private static String mPreferencesName = "hq_hw_google_pay";
    /**
     * Created lazily by the first put, get or remove call, from that call's context, and reused
     * after that. mPreferencesName is read only at that moment.
     */
    private static SharedPreferences sp;

    private void setPreferencesName(String name) {
        mPreferencesName = name;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // The boolean reaches the proxy boxed as a Byte, 1 for true and 0 for false, while the
        // type array still names Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 889, new Class[]{Context.class, String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sp == null) {
            // Later calls reuse this handle and ignore the context they pass, so the first
            // caller's context is the only one that ever opens the file.
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getBoolean right after this already sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 890, new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        // defValue comes back when key is absent; a key holding a value of another type makes
        // SharedPreferences throw ClassCastException.
        return sp.getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        if (PatchProxy.proxy(new Object[]{context, key, value}, null, changeQuickRedirect, true, 891, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        // Under SharedPreferences.Editor rules, a null value acts as a removal of key, so a later
        // getString returns defValue.
        sp.edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, defValue}, null, changeQuickRedirect, true, 892, new Class[]{Context.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        return sp.getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        if (PatchProxy.proxy(new Object[]{context, key, new Integer(value)}, null, changeQuickRedirect, true, 893, new Class[]{Context.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, new Integer(defValue)}, null, changeQuickRedirect, true, 894, new Class[]{Context.class, String.class, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defValue);
    }

    public static void remove(Context context, String key) {
        if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 895, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        sp.edit().remove(key).apply();
    }

    public static void removeAll(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 896, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sp == null) {
            sp = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        // clear removes every key in the file that sp was opened on, so an object stored by
        // setObject under the same file name is deleted too.
        sp.edit().clear().apply();
    }

    // Serializes the object and stores it as a Base64 string.
    public static void setObject(Context context, String key, Object object) {
        if (PatchProxy.proxy(new Object[]{context, key, object}, null, changeQuickRedirect, true, 897, new Class[]{Context.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the file on every call with Context.MODE_MULTI_PROCESS instead of using the cached
        // sp, so it uses the current mPreferencesName.
        SharedPreferences sharedPreferences = context.getSharedPreferences(mPreferencesName, Context.MODE_MULTI_PROCESS);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;
        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            // object must be Serializable. Otherwise writeObject throws NotSerializableException,
            // which is caught below, and nothing is stored.
            objectOutputStream.writeObject(object);
            // Base64.DEFAULT inserts line breaks. getObject decodes with the same flag.
            String encoded = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString(key, encoded);
            // commit writes synchronously before the method returns, unlike the apply used by the
            // typed helpers; its boolean result is ignored.
            edit.commit();
        } catch (IOException e) {
            // A serialization failure is only printed: the caller gets no signal, and the key
            // keeps whatever value it held before.
            e.printStackTrace();
        } finally {
            try {
                // Closing the byte-array stream has no effect; the null check covers the case
                // where the ObjectOutputStream constructor itself threw.
                byteArrayOutputStream.close();
                if (objectOutputStream != null) {
                    objectOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // Reads back an object stored by setObject, or null if missing or unreadable.
    public static <T> T getObject(Context context, String key, Class<T> cls) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key, cls}, null, changeQuickRedirect, true, 898, new Class[]{Context.class, String.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(mPreferencesName, Context.MODE_MULTI_PROCESS);
        // An absent key skips decoding and falls through to the final return null.
        if (sharedPreferences.contains(key)) {
            // The key must hold a Base64 string such as setObject writes. A key set by putInt or
            // putBoolean makes getString throw ClassCastException, and text that is not Base64
            // makes decode throw IllegalArgumentException; neither is caught here.
            byte[] decode = Base64.decode(sharedPreferences.getString(key, null), Base64.DEFAULT);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(decode);
            ObjectInputStream objectInputStream = null;
            try {
                objectInputStream = new ObjectInputStream(byteArrayInputStream);
                // The cast to T is unchecked, so an object of another class passes here and fails
                // only where the caller uses it as T. A stored null comes back as null.
                return (T) objectInputStream.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    byteArrayInputStream.close();
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
