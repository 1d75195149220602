/*
 * Measures the tags as a single row: children are counted left to right while their widths plus
 * horizontal margins fit within the width minus padding. A child that does not fit is skipped, yet
 * later, narrower children may still be counted. Wrap-content sizes come from this row plus
 * padding.
 */
package cn.com.jalmevan.myshop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 不折行的tagLayout
 */
public class SinglelineTagLayout extends TagLayout{

    public SinglelineTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                      int heightMeasureSpec)
    {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 记录如果是wrap_content是设置的宽和高
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;

        int cCount = getChildCount();

        for (int i = 0; i < cCount; i++)
        {
            View child = getChildAt(i);
            if (GONE == child.getVisibility())
            {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child
                    .getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin
                    + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;

            int newLineWidth = lineWidth + childWidth;
            // Example: 100 px available and child widths 60, 50 and 30 keep 60, skip 50 because
            // 110 exceeds 100, then keep 30, for a row of 90.
            if(newLineWidth<=widthSize-getPaddingLeft()-getPaddingRight()){
                lineHeight = Math.max(lineHeight, childHeight);// 取最大的高度
                lineWidth = newLineWidth;
            }
        }
        // Wrap-content width and height are those of the measured row.
        width = Math.max(width, lineWidth);
        // Height is that of the tallest accepted child, margins included; skipped and GONE
        // children do not count.
        height = lineHeight;
        // 如果是wrap_content设置为我们计算的值
        // 否则：直接设置为父容器计算的值
        int resultWidth = (widthMode == MeasureSpec.EXACTLY) ? widthSize
                : width+getPaddingLeft()+getPaddingRight();
        int resultHeight = (heightMode == MeasureSpec.EXACTLY) ? heightSize
                : height+getPaddingTop()+getPaddingBottom();
        setMeasuredDimension(resultWidth, resultHeight);
    }
}
