/*
 * Starts the app's launch-time background work. It loads app config, refreshes user info, checks
 * for an update once storage permission is granted, caches the launch ad image, and uploads stored
 * analytics events. Each request is composed with the host's lifecycle binding, and the results
 * are saved through SPSaveUtils, UserInfoUtils or RealmUtils. Every onException and failure
 * callback is empty, so a failed step keeps whatever was stored before and does not affect the
 * other steps.
 */
package cn.com.jalmevan.myshop.main;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.com.jalmevan.myshop.main.bean.AdListBean;
import cn.com.jalmevan.myshop.main.bean.AppAdInfoBean;
import cn.com.jalmevan.myshop.main.bean.AppConfigBean;
import cn.com.jalmevan.myshop.update.UpdateBean;
import cn.com.jalmevan.myshop.update.UpdateUtil;
import cn.com.jalmevan.myshop.utils.SPSaveUtils;
import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.ILifecycleProvider;
import cn.zalbetix.base.common.activity.PermissionCallBack;
import cn.zalbetix.base.common.image.ImageLoader;
import cn.zalbetix.base.common.image.LoadBitmapCallBack;
import cn.zalbetix.base.common.utils.app.RunTimePermissionUtil;
import cn.zalbetix.base.common.utils.code.NoNullUtils;
import cn.zalbetix.base.common.utils.file.BitmapFileUtil;
import cn.zalbetix.base.common.utils.file.FileUtils;
import cn.zalbetix.base.common.utils.rx.RxBus;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.mode.UserInfoEvent;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;
import cn.zalbetix.base.middle.umeng.EventEntity;
import cn.zalbetix.base.middle.umeng.LoadDataCallBack;
import cn.zalbetix.base.middle.umeng.RealmUtils;

