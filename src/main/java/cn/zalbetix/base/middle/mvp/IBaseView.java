package cn.zalbetix.base.middle.mvp;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * MVP 中 View 的基础接口：等待框、页面状态，以及把请求绑定到视图的生命周期
 */
public interface IBaseView extends IWaitView {

    /** 显示页面状态（加载中、成功、无数据、错误...） */
    void showStatusView(PageStatus pageStatus);

    /**
     * Ends a request when the view's lifecycle ends, so no answer reaches a destroyed view; used
     * as {@code single.compose(view.toBindLifecycle())}.
     */
    <T> LifecycleTransformer<T> toBindLifecycle();
}
