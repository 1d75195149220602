/*
 * Binds one settlement profit entry through the layout's data variable and adds a button that
 * copies the entry's order id to the clipboard.
 */
package cn.com.jalmevan.myshop.mine.vm;

import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.IncomeVmBinding;
import cn.com.jalmevan.myshop.mine.bean.SettleProfitBean;
import cn.zalbetix.base.common.utils.debug.ToastUtils;
import cn.zalbetix.base.common.utils.device.ClipboardUtils;
import cn.zalbetix.base.middle.components.vm.OneDbViewModel;

public class IncomeVm extends OneDbViewModel<SettleProfitBean, IncomeVmBinding> {
    @Override
    protected void onBindData(IncomeVmBinding viewBind, final SettleProfitBean incomeBean, int position, int type) {
        // Every field other than the copy action is rendered by the layout's bindings from this
        // bean.
        viewBind.setData(incomeBean);
        viewBind.tvCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bean is captured as final, so the click copies the order id of the row as it
                // was bound.
                ClipboardUtils.copyText(incomeBean.getOrderId());
                ToastUtils.showShortToast("复制成功~");
            }
        });
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.income_vm;
    }
}
