package cn.zalbetix.base.common.activity;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * 该类的功能为：页面生命周期的提供者，请求通过 {@link #toBindLifecycle()} 绑定到页面的生命周期
 *
 * @param <E> the lifecycle event type (ActivityEvent or FragmentEvent)
 */
public interface ILifecycleProvider<E> extends LifecycleProvider<E> {

    /**
     * Ends the stream when the page's lifecycle ends (the event opposite to the one it was
     * subscribed in), so no answer reaches a destroyed page: {@code single.compose(toBindLifecycle())}.
     */
    <T> LifecycleTransformer<T> toBindLifecycle();
}
