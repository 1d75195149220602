package cn.zalbetix.base.common.utils.file;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

import cn.zalbetix.base.common.Constant;

/**
 * 该类的功能为：文件与缓存大小
 */
public class FileUtils {

    private static final long MB = 1024L * 1024L;

    /** 防止工具类被实例化 */
    private FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The size of the folders that clearing the cache empties (the app's cache and files folders
     * and {@link Constant#CACHE_PATH}), in MB with at most two decimals, e.g. "0MB", "1.5MB",
     * "12.34MB".
     */
    public static String getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir())
                + getFolderSize(context.getFilesDir())
                + getFolderSize(new File(Constant.CACHE_PATH));
        BigDecimal mb = new BigDecimal(size).divide(new BigDecimal(MB), 2, RoundingMode.HALF_UP);
        if (mb.signum() == 0) {
            return "0MB";
        }
        return mb.stripTrailingZeros().toPlainString() + "MB";
    }

    /**
     * True when path names an existing file (not a folder).
     */
    public static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * Deletes the file at path.
     *
     * @return true when it was a file and is now gone
     */
    public static boolean deleteFile(String path) {
        return isFile(path) && new File(path).delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
