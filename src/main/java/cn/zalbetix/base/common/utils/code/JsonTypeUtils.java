package cn.zalbetix.base.common.utils.code;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类的功能为：判断字符串的 JSON 类型
 */
public class JsonTypeUtils {

    /** 防止工具类被实例化 */
    private JsonTypeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * True when the text parses as a JSON object, e.g. {"url":"..."}; false for null, empty text,
     * arrays, plain values and malformed text.
     */
    public static boolean isJsonObject(String str) {
        if (TextUtils.isEmpty(str) || !str.trim().startsWith("{")) {
            return false;
        }
        try {
            new JSONObject(str);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
