package cn.zalbetix.base.middle.init;

import android.text.TextUtils;

import cn.zalbetix.base.common.utils.code.SPUtils;
import cn.zalbetix.base.common.utils.code.SerializeUtils;
import cn.zalbetix.base.middle.mode.LoginInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoBean;

import java.io.IOException;

/**
 * 保存与读取登录信息、用户信息（序列化后存入 SharedPreferences）
 * <p>
 * Each get decodes the stored string again, so callers get their own copy: changing it does not
 * change what is stored until it is set again.
 */
public class UserInfoUtils {

    private static final String KEY_LOGIN_INFO = "login_info";
    private static final String KEY_USER_INFO = "user_info";

    /** 登录信息；未登录或无法读取时为 null */
    public static LoginInfoBean getLoginInfoBean() {
        return (LoginInfoBean) read(KEY_LOGIN_INFO);
    }

    /** 保存登录信息；null 清除已保存的登录信息 */
    public static void setLoginInfoBean(LoginInfoBean loginInfoBean) {
        write(KEY_LOGIN_INFO, loginInfoBean);
    }

    /** 用户信息；未登录或无法读取时为 null */
    public static UserInfoBean getUserInfoBean() {
        return (UserInfoBean) read(KEY_USER_INFO);
    }

    /** 保存用户信息；null 清除已保存的用户信息 */
    public static void setUserInfoBean(UserInfoBean userInfoBean) {
        write(KEY_USER_INFO, userInfoBean);
    }

    private static Object read(String key) {
        String str = SPUtils.getInstance().getString(key);
        // The empty string written on clearing counts as nothing stored.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            return SerializeUtils.str2Obj(str);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void write(String key, Object bean) {
        if (bean == null) {
            SPUtils.getInstance().put(key, "");
            return;
        }
        try {
            SPUtils.getInstance().put(key, SerializeUtils.obj2Str(bean));
        } catch (IOException e) {
            // The previous value stays when the bean cannot be serialized.
            e.printStackTrace();
        }
    }

    private UserInfoUtils() {
    }
}
