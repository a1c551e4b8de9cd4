/*
 * Broadcast receiver that turns connectivity broadcasts into one of three network types and pushes
 * each change to registered listeners. onReceive reads the mobile and wifi NetworkInfo and picks a
 * type. notifyNetworkChanged then calls every listener with the three type constants, the
 * previously stored type and the new one, and only afterwards saves the new type into currentType.
 * getInstance lazily creates a shared instance, but the public constructor lets other instances
 * exist, each with its own listener list.
 */
package com.dream.wedding.net.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

/**
 * 网络状态变化监听器
 */

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * 网络变化监听器
     */
    public interface NetworkChangeListener {
        /**
         * @param wifiType    wifi类型
         * @param mobileType  移动网络类型
         * @param noneType    无网络类型
         * @param currentType 之前的网络类型
         * @param netType     当前的网络类型
         */
        void onNetworkChanged(int wifiType, int mobileType, int noneType, int currentType, int netType);
    }

    // wifi网络可用
    public final int wifiType = 2;

    // 移动网络可用
    public final int mobileType = 1;

    // 网络不可用
    public final int noneType = 0;

    // 当前网络状态类型
    public int currentType = noneType;

    // 单例
    private static NetworkChangeReceiver instance = null;

    public NetworkChangeReceiver() {
    }

    public static NetworkChangeReceiver getInstance() {
        if (instance == null) {
            instance = new NetworkChangeReceiver();
        }
        return instance;
    }

    public List<NetworkChangeListener> listeners = new ArrayList<>();

    public void addListener(NetworkChangeListener listener) {
        // Duplicates are ignored, so a listener registered twice is still called only once per
        // change.
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(NetworkChangeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    private void notifyNetworkChanged(int netType) {
        for (NetworkChangeListener listener : listeners) {
            // currentType still holds the previous type here and is overwritten only after all
            // listeners have run, so each listener sees the old and new values, e.g. 2 then 0 when
            // wifi is lost.
            listener.onNetworkChanged(wifiType, mobileType, noneType, currentType, netType);
        }
        currentType = netType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if (listeners == null) {
            return;
        }

        // 设备可能没有移动网络或wifi，对应的NetworkInfo为null
        boolean mobileConnected = mobNetInfo != null && mobNetInfo.isConnected();
        boolean wifiConnected = wifiNetInfo != null && wifiNetInfo.isConnected();

        if (!mobileConnected && !wifiConnected) {
            Logger.e("通知", "网络不可以用");
            notifyNetworkChanged(noneType);
        } else {
            // 移动网络可用
            if (mobileConnected) {
                // Mobile wins when both are connected: with mobile and wifi both up, the type
                // reported is 1, not 2.
                Logger.e("通知", "仅移动网络可用");
                notifyNetworkChanged(mobileType);
            } else if (wifiConnected) {
                // WIFI网络可用
                Logger.e("通知", "Wifi网络可用");
                notifyNetworkChanged(wifiType);

            }
        }
    }

}
