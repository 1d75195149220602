/*
 * Gives typed access to the views of the fragment_shopinfo layout and holds its two bindable
 * variables, a UserInfoBean and a click listener. The static inflate and bind methods pass the
 * layout id to DataBindingUtil, which builds the concrete subclass and hands the located views to
 * the constructor. Callers then supply the user and listener through the abstract setters, whose
 * implementation stores them in the protected fields that the getters read back.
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

public abstract class FragmentShopinfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout addressLL;
    @NonNull
    public final LinearLayout avatarLL;
    @NonNull
    public final LinearLayout bgLL;
    @NonNull
    public final LinearLayout birthLL;
    @NonNull
    public final LinearLayout genderLL;
    @NonNull
    public final ImageView imgBg;
    @NonNull
    public final RoundImageView imgPhoto;
    @NonNull
    public final LinearLayout shopNameLL;
    @NonNull
    public final LinearLayout signLL;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvBirth;
    @NonNull
    public final TextView tvGender;
    @NonNull
    public final TextView tvShopName;
    @NonNull
    public final TextView tvSign;
    /**
     * Written only by the subclass's setUser; getUser returns it unchanged, so it is null until a
     * user has been assigned.
     */
    @Bindable
    protected UserInfoBean mUser;
    /**
     * One listener for every clickable row once bound; null until setOnClick is called.
     */
    @Bindable
    protected View.OnClickListener mOnClick;
    /**
     * Each view argument lands in the field of the same name; the subclass supplies them by
     * position, so this parameter order must stay in step with its super call.
     */
    protected FragmentShopinfoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            LinearLayout addressLL, LinearLayout avatarLL, LinearLayout bgLL, LinearLayout birthLL,
            LinearLayout genderLL, ImageView imgBg, RoundImageView imgPhoto, LinearLayout shopNameLL,
            LinearLayout signLL, TextView tvAddress, TextView tvBirth, TextView tvGender, TextView tvShopName,
            TextView tvSign) {
        super(bindingComponent, root, localFieldCount);
        this.addressLL = addressLL;
        this.avatarLL = avatarLL;
        this.bgLL = bgLL;
        this.birthLL = birthLL;
        this.genderLL = genderLL;
        this.imgBg = imgBg;
        this.imgPhoto = imgPhoto;
        this.shopNameLL = shopNameLL;
        this.signLL = signLL;
        this.tvAddress = tvAddress;
        this.tvBirth = tvBirth;
        this.tvGender = tvGender;
        this.tvShopName = tvShopName;
        this.tvSign = tvSign;
    }
    /**
     * Implementations record the value and schedule a rebind instead of updating the text views on
     * the spot.
     */
    public abstract void setUser(@Nullable UserInfoBean user);
    @Nullable
    public UserInfoBean getUser() {
        return mUser;
    }
    public abstract void setOnClick(@Nullable android.view.View.OnClickListener OnClick);
    @Nullable
    public View.OnClickListener getOnClick() {
        return mOnClick;
    }
    /**
     * Uses the default binding component; with attachToRoot true the new hierarchy is added to
     * root, otherwise root only supplies layout parameters.
     */
    @NonNull
    public static FragmentShopinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentShopinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentShopinfoBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_shopinfo, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with a null parent and no attachment, so the root view has no parent layout
     * parameters until the caller adds it to a container.
     */
    @NonNull
    public static FragmentShopinfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentShopinfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentShopinfoBinding)DataBindingUtil.<FragmentShopinfoBinding>inflate(inflater, R.layout.fragment_shopinfo, null, false, bindingComponent);
    }
    /**
     * For a hierarchy already inflated from fragment_shopinfo, using the default binding
     * component.
     */
    public static FragmentShopinfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * The cast assumes the view came from fragment_shopinfo; an explicit component lets custom
     * binding adapters apply to this layout.
     */
    public static FragmentShopinfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentShopinfoBinding)bind(bindingComponent, view, R.layout.fragment_shopinfo);
    }
}
