/*
 * Fills the cart item's name, specification, price and error text views from a PreviewGoodsBean.
 * The constructor locates 14 views: the root, four views found by tag and nine found by id. It
 * then marks the binding dirty. setData, which setVariable also reaches, and invalidateAll each
 * set a bit in mDirtyFlags and request a rebind. executeBindings takes and clears those bits under
 * the lock. If either bit was set, it reads the bean and pushes four strings into the views.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean;

public class CartItemVmBindingImpl extends CartItemVmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 to 13 of the bindings array. Slots 1 to 4 are absent here, so those
     * text views are found by their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipeItemLayout, 5);
        sViewsWithIds.put(R.id.delete, 6);
        sViewsWithIds.put(R.id.layout, 7);
        sViewsWithIds.put(R.id.cb_choose, 8);
        sViewsWithIds.put(R.id.iv_goods_img, 9);
        sViewsWithIds.put(R.id.addLayout, 10);
        sViewsWithIds.put(R.id.btn_remove, 11);
        sViewsWithIds.put(R.id.tv_num, 12);
        sViewsWithIds.put(R.id.btn_add, 13);
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * 14 is the slot count: slot 0 for the root LinearLayout, 1 to 4 for the tagged text views and
     * 5 to 13 for the id-mapped views.
     */
    public CartItemVmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private CartItemVmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's alphabetical parameter order, e.g. addLayout comes from
        // slot 10 and tvName from slot 1. A localFieldCount of 0 means no observable fields are
        // registered.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.CheckBox) bindings[8]
                , (android.widget.TextView) bindings[6]
                , (cn.zalbetix.base.common.widget.RoundImageView) bindings[9]
                , (android.support.constraint.ConstraintLayout) bindings[7]
                , (cn.zalbetix.base.common.widget.SwipeItemLayout) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags of the root and the four tag-located views once they are mapped, leaving
        // those tags free for other use.
        this.mboundView0.setTag(null);
        this.tvError.setTag(null);
        this.tvName.setTag(null);
        this.tvPrice.setTag(null);
        this.tvSize.setTag(null);
        // Associates this binding with the root, so bind can find it later from that view.
        setRootTag(root);
        // Schedules a first pass, so the four texts are written even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 0x2 is the invalidate bit, and executeBindings treats
            // it the same as the data bit 0x1 through the 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is still due, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 is the generated id of the "data" variable
        if (4 == variableId) {
            setData((PreviewGoodsBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable PreviewGoodsBean Data) {
        this.mData = Data;
        synchronized (this) {
            // Bit 0x1 is set under the same lock that executeBindings uses. A change made during a
            // pass therefore survives for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property 4 before scheduling the view update.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen together under the lock. A bit set afterwards is kept
        // for the next pass rather than lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataGoodsSpecification = null;
        java.lang.String dataErrorMsg = null;
        java.math.BigDecimal dataSalePrice = null;
        java.lang.String dataSalePriceText = null;
        java.lang.String dataGoodsName = null;
        cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean data = mData;

        // Mask 0x3 covers both the data bit and the invalidate bit, so either one recomputes all
        // four texts.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null bean leaves all four strings null, and the price null as well.
            if (data != null) {
                // read data.specification
                dataGoodsSpecification = data.getSpecification();
                // read data.errorMsg
                dataErrorMsg = data.getErrorMsg();
                // read data.salePrice
                dataSalePrice = data.getSalePrice();
                // read data.goodsName
                dataGoodsName = data.getGoodsName();
            }

            dataSalePriceText = ("\u00a5") + (((dataSalePrice)));
        }
        // Uses the same mask as above, keeping the reads apart from the view writes.
        // TextViewBindingAdapter.setText skips a view whose text is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvError, dataErrorMsg);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataGoodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, dataSalePriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, dataGoodsSpecification);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
