/*
 * Coupon row binding: it maps the row's views once, then writes a coupon's amount, name,
 * description, validity and unusable reason into five texts. Three of these texts also carry ids
 * and are exposed by the base class; the other two stay private here. setData raises bit 0x1, and
 * invalidateAll raises bit 0x2. executeBindings swaps the flags to zero under the lock and, on any
 * bit in 0x3, reads the five getters and rewrites all five texts. Nothing watches the coupon
 * itself, so edits inside it appear only after another setData or invalidateAll.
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
 * Binds the coupon into the texts tagged binding_1 to binding_5: amount, name, description,
 * validity (showTime) and the reason it can't be used (tvReason2, shown by SelectUselessCouponVm).
 */
public class MyCouponVmBindingImpl extends MyCouponVmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 5 are the bound texts, found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        // tvReason and imgSelect have no bound text and are found by id, taking slots 6 and 7
        // after the root and the five tagged texts.
        sViewsWithIds.put(R.id.tvReason, 6);
        sViewsWithIds.put(R.id.imgSelect, 7);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public MyCouponVmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: root, five bound texts, tvReason and imgSelect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MyCouponVmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order (imgSelect, tvAmount, tvName, tvReason,
        // tvReason2), so the slots read 7, 1, 2, 6, 5 rather than ascending.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[7]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each mapped view's tag is cleared once its slot is filled.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // tvAmount, tvName and tvReason2 carry both an id and a bound text, so their tags are
        // cleared through the base-class fields.
        this.tvAmount.setTag(null);
        this.tvName.setTag(null);
        this.tvReason2.setTag(null);
        // Records this binding on the root, so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x2 and schedules the first pass.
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
            // Null passes the cast; an object of another type throws ClassCastException.
            setData((cn.com.jalmevan.myshop.mine.bean.CouponBean) variable);
        } else {
            // Other ids return false, so the caller can see the variable is not declared for this
            // layout.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable cn.com.jalmevan.myshop.mine.bean.CouponBean Data) {
        this.mData = Data;
        synchronized (this) {
            // OR keeps a pending 0x2: the result 0x3 is still handled by one pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the data property hear of the change before the rebind is scheduled.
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
            // Copying and zeroing the flags in one locked step keeps a concurrent setData from
            // being lost; its bit then schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataAmount = null;
        java.lang.String dataCouponName = null;
        java.lang.String dataDescription = null;
        java.lang.String dataShowTime = null;
        java.lang.String dataUnableMessage = null;
        cn.com.jalmevan.myshop.mine.bean.CouponBean data = mData;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null coupon all five strings stay null, so every text is cleared.
            if (data != null) {
                // read data.amount
                dataAmount = data.getAmount();
                // read data.couponName
                dataCouponName = data.getCouponName();
                // read data.description
                dataDescription = data.getDescription();
                // read data.showTime
                dataShowTime = data.getShowTime();
                // read data.unableMessage
                dataUnableMessage = data.getUnableMessage();
            }
        }
        // Example: flags 0x2 after construction give 0x2 & 0x3 = 2, so all five texts are written;
        // 0 skips them.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, dataShowTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAmount, dataAmount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataCouponName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvReason2, dataUnableMessage);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
