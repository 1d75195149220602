package cn.com.jalmevan.myshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

/**
 * Splits 0..1 into `times` beats. Within each beat the output eases by cosine from the beat's
 * start to the next beat. Only the float constructor sets times; otherwise it is one beat.
 */
public class HeartInterpolator implements Interpolator {

    private float times = 1;

    public HeartInterpolator() {
        super();
    }

    public HeartInterpolator(float times) {
        this.times = times;
    }

    public HeartInterpolator(Context context, AttributeSet attrs) {
        super();
    }
    
    @Override
    public float getInterpolation(float input) {
        // start of the current beat, then a cosine ease within that beat
        float s = (int) (input * 10 / (10 / times)) * (1 / times);
        // For example, times 2 and input 0.3 give s = 0, phase = 1.6, and output (cos(1.6π) / 2 +
        // 0.5) / 2 ≈ 0.327.
        double phase = times * (input - s) + 1;
        return s + (float) (Math.cos(phase * Math.PI) / 2 + 0.5) / times;
    }
}
