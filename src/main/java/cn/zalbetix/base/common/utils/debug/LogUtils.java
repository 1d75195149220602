package cn.zalbetix.base.common.utils.debug;

import android.util.Log;

/**
 * 该类的功能为：日志输出，由 init 的开关控制
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    /** Off until init(true): nothing is logged before that. */
    private static volatile boolean logMode = false;

    /** 防止工具类被实例化 */
    private LogUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @param isLog true logs every message; false logs none
     */
    public static void init(boolean isLog) {
        logMode = isLog;
    }

    /** Debug message under the default tag; objects are logged with String.valueOf. */
    public static void d(Object msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (logMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(Object msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object msg) {
        if (logMode) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(Object msg) {
        if (logMode) {
            Log.e(DEFAULT_TAG, String.valueOf(msg));
        }
    }
}
