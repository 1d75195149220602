/*
 * A WebView subclass that sets up JavaScript, storage and no-cache loading at construction,
 * forwards page, error and navigation callbacks to an optional CstWebClient, and lets pages pick
 * an image to upload. It remembers the last URL and whether it came through loadUrl or
 * loadcomplexUrl, so reLoadData can repeat the same kind of load. Load errors can replace the page
 * with fallback text and mark an exception ImageView visible, while a progress bar is hidden as
 * pages finish. File choosing runs in two halves: a chrome-client callback stores the page's
 * ValueCallback and starts a chooser activity, and the host activity must forward the result to
 * onActivityResult. That method resolves the picked or photographed file to a path, compresses it
 * on an io thread and hands the resulting Uri back to the page; scroll callbacks meanwhile keep
 * isTop and isBottom flags and forward events to an OnScrollerListener.
 */
package cn.zalbetix.base.middle.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.zalbetix.base.common.activity.BaseFragmentActivity;
import cn.zalbetix.base.common.activity.PermissionCallBack;
import cn.zalbetix.base.common.utils.app.RunTimePermissionUtil;
import cn.zalbetix.base.common.utils.code.GetPathFromUriUtils;
import cn.zalbetix.base.common.utils.device.ScreenUtils;
import cn.zalbetix.base.common.utils.file.BitmapFileUtil;
import cn.zalbetix.base.common.widget.dialog.AppProgressBar;
import cn.zalbetix.base.middle.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * The progress bar and exception view are only created and toggled here and are never added to a
 * layout by this class, so the owner fetches them with getProgressBar and getExceptionView and
 * places them itself.
 */
public class CstRealWebView extends WebView {
    /**
     * Request code for every chooser activity started here; onActivityResult ignores any other
     * code, so the host activity must pass this one through unchanged.
     */
    public final static int FILECHOOSER_RESULTCODE = 0x1;
    private GestureDetector gestureDetector; //滑动
    private WebSettings mWebSettings;
    /**
     * Each callback field is set to null after a value is delivered, so a page receives one answer
     * per chooser request.
     */
    private ValueCallback<Uri> mFilePathCallback4;         /**openFileChooser 选择照片回调*/
    private ValueCallback<Uri[]> mFilePathCallback5;       /**onShowFileChooser 选择照片回调*/
    /**
     * When true, loadUrlError replaces the page with error text; when false, only the exception
     * view flag changes.
     */
    private boolean displayBlank=true;
    /**
     * Set by loadcomplexUrl, and by loadUrl only for a non-null URL; reLoadData repeats the load
     * with this value.
     */
    private String originalUrl;  //源地址
    private AppProgressBar mProgressBar;
    private ImageView mExceptionView;
    private boolean mProgressBarVisible;
    private boolean mExceptionVisible;
    /**
     * Starts true because a fresh view sits at scroll offset 0 before any onScrollChanged call.
     */
    private boolean isTop = true;
    private boolean isBottom;
    /**
     * HTML passed to loadContent, kept so loadcomplexUrl can render it again under a real base
     * URL.
     */
    private String content;
    private CstWebView.OnScrollerListener onScrollerListener;
    private CstWebClient mWebClient;
    private final int LOAD_COMPLEX_URL = 0x1;
    private final int LOAD_URL = 0x2;
    private Context mContext;
    /**
     * Stays 0 until the first loadUrl or loadcomplexUrl call; reLoadData repeats a load only for
     * the two constant values.
     */
    private int loadModel;//0 初始化  2 简单url 1 复杂url
    private GestureDetector.OnGestureListener mGestureListener;
    private ValueCallback mUploadMessage;
    /**
     * Target file handed to the camera as EXTRA_OUTPUT; handlerPhoto reads it and clears it when
     * the activity result carries no data Uri.
     */
    private String mCameraFilePath;              // 照相后图片文件路径
    private onUploadImgListener mOnUploadImgListener;
    private OnReceiveTitleListener onReceiveTitleListener;

    public CstRealWebView(Context context) {
        super(context);
        init(context);
    }

