/*
 * Asks for the existing withdrawal PIN and verifies it with the wallet service. On success it
 * finishes with the API call token the server returned. The "type" bundle argument (0 by default)
 * picks the purpose sent to the server: "WITHDRAW" for 0, "ACCOUNT_BIND" for any other value. The
 * keyboard opens straight away, and a complete 6-character entry triggers the check.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.PasswordResultBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.device.KeyboardUtils;
import cn.zalbetix.base.common.widget.PasswordInputView;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/app/cashPasswordInput")
public class CashPasswordInputFragment extends BaseHintFragment {

    private PasswordInputView passwordInputView;

    // 0 提现时 其他 账户绑定时
    private int type = 0;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("输入密码");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "type" key yields 0, which means the withdrawal purpose.
        type = bundle.getInt("type");
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_dialog_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        passwordInputView = findViewById(R.id.passwordInputView);
        // Focus is requested before showSoftInput so the keyboard attaches to the PIN field as
        // soon as the screen opens.
        passwordInputView.requestFocus();
        KeyboardUtils.showSoftInput(passwordInputView);
        passwordInputView.setOnFinishListener(new PasswordInputView.OnFinishListener() {
            @Override
            public void setOnPasswordFinished() {
                // Partial entries are ignored, and only a PIN of at least 6 characters is
                // submitted.
                if (passwordInputView.getOriginText().length() < 6)
                    return;
                requestPasswordCheck();
            }

        });
    }

    /**
     * The user id and PIN go in the body, and the purpose string is sent as a separate argument.
     */
    private void requestPasswordCheck() {
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", userInfoBean == null ? "" : userInfoBean.getUid());
        param.put("password", passwordInputView.getOriginText());
        param.put("userType", 1);
        showWaitDialog("验证中...");
        RetrofitUtils.getJavaWalletService()
                .getWalletPasswordcheck("tk=" + InitConstant.loginTokenForWallet,
                        type == 0 ? "WITHDRAW" : "ACCOUNT_BIND", param)
                .compose(this.<PasswordResultBean>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<PasswordResultBean>() {
                    @Override
                    public void onSuccess(PasswordResultBean passwordResultBean) {
                        // The caller receives the result as a Bundle under "token". It presumably
                        // passes this on to the withdrawal or binding request.
                        Bundle bundle = new Bundle();
                        bundle.putString("token", passwordResultBean.getApiCallToken());
                        finishAllWithResult(bundle);
                    }

                    @Override
                    public void onException(ResultException e) {
                        ToastUtils.showLongToast(e.getMessage());
                        // After a failed check the box is cleared so the next 6-character entry
                        // triggers a new check.
                        passwordInputView.setText("");
                        dismissWaitDialog();
                    }
                });
    }

}
