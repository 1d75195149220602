/*
 * Maps this module's data-binding layouts to their binding classes. A layout resource id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local index from 1 to 19.
 * getDataBinder then switches on that index, checks the root view's tag string and builds the
 * matching BindingImpl. getLayoutId goes the other way, from a tag to a resource id, and
 * convertBrIdToString turns a BR id into its variable name. collectDependencies lists the mappers
 * of the libraries this module builds on, which the data-binding runtime also queries.
 */
package cn.com.jalmevan.myshop;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.com.jalmevan.myshop.databinding.CartItemVmBindingImpl;
import cn.com.jalmevan.myshop.databinding.CashRecordVmBindingImpl;
import cn.com.jalmevan.myshop.databinding.DialogProductDetailBindingImpl;
import cn.com.jalmevan.myshop.databinding.FailedItemGoodsVmBindingImpl;
import cn.com.jalmevan.myshop.databinding.FragmentAftersaleDetailBindingImpl;
import cn.com.jalmevan.myshop.databinding.FragmentApplyforAftersaleBindingImpl;
import cn.com.jalmevan.myshop.databinding.FragmentFundDetailBindingImpl;
import cn.com.jalmevan.myshop.databinding.FragmentGoodsDetailBindingImpl;
import cn.com.jalmevan.myshop.databinding.FragmentRefundLogisticsBindingImpl;
import cn.com.jalmevan.myshop.databinding.FragmentShopinfoBindingImpl;
import cn.com.jalmevan.myshop.databinding.FragmentTabMineBindingImpl;
import cn.com.jalmevan.myshop.databinding.FragmentUserInfoBindingImpl;
import cn.com.jalmevan.myshop.databinding.FragmentUserManageBindingImpl;
import cn.com.jalmevan.myshop.databinding.FragmentVipTaskDescriptionBindingImpl;
import cn.com.jalmevan.myshop.databinding.FragmentVipcenterBindingImpl;
import cn.com.jalmevan.myshop.databinding.IncomeVmBindingImpl;
import cn.com.jalmevan.myshop.databinding.InviteVipVmBindingImpl;
import cn.com.jalmevan.myshop.databinding.MyCouponVmBindingImpl;
import cn.com.jalmevan.myshop.databinding.UsercenterFragmentUnregisterBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean a layout this mapper does not handle.
   */
  private static final int LAYOUT_CARTITEMVM = 1;

  private static final int LAYOUT_CASHRECORDVM = 2;

  private static final int LAYOUT_DIALOGPRODUCTDETAIL = 3;

  private static final int LAYOUT_FAILEDITEMGOODSVM = 4;

  private static final int LAYOUT_FRAGMENTAFTERSALEDETAIL = 5;

  private static final int LAYOUT_FRAGMENTAPPLYFORAFTERSALE = 6;

  private static final int LAYOUT_FRAGMENTFUNDDETAIL = 7;

  private static final int LAYOUT_FRAGMENTGOODSDETAIL = 8;

  private static final int LAYOUT_FRAGMENTREFUNDLOGISTICS = 9;

  private static final int LAYOUT_FRAGMENTSHOPINFO = 10;

  private static final int LAYOUT_FRAGMENTTABMINE = 11;

  private static final int LAYOUT_FRAGMENTUSERINFO = 12;

  private static final int LAYOUT_FRAGMENTUSERMANAGE = 13;

  private static final int LAYOUT_FRAGMENTVIPTASKDESCRIPTION = 14;

  private static final int LAYOUT_FRAGMENTVIPCENTER = 15;

  private static final int LAYOUT_INCOMEVM = 16;

  private static final int LAYOUT_INVITEVIPVM = 17;

  private static final int LAYOUT_MYCOUPONVM = 18;

  private static final int LAYOUT_USERCENTERFRAGMENTUNREGISTER = 19;

  /**
   * Capacity 19 matches the nineteen layouts put below; keys are R.layout resource ids, values are
   * the LAYOUT_ constants.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Filled once when the class loads; an entry with no matching case in getDataBinder would fall
    // through to null.
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.cart_item_vm, LAYOUT_CARTITEMVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.cash_record_vm, LAYOUT_CASHRECORDVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.dialog_product_detail, LAYOUT_DIALOGPRODUCTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.failed_item_goods_vm, LAYOUT_FAILEDITEMGOODSVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.fragment_aftersale_detail, LAYOUT_FRAGMENTAFTERSALEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.fragment_applyfor_aftersale, LAYOUT_FRAGMENTAPPLYFORAFTERSALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.fragment_fund_detail, LAYOUT_FRAGMENTFUNDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.fragment_goods_detail, LAYOUT_FRAGMENTGOODSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.fragment_refund_logistics, LAYOUT_FRAGMENTREFUNDLOGISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.fragment_shopinfo, LAYOUT_FRAGMENTSHOPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.fragment_tab_mine, LAYOUT_FRAGMENTTABMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.fragment_user_info, LAYOUT_FRAGMENTUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.fragment_user_manage, LAYOUT_FRAGMENTUSERMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.fragment_vip_task_description, LAYOUT_FRAGMENTVIPTASKDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.fragment_vipcenter, LAYOUT_FRAGMENTVIPCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.income_vm, LAYOUT_INCOMEVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.invite_vip_vm, LAYOUT_INVITEVIPVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.my_coupon_vm, LAYOUT_MYCOUPONVM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cn.com.jalmevan.myshop.R.layout.usercenter_fragment_unregister, LAYOUT_USERCENTERFRAGMENTUNREGISTER);
  }

  /**
   * Single-root lookup. Example: R.layout.income_vm maps to 16, the root tag must equal
   * "layout/income_vm_0", and an IncomeVmBindingImpl is built over that view; an id not in the
   * table maps to 0 and null is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A missing key yields 0, which the next check treats as not handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag tells which inflated layout this view came from; without it no binding can be
      // chosen, so the call throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the _0 tag of its own layout; any other tag under that layout id
      // throws IllegalArgumentException naming the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_CARTITEMVM: {
          // equals is called on the constant, so a tag that is not a String just fails the match
          // and reaches the throw.
          if ("layout/cart_item_vm_0".equals(tag)) {
            return new CartItemVmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cart_item_vm is invalid. Received: " + tag);
        }
        case  LAYOUT_CASHRECORDVM: {
          if ("layout/cash_record_vm_0".equals(tag)) {
            return new CashRecordVmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cash_record_vm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRODUCTDETAIL: {
          if ("layout/dialog_product_detail_0".equals(tag)) {
            return new DialogProductDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_product_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FAILEDITEMGOODSVM: {
          if ("layout/failed_item_goods_vm_0".equals(tag)) {
            return new FailedItemGoodsVmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for failed_item_goods_vm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAFTERSALEDETAIL: {
          if ("layout/fragment_aftersale_detail_0".equals(tag)) {
            return new FragmentAftersaleDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_aftersale_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPLYFORAFTERSALE: {
          if ("layout/fragment_applyfor_aftersale_0".equals(tag)) {
            return new FragmentApplyforAftersaleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_applyfor_aftersale is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFUNDDETAIL: {
          if ("layout/fragment_fund_detail_0".equals(tag)) {
            return new FragmentFundDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fund_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGOODSDETAIL: {
          if ("layout/fragment_goods_detail_0".equals(tag)) {
            return new FragmentGoodsDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_goods_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREFUNDLOGISTICS: {
          if ("layout/fragment_refund_logistics_0".equals(tag)) {
            return new FragmentRefundLogisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_refund_logistics is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHOPINFO: {
          if ("layout/fragment_shopinfo_0".equals(tag)) {
            return new FragmentShopinfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_shopinfo is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABMINE: {
          if ("layout/fragment_tab_mine_0".equals(tag)) {
            return new FragmentTabMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERINFO: {
          if ("layout/fragment_user_info_0".equals(tag)) {
            return new FragmentUserInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERMANAGE: {
          if ("layout/fragment_user_manage_0".equals(tag)) {
            return new FragmentUserManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_manage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIPTASKDESCRIPTION: {
          if ("layout/fragment_vip_task_description_0".equals(tag)) {
            return new FragmentVipTaskDescriptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vip_task_description is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIPCENTER: {
          if ("layout/fragment_vipcenter_0".equals(tag)) {
            return new FragmentVipcenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vipcenter is invalid. Received: " + tag);
        }
        case  LAYOUT_INCOMEVM: {
          if ("layout/income_vm_0".equals(tag)) {
            return new IncomeVmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for income_vm is invalid. Received: " + tag);
        }
        case  LAYOUT_INVITEVIPVM: {
          if ("layout/invite_vip_vm_0".equals(tag)) {
            return new InviteVipVmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for invite_vip_vm is invalid. Received: " + tag);
        }
        case  LAYOUT_MYCOUPONVM: {
          if ("layout/my_coupon_vm_0".equals(tag)) {
            return new MyCouponVmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_coupon_vm is invalid. Received: " + tag);
        }
        case  LAYOUT_USERCENTERFRAGMENTUNREGISTER: {
          if ("layout/usercenter_fragment_unregister_0".equals(tag)) {
            return new UsercenterFragmentUnregisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for usercenter_fragment_unregister is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId is not one of this module's layouts.
    return null;
  }

  /**
   * Multi-root lookup: the tag is read from the first view, but the switch holds no cases, so a
   * known layout either throws on a missing tag or returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, which keeps views[0] below in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Turns a root tag into its layout resource id. Example: "layout/cart_item_vm_0" gives
   * R.layout.cart_item_vm; null or any tag not in the table gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map lives in a nested class, so it is built on the first call here rather than when this
    // class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a BR id, for example 4 gives "data"; ids outside 0 to 7 give
   * null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new list on each call: the two base-library mappers first, then the data-binding library's
   * own adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 3 fits the three mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new cn.zalbetix.base.common.DataBinderMapperImpl());
    result.add(new cn.zalbetix.base.middle.DataBinderMapperImpl());
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors BR: each id here must match the constant of the same name there, or
   * convertBrIdToString reports the wrong name.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "taskBean");
      sKeys.put(2, "auditInfoListBean");
      sKeys.put(3, "onClick");
      sKeys.put(4, "data");
      sKeys.put(5, "goods");
      sKeys.put(6, "afterSaleDetailBean");
      sKeys.put(7, "user");
    }
  }

  /**
   * Tag-to-layout table used only by getLayoutId; its keys must equal the strings compared in the
   * single-view getDataBinder.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      // Each key is the layout name with "layout/" before it and "_0" after it, the same form
      // getDataBinder checks.
      sKeys.put("layout/cart_item_vm_0", cn.com.jalmevan.myshop.R.layout.cart_item_vm);
      sKeys.put("layout/cash_record_vm_0", cn.com.jalmevan.myshop.R.layout.cash_record_vm);
      sKeys.put("layout/dialog_product_detail_0", cn.com.jalmevan.myshop.R.layout.dialog_product_detail);
      sKeys.put("layout/failed_item_goods_vm_0", cn.com.jalmevan.myshop.R.layout.failed_item_goods_vm);
      sKeys.put("layout/fragment_aftersale_detail_0", cn.com.jalmevan.myshop.R.layout.fragment_aftersale_detail);
      sKeys.put("layout/fragment_applyfor_aftersale_0", cn.com.jalmevan.myshop.R.layout.fragment_applyfor_aftersale);
      sKeys.put("layout/fragment_fund_detail_0", cn.com.jalmevan.myshop.R.layout.fragment_fund_detail);
      sKeys.put("layout/fragment_goods_detail_0", cn.com.jalmevan.myshop.R.layout.fragment_goods_detail);
      sKeys.put("layout/fragment_refund_logistics_0", cn.com.jalmevan.myshop.R.layout.fragment_refund_logistics);
      sKeys.put("layout/fragment_shopinfo_0", cn.com.jalmevan.myshop.R.layout.fragment_shopinfo);
      sKeys.put("layout/fragment_tab_mine_0", cn.com.jalmevan.myshop.R.layout.fragment_tab_mine);
      sKeys.put("layout/fragment_user_info_0", cn.com.jalmevan.myshop.R.layout.fragment_user_info);
      sKeys.put("layout/fragment_user_manage_0", cn.com.jalmevan.myshop.R.layout.fragment_user_manage);
      sKeys.put("layout/fragment_vip_task_description_0", cn.com.jalmevan.myshop.R.layout.fragment_vip_task_description);
      sKeys.put("layout/fragment_vipcenter_0", cn.com.jalmevan.myshop.R.layout.fragment_vipcenter);
      sKeys.put("layout/income_vm_0", cn.com.jalmevan.myshop.R.layout.income_vm);
      sKeys.put("layout/invite_vip_vm_0", cn.com.jalmevan.myshop.R.layout.invite_vip_vm);
      sKeys.put("layout/my_coupon_vm_0", cn.com.jalmevan.myshop.R.layout.my_coupon_vm);
      sKeys.put("layout/usercenter_fragment_unregister_0", cn.com.jalmevan.myshop.R.layout.usercenter_fragment_unregister);
    }
  }
}
