package cn.zalbetix.base.common.utils.constant;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 该类的功能为：时间格式化
 */
public class TimeUtils {

    /** The pattern used when the caller gives none, e.g. "2019-05-01 08:30:00". */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /** 防止工具类被实例化 */
    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the device's time zone.
     */
    public static String millis2String(long millis) {
        return millis2String(millis, DEFAULT_PATTERN);
    }

    /**
     * Epoch milliseconds in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd", in the device's
     * time zone.
     */
    public static String millis2String(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
