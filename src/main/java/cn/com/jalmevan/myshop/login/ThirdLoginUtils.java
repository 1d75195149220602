package cn.com.jalmevan.myshop.login;

import android.os.Handler;
import android.os.Looper;

import cn.com.jalmevan.myshop.login.mode.ThirdUserBean;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.zalbetix.base.common.utils.debug.ToastUtils;

import java.util.HashMap;

/**
 * Third-party (WeChat) authorization through ShareSDK, shared by the login screen (type 1) and the
 * bind-WeChat action of the user info screen (type 2). The result goes to the listener of that
 * type, on the main thread.
 */
public class ThirdLoginUtils implements PlatformActionListener {

    /** 授权后登录 */
    private static final int TYPE_LOGIN = 1;
    /** 授权后绑定 */
    private static final int TYPE_BIND = 2;
    /** platform_type the server knows WeChat by. */
    private static final int OPEN_TYPE_WECHAT = 5;

    private static ThirdLoginUtils instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int type;
    private LoginListener loginListener;
    private BindListener bindListener;

    public static ThirdLoginUtils getInstance() {
        if (instance == null) {
            instance = new ThirdLoginUtils();
        }
        return instance;
    }

    /**
     * Signs in with the platform and fetches its user. A previous account is forgotten first, so
     * the user always confirms the account to use.
     */
    public void authorize(Platform platform, int type) {
        if (platform == null) {
            return;
        }
        this.type = type;
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.setPlatformActionListener(this);
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> res) {
        if (action != Platform.ACTION_USER_INFOR) {
            return;
        }
        PlatformDb db = platform.getDb();
        final ThirdUserBean bean = new ThirdUserBean();
        bean.setOpenid(db.getUserId());
        bean.setOpenType(OPEN_TYPE_WECHAT);
        bean.setNickname(db.getUserName());
        bean.setAvatar(db.getUserIcon());
        // ShareSDK keeps the gender as "m" / "f".
        bean.setGender("m".equals(db.getUserGender()) ? "男" : "女");
        if (res != null) {
            bean.setUnionid(valueOf(res.get("unionid")));
            bean.setCity(valueOf(res.get("city")));
            bean.setProvince(valueOf(res.get("province")));
            bean.setCountry(valueOf(res.get("country")));
        }
        final String token = db.getToken();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (type == TYPE_LOGIN && loginListener != null) {
                    loginListener.login(platform.getName(), type, bean);
                } else if (type == TYPE_BIND && bindListener != null) {
                    bindListener.bind(token, bean);
                }
            }
        });
    }

    private static String valueOf(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        showToast("授权失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        showToast("已取消授权");
    }

    private void showToast(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortToast(message);
            }
        });
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public void setBindListener(BindListener bindListener) {
        this.bindListener = bindListener;
    }

    public interface LoginListener {
        /**
         * @param source the platform's name
         * @param type   the type passed to authorize
         */
        void login(String source, int type, ThirdUserBean thirdUserBean);
    }

    public interface BindListener {
        /**
         * @param token the platform's access token
         */
        void bind(String token, ThirdUserBean thirdUserBean);
    }
}
