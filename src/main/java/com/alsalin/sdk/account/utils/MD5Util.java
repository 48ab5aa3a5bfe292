/*
 * Computes the lowercase hex MD5 of a string, reusing one shared MessageDigest and one shared
 * StringBuilder across calls.
 */
package com.alsalin.sdk.account.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加解密工具类
 */
public class MD5Util {
    private MD5Util() {
    }

    /**
     * 复用的MessageDigest对象(非线程安全)
     */
    private static MessageDigest sMd5MessageDigest;
    /**
     * 复用的StringBuilder对象(非线程安全),每次计算前先清空
     */
    private static StringBuilder sStringBuilder;

    static {
        try {
            sMd5MessageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
        sStringBuilder = new StringBuilder();
    }

    /**
     * 计算字符串的MD5值
     *
     * @param value 待计算的字符串
     * @return 十六进制形式的MD5值
     */
    public static String md5(String value) {

        // reset and setLength(0) clear what the previous call left behind; getBytes uses the
        // platform default charset, so results match the UTF-8 hashing in MD5 only where that
        // default is UTF-8.
        sMd5MessageDigest.reset();
        sMd5MessageDigest.update(value.getBytes());
        byte i[] = sMd5MessageDigest.digest();
        sStringBuilder.setLength(0);
        //逐字节转换为十六进制字符串
        for (int n = 0; n < i.length; n++) {
            //转为0~255的无符号整数
            int decimal = i[n] & 0xff;
            //如果十六进数小于0x10

            if (decimal < 0x10) {
                //补0
                sStringBuilder.append('0');
            }

            //转成十六进制
            sStringBuilder.append(Integer.toHexString(decimal));
        }

        //返回十六进制形式的MD5值
        return sStringBuilder.toString();

    }

}
