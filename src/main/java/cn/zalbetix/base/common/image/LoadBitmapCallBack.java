package cn.zalbetix.base.common.image;

import android.graphics.Bitmap;

/**
 * 该类的功能为：{@link ImageLoader#loadAsBitmap} 的结果回调
 */
public interface LoadBitmapCallBack {

    /** The image was loaded and decoded. */
    void onBitmapLoaded(Bitmap bitmap);

    /** The image could not be loaded (no such file, network error, not an image). */
    void onBitmapNoFound();
}
