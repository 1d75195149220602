/*
 * Attaches one click listener to three text views of layout fragment_fund_detail. setOnClick
 * stores the listener, sets dirty bit 0x1, notifies property 3 and requests a rebind.
 * executeBindings then passes the stored listener, which may be null, to setOnClickListener on
 * tvRules, tvSettlementedValue and tvUnSettlementValue. tvToCashValue is found by id and gets no
 * listener from this class.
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
 * Sets the onClick listener on the views tagged binding_1 to binding_3.
 */
public class FragmentFundDetailBindingImpl extends FragmentFundDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 are the clickable views, found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        // tvToCashValue is the only view found by id. Its slot, 4, is the highest, which is why
        // mapBindings is given 5.
        sViewsWithIds.put(R.id.tvToCashValue, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentFundDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentFundDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes the slots in the base constructor's order: 3 to tvRules, 2 to
        // tvSettlementedValue, 4 to tvToCashValue, 1 to tvUnSettlementValue.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvRules.setTag(null);
        this.tvSettlementedValue.setTag(null);
        this.tvUnSettlementValue.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which assigns the listener, or null if none has been set yet.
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
        // 3 is the generated id of the "onClick" variable
        if (3 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        } else {
            // Only id 3 is accepted; any other id returns false.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized (this) {
            // OR keeps other pending bits. Bit 0x1 passes the 0x3 mask on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change is reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and cleared under the lock, so a setOnClick during the pass
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClick = mOnClick;

        // All three views get the same listener instance, so the listener has to tell them apart
        // by the View passed to onClick.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvRules.setOnClickListener(onClick);
            this.tvSettlementedValue.setOnClickListener(onClick);
            this.tvUnSettlementValue.setOnClickListener(onClick);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClick
        flag 1 (0x2L): null
    flag mapping end*/
}
