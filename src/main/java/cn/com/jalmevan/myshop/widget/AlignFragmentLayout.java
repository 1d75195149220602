/*
 * Lays out its children in one row, left to right, with equal gaps, so that childCount items of
 * the same width span the measured width. setAdapter must be called before setData; without an
 * adapter, setData hides the layout and adds nothing. onMeasure works out the gap into padding,
 * and onLayout reads it to place each child.
 */
package cn.com.jalmevan.myshop.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class AlignFragmentLayout<T> extends FrameLayout {

    /**
     * Gap in pixels between neighbouring children. It is recomputed on each measure that has more
     * than one child.
     */
    private int padding = 0;
    /**
     * Number of slots the row is divided into, 4 by default; this is not the number of children
     * actually added.
     */
    private int childCount = 4;
    private List<T> data = new ArrayList<T>();
    private AlignAdapter alignAdapter;


    public AlignFragmentLayout(Context context) {
        this(context, null);
    }

    public AlignFragmentLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlignFragmentLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int defaultWidth = MeasureSpec.getSize(widthMeasureSpec);
        // After the loop this holds the last child's width, so every child is expected to be the
        // same width.
        int childWidth = defaultWidth;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            childWidth = child.getMeasuredWidth();
        }
        if (getChildCount() > 1) {
            // Example: width 1000, child width 200, childCount 4 gives 1000 - 800 = 200, then 200
            // / 3 = 66 px per gap. If the children overflow or there is one slot, the gap is 0.
            padding = defaultWidth - childWidth * childCount;
            if (padding > 0 && childCount > 1) {
                padding = padding / (childCount - 1);
            } else {
                padding = 0;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int leftSize = 0;
        int topSize = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int measuredWidth = child.getMeasuredWidth();
            int measuredHeight = child.getMeasuredHeight();
            // Children sit from the left edge at top 0, so the measured height doubles as the
            // bottom; each one adds its width plus the gap.
            child.layout(leftSize, topSize, measuredWidth + leftSize, measuredHeight);
            leftSize = leftSize + measuredWidth + padding;
        }
    }


    public void setChildCount(int childCount) {
        this.childCount = childCount;
    }


    public void setData(List<T> dataList) {
        // Old items and views go first, so null or empty input leaves the layout hidden and empty.
        data.clear();
        removeAllViews();
        if (dataList == null || dataList.isEmpty() || alignAdapter == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        data.addAll(dataList);
        // Each item gets a fresh view from the adapter's layout, bound with its index and wrapped
        // to its content size.
        for (int i = 0; i < dataList.size(); i++) {
            View view = View.inflate(getContext(), alignAdapter.getItemLayoutId(), null);
            alignAdapter.bindData(view, i, dataList.get(i));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            addView(view, params);
        }
        invalidate();
        requestLayout();
    }

    public void setAdapter(AlignAdapter adapter) {
        this.alignAdapter = adapter;
    }


    public interface AlignAdapter<T> {
        int getItemLayoutId();

        void bindData(View view, int position, T data);
    }
}
