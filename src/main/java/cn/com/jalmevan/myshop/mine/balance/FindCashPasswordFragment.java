/*
 * Requests an SMS code for the phone number stored in the user info. Once at least four characters
 * are typed, it passes the code on to the password setup screen. CodePresenter sends the code
 * request and drives the button countdown through this view's startCountDown and stopCountDown.
 * After opening the next screen it closes itself, so going back skips it.
 */
package cn.com.jalmevan.myshop.mine.balance;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.login.contract.CodePresenter;
import cn.com.jalmevan.myshop.login.contract.ICodeContract;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.widget.CountDownTextView;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.UserInfoUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/findCashPassword")
public class FindCashPasswordFragment extends BaseHintFragment implements ICodeContract.IView, View.OnClickListener {
    private TextView tvNext;
    private EditText smsCodeET;
    private CountDownTextView tvGetCode;
    private String phone;
    private CodePresenter codePresenter;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("找回提现密码");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_find_cash_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        smsCodeET = findViewById(R.id.etCode);
        tvGetCode = findViewById(R.id.tvGetCode);
        tvGetCode.setOnClickListener(this);
        tvGetCode.setMaxTime(60);

        tvNext = findViewById(R.id.tvNext);
        tvNext.setOnClickListener(this);

        // The user info is read without a null check, so this screen relies on a user being
        // present. The getMp value is shown as the phone number.
        phone = UserInfoUtils.getUserInfoBean().getMp();
        NoNullUtils.setText((TextView) findViewById(R.id.tvPhone), "手机号码：" + phone);
        codePresenter = new CodePresenter(this, mActivity);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGetCode:
                // The phone comes from the user info, not from typing, yet the same checks apply:
                // an empty value or one under 11 characters stops the request.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast("请输入手机号码~");
                    return;
                }
                if (phone.length() < 11) {
                    ToastUtils.showShortToast("手机号码少于11位~");
                    return;
                }
                codePresenter.onGetCode(phone, 301);
                break;
            case R.id.tvNext:
                check();
                break;
        }
    }

    private void check(){
        // Only the trimmed length is checked, so any four or more characters pass, for example
        // "1234".
        if (smsCodeET.getText().toString().trim().length()<4){
            ToastUtils.showShortToast("请输入正确的验证码");
            return;
        }

        JumpUtils.toCashPasswordFragment(mActivity, 2,smsCodeET.getText().toString().trim());
        // This screen closes right after launching the next one.
        finishAll();
    }

    @Override
    public void startCountDown() {
        // The null check covers presenter callbacks that arrive before initView has bound the
        // button.
        if (tvGetCode != null)
            tvGetCode.onStartCountDown();
    }

    @Override
    public void stopCountDown() {
        if (tvGetCode != null)
            tvGetCode.onStopCountDown();
    }
}
