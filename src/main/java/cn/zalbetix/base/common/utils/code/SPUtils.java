package cn.zalbetix.base.common.utils.code;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zalbetix.base.common.utils.Utils;

/**
 * 该类的功能为：SharedPreferences 读写
 */
public class SPUtils {

    /** The preferences file used by {@link #getInstance()}. */
    private static final String DEFAULT_NAME = "common_sp";

    private final SharedPreferences sp;

    private SPUtils(String name) {
        sp = Utils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The default preferences of the running application. The file is looked up on every call
     * (the platform caches it), so a new application instance never sees a stale one.
     */
    public static SPUtils getInstance() {
        return new SPUtils(DEFAULT_NAME);
    }

    /**
     * Written asynchronously with apply(); readers in this process see the value at once.
     */
    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * The stored string, "" when the key is absent.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }
}
