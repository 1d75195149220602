/*
 * Reports whether the device has a connected active network, asking the system ConnectivityManager
 * through the context from Utils.
 */
package cn.zalbetix.base.common.utils.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.zalbetix.base.common.utils.Utils;

/**
 * 该类的功能为：网络状态
 */
public class NetworkUtils {

    /** 防止工具类被实例化 */
    private NetworkUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * True when the active network is connected (needs ACCESS_NETWORK_STATE).
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline rather than throwing.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, which also reads as not connected.
        return info != null && info.isConnected();
    }
}
