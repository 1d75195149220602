/*
 * An image view that clips its drawing to a rectangle where only the corners picked by a bit mask
 * are rounded. The radius is read once from the round_radius attribute, with a 5 dp default, and
 * setCorners changes the mask and redraws. Each onDraw rebuilds the per-corner radii array and the
 * clip path from the current size, then lets the image view draw inside that clip.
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
 * 部分圆角图片：由 {@link #setCorners(int)} 选择哪几个角是圆角（默认四个角，半径5dp）。
 */
public class PartRoundImageView extends AppCompatImageView {

    /**
     * Corner flags, read as four binary digits clockwise from the top left: 1111 (15) is every
     * corner, 1001 (9) the left side and 0110 (6) the right side.
     */
    private static final int CORNER_TOP_LEFT     = 8;
    private static final int CORNER_TOP_RIGHT    = 4;
    private static final int CORNER_BOTTOM_RIGHT = 2;
    private static final int CORNER_BOTTOM_LEFT  = 1;

    private final Path    clipPath = new Path();
    private final RectF   rect     = new RectF();
    private final float[] radii    = new float[8];
    private float radius;
    /**
     * Defaults to 15, all four corners rounded.
     */
    private int   corners = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT | CORNER_BOTTOM_LEFT;

    public PartRoundImageView(Context context) {
        this(context, null);
    }

    public PartRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PartRoundImageView);
        // getDimension gives pixels, so the 5 dp default is converted with the display density,
        // e.g. 15 px at density 3.
        radius = typedArray.getDimension(R.styleable.PartRoundImageView_round_radius,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        typedArray.recycle();
    }

    /**
     * 设置圆角位置，0 为没有圆角
     */
    public void setCorners(int corners) {
        this.corners = corners;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no corners or no radius the image is drawn without any clipping.
        if (corners == 0 || radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // Capped at half the shorter side so two rounded corners on one edge cannot overlap, e.g.
        // radius 40 on a view 60 px tall becomes 30.
        float r = Math.min(radius, Math.min(getWidth(), getHeight()) / 2f);
        // Path radii run top-left, top-right, bottom-right, bottom-left, each as an x/y pair.
        setRadius(0, (corners & CORNER_TOP_LEFT) != 0 ? r : 0);
        setRadius(1, (corners & CORNER_TOP_RIGHT) != 0 ? r : 0);
        setRadius(2, (corners & CORNER_BOTTOM_RIGHT) != 0 ? r : 0);
        setRadius(3, (corners & CORNER_BOTTOM_LEFT) != 0 ? r : 0);
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        // Restoring to the saved count removes the clip, so later drawing on this canvas is not
        // clipped.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }

    private void setRadius(int corner, float r) {
        // Each corner takes two slots, so corner 2 (bottom right) writes radii[4] and radii[5];
        // equal x and y radii give circular arcs.
        radii[corner * 2] = r;
        radii[corner * 2 + 1] = r;
    }
}
