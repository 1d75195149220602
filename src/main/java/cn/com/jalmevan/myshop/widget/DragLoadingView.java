/*
 * Drag-to-unlock view: a cat image sits at the left edge and a row of food images fills the width
 * to its right. Dragging the cat right hides each food it passes by setting its alpha to 0.
 * Releasing it near the right edge resets the layout and calls the CallBack. Sizes come from
 * styled attributes read once in the constructor. Every onLayout pass discards and recreates all
 * child views, so any layout pass restores the starting row.
 */
package cn.com.jalmevan.myshop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;

import java.util.ArrayList;
import java.util.List;

public class DragLoadingView extends ViewGroup {

    private final static int DRAG_END = 0;
    private final static int DRAG_MOVE = 1;

    private ImageView cat;
    /**食物大小*/
    private int foodSize;
    /**食物间距*/
    private int margin;
    private List<View> foods = new ArrayList<>();

    private int catSize;
    /**食物第一个距离猫的距离*/
    private int catMarginRight;

    /**
     * Becomes DRAG_MOVE only when a touch starts on the cat, and goes back to DRAG_END on release.
     */
    private int dragMode = DRAG_END;

    private CallBack callBack;

    public DragLoadingView(Context context) {
        super(context, null, 0);
    }

    public DragLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DragLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.DragLoadingView);
        // Attributes are read by position in the DragLoadingView styleable: 0 is cat margin right,
        // 1 cat size, 2 margin and 3 food size, each defaulting to 0 px.
        margin = array.getDimensionPixelOffset(2, 0);
        foodSize = array.getDimensionPixelOffset(3, 0);
        catSize = array.getDimensionPixelOffset(1, 0);
        catMarginRight = array.getDimensionPixelOffset(0, 0);
        array.recycle();
    }

    /**
     * Discards all children and creates fresh food and cat views. Without margin and foodSize (a
     * view made in code) there are no foods.
     */
    private void initView(int targetWidth){
        /*split targetWidth for foods*/
        foods.clear();
        removeAllViews();
        // Example: a 300 px width with margin 10 and foodSize 20 gives 300 / 30 = 10 foods. The
        // zero check keeps the division from running when both sizes are 0.
        int foodCount = margin + foodSize > 0 ? targetWidth/(margin+foodSize) : 0;
        for (int i = 0; i < foodCount; i++) {
            ImageView foodIV = new ImageView(getContext());
            foodIV.setScaleType(ImageView.ScaleType.FIT_XY);
            LayoutParams layoutParams = new LayoutParams(foodSize,foodSize);
            foodIV.setLayoutParams(layoutParams);
            foodIV.setImageResource(R.drawable.icon_drag_loading_food);
            foods.add(foodIV);
            addView(foodIV);
        }

        /*add cat*/
        cat = new ImageView(getContext());
        cat.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams layoutParams = new LayoutParams(catSize, catSize);
        cat.setLayoutParams(layoutParams);
        cat.setImageResource(R.drawable.icon_drag_loading_cat);
        addView(cat);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are rebuilt on each layout pass before being positioned, so the food count
        // follows the measured width.
        initView(getMeasuredWidth());

        // The first food starts margin + catMarginRight from the left, and each next one lies
        // margin + foodSize further on. With margin 10, foodSize 20 and catMarginRight 30, the
        // first two span 40 to 60 and 70 to 90, both vertically centred.
        int nowLeft = margin+catMarginRight;
        int foodSize = this.foodSize;
        for (int i = 0; i < foods.size(); i++) {
            View view = foods.get(i);
            view.layout(nowLeft, (getMeasuredHeight()-foodSize)/2,nowLeft+foodSize, (getMeasuredHeight()+foodSize)/2);
            nowLeft = nowLeft+margin+foodSize;
        }

        // The cat starts flush left, catSize square and vertically centred.
        cat.layout(0, (getMeasuredHeight()-catSize)/2,catSize, (getMeasuredHeight()+catSize)/2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // When the width is not exact, the q300 dimension is used as the measured width.
        if (widthMode != MeasureSpec.EXACTLY){
            widthMeasureSpec = getResources().getDimensionPixelOffset(R.dimen.q300);
        }

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                // A touch within 10 px of the cat's bounds starts a drag.
                if (x>cat.getLeft()-10 && x<cat.getRight()+10 && y>cat.getTop()-10 && y<cat.getBottom()+10){
                    dragMode = DRAG_MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int realX = (int) x;
                // The cat is centred on the finger and moves only while it stays fully inside the
                // view.
                int catLeft = realX - catSize/2;
                int catRight = realX + catSize/2;
                if (dragMode == DRAG_MOVE && catLeft >=0 && catRight<=getMeasuredWidth()){
                    cat.layout(catLeft, (getMeasuredHeight()-catSize)/2,catRight, (getMeasuredHeight()+catSize)/2);

                    // Example: catMarginRight 30, margin 10, foodSize 20 and x 100 give 70 / 30 -
                    // 1 = 1. Foods 0 and 1 are hidden and the rest shown, so moving back left
                    // brings foods back.
                    int hideCount = (realX-catMarginRight)/(margin+foodSize) - 1;
                    for (int i = 0; i < foods.size(); i++) {
                        if (i<=hideCount){
                            foods.get(i).setAlpha(0);
                        }else {
                            foods.get(i).setAlpha(1);
                        }
                        foods.get(i).invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                dragMode = DRAG_END;
                // The drop counts as complete when the gap to the right edge is under margin +
                // foodSize / 2. Without a callBack, nothing is reset.
                if (getMeasuredWidth()-cat.getRight()<margin+foodSize/2){
                    if (callBack!=null){
                        resetLayout();
                        callBack.doAction();
                    }
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, keeps the following MOVE and UP events
        // coming to this view.
        return true;
    }

    /**
     * Restores full alpha and the onLayout starting positions on the existing views without
     * recreating them.
     */
    private void resetLayout(){
        int nowLeft = margin+catMarginRight;
        int foodSize = this.foodSize;
        for (int i = 0; i < foods.size(); i++) {
            foods.get(i).setAlpha(1);
            View view = foods.get(i);
            view.layout(nowLeft, (getMeasuredHeight()-foodSize)/2,nowLeft+foodSize, (getMeasuredHeight()+foodSize)/2);
            nowLeft = nowLeft+margin+foodSize;
            foods.get(i).invalidate();
        }

        cat.layout(0, (getMeasuredHeight()-catSize)/2,catSize, (getMeasuredHeight()+catSize)/2);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void doAction();
    }
}
