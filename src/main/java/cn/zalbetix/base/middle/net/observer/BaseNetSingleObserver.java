package cn.zalbetix.base.middle.net.observer;

import com.google.gson.JsonParseException;

import cn.zalbetix.base.common.utils.debug.LogUtils;
import cn.zalbetix.base.middle.net.NetworkConfig;
import cn.zalbetix.base.middle.net.ResultException;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.concurrent.CancellationException;

import retrofit2.HttpException;

/**
 * 网络请求的基础观察者：把任何失败统一为 {@link ResultException} 交给 {@link #onException}
 * <p>
 * Subclasses implement onSuccess (the bean the service declares) and onException. onStart runs
 * when the request is subscribed, before it is sent. When a backend answers that the login is
 * no longer valid, the {@link LoginInvalidListener} set by the application is told first, then
 * onException runs as for any other failure. A request cancelled because its screen closed is
 * no failure: neither is called.
 */
public abstract class BaseNetSingleObserver<T> implements SingleObserver<T> {

    private static LoginInvalidListener loginInvalidListener;

    /** 登录失效监听，由 Application 设置 */
    public static void setLoginInvalidListener(LoginInvalidListener listener) {
        loginInvalidListener = listener;
    }

    public interface LoginInvalidListener {
        void onInvalid();
    }

    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    /** 请求开始前调用 */
    protected void onStart() {
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof CancellationException) {
            // The screen or dialog the request was bound to has closed: nothing to tell anyone.
            LogUtils.d("request cancelled");
            return;
        }
        ResultException exception = toResultException(e);
        LogUtils.e("request failed: " + exception.getCode() + " " + exception.getMessage());
        if (NetworkConfig.ERROR_LOGIN_INVALID.equals(exception.getCode()) && loginInvalidListener != null) {
            loginInvalidListener.onInvalid();
        }
        onException(exception);
    }

    /** 请求失败 */
    public abstract void onException(ResultException e);

    /**
     * The failure as a ResultException: the backend's own code as it is, an unreachable server as
     * ERROR_NETWORK, an HTTP error status as ERROR_SERVER, an unreadable answer as ERROR_PARSE.
     */
    static ResultException toResultException(Throwable e) {
        if (e instanceof ResultException) {
            return (ResultException) e;
        }
        if (e instanceof HttpException) {
            return new ResultException(NetworkConfig.ERROR_SERVER, "服务器异常(" + ((HttpException) e).code() + ")");
        }
        if (e instanceof JsonParseException) {
            return new ResultException(NetworkConfig.ERROR_PARSE, "数据解析错误");
        }
        if (e instanceof IOException) {
            return new ResultException(NetworkConfig.ERROR_NETWORK, "网络连接失败，请检查网络");
        }
        return new ResultException(NetworkConfig.ERROR_SERVER, "请求失败：" + e);
    }
}
