package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for cn.sharesdk.wechat.utils.WechatHandlerActivity (ShareSDK is not served, and no
 * WeChat app is here to send requests).
 * <p>
 * The screen WeChat opens to hand the app a message. There is no WeChat to send one, so it has
 * nothing to hand on to the two hooks and closes as soon as it is created.
 */
public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** WeChat asks the app for a message; subclasses answer. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** WeChat shows a message addressed to the app; subclasses show it. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
