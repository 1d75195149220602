/*
 * Account-unregister screen binding with no variables: it maps the screen's seven id-bearing views
 * once and hands them to the base class as public fields. A pass only takes and clears the flags
 * under the lock; it writes nothing to any view. hasPendingBindings is therefore true from
 * construction or invalidateAll until that pass runs.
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
 * Binding for usercenter_fragment_unregister with no variables. Binding passes only clear the dirty
 * state, and the fields just expose the views.
 */
public class UsercenterFragmentUnregisterBindingImpl extends UsercenterFragmentUnregisterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 7 follow the views' order in the layout; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // layoutNormal in slot 1 is the first id-bearing view after the root, which sits in slot
        // 0.
        sViewsWithIds.put(R.id.layoutNormal, 1);
        sViewsWithIds.put(R.id.tvUnregisterTitle, 2);
        sViewsWithIds.put(R.id.tvRule, 3);
        sViewsWithIds.put(R.id.confirmTV, 4);
        sViewsWithIds.put(R.id.layoutApplying, 5);
        sViewsWithIds.put(R.id.tvApplyTime, 6);
        sViewsWithIds.put(R.id.cancel, 7);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public UsercenterFragmentUnregisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven id-bearing views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private UsercenterFragmentUnregisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order (cancel, confirmTV, layoutApplying,
        // layoutNormal, tvApplyTime, tvRule, tvUnregisterTitle), so the slots read 7, 4, 5, 1, 6,
        // 3, 2.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Only the root had a tag to clear, because none of the other views has a bound
        // expression.
        this.mboundView0.setTag(null);
        // Records this binding on the root, so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1 and schedules the first, empty pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only a full-rebind bit exists, because this layout has no variables.
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are zeroed under the lock so that hasPendingBindings turns false once this
        // pass runs.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
