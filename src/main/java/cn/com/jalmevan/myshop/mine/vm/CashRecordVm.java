/*
 * Binds one withdrawal record into the cash_record_vm layout through data binding: amount, status
 * text, formatted creation time and record id.
 */
package cn.com.jalmevan.myshop.mine.vm;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.CashRecordVmBinding;
import cn.com.jalmevan.myshop.mine.bean.CashRecordBean;
import cn.zalbetix.base.common.utils.constant.TimeUtils;
import cn.zalbetix.base.middle.components.vm.OneDbViewModel;

public class CashRecordVm extends OneDbViewModel<CashRecordBean, CashRecordVmBinding> {
    @Override
    protected void onBindData(CashRecordVmBinding viewBind, CashRecordBean data, int position, int type) {
        // Shows the amount as a deduction, for example a withdrawAmt of 50 becomes "-50元".
        viewBind.tvPrice.setText("-" + data.getWithdrawAmt() + "元");
        viewBind.tvTitle.setText(data.getStatusStr());
        // Converts the millisecond creation time to display text with TimeUtils.
        viewBind.tvDate.setText(TimeUtils.millis2String(data.getCreateTime()));
        viewBind.tvOrder.setText("提现流水号：" + data.getId());
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.cash_record_vm;
    }
}
