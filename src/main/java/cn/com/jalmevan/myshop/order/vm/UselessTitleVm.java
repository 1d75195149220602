/*
 * Section title row that binds a plain string into the tv view of the useless_title_vm layout,
 * with one layout for every view type.
 */
package cn.com.jalmevan.myshop.order.vm;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;

public class UselessTitleVm extends SingleViewModel<String> {
    @Override
    public void bindData(BaseViewHolder<String> holder, String s, int position, int viewType) {
        holder.setText(R.id.tv, s);

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.useless_title_vm;
    }
}
