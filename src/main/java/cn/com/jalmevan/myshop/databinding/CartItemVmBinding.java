/*
 * Holds typed references to the views of the cart_item_vm layout and the PreviewGoodsBean shown in
 * them, and offers factory methods that inflate or attach that layout. Each inflate and bind
 * overload ends in DataBindingUtil.inflate or ViewDataBinding.bind with R.layout.cart_item_vm.
 * Overloads that take no component use DataBindingUtil.getDefaultComponent(). A concrete subclass
 * receives the located views through the protected constructor and implements setData. That method
 * stores the bean in mData, so getData can return it and the text views can be refreshed from it.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean;
import cn.zalbetix.base.common.widget.RoundImageView;
import cn.zalbetix.base.common.widget.SwipeItemLayout;

public abstract class CartItemVmBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout addLayout;
    @NonNull
    public final ImageView btnAdd;
    @NonNull
    public final ImageView btnRemove;
    @NonNull
    public final CheckBox cbChoose;
    @NonNull
    public final TextView delete;
    @NonNull
    public final RoundImageView ivGoodsImg;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final SwipeItemLayout swipeItemLayout;
    @NonNull
    public final TextView tvError;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNum;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvSize;
    /**
     * Stays null until setData assigns it; getData returns it unchanged, null included.
     */
    @Bindable
    protected PreviewGoodsBean mData;

    /**
     * The view parameters follow the alphabetical order of the field names, not the layout order,
     * so a subclass must pass each located view in exactly this position. Views of the same type,
     * such as btnAdd and btnRemove, would be swapped silently if their positions were exchanged.
     * localFieldCount goes to ViewDataBinding unchanged.
     */
    protected CartItemVmBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                                LinearLayout addLayout, ImageView btnAdd, ImageView btnRemove, CheckBox cbChoose, TextView delete,
                                RoundImageView ivGoodsImg, ConstraintLayout layout, SwipeItemLayout swipeItemLayout, TextView tvError,
                                TextView tvName, TextView tvNum, TextView tvPrice, TextView tvSize) {
        super(bindingComponent, root, localFieldCount);
        this.addLayout = addLayout;
        this.btnAdd = btnAdd;
        this.btnRemove = btnRemove;
        this.cbChoose = cbChoose;
        this.delete = delete;
        this.ivGoodsImg = ivGoodsImg;
        this.layout = layout;
        this.swipeItemLayout = swipeItemLayout;
        this.tvError = tvError;
        this.tvName = tvName;
        this.tvNum = tvNum;
        this.tvPrice = tvPrice;
        this.tvSize = tvSize;
    }

    /**
     * The annotation allows null, which a subclass must handle when it reads the bean's getters.
     */
    public abstract void setData(@Nullable PreviewGoodsBean data);

    @Nullable
    public PreviewGoodsBean getData() {
        return mData;
    }

    /**
     * Differs from the four-argument overload only in using the default component.
     */
    @NonNull
    public static CartItemVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartItemVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CartItemVmBinding>inflate(inflater, R.layout.cart_item_vm, parent, attachToParent, bindingComponent);
    }

    /**
     * Inflates with a null parent and no attachment, so the root's layout_ attributes are not
     * resolved against any container.
     */
    @NonNull
    public static CartItemVmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CartItemVmBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<CartItemVmBinding>inflate(inflater, R.layout.cart_item_vm, null, false, bindingComponent);
    }

    /**
     * Wraps a view that is already inflated; the cast in the two-argument overload assumes the
     * view came from cart_item_vm.
     */
    public static CartItemVmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CartItemVmBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (CartItemVmBinding) bind(bindingComponent, view, R.layout.cart_item_vm);
    }
}
