/*
 * Pushes three beans into the after-sale detail screen. Each setter, or setVariable with ids 6, 5
 * and 2, stores its bean, sets its own bit in mDirtyFlags and requests a rebind: 0x1 for the
 * after-sale detail, 0x2 for the goods and 0x4 for the audit info. invalidateAll sets 0x8 instead.
 * executeBindings then takes and clears the flags under the object lock. For each bean whose own
 * bit or the 0x8 bit is set, it reads that bean's getters and writes the results into its group of
 * text views, leaving the other groups untouched.
 */
package cn.com.jalmevan.myshop.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.jalmevan.myshop.R;

public class FragmentAftersaleDetailBindingImpl extends FragmentAftersaleDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views that only need a reference, at slots 14 to 22 of the bindings array;
        // slot 0 is the ScrollView root and slots 1 to 13 are the text views that receive bound
        // text.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addressLayout, 14);
        sViewsWithIds.put(R.id.tvPost, 15);
        sViewsWithIds.put(R.id.tvRefuse, 16);
        sViewsWithIds.put(R.id.tvCopyAddress, 17);
        sViewsWithIds.put(R.id.imgProduct, 18);
        sViewsWithIds.put(R.id.view, 19);
        sViewsWithIds.put(R.id.orderLayout, 20);
        sViewsWithIds.put(R.id.tvCopy, 21);
        sViewsWithIds.put(R.id.view1, 22);
    }
    /**
     * Views that receive bound text but have no public field are kept here privately: the root,
     * the audit title, time and message views in slots 1 to 3, and the buy-count view in slot 11.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public FragmentAftersaleDetailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 23 sizes the bindings array for indices 0 through 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private FragmentAftersaleDetailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments must follow the superclass constructor's order, and slot numbers do not
        // follow field order: for example bindings[5] becomes tvAddress, bindings[4] tvNamePhone
        // and bindings[6] tvRefundAmount.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[14]
            , (cn.zalbetix.base.common.widget.RoundImageView) bindings[18]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[22]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Each captured view's tag is cleared, but only for views that receive text; the
        // reference-only views in slots 14 to 22 keep theirs.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvAddress.setTag(null);
        this.tvGoodsName.setTag(null);
        this.tvName.setTag(null);
        this.tvNamePhone.setTag(null);
        this.tvOrderId.setTag(null);
        this.tvPrice.setTag(null);
        this.tvRefundAmount.setTag(null);
        this.tvSpecification.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Sets 0x8, which replaces the all-ones initial value and passes each of the 0x9, 0xa and
        // 0xc masks, so the first pass fills every group.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, including the 0x8 left by invalidateAll.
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
        // Ids other than 6, 5 and 2 return false and leave all three beans as they were.
        if (6 == variableId) {
            setAfterSaleDetailBean((cn.com.jalmevan.myshop.order.bean.AfterSaleDetailBean) variable);
        }
        else if (5 == variableId) {
            setGoods((cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean) variable);
        }
        else if (2 == variableId) {
            setAuditInfoListBean((cn.com.jalmevan.myshop.order.bean.AuditInfoListBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAfterSaleDetailBean(@Nullable cn.com.jalmevan.myshop.order.bean.AfterSaleDetailBean AfterSaleDetailBean) {
        // Each setter writes its field before setting its bit, so the pass it schedules sees the
        // new value; setting one bean leaves the other beans' bits and views alone.
        this.mAfterSaleDetailBean = AfterSaleDetailBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setGoods(@Nullable cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setAuditInfoListBean(@Nullable cn.com.jalmevan.myshop.order.bean.AuditInfoListBean AuditInfoListBean) {
        this.mAuditInfoListBean = AuditInfoListBean;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a local field count of 0, so no observable field is registered;
        // this returns false for every field, and only the setters mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps a setter that runs during this
            // pass from being lost: its bit lands in the cleared mDirtyFlags and its requestRebind
            // asks for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each bean is read once into a local, so every view in a group is filled from the same
        // object even if a setter replaces the field meanwhile.
        cn.com.jalmevan.myshop.order.bean.AfterSaleDetailBean afterSaleDetailBean = mAfterSaleDetailBean;
        cn.com.jalmevan.myshop.order.bean.MyOrderGoodsBean goods = mGoods;
        cn.com.jalmevan.myshop.order.bean.AuditInfoListBean auditInfoListBean = mAuditInfoListBean;
        java.lang.String afterSaleDetailBeanGetNameTel = null;
        java.lang.String goodsGetSpecification = null;
        java.lang.String afterSaleDetailBeanGetReturnLogisticsAddr = null;
        java.lang.String afterSaleDetailBeanGetBrandName = null;
        java.lang.String afterSaleDetailBeanGetRefundAmount = null;
        java.lang.String afterSaleDetailBeanGetCreateTime = null;
        java.lang.String goodsGetBuyNumJavaLangObjectNull = null;
        java.lang.String goodsGetSalePriceJavaLangObjectNull = null;
        java.lang.String goodsGetGoodsName = null;
        // The int default of 0 means a null goods bean still produces the buy-count text "x0".
        int goodsGetBuyNum = 0;
        java.lang.String auditInfoListBeanGetTitle = null;
        java.lang.String auditInfoListBeanGetShowTitle = null;
        java.lang.String afterSaleDetailBeanGetShowOrderId = null;
        java.lang.String auditInfoListBeanGetShowTime = null;
        java.math.BigDecimal goodsGetSalePrice = null;

        // The 0x9 mask joins the after-sale bit 0x1 and the invalidate-all bit 0x8; with a null
        // bean all six strings stay null.
        if ((dirtyFlags & 0x9L) != 0) {



                if (afterSaleDetailBean != null) {
                    // read afterSaleDetailBean.getNameTel()
                    afterSaleDetailBeanGetNameTel = afterSaleDetailBean.getNameTel();
                    // read afterSaleDetailBean.getReturnLogisticsAddr()
                    afterSaleDetailBeanGetReturnLogisticsAddr = afterSaleDetailBean.getReturnLogisticsAddr();
                    // read afterSaleDetailBean.getBrandName()
                    afterSaleDetailBeanGetBrandName = afterSaleDetailBean.getBrandName();
                    // read afterSaleDetailBean.getRefundAmount()
                    afterSaleDetailBeanGetRefundAmount = afterSaleDetailBean.getRefundAmount();
                    // read afterSaleDetailBean.getCreateTime()
                    afterSaleDetailBeanGetCreateTime = afterSaleDetailBean.getCreateTime();
                    // read afterSaleDetailBean.getShowOrderId()
                    afterSaleDetailBeanGetShowOrderId = afterSaleDetailBean.getShowOrderId();
                }
        }
        // The 0xa mask joins the goods bit 0x2 and 0x8. For example, buyNum 3 and salePrice 25.00
        // give "x3" and "¥25.00", while a null goods bean gives "x0" and "¥null", because
        // concatenation prints the null BigDecimal as "null".
        if ((dirtyFlags & 0xaL) != 0) {



                if (goods != null) {
                    // read goods.getSpecification()
                    goodsGetSpecification = goods.getSpecification();
                    // read goods.getBuyNum()
                    goodsGetBuyNum = goods.getBuyNum();
                    // read goods.getSalePrice()
                    goodsGetSalePrice = goods.getSalePrice();
                    // read goods.getGoodsName()
                    goodsGetGoodsName = goods.getGoodsName();
                }


                // read ("x") + (goods.getBuyNum())
                goodsGetBuyNumJavaLangObjectNull = ("x") + (goodsGetBuyNum);
                // read ("¥") + (goods.getSalePrice())
                goodsGetSalePriceJavaLangObjectNull = ("¥") + (goodsGetSalePrice);
        }
        // The 0xc mask joins the audit bit 0x4 and 0x8; the result of getMessage is kept in
        // auditInfoListBeanGetShowTitle and is later written to mboundView3.
        if ((dirtyFlags & 0xcL) != 0) {



                if (auditInfoListBean != null) {
                    // read auditInfoListBean.getTitle()
                    auditInfoListBeanGetTitle = auditInfoListBean.getTitle();
                    // read auditInfoListBean.getMessage()
                    auditInfoListBeanGetShowTitle = auditInfoListBean.getMessage();
                    // read auditInfoListBean.getShowTime()
                    auditInfoListBeanGetShowTime = auditInfoListBean.getShowTime();
                }
        }
        // The writes use the same masks as the reads, so a pass started only by setGoods, with
        // flags 0x2, skips this block and the after-sale block and updates just the four goods
        // views.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, auditInfoListBeanGetTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, auditInfoListBeanGetShowTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, auditInfoListBeanGetShowTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, goodsGetBuyNumJavaLangObjectNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsName, goodsGetGoodsName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPrice, goodsGetSalePriceJavaLangObjectNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpecification, goodsGetSpecification);
        }
        // tvName receives getBrandName, tvNamePhone receives getNameTel and tvOrderId receives
        // getShowOrderId.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvAddress, afterSaleDetailBeanGetReturnLogisticsAddr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, afterSaleDetailBeanGetBrandName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvNamePhone, afterSaleDetailBeanGetNameTel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderId, afterSaleDetailBeanGetShowOrderId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvRefundAmount, afterSaleDetailBeanGetRefundAmount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, afterSaleDetailBeanGetCreateTime);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): afterSaleDetailBean
        flag 1 (0x2L): goods
        flag 2 (0x4L): auditInfoListBean
        flag 3 (0x8L): null
    flag mapping end*/
}
