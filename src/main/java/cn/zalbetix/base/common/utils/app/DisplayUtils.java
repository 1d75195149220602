package cn.zalbetix.base.common.utils.app;

import android.support.annotation.DimenRes;

import cn.zalbetix.base.common.utils.Utils;

/**
 * 该类的功能为：尺寸转换（dp、dimen 资源转 px）
 */
public class DisplayUtils {

    /** 防止工具类被实例化 */
    private DisplayUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * dp to pixels with the screen density, rounded, e.g. 50.5dp at density 2 is 101px.
     */
    public static int dip2px(float dpValue) {
        float density = Utils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * The pixel size of a dimension resource (the q-dimensions of the layouts), e.g.
     * getQToPx(R.dimen.q37).
     */
    public static int getQToPx(@DimenRes int dimenId) {
        return Utils.getContext().getResources().getDimensionPixelSize(dimenId);
    }
}
