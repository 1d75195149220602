/*
 * Smooth scroller that, for both vertical and horizontal lists, aligns the target item with the
 * list's start edge.
 */
package cn.zalbetix.base.common.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

/**
 * 平滑滚动到目标条目，并让它停在列表的顶部（横向列表停在左边）。
 */
public class TopLinearSmoothScroller extends LinearSmoothScroller {

    public TopLinearSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
