package cn.com.jalmevan.myshop.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.CouponBean;

/**
 * Holds the views of layout my_coupon_vm that carry an id, plus the bound coupon (data), whose
 * amount, name, description, validity and unusable reason the row shows.
 */
public abstract class MyCouponVmBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imgSelect;
    @NonNull
    public final TextView tvAmount;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvReason;
    @NonNull
    public final TextView tvReason2;
    @Bindable
    protected CouponBean mData;

    /**
     * Views are assigned in declaration order; the subclass passes its binding slots in this
     * order.
     */
    protected MyCouponVmBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, ImageView imgSelect, TextView tvAmount, TextView tvName,
            TextView tvReason, TextView tvReason2) {
        super(bindingComponent, root, localFieldCount);
        this.imgSelect = imgSelect;
        this.tvAmount = tvAmount;
        this.tvName = tvName;
        this.tvReason = tvReason;
        this.tvReason2 = tvReason2;
    }

    public abstract void setData(@Nullable CouponBean data);

    @Nullable
    public CouponBean getData() {
        return mData;
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    @NonNull
    public static MyCouponVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<MyCouponVmBinding>inflate(inflater, R.layout.my_coupon_vm, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root inflated from my_coupon_vm.
     */
    public static MyCouponVmBinding bind(@NonNull View view) {
        return (MyCouponVmBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.my_coupon_vm);
    }
}
