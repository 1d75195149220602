/*
 * Shows rule content in a web view, using text fetched from a service by a type argument rather
 * than loading a URL. The title and type come from the fragment arguments in onCreate, and the
 * title overrides any page title passed to setTitle. onLoad starts the request, and its result is
 * wrapped with CSS and loaded as HTML. The back icon finishes through finishAll, and pull-down is
 * disabled. Private helpers can splice a style block into HTML, fetch a URL as text, and build a
 * style tag from an asset file.
 */
package cn.com.jalmevan.myshop.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.main.bean.RulesBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.webview.WebViewFragment;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.webview.CstWebViewUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 按type请求规则内容并展示
 */
@Route(path = "/app/myWebView")
public class MyWebViewFragment extends WebViewFragment
{

    private String url;
    private String title;
    private String type;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // bundle comes from the base class; missing keys default to empty strings.
        title = bundle.getString("title", "");
        type = bundle.getString("type", "");
    }

    @Override
    protected void initTopBar(TopBar topBar)
    {
        super.initTopBar(topBar);
        // The back icon is looked up in the host activity's custom top bar, not in the TopBar
        // passed in.
        ImageView backIV = (ImageView) mActivity.getCustomTopBar().findViewById(R.id.backIV);
        backIV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finishAll();
            }
        });
    }

    @Override
    protected void setTitle(String titleStr)
    {
        // The argument title always replaces the titleStr passed in.
        super.setTitle(title);
    }

    @Override
    protected void onLoad()
    {
        // Replaces URL loading with the rules request, so content arrives asynchronously.
        requestData();
    }

    @Override
    protected String getUrl()
    {
        return url;
    }

    private void requestData()
    {
        // The login token and the type go to the rules endpoint; toBindLifecycle ties the
        // subscription to this fragment's lifecycle.
        RetrofitUtils.getJavaOrderService().getRules(InitConstant.loginToken,type).compose(toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<RulesBean>()
                {
                    @Override
                    public void onSuccess(RulesBean str)
                    {
                        // The returned content is wrapped by CstWebViewUtils before it is loaded,
                        // so it renders as styled HTML, not as a page URL.
                        webView.loadContent(CstWebViewUtils.getAppendCssHtml(str.getContent()));
                    }

                    @Override
                    public void onException(ResultException e)
                    {
                        // On failure the web view stays unchanged and the error message is shown
                        // as a toast.
                        ToastUtils.showShortToast(e.getMessage());
                    }

                });
    }

    /**
     * Inserts style just before the first "</head>". For example, in "<html><head></head>"
     * headIndex is 12, so the style lands between the tags. A "</head>" at position 0, or none at
     * all, counts as no head, and a new head holding the style is prepended.
     */
    private String injectCss(String originHtml, String style)
    {
        String headTag = "</head>";
        String css = style;
        int headIndex = originHtml.indexOf(headTag);

        if (headIndex > 0)
        {
            String head = originHtml.substring(0, headIndex);
            String body = originHtml.substring(headIndex, originHtml.length());
            originHtml = head + css + body;
        }
        else
        {
            String head = "<head>";
            headTag = head + css + "</head>";
            originHtml = headTag + originHtml;
        }
        return originHtml;
    }

    /**
     * Joins the response lines with no separators. On an IOException it returns whatever was read,
     * possibly nothing. The reader and the connection are both released in finally.
     */
    private String WGet(String address)
    {
        StringBuilder builder = new StringBuilder();
        HttpURLConnection httpConn = null;
        BufferedReader br = null;
        try
        {
            httpConn = (HttpURLConnection) new URL(address).openConnection();
            InputStream in = httpConn.getInputStream();
            br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = br.readLine()) != null)
            {
                builder.append(line);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (br != null)
            {
                try
                {
                    br.close();
                }
                catch (IOException ignored)
                {
                }
            }
            if (httpConn != null)
            {
                httpConn.disconnect();
            }
        }
        return builder.toString();
    }


    /**
     * Reads the test.css asset as UTF-8, joins its lines, trims the result, and wraps it in a
     * style element. If reading fails, the element holds only what was read.
     */
    private String buildCss()
    {

        StringBuilder builder = new StringBuilder();

        BufferedReader reader = null;
        try
        {
            InputStreamReader is = new InputStreamReader(mActivity.getAssets().open("test.css"), "UTF-8"); //获得输入流，并使用UTF-8形式读入
            reader = new BufferedReader(is);
            String line;
            while ((line = reader.readLine()) != null)
            {
                builder.append(line);

            }
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }

        String styleStart = "<style>";
        String styleEnd = "</style>";
        String css = builder.toString().trim();
        css = css.replace("\n", "");

        css = styleStart + css + styleEnd;

        return css;
    }

    @Override
    public void onJump(Context context, String url)
    {

    }


    /**
     * Returning false turns off pull-down for this page.
     */
    @Override
    protected boolean getPullDownEnable()
    {
        return false;
    }
}
