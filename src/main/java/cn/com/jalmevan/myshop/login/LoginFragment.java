/*
 * Shows the first login screen. It offers WeChat login or phone login, and WeChat login needs the
 * service and privacy terms to be accepted first. A WeChat tap either starts authorization at once
 * or first shows the terms dialog, whose confirm callback ticks the box and then authorizes. The
 * authorization result comes back through the listener set on ThirdLoginUtils, is wrapped in an
 * OauthBean and passed to the presenter. The presenter answers through one of the three IView
 * callbacks, which open the main screen, the invite-code page or the phone-binding page; in debug
 * builds an extra label switches the server environment.
 */
package cn.com.jalmevan.myshop.login;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.login.contract.ILoginContract;
import cn.com.jalmevan.myshop.login.contract.LoginPresenter;
import cn.com.jalmevan.myshop.login.mode.OauthBean;
import cn.com.jalmevan.myshop.login.mode.ThirdUserBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.widget.TopBar;
import cn.zalbetix.base.middle.components.BaseHintFragment;
import cn.zalbetix.base.middle.init.BaseUrlAddress;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.InitUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 登录
 */
@Route(path = "/app/realLogin")
public class LoginFragment extends BaseHintFragment implements ILoginContract.IView {
    /**
     * Created in initView with this fragment as its view, so login outcomes come back to
     * onLoginSuccess, onLoginNoActive or onLoginNoBind.
     */
    private ILoginContract.IPresenter loginPresenter;

    private TextView ruleTV;
    private CheckBox agreeCB;

    @Override
    protected void initTopBar(TopBar topBar) {
        super.initTopBar(topBar);
        hideTopBar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        loginPresenter = new LoginPresenter(this);
        ruleTV = findViewById(R.id.tv_rule);
        agreeCB = findViewById(R.id.agree_cb);
        findViewById(R.id.loginWithWechatFL).setOnClickListener(v -> {
            // With the box unticked, the dialog's callback ticks it and starts the same
            // authorization, so the user does not need to tap WeChat a second time.
            if (!agreeCB.isChecked()) {
                AccountRuleDialogFragment.newInstance(() -> {
                    agreeCB.setChecked(true);
                    ThirdLoginUtils.getInstance().authorize(ShareSDK.getPlatform(Wechat.NAME), 1);
                }).show(getFragmentManager(), "ruleDialog");
            } else {
                ThirdLoginUtils.getInstance().authorize(ShareSDK.getPlatform(Wechat.NAME), 1);
            }
        });
        findViewById(R.id.loginWithPhoneFL).setOnClickListener(v -> FRouter.getInstance().build("/app/loginWithPhone").navigation(mActivity));
        // Set after the presenter is created because the callback uses it, and cleared again in
        // onDestroy.
        ThirdLoginUtils.getInstance().setLoginListener(new ThirdLoginUtils.LoginListener() {
            @Override
            public void login(String source, int type, ThirdUserBean thirdUserBean) {
                loginPresenter.requestWechatLogin(new OauthBean(thirdUserBean));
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
        // Offsets count characters in the string above, and each end is exclusive: 7 is the
        // opening bracket of the agreement title and 17 stops just after its closing bracket; 18
        // to 24 covers the bracketed privacy title up to the end of the string. Changing the text
        // means recounting both pairs.
        ss.setSpan(clickableSpan, 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickableSpan1, 18, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleTV.setText(ss);
        // LinkMovementMethod passes taps on the text to the ClickableSpans; without it the two
        // links do not respond.
        ruleTV.setMovementMethod(LinkMovementMethod.getInstance());
        debug();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void onDestroy() {
        // Removes the callback so a later authorization result is not delivered to this destroyed
        // fragment.
        ThirdLoginUtils.getInstance().setLoginListener(null);
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess() {
        JumpUtils.toMainActivityClearTask(mActivity, true);
    }

    @Override
    public void onLoginNoActive() {
        FRouter.getInstance().build("/app/loginInviteCode").navigation(mActivity);
    }

    @Override
    public void onLoginNoBind(OauthBean oauthBean) {
        FRouter.getInstance().build("/app/loginBindPhone").withParcelable("oauthBean", oauthBean).navigation(mActivity);
    }

    TextView debugSwitchTV;

    private void debug() {
        debugSwitchTV = findViewById(R.id.debugSwitchTV);
        // The label may not exist in the layout; in that case no debug switch is set up.
        if (debugSwitchTV == null) {
            return;
        }
        if (!InitConstant.isDebug) {
            debugSwitchTV.setVisibility(View.GONE);
            return;
        }
        debugSwitchTV.setVisibility(View.VISIBLE);
        if (InitUtils.isDebugBaseUrl()) {
            debugSwitchTV.setText("当前测试环境；点击切换环境");
        } else {
            debugSwitchTV.setText("当前正式环境；点击切换环境");
        }
        debugSwitchTV.setOnClickListener(v -> {
            // Flips the stored choice first, then applies the new value to BaseUrlAddress, so both
            // read the same setting.
            InitUtils.setDebugBaseUrl(!InitUtils.isDebugBaseUrl());
            BaseUrlAddress.setDebug(InitUtils.isDebugBaseUrl());
            ToastUtils.showShortToast("环境切换成功~");
            // Waits 1000 ms so the toast can appear, then ends the process with System.exit(0).
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 1000);
        });
    }
}
