package cn.com.jalmevan.myshop.main.bean;

import android.text.TextUtils;

import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.zalbetix.base.common.utils.file.FileUtils;

import java.io.Serializable;

/**
 * The cached launch ad: the image's address on the server, its downloaded copy and whether it may
 * be skipped. Stored through SPSaveUtils.
 */
public class AppAdInfoBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String netUrl;
    private String cacheUrl;
    private boolean canClose;

    /**
     * True when a launch ad is stored and its downloaded image is still on disk.
     */
    public static boolean isShowLaunchAd() {
        AppAdInfoBean bean = SPSaveUtils.getAppLaunchAd();
        return bean != null && !TextUtils.isEmpty(bean.getCacheUrl())
                && FileUtils.isFile(bean.getCacheUrl());
    }

    public String getNetUrl() {
        return netUrl;
    }

    public void setNetUrl(String netUrl) {
        this.netUrl = netUrl;
    }

    public String getCacheUrl() {
        return cacheUrl;
    }

    public void setCacheUrl(String cacheUrl) {
        this.cacheUrl = cacheUrl;
    }

    public boolean isCanClose() {
        return canClose;
    }

    public void setCanClose(boolean canClose) {
        this.canClose = canClose;
    }
}
