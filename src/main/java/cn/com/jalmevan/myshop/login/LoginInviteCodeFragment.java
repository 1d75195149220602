/*
 * Asks for a shop owner's invite code, looks it up on the server and, on success, opens the
 * confirmation page with the returned ShopUserBean and the code. A user without a code can open
 * the activation page instead. When that page returns RESULT_OK with a code extra, the code is
 * written into the input. The phone number read from the incoming bundle in onCreate is only
 * forwarded to that activation page.
 */
package cn.com.jalmevan.myshop.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.login.mode.ShopUserBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.CancelEditText;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.net.observer.BaseWaitSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 输入邀请码
 */
@Route(path = "/app/loginInviteCode")
public class LoginInviteCodeFragment extends BaseHintFragment {

    private CancelEditText codeET;
    private String phoneNumber;
    /**
     * Links the activation page opened in initView to the result check in onActivityResult.
     */
    private static final int REQUEST_CODE = 1001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // phoneNumber stays null when there is no bundle, and it is then forwarded as null.
        if (bundle != null) {
            phoneNumber = bundle.getString("phoneNumber");
        }
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("请输入店主邀请码");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        codeET = findViewById(R.id.codeET);
        View.OnClickListener lis = v -> requestShopUser();
        findViewById(R.id.doActivationTV).setOnClickListener(lis);
        findViewById(R.id.noActivationTV).setOnClickListener(v -> {
            FRouter.getInstance().build("/app/getActivation").withString("phoneNumber", phoneNumber).navigation(mActivity, REQUEST_CODE);
        });
        findViewById(R.id.codeIntroductionTV).setOnClickListener(v -> {
            new HintDialog.Builder(mActivity)
                    .setTitleStr("感谢下载麦店")
                    .setContentStr("麦店是会员制电商，请向你身边的麦店店主获取邀请码，或点击没有邀请码选择麦店为您推荐的金牌推荐导师。")
                    .setSingleClick(true)
                    .setLeftClickStr("确认").build().show();
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_login_input_invite_code;
    }

    private void requestShopUser() {
        // An empty field is rejected with a toast before any request is sent.
        if (TextUtils.isEmpty(codeET.getText())) {
            ToastUtils.showShortToast("请输入激活码~");
            return;
        }
        // Sends the login token secret together with the typed code. compose(toBindLifecycle())
        // ties the subscription to this fragment's lifecycle, and only onNext is overridden, so
        // other outcomes are handled by BaseWaitSingleObserver.
        RetrofitUtils.getPhpMerchantService()
                .getShopUser(InitConstant.loginTokenSecret, codeET.getText().toString())
                .compose(toBindLifecycle())
                .subscribe(new BaseWaitSingleObserver<ShopUserBean>(this) {
                    @Override
                    public void onNext(ShopUserBean shopUser) {
                        FRouter.getInstance().build("/app/confirmInviteUser")
                                .withParcelable("shopUser", shopUser).withString("inviteCode", codeET.getText().toString()).navigation(mActivity);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to REQUEST_CODE is handled. A missing code extra falls back to an
        // empty string, which empties the field.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                String code = data.getExtras().getString("code", "");
                codeET.setText(code);
            }

        }
    }
}
