/*
 * Shows a routed web page set up from the argument bundle: the "url" (URL-decoded), the "title"
 * and the "showTopBar" flag. A custom top bar is built whose back button leaves the screen when
 * the web view is still on the start URL and otherwise passes a command to CstWebViewUtils. The
 * close button leaves at once. The bar's centre text starts with the bundle title and is then
 * replaced by titles reported by the page.
 */
package cn.zalbetix.base.middle.webview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.R;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.net.URLDecoder;

@Route(path = "/middle/webView")
public class WebViewFragment extends BaseWebViewFragment {
    /**
     * Set only inside getUrl, so the back button's start-page check depends on getUrl having run;
     * while it is null the check is skipped.
     */
    private String url;
    private boolean isShowTopBar;
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = bundle != null ? bundle.getString("title") : null;
    }

    @Override
    protected String getUrl() {
        // The bundle is read again on every call, so the field always holds the latest decoded
        // value, or keeps its old value when there is no bundle.
        if (bundle != null) {
            url = bundle.getString("url");
            if(url != null){
                url = URLDecoder.decode(url);
            }
        }
        LogUtils.d("url : " + url);
        return url;
    }

    @Override
    public void onJump(Context c, String curUrl) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Calling getUrl here also refreshes the url field as a side effect.
     */
    @Override
    protected boolean getPullDownEnable() {
        // pull-down is disabled for this one page
        if("http://a44I2R3A.scene.eqxiu.cn/s/a44I2R3A".equals(getUrl())) return false;
        return true;
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        View topBarCustomView = View.inflate(mActivity, R.layout.layout_webview_top_bar, null);
        ImageView backIV = topBarCustomView.findViewById(R.id.backIV);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(webView != null){
                    if(url != null){
                        String currentUrl = webView.getUrl();
                        // still on the start page (optionally with a trailing slash): leave
                        if(url.equals(currentUrl) || (currentUrl != null && currentUrl.equals(url + "/"))){
                            finishAll();
                            return;
                        }
                    }

                    // Reached when the page has moved on from the start URL or no start URL is
                    // known; the code 900006 is passed along with the underlying web view.
                    CstWebViewUtils.onSwitchExecute(getActivity(), webView.getWebView(), 900006, null);
                }
            }
        });
        ImageView closeIV = topBarCustomView.findViewById(R.id.closeIV);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAll();
            }
        });
        if(bundle != null){
            // A missing key gives true, but with no bundle at all the field keeps its default of
            // false and the bar is hidden.
            isShowTopBar = bundle.getBoolean("showTopBar", true);
        }
        if(isShowTopBar) {
            customTopBar(topBarCustomView);
        } else {
            hideTopBar();
        }
        setTitle(title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        webView.getWebView().setOnReceiveTitleListener(new CstRealWebView.OnReceiveTitleListener() {
            @Override
            public void onReceivedTitle(WebView pWebView, String pTitle) {
                // Empty titles are skipped so the current text stays.
                if(!TextUtils.isEmpty(pTitle)) {
                    setTitle(pTitle);
                }
            }
        });
    }

    @Override
    protected void onWebPageFinished(WebView web, String url) {
        super.onWebPageFinished(web, url);
        // The finished page's title is used only when no title was passed in.
        if(TextUtils.isEmpty(title)) {
            setTitle(web.getTitle());
        }
    }

    protected void setTitle(String title){
        // When the bar is hidden there is no custom bar, and the title is dropped.
        if(mActivity.getCustomTopBar() != null){
            TextView centerTV = mActivity.getCustomTopBar().findViewById(R.id.centerTV);
            centerTV.setText(title);
        }
    }
}
