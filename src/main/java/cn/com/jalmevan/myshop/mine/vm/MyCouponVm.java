/*
 * Binds a coupon row whose styling and action button depend on the coupon list kind fixed at
 * construction. Kind 1 shows a coloured "use it" button that jumps either to the main screen or to
 * a goods list for the coupon. Kind 2 greys the row and puts the coupon's unusable reason on the
 * button.
 */
package cn.com.jalmevan.myshop.mine.vm;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.databinding.MyCouponVmBinding;
import cn.com.jalmevan.myshop.mine.bean.CouponBean;
import cn.com.jalmevan.myshop.utils.jump.JumpUtils;
import cn.zalbetix.base.middle.components.vm.OneDbViewModel;

public class MyCouponVm extends OneDbViewModel<CouponBean, MyCouponVmBinding> {

    /**
     * The kind is fixed for this model; every row it binds gets the same styling branch.
     */
    public MyCouponVm(int couponType) {
        this.type = couponType;
    }

    /**
     * Separate from the viewType argument of onBindData, which is not used for styling.
     */
    private int type;

    @Override
    protected void onBindData(MyCouponVmBinding viewBind, final CouponBean couponBean, int position, int viewType) {
        viewBind.setData(couponBean);
        // Made visible on every bind; any kind other than 1 or 2 leaves its text and colours as
        // the layout sets them.
        viewBind.tvReason.setVisibility(View.VISIBLE);
        if (type == 1) {
            viewBind.tvAmount.setTextColor(Color.parseColor("#F2596C"));
            viewBind.tvName.setTextColor(Color.parseColor("#4A4A4A"));
            viewBind.tvReason.setBackgroundResource(R.drawable.bg_fed400_radius_15);
            viewBind.tvReason.setTextColor(Color.parseColor("#333333"));
            viewBind.tvReason.setText("去使用");
            viewBind.tvReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A coupon with no limited goods sends the user to the main activity;
                    // otherwise the limited-goods value is passed to the preferential goods list.
                    if (TextUtils.isEmpty(couponBean.getLimitGoods())) {
                        JumpUtils.toMainActivity((Activity) context,false);
                    } else {
                        JumpUtils.toPreferentialGoodListFragment((Activity) context, couponBean.getLimitGoods());
                    }
                }
            });
        } else if (type == 2) {
            viewBind.tvAmount.setTextColor(Color.parseColor("#9B9B9B"));
            viewBind.tvName.setTextColor(Color.parseColor("#9B9B9B"));
            viewBind.tvReason.setBackgroundResource(R.drawable.shape_d8d8d8_radius_16);
            viewBind.tvReason.setTextColor(Color.WHITE);
            viewBind.tvReason.setText(couponBean.getUnableMessage());
        }
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.my_coupon_vm;
    }
}
