/*
 * Fills four text views from the bound goods and leaves every other view to outside code. setData
 * stores the goods, sets dirty bit 0x1, notifies property 4 and requests a rebind. Later,
 * executeBindings takes and clears the dirty bits under the object's lock. If bit 0x1 or 0x2 was
 * set, it reads the name, specification, sale price and purchase count and writes them through
 * TextViewBindingAdapter. The constructor calls invalidateAll, so the first pass runs even before
 * any goods are set.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.jalmevan.myshop.R;

/**
 * Binds the goods (data) into the name, specification, price and quantity texts. The rest is
 * filled by ApplyForAfterSaleFragment.
 */
public class FragmentApplyforAftersaleBindingImpl extends FragmentApplyforAftersaleBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to the binding slot for views found by id rather than by binding tag. The
     * private constructor reads those slots back by index.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 are the bound texts, found by their binding tags; the highest slot, 15,
        // fixes the 16 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 5);
        sViewsWithIds.put(R.id.imgProduct, 6);
        sViewsWithIds.put(R.id.reasonLayout, 7);
        sViewsWithIds.put(R.id.tvReason, 8);
        sViewsWithIds.put(R.id.btn_remove, 9);
        sViewsWithIds.put(R.id.btn_add, 10);
        sViewsWithIds.put(R.id.tvRefundAmount, 11);
        sViewsWithIds.put(R.id.tvFee, 12);
        sViewsWithIds.put(R.id.etContent, 13);
        sViewsWithIds.put(R.id.recyclerView, 14);
        sViewsWithIds.put(R.id.tvRefund, 15);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentApplyforAftersaleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot array needs 16 entries because slot 15 is the highest index used. mapBindings
        // fills it before the private constructor casts each entry.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentApplyforAftersaleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, then the slots in the base constructor's parameter order: slot
        // 10 goes to btnAdd, 9 to btnRemove, 4 to etNum, and so on. A wrong index here would fail
        // the cast or wire the wrong view.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.EditText) bindings[13]
                , (android.widget.TextView) bindings[4]
                , (cn.zalbetix.base.common.widget.RoundImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.support.v7.widget.RecyclerView) bindings[14]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags of the root and the four bound texts after mapBindings has used them to
        // find these views.
        this.mboundView0.setTag(null);
        this.etNum.setTag(null);
        this.tvGoodsName.setTag(null);
        this.tvPrice.setTag(null);
        this.tvSpecification.setTag(null);
        setRootTag(root);
        // Runs last, so every view field is assigned before the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the "null" flag: it lies in mask 0x3, so it alone refreshes every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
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
            setData((cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean) variable);
        } else {
            // Any id other than 4 returns false, telling the caller the variable does not belong
            // to this layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean Data) {
        this.mData = Data;
        synchronized (this) {
            // OR keeps any bits already pending. Bit 0x1 alone is enough to pass the 0x3 mask in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same property id, 4, that setVariable accepts for data.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There is no observed field, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing under the lock means a setData that lands after this point sets
            // fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataGoodsName = null;
        java.lang.String dataSpecification = null;
        java.math.BigDecimal dataSalePrice = null;
        // Starts at 0, so with no goods the count text becomes "0".
        int dataBuyNum = 0;
        java.lang.String dataSalePriceText = null;
        java.lang.String dataBuyNumText = null;
        cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean data = mData;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no goods, the name, specification and price stay null, and the null strings go
            // to setText as they are.
            if (data != null) {
                // read data.goodsName
                dataGoodsName = data.getGoodsName();
                // read data.specification
                dataSpecification = data.getSpecification();
                // read data.salePrice
                dataSalePrice = data.getSalePrice();
                // read data.buyNum
                dataBuyNum = data.getBuyNum();
            }
            // read ("\u00a5") + (data.salePrice)
            dataSalePriceText = ("\u00a5") + (dataSalePrice);
            // read String.valueOf(data.buyNum): the request starts at the full purchased count
            dataBuyNumText = java.lang.String.valueOf(dataBuyNum);
        }
        // Same mask as the read block, so the four texts are written exactly when their values
        // were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etNum, dataBuyNumText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsName, dataGoodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, dataSalePriceText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpecification, dataSpecification);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
