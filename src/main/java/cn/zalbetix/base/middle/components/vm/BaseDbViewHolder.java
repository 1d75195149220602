/*
 * A view holder that binds a data-binding object to its item view once, at construction, and keeps
 * it in mDatabing for subclasses to fill.
 */
package cn.zalbetix.base.middle.components.vm;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class BaseDbViewHolder<T, DB extends ViewDataBinding> extends BaseViewHolder<T> {
    protected DB mDatabing;

    public BaseDbViewHolder(View itemView) {
        super(itemView);
        mDatabing = DataBindingUtil.bind(itemView);
    }
}
