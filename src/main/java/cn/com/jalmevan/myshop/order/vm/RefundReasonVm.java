/*
 * Builds a list row for one after-sale refund reason, showing its description and showing its
 * select flag on a checkbox, with a single layout for all view types.
 */
package cn.com.jalmevan.myshop.order.vm;

import android.widget.CheckBox;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.AfterSaleReasonBean;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;

public class RefundReasonVm extends SingleViewModel<AfterSaleReasonBean> {

    @Override
    public void bindData(BaseViewHolder<AfterSaleReasonBean> holder, AfterSaleReasonBean reasonBean, int position, int viewType) {
        holder.setText(R.id.tvReason, reasonBean.getDesc());
        // The checkbox only shows isSelect here; this class sets no listener to change it.
        CheckBox check = (CheckBox) holder.getView(R.id.check);
        check.setChecked(reasonBean.isSelect());
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.refund_reason_vm;
    }

}
