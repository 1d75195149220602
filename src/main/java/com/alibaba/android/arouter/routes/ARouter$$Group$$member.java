package com.alibaba.android.arouter.routes;

import cn.com.jalmevan.myshop.vip.MemberManageFragment;
import cn.com.jalmevan.myshop.vip.MemberManageMainChildFragment;
import cn.com.jalmevan.myshop.vip.MemberManageMainFragment;
import cn.com.jalmevan.myshop.vip.MemberOrderDetailFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Registers every route of the "member" group (the invited members and their orders). The class
 * name suffix, the "/member/" prefix of each key and the group argument must all agree, because
 * the router picks the group from the first path segment before asking this class to fill the
 * table.
 */
public class ARouter$$Group$$member implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/member/manage", RouteMeta.build(RouteType.FRAGMENT, MemberManageFragment.class, "/member/manage", "member", null, -1, -2147483648));
    atlas.put("/member/manageMain", RouteMeta.build(RouteType.FRAGMENT, MemberManageMainFragment.class, "/member/managemain", "member", null, -1, -2147483648));
    atlas.put("/member/manageMainChild", RouteMeta.build(RouteType.FRAGMENT, MemberManageMainChildFragment.class, "/member/managemainchild", "member", null, -1, -2147483648));
    atlas.put("/member/orderDetail", RouteMeta.build(RouteType.FRAGMENT, MemberOrderDetailFragment.class, "/member/orderdetail", "member", null, -1, -2147483648));
  }
}
