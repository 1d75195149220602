package cn.com.jalmevan.myshop.wxapi.utils;

import android.content.Context;
import android.content.Intent;

import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in answers: WXEntryActivity hands every intent WeChat opens it with to
 * {@link #handleIntent(Context, Intent)}, and the WeChat open SDK calls back {@link #onResp} with
 * what it finds in it. A refused or cancelled sign-in is told to the user; a granted one goes on
 * through ThirdLoginUtils, whose platform fetches the WeChat user.
 */
public class WxLoginUtils implements IWXAPIEventHandler {

    /** The app's id at WeChat, the same as the pay answers' (WXPayEntryActivity). */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    private static WxLoginUtils instance;

    public WxLoginUtils() {
    }

    public static WxLoginUtils getInstance() {
        if (instance == null) {
            instance = new WxLoginUtils();
        }
        return instance;
    }

    /**
     * Lets the WeChat open SDK read the intent; it calls back {@link #onReq} or {@link #onResp}.
     *
     * @return false when the intent holds nothing from WeChat
     */
    public boolean handleIntent(Context context, Intent intent) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        return api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in answers are handled here; pay answers go to WXPayEntryActivity.
        if (resp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            return;
        }
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                LogUtils.i("微信授权成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShortToast("已取消授权");
                break;
            default:
                ToastUtils.showShortToast("授权失败");
                break;
        }
    }
}
