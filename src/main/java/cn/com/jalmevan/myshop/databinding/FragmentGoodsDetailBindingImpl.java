/*
 * Implements the goods detail binding by finding all of its views in one walk of the tree, passing
 * them to the base constructor, and keeping a single click listener assigned to twelve views.
 * mDirtyFlags records pending work: setOnClick sets bit 0 and invalidateAll sets bit 1.
 * executeBindings takes and clears the flags under the object's lock, then assigns mOnClick to the
 * twelve views when either bit is set. The constructor ends with invalidateAll, so the first
 * binding pass always runs and applies mOnClick, which is null if no listener has been set yet.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalmevan.myshop.R;
import cn.com.jalmevan.myshop.widget.MyScrollView;
import cn.com.jalmevan.myshop.widget.ScrollWebView;
import cn.com.jalmevan.myshop.widget.TagLayout;

public class FragmentGoodsDetailBindingImpl extends FragmentGoodsDetailBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view's resource id to its slot in the bindings array, covering slots 13 to 59. Slots
     * 0 to 12 are missing from this map. They hold the root and the twelve listener targets, which
     * mapBindings finds by the tags the constructor later clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 13);
        sViewsWithIds.put(R.id.framlayout, 14);
        sViewsWithIds.put(R.id.commonLayout, 15);
        sViewsWithIds.put(R.id.tvLabel, 16);
        sViewsWithIds.put(R.id.tvMaidianPrice, 17);
        sViewsWithIds.put(R.id.tvPrice, 18);
        sViewsWithIds.put(R.id.vipLayout, 19);
        sViewsWithIds.put(R.id.tvRmb, 20);
        sViewsWithIds.put(R.id.tvVip, 21);
        sViewsWithIds.put(R.id.imgLabel, 22);
        sViewsWithIds.put(R.id.tvLeftprice, 23);
        sViewsWithIds.put(R.id.tvShopPrice, 24);
        sViewsWithIds.put(R.id.tvRightPrice, 25);
        sViewsWithIds.put(R.id.tvMarketPrice, 26);
        sViewsWithIds.put(R.id.tvProductName, 27);
        sViewsWithIds.put(R.id.tvProductInfo, 28);
        sViewsWithIds.put(R.id.tvOpenVip, 29);
        sViewsWithIds.put(R.id.tagLayout, 30);
        sViewsWithIds.put(R.id.tvSpecification, 31);
        sViewsWithIds.put(R.id.tv, 32);
        sViewsWithIds.put(R.id.tvAddress, 33);
        sViewsWithIds.put(R.id.tvIsDeliver, 34);
        sViewsWithIds.put(R.id.serviceLayout, 35);
        sViewsWithIds.put(R.id.tvService, 36);
        sViewsWithIds.put(R.id.layout_no_rate, 37);
        sViewsWithIds.put(R.id.tv_goods_rate_hint, 38);
        sViewsWithIds.put(R.id.tv_rate_see_all, 39);
        sViewsWithIds.put(R.id.tv_no_rate, 40);
        sViewsWithIds.put(R.id.rv_rate, 41);
        sViewsWithIds.put(R.id.tv_goods_detail_mark, 42);
        sViewsWithIds.put(R.id.webview, 43);
        sViewsWithIds.put(R.id.tvTitle, 44);
        sViewsWithIds.put(R.id.tvMarket, 45);
        sViewsWithIds.put(R.id.tvMai, 46);
        sViewsWithIds.put(R.id.tvVipPrice, 47);
        sViewsWithIds.put(R.id.topLayout, 48);
        sViewsWithIds.put(R.id.rg_goods_detail, 49);
        sViewsWithIds.put(R.id.rb_goods, 50);
        sViewsWithIds.put(R.id.rb_rate, 51);
        sViewsWithIds.put(R.id.rb_detail, 52);
        sViewsWithIds.put(R.id.bottomLayout, 53);
        sViewsWithIds.put(R.id.imgCart, 54);
        sViewsWithIds.put(R.id.tvCartNum, 55);
        sViewsWithIds.put(R.id.tvSaveAmount, 56);
        sViewsWithIds.put(R.id.tvEarnAmount, 57);
        sViewsWithIds.put(R.id.tvOffShelf, 58);
        sViewsWithIds.put(R.id.tvGiftAmount, 59);
    }

    /**
     * The root RelativeLayout from slot 0. It is kept only so its tag can be cleared. The dirty
     * flags below start at -1, every bit set, but the constructor's invalidateAll replaces that
     * value with 0x2 before any binding pass reads it.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    // bit 0: onClick changed, bit 1: full rebind
    private long mDirtyFlags = -1L;

    /**
     * The bindings array has 60 slots, one for each index from 0 to 59 used below. Raising a slot
     * number in the map without raising this count would put that view outside the array.
     */
    public FragmentGoodsDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 60, sIncludes, sViewsWithIds));
    }

    /**
     * The argument order must match the base constructor's parameter order; each cast picks the
     * slot assigned to that view, for example addressLayout comes from slot 4 and bottomLayout
     * from slot 53.
     */
    private FragmentGoodsDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[53]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[54]
                , (android.widget.ImageView) bindings[22]
                , (android.widget.LinearLayout) bindings[37]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.RadioButton) bindings[52]
                , (android.widget.RadioButton) bindings[50]
                , (android.widget.RadioButton) bindings[51]
                , (android.widget.RadioGroup) bindings[49]
                , (android.support.v7.widget.RecyclerView) bindings[41]
                , (cn.com.jalmevan.myshop.widget.MyScrollView) bindings[13]
                , (android.widget.LinearLayout) bindings[35]
                , (android.widget.LinearLayout) bindings[9]
                , (android.widget.LinearLayout) bindings[3]
                , (cn.com.jalmevan.myshop.widget.TagLayout) bindings[30]
                , (android.widget.RelativeLayout) bindings[48]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[55]
                , (android.widget.TextView) bindings[57]
                , (android.widget.TextView) bindings[59]
                , (android.widget.TextView) bindings[42]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[34]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[46]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[45]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[40]
                , (android.widget.TextView) bindings[58]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[39]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[56]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[44]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[47]
                , (android.support.constraint.ConstraintLayout) bindings[19]
                , (cn.com.jalmevan.myshop.widget.ScrollWebView) bindings[43]
                );
        // These thirteen views are exactly those in slots 0 to 12. Their lookup tags are cleared
        // once the views are found, which leaves setTag free for other code.
        this.addressLayout.setTag(null);
        this.buyLayout.setTag(null);
        this.cartLayout.setTag(null);
        this.giftLayout.setTag(null);
        this.imgBack.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.openVipLayout.setTag(null);
        this.preferentialLayout.setTag(null);
        this.shareLayout.setTag(null);
        this.specificationLayout.setTag(null);
        this.tvAddCart.setTag(null);
        this.tvBuy.setTag(null);
        this.tvStatus.setTag(null);
        // Records this binding on the root view, so a later bind on the same root finds this
        // binding instead of creating another.
        setRootTag(root);
        // Schedules the first binding pass, which applies the listener to the twelve views even if
        // setOnClick is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings clears the flags, and again after
     * each setOnClick or invalidateAll.
     */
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
        if (3 == variableId) {
            setOnClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mOnClick is read once, so all twelve views get the same instance even if it changes
        // during the pass.
        android.view.View.OnClickListener onClick = mOnClick;

        // The mask 0x3 covers both bits. After construction the flags hold 0x2, and 0x2 & 0x3 = 2,
        // so the listener is applied; with flags at 0, nothing is touched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.addressLayout.setOnClickListener(onClick);
            this.buyLayout.setOnClickListener(onClick);
            this.cartLayout.setOnClickListener(onClick);
            this.giftLayout.setOnClickListener(onClick);
            this.imgBack.setOnClickListener(onClick);
            this.openVipLayout.setOnClickListener(onClick);
            this.preferentialLayout.setOnClickListener(onClick);
            this.shareLayout.setOnClickListener(onClick);
            this.specificationLayout.setOnClickListener(onClick);
            this.tvAddCart.setOnClickListener(onClick);
            this.tvBuy.setOnClickListener(onClick);
            this.tvStatus.setOnClickListener(onClick);
        }
    }

    /**
     * Returns false because the binding observes no fields; the base constructor was given a local
     * field count of 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
