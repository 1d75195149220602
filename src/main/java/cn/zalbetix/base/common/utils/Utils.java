package cn.zalbetix.base.common.utils;

import android.content.Context;

import cn.zalbetix.base.common.activity.CommonApplication;

/**
 * 该类的功能为：提供全局的 Context
 */
public class Utils {

    /** 防止工具类被实例化 */
    private Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The running application, as CommonApplication keeps it. The utils that take no Context
     * (toast, preferences, screen and device helpers) read it here, so they work once the
     * application has been created.
     */
    public static Context getContext() {
        return CommonApplication.getInstance();
    }
}
