/*
 * Binds one express entry into a list row by writing its name into the tvName view of the
 * express_vm layout, which is used for every view type.
 */
package cn.com.jalmevan.myshop.order.vm;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.ExpressBean;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;

public class ExpressVm extends SingleViewModel<ExpressBean> {

    @Override
    public void bindData(BaseViewHolder<ExpressBean> holder, ExpressBean expressBean, int position, int viewType) {
        holder.setText(R.id.tvName, expressBean.getName());

    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.express_vm;
    }
}
