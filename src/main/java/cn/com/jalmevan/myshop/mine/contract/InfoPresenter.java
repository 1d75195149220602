/*
 * Sends shop-profile and user-profile edits to the merchant service from RetrofitUtils and reports
 * progress and results back to the view passed in at construction. Each method builds its request,
 * applies the view's lifecycle transformer and subscribes a BaseEndSingleObserver. That observer's
 * onStart shows a wait dialog, its onSuccess hands the result to the view, and its onEnd ends the
 * view's editing state, hides the dialog and toasts the error on failure. Only the user-profile
 * path stores the returned UserInfoBean in UserInfoUtils before notifying the view.
 */
package cn.com.jalmevan.myshop.mine.contract;

import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.init.InitConstant;
import cn.zalbetix.base.middle.init.UserInfoUtils;
import cn.zalbetix.base.middle.mode.UserInfoBean;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseEndSingleObserver;

/**
 * Holds no state besides the view reference, so each call starts an independent request with its
 * own observer.
 */
public class InfoPresenter implements IInfoContract.IPresenter {
    /**
     * Set once in the constructor and called from every observer callback below.
     */
    private IInfoContract.IView iView;

    public InfoPresenter(IInfoContract.IView iView) {
        this.iView = iView;
    }

    @Override
    public void modifyShopInfo(String shopName, String shopLogo, String shopPhone, String shopAddress, String shopIntro, String shopNotice) {
        RetrofitUtils.getPhpMerchantService()
                .modifyShopInfo(shopName, shopLogo, shopPhone, shopAddress, shopIntro, shopNotice)
                .compose(iView.toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<Object>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Opens the loading dialog that onEnd closes, whatever the outcome.
                        iView.showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(Object b) {
                        // Passes null because this response body is not used, so the view's
                        // modifyInfoSuccess must accept a null bean.
                        iView.modifyInfoSuccess(null);
                        super.onSuccess(b);
                    }

                    @Override
                    public void onEnd(boolean isSuccess, Object result, ResultException e) {
                        // Runs for success and failure alike, which is why dialog cleanup sits
                        // here rather than in onSuccess.
                        iView.modifyInfoEnd();
                        iView.dismissWaitDialog();
                        if (!isSuccess) {
                            // On failure the ResultException message is shown as a short toast.
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void modifyInfo(String userId,
                           String sex,
                           String loginName,
                           String name,
                           String avatar,
                           int type,
                           String shopName,
                           int isVip,
                           String vipExpire,
                           int level,
                           String shopNo,
                           String invitationCode) {
        RetrofitUtils.getPhpMerchantService()
                .modifyUserInfo(InitConstant.loginTokenSecret, sex, loginName, name, avatar, type,
                        shopName, isVip, vipExpire, level, shopNo, invitationCode)
                .compose(iView.toBindLifecycle())
                .subscribe(new BaseEndSingleObserver<UserInfoBean>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        iView.showWaitDialog("加载中");
                    }

                    @Override
                    public void onSuccess(UserInfoBean b) {
                        // Caches the returned bean globally before the view is told, so code
                        // reading UserInfoUtils from the success callback onward sees the updated
                        // profile.
                        UserInfoUtils.setUserInfoBean(b);
                        iView.modifyInfoSuccess(b);
                        super.onSuccess(b);
                    }


                    @Override
                    public void onEnd(boolean isSuccess, UserInfoBean result, ResultException e) {
                        iView.modifyInfoEnd();
                        iView.dismissWaitDialog();
                        if (!isSuccess) {
                            ToastUtils.showShortToast(e.getMessage());
                        }
                    }
                });
    }

}
