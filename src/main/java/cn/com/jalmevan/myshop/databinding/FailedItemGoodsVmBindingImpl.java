/*
 * Fills the three text views of a goods item from a PreviewGoodsBean. setData, or setVariable with
 * id 4, stores the bean, sets bit 0x1 in mDirtyFlags and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings later takes and clears the flags under the object lock. If either
 * bit was set, it writes the bean's name, its "¥"-prefixed price and its specification into
 * tvName, tvPrice and tvSize.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.jalmevan.myshop.R;

public class FailedItemGoodsVmBindingImpl extends FailedItemGoodsVmBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that only need a reference go to slots 4 to 6 of the bindings array; slot 0 is the
        // root and slots 1 to 3 are the three text views that receive bound text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.framlayout, 4);
        sViewsWithIds.put(R.id.text, 5);
        sViewsWithIds.put(R.id.iv_goods_img, 6);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public FailedItemGoodsVmBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 sizes the bindings array for slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FailedItemGoodsVmBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (cn.zalbetix.base.common.widget.RoundImageView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvPrice.setTag(null);
        this.tvSize.setTag(null);
        setRootTag(root);
        // Sets the invalidate-all bit, which replaces the all-ones initial value, so the first
        // pass fills all three views even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is accepted; any other id changes nothing and returns false.
        if (4 == variableId) {
            setData((cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean Data) {
        // The field is written before its bit is set, so the pass this schedules reads the new
        // bean.
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setData that arrives during
            // this pass sets a fresh bit for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.com.jalmevan.myshop.order.bean.PreviewGoodsBean data = mData;
        java.lang.String dataGetSalePriceJavaLangObjectNull = null;
        java.lang.String dataGetSpecification = null;
        java.math.BigDecimal dataGetSalePrice = null;
        java.lang.String dataGetGoodsName = null;

        // The 0x3 mask joins the data bit 0x1 and the invalidate-all bit 0x2, so either bit
        // refreshes all three views.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the strings stay null and the price text becomes "¥null",
                // because concatenation prints a null BigDecimal as "null"; a price of 12.50 gives
                // "¥12.50".
                if (data != null) {
                    // read data.getSpecification()
                    dataGetSpecification = data.getSpecification();
                    // read data.getSalePrice()
                    dataGetSalePrice = data.getSalePrice();
                    // read data.getGoodsName()
                    dataGetGoodsName = data.getGoodsName();
                }


                // read ("¥") + (data.getSalePrice())
                dataGetSalePriceJavaLangObjectNull = ("¥") + (dataGetSalePrice);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataGetGoodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, dataGetSalePriceJavaLangObjectNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, dataGetSpecification);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
