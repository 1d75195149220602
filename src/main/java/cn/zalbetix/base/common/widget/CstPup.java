/*
 * A PopupWindow that dims its host Activity while shown and restores full opacity on dismiss. The
 * constructors set the content, touch and focus, a transparent background and the size, then take
 * the Activity from the content view's context and use its content view as the parent for
 * placement. The show methods set alpha to 0.37, pick an animation style and place the window at
 * the bottom, center or left of that parent. On N and later, showAsDropDown resizes the window to
 * fill the space below the anchor.
 */
package cn.zalbetix.base.common.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.zalbetix.base.common.R;

/**
 * 该类的功能为：自定义的PopUp
 */
public class CstPup extends PopupWindow {
    protected Activity mContext;
    View               parent;

    @SuppressLint("WrongConstant")
    public CstPup(View content, boolean touchable, boolean matchWidth) {
        setContentView(content);
        if (touchable) {
            setOutsideTouchable(true);
            setFocusable(true);
        }
        setBackgroundDrawable(new ColorDrawable(0));
        if (matchWidth) {
            setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        }
        // The content view must have been created with an Activity context, or this cast throws
        // ClassCastException.
        mContext = (Activity) content.getContext();
        parent = mContext.findViewById(android.R.id.content);

        // The second setSoftInputMode call replaces this one, so only ADJUST_RESIZE takes effect.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        //解决popwindow挡住输入法
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Alpha is reset after onDissmiss, so a subclass override that skips super still
                // gets the window restored.
                onDissmiss();
                backgroundAlpha(1f);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public CstPup(View content, int statusBarHeight) {
        setContentView(content);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The height is the screen height in pixels minus the given status bar height; for
        // example, 1920 - 60 gives 1860.
        setHeight(content.getResources().getDisplayMetrics().heightPixels - statusBarHeight);
        mContext = (Activity) content.getContext();
        parent = mContext.findViewById(android.R.id.content);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        //解决popwindow挡住输入法
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                onDissmiss();
                backgroundAlpha(1f);
            }
        });
    }

    @SuppressLint("WrongConstant")
    public CstPup(View content) {
        this(content, true, true);
    }

    @SuppressLint("WrongConstant")
    public CstPup(View content, boolean matchWidth) {
        this(content, true, matchWidth);
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    public void showFromBottom() {
        // Dims the whole Activity window through its layout alpha until dismiss sets it back to 1.
        backgroundAlpha(0.37f);
        this.setAnimationStyle(R.style.BottomAnimStyle);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置窗口透明度
     */
    public void backgroundAlpha(float alpha) {
        // Changes the Activity window's attributes, so it affects everything in that window, not
        // just the area behind the popup.
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = alpha;
        mContext.getWindow().setAttributes(params);
    }

    public void showFromTop() {

    }

    public void showCenter() {
        backgroundAlpha(0.37f);
        this.setAnimationStyle(R.style.CenterAnimStyle);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void showFromLeft() {
        backgroundAlpha(0.37f);
        this.setAnimationStyle(R.style.LeftAnimStyle);
        showAtLocation(parent, Gravity.LEFT, 0, 0);
    }

    protected void onDissmiss() {
        backgroundAlpha(1f);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // The height runs from the anchor's visible bottom to the screen bottom; for example,
            // an anchor bottom at 300 on a 1920 px screen gives 1620. Below N the constructor's
            // height is kept.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
