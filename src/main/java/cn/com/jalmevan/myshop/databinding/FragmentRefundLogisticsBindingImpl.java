/*
 * Implements the refund logistics binding by mapping its four views into a bindings array and
 * passing three of them to the base class. The layout has no variables or expressions. Its binding
 * pass therefore only clears mDirtyFlags, and invalidateAll and hasPendingBindings just track
 * whether that pass has run.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;

public class FragmentRefundLogisticsBindingImpl extends FragmentRefundLogisticsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots 1 to 3; slot 0 is the root, which mapBindings finds on its own.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvExpress, 1);
        sViewsWithIds.put(R.id.etNo, 2);
        sViewsWithIds.put(R.id.tvSubmit, 3);
    }

    /**
     * The root LinearLayout from slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    /**
     * Four slots, 0 to 3, cover the root and the three mapped views.
     */
    public FragmentRefundLogisticsBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentRefundLogisticsBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0, the only flag this binding uses, and requests a pass. That pass then clears the
     * flag and applies nothing.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Takes and clears the flags under the lock, so hasPendingBindings reports false afterwards;
     * there are no views to update.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Returns false because no observable fields are tracked; the local field count passed to the
     * base class is 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
