/*
 * Stores one token string under a fixed key, plus arbitrary serializable objects as Base64 text,
 * all in a single private SharedPreferences file. Every public method lazily opens that file into
 * the shared static sharedPreferences on first use and reuses it afterwards, so whichever method
 * runs first decides the file. Writes go through apply(), which updates the in-memory values at
 * once, so a read right after a write sees the new value even before it reaches disk. Each method
 * first asks the patch proxy and, when it reports the call handled, returns its result instead of
 * running the body.
 */
package com.alsalin.sdk.message.utils;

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

/**
 * 本地缓存数据工具
 */
public final class SharedPrefUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only at the moment sharedPreferences is first opened; changing it after that has no
     * effect on the cached instance.
     */
    private static String mPreferencesName = "hq_hw_s_share_preference";
    private static final String FIREBASE_TOKEN_KEY = "firebase_token_key";


    /**
     * Shared by all methods; it stays null until the first call that supplies a Context.
     */
    private static SharedPreferences sharedPreferences = null;

    /**
     * 设置SharedPreferences文件名
     */
    private void setPreferencesName(String mPreferencesName) {
        SharedPrefUtils.mPreferencesName = mPreferencesName;
    }

    /**
     * Always writes under FIREBASE_TOKEN_KEY whatever the caller means to store; passing a null
     * token removes the entry, as the Editor API specifies.
     */
    public static void putString(Context context, String firebaseToken) {
        if (PatchProxy.proxy(new Object[]{context, firebaseToken}, null, changeQuickRedirect, true, 763, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(FIREBASE_TOKEN_KEY, firebaseToken).apply();
    }

    /**
     * Returns the value under FIREBASE_TOKEN_KEY, or defaultValue when none has been stored.
     */
    public static String getString(Context context, String defaultValue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, defaultValue}, null, changeQuickRedirect, true, 764, new Class[]{Context.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(FIREBASE_TOKEN_KEY, defaultValue);
    }

    /**
     * Works for any key, including the token key; a key that is not present is ignored.
     */
    public static void remove(Context context, String key) {
        if (PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 765, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }

        sharedPreferences.edit().remove(key).apply();
    }

    public static void removeAll(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 766, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }

        // clear() removes every entry in the file, so the token and all stored objects go
        // together.
        sharedPreferences.edit().clear().apply();
    }

    /**
     * 保存必须实现序列化
     */
    public static void setObject(Context context, String key, Object object) {
        if (PatchProxy.proxy(new Object[]{context, key, object}, null, changeQuickRedirect, true, 767, new Class[]{Context.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }

        // The object is written with Java serialization into memory, then Base64-encoded so it
        // fits in a string preference. An object that is not Serializable raises an IOException,
        // which is caught here, and nothing is stored for the key.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // getObject decodes with the same Base64.DEFAULT flag, so the stored text round-trips
            // back to identical bytes.
            String s = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, s);
            editor.apply();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The cast to T is unchecked, so a wrong T fails with ClassCastException where the caller uses
     * the value, not here. The method returns null when the key is absent or the stored bytes
     * cannot be read back.
     */
    public static <T> T getObject(Context context, String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, key}, null, changeQuickRedirect, true, 768, new Class[]{Context.class, String.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(mPreferencesName, Context.MODE_PRIVATE);
        }


        if (sharedPreferences.contains(key)) {
            String object = sharedPreferences.getString(key, null);
            byte[] mobileBytes = Base64.decode(object, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // For example, after setObject(ctx, "k", list), this decodes the Base64 text for
                // "k" back to the serialized bytes and rebuilds an equal list.
                return (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        return null;
    }
}
