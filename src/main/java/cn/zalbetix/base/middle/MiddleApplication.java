/*
 * Sets up the application at startup. MultiDex is enabled first. init then fills the static login
 * state in InitConstant from the stored login and user records, picks the base URL, and wires the
 * network layer's login-invalid event and the router's login check. Realm and logging are set up
 * last, with the log mode read from InitConstant.
 */
package cn.zalbetix.base.middle;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.zalbetix.base.common.activity.CommonApplication;
import cn.zalbetix.base.common.activity.FRouter;
import cn.zalbetix.base.common.utils.app.AppUtils;
import cn.zalbetix.base.common.utils.constant.AES256Cipher;
import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.middle.init.BaseUrlAddress;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.InitUtils;
import cn.zalbetix.base.middle.init.LoginUtils;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.LoginInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.utils.BaseJumpUtils;

import io.realm.Realm;

@SuppressWarnings("NullableProblems")
public class MiddleApplication extends CommonApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed right after the base context is attached, before any class
        // from a secondary dex file is needed.
        MultiDex.install(this);
    }

    @Override
    protected void init() {
        super.init();
        initConstant();

        // Release builds always get the non-debug base URL; only debug builds consult InitUtils.
        if (InitConstant.isDebug) {
            BaseUrlAddress.setDebug(InitUtils.isDebugBaseUrl());
        } else {
            BaseUrlAddress.setDebug(false);
        }

        // When the network observer reports an invalid login, control passes to
        // LoginUtils.loginInvalid with this application as context.
        BaseNetSingleObserver.setLoginInvalidListener(new BaseNetSingleObserver.LoginInvalidListener() {
            @Override
            public void onInvalid() {
                LoginUtils.loginInvalid(MiddleApplication.this);
            }
        });

        if (InitConstant.isDebug) {
            FRouter.debug();
        }
        FRouter.getInstance().setOnInterceptLoginListener(new FRouter.OnInterceptLoginListener() {
            @Override
            public boolean interceptLogin(Context context) {
                BaseJumpUtils.toLoginFragment(context);
                // Opens the login screen on every call, then reports the current
                // InitConstant.isLogin flag back to the router.
                return InitConstant.isLogin;
            }
        });

        Realm.init(this);
        LogUtils.init(InitConstant.logMode);
    }

    private void initConstant() {
        InitConstant.versionName = AppUtils.getAppVersionName(this);

        LoginInfoBean loginInfoBean = UserInfoUtils.getLoginInfoBean();
        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
        // Both stored records are required; if either is missing, every login field is cleared, so
        // a partial record counts as logged out.
        if (loginInfoBean == null || userInfoBean == null) {
            InitConstant.isLogin = false;
            InitConstant.loginToken = null;
            InitConstant.isNew = false;
            InitConstant.loginTokenSecret = null;
            InitConstant.userIdSecret = null;
            InitConstant.loginTokenForWallet = null;
        } else {
            // Logged in only when refCode is non-empty: a saved token with refCode "" still gives
            // isLogin false while loginToken is set.
            InitConstant.isLogin = !TextUtils.isEmpty(userInfoBean.getRefCode());
            InitConstant.loginToken = loginInfoBean.getLoginToken();
            InitConstant.isNew = loginInfoBean.isNew();
            InitConstant.loginTokenForWallet = loginInfoBean.getLoginTokenWallet();

            // If encryption throws, the error is only printed, and any secret field not yet
            // assigned keeps its previous value.
            try {
                InitConstant.loginTokenSecret = AES256Cipher.encrypt(loginInfoBean.getLoginToken(), "AES_KEY_PLACEHOLDER");
                InitConstant.userIdSecret = AES256Cipher.encrypt(userInfoBean.getUid(), "AES_KEY_PLACEHOLDER");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
