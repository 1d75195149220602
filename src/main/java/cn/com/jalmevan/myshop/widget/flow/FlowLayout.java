/*
 * Arranges its children in rows, left to right, and starts a new row when the next child does not
 * fit the width. horizontalPadding and verticalPadding are the gaps between children and between
 * rows: 20 pixels unless the first two FlowLayout styleable attributes set them. onMeasure and
 * onLayout break rows by the same rule, so the rows that are laid out match the size that was
 * measured. setAdapter hands the layout to a BaseFlowAdapter, which adds the child views.
 */
package cn.com.jalmevan.myshop.widget.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.com.jalmevan.myshop.R;

public class FlowLayout extends ViewGroup {

    private int horizontalPadding = 20;

    private int verticalPadding = 20;

    private BaseFlowAdapter adapter;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        if (ta != null) {
            horizontalPadding = ta.getDimensionPixelSize(0, horizontalPadding);
            verticalPadding = ta.getDimensionPixelSize(1, verticalPadding);
            ta.recycle();
        }
    }

    public void setAdapter(BaseFlowAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setFlowLayout(this);
        }
    }


    public void setHorizontalSpacing(int horizontal) {
        this.horizontalPadding = horizontal;
        postInvalidate();
    }


    public void setVerticalPadding(int vertical) {
        this.verticalPadding = vertical;
        postInvalidate();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This sets a default size that setMeasuredDimension at the end replaces; it does not
        // measure the children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modewidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeheihet = MeasureSpec.getMode(heightMeasureSpec);

        int childCount = getChildCount();
        int lineWidth = 0;
        int height = 0;
        int lineHeight = 0;
        int width = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            // A child without margin parameters is measured with zero margins.
            MarginLayoutParams layoutParams = child.getLayoutParams() instanceof MarginLayoutParams ?
                    (MarginLayoutParams) child.getLayoutParams() : new MarginLayoutParams(0, 0);

            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin + horizontalPadding;
            int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin + verticalPadding;

            // childWidth includes the gap after the child, so the fit test takes one gap off: the
            // last child in a row needs no trailing gap. Example: with a width of 300, a gap of 20
            // and children 130 wide, the first gives a lineWidth of 150, the second 150+150-20=280
            // fits and gives 300, and the third (430) starts a new row. The last branch is reached
            // only when horizontalPadding is negative.
            if (lineWidth + childWidth - horizontalPadding <= sizeWidth) {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            } else if (lineWidth + childWidth > sizeWidth) {
                width = Math.max(lineWidth, width);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            // The last row is never closed by a wrap, so its width and height are added here.
            if (i == childCount - 1) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
            }

        }

        // When the height is not EXACTLY, the vertical gap after the last row is dropped; with no
        // rows the height is 0.
        setMeasuredDimension(modewidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                modeheihet == MeasureSpec.EXACTLY ? sizeHeight : Math.max(height - verticalPadding, 0));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // tl and tt are the left edge of the next child and the top of the current row.
        int childCount = getChildCount();
        int lineWidth = 0;
        int lineHeight = 0;
        int tl = 0, tt = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin + horizontalPadding;
            int childHeight = child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin + verticalPadding;

            if (lineWidth + childWidth - horizontalPadding <= getMeasuredWidth()) {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            } else if (lineWidth + childWidth > getMeasuredWidth()) {
                tl = 0;
                tt += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }

            child.layout(tl + layoutParams.leftMargin, tt + layoutParams.topMargin,
                    tl + child.getMeasuredWidth() + layoutParams.leftMargin,
                    tt + child.getMeasuredHeight() + layoutParams.topMargin);

            // The cursor moves by the whole childWidth, margins and gap included, so the next
            // child starts one gap after this child's right margin.
            tl += childWidth;
        }
    }


    /**
     * These three overrides give every child MarginLayoutParams, so XML margins are kept and
     * onLayout can cast the parameters.
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(MarginLayoutParams.WRAP_CONTENT,
                MarginLayoutParams.WRAP_CONTENT);
    }

}
