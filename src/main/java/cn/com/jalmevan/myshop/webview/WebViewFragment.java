/*
 * Hosts a routed web page inside the base web-view fragment, taking its url, title and share and
 * top-bar flags from the fragment's bundle. onCreate reads the title and share flag and clears the
 * static share fields in CstWebViewUtils, so share data left from an earlier page is not reused
 * unless something sets those fields again. initTopBar builds a custom bar whose back, share and
 * close buttons act on the web view. Each non-empty title the web view reports replaces the centre
 * text, and when a page finishes its title is used if none was passed in.
 */
package cn.com.jalmevan.myshop.webview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.jump.AppJumpUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.share.ShareNormalDialogFragment;
import cn.zalbetix.base.middle.webview.BaseWebViewFragment;
import cn.zalbetix.base.middle.webview.CstRealWebView;
import cn.zalbetix.base.middle.webview.CstWebViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.net.URLDecoder;

@Route(path = "/app/webView")
public class WebViewFragment extends BaseWebViewFragment {

    private boolean isShowRightShare;
    private boolean isShowTopBar;
    private String url;
    private String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            title = bundle.getString("title");
            isShowRightShare = bundle.getBoolean("showRightShare", false);
        }
        // Cleared before any page loads, so the share button falls back to the bundle title and
        // the default image until these fields are filled again.
        CstWebViewUtils.shareImage = null;
        CstWebViewUtils.shareContent = null;
        CstWebViewUtils.shareTitle = null;
    }

    @Override
    protected String getUrl() {
        if (bundle != null) {
            // The url field read by the back and share handlers is filled only here, and each call
            // re-reads and re-decodes the bundle value. The one-argument decode turns "%2F" into
            // "/" and "+" into a space.
            url = bundle.getString("url");
            if (url != null) {
                url = URLDecoder.decode(url);
            }
        }
        LogUtils.d("url : " + url);
        return url;
    }

    @Override
    protected boolean getPullDownEnable() {
        // Pull-down is turned off only when the decoded url equals this one fixed address exactly.
        // Any other url, or a null url, leaves it on.
        return !"http://scene.example/s/page".equals(getUrl());
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        View view = View.inflate(mActivity, R.layout.layout_webview_top_bar, null);
        ImageView backIV = (ImageView) view.findViewById(R.id.backIV);
        ImageView shareIV = (ImageView) view.findViewById(R.id.iv_right_share);
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView == null) {
                    return;
                }
                if (url != null) {
                    String now = webView.getUrl();
                    if (url.equals(now) || (now != null && now.equals(url + "/"))) {
                        finishAll();
                        return;
                    }
                }
                CstWebViewUtils.onSwitchExecute(getActivity(), webView.getWebView(), Integer.valueOf("900006"), null);
            }
        });
        shareIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share field falls back when it is empty: the title to the bundle title, the
                // image to the default logo, the content to "". The shared link is always the
                // starting url, not the page being shown.
                String title = NoNullUtils.isEmpty(CstWebViewUtils.shareTitle) ? WebViewFragment.this.title :
                        CstWebViewUtils.shareTitle;
                String imageUrl = NoNullUtils.isEmpty(CstWebViewUtils.shareImage) ?
                        "https://res.example/app_logo_for_share.png" : CstWebViewUtils.shareImage;
                String conent = NoNullUtils.isEmpty(CstWebViewUtils.shareContent) ? "" : CstWebViewUtils.shareContent;
                ShareNormalDialogFragment.newInstance(title, conent, imageUrl, url).show(mFragmentManager,
                        "ShareNormalDialogFragment");
            }
        });
        ImageView closeIV = (ImageView) view.findViewById(R.id.closeIV);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAll();
            }
        });
        // Without a bundle, isShowTopBar keeps its field default of false, so the bar is hidden.
        if (bundle != null) {
            isShowTopBar = bundle.getBoolean("showTopBar", true);
        }
        if (isShowTopBar) {
            customTopBar(view);
        } else {
            hideTopBar();
        }
        // The share icon shows only when the bundle sets showRightShare; otherwise the field stays
        // false.
        NoNullUtils.setVisible(shareIV, isShowRightShare);
        setTitle(title);
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        webView.getWebView().setOnReceiveTitleListener(new CstRealWebView.OnReceiveTitleListener() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are skipped so the previous title stays on screen.
                if (!TextUtils.isEmpty(title)) {
                    setTitle(title);
                }
            }
        });
    }

    @Override
    protected void onWebPageFinished(WebView view, String url) {
        super.onWebPageFinished(view, url);
        // This runs only when no title came in the bundle. Storing the page title in the field
        // also makes it the share title fallback.
        if (TextUtils.isEmpty(title)) {
            title = view.getTitle();
            setTitle(view.getTitle());
        }
    }

    protected void setTitle(String title) {
        // Does nothing when the activity has no custom top bar, for example after hideTopBar.
        if (mActivity.getCustomTopBar() != null) {
            TextView tv = (TextView) mActivity.getCustomTopBar().findViewById(R.id.centerTV);
            tv.setText(title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onJump(Context context, String uri) {
        // Links the page asks to open are routed through the app's jump utility.
        AppJumpUtils.navigation(context, uri);
    }

}
