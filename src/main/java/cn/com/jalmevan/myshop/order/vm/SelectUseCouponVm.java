/*
 * Coupon list for picking a coupon to apply, built on the base coupon row with the reason text
 * hidden and a tick shown on the selected coupon. Tapping a coupon clears every other coupon's
 * flag and toggles the tapped one, so afterwards at most the tapped coupon is selected.
 * getSelectItem returns the selected coupon.
 */
package cn.com.jalmevan.myshop.order.vm;

import android.view.View;

import cn.com.jalmevan.myshop.databinding.MyCouponVmBinding;
import cn.com.jalmevan.myshop.mine.bean.CouponBean;
import cn.com.jalmevan.myshop.mine.vm.MyCouponVm;

public class SelectUseCouponVm extends MyCouponVm {
    /**
     * Adapter index of the selected coupon, or -1 when none; it is set both while binding and on
     * tap.
     */
    private int selectPosition = -1;

    public SelectUseCouponVm(int itemViewType) {
        super(itemViewType);
        setOnModelItemClickListener(this);
    }

    @Override
    protected void onBindData(MyCouponVmBinding dataBinding, CouponBean couponBean, int postion, int itemViewType) {
        super.onBindData(dataBinding, couponBean, postion, itemViewType);
        dataBinding.tvReason.setVisibility(View.GONE);
        if (couponBean.getSelected() == 1) {
            dataBinding.imgSelect.setVisibility(View.VISIBLE);
            // A coupon that already arrives selected in the data is recorded here, so
            // getSelectItem can return it before any tap.
            selectPosition = postion;
        } else {
            dataBinding.imgSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public void onModelItemClick(CouponBean couponBean, int postion, int itemViewType) {
        for (int i = 0; i < getDataList().size(); i++) {
            if (postion != i) {
                ((CouponBean) getDataList().get(i)).setSelected(0);
            }
        }
        // Flips between 0 and 1: (0+1)%2 = 1 selects, (1+1)%2 = 0 deselects, so tapping the chosen
        // coupon again clears the choice.
        couponBean.setSelected((couponBean.getSelected() + 1) % 2);
        if (couponBean.getSelected() == 1) {
            selectPosition = postion;
        } else {
            selectPosition = -1;
        }
        notifyDataSetChanged();
    }

    public CouponBean getSelectItem() {
        // Null while nothing is selected.
        if (selectPosition != -1)
            return getItem(selectPosition);
        return null;
    }
}