import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LaunchHelper {
    private Context context;
    /**
     * Supplies toBindLifecycle(), which ties each request's subscription to the host activity's
     * lifecycle.
     */
    private ILifecycleProvider<ActivityEvent> iLifecycleProvider;

    public LaunchHelper(Context context, ILifecycleProvider<ActivityEvent> iLifecycleProvider) {
        this.context = context;
        this.iLifecycleProvider = iLifecycleProvider;
    }

    /**
     * All five calls only start asynchronous work, so their results may arrive in any order, not
     * the order they are called.
     */
    public void requestLaunchServer(){
        requestAppConfig();
        requestUserInfo();
        requestUpdateInfo();

        requestAdInfo();
        upLoadEvent();
    }

    public void requestAppConfig(){
        RetrofitUtils.getPhpMerchantService().getAppConfig().compose(iLifecycleProvider.<AppConfigBean>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<AppConfigBean>() {
                    @Override
                    public void onSuccess(AppConfigBean bean) {
                        // The newest config replaces the stored one; on error the previous config
                        // stays.
                        SPSaveUtils.setAppConfigBean(bean);
                    }

                    @Override
                    public void onException(ResultException exception) {

                    }
                });
    }

    /**
     * Authenticates with InitConstant.loginTokenSecret rather than loginToken.
     */
    public void requestUserInfo() {
        RetrofitUtils.getPhpMerchantService().getUserInfo(InitConstant.loginTokenSecret).compose(iLifecycleProvider.<UserInfoBean>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean bean) {
                        UserInfoBean userInfoBean = UserInfoUtils.getUserInfoBean();
                        // The new bean is stored in both branches. UserInfoEvent(1) is posted only
                        // when a stored bean exists and its level id differs. Example: stored "2",
                        // fetched "3" stores and posts; no stored bean just stores.
                        if (userInfoBean == null || TextUtils.equals(userInfoBean.getLevelId(), bean.getLevelId())) {
                            UserInfoUtils.setUserInfoBean(bean);
                        } else {
                            UserInfoUtils.setUserInfoBean(bean);
                            RxBus.getInstance().post(new UserInfoEvent(1));
                        }
                    }

                    @Override
                    public void onException(ResultException exception) {
                    }
                });
    }

    /**
     * The update check runs only after WRITE_EXTERNAL_STORAGE is granted; if it is denied, no
     * request is made at all.
     */
    public void requestUpdateInfo() {
        RunTimePermissionUtil.requestPermissions(context, new PermissionCallBack() {
            @Override
            public void requestSuccess(String permission) {
                RetrofitUtils.getPhpMerchantService().getUpdateInfo().compose(iLifecycleProvider.<UpdateBean>toBindLifecycle())
                        .subscribe(new BaseNetSingleObserver<UpdateBean>() {
                            @Override
                            public void onSuccess(UpdateBean bean) {
                                if (bean == null || bean.getAppAndroid() == null) {
                                    return;
                                }
                                UpdateBean.AppAndroid appAndroid = bean.getAppAndroid();
                                // Prompts only when the server version differs from the one saved
                                // by SPSaveUtils and UpdateUtil judges it newer than the installed
                                // app.
                                if (!NoNullUtils.isEqule(SPSaveUtils.getUpdateVersion(), appAndroid.getUpdateVersion()) && UpdateUtil.isNewVersion(appAndroid.getUpdateVersion())) {
                                    UpdateUtil.update(LaunchHelper.this.context, appAndroid);
                                }
                            }

                            @Override
                            public void onException(ResultException exception) {

                            }
                        });
            }

            @Override
            public void requestFailed(String permission) {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void requestAdInfo() {//请求启动广告
        // Query for the launch ad slot, identifying the app version, client type, device and login
        // token.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("locationId", 119);
        paramMap.put("app_version", InitConstant.versionName);
        paramMap.put("client_type", 1);
        paramMap.put("device_id", InitConstant.getDeviceId());
        // Unix time in seconds, since the milliseconds are divided by 1000.
        paramMap.put("time", System.currentTimeMillis() / 1000);
        paramMap.put("token", InitConstant.loginToken);

        RetrofitUtils.getJavaAdService().getAppLaunchAd(paramMap).compose(iLifecycleProvider.<AdListBean>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<AdListBean>() {
                    @Override
                    public void onSuccess(final AdListBean adListBean) {
                        final String netUrl = adListBean.getAdImageUrl();
                        // An empty image URL also removes any previously cached ad, so none is
                        // shown next launch.
                        if (TextUtils.isEmpty(netUrl)) {//说明没有广告
                            SPSaveUtils.clearAppLaunchAd();
                            return;
                        }
                        final AppAdInfoBean launchAd = SPSaveUtils.getAppLaunchAd();
                        //如果图片没有变化且文件存在，则不刷新缓存
                        if (launchAd != null && netUrl.equals(launchAd.getNetUrl())
                                && !TextUtils.isEmpty(launchAd.getCacheUrl())
                                && FileUtils.isFile(launchAd.getCacheUrl())) {
                            return;
                        }
                        //先删除旧图片
                        if (launchAd != null && !TextUtils.isEmpty(launchAd.getCacheUrl())
                                && FileUtils.isFile(launchAd.getCacheUrl())) {
                            FileUtils.deleteFile(launchAd.getCacheUrl());
                        }
                        //加载图片
                        ImageLoader.getLoader().loadAsBitmap(context, netUrl, new LoadBitmapCallBack() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap) {
                                // The saved file's path and the source URL are stored together,
                                // which the next launch uses for the unchanged-ad check. canClose
                                // comes from the first list entry, so the list must not be empty.
                                String cacheUrl = BitmapFileUtil.saveBitmapToExternalFile(context, bitmap);
                                AppAdInfoBean appAdInfoBean = new AppAdInfoBean();
                                appAdInfoBean.setNetUrl(netUrl);
                                appAdInfoBean.setCacheUrl(cacheUrl);
                                appAdInfoBean.setCanClose(adListBean.getList().get(0).isCanClose());
                                SPSaveUtils.setAppLaunchAd(appAdInfoBean);
                            }

                            @Override
                            public void onBitmapNoFound() {

                            }
                        });
                    }

                    @Override
                    public void onException(ResultException exception) {

                    }
                });
    }

    private void upLoadEvent() {
        // Events are read from the local Realm store; an empty store sends nothing.
        RealmUtils.queryEvent(new LoadDataCallBack<EventEntity>() {
            @Override
            public void onDataEmpty() {

            }

            @Override
            public void onDataLoaded(final List<EventEntity> list) {
                // The whole list is uploaded in one request.
                RetrofitUtils.getJavaOrderService().uploadEvent(list).compose(iLifecycleProvider.<Object>toBindLifecycle())
                        .subscribe(new BaseNetSingleObserver<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                // The uploaded events are removed only after a successful upload. After
                                // a failure they stay and are sent again on a later launch.
                                RealmUtils.deleteEvent(list);
                            }

                            @Override
                            public void onException(ResultException exception) {

                            }
                        });
            }
        });
    }
}
