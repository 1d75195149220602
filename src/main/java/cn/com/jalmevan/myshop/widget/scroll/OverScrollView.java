package cn.com.jalmevan.myshop.widget.scroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView with an elastic pull past its ends: pulling down while the content is at its top
 * stretches {@link #topView} (pushing up at the bottom stretches {@link #bottomView}) by half the
 * finger's way, and on release the view springs back to its own height. Scroll changes go to an
 * optional {@link OnScrollChangeListener}.
 */
public class OverScrollView extends ScrollView {

    private static final int SPRING_BACK_DURATION = 300;

    /** The view stretched by a pull down at the top; none when null. */
    protected View topView;
    /** The view stretched by a push up at the bottom; none when null. */
    protected View bottomView;

    private OnScrollChangeListener onScrollChangeListener;
    private float lastY;
    /** The view being stretched, or null while the content scrolls normally. */
    private View stretchView;
    private int originParamHeight;
    private int originHeight;
    private float stretch;
    private ValueAnimator springBack;

    public OverScrollView(Context context) {
        super(context);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTopView(View topView) {
        this.topView = topView;
    }

    public void setBottomView(View bottomView) {
        this.bottomView = bottomView;
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.onScrollChangeListener = onScrollChangeListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (springBack != null) {
                    springBack.end();
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (stretchView == null) {
                    if (dy > 0 && topView != null && !canScrollVertically(-1)) {
                        startStretch(topView);
                    } else if (dy < 0 && bottomView != null && !canScrollVertically(1)) {
                        startStretch(bottomView);
                    }
                }
                if (stretchView != null) {
                    stretch += (stretchView == topView ? dy : -dy) / 2;
                    if (stretch > 0) {
                        setStretchHeight(originHeight + (int) stretch);
                        // The children do not see a move that stretches.
                        return true;
                    }
                    // Pushed back to its own height: the content scrolls normally again.
                    setStretchHeight(originParamHeight);
                    stretchView = null;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (stretchView != null) {
                    springBack();
                    // A released stretch is no click for the children.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startStretch(View view) {
        stretchView = view;
        originParamHeight = view.getLayoutParams().height;
        originHeight = view.getHeight();
        stretch = 0;
    }

    private void setStretchHeight(int height) {
        ViewGroup.LayoutParams params = stretchView.getLayoutParams();
        params.height = height;
        stretchView.setLayoutParams(params);
        if (stretchView == bottomView) {
            // Keeps the bottom in sight while it grows; scrollTo stops at the end of the content.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, Integer.MAX_VALUE);
                }
            });
        }
    }

    private void springBack() {
        springBack = ValueAnimator.ofInt(stretchView.getLayoutParams().height, originHeight);
        springBack.setDuration(SPRING_BACK_DURATION);
        springBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setStretchHeight((Integer) animation.getAnimatedValue());
            }
        });
        springBack.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Back to the view's own layout height (which may be wrap_content).
                setStretchHeight(originParamHeight);
                stretchView = null;
                springBack = null;
            }
        });
        springBack.start();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener != null) {
            onScrollChangeListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public interface OnScrollChangeListener {
        void onScrollChange(OverScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
