/*
 * Logs in with a phone number and an SMS code. CodePresenter sends the code and drives the
 * countdown button, and LoginPresenter performs the login. Both buttons require the trimmed number
 * to be non-empty and at least 11 characters long; login also needs a non-empty code and a ticked
 * terms box. If the box is unticked, checkCanLogin shows the terms dialog, whose confirm callback
 * ticks the box and sends the login itself. The presenter then answers through onLoginSuccess or
 * onLoginNoActive, and the latter leads to the invite-code page with the entered number.
 */
package cn.com.jalmevan.myshop.login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.login.contract.CodePresenter;
import cn.com.jalmevan.myshop.login.contract.ICodeContract;
import cn.com.jalmevan.myshop.login.contract.ILoginContract;
import cn.com.jalmevan.myshop.login.contract.LoginPresenter;
import cn.com.jalmevan.myshop.login.mode.OauthBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.com.jalmevan.myshop.widget.CountDownTextView;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.CancelEditText;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.BaseUrlAddress;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 手机登录
 */
@Route(path = "/app/loginWithPhone")
public class LoginWithPhoneFragment extends BaseHintFragment implements ICodeContract.IView, ILoginContract.IView {

    private CancelEditText phoneET;
    private CancelEditText codeET;
    private CountDownTextView getCodeTV;
    /**
     * Given this fragment as its view, so it can call startCountDown and stopCountDown below.
     */
    private ICodeContract.IPresenter codePresenter;
    private ILoginContract.IPresenter loginPresenter;

    private TextView ruleTV;
    private CheckBox agreeCB;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("手机号登录");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loginPresenter = new LoginPresenter(this);
        codePresenter = new CodePresenter(this, mActivity);
        phoneET = findViewById(R.id.phoneET);
        codeET = findViewById(R.id.codeET);
        ruleTV = findViewById(R.id.tv_rule);
        agreeCB = findViewById(R.id.agree_cb);
        getCodeTV = findViewById(R.id.getCodeTV);
        getCodeTV.setOnClickListener(v -> {
            // This value is trimmed, like the one used for login.
            String phoneNumber = phoneET.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showShortToast("请输入手机号码~");
                return;
            }
            // This is only a lower bound: input longer than 11 characters passes this check.
            if (phoneNumber.length() < 11) {
                ToastUtils.showShortToast("手机号码少于11位~");
                return;
            }
            // 301 is the same type value the login request below sends. The button's countdown is
            // started in startCountDown, not here.
            codePresenter.onGetCode(phoneNumber, 301);
            codeET.setFocusable(true);
        });
        // Sets the countdown length that onStartCountDown runs from.
        getCodeTV.setMaxTime(60);
        findViewById(R.id.doLoginTV).setOnClickListener(v -> {
            String phoneNumber = phoneET.getText().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showShortToast("请输入手机号码~");
                return;
            }
            if (phoneNumber.length() < 11) {
                ToastUtils.showShortToast("手机号码少于11位~");
                return;
            }
            String code = codeET.getText();
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShortToast("请输入验证码~");
                return;
            }
            // A false result means the dialog has taken over and sends the request if the user
            // confirms. Calling requestLogin here as well would send it twice.
            if (checkCanLogin(phoneNumber, code)) {
                loginPresenter.requestLogin(phoneNumber, 301, code, null);
            }
        });

        SpannableString ss = new SpannableString("我已阅读并同意《麦店用户服务协议》和《隐私政策》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpUtils.toMyWebview(mActivity, "YHZCXY", "用户服务协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#0064FF"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpUtils.toWebViewFragment(getActivity(), BaseUrlAddress.getUcPrivacy(), "隐私条款");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#0064FF"));
                ds.setUnderlineText(false);
            }
        };
        // Same offsets as in the string above, with exclusive ends: 7 to 17 covers the bracketed
        // agreement title and 18 to 24 the bracketed privacy title.
        ss.setSpan(clickableSpan, 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan1, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleTV.setText(ss);
        // Without this movement method the spans receive no taps.
        ruleTV.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 检查是否同意协议
     */
    private boolean checkCanLogin(String phone, String smsCode) {
        // Example: with the box ticked this returns true and the click handler sends the request.
        // With it unticked this returns false, and the request is sent only from the dialog's
        // confirm callback, using the phone and smsCode captured at the time of the tap.
        if (agreeCB.isChecked()) {
            return true;
        }
        AccountRuleDialogFragment.newInstance(() -> {
            agreeCB.setChecked(true);
            loginPresenter.requestLogin(phone, 301, smsCode, null);
        }).show(getFragmentManager(), "ruleDialog");
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_login_with_phone;
    }

    @Override
    public void startCountDown() {
        // getCodeTV is assigned only in initView, so a call that arrives before then is ignored.
        if (getCodeTV != null) {
            getCodeTV.onStartCountDown();
        }
    }

    @Override
    public void stopCountDown() {
        if (getCodeTV != null) {
            getCodeTV.onStopCountDown();
        }
    }

    @Override
    public void onLoginSuccess() {
        JumpUtils.toMainActivityClearTask(mActivity, true);
    }

    @Override
    public void onLoginNoActive() {
        // Calls finishAll first, then opens the invite-code page with the current phone field text
        // as phoneNumber, which that page forwards to its activation page.
        finishAll();
        FRouter.getInstance().build("/app/loginInviteCode")
                .withString("phoneNumber",phoneET.getText().toString())
                .navigation(mActivity);
    }

    @Override
    public void onLoginNoBind(OauthBean oauthBean) {

    }

}
