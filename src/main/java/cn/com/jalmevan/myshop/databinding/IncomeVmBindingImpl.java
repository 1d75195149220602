/*
 * Income row binding: it finds the row's views once, then copies an income record's order id,
 * time, order amount and profit into four texts. setData stores the record, sets bit 0x1 and
 * schedules a pass, while invalidateAll sets bit 0x2 instead. executeBindings takes and clears
 * those bits under the object's lock, and any bit inside 0x3 refreshes all four texts from the
 * current record. The record's getters are read only during that pass, so later changes inside the
 * record show only after another setData or invalidateAll.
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
 * Binds the record's order id, time, order amount and profit into the texts tagged binding_1 to
 * binding_4.
 */
public class IncomeVmBindingImpl extends IncomeVmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 are the bound texts, found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        // tvCopy has no bound text, so it is found by id and placed in slot 5, after the root in
        // slot 0 and the four tagged texts.
        sViewsWithIds.put(R.id.tvCopy, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public IncomeVmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 6-slot array: root, four tagged texts
        // and tvCopy.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private IncomeVmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 0 means no observable fields are tracked, which is why
        // onFieldChange can always return false.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each mapped view's tag is cleared once its slot is filled.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2 and schedules the first
        // pass.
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
            // True from construction until a pass runs, and again after each setData.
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
            // A null variable passes the cast; any other type throws ClassCastException.
            setData((cn.com.jalmevan.myshop.mine.bean.SettleProfitBean) variable);
        } else {
            // Unknown ids return false so the caller can tell this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable cn.com.jalmevan.myshop.mine.bean.SettleProfitBean Data) {
        this.mData = Data;
        synchronized (this) {
            // OR keeps a pending invalidate bit: flags 0x2 plus setData give 0x3, still handled by
            // a single pass.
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
        synchronized (this) {
            // Copying and zeroing the flags in one locked step means a setData that arrives during
            // this pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataOrderId = null;
        java.lang.String dataCreateTime = null;
        java.lang.String dataOrderAmount = null;
        java.lang.String dataProfit = null;
        cn.com.jalmevan.myshop.mine.bean.SettleProfitBean data = mData;

        if ((dirtyFlags & 0x3L) != 0) {
            // With null data all four strings stay null, so the four texts are cleared.
            if (data != null) {
                // read data.orderId
                dataOrderId = data.getOrderId();
                // read data.createTime
                dataCreateTime = data.getCreateTime();
                // read data.orderAmount
                dataOrderAmount = data.getOrderAmount();
                // read data.profit
                dataProfit = data.getProfit();
            }
        }
        // The same mask as the read step: flags 0x1 or 0x2 give a non-zero result and refresh
        // every text, while 0 skips the writes.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataOrderId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataCreateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataOrderAmount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataProfit);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
