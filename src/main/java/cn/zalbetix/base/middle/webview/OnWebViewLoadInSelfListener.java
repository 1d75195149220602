package cn.zalbetix.base.middle.webview;

/**
 * Told when a link the page opened is loaded in the same web view (instead of another app), e.g.
 * to show the progress bar again.
 */
public interface OnWebViewLoadInSelfListener {
    void onLoad();
}
