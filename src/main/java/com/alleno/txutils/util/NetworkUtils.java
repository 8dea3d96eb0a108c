/*
 * isNetworkAvailable and isWifiConnected each query ConnectivityManager, and both return false
 * rather than throwing when the context is null.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

public class NetworkUtils {

    /**
     * 判断网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    // Reports whether the active network is available, which is not the same as
                    // connected; with no active network the result is false.
                    return networkInfo.isAvailable();
                }
            }
        }
        return false;

    }

    /**
     * 是否为wifi
     *
     * @param context
     * @return
     */
    public static boolean isWifiConnected(Context context) {
        boolean connected = false;
        if (context != null) {
            // Below Lollipop, isAvailable on the Wi-Fi NetworkInfo decides; from Lollipop on, the
            // connection state of every network is checked instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (manager != null) {
                    NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    if (networkInfo != null) {
                        connected = networkInfo.isAvailable();
                    }
                }
            } else {
                System.out.println("API level 大于23");
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = manager.getAllNetworks();
                StringBuilder sb = new StringBuilder();
                //通过循环将网络信息逐个取出来
                for (int i = 0; i < networks.length; i++) {
                    //获取ConnectivityManager对象对应的NetworkInfo对象
                    NetworkInfo networkInfo = manager.getNetworkInfo(networks[i]);
                    // Appends a phrase such as "WIFI connect is true" for each network, with no
                    // separators, and the check below searches the whole string for that phrase;
                    // with no networks the string is empty and the result stays false.
                    sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
                }
                String result = sb.toString();
                if (!TextUtils.isEmpty(result) && result.contains("WIFI connect is true")) {
                    connected = true;
                }
            }

        }

        return connected;
    }
}
