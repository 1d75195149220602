/*
 * Exposes the views of layout fragment_applyfor_aftersale that have ids as public final fields,
 * and stores the goods object those views display. Callers get an instance from inflate or bind,
 * which both go through DataBindingUtil with the default component. A concrete subclass assigns
 * the view fields through the protected constructor and implements setData. getData only reads the
 * stored field back.
 */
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean;
import cn.zalbetix.base.common.widget.RoundImageView;

/**
 * Holds the views of layout fragment_applyfor_aftersale that carry an id, plus the bound goods
 * (data) whose name, specification, price and quantity the layout shows.
 */
public abstract class FragmentApplyforAftersaleBinding extends ViewDataBinding {
    /**
     * Bound to layout id btn_add; FragmentApplyforAftersaleBindingImpl passes its slot 10 here.
     */
    @NonNull
    public final ImageView btnAdd;
    /**
     * Bound to layout id btn_remove, from slot 9.
     */
    @NonNull
    public final ImageView btnRemove;
    @NonNull
    public final EditText etContent;
    /**
     * Typed as a TextView, not an EditText. The subclass fills it with the goods' buyNum as text.
     */
    @NonNull
    public final TextView etNum;
    @NonNull
    public final RoundImageView imgProduct;
    @NonNull
    public final LinearLayout reasonLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvFee;
    @NonNull
    public final TextView tvGoodsName;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvReason;
    @NonNull
    public final TextView tvRefund;
    @NonNull
    public final TextView tvRefundAmount;
    @NonNull
    public final TextView tvSpecification;
    /**
     * Written only by the subclass's setData. getData returns it unchanged, so it is null until a
     * goods object has been set.
     */
    @Bindable
    protected MyOrderGoodsBean mData;

    /**
     * Views are assigned in declaration order; the subclass passes its binding slots in this
     * order.
     */
    protected FragmentApplyforAftersaleBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, ImageView btnAdd, ImageView btnRemove, EditText etContent,
            TextView etNum, RoundImageView imgProduct, LinearLayout reasonLayout,
            RecyclerView recyclerView, TextView tvFee, TextView tvGoodsName, TextView tvName,
            TextView tvPrice, TextView tvReason, TextView tvRefund, TextView tvRefundAmount,
            TextView tvSpecification) {
        // localFieldCount goes to the base class before any view is stored.
        // FragmentApplyforAftersaleBindingImpl passes 0 because it observes no fields.
        super(bindingComponent, root, localFieldCount);
        this.btnAdd = btnAdd;
        this.btnRemove = btnRemove;
        this.etContent = etContent;
        this.etNum = etNum;
        this.imgProduct = imgProduct;
        this.reasonLayout = reasonLayout;
        this.recyclerView = recyclerView;
        this.tvFee = tvFee;
        this.tvGoodsName = tvGoodsName;
        this.tvName = tvName;
        this.tvPrice = tvPrice;
        this.tvReason = tvReason;
        this.tvRefund = tvRefund;
        this.tvRefundAmount = tvRefundAmount;
        this.tvSpecification = tvSpecification;
    }

    /**
     * Implementations store the goods and request a rebind. The views change on the next binding
     * pass, not inside this call.
     */
    public abstract void setData(@Nullable MyOrderGoodsBean data);

    @Nullable
    public MyOrderGoodsBean getData() {
        return mData;
    }

    /**
     * parent may be null only when attachToParent is false.
     */
    @NonNull
    public static FragmentApplyforAftersaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The default component is passed, so any component set through DataBindingUtil applies to
        // the new binding as well.
        return DataBindingUtil.<FragmentApplyforAftersaleBinding>inflate(inflater, R.layout.fragment_applyfor_aftersale, parent, attachToParent,
                DataBindingUtil.getDefaultComponent());
    }

    /**
     * view must be the root inflated from fragment_applyfor_aftersale.
     */
    public static FragmentApplyforAftersaleBinding bind(@NonNull View view) {
        // Calls ViewDataBinding's static bind with this layout's id and casts the returned binding
        // to this type.
        return (FragmentApplyforAftersaleBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_applyfor_aftersale);
    }
}
