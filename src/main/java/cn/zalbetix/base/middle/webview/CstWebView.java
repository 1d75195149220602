/*
 * Wraps a CstRealWebView in a FrameLayout and stacks three children: the page, an error image and
 * the web view's progress bar. initView builds and adds these children, and initClick makes a tap
 * on the error image hide it and reload the page. Most public methods pass the call on to the
 * inner view only after a null check. Getters fall back to null, false or 0 when there is no inner
 * view.
 */
package cn.zalbetix.base.middle.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.zalbetix.base.common.utils.device.ScreenUtils;
import cn.zalbetix.base.common.widget.dialog.AppProgressBar;
import cn.zalbetix.base.middle.R;

public class CstWebView extends FrameLayout {
    private CstRealWebView mWebView;
    private ImageView mExceptionView;
    /**
     * Taken from the inner view's getProgressBar, so it may be null.
     */
    private AppProgressBar mProgressBar;
    public CstWebView(Context context) {
        super(context);
        initView(context,null);
    }

    /**
     * The only constructor that hands a gesture listener to the inner view; the others pass null.
     */
    public CstWebView(Context context, GestureDetector.OnGestureListener listener) {
        super(context);
        initView(context,listener);
    }

    public CstWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,null);
    }

    public CstWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,null);
    }
    /**
     * The error image is created and handed to the inner view before the children are added. It is
     * added visible and then hidden through setExceptionViewVisible(false), so the inner view
     * controls when it shows.
     */
    private void initView(Context context, GestureDetector.OnGestureListener listener) {
        // Makes the wrapper fill its parent in both directions.
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView = new CstRealWebView(context,listener);
        // Passing null clears any touch listener on the inner view.
        mWebView.setOnTouchListener(null);
        mProgressBar = mWebView.getProgressBar();
        mExceptionView=new ImageView(context);
        mExceptionView.setImageResource(R.drawable.app_icon_exception);
        mExceptionView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The minimum size is the screen size, so the error image covers the whole screen even
        // before layout.
        mExceptionView.setMinimumHeight(ScreenUtils.getScreenHeight());
        mExceptionView.setMinimumWidth(ScreenUtils.getScreenWidth());
        mWebView.setExceptionView(mExceptionView);
        // The progress bar is centred over the page, and only when the inner view supplied one.
        if(mProgressBar!=null){
            LayoutParams mProgressBarLayout=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mProgressBarLayout.gravity=Gravity.CENTER;
            mProgressBar.setLayoutParams(mProgressBarLayout);
        }
        if(mExceptionView!=null){
            LayoutParams mExceptionViewLayout=new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mExceptionView.setLayoutParams(mExceptionViewLayout);
            mExceptionView .setVisibility(View.VISIBLE);
        }
        // A FrameLayout draws later children on top, so the progress bar sits above the error
        // image, which sits above the page.
        mAddView(mWebView);
        mAddView(mExceptionView);
        mAddView(mProgressBar);
        mWebView.setExceptionViewVisible(false);
        // Must run after mExceptionView is assigned, because initClick attaches its listener to
        // that image.
        initClick();
    }
    private void initClick() {
        ImageView mExceptionView=this.mExceptionView;
        if(mExceptionView!=null) {
            mExceptionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The error image is hidden first, so the page becomes visible again while it
                    // reloads.
                    if (mWebView != null) {
                        mWebView.setExceptionViewVisible(false);
                        mWebView.reLoadData();
                    }
                }
            });
        }
    }

    /**
     * Null children are skipped, so a missing progress bar is simply not added.
     */
    public void mAddView(View child) {
        if(child!=null) {
            this.addView(child);
        }
    }

    /**
     * Replaces the gesture listener on the inner view after construction.
     */
    public void setOnGestureListener(GestureDetector.OnGestureListener listener){
        if(mWebView!=null) {
            mWebView.setGestureListener(listener);
        }
    }
    public CstRealWebView getWebView() {
        return this.mWebView;
    }

    /**
     * Returns the same instance as getWebView.
     */
    public CstRealWebView getView() {
        return this.mWebView;
    }

    public void setBackColor(int color) {
        if(mWebView!=null) {
            mWebView.setBackColor(color);
        }
    }

    public void setOpenHistroy(boolean open) {
        if(mWebView!=null) {
            mWebView.setOpenHistory(open);
        }
    }

    /**
     * Overridden so that touch listeners go to the inner web view; this frame itself gets none
     * through this method.
     */
    @Override
    public void setOnTouchListener(OnTouchListener touchListener) {
        if(mWebView!=null) {
            mWebView.setOnTouchListener(touchListener);
        }
    }
    public String getUrl() {
        if(mWebView!=null) {
           return  mWebView.getUrl();
        }
        return null;
    }
    public String getoriginalUrl() {
        if(mWebView!=null) {
            return mWebView.getoriginalUrl();
        }
        return null;
    }
    public void loadUrl(String url) {
        if(mWebView!=null) {
            mWebView.loadUrl(url);
        }
    }
    public void loadcomplexUrl(String url) {
        if(mWebView!=null) {
            mWebView.loadcomplexUrl(url);
        }
    }
    public void loadContent(String content) {
        if(mWebView!=null) {
            mWebView.loadContent(content);
        }
    }

    public void reLoadData() {
        if(mWebView!=null) {
            mWebView.reLoadData();
        }
    }

    public void setDisplayBlandWhenError(boolean isBool) {
        if(mWebView!=null) {
            mWebView.setDisplayBlandWhenError(isBool);
        }
    }

    public String getContent() {
        if(mWebView!=null) {
            return   mWebView.getContent();
        }
        return null;
    }

    public void onKeyDownBack() {
        if(mWebView!=null) {
            mWebView.onKeyDownBack();
        }
    }

    public void setWebViewClientEnable(boolean isEnable) {
        if(mWebView!=null) {
            mWebView.setWebViewClientEnable(isEnable);
        }
    }

    public void setStorageEnable(boolean isEnable) {
        if(mWebView!=null) {
            mWebView.setStorageEnable(isEnable);
        }
    }

    public boolean isTop() {
        if(mWebView!=null) {
           return mWebView.isTop();
        }
        return false;
    }

    public boolean isBottom() {
        if(mWebView!=null) {
            return mWebView.isBottom();
        }
        return false;
    }

    public void setWebClient(CstWebClient mWebClient) {
        if(mWebView!=null) {
            mWebView.setCstWebClient(mWebClient);
        }
    }
    public void setWebChromeClient(WebChromeClient mWvChromeClient) {
        if(mWebView!=null) {
            mWebView.setWebChromeClient(mWvChromeClient);
        }
    }

    /**
     * Only the inner view receives the new bar; this layout neither adds it as a child nor updates
     * its mProgressBar field.
     */
    public void setProgressBar(AppProgressBar mProgressBar) {
        if(mWebView!=null) {
            mWebView.setProgressBar(mProgressBar);
        }
    }

    public ProgressBar getProgressBar() {
        if(mWebView!=null) {
            return mWebView.getProgressBar();
        }
        return null;
    }

    /**
     * Only the inner view receives the new image. The tap-to-reload listener from initClick stays
     * on the image built in initView.
     */
    public void setExceptionView(ImageView mExceptionView) {
        if(mWebView!=null) {
            mWebView.setExceptionView(mExceptionView);
        }
    }

    public View getExceptionView() {
        if(mWebView!=null) {
           return mWebView.getExceptionView();
        }
        return null;
    }

    public void setProgressBarVisible(boolean isVisble) {
        if(mWebView!=null) {
            mWebView.setProgressBarVisible(isVisble);
        }
    }

    public void setExceptionViewVisible(boolean isVisble) {
        if(mWebView!=null) {
            mWebView.setExceptionViewVisible(isVisble);
        }
    }

    public boolean getProgressBarVisible() {
        if(mWebView!=null) {
            return mWebView.getProgressBarVisible();
        }
        return false;
    }

    public boolean getExceptionVisible() {
        if(mWebView!=null) {
            return mWebView.getExceptionVisible();
        }
        return false;
    }

    public boolean canGoBack() {
        if(mWebView!=null) {
            return mWebView.canGoBack();
        }
        return false;
    }

    public void goBack() {
        if(mWebView!=null) {
            mWebView.goBack();
        }
    }

    /**
     * Overridden so that key listeners go to the inner web view rather than to this frame.
     */
    @Override
    public void setOnKeyListener(OnKeyListener mOnKeyListener) {
        if(mWebView!=null) {
            mWebView.setOnKeyListener(mOnKeyListener);
        }
    }

    /**
     * Changes the setting on the inner view's WebSettings.
     */
    public void setJavaScriptEnabled(boolean isBool) {
        if(mWebView!=null) {
            mWebView.getSettings().setJavaScriptEnabled(isBool);
        }
    }

    /**
     * Methods of object become reachable from page script under the given name; the annotation
     * only suppresses the lint warning.
     */
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        if(mWebView!=null) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    /**
     * Gives 0 when there is no inner view.
     */
    public int getContentHeight() {
        if(mWebView!=null) {
            return mWebView.getContentHeight();
        }
        return 0;
    }

    public float getScale() {
        if(mWebView!=null) {
            return mWebView.getScale();
        }
        return 0;
    }

    public void restoreState(Bundle mBundle) {
        if(mWebView!=null) {
            mWebView.restoreState(mBundle);
        }
    }

    public void saveState(Bundle mBundle) {
        if(mWebView!=null) {
            mWebView.saveState(mBundle);
        }
    }

    public void syncCookie(String url) {
        if(mWebView!=null) {
            mWebView.syncCookie(url);
        }
    }

    /**
     * Gives the same result as getExceptionVisible.
     */
    public boolean isException() {
        if(mWebView!=null) {
            return  mWebView.getExceptionVisible();
        }
        return false;
    }
    /**
     * A visible progress bar is taken to mean that a page is loading.
     */
    public boolean isLoading() {
        if(mWebView!=null) {
            return  mWebView.getProgressBarVisible();
        }
        return false;
    }

    /**
     * Passes the host's resume on to the inner web view; call it together with onPause from the
     * host's lifecycle.
     */
    public void onResume() {
        if(mWebView!=null) {
            mWebView.onResume();
        }
    }

    public void onPause() {
        if(mWebView!=null) {
            mWebView.onPause();
        }
    }
    /**
     * Callbacks for scroll changes, over-scrolls and reaching the top or bottom of the page; they
     * are registered on the inner view.
     */
    public interface OnScrollerListener {
        void onScrollChanged( int l, int t, int oldl,int oldt);
        //滚动变化时回调
        void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY);
        //过度滚动
        void onTop();
        void onBottom();
    }

    public void setOnScrollerListener(OnScrollerListener mScrollerListener){
        if(mWebView!=null){
            mWebView.setOnScrollerListener(mScrollerListener);
        }
    };

}
