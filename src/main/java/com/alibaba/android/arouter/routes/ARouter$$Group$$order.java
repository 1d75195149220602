package com.alibaba.android.arouter.routes;

import cn.com.jalmevan.myshop.order.MyOrderDetailFragment;
import cn.com.jalmevan.myshop.order.MyOrderFragment;
import cn.com.jalmevan.myshop.order.OrderCreateFragment;
import cn.com.jalmevan.myshop.vip.OrderIncomeFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Registers every route of the "order" group. The class name suffix, the "/order/" prefix of each
 * key and the group argument must all agree, because the router picks the group from the first
 * path segment before asking this class to fill the table.
 */
public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/order/create", RouteMeta.build(RouteType.FRAGMENT, OrderCreateFragment.class, "/order/create", "order", null, -1, -2147483648));
    atlas.put("/order/income", RouteMeta.build(RouteType.FRAGMENT, OrderIncomeFragment.class, "/order/income", "order", null, -1, -2147483648));
    atlas.put("/order/myOrder", RouteMeta.build(RouteType.FRAGMENT, MyOrderFragment.class, "/order/myorder", "order", null, -1, -2147483648));
    atlas.put("/order/myOrderDetail", RouteMeta.build(RouteType.FRAGMENT, MyOrderDetailFragment.class, "/order/myorderdetail", "order", null, -1, -2147483648));
  }
}
