/*
 * Finishes a third-party login by linking a phone number: the user asks for a text code, enters
 * it, and the OAuth data is sent again with the phone number, the code and the current location.
 * CodePresenter sends the code and starts or stops the countdown button through startCountDown and
 * stopCountDown. LoginPresenter handles the login itself. Success opens the main screen with the
 * task cleared, and an inactive account goes on to the invite-code screen carrying the typed
 * number.
 */
package cn.com.jalmevan.myshop.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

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
import cn.zalbetix.base.middle.init.InitConstant;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/app/loginBindPhone")
public class LoginBindPhoneFragment extends BaseHintFragment implements ICodeContract.IView, ILoginContract.IView {

    /**
     * Read from the "oauthBean" argument, then filled in by bindPhone before it is sent.
     */
    private OauthBean oauthBean;
    private ICodeContract.IPresenter codePresenter;
    private ILoginContract.IPresenter loginPresenter;
    private CancelEditText phoneET;
    private CancelEditText codeET;
    private CountDownTextView getCodeTV;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        topBar.setCenterTextStr("绑定手机号");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (bundle != null) {
            oauthBean = bundle.getParcelable("oauthBean");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        codePresenter = new CodePresenter(this, mActivity);
        loginPresenter = new LoginPresenter(this);

        phoneET = findViewById(R.id.phoneET);
        codeET = findViewById(R.id.codeET);
        getCodeTV = findViewById(R.id.getCodeTV);

        getCodeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneET.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showShortToast("请输入手机号码~");
                    return;
                }
                // Only a minimum of 11 characters is checked: 10 digits are rejected while 12
                // pass. bindPhone checks nothing but emptiness.
                if (phone.length() < 11) {
                    ToastUtils.showShortToast("手机号码少于11位~");
                    return;
                }
                //获取验证码
                codePresenter.onGetCode(phone, 301);
            }
        });
        // Gives the countdown its length of 60; the countdown itself starts only when
        // CodePresenter calls startCountDown.
        getCodeTV.setMaxTime(60);

        findViewById(R.id.doBindTV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindPhone();
            }
        });
    }

    private void bindPhone() {
        String phone = phoneET.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShortToast("请输入手机号码~");
            return;
        }
        String code = codeET.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShortToast("请输入验证码~");
            return;
        }
        oauthBean.setCaptcha(code);
        // Captcha type 301 has to match the value used when the code was requested in initView.
        oauthBean.setCaptchaType(301);
        oauthBean.setMp(phone);
        oauthBean.setLon(InitConstant.longitude);
        oauthBean.setLat(InitConstant.latitude);
        // The null and 0 arguments leave the other login inputs empty, so the presenter works from
        // oauthBean alone.
        loginPresenter.requestLogin(null, 0, null, oauthBean);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_login_bind_phone;
    }

    @Override
    public void startCountDown() {
        // The check guards against a presenter callback arriving before initView has assigned the
        // button.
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
        // The phone number is read after finishAll and passed to the invite-code screen under
        // "phoneNumber".
        finishAll();
        FRouter.getInstance().build("/app/loginInviteCode")
                .withString("phoneNumber", phoneET.getText().toString())
                .navigation(mActivity);
    }

    /**
     * Nothing happens for this outcome.
     */
    @Override
    public void onLoginNoBind(OauthBean oauthBean) {

    }
}
