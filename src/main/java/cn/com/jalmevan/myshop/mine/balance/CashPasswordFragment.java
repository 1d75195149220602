/*
 * Runs a three-step PIN flow for setting or changing the withdrawal password, then submits it to
 * the wallet service. The flow is old PIN, then new PIN, then the new PIN again. The "type"
 * argument chooses between setting a first password, changing it with the old one, or resetting it
 * with an SMS code. That choice decides where the flow starts and which request is sent. setData
 * moves the step counter and fills the password fields. The finish listener reads nowIndex to
 * decide which step just ended. After the third entry it calls one of three request methods.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.PasswordInputView;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.event.WalletChangeEvent;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/app/cashPassword")
public class CashPasswordFragment extends BaseHintFragment {

    private PasswordInputView passwordInputView;
    private TextView titleView;
    /**
     * Current step, kept in step with setData: 0 is the old PIN, 1 the new PIN, 2 the
     * confirmation. The finish listener reads it to route each completed entry.
     */
    private int nowIndex = 0;
    /**
     * Holds the PIN typed at step 0. It is only sent by requestByPassword. In flows that start at
     * step 1 it is reset to "".
     */
    private String oldPassword;
    /**
     * Holds the trimmed PIN from step 1. It must equal newPasswordCopy before any request is sent.
     */
    private String newPassword;
    /**
     * Holds the untrimmed third entry. It is compared with newPassword and is the value submitted
     * as the new password.
     */
    private String newPasswordCopy;

    /**
     * SMS code from the launching bundle. It is only sent in the phone-reset flow (type 2).
     */
    private String smsCode;
    // 0 设置密码 1 通过旧密码设置 2 通过手机验证码设置
    private int type = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smsCode = bundle.getString("smsCode");
        // The default here is 1, so a bundle without "type" starts the change-by-old-password
        // flow, not the field's initial 0.
        type = bundle.getInt("type", 1);
    }

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("修改提现密码");
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_cash_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        titleView = findViewById(R.id.tvTitle);
        passwordInputView = findViewById(R.id.passwordInputView);
        // The listener can fire before the PIN is complete, so entries shorter than 6 characters
        // are ignored. For example, with type 1 the first 6-digit entry moves to step 1 and the
        // second moves to step 2. The third triggers requestByPassword.
        passwordInputView.setOnFinishListener(new PasswordInputView.OnFinishListener() {
            @Override
            public void setOnPasswordFinished() {
                if (passwordInputView.getOriginText().length() < 6)
                    return;
                // Each completed entry is handed to setData for the next step. That stores it in
                // oldPassword (going to step 1) or newPassword (going to step 2).
                if (nowIndex == 0)
                    setData(1, passwordInputView.getOriginText().trim());
                else if (nowIndex == 1)
                    setData(2, passwordInputView.getOriginText().trim());
                else {
                    // At step 2 the entry is kept as the confirmation, and type picks the endpoint
                    // that receives it.
                    newPasswordCopy = passwordInputView.getOriginText();
                    if (type == 0) {
                        requestSetPassword();
                    } else if (type == 1) {
                        requestByPassword();
                    } else {
                        requestByPhone();
                    }
                }
            }
        });
        // Only type 1 needs the old PIN, so it starts at step 0. Types 0 and 2 start at step 1,
        // and setData(1, "") clears oldPassword.
        if (type == 0)
            setData(1, "");
        else if (type == 1)
            setData(0, "");
        else
            setData(1, "");
    }

    /**
     * Sets a first withdrawal password. The request carries the login token, the uid (or ""
     * without user info) and the confirmed PIN.
     */
    private void requestSetPassword() {
        // If the confirmation does not match, a toast is shown and nothing is sent. nowIndex stays
        // at 2.
        if (!NoNullUtils.isEqule(newPassword, newPasswordCopy)) {
            ToastUtils.showLongToast("两次密码输入不一致，请重新输入");
            return;
        }
        showWaitDialog("提交中");
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        Map<String, Object> param = new HashMap<>();
        param.put("password", newPasswordCopy);
        param.put("userType", 1);
        RetrofitUtils.getJavaWalletService()
                .getWalletPasswordSet("tk=" + InitConstant.loginTokenForWallet,
                        userInfoBean == null ? "" : userInfoBean.getUid(), param)
                .compose(this.<Object>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<Object>() {

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.showShortToast("修改成功");
                        // Only this flow posts WalletChangeEvent, so RxBus subscribers can react
                        // to the wallet now having a password.
                        RxBus.getInstance().post(new WalletChangeEvent());
                        finishAllWithResult(Activity.RESULT_OK);
                        dismissWaitDialog();
                    }

                    @Override
                    public void onException(ResultException e) {
                        ToastUtils.showShortToast(e.getMessage());
                        dismissWaitDialog();
                        // On a server error the flow goes back to new-PIN entry. oldPassword is
                        // reset to "".
                        setData(1, "");
                    }
                });
    }

    /**
     * Resets the password using the SMS code from the bundle and the stored mobile number ("" when
     * there is no user info).
     */
    private void requestByPhone() {
        if (!NoNullUtils.isEqule(newPassword, newPasswordCopy)) {
            ToastUtils.showLongToast("两次密码输入不一致，请重新输入");
            return;
        }
        showWaitDialog("提交中");
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        Map<String, Object> param = new HashMap<>();
        param.put("sms_code", smsCode);
        param.put("mobile", userInfoBean == null ? "" : userInfoBean.getMp());
        param.put("password", newPasswordCopy);
        param.put("userType", 1);
        RetrofitUtils.getJavaWalletService()
                .getWalletPasswordReSetByPhone("tk=" + InitConstant.loginTokenForWallet,
                        userInfoBean == null ? "" : userInfoBean.getUid(), param)
                .compose(this.<Object>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<Object>() {

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.showShortToast("修改成功");
                        finishAllWithResult(Activity.RESULT_OK);
                        dismissWaitDialog();
                    }

                    @Override
                    public void onException(ResultException e) {
                        ToastUtils.showShortToast(e.getMessage());
                        dismissWaitDialog();
                        // On failure the user re-enters the new PIN. The same smsCode is reused
                        // for the next attempt.
                        setData(1, "");
                    }
                });
    }

    /**
     * Changes the password by sending the old PIN from step 0 together with the confirmed new PIN.
     */
    private void requestByPassword() {
        if (!NoNullUtils.isEqule(newPassword, newPasswordCopy)) {
            ToastUtils.showLongToast("两次密码输入不一致，请重新输入");
            return;
        }
        showWaitDialog("提交中");
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        Map<String, Object> param = new HashMap<>();
        param.put("old_password", oldPassword);
        param.put("new_password", newPasswordCopy);
        param.put("userType", 1);
        RetrofitUtils.getJavaWalletService()
                .getWalletPasswordReSet("tk=" + InitConstant.loginTokenForWallet,
                        userInfoBean == null ? "" : userInfoBean.getUid(), param)
                .compose(this.<Object>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<Object>() {

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.showShortToast("修改成功");
                        finishAllWithResult(Activity.RESULT_OK);
                        dismissWaitDialog();
                    }

                    @Override
                    public void onException(ResultException e) {
                        ToastUtils.showShortToast(e.getMessage());
                        dismissWaitDialog();
                        // On failure this flow restarts at step 0, because a rejected old PIN has
                        // to be typed again. Step 0 clears all three stored values.
                        setData(0, "");
                    }
                });
    }


    // 0 输入原密码 1 输入新密码 2 再次确认新密码
    private void setData(int nowIndex, String twoInputPassword) {
        // Sets the title and empties the input box for the given step. twoInputPassword is the PIN
        // just entered on the previous step. It is stored in oldPassword at step 1 and in
        // newPassword at step 2.
        this.nowIndex = nowIndex;
        switch (nowIndex) {
            case 0:
                titleView.setText("请输入原密码，完成认证");
                // Step 0 is a full restart, so every stored password is cleared.
                oldPassword = "";
                newPassword = "";
                newPasswordCopy = "";
                passwordInputView.setText("");
                break;
            case 1:
                // When called with "" (an initial or error entry into step 1), this overwrites any
                // earlier old PIN.
                oldPassword = twoInputPassword;
                titleView.setText("请输入新密码");
                passwordInputView.setText("");
                break;
            case 2:
                // The confirmation entry is compared against this value later.
                newPassword = twoInputPassword;
                titleView.setText("请再次确认输入");
                passwordInputView.setText("");
                break;
        }
    }


}
