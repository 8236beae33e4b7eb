/*
 * Records the current connection type in SPUtil whenever a connectivity broadcast arrives.
 */
package com.belvaren.dining.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belvaren.dining.utils.LogUtils;
import com.belvaren.dining.utils.SPUtil;

/**
 * 监听网络变化
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {
    SPUtil spu;
    @Override
    public void onReceive(Context context, Intent intent) {
          spu = SPUtil.getInstance();
        ConnectivityManager connectionManager = (ConnectivityManager) context
                .getSystemService(context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the check below
        // handles.
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();
        // Only a connected Wi-Fi or mobile network writes a value. With no network, or with
        // another network type, the previously stored "wifi" or "mobile" stays in place.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                LogUtils.e("当前WiFi连接可用");
                spu.setWifiStatus("wifi");
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                LogUtils.e( "当前数据连接可用");
                spu.setWifiStatus("mobile");
            }
        }

    }
}
