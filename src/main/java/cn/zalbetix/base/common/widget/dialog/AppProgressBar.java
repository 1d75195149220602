/*
 * A ProgressBar whose loading state is simply its visibility: the constructors pass straight to
 * ProgressBar, and setInnerVisibility and isLoading set and read that one value.
 */
package cn.zalbetix.base.common.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 网页加载时显示的转圈进度条（默认样式见 layout_app_progress，初始隐藏）。
 * <p>
 * It counts as loading while it is visible.
 */
public class AppProgressBar extends ProgressBar {

    public AppProgressBar(Context context) {
        super(context);
    }

    public AppProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isLoading() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Any value other than VISIBLE, GONE and INVISIBLE alike, makes isLoading return false.
     */
    public void setInnerVisibility(int visibility) {
        setVisibility(visibility);
    }
}
