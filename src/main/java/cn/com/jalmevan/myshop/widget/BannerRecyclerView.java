/*
 * Horizontal image carousel that behaves as endless: the adapter reports Integer.MAX_VALUE items
 * and maps each position onto data by modulo, so data must hold at least one entry while items are
 * bound. Setup runs once, on first attach. It installs a horizontal layout manager, a snap helper
 * and a scroll listener that shrinks each item by its distance from the centre, then jumps near
 * position 1000 so the user can scroll both ways. Auto-play reposts autoPlayRunnable every 3.5 s
 * while autoScroll is true, and dispatchTouchEvent pauses it on touch and resumes it on release.
 */
package cn.com.jalmevan.myshop.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BannerRecyclerView extends RecyclerView {

    private List<String> data = new ArrayList<>();
    private Adapter adapter;
    private boolean autoScroll = false;
    private LinearSnapHelper helper;
    /**
     * Guards setup so detaching and attaching again does not add a second listener or snap helper.
     */
    private boolean isInit;
    private Handler handler;
    /**
     * One scroll step in pixels, read from a dimension resource; auto-play, the half-step nudge
     * and smoothMoveToPosition all use it.
     */
    private float scrollOffset;

    public BannerRecyclerView(Context context) {
        super(context);
    }

    public BannerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInit) {
            initView();
            isInit = true;
        }
    }

    public void initView() {

        scrollOffset = getContext().getResources().getDimension(R.dimen.q540);
        // A single empty placeholder keeps the modulo in binding non-zero until setData supplies
        // real entries.
        if (data.isEmpty()) {
            initDefault(null);
        }
        setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
        adapter = new RealAdapter();
        setAdapter(adapter);
        helper = new LinearSnapHelper();
        helper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scale example: width 1000, so centre 500, and a child centred at 750 gives 250 *
                // 1.0 / 1000 / 2 = 0.125, then 0.2 + 0.8 * 0.875 = 0.9. A centred child scales to
                // 1.0.
                int centerX = getWidth() / 2;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    int pos = (int) (child.getX() + child.getWidth() / 2);
                    int max = Math.abs(centerX - pos);
                    float offset = max * 1.0f / getWidth() / 2;
                    scale(child, offset);
                }
            }

            private void scale(View view, float offset) {
                float v = 0.2f + (0.8f * (1 - Math.abs(offset)));
                view.setScaleX(v);
                view.setScaleY(v);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                if (data != null) {
                    // Integer division rounds 1000 down to a multiple of the size, so the start
                    // maps to data index 0. For example, 3 items give 333 * 3 = 999.
                    int i = 1000 / data.size() * data.size();
                    scrollToPosition(i);
                }
            }
        });
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posted with a 300 ms delay, so it runs after the jump posted above.
                smoothScrollBy((int) scrollOffset / 2, 0);
            }
        }, 300);
    }

    private void initDefault(String url) {
        data.clear();
        data.add("");
    }

    public void setData(List<String> data) {
        // Null or empty input is ignored, so the placeholder or the previous list stays and the
        // modulo divisor never becomes zero.
        if (data == null || data.isEmpty()) {
            return;
        }
        this.data.clear();
        this.data.addAll(data);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    public int getCurrentPosition() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        // Treats the second visible item as the current one. For example, if the first visible
        // item is 999, this returns 1000, and with 3 entries the real position is 1000 % 3 = 1.
        first = first + 1;
        return first;
    }


    public int getRealCurrentPosition() {
        return getCurrentPosition() % data.size();
    }

    public void scrollToPositionOffset(int mIndex) {
        smoothMoveToPosition(this, mIndex);
    }


    /**
     * A target before the visible range scrolls to position - 1, and one after it scrolls to
     * position + 1. A target that is the first or last visible item moves one scrollOffset step
     * left or right. A target between those two does not move, and a negative target is ignored.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        if (position < 0) {
            return;
        }

        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView
                .getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position - 1);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在可见范围之内
            if (position == firstItem) {
                // 跳转位置为第一个可见项
                mRecyclerView.smoothScrollBy(-(int) scrollOffset, 0);
            } else if (position == lastItem) {
                // 跳转位置为最后一个可见项
                mRecyclerView.smoothScrollBy((int) scrollOffset, 0);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position + 1);
        }
    }

    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            // getContext() must be an Activity here, or the cast throws. Once the activity is
            // destroyed the loop stops without rescheduling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                boolean destroyed = ((Activity) getContext()).isDestroyed();
                if (destroyed) {
                    handler.removeCallbacks(autoPlayRunnable);
                    return;
                }
            }
            // Moves one step, then startPlay schedules the next run, so the loop goes on until
            // stopPlay or the destroy check ends it.
            smoothScrollBy((int) scrollOffset, 0);
            startPlay();
        }
    };

    public void startPlay() {
        // The handler is created on first use, on the calling thread's looper. When autoScroll is
        // false, startPlay only creates it.
        if (handler == null) {
            handler = new Handler();
        }
        if (autoScroll) {
            handler.postDelayed(autoPlayRunnable, 3500);
        }

    }

    public void stopPlay() {
        if (handler != null) {
            if (autoScroll) {
                handler.removeCallbacks(autoPlayRunnable);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Auto-play pauses while a finger is down, so it does not fight a drag, and restarts on
        // release or cancel.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopPlay();
                break;
            case MotionEvent.ACTION_UP:
                startPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
                startPlay();
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    void snapToTargetExistingView() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = helper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int screenCenterX = getWidth() / 2;
        int c = (int) (snapView.getX() + snapView.getWidth() / 2);
        // Example: width 1000 and a snap view centred at 620 give delta 500 - 620 = -120 for
        // smoothScrollBy.
        int delta = screenCenterX - c;
        smoothScrollBy(delta, 0);
    }


    private final class RealAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return CommonViewHolder.getHolder(getContext(), R.layout.item_vip_gift_detail, parent);
        }

        /**
         * Left empty because RecyclerView calls the payload overload below, which does the
         * binding.
         */
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            // Folds the huge adapter position onto the real list; for example, 1000 % 3 = 1.
            position = position % data.size();
            CommonViewHolder holder1 = (CommonViewHolder) holder;
            holder1.setImageResource(R.id.imageIV, data.get(position), true);
        }

        @Override
        public int getItemCount() {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Returns the shorter side of the display in pixels, so the value is the same in portrait and
     * landscape.
     */
    private int getDefaultWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return Math.min(dm.widthPixels, dm.heightPixels);
    }


}
