/*
 * Static helpers that open screens by route path: the pay screen through ARouter, with the order
 * id as an extra, and the login screen through FRouter.
 */
package cn.zalbetix.base.middle.utils;

import android.content.Context;

import cn.zalbetix.base.common.activity.FRouter;

import com.alibaba.android.arouter.launcher.ARouter;

public class BaseJumpUtils {

    /** ****************************** 支付 ****************************** */

    public static void toPayFragment(Context context, String orderId) {
        // The receiving route reads the id under the key "orderId", so both sides must use the
        // same key.
        ARouter
                .getInstance()
                .build("/middle/pay")
                .withString("orderId", orderId)
                .navigation(context);
    }

    /** ****************************** 登录/账号 ****************************** */

    /**
     * Opens the login screen (the "/app/login" activity route).
     */
    public static void toLoginFragment(Context context) {
        FRouter.getInstance().build("/app/login").navigation(context);
    }

}
