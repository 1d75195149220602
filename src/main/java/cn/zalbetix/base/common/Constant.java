/*
 * Builds app-wide folder paths under external storage, named after COMMON_NAME; each folder path
 * ends in a separator so a file name can be appended directly.
 */
package cn.zalbetix.base.common;

import android.os.Environment;

import java.io.File;

public class Constant {
    public static final String COMMON_NAME = "MyShop";
    /**
     * Worked out once, when the class is first loaded.
     */
    public static final String SDCARD_NAME = Environment.getExternalStorageDirectory() + File.separator + COMMON_NAME;
    public static final String IMAGE_PATH = SDCARD_NAME + File.separator + "image" + File.separator;
    public static final String AUDIO_PATH = SDCARD_NAME + File.separator + "audio" + File.separator;
    public static final String CACHE_PATH = SDCARD_NAME + File.separator + "cache" + File.separator;

    /** 防止工具类被实例化 */
    private Constant() {
        // Throwing here also stops creation through reflection.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }
}
