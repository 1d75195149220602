/*
 * Receives WeChat pay results. On create, and again on each later intent, the intent is passed to
 * the WeChat open SDK, which calls back onResp. A pay response is turned into a message and
 * success flag, posted on RxBus as a PayResultEvent, and then the activity finishes. Responses of
 * any other type leave the activity open.
 */
package cn.com.jalmevan.myshop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.middle.R;
import cn.zalbetix.base.middle.pay.mode.PayResultEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
    }

    protected void initView() {
        setContentView(R.layout.wx_pay_entry_activity);
        // The api field is set only here; onNewIntent uses it too, so initView must run in
        // onCreate before any new intent can arrive.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newest one instead
        // of the launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String msg = "";
            boolean isSuccess = false;
            // Only errCode 0 sets isSuccess; -2 is the SDK's user-cancel code, and any unlisted
            // code, such as -3, takes the last branch with the failure message.
            if (resp.errCode == -2) {
                msg = "微信支付取消";
            } else if (resp.errCode == -1) {
                msg = "微信支付失败";
            } else if (resp.errCode == 0) {
                msg = "微信支付成功";
                isSuccess = true;
            } else {
                msg = "微信支付失败";
            }
            // The code goes out as text, so errCode -2 becomes "-2"; finish runs only for pay
            // responses.
            RxBus.getInstance().post(new PayResultEvent(resp.errCode + "", 3, msg, isSuccess));
            finish();
        }
    }
}
