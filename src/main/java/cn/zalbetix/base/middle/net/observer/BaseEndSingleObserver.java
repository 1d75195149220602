package cn.zalbetix.base.middle.net.observer;

import cn.zalbetix.base.middle.net.ResultException;

/**
 * 成功与失败都汇合到 {@link #onEnd} 的观察者
 * <p>
 * onSuccess may be overridden to act on the bean first; calling super.onSuccess then leads to
 * onEnd(true, result, null). A failure leads to onEnd(false, null, exception).
 */
public abstract class BaseEndSingleObserver<T> extends BaseNetSingleObserver<T> {

    @Override
    public void onSuccess(T t) {
        onEnd(true, t, null);
    }

    @Override
    public void onException(ResultException e) {
        onEnd(false, null, e);
    }

    /**
     * 请求结束
     *
     * @param isSuccess 是否成功
     * @param result    成功时的数据，失败时为 null
     * @param e         失败时的异常，成功时为 null
     */
    public abstract void onEnd(boolean isSuccess, T result, ResultException e);
}
