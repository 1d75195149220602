package com.leochuan;

import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for com.leochuan.ScaleLayoutManager (the layout manager library is not served).
 * <p>
 * Lays the items out one after another along its orientation, each centred across it, and one
 * item at a time sits in the middle of the list. Scrolling moves the items through the middle;
 * an item shrinks towards the minimum scale as it moves one item's length away from the middle.
 * At most the set number of items is shown around the middle one. All items are taken to be the
 * size of the first.
 */
public class ScaleLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;
    private final float minScale;
    private final int maxVisibleItemCount;

    /** How far the items have moved: the middle item is at offset / interval. */
    private int offset;
    /** Length of one item along the orientation; 0 until the first layout with items. */
    private int interval;

    private ScaleLayoutManager(int orientation, float minScale, int maxVisibleItemCount) {
        this.orientation = orientation;
        this.minScale = minScale;
        this.maxVisibleItemCount = maxVisibleItemCount;
    }

    /**
     * Position of the item in the middle of the list.
     */
    public int getCurrentPosition() {
        if (interval == 0 || getItemCount() == 0) {
            return 0;
        }
        int position = Math.round(offset / (float) interval);
        return Math.max(0, Math.min(getItemCount() - 1, position));
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        // The first item measures the length every item takes.
        detachAndScrapAttachedViews(recycler);
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        interval = orientation == OrientationHelper.VERTICAL
                ? getDecoratedMeasuredHeight(first) : getDecoratedMeasuredWidth(first);
        detachAndScrapView(first, recycler);
        offset = Math.max(0, Math.min(maxOffset(state.getItemCount()), offset));
        fill(recycler, state.getItemCount());
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        removeAllViews();
        offset = 0;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == OrientationHelper.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == OrientationHelper.VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler, state);
    }

    @Override
    public void scrollToPosition(int position) {
        offset = position * interval;
        requestLayout();
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || delta == 0 || interval == 0) {
            return 0;
        }
        int newOffset = Math.max(0, Math.min(maxOffset(state.getItemCount()), offset + delta));
        int consumed = newOffset - offset;
        offset = newOffset;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    private int maxOffset(int itemCount) {
        return Math.max(0, (itemCount - 1) * interval);
    }

    /**
     * Lays out the items around the middle one, the farthest first so that the middle one is
     * drawn on top.
     */
    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        if (interval == 0) {
            return;
        }
        int current = getCurrentPosition();
        int before = (maxVisibleItemCount - 1) / 2;
        int after = maxVisibleItemCount - 1 - before;
        List<Integer> positions = new ArrayList<>();
        for (int position = current - before; position <= current + after; position++) {
            if (position >= 0 && position < itemCount) {
                positions.add(position);
            }
        }
        // Farthest from the middle first.
        final int middle = current;
        Collections.sort(positions, (a, b) -> Math.abs(b - middle) - Math.abs(a - middle));

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        for (int position : positions) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            // Distance of this item's centre from the middle of the list.
            int distance = position * interval - offset;
            int left;
            int top;
            if (orientation == OrientationHelper.VERTICAL) {
                left = getPaddingLeft() + (width - w) / 2;
                top = getPaddingTop() + (height - h) / 2 + distance;
            } else {
                left = getPaddingLeft() + (width - w) / 2 + distance;
                top = getPaddingTop() + (height - h) / 2;
            }
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            float away = Math.min(1f, Math.abs(distance) / (float) interval);
            float scale = 1f - (1f - minScale) * away;
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) {
            recycler.recycleView(holder.itemView);
        }
    }

    public static class Builder {
        private final int orientation;
        private float minScale = 0.8f;
        private int maxVisibleItemCount = 3;

        /**
         * @param orientation OrientationHelper.HORIZONTAL or OrientationHelper.VERTICAL
         */
        public Builder(Context context, int orientation) {
            this.orientation = orientation;
        }

        /** Scale of an item one item's length or more away from the middle. */
        public Builder setMinScale(float minScale) {
            this.minScale = minScale;
            return this;
        }

        /** How many items are shown at most, the middle one included. */
        public Builder setMaxVisibleItemCount(int maxVisibleItemCount) {
            this.maxVisibleItemCount = maxVisibleItemCount;
            return this;
        }

        public ScaleLayoutManager build() {
            return new ScaleLayoutManager(orientation, minScale, maxVisibleItemCount);
        }
    }
}
