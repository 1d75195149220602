package cn.zalbetix.base.middle.components.vm;

import android.view.ViewGroup;

/**
 * A model whose rows are plain views from {@link #getLayoutId(int)}; each bind goes to
 * {@link #bindData(BaseViewHolder, Object, int, int)}.
 */
public abstract class SingleViewModel<T> extends ViewModel<T> {

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<T>(getItemView(parent, viewType)) {
            @Override
            public void onBindData(T data, int position, int viewType) {
                bindData(this, data, position, viewType);
            }
        };
    }

    /**
     * 绑定数据
     *
     * @param holder   the row
     * @param data     the item
     * @param position the item's position in the data list
     * @param type     the item type
     */
    public abstract void bindData(BaseViewHolder<T> holder, T data, int position, int type);
}
