package cn.zalbetix.base.common.widget.headerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * 头部可以滚走的容器：第一个子View是头部，其余（通常是标签栏和 ViewPager）在它下面。
 * <p>
 * Dragging up first scrolls the header away, until only topOffset pixels of it remain; after that
 * the current page's scrollable view (see {@link HeaderScrollHelper}) takes the gesture. Dragging
 * down scrolls the page's content back to its top first, and only then brings the header back.
 * The children below the header are given the extra height that the header frees, so once the
 * header is away they fill the container exactly.
 */
public class HeaderViewPager extends LinearLayout {

    private final HeaderScrollHelper mScrollHelper = new HeaderScrollHelper();
    private final OverScroller       mScroller;
    private VelocityTracker mVelocityTracker;
    private final int        mTouchSlop;
    private final int        mMinimumVelocity;
    private final int        mMaximumVelocity;

    /**
     * Height of the header that stays visible when it is scrolled away.
     */
    private int mTopOffset;
    private int mMaxY;

    private float   mDownX;
    private float   mDownY;
    private float   mLastY;
    private boolean mDirectionDecided;
    private boolean mVerticalDrag;
    /**
     * True while the current gesture moves the header instead of the children.
     */
    private boolean mSelfDragging;
    /**
     * Last scroller position seen by computeScroll, to turn a fling into steps.
     */
    private int     mLastScrollerY;
    /**
     * A content fling towards the top: the header follows once the page's content is at its top.
     */
    private boolean mFlingDown;

    private OnScrollListener onScrollListener;

    public interface OnScrollListener {
        /**
         * @param currentY how far the header is scrolled away, from 0 to maxY
         * @param maxY     header height minus the top offset
         */
        void onScroll(int currentY, int maxY);
    }

    public HeaderViewPager(Context context) {
        this(context, null);
    }

    public HeaderViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 设置头部滚走后仍然露出的高度（像素）
     */
    public void setTopOffset(int topOffset) {
        this.mTopOffset = topOffset;
        requestLayout();
    }

    /**
     * 设置当前页面，头部滚走后由它的可滚动View接着滚动
     */
    public void setCurrentScrollableContainer(HeaderScrollHelper.ScrollableContainer scrollableContainer) {
        mScrollHelper.setCurrentScrollableContainer(scrollableContainer);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        if (header == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChildWithMargins(header, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
        mMaxY = Math.max(0, header.getMeasuredHeight() - mTopOffset);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The children are laid out in a taller box; the container itself keeps its own height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
        if (getScrollY() > mMaxY) {
            scrollTo(0, mMaxY);
        }
    }

    /**
     * 头部是否已经滚走
     */
    private boolean isStickied() {
        return getScrollY() >= mMaxY;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mLastY = y;
                mDirectionDecided = false;
                mVerticalDrag = false;
                mSelfDragging = false;
                mScroller.abortAnimation();
                super.dispatchTouchEvent(ev);
                // The rest of the gesture must reach this container even when no child wants it.
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!mDirectionDecided) {
                    float dx = Math.abs(x - mDownX);
                    float dy = Math.abs(y - mDownY);
                    if (dx > mTouchSlop || dy > mTouchSlop) {
                        mDirectionDecided = true;
                        mVerticalDrag = dy > dx;
                    }
                }
                float delta = mLastY - y;
                mLastY = y;
                if (mVerticalDrag) {
                    boolean moveHeader = (delta > 0 && !isStickied())
                            || (delta < 0 && getScrollY() > 0 && mScrollHelper.isTop());
                    if (moveHeader) {
                        if (!mSelfDragging) {
                            mSelfDragging = true;
                            dispatchToChildren(ev, MotionEvent.ACTION_CANCEL);
                        }
                        scrollBy(0, Math.round(delta));
                        return true;
                    } else if (mSelfDragging) {
                        // The header has gone as far as it can: the rest of the drag goes to the
                        // children, starting from here.
                        mSelfDragging = false;
                        dispatchToChildren(ev, MotionEvent.ACTION_DOWN);
                        return true;
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                float velocityY = 0;
                if (up && mVerticalDrag) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    // Positive when the content should move up.
                    velocityY = -mVelocityTracker.getYVelocity();
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                if (Math.abs(velocityY) > mMinimumVelocity) {
                    startFling((int) velocityY);
                }
                if (mSelfDragging) {
                    mSelfDragging = false;
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            }
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void dispatchToChildren(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    /**
     * Up flings that started on the header move it and hand what is left to the page; down flings
     * bring the header back once the page's content has reached its top.
     */
    private void startFling(int velocityY) {
        if (velocityY > 0 && (!mSelfDragging || isStickied())) {
            // The content is flinging itself upwards; the header is not involved.
            return;
        }
        mFlingDown = velocityY < 0;
        mLastScrollerY = getScrollY();
        mScroller.fling(0, mLastScrollerY, 0, velocityY, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) {
            return;
        }
        int currY = mScroller.getCurrY();
        int step = currY - mLastScrollerY;
        mLastScrollerY = currY;
        if (mFlingDown) {
            if (mScrollHelper.isTop()) {
                scrollBy(0, step);
                if (getScrollY() <= 0) {
                    mScroller.abortAnimation();
                    return;
                }
            }
        } else {
            scrollBy(0, step);
            if (isStickied()) {
                // Hand the remaining speed to the page's content.
                mScrollHelper.fling((int) mScroller.getCurrVelocity());
                mScroller.abortAnimation();
                return;
            }
        }
        postInvalidateOnAnimation();
    }

    @Override
    public void scrollTo(int x, int y) {
        int scrollY = Math.max(0, Math.min(mMaxY, y));
        if (scrollY != getScrollY()) {
            super.scrollTo(0, scrollY);
            if (onScrollListener != null) {
                onScrollListener.onScroll(scrollY, mMaxY);
            }
        }
    }
}
