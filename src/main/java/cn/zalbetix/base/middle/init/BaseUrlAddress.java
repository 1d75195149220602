package cn.zalbetix.base.middle.init;

/**
 * 各后台服务与 H5 页面的地址
 * <p>
 * All backends are reached at one address, read from the Java system property
 * {@value #BACKEND_URL_PROPERTY} (default {@value #DEFAULT_BACKEND_URL}), which points at this
 * machine's backend stand-in. The services declare absolute paths and no two backends use the
 * same path, so every backend shares that address; the web pages are pages of the same server.
 * <p>
 * The setting is read on every call, so it can be changed before the services are first built.
 * The test and the production environment ({@link #setDebug(boolean)}) both use it.
 */
public class BaseUrlAddress {

    /** 后台地址的设置项 */
    public static final String BACKEND_URL_PROPERTY = "myshop.backend.url";

    /** 未设置时的后台地址：本机的后台替身 */
    public static final String DEFAULT_BACKEND_URL = "http://127.0.0.1:8765/";

    /** 是否使用测试环境 */
    private static boolean isDebug = false;

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    /** 后台地址，以 / 结尾 */
    private static String getBackendUrl() {
        String url = System.getProperty(BACKEND_URL_PROPERTY, DEFAULT_BACKEND_URL).trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /** ****************************** 后台服务 ****************************** */

    /** 用户、店铺、首页等（PHP） */
    public static String getPhpMerchantUrl() {
        return getBackendUrl();
    }

    /** 订单、购物车、支付 */
    public static String getJavaOrderUrl() {
        return getBackendUrl();
    }

    /** 公共内容（推荐图片、上传） */
    public static String getJavaGc() {
        return getBackendUrl();
    }

    /** 短信验证码 */
    public static String getJavaSmsUrl() {
        return getBackendUrl();
    }

    /** 钱包 */
    public static String getJavaWallet() {
        return getBackendUrl();
    }

    /** 广告 */
    public static String getJavaAd() {
        return getBackendUrl();
    }

    /** 优惠券中心 */
    public static String getCouponCenter() {
        return getBackendUrl();
    }

    /** 用户基础服务（账号注销） */
    public static String getJalmevanUserBase() {
        return getBackendUrl();
    }

    /** ****************************** H5 页面 ****************************** */

    /** 用户服务协议与隐私政策 */
    public static String getUcPrivacy() {
        return getBackendUrl() + "h5/uc/privacy.html";
    }

    /** 用户注销协议 */
    public static String getUcPrivacyLogout() {
        return getBackendUrl() + "h5/uc/privacy-logout.html";
    }

    /** 麦田活动详情；以 ? 结尾，调用方直接拼接参数 */
    public static String getWheatLandActivityUrl() {
        return getBackendUrl() + "h5/wheatland/activity.html?";
    }

    /** 麦田任务详情；以 ? 结尾，调用方直接拼接参数 */
    public static String getWheatLandTaskUrl() {
        return getBackendUrl() + "h5/wheatland/task.html?";
    }

    private BaseUrlAddress() {
    }
}
