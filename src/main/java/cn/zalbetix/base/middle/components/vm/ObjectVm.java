/*
 * A model whose items are SpaceViewHolder instances built from the parent, with no layout id of
 * its own.
 */
package cn.zalbetix.base.middle.components.vm;

import android.view.ViewGroup;

//弹性空出控件预留
public class ObjectVm extends ViewModel<Object> {

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpaceViewHolder(parent);
    }

    @Override
    public int getLayoutId(int viewType) {
        return 0;
    }
}
