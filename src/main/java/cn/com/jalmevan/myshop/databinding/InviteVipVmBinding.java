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
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.mine.bean.SubordinateBean;
import cn.zalbetix.base.common.widget.RoundImageView;

/**
 * Holds the rank and avatar views of layout invite_vip_vm and the bound member (data), whose
 * nickname, join time and reward the row shows.
 */
public abstract class InviteVipVmBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView img;
    @NonNull
    public final TextView tvNo;
    @Bindable
    protected SubordinateBean mData;

    /**
     * Views are assigned in declaration order; the subclass passes its binding slots in this
     * order.
     */
    protected InviteVipVmBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, RoundImageView img, TextView tvNo) {
        super(bindingComponent, root, localFieldCount);
        this.img = img;
        this.tvNo = tvNo;
    }

    public abstract void setData(@Nullable SubordinateBean data);

    @Nullable
    public SubordinateBean getData() {
        return mData;
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    @NonNull
    public static InviteVipVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<InviteVipVmBinding>inflate(inflater, R.layout.invite_vip_vm, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root inflated from invite_vip_vm.
     */
    public static InviteVipVmBinding bind(@NonNull View view) {
        return (InviteVipVmBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.invite_vip_vm);
    }
}
