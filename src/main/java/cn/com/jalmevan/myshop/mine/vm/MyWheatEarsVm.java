/*
 * Binds one wheat-ear ledger entry: a signed, coloured amount, an identifier line, the subject and
 * the status text.
 */
package cn.com.jalmevan.myshop.mine.vm;

import android.graphics.Color;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.WheatEarsBean;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;

import java.math.BigDecimal;

public class MyWheatEarsVm extends SingleViewModel<WheatEarsBean> {
    @Override
    public void bindData(BaseViewHolder<WheatEarsBean> holder, WheatEarsBean data, int position, int type) {
        // Only amounts above zero get the yellow colour and an explicit "+", so 5 shows "+5".
        if (data.getAmount().compareTo(BigDecimal.ZERO) > 0) {
            holder.setTextColor(R.id.tvNum, Color.parseColor("#FFC735"));
            holder.setText(R.id.tvNum, "+" + data.getAmount());
        } else {
            // Zero and negative amounts are grey and use toPlainString, so -5 shows "-5" and 0
            // shows "0".
            holder.setTextColor(R.id.tvNum, Color.parseColor("#707070"));
            holder.setText(R.id.tvNum, data.getAmount().toPlainString());
        }

        // Platform entries (isPlatform 1) show their remark instead of an order code.
        if (data.getIsPlatform() == 1) {
            holder.setText(R.id.tvOrderId, data.getRemark());
        } else {
            holder.setText(R.id.tvOrderId, data.getOrderCode());
        }

        holder.setText(R.id.tvTitle, data.getSubject());
        holder.setText(R.id.tvStatus, data.getStatusDesc());
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.my_wheatears_vm;
    }
}
