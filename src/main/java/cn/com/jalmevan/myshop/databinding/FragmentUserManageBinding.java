/*
 * Holds fifteen view references for the fragment_user_manage layout and offers static factories to
 * inflate or bind it. It declares no bindable variables or setters, so it only gives typed access
 * to views. Each overload without a DataBindingComponent uses
 * DataBindingUtil.getDefaultComponent() and forwards to the overload that takes one.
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
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.widget.RoundImageView;

public abstract class FragmentUserManageBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView img;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tv3;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvPeople;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvWeChat;
    @NonNull
    public final TextView tvYuan;
    /**
     * Typed as ImageView, unlike view1 and view2, which are plain Views.
     */
    @NonNull
    public final ImageView view;
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;

    /**
     * The parameter names differ from the fields: the ImageView passed as view1 is stored in view,
     * and the View passed as view11 is stored in view1, so callers must follow the parameter
     * order, not the names.
     */
    protected FragmentUserManageBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, RoundImageView img, TextView tv1, TextView tv2, TextView tv3,
        TextView tvMoney, TextView tvName, TextView tvNum, TextView tvPeople, TextView tvPhone,
        TextView tvTime, TextView tvWeChat, TextView tvYuan, ImageView view1, View view11,
        View view2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.img = img;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tvMoney = tvMoney;
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.tvPeople = tvPeople;
        this.tvPhone = tvPhone;
        this.tvTime = tvTime;
        this.tvWeChat = tvWeChat;
        this.tvYuan = tvYuan;
        this.view = view1;
        this.view1 = view11;
        this.view2 = view2;
    }

    /**
     * A non-null root with attachToRoot false still supplies layout parameters to the inflated
     * view.
     */
    @NonNull
    public static FragmentUserManageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserManageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil
            .<FragmentUserManageBinding>inflate(inflater, R.layout.fragment_user_manage, root,
                attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching the result.
     */
    @NonNull
    public static FragmentUserManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserManageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil
            .<FragmentUserManageBinding>inflate(inflater, R.layout.fragment_user_manage, null,
                false, bindingComponent);
    }

    /**
     * Expects a view inflated from fragment_user_manage, and the result is cast to this type.
     */
    public static FragmentUserManageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserManageBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        return (FragmentUserManageBinding) bind(bindingComponent, view, R.layout.fragment_user_manage);
    }
}
