package cn.com.jalmevan.myshop.login.contract;

import android.text.TextUtils;

import cn.com.jalmevan.myshop.login.mode.OauthBean;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.constant.AES256Cipher;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.LoginInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.NetworkConfig;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;

import io.reactivex.Single;

/**
 * Logs in, then fetches the user info. Both are stored through UserInfoUtils and copied into
 * InitConstant the way MiddleApplication reads them at start: the user counts as logged in
 * (isLogin) only when the user info has a ref code; without one the view is told the account is
 * not active yet (the invite-code screens then use the login token that is already set).
 */
public class LoginPresenter implements ILoginContract.IPresenter {

    private final ILoginContract.IView iView;

    public LoginPresenter(ILoginContract.IView iView) {
        this.iView = iView;
    }

    @Override
    public void requestLogin(String phone, int captchaType, String captcha, OauthBean oauthBean) {
        if (oauthBean != null) {
            // The third-party account with the phone to bind: the bean carries phone, code and
            // location.
            login(RetrofitUtils.getPhpMerchantService().wechatLogin(oauthBean), null);
        } else {
            login(RetrofitUtils.getPhpMerchantService().phoneLogin(captcha, captchaType, phone,
                    InitConstant.latitude, InitConstant.longitude), null);
        }
    }

    @Override
    public void requestWechatLogin(OauthBean oauthBean) {
        login(RetrofitUtils.getPhpMerchantService().loginWechat(oauthBean), oauthBean);
    }

    @Override
    public void bindInvitationCode(String code) {
        RetrofitUtils.getPhpMerchantService().bindInvitationCode(InitConstant.loginTokenSecret, code)
                .compose(iView.<Object>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<Object>() {
                    @Override
                    protected void onStart() {
                        iView.showWaitDialog("提交中...");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The ref code is now set on the server side: the user info brings it.
                        requestUserInfo();
                    }

                    @Override
                    public void onException(ResultException e) {
                        iView.dismissWaitDialog();
                        ToastUtils.showShortToast(e.getMessage());
                    }
                });
    }

    /**
     * @param unboundOauth the third-party account of a silent login, whose "no data" answer means
     *                     that no phone is bound to it yet; null for the other logins
     */
    private void login(Single<LoginInfoBean> loginSingle, final OauthBean unboundOauth) {
        loginSingle.compose(iView.<LoginInfoBean>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<LoginInfoBean>() {
                    @Override
                    protected void onStart() {
                        iView.showWaitDialog("登录中...");
                    }

                    @Override
                    public void onSuccess(LoginInfoBean loginInfoBean) {
                        saveLoginInfo(loginInfoBean);
                        requestUserInfo();
                    }

                    @Override
                    public void onException(ResultException e) {
                        iView.dismissWaitDialog();
                        if (unboundOauth != null && NetworkConfig.ERROR_NO_DATA.equals(e.getCode())) {
                            iView.onLoginNoBind(unboundOauth);
                        } else {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

    /**
     * Runs while the wait dialog of the login or bind request is still shown, and closes it.
     */
    private void requestUserInfo() {
        RetrofitUtils.getPhpMerchantService().getUserInfo(InitConstant.loginTokenSecret)
                .compose(iView.<UserInfoBean>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean userInfoBean) {
                        iView.dismissWaitDialog();
                        saveUserInfo(userInfoBean);
                        if (InitConstant.isLogin) {
                            iView.onLoginSuccess();
                        } else {
                            iView.onLoginNoActive();
                        }
                    }

                    @Override
                    public void onException(ResultException e) {
                        iView.dismissWaitDialog();
                        ToastUtils.showShortToast(e.getMessage());
                    }
                });
    }

    private void saveLoginInfo(LoginInfoBean loginInfoBean) {
        UserInfoUtils.setLoginInfoBean(loginInfoBean);
        InitConstant.loginToken = loginInfoBean.getLoginToken();
        InitConstant.isNew = loginInfoBean.isNew();
        InitConstant.loginTokenForWallet = loginInfoBean.getLoginTokenWallet();
        try {
            InitConstant.loginTokenSecret = AES256Cipher.encrypt(loginInfoBean.getLoginToken(), "AES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveUserInfo(UserInfoBean userInfoBean) {
        UserInfoUtils.setUserInfoBean(userInfoBean);
        InitConstant.isLogin = !TextUtils.isEmpty(userInfoBean.getRefCode());
        try {
            InitConstant.userIdSecret = AES256Cipher.encrypt(userInfoBean.getUid(), "AES_KEY_PLACEHOLDER");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
