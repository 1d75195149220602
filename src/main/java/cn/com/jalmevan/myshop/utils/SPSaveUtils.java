/*
 * Wraps the shared SPUtils key-value store with typed getters and setters for app flags, the app
 * config, the launch ad and an update version. Objects are stored as strings produced by
 * SerializeUtils. An empty string stands for "nothing saved", so the clear methods and a failed
 * read both lead back to each getter's fallback.
 */
package cn.com.jalmevan.myshop.utils;

import android.text.TextUtils;

import cn.com.jalmevan.myshop.main.bean.AppAdInfoBean;
import cn.com.jalmevan.myshop.main.bean.AppConfigBean;
import cn.zalbetix.base.common.utils.code.SPUtils;
import cn.zalbetix.base.common.utils.code.SerializeUtils;
import cn.zalbetix.base.common.utils.debug.LogUtils;

import java.io.IOException;

public class SPSaveUtils {

    /**
     * These are keys into the same SPUtils instance; renaming one orphans any value already saved
     * under the old key.
     */
    private static final String HasReadRule = "has_read_rule";
    private static final String UPDATE_VERSION = "update_version";
    private static final String APP_CONFIG = "app_config";
    private static final String APP_LAUNCH_AD = "app_launch_ad";
    private static final String FIRST_LAUNCH = "first_launch";

    /**
     * 获取APP首次启动状态
     * @return
     */
    public static boolean getAppFirstLaunch(){
        // Defaults to true, so a fresh install reads as a first launch until setAppFirstLaunch
        // stores false; nothing here sets it back to true.
        return SPUtils.getInstance().getBoolean(FIRST_LAUNCH, true);
    }

    /**
     * 设置APP首次开启
     */
    public static void setAppFirstLaunch(){
        SPUtils.getInstance().put(FIRST_LAUNCH, false);
    }


    public static boolean getHasReadRule() {
        // Reads as false until setHasReadRule stores a value.
        return SPUtils.getInstance().getBoolean(HasReadRule, false);
    }

    public static void setHasReadRule(boolean hasReadRule) {
        SPUtils.getInstance().put(HasReadRule, hasReadRule);
    }

    /**
     * 获取APP配置
     * @return
     */
    public static AppConfigBean getAppConfigBean() {
        String bStr = SPUtils.getInstance().getString(APP_CONFIG);
        // A missing or empty entry skips decoding and goes straight to the default config.
        if (!TextUtils.isEmpty(bStr)) {
            try {
                AppConfigBean bean = (AppConfigBean) SerializeUtils.str2Obj(bStr);
                if (bean != null) {
                    return bean;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        //返回默认配置
        return AppConfigBean.getDefaultAppConfig();
    }

    /**
     * 设置APP配置
     * @param bean
     */
    public static void setAppConfigBean(AppConfigBean bean) {
        // A null bean is ignored, which leaves the previously saved config in place.
        if (bean == null) {
            return;
        }
        try {
            String bStr = SerializeUtils.obj2Str(bean);
            SPUtils.getInstance().put(APP_CONFIG, bStr);
            LogUtils.i("set app config success");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void clearAppConfigBean() {
        // Writing an empty string makes the next getAppConfigBean call return the default config.
        SPUtils.getInstance().put(APP_CONFIG, "");
    }

    /**
     * 获取APP启动广告数据
     * @return
     */
    public static AppAdInfoBean getAppLaunchAd() {
        String bStr = SPUtils.getInstance().getString(APP_LAUNCH_AD);
        if (!TextUtils.isEmpty(bStr)) {
            try {
                AppAdInfoBean bean = (AppAdInfoBean) SerializeUtils.str2Obj(bStr);
                if (bean != null) {
                    return bean;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Unlike the config, the ad has no default: missing, empty or undecodable data gives null,
        // so callers must check for it.
        return null;
    }

    /**
     * 设置APP启动广告数据
     * @param bean
     */
    public static void setAppLaunchAd(AppAdInfoBean bean) {
        // A null ad is ignored rather than clearing the stored one; use clearAppLaunchAd for that.
        if (bean == null) {
            return;
        }
        try {
            String bStr = SerializeUtils.obj2Str(bean);
            SPUtils.getInstance().put(APP_LAUNCH_AD, bStr);
            LogUtils.i("set app ad success");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void clearAppLaunchAd() {
        // After this call, getAppLaunchAd returns null.
        SPUtils.getInstance().put(APP_LAUNCH_AD, "");
    }


    public static String getUpdateVersion() {
        return SPUtils.getInstance().getString(UPDATE_VERSION);
    }

    public static void setUpdateVersion(String updateVersion) {
        SPUtils.getInstance().put(UPDATE_VERSION, updateVersion);
    }
}
