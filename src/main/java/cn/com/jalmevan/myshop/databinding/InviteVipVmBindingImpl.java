/*
 * Invited-member row binding: it maps the row's views once, then shows a member's nickname, join
 * time and reward in three texts. Setting the member raises bit 0x1, and invalidating raises bit
 * 0x2. Either bit makes the next pass read all three getters and rewrite all three texts. Flags
 * are swapped to zero under the object's lock before reading, so updates arriving mid-pass trigger
 * a new pass. Nothing observes the member object itself, so edits to it appear only after setData
 * or invalidateAll.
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
 * Binds the member's nickname, join time and reward into the texts tagged binding_1 to
 * binding_3.
 */
public class InviteVipVmBindingImpl extends InviteVipVmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 3 are the bound texts, found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        // tvNo and img carry no bound text and are found by id, taking slots 4 and 5 after the
        // root and the three tagged texts.
        sViewsWithIds.put(R.id.tvNo, 4);
        sViewsWithIds.put(R.id.img, 5);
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

    public InviteVipVmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots in total: the root, three bound texts, tvNo and img.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private InviteVipVmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, img then tvNo, not slot
        // order, so slot 5 comes before slot 4.
        super(bindingComponent, root, 0
                , (cn.zalbetix.base.common.widget.RoundImageView) bindings[5]
                , (android.widget.TextView) bindings[4]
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
        // Records this binding on the root, so it can be looked up from that view later.
        setRootTag(root);
        // Overwrites the all-ones initial flag value with 0x2 and schedules the first pass.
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
            // The cast accepts null but throws ClassCastException for any other type.
            setData((cn.com.jalmevan.myshop.mine.bean.SubordinateBean) variable);
        } else {
            // Any id other than 4 returns false, so callers learn the variable is not declared
            // here.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable cn.com.jalmevan.myshop.mine.bean.SubordinateBean Data) {
        this.mData = Data;
        synchronized (this) {
            // Bits accumulate: a pending 0x2 plus this 0x1 gives 0x3, which still needs only one
            // pass.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataNickname = null;
        java.lang.String dataTime = null;
        java.lang.String dataAward = null;
        cn.com.jalmevan.myshop.mine.bean.SubordinateBean data = mData;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null member leaves the three strings null, which clears the texts.
            if (data != null) {
                // read data.nickname
                dataNickname = data.getNickname();
                // read data.time
                dataTime = data.getTime();
                // read data.award
                dataAward = data.getAward();
            }
        }
        // Example: flags 0x1 give 0x1 & 0x3 = 1, so the texts are rewritten; flags 0 skip them.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataNickname);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, dataAward);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
