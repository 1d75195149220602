/*
 * Sets out the page-loading and navigation events that a web view wrapper can pass to its users.
 * Only shouldOverrideUrlLoading is abstract. Every other method has an empty body, so a subclass
 * overrides just the events it needs. The default for each of them is to do nothing.
 */
package cn.zalbetix.base.middle.webview;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public abstract class CstWebClient {

    //由实现类决定是否拦截网页的url加载
    public abstract boolean shouldOverrideUrlLoading(WebView view, String url);

    /**
     * isReload is true when the entry comes from reloading the current page rather than from a new
     * visit.
     */
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload){};//更新历史浏览记录

    /**
     * dontResend and resend are the two messages that carry the choice about posting the form
     * again.
     */
    public void onFormResubmission(WebView view, Message dontResend,Message resend){};//应用程序重新请求网页数据
    public void onUnhandledKeyEvent(WebView view, KeyEvent event){};//按键事件

    public void onLoadResource(WebView view, String url){};//加载资源之前回调
    public void onPageStarted(WebView view, String url, Bitmap favicon){}; //开始加载网页
    public void onPageFinished(WebView view, String url){};//完成网页加载

    /**
     * Returns void, so an implementation can observe the request but cannot supply a substitute
     * response.
     */
    public void shouldInterceptRequest(WebView view, String url){};//网页请求拦截
    /**
     * cancelMsg and continueMsg carry the choice between stopping and following the redirects.
     */
    public void onTooManyRedirects(WebView view, Message cancelMsg,Message continueMsg){};//重定向过多

    /**
     * Receives the handler that answers the request for HTTP credentials, along with the host and
     * realm.
     */
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler,String host, String realm){};//用来请求http验证信息
    public void onReceivedLoginRequest(WebView view, String realm, String account,String args){};//登录请求回调
    /**
     * The handler is the object that decides whether the load goes on after the certificate error.
     */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){} ;//接收SSL证书错误
    public void onScaleChanged(WebView view, float oldScale, float newScale){};//缩放更改
    public void onReceivedError(WebView view, int errorCode, String description,String failingUrl){};//回调网页加载报错事件
    /**
     * Returns void, so an implementation can observe the key event but cannot claim it.
     */
    public void shouldOverrideKeyEvent(WebView view, KeyEvent event){};//keyEvent事件
}
