package com.unionpay;

import android.content.Context;

/**
 * Stand-in for com.unionpay.UPPayAssistEx (the UnionPay SDK is not served, and there is no
 * UnionPay payment plugin or billing service here).
 * <p>
 * No payment is ever made: starting one answers that the payment plugin is not installed, and
 * the query for a phone maker's pay service answers with an error.
 */
public class UPPayAssistEx {
    /** Start result: the payment plugin is not installed. */
    private static final int PLUGIN_NOT_INSTALLED = -1;

    /**
     * @param mode "00" for the production environment
     * @return {@code -1}: plugin not installed, no payment started
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_INSTALLED;
    }

    /**
     * Pays through a phone maker's pay service of the given type.
     *
     * @return {@code -1}: plugin not installed, no payment started
     */
    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode, String seType) {
        return PLUGIN_NOT_INSTALLED;
    }

    /**
     * Would take the user to the plugin's download; there is none here, so nothing happens.
     */
    public static void installUPPayPlugin(Context context) {
    }

    /**
     * Answers through the callback's onError at once: no phone maker's pay service is available.
     */
    public static void getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
        callback.onError(null, null, "01", "No phone maker pay service is available here");
    }
}
