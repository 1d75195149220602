/*
 * Binds an Alipay account as the withdrawal account after an SMS code and a password check. A
 * refresh loads the user's verification record, whose phone number and real name are kept for the
 * code request and the submission. Tapping commit validates the two account fields and the code,
 * then shows a confirmation dialog that leads to the password-input screen. A RESULT_OK reply with
 * request code 308 carries a token, which requestCommit sends with the bind request. On success
 * the screen posts a WalletChangeEvent so the account list reloads, then finishes with RESULT_OK.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.login.contract.CodePresenter;
import cn.com.jalmevan.myshop.login.contract.ICodeContract;
import cn.com.jalmevan.myshop.mine.bean.UserAuthInfoBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.com.jalmevan.myshop.widget.CountDownTextView;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.common.widget.dialog.HintDialog;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.event.WalletChangeEvent;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.net.observer.BasePullSingleObserver;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/app/bindAliPay")
public class BindAliPayFragment extends BasePullFragment implements ICodeContract.IView, View.OnClickListener {
    private TextView nameTV, phoneTV, tvNext;
    private EditText accountET, account2ET, smsCodeET;
    private CountDownTextView tvGetCode;
    private CodePresenter codePresenter;
    private int authStatus;
    /**
     * phone and name are set only from the verification record in setData. Until it arrives they
     * are null, which blocks the code request and would put null into the bind body.
     */
    private String phone;
    private String name;
    private HintDialog hintDialog;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("添加账号");
    }

    @Override
    protected void refresh() {
        requestAuthInfo();
    }

    @Override
    protected void initView(Bundle bundle) {
        super.initView(bundle);
        nameTV = findViewById(R.id.tvName);
        phoneTV = findViewById(R.id.tvPhone);
        accountET = findViewById(R.id.etAliPay);
        account2ET = findViewById(R.id.etAccount);
        smsCodeET = findViewById(R.id.etCode);
        tvNext = findViewById(R.id.tvCommit);
        tvGetCode = findViewById(R.id.tvGetCode);

        tvNext.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        codePresenter = new CodePresenter(this, mActivity);
        // The get-code button counts down from 60 once the presenter calls startCountDown.
        tvGetCode.setMaxTime(60);
    }

    private void requestAuthInfo() {
        RetrofitUtils.getPhpMerchantService().getUserAuthInfo(InitConstant.loginTokenSecret).compose(toBindLifecycle())
                .subscribe(new BasePullSingleObserver<UserAuthInfoBean>(this) {
                    @Override
                    public void onNext(UserAuthInfoBean bean) {
                        setData(bean);
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure: empty account, empty confirmation, a code
     * under four characters, then a mismatch such as "abc" against "abd". Only after all pass is
     * the confirmation dialog shown with the trimmed account.
     */
    private void check() {

        if (NoNullUtils.isEmpty(accountET.getText().toString().trim())) {
            ToastUtils.showShortToast("请输入绑定账号");
            return;
        }
        if (NoNullUtils.isEmpty(account2ET.getText().toString().trim())) {
            ToastUtils.showShortToast("请确认绑定账号");
            return;
        }
        if (smsCodeET.getText().toString().trim().length() < 4) {
            ToastUtils.showShortToast("请输入正确的验证码");
            return;
        }

        if (!NoNullUtils.isEqule(accountET.getText().toString().trim(), account2ET.getText().toString().trim())) {
            ToastUtils.showShortToast("两次账号输入不一致");
            return;
        }
        showHintDialog(account2ET.getText().toString().trim());
    }

    private void requestCommit(String token) {
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        Map<String, Object> map = new HashMap<>();
        // An absent user sends an empty uid both in this map and in the request argument below.
        map.put("user_id", userInfoBean == null ? "" : userInfoBean.getUid());//提现方ID
        map.put("provider", 5);//支付宝渠道
        map.put("third_account_id", account2ET.getText().toString().trim());
        map.put("userType", 1);//类型
        // name and mobile are the values loaded by setData, not anything typed on this screen.
        map.put("name",name);
        map.put("mobile",phone);
        map.put("sms_code",smsCodeET.getText().toString().trim());
        // The wallet token is sent prefixed with "tk=", alongside the uid and the password token
        // taken from the 308 result.
        RetrofitUtils.getJavaWalletService().getWalletToBindAccount("tk=" + InitConstant.loginTokenForWallet, (userInfoBean == null ? "" : userInfoBean.getUid()), token, map).compose(toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<Object>() {
                    @Override
                    public void onException(ResultException exception) {
                        ToastUtils.showShortToast(exception.getMessage());
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.showShortToast("提交成功");
                        // Posting the event before finishing lets a subscribed account screen
                        // reload its bound account and password flag.
                        RxBus.getInstance().post(new WalletChangeEvent());
                        finishAllWithResult(Activity.RESULT_OK);
                    }
                });
    }


    @Override
    public void startCountDown() {
        // The null check skips the call when the presenter calls back before initView has set the
        // button.
        if (tvGetCode != null) {
            tvGetCode.onStartCountDown();
        }
    }

    @Override
    public void stopCountDown() {
        if (tvGetCode != null) {
            tvGetCode.onStopCountDown();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_bind_alipay;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request 307 only sets the host activity result to -1, which equals RESULT_OK. Request
        // 308 must carry a "token" extra, which is submitted straight away.
        if (requestCode == 307) {
            mActivity.setResult(-1);
        } else if (requestCode == 308) {
            String token = data.getStringExtra("token");
            requestCommit(token);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCommit:
                check();
                break;
            case R.id.tvGetCode:
                // The code is sent to the phone number from the verification record, not to
                // anything the user typed. A missing number, or one shorter than 11 characters,
                // stops here with a toast.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast("请输入手机号码~");
                    return;
                }
                if (phone.length() < 11) {
                    ToastUtils.showShortToast("手机号码少于11位~");
                    return;
                }
                // The presenter receives the number together with 301; the countdown starts only
                // when it calls back.
                codePresenter.onGetCode(phone, 301);
                break;
        }
    }

    public void setData(UserAuthInfoBean bean) {
        // Besides filling the labels, this keeps the status, phone and name in fields for the code
        // request and requestCommit.
        authStatus = bean.getAuthStatus();
        phone = bean.getMp();
        name = bean.getRealName();
        NoNullUtils.setText(nameTV, "姓名：" + name);
        NoNullUtils.setText(phoneTV, "手机号码：" +phone );
    }

    private void showHintDialog(String content) {
        hintDialog = new HintDialog.Builder(mActivity)
                .setTitleStr("请确保账户信息正确")
                .setContentStr(content)
                .setLeftClickStr("再看看")
                .setRightClickStr("确定")
                .setOnRightClickListener(new HintDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        // Confirming opens the password-input screen with 1; the bind request is
                        // sent only from a 308 result in onActivityResult, not from here.
                        JumpUtils.toCashPasswordInputFragment(mActivity, 1);
                    }
                })
                .build();
        hintDialog.show();
    }
}
