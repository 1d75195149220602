package cn.zalbetix.base.common.utils.file;

import java.io.File;

/**
 * 该类的功能为：清除缓存
 */
public class CleanUtils {

    /** 防止工具类被实例化 */
    private CleanUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Deletes everything inside dir, sub-folders included; dir itself stays. A missing dir
     * counts as clean.
     *
     * @return true when nothing is left inside dir
     */
    public static boolean cleanCustomCache(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        boolean clean = true;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                clean &= deleteRecursively(file);
            }
        }
        return clean;
    }

    private static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }
}
