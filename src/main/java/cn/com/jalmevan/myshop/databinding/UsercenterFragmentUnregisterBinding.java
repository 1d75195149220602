/*
 * Binds the unregister screen's layout to typed view fields. Either factory method goes through
 * DataBindingUtil with the default binding component, which creates the concrete binding subclass;
 * that subclass hands the seven views that carry an id to the constructor once. With no variables
 * to set, callers work on the views directly after inflate or bind returns.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;

/**
 * Holds the views of layout usercenter_fragment_unregister. It declares no bindable variables:
 * AccountUnregisterFragment fills the views and shows one of the two layouts.
 */
public abstract class UsercenterFragmentUnregisterBinding extends ViewDataBinding {
    @NonNull
    public final TextView cancel;
    @NonNull
    public final TextView confirmTV;
    @NonNull
    public final LinearLayout layoutApplying;
    @NonNull
    public final LinearLayout layoutNormal;
    @NonNull
    public final TextView tvApplyTime;
    @NonNull
    public final TextView tvRule;
    @NonNull
    public final TextView tvUnregisterTitle;

    /**
     * Views are assigned in declaration order; the subclass passes its binding slots in this
     * order.
     */
    protected UsercenterFragmentUnregisterBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, TextView cancel, TextView confirmTV, LinearLayout layoutApplying,
            LinearLayout layoutNormal, TextView tvApplyTime, TextView tvRule,
            TextView tvUnregisterTitle) {
        // The base class must be set up before the view fields are filled, because it takes the
        // root view and the field count that the subclass supplies.
        super(bindingComponent, root, localFieldCount);
        this.cancel = cancel;
        this.confirmTV = confirmTV;
        this.layoutApplying = layoutApplying;
        this.layoutNormal = layoutNormal;
        this.tvApplyTime = tvApplyTime;
        this.tvRule = tvRule;
        this.tvUnregisterTitle = tvUnregisterTitle;
    }

    @NonNull
    public static UsercenterFragmentUnregisterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent follows LayoutInflater: when true, the root is added to parent; with a
        // null parent, no layout params are taken from it.
        return DataBindingUtil.<UsercenterFragmentUnregisterBinding>inflate(inflater, R.layout.usercenter_fragment_unregister, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root inflated from usercenter_fragment_unregister.
     */
    public static UsercenterFragmentUnregisterBinding bind(@NonNull View view) {
        // The default component comes from DataBindingUtil, so both this method and inflate set up
        // views with the same component.
        return (UsercenterFragmentUnregisterBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.usercenter_fragment_unregister);
    }
}
