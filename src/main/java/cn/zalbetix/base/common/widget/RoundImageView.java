/*
 * An image view that clips everything it draws to a rectangle whose four corners share one radius.
 * The radius is read once from the round_radius attribute, defaulting to 5 dp, and onDraw rebuilds
 * the clip path from the current size on each pass before letting the image view draw inside it.
 */
package cn.zalbetix.base.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

import cn.zalbetix.base.common.R;

/**
 * 圆角图片：四个角都按 round_radius 裁成圆角（默认5dp）。
 * <p>
 * A radius of at least half the shorter side gives a circle or a pill.
 */
public class RoundImageView extends AppCompatImageView {

    private final Path  clipPath = new Path();
    private final RectF rect     = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        radius = typedArray.getDimension(R.styleable.RoundImageView_round_radius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or less draws the image unclipped.
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        // Capped at half the shorter side, e.g. radius 100 on a 200 by 80 view becomes 40, which
        // gives a pill shape.
        float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
        clipPath.addRoundRect(rect, r, r, Path.Direction.CW);
        // Restoring to the saved count afterwards keeps the clip from reaching later drawing on
        // this canvas.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
