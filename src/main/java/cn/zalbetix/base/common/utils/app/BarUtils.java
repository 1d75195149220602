package cn.zalbetix.base.common.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 该类的功能为：状态栏相关（高度、颜色、浅色模式）
 */
public class BarUtils {

    /** 防止工具类被实例化 */
    private BarUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * The system's status bar height in pixels, 0 when the platform defines none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Same as {@link #setStyle(Window, boolean, boolean, int)} on the activity's window.
     */
    public static void setStyle(Activity activity, boolean isTransparent, boolean isLightMode, int color) {
        if (activity == null) {
            return;
        }
        setStyle(activity.getWindow(), isTransparent, isLightMode, color);
    }

    /**
     * Styles the status bar of a window.
     *
     * @param isTransparent true lets the content draw under the status bar (immersive); false
     *                      keeps the content below it
     * @param isLightMode   true draws dark icons and text on the bar (for light colours), false
     *                      light ones; needs API 23
     * @param color         the bar's colour, e.g. Color.WHITE or Color.TRANSPARENT
     */
    public static void setStyle(Window window, boolean isTransparent, boolean isLightMode, int color) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);

        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        if (isTransparent) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            visibility &= ~(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLightMode) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decorView.setSystemUiVisibility(visibility);
    }
}
