package cn.zalbetix.base.middle.net.observer;

import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.mvp.IWaitView;
import cn.zalbetix.base.middle.net.ResultException;

/**
 * 请求期间显示等待框的观察者
 * <p>
 * The view's wait dialog shows when the request starts and is closed before {@link #onNext};
 * on failure the default {@link #onException} closes it and shows the message as a toast (an
 * override takes over both).
 */
public abstract class BaseWaitSingleObserver<T> extends BaseNetSingleObserver<T> {

    protected final IWaitView waitView;

    public BaseWaitSingleObserver(IWaitView waitView) {
        this.waitView = waitView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        waitView.showWaitDialog("加载中...");
    }

    @Override
    public void onSuccess(T t) {
        waitView.dismissWaitDialog();
        onNext(t);
    }

    @Override
    public void onException(ResultException e) {
        waitView.dismissWaitDialog();
        ToastUtils.showShortToast(e.getMessage());
    }

    /** 请求成功 */
    public abstract void onNext(T t);
}
