package cn.com.jalmevan.myshop.product;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import cn.com.jalmevan.myshop.utils.jump.JumpUtils;

import java.util.List;

/**
 * The goods detail's script bridge, added to its web view as "jsCallJavaObj": a tap on a picture
 * of the detail (see {@link MyWebViewClient}) opens the detail's pictures in the photo viewer, at
 * the one tapped.
 */
public class MJavascriptInterface {

    private final Context context;
    /** The detail's pictures in page order; null when it has none. */
    private final List<String> imageUrls;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MJavascriptInterface(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /**
     * Called by the page's script with the tapped picture's address. Scripts call in on a
     * background thread, so the viewer is opened on the main thread.
     */
    @JavascriptInterface
    public void openImage(String img) {
        if (imageUrls == null || imageUrls.isEmpty() || !(context instanceof Activity)) {
            return;
        }
        final int position = Math.max(imageUrls.indexOf(img), 0);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                JumpUtils.toViewPhotoActivity((Activity) context, imageUrls, position);
            }
        });
    }
}
