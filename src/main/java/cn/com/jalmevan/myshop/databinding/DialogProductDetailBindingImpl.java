/*
 * Locates the 25 views of the product detail dialog by id and hands them to the parent class.
 * There is no bound variable, and the binding writes no values into the views. The constructor
 * maps 26 slots, clears the root's tag, registers the binding on the root and schedules one pass.
 * executeBindings then clears the single dirty bit 0x1 and does nothing else, which lets
 * hasPendingBindings turn false.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import cn.com.jalmevan.myshop.R;

public class DialogProductDetailBindingImpl extends DialogProductDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top, 1);
        sViewsWithIds.put(R.id.imgClose, 2);
        sViewsWithIds.put(R.id.imgLayout, 3);
        sViewsWithIds.put(R.id.imgPhoto, 4);
        sViewsWithIds.put(R.id.topLayout, 5);
        sViewsWithIds.put(R.id.imgVip, 6);
        sViewsWithIds.put(R.id.tvPrice, 7);
        sViewsWithIds.put(R.id.tvEarnAmount, 8);
        sViewsWithIds.put(R.id.tvVipPrice, 9);
        sViewsWithIds.put(R.id.imgLabel, 10);
        sViewsWithIds.put(R.id.tvStock, 11);
        sViewsWithIds.put(R.id.tvSpecification, 12);
        sViewsWithIds.put(R.id.view1, 13);
        sViewsWithIds.put(R.id.recyclerView, 14);
        sViewsWithIds.put(R.id.view2, 15);
        sViewsWithIds.put(R.id.numLayout, 16);
        sViewsWithIds.put(R.id.tvPurchaseLimit, 17);
        sViewsWithIds.put(R.id.btn_remove, 18);
        sViewsWithIds.put(R.id.et_num, 19);
        sViewsWithIds.put(R.id.btn_add, 20);
        sViewsWithIds.put(R.id.bottomLayout, 21);
        sViewsWithIds.put(R.id.tvAddCart, 22);
        sViewsWithIds.put(R.id.tvBuy, 23);
        sViewsWithIds.put(R.id.tvConfirm, 24);
        sViewsWithIds.put(R.id.tvGiftConfirm, 25);
    }

    // views
    @NonNull
    private final FrameLayout mboundView0;

    public DialogProductDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: slot 0 for the root FrameLayout plus the 25 id-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private DialogProductDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The indices follow the parent's alphabetical parameter list, e.g. bottomLayout comes
        // from slot 21, etNum from 19 and view2 from 15.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.ImageView) bindings[20]
                , (android.widget.ImageView) bindings[18]
                , (android.widget.EditText) bindings[19]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.RelativeLayout) bindings[3]
                , (cn.zalbetix.base.common.widget.RoundImageView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[16]
                , (android.support.v7.widget.RecyclerView) bindings[14]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[9]
                , (android.view.View) bindings[13]
                , (android.view.View) bindings[15]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once it has been mapped, leaving the tag free for other use.
        this.mboundView0.setTag(null);
        // Associates this binding with the root, so bind can return it later from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used, since there is no variable whose changes need a bit of its
            // own.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings pass.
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
        // No local fields are observed (the count is 0), so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing under the lock is the whole pass; the views keep whatever callers set on them
        // through the fields.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

}
