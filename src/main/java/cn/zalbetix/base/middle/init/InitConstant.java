package cn.zalbetix.base.middle.init;

import android.text.TextUtils;

import cn.zalbetix.base.common.utils.device.DeviceUtils;

/**
 * 全局常量与登录状态
 * <p>
 * The login fields are filled by MiddleApplication from the stored login and user info at start,
 * set again after a login, and cleared by {@link LoginUtils#loginInvalid}.
 */
public class InitConstant {

    /** 是否调试版（调试版可切换测试环境） */
    public static boolean isDebug = false;

    /** 是否输出日志 */
    public static boolean logMode = false;

    /** 当前版本号 */
    public static String versionName;

    /** 是否已登录（有 token 且已绑定推荐关系） */
    public static boolean isLogin = false;

    /** 登录 token，Java 接口使用 */
    public static String loginToken;

    /** 是否新用户 */
    public static boolean isNew = false;

    /** 加密后的登录 token，PHP 接口与 H5 使用 */
    public static String loginTokenSecret;

    /** 加密后的用户 id，客服使用 */
    public static String userIdSecret;

    /** 钱包 token，钱包接口使用 */
    public static String loginTokenForWallet;

    /** 纬度 */
    public static double latitude;

    /** 经度 */
    public static double longitude;

    /** 设备 id，首次读取时获取并缓存 */
    private static String deviceId;

    /**
     * The device id, read once from the device and kept; after {@link #setDeviceId(String)} with
     * null it is read again (e.g. once the phone-state permission has been granted).
     */
    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getDeviceId();
        }
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        InitConstant.deviceId = deviceId;
    }

    private InitConstant() {
    }
}
