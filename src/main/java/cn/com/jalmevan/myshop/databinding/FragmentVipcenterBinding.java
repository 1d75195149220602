package cn.com.jalmevan.myshop.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.widget.RoundImageView;
import cn.zalbetix.base.middle.mode.UserInfoBean;

/**
 * Holds the views of layout fragment_vipcenter that carry an id, plus the bound user (data) whose
 * nickname and VIP expiry time the header shows.
 */
public abstract class FragmentVipcenterBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView imgPhoto;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvJoinGroup;
    @NonNull
    public final TextView tvRenewalFee;
    @Bindable
    protected UserInfoBean mData;

    /**
     * Views are assigned in declaration order; the subclass passes its binding slots in this
     * order.
     */
    protected FragmentVipcenterBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, RoundImageView imgPhoto, RecyclerView recyclerView,
            TextView tvJoinGroup, TextView tvRenewalFee) {
        super(bindingComponent, root, localFieldCount);
        this.imgPhoto = imgPhoto;
        this.recyclerView = recyclerView;
        this.tvJoinGroup = tvJoinGroup;
        this.tvRenewalFee = tvRenewalFee;
    }

    public abstract void setData(@Nullable UserInfoBean data);

    @Nullable
    public UserInfoBean getData() {
        return mData;
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    @NonNull
    public static FragmentVipcenterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<FragmentVipcenterBinding>inflate(inflater, R.layout.fragment_vipcenter, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root inflated from fragment_vipcenter.
     */
    public static FragmentVipcenterBinding bind(@NonNull View view) {
        return (FragmentVipcenterBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_vipcenter);
    }
}
