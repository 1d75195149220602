/*
 * Contract between the login screen and its presenter. The presenter runs the phone, WeChat and
 * invite-code requests, and after a successful request the view hears one of three outcomes:
 * logged in, not yet active, or a third-party account with no phone bound.
 */
package cn.com.jalmevan.myshop.login.contract;

import cn.com.jalmevan.myshop.login.mode.OauthBean;
import cn.zalbetix.base.middle.mvp.IBaseView;

/**
 * 登录
 */
public interface ILoginContract {

    /**
     * Extends IBaseView, which LoginPresenter uses for lifecycle binding and for the wait dialog.
     */
    interface IView extends IBaseView {

        /** 登录成功，且用户已绑定推荐关系 */
        void onLoginSuccess();

        /** 已登录，但用户还没有推荐关系（未激活）：需填写邀请码 */
        void onLoginNoActive();

        /** 该第三方账号还没有关联手机号：需绑定手机号 */
        void onLoginNoBind(OauthBean oauthBean);
    }

    interface IPresenter {

        /**
         * 手机号 + 短信验证码登录；oauthBean 不为 null 时为第三方账号绑定手机号后登录（手机号、验证码
         * 与位置在 oauthBean 中，其余参数不用）
         */
        void requestLogin(String phone, int captchaType, String captcha, OauthBean oauthBean);

        /** 第三方（微信）登录：账号已关联时直接登录，否则回调 onLoginNoBind */
        void requestWechatLogin(OauthBean oauthBean);

        /** 绑定邀请码（推荐关系），成功后重新获取用户信息 */
        void bindInvitationCode(String code);
    }
}
