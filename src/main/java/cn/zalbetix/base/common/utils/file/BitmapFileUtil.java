package cn.zalbetix.base.common.utils.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.zalbetix.base.common.Constant;
import cn.zalbetix.base.common.utils.Utils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;

/**
 * 该类的功能为：把 Bitmap 存成文件（相册、缓存、压缩）
 */
public class BitmapFileUtil {

    /** Pictures are scaled down until their longer side is at most this many pixels. */
    private static final int COMPRESS_MAX_SIDE = 1280;
    private static final int COMPRESS_QUALITY = 80;

    /** 防止工具类被实例化 */
    private BitmapFileUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Saves the bitmap as a PNG in the app's picture folder on external storage
     * ({@link Constant#IMAGE_PATH}), has the media scanner add it to the gallery, and tells the
     * user how it went with a toast. Needs WRITE_EXTERNAL_STORAGE.
     *
     * @return the file's path, or null when nothing was saved
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        File file = new File(Constant.IMAGE_PATH, "IMG_" + System.currentTimeMillis() + ".png");
        if (bitmap == null || !writeBitmap(bitmap, file, Bitmap.CompressFormat.PNG, 100)) {
            ToastUtils.showShortToast("保存失败，请稍后重试~");
            return null;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
        ToastUtils.showShortToast("图片已保存到相册~");
        return file.getAbsolutePath();
    }

    /**
     * Writes the bitmap as a PNG (keeping transparency, e.g. rounded corners) into the app's
     * cache folder, for uploading.
     *
     * @return the file's path, or null when the bitmap is null or could not be written
     */
    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".png");
        return writeBitmap(bitmap, file, Bitmap.CompressFormat.PNG, 100) ? file.getAbsolutePath() : null;
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache folder on external storage
     * ({@link Constant#CACHE_PATH}), where it stays across launches until the cache is cleaned.
     *
     * @return the file's path, or null when the bitmap is null or could not be written
     */
    public static String saveBitmapToExternalFile(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(Constant.CACHE_PATH, "IMG_" + System.currentTimeMillis() + ".jpg");
        return writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 90) ? file.getAbsolutePath() : null;
    }

    /**
     * Reads the picture at imagePath scaled down so that its longer side is at most 1280 px,
     * writes it as a JPEG (quality 80) into the app's cache folder and returns that file's Uri.
     * The original file is left as it is.
     *
     * @return the Uri of the compressed copy, or null when the path is empty or not a picture
     */
    public static Uri getCompressBitmapUri(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > COMPRESS_MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return null;
        }
        File file = new File(Utils.getContext().getCacheDir(), "COMPRESS_" + System.currentTimeMillis() + ".jpg");
        boolean written = writeBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY);
        bitmap.recycle();
        return written ? Uri.fromFile(file) : null;
    }

    private static boolean writeBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            boolean compressed = bitmap.compress(format, quality, out);
            out.flush();
            return compressed;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
