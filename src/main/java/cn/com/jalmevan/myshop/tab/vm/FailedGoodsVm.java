/*
 * Shows the PreviewBean's error goods in a nested list driven by FailedItemGoodsVm, and has a
 * clear button that forwards to ClearInvalidInterface.
 */
package cn.com.jalmevan.myshop.tab.vm;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.PreviewBean;
import cn.zalbetix.base.middle.components.vm.BaseViewHolder;
import cn.zalbetix.base.middle.components.vm.RecyclerViewAdapter;
import cn.zalbetix.base.middle.components.vm.SingleViewModel;

public class FailedGoodsVm extends SingleViewModel<PreviewBean> {

    @Override
    public void bindData(BaseViewHolder<PreviewBean> holder, PreviewBean previewBean, int position, int viewType) {
        // A new inner model is created each bind and fed the error goods list.
        FailedItemGoodsVm failedItemGoodsVm = new FailedItemGoodsVm();
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // Nested scrolling is off so the inner list scrolls with the outer one.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        failedItemGoodsVm.setDataList(previewBean.getErrorGoodsList());
        recyclerView.setAdapter(new RecyclerViewAdapter(failedItemGoodsVm));
        holder.setOnClickListner(R.id.tvClear, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a handler set, tapping clear does nothing.
                if (clearInvalidInterface != null) {
                    clearInvalidInterface.clearInvalidProduce();
                }
            }
        });
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.failed_goods_vm;
    }

    /**
     * Set by the owner through setClearInvalidInterface.
     */
    private ClearInvalidInterface clearInvalidInterface;

    public void setClearInvalidInterface(ClearInvalidInterface clearInvalidInterface) {
        this.clearInvalidInterface = clearInvalidInterface;
    }

    public interface ClearInvalidInterface {
        //清除失效产品
        void clearInvalidProduce();
    }
}
