/*
 * Rebuilds a centred row of page markers from the pager's adapter and restyles them when the pager
 * selects a page. setViewPagerAutoRefresh attaches the page listener and an optional adapter
 * observer, then calls notifyDataSetChanged. That call creates one view per page through this
 * class's own LayoutTabProvider, and updateTabStyles asks the adapter to mark the selected one.
 */
package cn.zalbetix.base.common.widget.headerviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * ViewPager 的页码指示器：每页一个由 adapter 提供的小View，居中排成一行，选中页的样式由 adapter 切换。
 * <p>
 * The pager's adapter must implement {@link LayoutTabProvider}. Tapping an indicator shows its
 * page.
 */
public class PagerTabIndicator extends LinearLayout {

    /**
     * A separate type from the strip's interface of the same name; the adapter must implement this
     * one.
     */
    public interface LayoutTabProvider {
        View createTabView(int position);

        void changeTabStyle(View tabView, boolean isSelect);
    }

    private ViewPager    pager;
    private PagerAdapter observedAdapter;

    /**
     * Only selection changes matter here; scroll frames are ignored.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateTabStyles(position);
        }
    };

    /**
     * Registered only when autoRefresh is true.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public PagerTabIndicator(Context context) {
        this(context, null);
    }

    public PagerTabIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // Centre gravity keeps the markers in the middle when they are narrower than the view.
        setGravity(Gravity.CENTER);
    }

    /**
     * 关联 ViewPager（其 adapter 必须已经设置）；autoRefresh 为 true 时，adapter 每次
     * notifyDataSetChanged 都会重建指示器
     */
    public void setViewPagerAutoRefresh(ViewPager pager, boolean autoRefresh) {
        this.pager = pager;
        // Removing before adding keeps repeated calls from registering the listener twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // Drops the observer from the previous adapter, so only the latest adapter can trigger
        // rebuilds.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        if (autoRefresh) {
            observedAdapter = pager.getAdapter();
            observedAdapter.registerDataSetObserver(adapterObserver);
        }
        notifyDataSetChanged();
    }

    /**
     * 按 adapter 当前的页面重建指示器
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            // The cast is unchecked, so any adapter with pages must implement LayoutTabProvider;
            // with no pages the cast is never reached.
            View tab = ((LayoutTabProvider) adapter).createTabView(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Wrap-content params let each marker keep the size its own layout gives it.
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        // Styles the new markers at once for the pager's current page, without waiting for a
        // selection event.
        updateTabStyles(pager.getCurrentItem());
    }

    private void updateTabStyles(int selected) {
        PagerAdapter adapter = pager.getAdapter();
        // Non-provider adapters are left unstyled, with no error.
        if (!(adapter instanceof LayoutTabProvider)) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((LayoutTabProvider) adapter).changeTabStyle(getChildAt(i), i == selected);
        }
    }
}