    public CstRealWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The listener is stored before init because init builds the GestureDetector only when a
     * listener is already set.
     */
    public CstRealWebView(Context context, GestureDetector.OnGestureListener mGestureListener) {
        super(context);
        this.mGestureListener = mGestureListener;
        init(context);
    }

    /**
     * The order matters: initPlugin must fill mWebSettings before setStorageEnable, which does
     * nothing while the settings are null. setOpenHistory(false) leaves the back key to the
     * activity by default, and setWebViewClientEnable(true) installs both clients even before any
     * CstWebClient is set.
     */
    private void init(Context context) {
        mContext=context;
        if(mGestureListener!=null) {
            gestureDetector = new GestureDetector(mContext, mGestureListener);
        }
        initPlugin(context);
        setProgressBar(null);
        setExceptionView(null);
        setWebViewClientEnable(true);
        setOpenHistory(false);
        setStorageEnable(true);
        setDefaultBackColor();
        //去除白色竖线
        setVerticalScrollBarEnabled(false);
        //去掉白色横线
        setHorizontalScrollBarEnabled(false);
        //允许媒体自动播放
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
    }

    public void setBackColor(int backColor){
        if(mContext!=null){
            setBackgroundColor(backColor);
        }
    }
    /**
     * Light grey background applied in init, visible until page content is drawn.
     */
    private void setDefaultBackColor(){
        setBackgroundColor(Color.parseColor("#F5F5F5"));
    }
    /**
     *back键是否开启历史记录返回
     * @param model false or true
     */
    public void setOpenHistory(boolean model){
        // Enabling makes the back key step through page history; disabling removes any key
        // listener on this view, not only this one.
        if(model){
            setOnKeyListener(onKeyListener);
        }else{
            setOnKeyListener(null);
        }
    }
    private OnKeyListener onKeyListener=new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the back key's down event is consumed, and only while history exists; at the
            // first page it returns false so the activity can handle back normally.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                if (canGoBack()) {
                    goBack();
                    return true;
                }
                return false;
            }
            return false;
        }
    };

    @Override
    public void setOnTouchListener(final OnTouchListener l) {
        // Passing null installs a listener that feeds events to gestureDetector; because its
        // result is returned, a gesture the listener reports as consumed keeps the event from the
        // WebView's own touch handling. Without a detector it returns false and the WebView
        // handles every touch.
        super.setOnTouchListener(l == null ? new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector != null) return gestureDetector.onTouchEvent(event);
                else return false;
            }
        } : l);
    }
    @Override
    public void loadUrl(String url) {
        // The mode is set before the null check, so after a null URL the previous originalUrl is
        // kept and a later reLoadData reloads it with plain loadUrl.
        loadModel=LOAD_URL;
        if(url!=null){
            super.loadUrl(url);
            this.originalUrl=url;
        }else{
            loadUrlError(null);
        }
    }
    /**
     * Uses a null base URL, so relative references in data have nothing to resolve against. The
     * data is held as the content that loadcomplexUrl renders.
     */
    public void loadContent(String data) {
        content = data;
        loadDataWithBaseURL(null, data, "text/html; charset=UTF-8", null, null);
    }
    public void loadcomplexUrl(String url){
        // The stored content is rendered with url as its base URL, so relative links and the page
        // origin resolve against it. The progress bar is hidden at once because no network fetch
        // of the page itself happens here.
        this.originalUrl=url;
        loadModel=LOAD_COMPLEX_URL;
        if(mContext!=null&&url!=null){
            setProgressBarVisible(false);
            loadDataWithBaseURL(url,content,"text/html","UTF-8",null);
        }else{
            loadUrlError(url);
        }
    }
    public void reLoadData(){
        // The progress bar is shown and the exception view hidden before the repeat load; with no
        // saved URL both are switched back, showing the exception view instead. For example, after
        // loadcomplexUrl failed for some page URL, this re-renders the saved content against that
        // same base URL.
        setProgressBarVisible(true);
        setExceptionViewVisible(false);
        String url=originalUrl;
        if(url!=null){
            if(loadModel==LOAD_COMPLEX_URL){
                this.loadcomplexUrl(url);
            }else if(loadModel==LOAD_URL){
                this.loadUrl(url);
            }
        }else{
            setProgressBarVisible(false);
            setExceptionViewVisible(true);
        }

    }
    @SuppressLint("SetJavaScriptEnabled")
    private void initPlugin(Context context){
        // JavaScript may open windows without a user gesture, storage goes to an app-private
        // directory named database, and LOAD_NO_CACHE makes every load fetch from the network.
        // Wide viewport with overview mode scales the page to fit the screen width.
        mWebSettings=getSettings();
        mWebSettings.setSupportZoom(false);//不支持手势缩放
        mWebSettings.setJavaScriptEnabled(true);//开启js
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setBuiltInZoomControls(false);//不使用内置缩放控件
        mWebSettings.setDatabaseEnabled(true);
        String dir = context.getDir("database", Context.MODE_PRIVATE).getPath();
        mWebSettings.setDatabasePath(dir);
        mWebSettings.setDomStorageEnabled(true);
        //缓存模式
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //自适应屏幕
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
    }
    private void loadUrlError(String url){
        // The error text is loaded with the failing URL as base; the exception view flag is set
        // whether or not the text is shown.
        if(displayBlank) {
            loadDataWithBaseURL(url, "访问资源出错", "text/html", "UTF-8", null);
        }
        setExceptionViewVisible(true);
    }
    public void setDisplayBlandWhenError(boolean display){
        // Passing false keeps the failed page's own content on screen and only shows the exception
        // view.
        this.displayBlank=display;
    }

    public String getContent() {
        return content;
    }


    /**
     * For callers that keep setOpenHistory off and route the back key themselves; at the start of
     * history nothing happens.
     */
    public void onKeyDownBack(){
        if (CstRealWebView.this.canGoBack())
            CstRealWebView.this.goBack();
    }
    public void setWebViewClientEnable(boolean status) {
        // Each call builds new client objects that replace the previous ones; passing false
        // removes only the WebViewClient and leaves the chrome client installed.
        if(status) {
            setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    RunTimePermissionUtil.requestPermissions((BaseFragmentActivity) mContext, new PermissionCallBack() {
                        @Override
                        public void requestSuccess(String result) {
                            mFilePathCallback5 = filePathCallback;
                            // Building this intent also creates a fresh mCameraFilePath, which
                            // handlerPhoto uses if the user takes a photo instead of picking one.
                            Intent intent = createDefaultOpenableIntent();
                            ((Activity)mContext).startActivityForResult(intent, FILECHOOSER_RESULTCODE);
                        }

                        @Override
                        public void requestFailed(String result) {
                            filePathCallback.onReceiveValue(null);
                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    return true;
                }


                // These openFileChooser overloads carry no @Override; older WebView versions
                // called methods of these signatures before onShowFileChooser existed. They offer
                // gallery images only, without the camera option.
                public void openFileChooser(final ValueCallback uploadMsg) {
                    if(mContext instanceof Activity) {
                        RunTimePermissionUtil.requestPermissions((BaseFragmentActivity) mContext, new PermissionCallBack() {
                            @Override
                            public void requestSuccess(String result) {
                                mUploadMessage = uploadMsg;
                                mFilePathCallback4=uploadMsg;
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("image/*");
                                ((Activity)mContext).startActivityForResult(
                                        Intent.createChooser(i, "File Chooser"),
                                        FILECHOOSER_RESULTCODE);
                            }

                            @Override
                            public void requestFailed(String result) {
                                uploadMsg.onReceiveValue(null);
                            }
                        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    }
                }

                public void openFileChooser(final ValueCallback uploadMsg, final String acceptType) {
                    if(mContext instanceof Activity) {
                        RunTimePermissionUtil.requestPermissions((BaseFragmentActivity) mContext, new PermissionCallBack() {
                            @Override
                            public void requestSuccess(String result) {
                                mUploadMessage = uploadMsg;
                                mFilePathCallback4 = uploadMsg;
                                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("image/*");
                                ((Activity)mContext).startActivityForResult(Intent.createChooser(i,
                                        "File Browser"),
                                        FILECHOOSER_RESULTCODE);
                            }

                            @Override
                            public void requestFailed(String result) {
                                uploadMsg.onReceiveValue(null);
                            }
                        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    }
                }

                // Neither acceptType nor capture is consulted, and unlike the two overloads above
                // there is no Activity check before the BaseFragmentActivity cast.
                public void openFileChooser(final ValueCallback uploadMsg, final String acceptType,
                                            final String capture) {

                    RunTimePermissionUtil.requestPermissions((BaseFragmentActivity) mContext, new PermissionCallBack() {
                        @Override
                        public void requestSuccess(String result) {
                            mUploadMessage = uploadMsg;
                            mFilePathCallback4 = uploadMsg;
                            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                            i.addCategory(Intent.CATEGORY_OPENABLE);
                            i.setType("image/*");
                            ((Activity)mContext).startActivityForResult(Intent.createChooser(i, "File Chooser"),
                                    FILECHOOSER_RESULTCODE);
                        }

                        @Override
                        public void requestFailed(String result) {
                            uploadMsg.onReceiveValue(null);
                        }
                    }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }

                @Override
                public void onReceivedTitle(WebView view, String titles) {
                    super.onReceivedTitle(view, titles);
                    if (CstRealWebView.this.onReceiveTitleListener != null) {
                        CstRealWebView.this.onReceiveTitleListener.onReceivedTitle(view, titles);
                    }
                }
            });
            // Each callback below notifies mWebClient when one is set and then runs the default
            // WebViewClient behaviour, except where noted.
            setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if(mWebClient!=null) {
                        return mWebClient.shouldOverrideUrlLoading(view,url);
                    }
                    return false;
                }
                @Override
                public void onPageStarted(final WebView view, String url, Bitmap favicon) {
                    if(mWebClient!=null){
                        mWebClient.onPageStarted(view,url,favicon);
                    }
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onPageFinished(final WebView view, final String url) {
                    setProgressBarVisible(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(mWebClient!=null){
                                mWebClient.onPageFinished(view,url);
                            }
                        }
                    },400);
                    super.onPageFinished(view, url);
                }
                @Override
                public void onLoadResource(WebView view, String url) {
                    if(mWebClient!=null){
                        mWebClient.onLoadResource(view,url);
                    }
                    super.onLoadResource(view, url);
                }

                @Override
                @SuppressLint("NewApi")
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    if(mWebClient!=null){
                        mWebClient.shouldInterceptRequest(view,url);
                    }
                    return super.shouldInterceptRequest(view, url);
                }

                @Override
                public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
                    if(mWebClient!=null){
                        mWebClient.onTooManyRedirects(view,cancelMsg,continueMsg);
                    }
                    super.onTooManyRedirects(view, cancelMsg, continueMsg);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    loadUrlError(failingUrl);
                    setExceptionViewVisible(true);
                    if(mWebClient!=null){
                        mWebClient.onReceivedError(view,errorCode,description,failingUrl);
                    }
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                    if(mWebClient!=null){
                        mWebClient.onFormResubmission(view,dontResend,resend);
                    }
                    super.onFormResubmission(view, dontResend, resend);
                }

                @Override
                public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                    if(mWebClient!=null){
                        mWebClient.doUpdateVisitedHistory(view,url,isReload);
                    }
                    super.doUpdateVisitedHistory(view, url, isReload);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
                    if(mWebClient!=null){
                        mWebClient.onReceivedSslError(view,sslErrorHandler,error);
                    }
                    sslErrorHandler.cancel();
                }

                @Override
                public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler httpAuthHandler, String host, String realm) {
                    if(mWebClient!=null){
                        mWebClient.onReceivedHttpAuthRequest(view,httpAuthHandler,host,realm);
                    }
                    super.onReceivedHttpAuthRequest(view, httpAuthHandler, host, realm);
                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view, KeyEvent Keyevent) {
                    if(mWebClient!=null){
                        mWebClient.shouldOverrideKeyEvent(view,Keyevent);
                    }
                    return super.shouldOverrideKeyEvent(view, Keyevent);
                }

                @Override
                public void onUnhandledKeyEvent(WebView view, KeyEvent Keyevent) {
                    if(mWebClient!=null){
                        mWebClient.onUnhandledKeyEvent(view,Keyevent);
                    }
                    super.onUnhandledKeyEvent(view, Keyevent);
                }

                @Override
                public void onScaleChanged(WebView view, float oldScale, float newScale) {
                    if(mWebClient!=null){
                        mWebClient.onScaleChanged(view,oldScale,newScale);
                    }
                    super.onScaleChanged(view, oldScale, newScale);
                }

                @Override
                @SuppressLint("NewApi")
                public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                    if(mWebClient!=null){
                        mWebClient.onReceivedLoginRequest(view,realm,account,args);
                    }
                    super.onReceivedLoginRequest(view, realm, account, args);
                }
            });
        }else{
            setWebViewClient(null);
        }

    }
    /**
     * Called from init after initPlugin; before settings exist it does nothing. Enabling reapplies
     * the same private database directory, and disabling turns off both database and DOM storage.
     */
    public void setStorageEnable(boolean enable){
        if(mWebSettings!=null){
            //开启数据库存储
            mWebSettings.setDatabaseEnabled(enable);
            if(enable&&mContext!=null) {
                String dir = mContext.getDir("database", Context.MODE_PRIVATE).getPath();
                mWebSettings.setDatabasePath(dir);
            }
            //开启DOM storage API功能
            mWebSettings.setDomStorageEnabled(enable);
        }
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The raw scroll is forwarded before the flags update, so a listener reading isTop or
        // isBottom inside onScrollChanged sees the values from the previous call.
        super.onScrollChanged(l, t, oldl, oldt);
        if(onScrollerListener!=null){
            onScrollerListener.onScrollChanged(l,t,oldl,oldt);
        }
        int scrollYs=getScrollY();
        if(scrollYs==0){
            isTop=true;
            isBottom=false;
            if(onScrollerListener!=null){
                onScrollerListener.onTop();
            }
        }else{
            isTop=false;
        }
        // Bottom means at most 10 px of scaled content remain below the view. Example: content
        // height 2000 at scale 1.5 is 3000 px; with height 1000 and scrollY 1995 the gap is 3000 -
        // 2995 = 5, so onBottom fires.
        float webViewContent= getContentHeight() * getScale();// 网页内容的高度
        float webViewCurrentHeight=getHeight()+getScrollY();// 当前webview的高度
        float difs= webViewContent -webViewCurrentHeight;
        // Bottom is checked after top and overrides it: content of 800 at scale 1 in a view 1000
        // high at scrollY 0 gives a gap of -200, so onTop and onBottom both fire and only isBottom
        // stays true.
        if(difs<=10){
            isBottom=true;
            isTop=false;
            if(onScrollerListener!=null){
                onScrollerListener.onBottom();
            }
        }else{
            isBottom=false;
        }
    }
    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if(onScrollerListener!=null){
            onScrollerListener.onOverScrolled(scrollX,scrollY,clampedX,clampedY);
        }
    }
    public boolean isTop() {
        return isTop;
    }

    public boolean isBottom() {
        return isBottom;
    }
    /**
     * A non-null client reinstalls both clients in case they were disabled; null leaves the
     * current clients, which then skip forwarding.
     */
    public void setCstWebClient(CstWebClient mWebClient) {
        this.mWebClient = mWebClient;
        if(this.mWebClient!=null){//设置后必须开启webviewclient
            setWebViewClientEnable(true);
        }
    }
    public void setProgressBar(AppProgressBar progressBar){
        // With null, the layout_app_progress layout is inflated without a parent; its root must be
        // an AppProgressBar for the cast to succeed.
        mProgressBar=progressBar;//如果传入null 就用默认样式
        if(mProgressBar==null){
            if(mContext!=null) {
                mProgressBar = (AppProgressBar) LayoutInflater.from(mContext).inflate(R.layout.layout_app_progress, null);
            }
        }
    }
    public AppProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void setExceptionView(ImageView ExceptionView){
        mExceptionView=ExceptionView;
        if(mExceptionView==null){
            if(mContext!=null) {
                // The default image is stretched with FIT_XY and asks for at least the full screen
                // size.
                mExceptionView=new ImageView(mContext);
                mExceptionView.setImageResource(R.drawable.app_icon_exception);
                mExceptionView.setScaleType(ImageView.ScaleType.FIT_XY);
                mExceptionView.setMinimumHeight(ScreenUtils.getScreenHeight());
                mExceptionView.setMinimumWidth(ScreenUtils.getScreenWidth());
            }
        }
    }
    public View getExceptionView() {
        return mExceptionView;
    }
    public void setProgressBarVisible(boolean progressBarVisible) {
        mProgressBarVisible = progressBarVisible;
        if(mProgressBar!=null){
            // setInnerVisibility is called only when isLoading disagrees with the request, so
            // repeated calls with the same value do nothing; the flag is stored even when there is
            // no bar.
            if(progressBarVisible&&!mProgressBar.isLoading()) {
                mProgressBar.setInnerVisibility(View.VISIBLE);
            }else if(!progressBarVisible&&mProgressBar.isLoading()){
                mProgressBar.setInnerVisibility(View.GONE);
            }
        }
    }
    /**
     * The visible view is MATCH_PARENT, so it fills its FrameLayout parent. When hidden it is
     * sized 0x0 as well as GONE.
     */
    public void setExceptionViewVisible(boolean exceptionVisible) {
        mExceptionVisible = exceptionVisible;
        if(mExceptionView!=null){
            if(mExceptionVisible) {
                FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
                mExceptionView.setLayoutParams(layoutParams);
                mExceptionView.setVisibility(View.VISIBLE);
            }else{
                FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(0,0);
                mExceptionView.setLayoutParams(layoutParams);
                mExceptionView.setVisibility(View.GONE);
            }
        }
    }
    public boolean getExceptionVisible(){
        return this.mExceptionVisible;
    }
    public boolean getProgressBarVisible() {
        return mProgressBarVisible;
    }
    /**
     * Resets the image to the default exception drawable, also on a view supplied by the caller.
     */
    public void setExceptionModel(){
        if(mExceptionView!=null){
            mExceptionView.setImageResource(R.drawable.app_icon_exception);
        }
    }

    public String getoriginalUrl(){
        return originalUrl;
    }
    public void syncCookie(String url){}
    /**
     * Rebuilds the detector and then calls setOnTouchListener(null) so the override installs the
     * detector-forwarding listener; a null argument keeps any earlier detector.
     */
    public void setGestureListener(GestureDetector.OnGestureListener gestureListener) {
        this.mGestureListener = gestureListener;
        if(mGestureListener!=null) {
            gestureDetector = new GestureDetector(mContext, mGestureListener);
        }
        setOnTouchListener(null);
    }
    public void setOnScrollerListener( CstWebView.OnScrollerListener onScrollerListener){
        this.onScrollerListener=onScrollerListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            final Uri uri;
            if (resultCode != Activity.RESULT_OK) {
                if (null != mFilePathCallback4) {
                    mFilePathCallback4.onReceiveValue(null);
                    mFilePathCallback4 = null;
                }
                if (null != mFilePathCallback5) {
                    mFilePathCallback5.onReceiveValue(null);
                    mFilePathCallback5 = null;
                }
                return;
            }else{
                if(intent==null||resultCode!=Activity.RESULT_OK){
                    uri=null;
                }else{
                    uri=intent.getData();
                }
                // The start notice is sent before subscribing; each branch below ends it from both
                // its success and its error consumer.
                startComprass();
                if (mFilePathCallback4 != null) {
                    handlerPhoto(uri).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Uri>() {
                                @Override
                                public void accept(Uri imageUri) throws Exception {
                                    mFilePathCallback4.onReceiveValue(imageUri);
                                    mFilePathCallback4 = null;
                                    //关闭压缩框
                                    endComprass();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    mFilePathCallback4.onReceiveValue(null);
                                    mFilePathCallback4 = null;
                                    endComprass();
                                }
                            });
                } else if (mFilePathCallback5 != null) {
                    handlerPhoto(uri)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Uri>() {
                                @Override
                                public void accept(Uri imageUri) throws Exception {
                                    // The array callback gets null rather than an array holding
                                    // null when no image was produced.
                                    mFilePathCallback5.onReceiveValue(
                                            imageUri == null ? null : new Uri[]{imageUri}
                                    );
                                    mFilePathCallback5 = null;
                                    //关闭压缩框
                                    endComprass();
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    mFilePathCallback5.onReceiveValue(null);
                                    mFilePathCallback5 = null;
                                    //关闭压缩框
                                    endComprass();
                                }
                            });
                }
            }
        }
    }
    private void startComprass(){
        // Shows the compression notice through the upload listener; endComprass closes it when the
        // result is delivered.
        if(mOnUploadImgListener!=null){
            mOnUploadImgListener.onStart("图片压缩中...");
        }
    }
    private void endComprass(){
        if(mOnUploadImgListener!=null){
            mOnUploadImgListener.onEnd();
        }
    }
    private Observable<Uri> handlerPhoto(final Uri data){
        // The work runs only on subscription, so path resolution and compression happen on the io
        // thread chosen by the caller. RxJava 2 rejects null items, so a null from the compressor
        // arrives as an error and the page gets null through the error consumer.
        return Observable.create(new ObservableOnSubscribe<Uri>() {
            @Override
            public void subscribe(ObservableEmitter<Uri> e) throws Exception {
                String imagePath;
                if(data==null){
                    imagePath = mCameraFilePath;
                    mCameraFilePath = null;
                }else {
                    // From KITKAT onward picked content may be a document Uri, so a different
                    // path-resolution helper is used below that level.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        imagePath = GetPathFromUriUtils.getPath(mContext, data);
                    } else {
                        imagePath = GetPathFromUriUtils.getPathBelowKK(mContext, data);
                    }
                }
                e.onNext(BitmapFileUtil.getCompressBitmapUri(imagePath));
                e.onComplete();
            }
        });
    }
    public void setOnUploadImgListener(onUploadImgListener onUploadImgListener) {
        mOnUploadImgListener = onUploadImgListener;
    }
    /**
     * Created with the view on the current thread's looper; it also runs the delayed
     * onPageFinished forward, and any message it receives ends the upload notice.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mOnUploadImgListener!=null){
                mOnUploadImgListener.onEnd();
            }
        }
    };
    public void onDetach(){
        // Removes every pending message and runnable, including a delayed onPageFinished forward
        // to mWebClient.
        handler.removeCallbacksAndMessages(null);
    }

    private String getCommonSessionId(){
        return null;
    }


    // 创建带拍照选项的图片选择 Intent
    private Intent createDefaultOpenableIntent() {
        // The camera intent goes in as an initial intent and the gallery intent as EXTRA_INTENT,
        // so the chooser lists both; building it replaces mCameraFilePath each time.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        Intent chooser = createChooserIntent(createCameraIntent());
        chooser.putExtra(Intent.EXTRA_INTENT, intent);
        chooser.putExtra(Intent.EXTRA_TITLE, "请选择要上传的文件");

        return chooser;
    }

    /**
     * Photos go to a browser-photos folder under the public DCIM directory, named by the current
     * time in milliseconds, and the camera is told to write there through EXTRA_OUTPUT.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalDataDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File cameraDataDir = new File(externalDataDir.getAbsolutePath()
                + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator
                + System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(mCameraFilePath)));
        return cameraIntent;
    }

    private Intent createChooserIntent(Intent... intents) {
        // The varargs array becomes EXTRA_INITIAL_INTENTS, the extra options shown next to the
        // chooser's main intent.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        return chooser;
    }

    /**
     * onStart receives the notice text when compression begins and onEnd is called when the result
     * has been delivered.
     */
    public interface onUploadImgListener{
        void onStart(String msg);
        void onEnd();
        void onCancel();
    }


    /**
     * 接受网页标题的接口
     */
    public interface OnReceiveTitleListener {
        void onReceivedTitle(WebView view, String title);
    }

    /**
     * 设置网页标题监听器
     */
    public void setOnReceiveTitleListener(OnReceiveTitleListener onReceiveTitleListener) {
        this.onReceiveTitleListener = onReceiveTitleListener;
    }
}
