package cn.zalbetix.base.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 该类的功能为：图片加载（Glide），如 {@code ImageLoader.getLoader().loadImage(imageView, url)}
 */
public class ImageLoader {

    /** Corner radius of a round image, in dp. */
    private static final int ROUND_RADIUS_DP = 5;

    private static volatile ImageLoader loader;

    /**
     * The placeholder of the next load only (0: none): {@code setPlaceholder(id).loadImage(...)}.
     * It is also shown when that load fails.
     */
    @DrawableRes
    private int placeholder;

    private ImageLoader() {
    }

    public static ImageLoader getLoader() {
        if (loader == null) {
            synchronized (ImageLoader.class) {
                if (loader == null) {
                    loader = new ImageLoader();
                }
            }
        }
        return loader;
    }

    /**
     * Sets the placeholder of the next loadImage call, which uses it up.
     */
    public ImageLoader setPlaceholder(@DrawableRes int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    /**
     * Loads a network url or a local file path into the view.
     */
    public void loadImage(ImageView imageView, String url) {
        load(imageView, url, false);
    }

    /**
     * Like {@link #loadImage(ImageView, String)}; when isRound, the image is cropped to the view
     * and its corners are rounded.
     */
    public void loadImage(ImageView imageView, String url, boolean isRound) {
        load(imageView, url, isRound);
    }

    /**
     * Loads a drawable resource into the view.
     */
    public void loadImage(ImageView imageView, @DrawableRes int resId) {
        load(imageView, resId, false);
    }

    /**
     * Like {@link #loadImage(ImageView, int)}; when isRound, the image is cropped to the view and
     * its corners are rounded.
     */
    public void loadImage(ImageView imageView, @DrawableRes int resId, boolean isRound) {
        load(imageView, resId, isRound);
    }

    /**
     * Loads the image at url as a bitmap and hands it to the callback on the main thread. The load
     * is tied to the application, not to the page, so it finishes even if the page closes.
     */
    public void loadAsBitmap(Context context, String url, final LoadBitmapCallBack callBack) {
        Glide.with(context.getApplicationContext())
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callBack.onBitmapLoaded(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        callBack.onBitmapNoFound();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    private void load(ImageView imageView, Object model, boolean isRound) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            // Glide shows the placeholder in place of a failed image too.
            options = options.placeholder(placeholder);
            placeholder = 0;
        }
        if (isRound) {
            int radius = (int) (ROUND_RADIUS_DP * imageView.getResources().getDisplayMetrics().density + 0.5f);
            options = options.transforms(new CenterCrop(), new RoundedCorners(radius));
        }
        Glide.with(imageView).load(model).apply(options).into(imageView);
    }
}
