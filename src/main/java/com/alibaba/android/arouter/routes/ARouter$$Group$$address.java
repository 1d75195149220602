package com.alibaba.android.arouter.routes;

import cn.com.jalmevan.myshop.mine.address.AddressEditFragment;
import cn.com.jalmevan.myshop.mine.address.AddressManageFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Registers every route of the "address" group (the address list and the address editor). The
 * class name suffix, the "/address/" prefix of each key and the group argument must all agree,
 * because the router picks the group from the first path segment before asking this class to fill
 * the table.
 */
public class ARouter$$Group$$address implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/address/edit", RouteMeta.build(RouteType.FRAGMENT, AddressEditFragment.class, "/address/edit", "address", null, -1, -2147483648));
    atlas.put("/address/manage", RouteMeta.build(RouteType.FRAGMENT, AddressManageFragment.class, "/address/manage", "address", null, -1, -2147483648));
  }
}
