/*
 * Decrypts Base64 text with AES in CBC mode with PKCS7 padding and returns the plaintext as a
 * UTF-8 string.
 */
package com.alsalin.sdk.account.utils;

import android.util.Base64;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @apiNote 解密工具类  AES/CBC/PKCS7Padding
 */

public class AESUtils {
    public final static String UTF_8 = "UTF-8";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String decrypt(String key, String text) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key, text}, null, changeQuickRedirect, true, 510,
                new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        // The key's UTF-8 bytes serve as both the AES key and the IV, and CBC needs a 16-byte IV,
        // so the key must encode to exactly 16 bytes or init throws.
        IvParameterSpec zeroIv = new IvParameterSpec(key.getBytes(UTF_8));
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(UTF_8), ALGORITHM);
        Cipher cipher = Cipher.getInstance(Padding);
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, zeroIv);
        // Any Base64, padding or key failure propagates to the caller as an exception.
        byte[] byteResult = Base64.decode(text, Base64.DEFAULT);
        return new String(cipher.doFinal(byteResult), UTF_8);
    }

    private static final String ALGORITHM = "AES";
    private static final String Padding = "AES/CBC/PKCS7Padding";
}
