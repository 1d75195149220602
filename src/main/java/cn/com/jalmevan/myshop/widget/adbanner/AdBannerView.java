/*
 * Shows a list of banner items as an endlessly looping, auto-advancing ViewPager of images. The
 * adapter reports Integer.MAX_VALUE pages, and getRealPosition maps each page index onto the list
 * by modulo, so page selection, image binding and clicks all report list positions. Data comes in
 * through setData, or through showAdBanner from the presenter that loadAdBanner calls; either way
 * the pager jumps to a middle page and starts auto play. A single posted runnable advances one
 * page every autoPlayTime ms and reschedules itself, guarded by isAutoPlaying. Touches and window
 * attach and detach stop and restart it, and auto play runs only with at least two items.
 */
package cn.com.jalmevan.myshop.widget.adbanner;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdBannerView<T extends IAdBanner> extends ViewPager implements AdBannerContract.IView {
    /**
     * Delay in milliseconds between automatic page advances.
     */
    private final int autoPlayTime = 3000;
    private List<T> list = new ArrayList<>();
    private Handler handler = new Handler();
    /**
     * True while a run of autoPlayRunnable is posted; startAutoPlay posts only when it is false,
     * so repeated starts from touches, attach and data changes do not stack several runnables.
     */
    private boolean isAutoPlaying;
    /**
     * Advances one page and reposts itself. When the context is an Activity that is destroyed
     * (checked only on API 17+, where isDestroyed exists) or finishing, it removes its callbacks
     * and does not reschedule.
     */
    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (context instanceof Activity) {
                Activity activity = ((Activity) context);
                if (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed()) {
                    handler.removeCallbacks(autoPlayRunnable);
                    return;
                }
                if (activity.isFinishing()) {
                    handler.removeCallbacks(autoPlayRunnable);
                    return;
                }
            }

            int current = getCurrentItem();
            current++;
            setCurrentItem(current, true);
            // The flag must be cleared before startAutoPlay, which would otherwise see it still
            // set and post nothing, ending the loop after one advance.
            isAutoPlaying = false;
            startAutoPlay();
        }
    };
    private OnRealPageChangeListener onRealPageChangeListener;
    /**
     * Kept so the runnable can check the hosting Activity's lifecycle.
     */
    private Context context;
    private OnItemClickListener onItemClickListener;
    private AdBannerContract.IPresenter adPresenter;
    private AutoViewAdapter adapter;

    public AdBannerView(@NonNull Context context) {
        this(context, null);
    }

    public AdBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        adapter = new AutoViewAdapter();
        // Keeps three pages on each side of the current one alive.
        setOffscreenPageLimit(3);
        setAdapter(adapter);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The size check stops an empty list from being read: getRealPosition returns 0
                // then, and 0 is not below size 0.
                if (onRealPageChangeListener != null
                        && getRealPosition(position) < list.size()) {
                    onRealPageChangeListener.onPageSelected(getRealPosition(position), list.size(),
                            list.get(getRealPosition(position)));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The presenter is built here with this view, so loadAdBanner can reach it once
        // construction ends.
        adPresenter = new AdBannerPresenter(this);
    }

    public void loadAdBanner(int shopId) {
        if (adPresenter != null)
            adPresenter.requestAdBanner(shopId);
    }

    /**
     * Receives banners from the presenter. A null or empty list leaves the current data in place;
     * any other list goes to setData through an unchecked cast to the view's item type.
     */
    @Override
    public void showAdBanner(List<IAdBanner> list) {
        if (list == null || list.isEmpty())
            return;
        setData((List<T>) (List) list);
    }

    /**
     * Replaces the list and jumps to page 100 times its size, which maps to real position 0 yet
     * leaves many pages to swipe back through; with 3 items the pager starts at page 300, and 300
     * % 3 = 0. Null or empty input is ignored.
     */
    public void setData(List<T> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        this.list = list;
        setCurrentItem(100 * list.size());
        adapter.notifyDataSetChanged();
        if (list.size() > 1) {
            startAutoPlay();
        }
    }

    /**
     * Rebuilds the pages from the current list, for callers that changed it in place, and restarts
     * auto play if it holds at least two items.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (list.size() > 1) {
                startAutoPlay();
            }
        }
    }


    /**
     * Reports a practically endless page count; getRealPosition folds each page index onto the
     * list.
     */
    public class AutoViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Only an empty list reaches this, since with items the modulo is always below the
            // size; no view is added then.
            if (getRealPosition(position) >= list.size())
                return null;

            View view = View.inflate(getContext(), R.layout.layout_ad_banner, null);
            if (view != null) {
                ImageView adImageIV = (ImageView) view.findViewById(R.id.adImageIV);
                ImageLoader.getLoader()
                        .setPlaceholder(R.drawable.icon_banner_default)
                        .loadImage(adImageIV, list.get(getRealPosition(position)).getImageUrl(), true);

                // position is the raw page index captured for this page; the listener gets its
                // real list position.
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(getRealPosition(position),
                                    list.get(getRealPosition(position)));
                        }
                    }
                });
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Returning POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, so
         * new data shows on pages that were already built.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * 开启轮播
     */
    public void startAutoPlay() {
        // Posts the next advance after autoPlayTime unless one is already pending; with fewer than
        // two items nothing is scheduled.
        if ((list != null ? list.size() : 0) > 1) {
            if (!isAutoPlaying) {
                isAutoPlaying = true;
                handler.postDelayed(autoPlayRunnable, autoPlayTime);
            }
        }
    }

    /**
     * 停止自动轮播
     */
    public void stopAutoPlay() {
        // Acts only with more than one item, since with fewer startAutoPlay never posts a run.
        if ((list != null ? list.size() : 0) > 1) {
            isAutoPlaying = false;
            handler.removeCallbacks(autoPlayRunnable);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pausing on finger down and resuming on up or cancel keeps the timer from moving the page
        // while the user drags.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    /**
     * Auto play follows window attachment, so no runnable keeps advancing the view while it is
     * detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    /**
     * Maps a raw page index to a list index by modulo; for example, page 301 with 3 items gives 1.
     * Negative input or an empty list gives 0.
     */
    private int getRealPosition(int position) {
        if (position < 0 || list == null || list.isEmpty())
            return 0;
        return position % list.size();
    }

    public void setOnRealPageChangeListener(OnRealPageChangeListener onRealPageChangeListener) {
        this.onRealPageChangeListener = onRealPageChangeListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Called with the real list position, the item count and the item each time a page is
     * selected.
     */
    public interface OnRealPageChangeListener<T> {
        void onPageSelected(int position, int count, T o);
    }

    /**
     * Click callback with the real list position and its item.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T o);
    }
}
