/*
 * Supplies a paged list fragment whose adapter passes view-type and layout choices back to the
 * fragment and binds each row through data binding. Subclasses implement only the two-argument
 * bindItemData, and the three-argument override forwards to it. The binding field is reassigned
 * for every row bound, so it refers to the current row only while bindItemData runs.
 */
package cn.zalbetix.base.middle.components;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

import cn.zalbetix.base.common.widget.recyclerview.CommonAdapter;
import cn.zalbetix.base.common.widget.recyclerview.CommonViewHolder;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import java.util.ArrayList;

/**
 * 极简泛型
 */
public abstract class BasePullPageDBFragment<DB extends ViewDataBinding, S> extends BasePullListFragment<BaseListBean<S>, S> {
    protected DB binding;

    @Override
    protected CommonAdapter<S> getAdapter() {
        return new CommonAdapter<S>(mActivity, new ArrayList<S>()) {
            @Override
            protected int getViewType(int position) {
                return BasePullPageDBFragment.this.getItemType(position);
            }

            @Override
            public int getLayoutIdByType(int itemType) {
                return BasePullPageDBFragment.this.getItemLayoutId(itemType);
            }

            @Override
            public void bindData(CommonViewHolder<S> holder, int position, S item) {
                // Must run before bindItemData, so subclasses read this row's binding rather than
                // the previously bound row's.
                BasePullPageDBFragment.this.binding = DataBindingUtil.bind(holder.itemView);
                BasePullPageDBFragment.this.bindItemData(holder, position, item);
            }
        };
    }

    protected abstract void bindItemData(int position, S item);

    @Override
    protected void bindItemData(CommonViewHolder<S> holder, int position, S item) {
        bindItemData(position, item);
    }
}
