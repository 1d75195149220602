/*
 * Implements the shop info binding by locating views once and deferring every view update to
 * executeBindings. Each setter stores its variable, raises a bit in mDirtyFlags under the instance
 * lock and requests a rebind. executeBindings later takes and clears the flags in one step and
 * touches only the views whose bits are set. Bit 0x1 marks the user, 0x2 the listener and 0x4 a
 * full refresh requested by invalidateAll.
 */
package cn.com.jalmevan.myshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalmevan.myshop.R;
import cn.zalbetix.base.middle.mode.UserInfoBean;

public class FragmentShopinfoBindingImpl extends FragmentShopinfoBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id and placed in slots 11 to 14 of the
        // 15-slot array that mapBindings fills; the lower slots hold views located through their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgPhoto, 11);
        sViewsWithIds.put(R.id.img_bg, 12);
        sViewsWithIds.put(R.id.tvShopName, 13);
        sViewsWithIds.put(R.id.tvSign, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentShopinfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentShopinfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast by position into the superclass fields, for example slot 8 becomes
        // addressLL and slot 13 tvShopName, so these indices must agree with the sViewsWithIds
        // table and the layout's tags.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[12]
            , (cn.zalbetix.base.common.widget.RoundImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tags that were used to find bound views, now that each one is held in a
        // field.
        this.addressLL.setTag(null);
        this.avatarLL.setTag(null);
        this.bgLL.setTag(null);
        this.birthLL.setTag(null);
        this.genderLL.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shopNameLL.setTag(null);
        this.signLL.setTag(null);
        this.tvAddress.setTag(null);
        this.tvBirth.setTag(null);
        this.tvGender.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting exactly 0x4 makes the next pass satisfy both the 0x5 and 0x6 masks, so
                // every bound view is refreshed; it also replaces the all-ones starting value of
                // mDirtyFlags.
                mDirtyFlags = 0x4L;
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
        // Id 7 routes to setUser and id 3 to setOnClick; any other id changes nothing and returns
        // false, telling the caller the variable does not belong to this layout.
        if (7 == variableId) {
            setUser((UserInfoBean) variable);
        }
        else if (3 == variableId) {
            setOnClick((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUser(@Nullable UserInfoBean User) {
        // The field is written before the flag is raised, so a pass that sees the flag also sees
        // the new value.
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setOnClick(@Nullable View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags inside one locked block means a setter that runs
            // during this pass raises its bit for the next pass rather than losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userBirthStr = null;
        android.view.View.OnClickListener onClick = mOnClick;
        java.lang.String userGenderStr = null;
        java.lang.String userAddressStr = null;
        cn.zalbetix.base.middle.mode.UserInfoBean user = mUser;

        // Mask 0x5 covers the user bit and the full-refresh bit; after only setUser the flags are
        // 0x1, so the text is refreshed while the 0x6 block below is skipped and the listeners
        // stay as they were.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null user all three strings stay null and are applied to the text views
                // as null.
                if (user != null) {
                    // read user.birthStr
                    userBirthStr = user.getBirthStr();
                    // read user.genderStr
                    userGenderStr = user.getGenderStr();
                    // read user.addressStr
                    userAddressStr = user.getAddressStr();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The same listener goes to all seven rows, so its handler tells them apart by the
            // View it receives.
            this.addressLL.setOnClickListener(onClick);
            this.avatarLL.setOnClickListener(onClick);
            this.bgLL.setOnClickListener(onClick);
            this.birthLL.setOnClickListener(onClick);
            this.genderLL.setOnClickListener(onClick);
            this.shopNameLL.setOnClickListener(onClick);
            this.signLL.setOnClickListener(onClick);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, userAddressStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBirth, userBirthStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGender, userGenderStr);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): onClick
        flag 2 (0x4L): null
    flag mapping end*/
}
