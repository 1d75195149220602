/*
 * Declares the binding for the fragment_user_info layout: thirteen view fields filled once by the
 * constructor, two bindable variables, and static factories that inflate or bind the layout. The
 * setters for the user and the click listener are abstract, so a subclass decides how changes
 * reach the views, while the getters just return the protected fields that subclass stores into.
 * Each factory overload without a DataBindingComponent takes DataBindingUtil.getDefaultComponent()
 * and forwards to the overload that accepts one.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.widget.RoundImageView;
import cn.zalbetix.base.middle.mode.UserInfoBean;

public abstract class FragmentUserInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout addressLL;
    @NonNull
    public final LinearLayout avatarLL;
    @NonNull
    public final ImageView bindRightArrowIV;
    @NonNull
    public final LinearLayout birthLL;
    @NonNull
    public final LinearLayout genderLL;
    @NonNull
    public final RoundImageView imgPhoto;
    @NonNull
    public final LinearLayout nameLL;
    @NonNull
    public final LinearLayout phoneLL;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvBirth;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final LinearLayout wechatLL;
    @Bindable
    protected UserInfoBean mUser;
    @Bindable
    protected View.OnClickListener mOnClick;

    /**
     * The views arrive already cast and are matched by position, so swapping two arguments of the
     * same type would bind the wrong views without any error; the field count goes straight to
     * ViewDataBinding.
     */
    protected FragmentUserInfoBinding(DataBindingComponent _bindingComponent, View _root,
        int _localFieldCount, LinearLayout addressLL, LinearLayout avatarLL,
        ImageView bindRightArrowIV, LinearLayout birthLL, LinearLayout genderLL,
        RoundImageView imgPhoto, LinearLayout nameLL, LinearLayout phoneLL, TextView tvAddress,
        TextView tvBirth, TextView tvGender, TextView tvName, LinearLayout wechatLL) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addressLL = addressLL;
        this.avatarLL = avatarLL;
        this.bindRightArrowIV = bindRightArrowIV;
        this.birthLL = birthLL;
        this.genderLL = genderLL;
        this.imgPhoto = imgPhoto;
        this.nameLL = nameLL;
        this.phoneLL = phoneLL;
        this.tvAddress = tvAddress;
        this.tvBirth = tvBirth;
        this.tvGender = tvGender;
        this.tvName = tvName;
        this.wechatLL = wechatLL;
    }

    public abstract void setUser(@Nullable UserInfoBean user);

    /**
     * Returns whatever the subclass last stored, which is null until a user is set.
     */
    @Nullable
    public UserInfoBean getUser() {
        return mUser;
    }

    public abstract void setOnClick(@Nullable View.OnClickListener OnClick);

    @Nullable
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }

    /**
     * A non-null root with attachToRoot false still lends its layout parameters to the inflated
     * view without attaching it.
     */
    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil
            .<FragmentUserInfoBinding>inflate(inflater, R.layout.fragment_user_info, root,
                attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and no attaching, so the new root gets no parent layout parameters.
     */
    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil
            .<FragmentUserInfoBinding>inflate(inflater, R.layout.fragment_user_info, null,
                false, bindingComponent);
    }

    /**
     * Expects a view already inflated from fragment_user_info, and the result is cast to this
     * type.
     */
    public static FragmentUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentUserInfoBinding bind(@NonNull View view,
        @Nullable DataBindingComponent bindingComponent) {
        return (FragmentUserInfoBinding) bind(bindingComponent, view, R.layout.fragment_user_info);
    }
}
