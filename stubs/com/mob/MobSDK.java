package com.mob;

import android.content.Context;

/**
 * Stand-in for com.mob.MobSDK (MobSDK is not served, and there is no Mob service here).
 * <p>
 * Nothing is set up and nothing is sent: init does nothing, and the user's privacy answer is only
 * acknowledged.
 */
public class MobSDK {

    public static void init(Context context) {
    }

    /**
     * Acknowledges the user's answer to the privacy policy at once through the callback's
     * onComplete; there is no service to send it to.
     */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        if (callback != null) {
            callback.onComplete(null);
        }
    }
}
