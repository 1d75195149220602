/*
 * Shows coupons with the base coupon row, hiding tvReason and showing tvReason2 instead; unlike
 * SelectUseCouponVm it registers no click listener and tracks no selection.
 */
package cn.com.jalmevan.myshop.order.vm;

import android.view.View;

import cn.com.jalmevan.myshop.databinding.MyCouponVmBinding;
import cn.com.jalmevan.myshop.mine.bean.CouponBean;
import cn.com.jalmevan.myshop.mine.vm.MyCouponVm;

public class SelectUselessCouponVm extends MyCouponVm {

    public SelectUselessCouponVm(int itemViewType) {
        super(itemViewType);
    }

    @Override
    protected void onBindData(MyCouponVmBinding dataBinding, CouponBean couponBean, int postion, int itemViewType) {
        super.onBindData(dataBinding, couponBean, postion, itemViewType);
        dataBinding.tvReason.setVisibility(View.GONE);
        dataBinding.tvReason2.setVisibility(View.VISIBLE);
    }
}
