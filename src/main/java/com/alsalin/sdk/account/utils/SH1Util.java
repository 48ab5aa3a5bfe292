/*
 * Computes an HMAC-SHA1 signature of a text under a string key and returns it as lowercase hex.
 * hmac_sha1 builds the key and the message from the strings' bytes and runs the JCA Mac. It then
 * hands the 20-byte digest to byte2hex, which gives 40 hex characters.
 */
package com.alsalin.sdk.account.utils;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class SH1Util {

    /**
     * 使用 HMAC-SHA1 签名方法对encryptText进行签名
     *
     * @param encryptText   被签名的字符串
     * @param encryptKey    密钥
     * @return              签名的16进制字符串
     */
    public static String hmac_sha1(String encryptText, String encryptKey) {
        String HMAC_SHA1 = "HmacSHA1";
        try {
            // Both getBytes calls use the platform default charset, so non-ASCII keys or text sign
            // differently where that charset differs.
            byte[] data = encryptKey.getBytes();
            SecretKey secretKey = new SecretKeySpec(data, HMAC_SHA1);
            Mac mac = Mac.getInstance(HMAC_SHA1);
            mac.init(secretKey);
            byte[] text = encryptText.getBytes();
            text = mac.doFinal(text);
            return byte2hex(text);
        } catch (Exception e) {
            // Any JCA failure, such as a missing algorithm or a rejected key, is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }


    /**
     * 将bytes转换为16进制字符串
     */
    private static String byte2hex(byte[] bytes) {
        String sign = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0–255, so -1 becomes 255, "ff"; a value
            // under 16, such as 10, gives "a" and is padded to "0a".
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign += "0" + hex;
            } else {
                sign += hex;
            }
        }
        return sign;
    }

    private static String appendEqualSign(String param) {
        int len = param.length();
        int d = 8 - (len / 8);
        for (int i = 0; i < d; i++) {
            param += "%3D";
        }
        return param;
    }
}
