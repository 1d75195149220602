/*
 * Adds two things to a scroll view: a touch gesture that starts inside topView is refused, and
 * each scroll change passes the new vertical offset to an optional listener. Only the two-argument
 * constructor installs a listener that logs scroll changes.
 */
package cn.com.jalmevan.myshop.widget.scroll;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class TopOverScrollView extends OverScrollView {

    private OnScrollListener listener;

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    private String TAG="NeScroll";

    public TopOverScrollView(@NonNull Context context) {
        super(context);
    }

    public TopOverScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(OverScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                Log.d(TAG, "onScrollChange: "+scrollY);
            }
        });
    }

    public TopOverScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw coordinates are on-screen coordinates, the same frame as getLocationOnScreen in
        // isTouchPointInView.
        int left = (int) ev.getRawX();
        int top = (int) ev.getRawY();
        // gestures that start on the top view are not handled by this scroll view
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isTouchPointInView(topView, left, top)) {
            // When the down event is not consumed, Android sends the rest of that gesture to other
            // views, not to this one.
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Uses the measured size and includes all four edges; a null view never matches.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {

            return true;
        }
        return false;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(listener!=null){
            // t is the new vertical scroll offset. It is passed on after super has handled the
            // change.
            listener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
