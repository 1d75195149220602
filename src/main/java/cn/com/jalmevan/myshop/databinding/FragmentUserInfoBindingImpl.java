/*
 * Binds a UserInfoBean and a click listener to the user-info layout: six text views show strings
 * read from the bean, and six rows receive the listener. setUser raises bit 0x1 and setOnClick
 * raises bit 0x2 of mDirtyFlags, while invalidateAll sets bit 0x4; each then requests a rebind.
 * executeBindings takes and clears the flags under the lock. It reads the bean only when bit 0x1
 * or 0x4 is set, and reassigns listeners only when bit 0x2 or 0x4 is set, so changing one variable
 * does not redo the other's work.
 */
package cn.com.jalmevan.myshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalmevan.myshop.R;

public class FragmentUserInfoBindingImpl extends FragmentUserInfoBinding {

    /**
     * Null, so mapBindings resolves no included layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 13 to 15 hold the three id-only views; imgPhoto, phoneLL and bindRightArrowIV get
        // neither text nor a listener in executeBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imgPhoto, 13);
        sViewsWithIds.put(R.id.phoneLL, 14);
        sViewsWithIds.put(R.id.bindRightArrowIV, 15);
    }
    /**
     * The root, in slot 0, has no public field; slots 10 and 12 hold text views that are bound but
     * also lack one.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView12;

    /**
     * An array of 16 entries covers slots 0 to 15.
     */
    public FragmentUserInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentUserInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (cn.zalbetix.base.common.widget.RoundImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Clears the tags on the root and on the twelve views that receive a listener or text,
        // which is the same set executeBindings updates.
        this.addressLL.setTag(null);
        this.avatarLL.setTag(null);
        this.birthLL.setTag(null);
        this.genderLL.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.nameLL.setTag(null);
        this.tvAddress.setTag(null);
        this.tvBirth.setTag(null);
        this.tvGender.setTag(null);
        this.tvName.setTag(null);
        this.wechatLL.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x4 is in both masks, 0x5 and 0x6, so one full invalidation refreshes both the texts and
     * the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Id 7 goes to setUser and id 3 goes to setOnClick, and other ids return false; a value of the
     * wrong type for either id fails its cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setUser((cn.zalbetix.base.middle.mode.UserInfoBean) variable);
        }
        else if (3 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only the reference is stored, and with a field count of 0 nothing watches the bean itself,
     * so later changes inside it show only after setUser is called again or the binding is
     * invalidated.
     */
    @Override
    public void setUser(@Nullable cn.zalbetix.base.middle.mode.UserInfoBean User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Raises bit 0x2 only, so the next pass reassigns the six listeners without reading the bean
     * again.
     */
    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under one lock, so a setter that runs during the pass raises its bit
        // again for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All six strings start as null and stay null when user is null, so a null user clears the
        // six text views.
        java.lang.String userBirthStr = null;
        cn.zalbetix.base.middle.mode.UserInfoBean user = mUser;
        android.view.View.OnClickListener onClick = mOnClick;
        java.lang.String userNickName = null;
        java.lang.String userGenderStr = null;
        java.lang.String userBindWechatStr = null;
        java.lang.String userAddressStr = null;
        java.lang.String userMp = null;

        // Example: after setUser alone the flags are 0x1; 0x1 & 0x5 = 0x1, so the bean is read,
        // while 0x1 & 0x6 = 0, so the listeners are left as they are.
        if ((dirtyFlags & 0x5L) != 0) {

                if (user != null) {
                    // read user.birthStr
                    userBirthStr = user.getBirthStr();
                    // read user.nickName
                    userNickName = user.getNickName();
                    // read user.bindWechatStr
                    userBindWechatStr = user.getBindWechatStr();
                    // read user.genderStr
                    userGenderStr = user.getGenderStr();
                    // read user.addressStr
                    userAddressStr = user.getAddressStr();
                    // read user.mp
                    userMp = user.getMp();
                }
        }
        // A null listener is applied as well, which removes the rows' click handling.
        if ((dirtyFlags & 0x6L) != 0) {

            this.addressLL.setOnClickListener(onClick);
            this.avatarLL.setOnClickListener(onClick);
            this.birthLL.setOnClickListener(onClick);
            this.genderLL.setOnClickListener(onClick);
            this.nameLL.setOnClickListener(onClick);
            this.wechatLL.setOnClickListener(onClick);
        }
        // Uses the same mask as the read above, so the strings written here are always the ones
        // just read.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, userMp);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, userBindWechatStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, userAddressStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBirth, userBirthStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGender, userGenderStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, userNickName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
