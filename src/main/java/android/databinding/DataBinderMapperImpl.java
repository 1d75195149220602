/*
 * Maps layout resource ids and root-view tags to generated binding classes for the Android data
 * binding framework. getDataBinder switches on the layout id, checks that the inflated root view
 * carries the matching "layout/<name>_0" tag, and builds that layout's binding. getLayoutId runs
 * the same table in reverse, from tag to id. convertBrIdToString turns a bindable-property index
 * into its name through a static string array. That array is the only state, so the methods can be
 * called in any order.
 */
package android.databinding;

/**
 * Package-private mapper with one fixed entry per layout; each layout appears once in
 * getDataBinder and once in getLayoutId, and the two tables must list the same layouts.
 */
class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  /**
   * Keeps no per-instance data, so every instance behaves the same.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Resolves a single-root layout. The outer switch picks the case by layout id, then the case
   * checks the view's tag before the binding constructor runs. A layout id with no case skips the
   * switch and yields null.
   */
  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
    // The cases each open their own block so that every one can declare its own local named tag
    // without a clash.
    switch(layoutId) {
        case cn.com.jalmevan.myshop.R.layout.cart_item_vm:
          {
            // The tag is the check that the view came from the expected layout. A null tag throws
            // RuntimeException. A tag that differs throws IllegalArgumentException naming the
            // value it got.
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            // equals is called on the literal, so a tag that is not a String simply fails the
            // match and reaches the IllegalArgumentException rather than a cast error. For
            // example, the tag "layout/cart_item_vm_1" does not match here.
            if ("layout/cart_item_vm_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.CartItemVmBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for cart_item_vm is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.cash_record_vm:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/cash_record_vm_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.CashRecordVmBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for cash_record_vm is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.dialog_product_detail:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/dialog_product_detail_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.DialogProductDetailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for dialog_product_detail is invalid. Received: " + tag);
          }
        // Same three outcomes as every case: a CartItemVm-style binding on an exact tag match,
        // RuntimeException on a null tag, IllegalArgumentException on any other tag.
        case cn.com.jalmevan.myshop.R.layout.failed_item_goods_vm:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/failed_item_goods_vm_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.FailedItemGoodsVmBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for failed_item_goods_vm is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.fragment_aftersale_detail:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_aftersale_detail_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.FragmentAftersaleDetailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_aftersale_detail is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.fragment_applyfor_aftersale:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_applyfor_aftersale_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.FragmentApplyforAftersaleBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_applyfor_aftersale is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.fragment_fund_detail:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_fund_detail_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.FragmentFundDetailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_fund_detail is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.fragment_goods_detail:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_goods_detail_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.FragmentGoodsDetailBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_goods_detail is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.fragment_refund_logistics:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_refund_logistics_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.FragmentRefundLogisticsBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_refund_logistics is invalid. Received: " + tag);
          }
        // The id constants come from the app's R class. The switch needs them to be compile-time
        // constants, and no two cases can share a value.
        case cn.com.jalmevan.myshop.R.layout.fragment_shopinfo:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_shopinfo_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.FragmentShopinfoBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_shopinfo is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.fragment_tab_mine:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_tab_mine_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.FragmentTabMineBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_tab_mine is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.fragment_user_info:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_user_info_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.FragmentUserInfoBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_user_info is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.fragment_user_manage:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_user_manage_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.FragmentUserManageBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_user_manage is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.fragment_vip_task_description:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_vip_task_description_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.FragmentVipTaskDescriptionBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_vip_task_description is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.fragment_vipcenter:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/fragment_vipcenter_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.FragmentVipcenterBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for fragment_vipcenter is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.income_vm:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/income_vm_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.IncomeVmBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for income_vm is invalid. Received: " + tag);
          }
        case cn.com.jalmevan.myshop.R.layout.invite_vip_vm:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/invite_vip_vm_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.InviteVipVmBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for invite_vip_vm is invalid. Received: " + tag);
          }
        // Last entry in the table. Adding a layout means a new case here with its tag check, plus
        // the matching tag case in getLayoutId.
        case cn.com.jalmevan.myshop.R.layout.my_coupon_vm:
          {
            final Object tag = view.getTag();
            if (tag == null) {
              throw new RuntimeException("view must have a tag");
            }
            if ("layout/my_coupon_vm_0".equals(tag)) {
              return new cn.com.jalmevan.myshop.databinding.MyCouponVmBinding(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for my_coupon_vm is invalid. Received: " + tag);
          }
    }
    // Reached only when layoutId matched no case, because every case either returns or throws.
    // Callers must treat null as "not a layout this mapper knows".
    return null;
  }

  /**
   * Overload for layouts inflated as several root views. It returns null for every id, so none of
   * the layouts listed above gets a binding through this path.
   */
  @Override
  public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
    return null;
  }
  /**
   * Reverse lookup from a root view's tag to its layout id. 0 is the "not found" answer, for both
   * a null tag and an unknown one.
   */
  @Override
  public int getLayoutId(String tag) {
    // Guards the string switch below, which would throw NullPointerException on a null selector.
    if (tag == null) {
      return 0;
    }
    // A string switch matches by exact equality, so case order has no effect on the result. For
    // example, "layout/income_vm_0" returns R.layout.income_vm, while "layout/income_vm_1" or
    // "layout/income_vm" falls to default and yields 0.
    switch(tag) {
      case "layout/fragment_user_manage_0":
        return cn.com.jalmevan.myshop.R.layout.fragment_user_manage;
      case "layout/fragment_refund_logistics_0":
        return cn.com.jalmevan.myshop.R.layout.fragment_refund_logistics;
      case "layout/fragment_vipcenter_0":
        return cn.com.jalmevan.myshop.R.layout.fragment_vipcenter;
      case "layout/failed_item_goods_vm_0":
        return cn.com.jalmevan.myshop.R.layout.failed_item_goods_vm;
      case "layout/fragment_fund_detail_0":
        return cn.com.jalmevan.myshop.R.layout.fragment_fund_detail;
      case "layout/cart_item_vm_0":
        return cn.com.jalmevan.myshop.R.layout.cart_item_vm;
      case "layout/fragment_user_info_0":
        return cn.com.jalmevan.myshop.R.layout.fragment_user_info;
      case "layout/fragment_aftersale_detail_0":
        return cn.com.jalmevan.myshop.R.layout.fragment_aftersale_detail;
      case "layout/fragment_shopinfo_0":
        return cn.com.jalmevan.myshop.R.layout.fragment_shopinfo;
      case "layout/fragment_applyfor_aftersale_0":
        return cn.com.jalmevan.myshop.R.layout.fragment_applyfor_aftersale;
      case "layout/fragment_vip_task_description_0":
        return cn.com.jalmevan.myshop.R.layout.fragment_vip_task_description;
      case "layout/fragment_goods_detail_0":
        return cn.com.jalmevan.myshop.R.layout.fragment_goods_detail;
      case "layout/invite_vip_vm_0":
        return cn.com.jalmevan.myshop.R.layout.invite_vip_vm;
      case "layout/my_coupon_vm_0":
        return cn.com.jalmevan.myshop.R.layout.my_coupon_vm;
      case "layout/fragment_tab_mine_0":
        return cn.com.jalmevan.myshop.R.layout.fragment_tab_mine;
      case "layout/dialog_product_detail_0":
        return cn.com.jalmevan.myshop.R.layout.dialog_product_detail;
      case "layout/cash_record_vm_0":
        return cn.com.jalmevan.myshop.R.layout.cash_record_vm;
      case "layout/income_vm_0":
        return cn.com.jalmevan.myshop.R.layout.income_vm;
      default:
        break;
    }
    return 0;
  }
  /**
   * Turns a bindable-property index into its name by indexing InnerBrLookup.sKeys directly. The
   * ids must therefore match the array positions exactly.
   */
  @Override
  public String convertBrIdToString(int id) {
    // Rejects ids outside the array instead of letting an ArrayIndexOutOfBoundsException escape.
    // With the eight keys below, id 7 gives "user", while id 8 or -1 gives null.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * Nested holder for the names. The array is built when this class is first initialized, which
   * happens on the first access from convertBrIdToString.
   */
  private static class InnerBrLookup {
    /**
     * Position is the id. Index 0 is "_all", then "afterSaleDetailBean" is 1, and so on up to
     * "user" at 7. Reordering or inserting entries changes which name each id maps to.
     */
    static String[] sKeys = new String[]{
      "_all",
      "afterSaleDetailBean",
      "auditInfoListBean",
      "data",
      "goods",
      "onClick",
      "taskBean",
      "user"};
  }
}
