/*
 * A FrameLayout row whose content slides sideways over a menu, driven by a ViewDragHelper.
 * onLayout pins the menu to the right edge and places the content at dragOffset, which the drag
 * callback updates as the content moves; a release settles the content fully open or closed, and
 * computeScroll runs that settling animation. A small closed, dragging and opened state machine
 * turns the helper's drag states into delegate calls. Both children are looked up in
 * onFinishInflate, and layout and the drag code use them without null checks.
 */
package cn.zalbetix.base.common.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 侧滑菜单条目：向左滑动露出右侧的菜单。
 * <p>
 * It holds two children: the first is the menu (bottom view), laid at the right edge; the second
 * is the content (top view), which covers the menu and slides left by up to the menu's width.
 * Released past half the menu width, or flung left, the row opens; otherwise it closes. A tap on
 * the content of an open row closes it instead of clicking through.
 */
public class SwipeItemLayout extends FrameLayout {

    private static final int STATE_CLOSED   = 0;
    private static final int STATE_OPENED   = 1;
    private static final int STATE_DRAGGING = 2;

    private ViewDragHelper dragHelper;
    private View           bottomView;
    private View           topView;
    /**
     * How far the content is moved left of its closed position, from 0 to the menu width.
     */
    private int            dragOffset;
    /**
     * An opened row that is dragged again keeps STATE_OPENED until it comes to rest, so onSettled
     * can tell a close from a repeat open.
     */
    private int            state = STATE_CLOSED;
    private int            minFlingVelocity;
    private int            touchSlop;
    /**
     * Set on the down event when an open row is touched on its content, and cleared on up or
     * cancel.
     */
    private boolean        closeOnTap;
    /**
     * Down position, used to tell a tap from a move by the touch slop.
     */
    private float          downX;
    private float          downY;
    private SwipeItemLayoutDelegate delegate;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The callback field's initializer runs before this constructor body, so dragCallback is
        // already set here.
        dragHelper = ViewDragHelper.create(this, dragCallback);
        // Pixels per second, compared with the release velocity in onViewReleased.
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(SwipeItemLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 0 must be the menu and index 1 the content.
        bottomView = getChildAt(0);
        topView = getChildAt(1);
    }

    private int getMenuWidth() {
        // A measured width, so it is 0 before the first measure pass, and tryCaptureView then
        // refuses any drag.
        return bottomView.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places both children first; only their horizontal positions are replaced
        // here, keeping the tops and bottoms it chose.
        super.onLayout(changed, left, top, right, bottom);
        int menuWidth = getMenuWidth();
        int parentRight = getWidth() - getPaddingRight();
        // e.g. width 400, no padding and a 120 px menu put the menu from 280 to 400.
        bottomView.layout(parentRight - menuWidth, bottomView.getTop(), parentRight, bottomView.getBottom());
        // The content keeps its slide across layouts.
        dragOffset = Math.min(dragOffset, menuWidth);
        // e.g. an open row with dragOffset 120 and no left padding puts the content's left at
        // -120.
        int contentLeft = getPaddingLeft() - dragOffset;
        topView.layout(contentLeft, topView.getTop(), contentLeft + topView.getMeasuredWidth(), topView.getBottom());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // On an open row a touch on the content belongs to the row: a tap closes it.
            closeOnTap = state == STATE_OPENED && isOnTopView(ev);
            // Intercepting on the down event sends the whole gesture to onTouchEvent, so views
            // inside the content never get the tap.
            if (closeOnTap) {
                return true;
            }
        }
        // Otherwise the helper intercepts only once a drag on the content has begun.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event reaches the helper first, so drags and releases are tracked while the tap
        // check runs.
        dragHelper.processTouchEvent(ev);
        int action = ev.getActionMasked();
        // A tap is an up within the touch slop of the down point on both axes; anything larger is
        // left to the helper as a drag.
        if (action == MotionEvent.ACTION_UP && closeOnTap
                && Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
            closeWithAnim();
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            closeOnTap = false;
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private boolean isOnTopView(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Uses the content's current bounds, which already include its slide.
        return x >= topView.getLeft() && x < topView.getRight() && y >= topView.getTop() && y < topView.getBottom();
    }

    @Override
    public void computeScroll() {
        // Advances a settle started by closeWithAnim or onViewReleased; when it ends the helper
        // goes idle, which leads to onSettled.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 动画关闭
     */
    public void closeWithAnim() {
        if (topView == null) {
            return;
        }
        // Returns false when the content already sits at the closed position, so no animation runs
        // and the state is settled at once.
        if (dragHelper.smoothSlideViewTo(topView, getPaddingLeft(), topView.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            onSettled();
        }
    }

    /**
     * Called when the content comes to rest: it reports a change between open and closed.
     */
    private void onSettled() {
        int menuWidth = getMenuWidth();
        if (dragOffset == 0) {
            // Repeated rests at the same end do not call the delegate again.
            if (state != STATE_CLOSED) {
                state = STATE_CLOSED;
                if (delegate != null) {
                    delegate.onSwipeItemLayoutClosed(this);
                }
            }
        } else if (menuWidth > 0 && dragOffset == menuWidth) {
            if (state != STATE_OPENED) {
                state = STATE_OPENED;
                if (delegate != null) {
                    delegate.onSwipeItemLayoutOpened(this);
                }
            }
        }
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content can be dragged, and only when a measured menu is there to reveal.
            return child == topView && getMenuWidth() > 0;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat sideways moves as drags even over clickable
            // views inside the content.
            return child == topView ? getMenuWidth() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // e.g. with no padding and a 120 px menu the content's left stays between -120 (open)
            // and 0 (closed).
            int min = getPaddingLeft() - getMenuWidth();
            int max = getPaddingLeft();
            return Math.max(min, Math.min(max, left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning the current top locks dragging to the horizontal axis.
            return child.getTop();
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // Once the row is being dragged sideways the list must not take the gesture over.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                if (state == STATE_CLOSED && delegate != null) {
                    delegate.onSwipeItemLayoutStartOpen(SwipeItemLayout.this);
                }
                if (state != STATE_OPENED) {
                    state = STATE_DRAGGING;
                }
            } else if (dragState == ViewDragHelper.STATE_IDLE) {
                onSettled();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // The offset counts from the closed position, e.g. left -60 with no padding gives 60;
            // onLayout relies on it to keep the slide.
            dragOffset = getPaddingLeft() - left;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int menuWidth = getMenuWidth();
            boolean open;
            // Negative velocity is leftward, so a fast leftward fling opens wherever the content
            // is.
            if (xvel < -minFlingVelocity) {
                open = true;
            } else if (xvel > minFlingVelocity) {
                open = false;
            } else {
                // Slow releases go by position, e.g. with a 120 px menu an offset of 61 opens and
                // 60 closes.
                open = dragOffset > menuWidth / 2;
            }
            int finalLeft = open ? getPaddingLeft() - menuWidth : getPaddingLeft();
            // The helper only starts the move here; computeScroll carries it forward frame by
            // frame.
            dragHelper.settleCapturedViewAt(finalLeft, releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeItemLayout.this);
        }
    };

    public interface SwipeItemLayoutDelegate {
        /**
         * 打开了
         */
        void onSwipeItemLayoutOpened(SwipeItemLayout swipeItemLayout);

        /**
         * 关闭了
         */
        void onSwipeItemLayoutClosed(SwipeItemLayout swipeItemLayout);

        /**
         * 从关闭状态开始滑动
         */
        void onSwipeItemLayoutStartOpen(SwipeItemLayout swipeItemLayout);
    }
}
