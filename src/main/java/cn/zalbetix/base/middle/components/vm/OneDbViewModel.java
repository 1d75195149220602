/*
 * A ViewModel whose holders use data binding. Each holder is built from getItemView, and when
 * bound it passes its binding object with the data to the subclass's onBindData. The click and
 * long-click callbacks do nothing unless a subclass overrides them.
 */
package cn.zalbetix.base.middle.components.vm;

import android.databinding.ViewDataBinding;
import android.view.ViewGroup;

public abstract class OneDbViewModel<T, DB extends ViewDataBinding> extends ViewModel<T> implements OnModelItemClickListener<T>, OnModelItemLongClickListener<T> {


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseDbViewHolder<T,DB>(getItemView(parent,viewType)) {
            @Override
            public void onBindData(T data, int position, int viewType) {
                OneDbViewModel.this.onBindData(mDatabing,data, position, viewType);
            }
        };
    }



    /**
     * 绑定数据
     *
     * @param databing
     * @param data
     * @param position
     * @param viewType
     */
    protected abstract void onBindData(DB databing, T data, int position, int viewType);

    @Override
    public void onModelItemClick(T data, int position, int viewType) {

    }

    @Override
    public void onModelItemLongClick(T data, int position, int viewType) {

    }
}
