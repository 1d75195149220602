/*
 * Holds typed references to the four text views of the cash_record_vm layout together with a
 * CashRecordBean, and provides the inflate and bind entry points for that layout. Each overload
 * without a DataBindingComponent delegates to its sibling with
 * DataBindingUtil.getDefaultComponent(). The overloads without a parent inflate the layout
 * detached. setData is left to a subclass, which decides what storing the bean does, while getData
 * just reads mData.
 */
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
import cn.com.jalmevan.myshop.mine.bean.CashRecordBean;

public abstract class CashRecordVmBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvOrder;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvTitle;
    /**
     * Null until a subclass's setData assigns it.
     */
    @Bindable
    protected CashRecordBean mData;

    /**
     * The views arrive in alphabetical order of field name (date, order, price, title), and a
     * subclass must keep that order when it passes the located views.
     */
    protected CashRecordVmBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                  TextView tvDate, TextView tvOrder, TextView tvPrice, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.tvDate = tvDate;
        this.tvOrder = tvOrder;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }

    public abstract void setData(@Nullable CashRecordBean data);

    @Nullable
    public CashRecordBean getData() {
        return mData;
    }

    @NonNull
    public static CashRecordVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CashRecordVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CashRecordVmBinding>inflate(inflater, R.layout.cash_record_vm, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static CashRecordVmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CashRecordVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes a null parent with attachToParent false, so the returned root is not added to any
        // container.
        return DataBindingUtil.<CashRecordVmBinding>inflate(inflater, R.layout.cash_record_vm, null, false, bindingComponent);
    }

    public static CashRecordVmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast relies on the view having been inflated from cash_record_vm.
     */
    public static CashRecordVmBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (CashRecordVmBinding) bind(bindingComponent, view, R.layout.cash_record_vm);
    }
}
