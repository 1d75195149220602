/*
 * Finds the 79 views of an inflated layout, hands them to the FragmentTabMineBinding constructor
 * and then pushes one click listener onto 26 of them. Setting the listener through setOnClick, or
 * setVariable with id 3, stores it, raises bit 0x1 of mDirtyFlags and requests a rebind.
 * invalidateAll sets bit 0x2 instead. executeBindings later takes and clears the flags under the
 * object's lock. When either bit is set, it assigns the stored listener to every one of the 26
 * views. The view array must exist before the super constructor runs, so the public constructor
 * maps the views and passes the array on to the private one.
 */
package cn.com.jalmevan.myshop.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.jalmevan.myshop.R;

/**
 * The one OnClickListener is the only variable and there are no text or image bindings, so only
 * bits 0x1 and 0x2 of the flags are ever tested.
 */
public class FragmentTabMineBindingImpl extends FragmentTabMineBinding {

    /**
     * Stays null, as set in the static block, so mapBindings has no included layouts to resolve.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id that has no bound expression to a fixed slot in the 79-entry array from
     * mapBindings; for example, R.id.banner goes to slot 45, which the constructor casts to
     * Banner.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Built once when the class loads and shared by every instance; these entries use slots 27
        // to 78, which leaves slots 0 to 26 for the root and the 26 views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.xlayout, 27);
        sViewsWithIds.put(R.id.view_top, 28);
        sViewsWithIds.put(R.id.photoLayout, 29);
        sViewsWithIds.put(R.id.tvVip, 30);
        sViewsWithIds.put(R.id.tvName, 31);
        sViewsWithIds.put(R.id.tvUnVip, 32);
        sViewsWithIds.put(R.id.card, 33);
        sViewsWithIds.put(R.id.tvId, 34);
        sViewsWithIds.put(R.id.tvCard, 35);
        sViewsWithIds.put(R.id.tvVipPower, 36);
        sViewsWithIds.put(R.id.scrollView, 37);
        sViewsWithIds.put(R.id.topView, 38);
        sViewsWithIds.put(R.id.todayMoneyLayout, 39);
        sViewsWithIds.put(R.id.tvExpectProfit, 40);
        sViewsWithIds.put(R.id.tvMonthProfit, 41);
        sViewsWithIds.put(R.id.tvAddUpProfit, 42);
        sViewsWithIds.put(R.id.tvWithdrawBalance, 43);
        sViewsWithIds.put(R.id.cardView, 44);
        sViewsWithIds.put(R.id.banner, 45);
        sViewsWithIds.put(R.id.tvOrder, 46);
        sViewsWithIds.put(R.id.view, 47);
        sViewsWithIds.put(R.id.toPayLayout, 48);
        sViewsWithIds.put(R.id.tvToPayNum, 49);
        sViewsWithIds.put(R.id.toSendLayout, 50);
        sViewsWithIds.put(R.id.tvToSendNum, 51);
        sViewsWithIds.put(R.id.toReceiveLayout, 52);
        sViewsWithIds.put(R.id.tvToReceiveNum, 53);
        sViewsWithIds.put(R.id.toRateLayout, 54);
        sViewsWithIds.put(R.id.tvToRateNum, 55);
        sViewsWithIds.put(R.id.toAfterSaleLayout, 56);
        sViewsWithIds.put(R.id.tvToAfterSaleNum, 57);
        sViewsWithIds.put(R.id.vipLayout, 58);
        sViewsWithIds.put(R.id.view1, 59);
        sViewsWithIds.put(R.id.view2, 60);
        sViewsWithIds.put(R.id.tvService, 61);
        sViewsWithIds.put(R.id.view3, 62);
        sViewsWithIds.put(R.id.layoutCoupon, 63);
        sViewsWithIds.put(R.id.tvCouponNum, 64);
        sViewsWithIds.put(R.id.customerServiceLayout, 65);
        sViewsWithIds.put(R.id.tvMessageNum, 66);
        sViewsWithIds.put(R.id.bottomLayout, 67);
        sViewsWithIds.put(R.id.tv1, 68);
        sViewsWithIds.put(R.id.tvVipDate, 69);
        sViewsWithIds.put(R.id.img1, 70);
        sViewsWithIds.put(R.id.tv2, 71);
        sViewsWithIds.put(R.id.tvInvitePeople, 72);
        sViewsWithIds.put(R.id.img2, 73);
        sViewsWithIds.put(R.id.fillingView, 74);
        sViewsWithIds.put(R.id.bottomView, 75);
        sViewsWithIds.put(R.id.view_title, 76);
        sViewsWithIds.put(R.id.imgMinPhoto, 77);
        sViewsWithIds.put(R.id.tvTitle, 78);
    }
    /**
     * The root FrameLayout from slot 0, kept here only so its tag can be cleared, since no public
     * field holds it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    /**
     * mapBindings walks the root's view tree once and returns an array of 79 entries, so the
     * highest slot, 78, fits; the result has to exist before the super call, hence the hand-off to
     * the private constructor.
     */
    public FragmentTabMineBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 79, sIncludes, sViewsWithIds));
    }
    private FragmentTabMineBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, so none are tracked. Each slot is cast to
        // a fixed type, and a layout change that puts another view type in a slot throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (com.youth.banner.Banner) bindings[45]
            , (android.widget.RelativeLayout) bindings[67]
            , (android.view.View) bindings[75]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.support.v7.widget.CardView) bindings[44]
            , (android.widget.FrameLayout) bindings[65]
            , (android.view.View) bindings[74]
            , (android.widget.ImageView) bindings[70]
            , (android.widget.ImageView) bindings[73]
            , (cn.zalbetix.base.common.widget.RoundImageView) bindings[77]
            , (cn.zalbetix.base.common.widget.RoundImageView) bindings[1]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.FrameLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[29]
            , (cn.com.jalmevan.myshop.widget.scroll.TopOverScrollView) bindings[37]
            , (android.widget.FrameLayout) bindings[56]
            , (android.widget.FrameLayout) bindings[48]
            , (android.widget.FrameLayout) bindings[54]
            , (android.widget.FrameLayout) bindings[52]
            , (android.widget.FrameLayout) bindings[50]
            , (android.widget.LinearLayout) bindings[39]
            , (android.view.View) bindings[38]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[40]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[57]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[49]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[43]
            , (android.view.View) bindings[47]
            , (android.view.View) bindings[59]
            , (android.view.View) bindings[60]
            , (android.view.View) bindings[62]
            , (android.widget.RelativeLayout) bindings[76]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[58]
            , (android.widget.FrameLayout) bindings[27]
            );
        // Clears the tags these views carried so that mapBindings could find them; these are the
        // same 26 views that executeBindings later gives the listener.
        this.imgPhoto.setTag(null);
        this.imgVip.setTag(null);
        this.imgWheatFriend.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.moneyLayout.setTag(null);
        this.tv.setTag(null);
        this.tvAddress.setTag(null);
        this.tvAfterSale.setTag(null);
        this.tvAllOrder.setTag(null);
        this.tvCopy.setTag(null);
        this.tvCoupon.setTag(null);
        this.tvCustomerService.setTag(null);
        this.tvFreeVip.setTag(null);
        this.tvInviteNum.setTag(null);
        this.tvInvited.setTag(null);
        this.tvInvitedVip.setTag(null);
        this.tvInvitedVipGo.setTag(null);
        this.tvInvitedVipNum.setTag(null);
        this.tvMinGroup.setTag(null);
        this.tvSetting.setTag(null);
        this.tvToPay.setTag(null);
        this.tvToRate.setTag(null);
        this.tvToReceive.setTag(null);
        this.tvToSend.setTag(null);
        this.tvVipNoun.setTag(null);
        this.tvWheat.setTag(null);
        this.tvWheatFriend.setTag(null);
        // Records this binding on the root view so that later lookups of the binding from that
        // view return this instance.
        setRootTag(root);
        // Schedules the first pass, so the listener is applied once even while it is still null.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags, which also replaces the all-ones starting value. Bit 0x2
     * alone is enough, because executeBindings tests 0x3 and so reassigns every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, including the all-ones start value, and false only after
     * executeBindings has cleared the flags.
     */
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
     * Only id 3 is accepted and routed to setOnClick; any other id returns false and changes
     * nothing. An object for id 3 that is not an OnClickListener fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Writes the field before raising bit 0x1, so a pass that sees the bit also sees the new
     * listener; notifyPropertyChanged(3) tells registered observers before the rebind is
     * requested.
     */
    @Override
    public void setOnClick(@Nullable android.view.View.OnClickListener OnClick) {
        this.mOnClick = OnClick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a setOnClick that arrives during this
        // pass sets the bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags are taken, so it is at least as new as the change that raised them.
        android.view.View.OnClickListener OnClick = mOnClick;
        // 0x3 combines bit 0x1 from setOnClick and bit 0x2 from invalidateAll; for example, flags
        // 0x1 & 0x3 = 0x1, so the listener is applied. A null listener is applied the same way and
        // removes the views' click listeners.
        if ((dirtyFlags & 0x3L) != 0) {

            this.imgPhoto.setOnClickListener(OnClick);
            this.imgVip.setOnClickListener(OnClick);
            this.imgWheatFriend.setOnClickListener(OnClick);
            this.moneyLayout.setOnClickListener(OnClick);
            this.tv.setOnClickListener(OnClick);
            this.tvAddress.setOnClickListener(OnClick);
            this.tvAfterSale.setOnClickListener(OnClick);
            this.tvAllOrder.setOnClickListener(OnClick);
            this.tvCopy.setOnClickListener(OnClick);
            this.tvCoupon.setOnClickListener(OnClick);
            this.tvCustomerService.setOnClickListener(OnClick);
            this.tvFreeVip.setOnClickListener(OnClick);
            this.tvInviteNum.setOnClickListener(OnClick);
            this.tvInvited.setOnClickListener(OnClick);
            this.tvInvitedVip.setOnClickListener(OnClick);
            this.tvInvitedVipGo.setOnClickListener(OnClick);
            this.tvInvitedVipNum.setOnClickListener(OnClick);
            this.tvMinGroup.setOnClickListener(OnClick);
            this.tvSetting.setOnClickListener(OnClick);
            this.tvToPay.setOnClickListener(OnClick);
            this.tvToRate.setOnClickListener(OnClick);
            this.tvToReceive.setOnClickListener(OnClick);
            this.tvToSend.setOnClickListener(OnClick);
            this.tvVipNoun.setOnClickListener(OnClick);
            this.tvWheat.setOnClickListener(OnClick);
            this.tvWheatFriend.setOnClickListener(OnClick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
