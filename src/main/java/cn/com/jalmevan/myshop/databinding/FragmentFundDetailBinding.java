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

/**
 * Holds the amount views of layout fragment_fund_detail and the bound click listener (onClick),
 * which the two income amounts and the rules link send their clicks to.
 */
public abstract class FragmentFundDetailBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvRules;
    @NonNull
    public final TextView tvSettlementedValue;
    @NonNull
    public final TextView tvToCashValue;
    @NonNull
    public final TextView tvUnSettlementValue;
    @Bindable
    protected View.OnClickListener mOnClick;

    /**
     * Views are assigned in declaration order; the subclass passes its binding slots in this
     * order.
     */
    protected FragmentFundDetailBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, TextView tvRules, TextView tvSettlementedValue,
            TextView tvToCashValue, TextView tvUnSettlementValue) {
        super(bindingComponent, root, localFieldCount);
        this.tvRules = tvRules;
        this.tvSettlementedValue = tvSettlementedValue;
        this.tvToCashValue = tvToCashValue;
        this.tvUnSettlementValue = tvUnSettlementValue;
    }

    public abstract void setOnClick(@Nullable View.OnClickListener onClick);

    @Nullable
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    @NonNull
    public static FragmentFundDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<FragmentFundDetailBinding>inflate(inflater, R.layout.fragment_fund_detail, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root inflated from fragment_fund_detail.
     */
    public static FragmentFundDetailBinding bind(@NonNull View view) {
        return (FragmentFundDetailBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_fund_detail);
    }
}
