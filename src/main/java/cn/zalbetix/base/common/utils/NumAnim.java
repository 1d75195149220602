package cn.zalbetix.base.common.utils;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Locale;

/**
 * 该类的功能为：数字滚动动画，从 0 增长到目标值
 */
public class NumAnim {

    private static final long DURATION = 1000;

    /** 防止工具类被实例化 */
    private NumAnim() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Counts the text of textView up from 0 to num over one second, always with two decimals,
     * e.g. 5.5 ends as "5.50". Calling it again simply starts a new count.
     */
    public static void startAnim(final TextView textView, float num) {
        if (textView == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, num);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                textView.setText(String.format(Locale.US, "%.2f", value));
            }
        });
        animator.start();
    }
}
