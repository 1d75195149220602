package cn.zalbetix.base.common.utils.constant;

import android.util.Base64;

/**
 * 该类的功能为：编码工具
 */
public class CoderUtil {

    /** 防止工具类被实例化 */
    private CoderUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Standard Base64 (with padding) in the MIME layout: a line break after every 76 characters
     * and at the end. Callers that need one line remove the line breaks.
     */
    public static String encryptBASE64(byte[] key) {
        return Base64.encodeToString(key, Base64.DEFAULT);
    }
}
