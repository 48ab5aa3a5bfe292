/*
 * Checks the device's current network through ConnectivityManager. Up to Android P it uses the
 * older NetworkInfo path, and on later versions it uses the active Network. isConnect answers yes
 * or no, while getConnectType reports 1 for Wi-Fi, 2 for mobile data and -1 otherwise. Neither
 * method keeps state, and both log the method name and return the negative answer when any
 * exception is thrown.
 */
package com.alsalin.sdk.account.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public final class NetworkUtils {

    public static final String TAG = "NetworkUtils";

    /**
     * 判断是否联网
     */
    public static boolean isConnect(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Up to P the active network must be in the CONNECTED state; from Q on, any active
            // Network counts as connected, with no check of its state or capabilities.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetInfo != null && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            } else {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    return true;
                }
            }
        } catch (Exception e) {
            // Only the method name is logged, not the exception, and control falls through to
            // return false.
            Log.e(TAG, "isConnect");
        }

        return false;
    }

    /**
     * 返回 1 表示 wifi，2 表示移动网络，-1 表示无法判断
     */
    public static int getConnectType(Context context) {
        try {
            //判断网络是否可用  连接手机，wifi是否连接状态
            ConnectivityManager connectivityManager;
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // Despite the variable name, this reads the Wi-Fi network's state, and CONNECTING
                // also counts; Wi-Fi is checked before mobile, so a device with both reports 1
                // (TYPE_WIFI).
                NetworkInfo.State mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                // 如果为wifi
                if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                    return ConnectivityManager.TYPE_WIFI;
                } else {
                    NetworkInfo.State wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                    if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                        return 2;
                    }
                }
            } else {
                Network network = connectivityManager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    // Wi-Fi is tested first, so a network carrying both transports reports 1; one
                    // with neither, such as Ethernet, falls through to -1.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return ConnectivityManager.TYPE_WIFI;
                    }

                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return 2;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getConnectType");
        }

        return -1;
    }
}
