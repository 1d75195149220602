package cn.zalbetix.base.middle.init;

import android.content.Context;

import cn.zalbetix.base.middle.utils.BaseJumpUtils;

/**
 * 登录状态处理
 */
public class LoginUtils {

    /**
     * 登录失效或退出登录：清除保存的登录信息、用户信息与内存中的登录状态，然后打开登录页。
     * <p>
     * Called by the observers' LoginInvalidListener when a backend answers that the login is no
     * longer valid, and by the settings screen's logout.
     */
    public static void loginInvalid(Context context) {
        UserInfoUtils.setLoginInfoBean(null);
        UserInfoUtils.setUserInfoBean(null);

        InitConstant.isLogin = false;
        InitConstant.loginToken = null;
        InitConstant.isNew = false;
        InitConstant.loginTokenSecret = null;
        InitConstant.userIdSecret = null;
        InitConstant.loginTokenForWallet = null;

        BaseJumpUtils.toLoginFragment(context);
    }

    private LoginUtils() {
    }
}
