/*
 * Computes MD5 hex digests: getSign hashes a fixed prefix joined with a timestamp for the
 * auth_sign field in HQUtils, and getMD5 hashes raw bytes.
 */
package com.alsalin.sdk.account.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

    private static String getMD5Str(String originalStr) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(originalStr.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = messageDigest.digest();

        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            // Pads single-digit hex so each byte yields two characters, e.g. 0x0a gives "0a"
            // instead of "a".
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }

        return md5StrBuff.toString();

    }

    public static String getSign(Long accessTime) {
        // accessTime is appended in decimal, e.g. 1700000000123 becomes those 13 digits after the
        // prefix, and the result is 32 lowercase hex characters.
        String s = "AUTH_SIGN_SALT_PLACEHOLDER" + accessTime;
        return getMD5Str(s);
    }

    //Md5加密
    public static String getMD5(byte[] source) {
        String s = null;
        char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            byte tmp[] = md.digest();
            // An MD5 digest is 16 bytes, so the result has 32 characters. Each byte splits into
            // its high and low nibble, and each nibble is looked up in hexDigits; returns null if
            // digesting throws.
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            s = new String(str);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }
}
