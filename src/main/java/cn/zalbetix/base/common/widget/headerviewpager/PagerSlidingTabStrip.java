/*
 * Builds one tab per page of a ViewPager inside a sideways-scrolling row and keeps the tabs, the
 * scroll position and the indicator line in step with the pager. setViewPager registers the page
 * listener and calls notifyDataSetChanged, which rebuilds every tab from the adapter. From then on
 * the listener records two things: the scrolling page and its offset, which onDraw uses to slide
 * the indicator, and the selected page, which updateTabStyles uses to colour the tabs.
 * scrollToChild centres a tab and runs after scroll frames, idle states and rebuilds. A pager must
 * be attached before notifyDataSetChanged is called, since it reads the pager's adapter.
 */
package cn.zalbetix.base.common.widget.headerviewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zalbetix.base.common.R;

/**
 * ViewPager 的标签栏：每页一个标签，点击切换页面，选中的标签跟随页面。
 * <p>
 * When the pager's adapter implements {@link LayoutTabProvider}, each tab is the view it creates
 * and it restyles the tabs on selection; otherwise each tab is a text view with the page title,
 * coloured by the pstsTextColor / pstsSelectedTextColor attributes, with an indicator line under
 * the selected one. The strip scrolls sideways when the tabs are wider than it.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * 自定义标签
     */
    public interface LayoutTabProvider {
        /**
         * Called once per page on every rebuild. addTab then replaces the returned view's click
         * listener and sets its layout params.
         */
        View createTabView(int position);

        /**
         * Called for every tab after each rebuild and each page selection, with isSelect true only
         * for the tab at the selected position.
         */
        void changeTabStyle(View tabView, boolean isSelect);
    }

    /**
     * Holds the tabs in page order, so a child's index is its page position; scrollToChild, onDraw
     * and updateTabStyles all rely on this.
     */
    private final LinearLayout tabsContainer;
    private final Paint        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager    pager;
    /**
     * The adapter that adapterObserver is registered on, kept so the observer can be unregistered
     * when another pager is attached.
     */
    private PagerAdapter observedAdapter;
    /**
     * Page count at the last rebuild; zero turns off both scrolling and indicator drawing.
     */
    private int          tabCount;
    /**
     * Left-hand page of the current scroll, with currentPositionOffset as the fraction (0 up to
     * but not including 1) moved toward the next page; both are updated on every scroll frame.
     */
    private int          currentPosition;
    private float        currentPositionOffset;
    /**
     * The page from onPageSelected, used only for tab styling; during a swipe it can differ from
     * currentPosition.
     */
    private int          selectedPosition;

    private int     indicatorColor;
    private int     indicatorHeight;
    private int     textColor;
    private int     selectedTextColor;
    /**
     * Already in pixels, because getDimensionPixelSize converts sp and dp values.
     */
    private int     textSize;
    private int     tabPadding;
    private boolean shouldExpand;

    /**
     * The same instance is removed and re-added by setViewPager, so it is never registered twice.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                View tab = tabsContainer.getChildAt(position);
                // The scroll follows the swipe in proportion to the tab's width: at positionOffset
                // 0.5 with a 120px tab, the strip scrolls 60px past that tab's centred position.
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            // Redraws on each frame so the indicator moves with the finger.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && pager != null) {
                // Once scrolling stops, the strip settles on the pager's current tab with no
                // partial offset.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }
    };

    /**
     * Registered only through setViewPagerAutoRefresh with autoRefresh true.
     */
    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With fillViewport, the tab container stretches to the strip's width when the tabs are
        // narrower, so weighted tabs can share the full width; setWillNotDraw(false) lets onDraw
        // paint the indicator.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor,
                getResources().getColor(R.color.common_widget_accent));
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, dp(2));
        textColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsTextColor,
                getResources().getColor(R.color.common_widget_text_secondary));
        selectedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsSelectedTextColor,
                getResources().getColor(R.color.common_widget_accent));
        textSize = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, dp(12));
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
        // The TypedArray is returned once all attributes are read; its values are not used after
        // this.
        a.recycle();

        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Converts dp to pixels and truncates the result, e.g. dp(2) at density 1.5 gives 3.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 关联 ViewPager（其 adapter 必须已经设置），按当前的页面建立标签
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing before adding keeps repeated calls from adding a second copy of the listener.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * 关联 ViewPager；autoRefresh 为 true 时，adapter 每次 notifyDataSetChanged 都会重建标签
     */
    public void setViewPagerAutoRefresh(ViewPager pager, boolean autoRefresh) {
        setViewPager(pager);
        // The observer is removed from the previous adapter even when autoRefresh is false, so
        // only the latest adapter can trigger rebuilds.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
            observedAdapter = null;
        }
        if (autoRefresh) {
            observedAdapter = pager.getAdapter();
            observedAdapter.registerDataSetObserver(adapterObserver);
        }
    }

    /**
     * 按 adapter 当前的页面重建标签
     */
    public void notifyDataSetChanged() {
        // Rebuilds from scratch; the old tabs and their click listeners are dropped.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            View tab;
            if (adapter instanceof LayoutTabProvider) {
                tab = ((LayoutTabProvider) adapter).createTabView(i);
            } else {
                TextView textTab = new TextView(getContext());
                textTab.setText(adapter.getPageTitle(i));
                textTab.setGravity(Gravity.CENTER);
                textTab.setSingleLine();
                textTab.setPadding(tabPadding, 0, tabPadding, 0);
                tab = textTab;
            }
            addTab(i, tab);
        }
        // Resets the scroll state to the selected page, so the indicator sits fully under it until
        // the next scroll frame.
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        currentPositionOffset = 0;
        updateTabStyles();
        // Deferred with post because the new tabs have no position or width until they have been
        // laid out.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the tab is built; a rebuild creates fresh
                // listeners, so positions stay matched to pages.
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, position, newTabLayoutParams());
    }

    private LinearLayout.LayoutParams newTabLayoutParams() {
        // When expanding, each tab has zero width and weight 1, so all tabs share the width
        // equally whatever their content.
        return shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 重新读取每页的标题（文字标签）
     */
    public void refreshText() {
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        // Updates only the text of existing text tabs, up to the shorter of the tab and page
        // counts; it adds and removes no tabs.
        for (int i = 0; i < tabsContainer.getChildCount() && i < adapter.getCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            if (tab instanceof TextView) {
                ((TextView) tab).setText(adapter.getPageTitle(i));
            }
        }
    }

    /**
     * 标签是否平分整个宽度
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // Each child gets its own new params object.
            tabsContainer.getChildAt(i).setLayoutParams(newTabLayoutParams());
        }
        requestLayout();
    }

    private boolean hasTabProvider() {
        return pager != null && pager.getAdapter() instanceof LayoutTabProvider;
    }

    private void updateTabStyles() {
        boolean provider = hasTabProvider();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == selectedPosition;
            if (provider) {
                ((LayoutTabProvider) pager.getAdapter()).changeTabStyle(tab, selected);
            } else if (tab instanceof TextView) {
                TextView textTab = (TextView) tab;
                // Uses COMPLEX_UNIT_PX because textSize already holds pixels.
                textTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textTab.setTextColor(selected ? selectedTextColor : textColor);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // Skips the scroll when there are no tabs or the position is past the last child.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        // Example: strip 400px wide, tab at left 500 and 100px wide, offset 0, gives target 500 -
        // 150 = 350, so the tab appears at 150..250.
        View tab = tabsContainer.getChildAt(position);
        // Keeps the current tab centred as far as the strip can scroll.
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        scrollTo(target, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Custom tab views draw their own selection; the line is only for text tabs.
        if (isInEditMode() || tabCount == 0 || hasTabProvider() || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Between two tabs the line is interpolated: current tab 0..100, next tab 100..220, offset
        // 0.25 gives left 25 and right 130.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
        }
        indicatorPaint.setColor(indicatorColor);
        int height = getHeight();
        // The line fills the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
