/*
 * Draws a vertical wheel of text items from an AbWheelAdapter and lets the user pick one by touch.
 * Drags go from the GestureDetector into doScroll. A fling starts the Scroller, and computeScroll
 * feeds each frame's movement to doScroll. When a drag or fling ends, justify animates the
 * leftover offset back to zero. All paths share currentItem and scrollingOffset: doScroll keeps
 * the item nearest the middle as currentItem and notifies the listeners.
 */
package cn.zalbetix.base.common.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列的条目，中间两条线之间的是当前条目；拖动或快速滑动选择，松手后对齐到最近的条目。
 * <p>
 * Five items are visible. A cyclic wheel wraps around at both ends; a plain one stops at the first
 * and the last item. The changing listeners are called each time the item in the middle changes,
 * while scrolling as well as from setCurrentItem.
 */
public class WheelView extends View {

    /**
     * Sets the measured height (itemHeight times this) and, with one extra item each side, how
     * many rows onDraw paints.
     */
    private static final int VISIBLE_ITEMS     = 5;
    /**
     * Snap animation length in milliseconds, as Scroller.startScroll takes it.
     */
    private static final int JUSTIFY_DURATION  = 300;
    private static final int CENTER_TEXT_COLOR = Color.parseColor("#333333");
    private static final int OTHER_TEXT_COLOR  = Color.parseColor("#999999");
    private static final int LINE_COLOR        = Color.parseColor("#E5E5E5");

    private AbWheelAdapter adapter;
    private int            currentItem;
    private boolean        cyclic;
    /**
     * 2.2 times the text size in pixels, recomputed by setValueTextSize.
     */
    private int            itemHeight;
    /**
     * How far the items are moved down from their resting place, in pixels; kept within half an
     * item, since the item nearest the middle is the current one.
     */
    private float          scrollingOffset;

    private final List<AbOnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Scroller        scroller;
    private GestureDetector gestureDetector;
    /**
     * The Scroller's y at the previous frame, so computeScroll passes only the change; reset to 0
     * whenever a fling or snap starts at y 0.
     */
    private int             lastScrollerY;
    /**
     * True while the Scroller runs the snap rather than a fling, so computeScroll knows whether
     * its end means done or still needs a snap.
     */
    private boolean         justifying;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(LINE_COLOR);
        // One dp, but never thinner than one pixel.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
        setValueTextSize(16);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press on, GestureDetector stops reporting scrolls after a finger rests, which
        // would freeze the wheel mid drag.
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(AbWheelAdapter adapter) {
        this.adapter = adapter;
        // currentItem is kept; only the partial scroll is dropped.
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public AbWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * 条目文字大小（sp）
     */
    public void setValueTextSize(int textSize) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                getResources().getDisplayMetrics()));
        // For example, 16sp at density 2 and font scale 1 gives 32px text and itemHeight 70.
        itemHeight = (int) (textPaint.getTextSize() * 2.2f);
        requestLayout();
        invalidate();
    }

    public void addChangingListener(AbOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前条目。超出范围时，循环滚轮取模，否则忽略
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = wrap(index, count);
        }
        if (index != currentItem) {
            // Stops a running fling or snap so it does not move the wheel off the item just set.
            scroller.forceFinished(true);
            scrollingOffset = 0;
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        // Java's % keeps the dividend's sign, hence the second modulo: -1 with count 10 gives -1,
        // then 9, then 9; 23 gives 3.
        return ((index % count) + count) % count;
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add listeners during its callback.
        for (AbOnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
        // Digit width times the longest item plus two, with at least two characters: maxLength 4
        // gives six digit widths.
        int desiredWidth = (int) (textPaint.measureText("0") * (Math.max(maxLength, 2) + 2))
                + getPaddingLeft() + getPaddingRight();
        int desiredHeight = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Ascent is negative, so this shift puts the text's visual middle on y.
        float baselineShift = -(fontMetrics.ascent + fontMetrics.descent) / 2;
        // Three each side (seven rows), so the rows sliding in at the edges are drawn while the
        // offset is not zero.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = adapter.getItem(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollingOffset;
            float distance = Math.abs(y - centerY) / itemHeight;
            if (distance < 0.5f) {
                textPaint.setColor(CENTER_TEXT_COLOR);
            } else {
                // Items fade out towards the edges.
                int alpha = (int) (255 * Math.max(0.2f, 1f - distance / (half + 0.5f)));
                textPaint.setColor(Color.argb(alpha, Color.red(OTHER_TEXT_COLOR),
                        Color.green(OTHER_TEXT_COLOR), Color.blue(OTHER_TEXT_COLOR)));
            }
            canvas.drawText(text, centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes the events even with no items, so they do not pass to views behind.
        if (getItemsCount() == 0) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking the vertical drag away from the wheel.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // A release with no fling started (onFling handled it otherwise) snaps now; a fling snaps
        // from computeScroll when it ends.
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch catches the wheel: a running fling or snap stops where it is.
            scroller.forceFinished(true);
            justifying = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceY is the previous y minus the current one, so the sign flips to make a
            // downward drag move the items down.
            doScroll(-distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            lastScrollerY = 0;
            justifying = false;
            // The fling starts at 0 with bounds so wide they never clamp; only the velocity
            // matters, and computeScroll turns its positions into deltas.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            postInvalidateOnAnimation();
            return true;
        }
    };

    /**
     * Moves the items by delta pixels (positive is down) and makes the item nearest the middle the
     * current one.
     *
     * @return false when a plain wheel hit its first or last item
     */
    private boolean doScroll(float delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return false;
        }
        boolean free = true;
        // Position of the middle of the wheel in pixels from the first item.
        float position = currentItem * itemHeight - scrollingOffset - delta;
        if (!cyclic) {
            float max = (count - 1) * itemHeight;
            // A plain wheel stops at its ends, which makes nearest an exact item and the offset 0.
            if (position < 0 || position > max) {
                free = false;
                position = Math.max(0, Math.min(max, position));
            }
        }
        // Continuing the example, 170/70 rounds to 2, so the offset becomes 140 - 170 = -30 and
        // listeners hear 3 to 2.
        int nearest = Math.round(position / itemHeight);
        scrollingOffset = nearest * itemHeight - position;
        int newItem = cyclic ? wrap(nearest, count) : nearest;
        if (newItem != currentItem) {
            int old = currentItem;
            currentItem = newItem;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
        return free;
    }

    /**
     * 松手后对齐到当前条目
     */
    private void justify() {
        if (scrollingOffset == 0) {
            return;
        }
        justifying = true;
        lastScrollerY = 0;
        // The offset is rounded, so up to half a pixel may remain; computeScroll clears it when
        // the snap ends.
        scroller.startScroll(0, 0, 0, Math.round(-scrollingOffset), JUSTIFY_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        // The Scroller gives absolute positions; doScroll needs the movement since the last frame.
        int delta = y - lastScrollerY;
        lastScrollerY = y;
        boolean free = doScroll(delta);
        if (!free) {
            // Ends the fling at the first or last item, so the else branches below run on this
            // same frame.
            scroller.forceFinished(true);
        }
        if (!scroller.isFinished()) {
            postInvalidateOnAnimation();
        } else if (justifying) {
            justifying = false;
            // Clears the sub-pixel rest that the rounded snap distance left.
            scrollingOffset = 0;
            invalidate();
        } else {
            // A fling ended (or hit an end), so the wheel now snaps to the current item.
            justify();
        }
    }
}
