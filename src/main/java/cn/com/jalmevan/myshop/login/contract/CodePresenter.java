package cn.com.jalmevan.myshop.login.contract;

import cn.com.jalmevan.myshop.utils.net.RetrofitUtils;
import cn.zalbetix.base.common.activity.ILifecycleProvider;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.net.ResultException;
import cn.zalbetix.base.middle.net.observer.BaseNetSingleObserver;

/**
 * Sends an SMS code through the SMS service. The request is bound to the lifecycle of the page
 * given (the screen's activity), so no answer reaches a closed page.
 */
public class CodePresenter implements ICodeContract.IPresenter {

    private final ICodeContract.IView iView;
    private final ILifecycleProvider<?> lifecycleProvider;

    public CodePresenter(ICodeContract.IView iView, ILifecycleProvider<?> lifecycleProvider) {
        this.iView = iView;
        this.lifecycleProvider = lifecycleProvider;
    }

    @Override
    public void onGetCode(String phone, int type) {
        // The countdown starts at once, so the button can't send a second code while this request
        // runs; a failure stops it again.
        iView.startCountDown();
        RetrofitUtils.getJavaSmsService().sendSmsCode(phone, type)
                .compose(lifecycleProvider.<Object>toBindLifecycle())
                .subscribe(new BaseNetSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.showShortToast("验证码已发送");
                    }

                    @Override
                    public void onException(ResultException e) {
                        ToastUtils.showShortToast(e.getMessage());
                        iView.stopCountDown();
                    }
                });
    }
}
