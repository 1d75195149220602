/*
 * Builds one Retrofit proxy per backend service when the class is first loaded and returns those
 * same proxies through static getters. Each proxy comes from the RetrofitManager singleton and is
 * bound to a base URL that BaseUrlAddress returns at that moment, so those addresses must be ready
 * before anything touches this class. If creating any proxy throws, class initialization fails,
 * and every later use of the class fails as well.
 */
package cn.com.jalmevan.myshop.utils.net;

import cn.zalbetix.base.middle.init.BaseUrlAddress;
import cn.zalbetix.base.middle.net.RetrofitManager;

public class RetrofitUtils {


    /**
     * Uses the sign variant, as do the order, coupon-center and user-base services. The Gc, wallet
     * and ad services use the param variant, and the SMS service uses the converter variant.
     */
    private static final PhpMerchantService phpMerchantService = RetrofitManager.getInstance().
            getSignRetrofit(BaseUrlAddress.getPhpMerchantUrl()).create(PhpMerchantService.class);


    private static final JavaOrderService javaOrderService = RetrofitManager.getInstance().
            getSignRetrofit(BaseUrlAddress.getJavaOrderUrl()).create(JavaOrderService.class);


    private static final JavaGcService javaGcService = RetrofitManager.getInstance().
            getParamRetrofit(BaseUrlAddress.getJavaGc()).create(JavaGcService.class);


    private static final JavaSmsService javaSmsService = RetrofitManager.getInstance().
            getConverterRetrofit(BaseUrlAddress.getJavaSmsUrl()).create(JavaSmsService.class);


    private static final JavaWalletService javaWalletService = RetrofitManager.getInstance().
            getParamRetrofit(BaseUrlAddress.getJavaWallet()).create(JavaWalletService.class);


    private static final JavaAdService javaAdService = RetrofitManager.getInstance().
            getParamRetrofit(BaseUrlAddress.getJavaAd()).create(JavaAdService.class);


    private static final CouponCenterService couponCenterService = RetrofitManager.getInstance().
            getSignRetrofit(BaseUrlAddress.getCouponCenter()).create(CouponCenterService.class);


    private static final JalmevanUserBaseService jalmevanUserBaseService = RetrofitManager.getInstance().
            getSignRetrofit(BaseUrlAddress.getJalmevanUserBase()).create(JalmevanUserBaseService.class);


    /**
     * Returns the proxy built at class load; no new proxy is created per call.
     */
    public static PhpMerchantService getPhpMerchantService() {
        return phpMerchantService;
    }

    public static JavaOrderService getJavaOrderService() {
        return javaOrderService;
    }

    public static JavaGcService getJavaGcService() {
        return javaGcService;
    }

    public static JavaSmsService getJavaSmsService() {
        return javaSmsService;
    }

    public static JavaWalletService getJavaWalletService() {
        return javaWalletService;
    }

    public static JavaAdService getJavaAdService() {
        return javaAdService;
    }

    public static CouponCenterService getCouponCenterService() {
        return couponCenterService;
    }

    public static JalmevanUserBaseService getJalmevanUserBaseService() {
        return jalmevanUserBaseService;
    }
}
