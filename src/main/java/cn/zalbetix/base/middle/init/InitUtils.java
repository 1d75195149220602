/*
 * Stores the debug build's choice of environment in the default SPUtils store and runs the setup
 * that has to wait for the user's consent: caching the device id in InitConstant and registering
 * the Udesk customer-service SDK with this class's domain, key and app id.
 */
package cn.zalbetix.base.middle.init;

import android.content.Context;

import cn.udesk.UdeskSDKManager;
import cn.zalbetix.base.common.utils.Utils;
import cn.zalbetix.base.common.utils.code.SPUtils;

/**
 * 初始化工具：环境切换，以及用户同意协议之后才能做的初始化
 */
public class InitUtils {

    private static final String KEY_DEBUG_BASE_URL = "debug_base_url";

    /** 客服（Udesk）的域名、密钥与应用 id */
    private static final String UDESK_DOMAIN = "UDESK_DOMAIN_PLACEHOLDER";
    private static final String UDESK_APP_KEY = "UDESK_APP_KEY_PLACEHOLDER";
    private static final String UDESK_APP_ID = "UDESK_APP_ID_PLACEHOLDER";

    /** 调试版是否使用测试环境；未切换过时为 true */
    public static boolean isDebugBaseUrl() {
        return SPUtils.getInstance().getBoolean(KEY_DEBUG_BASE_URL, true);
    }

    /** 保存环境选择，下次启动生效 */
    public static void setDebugBaseUrl(boolean isDebugBaseUrl) {
        // Only the stored flag changes; nothing here calls BaseUrlAddress.setDebug, so the running
        // app keeps its current environment.
        SPUtils.getInstance().put(KEY_DEBUG_BASE_URL, isDebugBaseUrl);
    }

    /**
     * 用户已同意协议后的初始化：读取设备 id、初始化客服。
     * <p>
     * Runs at every start once the rules have been read (and right after they are accepted).
     */
    public static void initWhenRuleRead(Context context) {
        // The return value is dropped: the call is made so that InitConstant caches the id now
        // that consent allows reading it.
        InitConstant.getDeviceId();
        initUDesk(context);
    }

    /** 初始化客服 */
    public static void initUDesk() {
        initUDesk(Utils.getContext());
    }

    private static void initUDesk(Context context) {
        // The application context is handed over so the SDK singleton never holds an Activity or
        // Fragment context that a caller passed.
        UdeskSDKManager.getInstance().initApiKey(context.getApplicationContext(), UDESK_DOMAIN, UDESK_APP_KEY, UDESK_APP_ID);
    }

    private InitUtils() {
    }
}
