/*
 * Base fragment that hosts a CstWebView inside a pull-to-refresh layout, loads the URL a subclass
 * returns from getUrl, and bridges the page to native code. initView wires up the views, the
 * listeners and a JavaScript object named "android", then calls onLoad. The web client routes each
 * link through dispatchByUrl and calls onFinish when a page ends or fails. onFinish and the scroll
 * listener together decide when pulling down is allowed. Calls from page script arrive on a
 * WebView thread and are posted to the main thread, where isOwnPage drops them unless the shown
 * page is on the same host as getUrl.
 */
package cn.zalbetix.base.middle.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.zalbetix.base.common.activity.BaseFragment;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.image.LoadBitmapCallBack;
import cn.zalbetix.base.common.utils.Utils;
import cn.zalbetix.base.common.utils.app.BarUtils;
import cn.zalbetix.base.common.utils.app.DisplayUtils;
import cn.zalbetix.base.common.utils.code.JsonTypeUtils;
import cn.zalbetix.base.common.utils.constant.ImageUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.device.ScreenUtils;
import cn.zalbetix.base.common.widget.dialog.WaitDialog;
import cn.zalbetix.base.middle.mvp.IWaitView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseWebViewFragment extends BaseFragment  implements IWaitView {

    protected RelativeLayout rootLayout;
    protected CstWebView webView;
    /**
     * Created on the thread that creates the fragment; the bridge methods post to it so their work
     * runs there instead of on the WebView's bridge thread.
     */
    protected Handler handler = new Handler();
    private WaitDialog waitDialog;
    private FrameLayout replaceLayout;
    /**
     * Color resources that the refresh spinner cycles through; applied in initView.
     */
    private final int[] COLORS = new int[] {
            cn.zalbetix.base.common.R.color.progress_color_1,
            cn.zalbetix.base.common.R.color.progress_color_2,
            cn.zalbetix.base.common.R.color.progress_color_3,
            cn.zalbetix.base.common.R.color.progress_color_4
    };
    protected SwipeRefreshLayout refreshLayout;

    /** 显示等待框 */
    @Override
    public void showWaitDialog(String message) {
        // The dialog is built on first use and then reused, so later calls only show it again with
        // a new message.
        if(waitDialog==null){
            waitDialog = new WaitDialog(mActivity);
        }
        waitDialog.show(message,true,null);
    }

    /** 关闭等待框 */
    @Override
    public void dismissWaitDialog() {
        // Cancels only a dialog that exists and is showing, so calling this before any
        // showWaitDialog, or twice in a row, does nothing.
        if(waitDialog!=null&&waitDialog.isShowing()){
            waitDialog.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return cn.zalbetix.base.middle.R.layout.fragment_base_webview;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Everything runs inside one try. If a view lookup or cast fails, the error is only
        // printed and the remaining fields stay null, which is why the other methods check webView
        // and refreshLayout for null.
        try {
            rootLayout = (RelativeLayout) this.findViewById(cn.zalbetix.base.middle.R.id.base_pull_down_web_fragment_layout);
            webView = (CstWebView) this.findViewById(cn.zalbetix.base.middle.R.id.base_pull_down_web_fragment_webview);
            refreshLayout = (SwipeRefreshLayout) this.findViewById(cn.zalbetix.base.middle.R.id.base_pull_down_web_fragment_srf);
            // This first listener only stops the spinner; once pulling is enabled, onFinish swaps
            // in onRefreshListener, which reloads.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    onFinish();
                }
            });
            replaceLayout = (FrameLayout) this.findViewById(cn.zalbetix.base.middle.R.id.base_pull_down_web_fragment_replace);
            webView.setMinimumHeight(getHeight());
            webView.setWebClient(webClient);
            webView.setOnScrollerListener(onScrollerListener);
            // Exposes this fragment's @JavascriptInterface methods to page script as the object
            // "android", for example android.clickImage(json).
            webView.addJavascriptInterface(this, "android");
            if (webView != null && webView.getWebView() != null) {
                webView.getWebView().setOnUploadImgListener(new CstRealWebView.onUploadImgListener() {
                    @Override
                    public void onStart(String s) {
                        showWaitDialog(s);
                    }

                    @Override
                    public void onEnd() {
                        // After an upload ends, the dialog text switches to "上传中..." and a fixed
                        // 5000 ms timer posted to mHandler dismisses it.
                        showWaitDialog("上传中...");
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitDialog();
                            }
                        }, 5000);
                    }

                    @Override
                    public void onCancel() {
                        dismissWaitDialog();
                    }
                });
            }
            webView.getWebView().setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    // Any download link is handed to another app as an ACTION_VIEW intent; if no
                    // app can take it, startActivity throws and the error is only printed.
                    Intent intent = new Intent(
                            Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Pulling starts disabled; it is turned on only by onTop, or by onFinish when the page
            // is at the top.
            refreshLayout.setEnabled(false);
            refreshLayout.setColorSchemeResources(COLORS);
            // The first load starts last, after every listener and the bridge object are attached.
            onLoad();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 获得webview的高度 */
    protected int getHeight() {
        // Screen height minus a 50.5 dp bar and the status bar; at density 2.0, for instance, the
        // 50.5 dp part comes to about 101 px.
        return ScreenUtils.getScreenHeight() - DisplayUtils.dip2px(50.5f) - BarUtils.getStatusBarHeight(Utils.getContext());
    }

    /**
     * Reload listener that onFinish installs, so pulls made after a finished load reload the page.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            onLoad();
        }
    };

    /**
     * 加载
     */
    protected void onLoad() {
        // Loads getUrl every time, so a refresh returns to the starting page even after links were
        // followed in place.
        if (webView != null) {
            webView.loadUrl(getUrl());
        }
    }

    private CstWebView.OnScrollerListener onScrollerListener = new CstWebView.OnScrollerListener() {
        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Any scroll disables pulling so that a downward swipe scrolls the page; pulling comes
            // back only when the view reports reaching the top.
            if (refreshLayout != null) {
                refreshLayout.setEnabled(false);
            }
        }

        @Override
        public void onTop() {
            // Not re-enabled while a page is still loading; onFinish handles that case when the
            // load ends.
            if (refreshLayout != null && !webView.isLoading()) {
                refreshLayout.setEnabled(true);
            }
        }

        @Override
        public void onBottom() {

        }

        @Override
        public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

        }
    };

    /**
     * 自动下拉
     */
    public void onAutoPullDown() {
        // Only shows the spinner; setRefreshing does not call the refresh listener, so no load
        // starts here.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    /**
     * 是否发生异常
     */
    protected boolean isException() {
        if (webView != null) {
            return webView.isException();
        }
        return false;
    }

    /**
     * 下拉结束
     */
    protected void onFinish() {
        if (refreshLayout != null) {
            // Pulling is decided again only when the page sits at the top; anywhere else the
            // current enabled state is kept.
            if (webView != null && webView.isTop()) {
                refreshLayout.setEnabled(getPullDownEnable());
            }
            // Once pulling is enabled, pulls go to onRefreshListener and reload the page instead
            // of only stopping the spinner.
            if (refreshLayout.isEnabled()) {
                refreshLayout.setOnRefreshListener(onRefreshListener);
            }
            // Clearing the spinner is posted to the layout's queue, so it runs after the current
            // work on the main thread.
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                }
            });

        }
    }

    /**
     * 控制当前页的状态
     *
     * @param isShowProgress  是否显示栈顶的进度栏
     * @param isShowexception 是否显示错误页面
     */
    protected void setLoadViewVisible(boolean isShowProgress, boolean isShowexception) {
        if (webView != null) {
            // Both flags go straight to the web view; for example (true, false) shows the progress
            // bar and hides the error view.
            webView.setProgressBarVisible(isShowProgress);
            webView.setExceptionViewVisible(isShowexception);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    private CstWebClient webClient = new CstWebClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every navigation goes through dispatchByUrl; true tells the WebView not to load the
            // URL itself, false lets it go on.
            return dispatchByUrl(getActivity(), view,url,onLoadInSelfListener);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The subclass hook runs before onFinish, while the spinner is still showing.
            onWebPageFinished(view,url);
            onFinish();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Errors also end the pull, so the spinner does not stay on after a failed load.
            onFinish();
        }

        @Override
        public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
            super.onTooManyRedirects(view, cancelMsg, continueMsg);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The parent client decides what happens with the SSL error; onFinish then stops the
            // spinner either way.
            super.onReceivedSslError(view, handler, error);
            onFinish();
        }
    };
    /** 是否自己加载url */
    private OnWebViewLoadInSelfListener onLoadInSelfListener = new OnWebViewLoadInSelfListener() {
        @Override
        public void onLoad() {
            // Shows the progress bar when dispatchByUrl loads an http(s) link in this same view.
            if(webView!=null){
                webView.setProgressBarVisible(true);
            }
        }
    };

    protected void onWebPageFinished(WebView view, String url){}

    /**
     * Returns true when the URL was handled here, and false when an argument is missing or no app
     * could open it. The "alydownload" prefix is checked before http(s).
     */
    public static boolean dispatchByUrl(Activity activity, WebView webView, String url, OnWebViewLoadInSelfListener loadInSelfListener){
        // 为空则退出
        if (activity == null || webView == null || TextUtils.isEmpty(url)) return false;
        // 如果是下载链接
        if (url.startsWith("alydownload")) {
            // Everything after the "alydownload" prefix is parsed as the URL to view, so the
            // prefix followed by an https address opens that address in another app.
            int index = "alydownload".length();
            String newurl = url.substring(index,
                    url.length());
            Intent intent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse(newurl));
            activity.startActivity(intent);
            return true;
        } else if (url.startsWith("http://")||url.startsWith("https://")) {
            // http and https links load in the same view instead of leaving the app.
            webView.loadUrl(url);
            if(loadInSelfListener!=null) loadInSelfListener.onLoad();
            return true;
        } else if (url.startsWith("tel:")) {
            // tel: links open the dialer through ACTION_VIEW.
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(it);
            return true;
        } else {
            // 调系统中能打开它的软件
            try {
                // Any other scheme is offered to whatever app handles it; when none does, the
                // error is printed and false lets the WebView try the URL itself.
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(it);
                return true;

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    @JavascriptInterface
    public void onWebCallNative(final String protocol, final String jsonStr) {
        // Bridge methods run on a WebView thread, so the work is posted to handler, and the page
        // check and UI calls run there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Drops calls from pages on a different host than getUrl, checked against the page
                // shown when the task runs.
                if (!isOwnPage()) return;
                // "jump" goes to the subclass and "execute" goes to CstWebViewUtils with the raw
                // JSON; any other name, null included, only shows a not-supported toast.
                if (PROTOCOL_JUMP.equals(protocol)) {
                    onJump(getActivity(), jsonStr);
                } else if (PROTOCOL_EXECUTE.equals(protocol)) {
                    if (webView != null) {
                        CstWebViewUtils.onExecute(getActivity(), webView.getWebView(), jsonStr);
                    }
                } else {
                    ToastUtils.showShortToast("目前版本暂不支持该操作");
                }
            }
        });
    }

    @JavascriptInterface
    public void clickImage(final String jsonStr){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isOwnPage()) return;
                // Input that is not a JSON object is ignored.
                if(JsonTypeUtils.isJsonObject(jsonStr)){
                    // 解析数据
                    try {

                        JSONObject jsonObject = new JSONObject(jsonStr);

                        List<String> list = new ArrayList<>();
                        // Expects an object like {"url": "..."}; the one URL becomes a single-item
                        // list for the photo viewer, and an empty or missing url opens nothing.
                        list.add(jsonObject.optString("url"));

                        if (!TextUtils.isEmpty(jsonObject.optString("url"))) {
                            // 跳转图片详情页面
                            FRouter.getInstance().build("/common/viewPhoto").
                                    withStringArrayList("list", (ArrayList)list).navigation(mActivity);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @JavascriptInterface
    public void loadImage(String json) {
        // Unlike the other bridge methods, this one parses the JSON on the bridge thread, then
        // posts each URL to the window's main-thread queue.
        if (!TextUtils.isEmpty(json)) {

            Gson mGson = new Gson();
            // Expects a JSON array of image URL strings, for example ["a.png","b.png"]; each entry
            // gets its own load.
            List<String> list = mGson.fromJson(json, new TypeToken<LinkedList<String>>() {
            }.getType());

            if(list!=null) {
                for(final String url:list) {
                    mActivity.getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            // The host check runs per URL, so if the page changes midway, the
                            // remaining images are skipped.
                            if (!isOwnPage()) return;
                            ImageLoader.getLoader().loadAsBitmap(mActivity, url, new LoadBitmapCallBack() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap) {
                                    // Base64 encoding runs on an io thread; empty results are
                                    // dropped, and the reply goes back to the page on the main
                                    // thread.
                                    Observable.just(bitmap)
                                            .map(new Function<Bitmap, String>() {
                                                @Override
                                                public String apply(Bitmap bitmap) throws Exception {
                                                    return ImageUtils.bitmap2Base64(bitmap);
                                                }
                                            }).subscribeOn(Schedulers.io())
                                            .filter(new Predicate<String>() {
                                                @Override
                                                public boolean test(String str) throws Exception {
                                                    return !TextUtils.isEmpty(str);
                                                }
                                            })
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Consumer<String>() {
                                                @Override
                                                public void accept(String str) throws Exception {
                                                    Map<String, String> map = new HashMap<>();
                                                    map.put("url", url);
                                                    // The page receives {"url": the requested url,
                                                    // "base64": a PNG data URI}, so it can match each
                                                    // reply to the image it asked for.
                                                    map.put("base64", "data:image/png;base64," + str);
                                                    CstWebViewUtils.onNativeCallWeb(webView.getWebView(), url, new Gson().toJson(map));
                                                }
                                            });
                                }

                                @Override
                                public void onBitmapNoFound() {

                                }
                            });

                        }
                    });
                }
            }
        }
    }



    /**
     * Whether the page shown is on the host of the page that this fragment opened. Only such pages
     * may use the bridge, not an outside page that a link led to. Called on the main thread.
     */
    private boolean isOwnPage() {
        String host = getHost(getUrl());
        String pageHost = getHost(webView == null ? null : webView.getUrl());
        // Two null hosts count as a match; otherwise hosts are compared ignoring case, so "Host.A"
        // and "host.a" match.
        return host == null ? pageHost == null : host.equalsIgnoreCase(pageHost);
    }

    private static String getHost(String url) {
        // A relative or malformed URL parses with a null host.
        return url == null ? null : Uri.parse(url).getHost();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the inner web view, whatever the request code.
        if (webView != null && webView.getWebView() != null) {
            webView.getWebView().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (webView != null && webView.getWebView() != null) {
            // Runs the inner view's own onDetach first, then destroy frees the WebView; nothing in
            // this class loads it again.
            webView.getWebView().onDetach();
            webView.getWebView().destroy();
        }
    }

    /**
     * Protocol names compared in onWebCallNative; page script must send exactly these strings.
     */
    private final String PROTOCOL_JUMP = "jump";
    private String PROTOCOL_EXECUTE = "execute";

    /**
     * Handles a "jump" call from page script on the main thread, with the raw JSON the page sent.
     */
    public abstract void onJump(Context context, String jsonStr);

    /**
     * onFinish reads this each time a page ends at the top, to decide whether pull-to-refresh is
     * allowed.
     */
    protected abstract boolean getPullDownEnable();

    /**
     * Start URL for the first load and for every reload; its host is also the only one isOwnPage
     * accepts.
     */
    protected abstract String getUrl();

}
