package cn.com.jalmevan.myshop.product;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The goods detail's web view client: once the detail has loaded, a tap on any of its pictures
 * calls the page's "jsCallJavaObj" bridge ({@link MJavascriptInterface#openImage(String)}) with
 * that picture's address.
 */
public class MyWebViewClient extends WebViewClient {

    private static final String IMAGE_CLICK_SCRIPT = "javascript:(function(){"
            + "var images = document.getElementsByTagName('img');"
            + "for (var i = 0; i < images.length; i++) {"
            + "images[i].onclick = function() { window.jsCallJavaObj.openImage(this.src); };"
            + "}})()";

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.loadUrl(IMAGE_CLICK_SCRIPT);
    }
}
