/*
 * Writes the bound user's nickname and VIP expiry time into two tag-located text views (slots 1
 * and 2) of fragment_vipcenter. It also passes four id-located views (slots 3 to 6) to the
 * superclass. setData stores the user, sets dirty bit 0x1, notifies property 4 and requests a
 * rebind. executeBindings reads and clears the bits under the lock. When bit 0x1 or 0x2 is set, it
 * reads getNickName and getVipExpireTime and writes them through TextViewBindingAdapter.
 * invalidateAll in the constructor makes the first pass happen before any user is set.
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
 * Binds the user's nickname and VIP expiry time into the texts tagged binding_1 and binding_2.
 */
public class FragmentVipcenterBindingImpl extends FragmentVipcenterBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 and 2 are the bound texts, found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        // The id-found views take slots 3 to 6, after the two tagged texts. The highest slot, 6,
        // is why mapBindings is given 7.
        sViewsWithIds.put(R.id.imgPhoto, 3);
        sViewsWithIds.put(R.id.tvRenewalFee, 4);
        sViewsWithIds.put(R.id.tvJoinGroup, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentVipcenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, two tagged texts and four views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentVipcenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base order is imgPhoto, recyclerView, tvJoinGroup, tvRenewalFee, so slots 3, 6, 5
        // and 4 are passed in that order.
        super(bindingComponent, root, 0
                , (cn.zalbetix.base.common.widget.RoundImageView) bindings[3]
                , (android.support.v7.widget.RecyclerView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root and the two bound texts have their tags cleared. The other four are
        // located by id.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Runs after every view is stored, so the first pass can write to them.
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
            // Any set bit counts as pending, including the all-ones starting value.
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
            // Only id 4 is handled; a value that is not a UserInfoBean fails this cast with
            // ClassCastException.
            setData((cn.zalbetix.base.middle.mode.UserInfoBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setData(@Nullable cn.zalbetix.base.middle.mode.UserInfoBean Data) {
        this.mData = Data;
        synchronized (this) {
            // OR keeps pending bits, and bit 0x1 passes the 0x3 mask on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Uses property id 4, the same one setVariable accepts for data.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so nothing is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a setData during the pass sets
            // fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataNickName = null;
        // The expiry time is a String and is shown as it is, with no formatting here.
        java.lang.String dataVipExpireTime = null;
        cn.zalbetix.base.middle.mode.UserInfoBean data = mData;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no user, both strings stay null and go to setText unchanged.
            if (data != null) {
                // read data.nickName
                dataNickName = data.getNickName();
                // read data.vipExpireTime
                dataVipExpireTime = data.getVipExpireTime();
            }
        }
        // Same mask as the read block, so both texts are written exactly when their values were
        // read.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataNickName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dataVipExpireTime);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
