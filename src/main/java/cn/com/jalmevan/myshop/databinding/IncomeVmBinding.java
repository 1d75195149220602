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
import cn.com.jalmevan.myshop.mine.bean.SettleProfitBean;

/**
 * Holds the copy button of layout income_vm and the bound income record (data), whose order id,
 * time, order amount and profit the row shows.
 */
public abstract class IncomeVmBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCopy;
    @Bindable
    protected SettleProfitBean mData;

    /**
     * Views are assigned in declaration order; the subclass passes its binding slots in this
     * order.
     */
    protected IncomeVmBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, TextView tvCopy) {
        super(bindingComponent, root, localFieldCount);
        this.tvCopy = tvCopy;
    }

    public abstract void setData(@Nullable SettleProfitBean data);

    @Nullable
    public SettleProfitBean getData() {
        return mData;
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    @NonNull
    public static IncomeVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.<IncomeVmBinding>inflate(inflater, R.layout.income_vm, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root inflated from income_vm.
     */
    public static IncomeVmBinding bind(@NonNull View view) {
        return (IncomeVmBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.income_vm);
    }
}
