package cn.zalbetix.base.middle.components;

import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

/**
 * 分页加载数据适配
 */
public abstract class BasePullPageFragment<S>
        extends BasePullListFragment<BaseListBean<S>, S> {

}
