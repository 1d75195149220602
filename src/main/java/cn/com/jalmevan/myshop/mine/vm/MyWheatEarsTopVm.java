/*
 * Shows the wheat-ear balance and in-transit amount in the header row of the wheat-ear history
 * list.
 */
package cn.com.jalmevan.myshop.mine.vm;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.MyWheatEarsBean;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;

public class MyWheatEarsTopVm extends SingleViewModel<MyWheatEarsBean> {
    @Override
    public void bindData(BaseViewHolder<MyWheatEarsBean> holder, MyWheatEarsBean data, int position, int type) {
        holder.setText(R.id.tvBalance, data.getBalance());
        // Labels the pending amount as in-transit wheat ears, for example 8 becomes "在途麦穗：8个".
        holder.setText(R.id.tvTransitBalance, "在途麦穗：" + data.getTransitBalance() + "个");
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.my_wheatears_top_vm;
    }
}
