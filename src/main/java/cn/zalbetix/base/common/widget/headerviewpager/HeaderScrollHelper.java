/*
 * Keeps the page set last through setCurrentScrollableContainer and asks it for its scrollable
 * view on every call, so isTop and fling always act on that page's current view.
 */
package cn.zalbetix.base.common.widget.headerviewpager;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * {@link HeaderViewPager} 与当前页面可滚动View之间的桥梁：判断它是否滚动到了顶部，并把剩余的惯性交给它。
 */
public class HeaderScrollHelper {

    /**
     * While this is null, isTop reports true and fling does nothing.
     */
    private ScrollableContainer mCurrentScrollableContainer;

    /**
     * 每个页面（通常是 Fragment）实现它，返回自己的可滚动View
     */
    public interface ScrollableContainer {
        /**
         * May return null while the page has no view yet; such a page counts as being at its top.
         */
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer scrollableContainer) {
        this.mCurrentScrollableContainer = scrollableContainer;
    }

    private View getScrollableView() {
        if (mCurrentScrollableContainer == null) {
            return null;
        }
        return mCurrentScrollableContainer.getScrollableView();
    }

    /**
     * 当前页面的内容是否在顶部（不能再向下拉）
     */
    public boolean isTop() {
        View scrollableView = getScrollableView();
        // canScrollVertically(-1) is false once the view cannot scroll any further towards its
        // start, which is the top.
        return scrollableView == null || !scrollableView.canScrollVertically(-1);
    }

    /**
     * 把惯性速度交给当前页面的可滚动View
     *
     * @param velocityY 像素/秒，正数表示内容向上滚
     */
    public void fling(int velocityY) {
        View scrollableView = getScrollableView();
        // Only these five view types take the velocity; any other view, or null, ignores it.
        // RecyclerView and WebView also take a horizontal velocity, which is passed as 0.
        if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).fling(0, velocityY);
        } else if (scrollableView instanceof AbsListView) {
            ((AbsListView) scrollableView).fling(velocityY);
        } else if (scrollableView instanceof ScrollView) {
            ((ScrollView) scrollableView).fling(velocityY);
        } else if (scrollableView instanceof NestedScrollView) {
            ((NestedScrollView) scrollableView).fling(velocityY);
        } else if (scrollableView instanceof WebView) {
            ((WebView) scrollableView).flingScroll(0, velocityY);
        }
    }
}
