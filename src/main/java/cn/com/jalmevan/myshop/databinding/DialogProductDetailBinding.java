/*
 * Exposes typed references to the 25 views of the dialog_product_detail layout. These are image
 * views, text views, layouts, an EditText, a RecyclerView and two plain Views. No bound variable
 * is declared, so callers drive every view directly through these public final fields. The inflate
 * and bind overloads all resolve to R.layout.dialog_product_detail. Where a component or parent is
 * omitted, they fill in DataBindingUtil.getDefaultComponent() and a null, unattached parent. A
 * subclass supplies the located views through the protected constructor.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.common.widget.RoundImageView;

public abstract class DialogProductDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ImageView btnAdd;
    @NonNull
    public final ImageView btnRemove;
    /**
     * The only editable view. Since no variable is bound, the entered text is read from this
     * reference directly.
     */
    @NonNull
    public final EditText etNum;
    @NonNull
    public final ImageView imgClose;
    @NonNull
    public final ImageView imgLabel;
    @NonNull
    public final RelativeLayout imgLayout;
    @NonNull
    public final RoundImageView imgPhoto;
    @NonNull
    public final ImageView imgVip;
    @NonNull
    public final LinearLayout numLayout;
    /**
     * Nothing in this class sets an adapter or a layout manager on it.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout top;
    @NonNull
    public final LinearLayout topLayout;
    @NonNull
    public final TextView tvAddCart;
    @NonNull
    public final TextView tvBuy;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvEarnAmount;
    @NonNull
    public final TextView tvGiftConfirm;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvPurchaseLimit;
    @NonNull
    public final TextView tvSpecification;
    @NonNull
    public final TextView tvStock;
    @NonNull
    public final TextView tvVipPrice;
    /**
     * Typed only as View, so widget-specific calls on it need a cast.
     */
    @NonNull
    public final View view1;
    @NonNull
    public final View view2;

    /**
     * The parameters follow alphabetical field order, so the subclass must pass each located view
     * in this exact position. If two views of the same type, such as btnAdd and btnRemove, were
     * exchanged, they would be swapped with no error.
     */
    protected DialogProductDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                         LinearLayout bottomLayout, ImageView btnAdd, ImageView btnRemove, EditText etNum,
                                         ImageView imgClose, ImageView imgLabel, RelativeLayout imgLayout, RoundImageView imgPhoto,
                                         ImageView imgVip, LinearLayout numLayout, RecyclerView recyclerView, RelativeLayout top,
                                         LinearLayout topLayout, TextView tvAddCart, TextView tvBuy, TextView tvConfirm,
                                         TextView tvEarnAmount, TextView tvGiftConfirm, TextView tvPrice, TextView tvPurchaseLimit,
                                         TextView tvSpecification, TextView tvStock, TextView tvVipPrice, View view1, View view2) {
        super(bindingComponent, root, localFieldCount);
        this.bottomLayout = bottomLayout;
        this.btnAdd = btnAdd;
        this.btnRemove = btnRemove;
        this.etNum = etNum;
        this.imgClose = imgClose;
        this.imgLabel = imgLabel;
        this.imgLayout = imgLayout;
        this.imgPhoto = imgPhoto;
        this.imgVip = imgVip;
        this.numLayout = numLayout;
        this.recyclerView = recyclerView;
        this.top = top;
        this.topLayout = topLayout;
        this.tvAddCart = tvAddCart;
        this.tvBuy = tvBuy;
        this.tvConfirm = tvConfirm;
        this.tvEarnAmount = tvEarnAmount;
        this.tvGiftConfirm = tvGiftConfirm;
        this.tvPrice = tvPrice;
        this.tvPurchaseLimit = tvPurchaseLimit;
        this.tvSpecification = tvSpecification;
        this.tvStock = tvStock;
        this.tvVipPrice = tvVipPrice;
        this.view1 = view1;
        this.view2 = view2;
    }


    /**
     * Supplies DataBindingUtil.getDefaultComponent() and forwards to the four-argument overload.
     */
    @NonNull
    public static DialogProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogProductDetailBinding>inflate(inflater, R.layout.dialog_product_detail, parent, attachToParent, bindingComponent);
    }

    @NonNull
    public static DialogProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, so the caller adds the root to a window or
     * container itself.
     */
    @NonNull
    public static DialogProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogProductDetailBinding>inflate(inflater, R.layout.dialog_product_detail, null, false, bindingComponent);
    }

    public static DialogProductDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding for a view inflated from dialog_product_detail; the cast assumes that
     * layout.
     */
    public static DialogProductDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (DialogProductDetailBinding) bind(bindingComponent, view, R.layout.dialog_product_detail);
    }
}
