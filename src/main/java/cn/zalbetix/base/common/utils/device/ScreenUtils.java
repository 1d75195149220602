package cn.zalbetix.base.common.utils.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.zalbetix.base.common.utils.Utils;

/**
 * 该类的功能为：屏幕尺寸
 */
public class ScreenUtils {

    /** Screens taller than this height / width ratio (16:9 is 1.78) count as long screens. */
    private static final float LONG_SCREEN_RATIO = 1.8f;

    /** 防止工具类被实例化 */
    private ScreenUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /** The display's width in pixels, in the current orientation. */
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /** The display's height in pixels available to apps, in the current orientation. */
    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * The screen's size type: 1 for a long screen (the long side over 1.8 times the short side,
     * e.g. 18:9 or 19.5:9), 0 for a common one (16:9 or squarer).
     */
    public static int getSizeType() {
        DisplayMetrics metrics = getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (shortSide > 0 && (float) longSide / shortSide > LONG_SCREEN_RATIO) {
            return 1;
        }
        return 0;
    }

    private static DisplayMetrics getDisplayMetrics() {
        Context context = Utils.getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            return context.getResources().getDisplayMetrics();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
