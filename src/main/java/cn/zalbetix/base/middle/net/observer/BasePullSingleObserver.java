package cn.zalbetix.base.middle.net.observer;

import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.middle.components.BasePullFragment;
import cn.zalbetix.base.middle.mvp.PageStatus;
import cn.zalbetix.base.middle.net.NetworkConfig;
import cn.zalbetix.base.middle.net.ResultException;

/**
 * 驱动下拉刷新页面的观察者
 * <p>
 * When the answer comes the fragment's refresh animation stops and its wait dialog closes. On
 * success the page shows its content ({@link PageStatus#STATUS_SUCCESS}), then {@link #onNext}
 * runs, so onNext may still switch to another status. On failure the default
 * {@link #onException} shows the no-data page for {@link NetworkConfig#ERROR_NO_DATA} and
 * otherwise a toast and the error page.
 */
public abstract class BasePullSingleObserver<T> extends BaseNetSingleObserver<T> {

    protected final BasePullFragment fragment;

    public BasePullSingleObserver(BasePullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(T t) {
        fragment.stopRefreshAnim();
        fragment.dismissWaitDialog();
        fragment.showStatusView(PageStatus.STATUS_SUCCESS);
        onNext(t);
    }

    @Override
    public void onException(ResultException e) {
        fragment.stopRefreshAnim();
        fragment.dismissWaitDialog();
        if (NetworkConfig.ERROR_NO_DATA.equals(e.getCode())) {
            fragment.showStatusView(PageStatus.STATUS_ERROR_NO_DATA);
        } else {
            ToastUtils.showShortToast(e.getMessage());
            fragment.showStatusView(PageStatus.STATUS_ERROR_SERVER);
        }
    }

    /** 请求成功 */
    public abstract void onNext(T t);
}
