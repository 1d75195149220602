/*
 * Adapts a Flowable subscriber for bus events: it requests Integer.MAX_VALUE items on subscribe,
 * hands each item to accept, and ignores errors and completion.
 */
package cn.zalbetix.base.common.utils.rx;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;

/**
 * 该类的功能为：使用Rxbus订阅消息
 */
public abstract class BaseRxBusSubscriber<T> implements FlowableSubscriber<T> {

    @Override
    public void onSubscribe(Subscription s) {
        s.request(Integer.MAX_VALUE);
    }

    @Override
    public void onNext(T t) {
        accept(t);
    }

    @Override
    public void onError(Throwable t) {

    }

    @Override
    public void onComplete() {

    }

    protected abstract void accept(T t);
}
