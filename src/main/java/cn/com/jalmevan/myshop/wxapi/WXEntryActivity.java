/*
 * Takes WeChat callbacks on top of the ShareSDK handler activity. Each intent, whether it comes at
 * creation or arrives later, goes to the WxLoginUtils singleton before the base class handles it.
 * A message sent from WeChat brings the app's own launch screen forward, and an app-extend message
 * shown from WeChat appears as a toast of its extInfo.
 */
package cn.com.jalmevan.myshop.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.jalmevan.myshop.wxapi.utils.WxLoginUtils;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
        if (msg != null) {
            Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
            startActivity(iLaunchMyself);
        }
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
        // Only app-extend payloads carry extInfo, so other media types are ignored here.
        if (msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helper sees the intent before super.onCreate runs the base class's own handling.
        WxLoginUtils.getInstance().handleIntent(this, getIntent());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        WxLoginUtils.getInstance().handleIntent(this, intent);
        super.onNewIntent(intent);
    }
}
