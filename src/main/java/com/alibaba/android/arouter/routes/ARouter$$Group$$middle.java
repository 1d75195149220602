package com.alibaba.android.arouter.routes;

import cn.zalbetix.base.middle.pay.PayFragment;
import cn.zalbetix.base.middle.pay.PayResultFragment;
import cn.zalbetix.base.middle.webview.WebViewFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Registers every route of the "middle" group (the base library's pages). The class name suffix,
 * the "/middle/" prefix of each key and the group argument must all agree, because the router
 * picks the group from the first path segment before asking this class to fill the table.
 */
public class ARouter$$Group$$middle implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/middle/pay", RouteMeta.build(RouteType.FRAGMENT, PayFragment.class, "/middle/pay", "middle", null, -1, -2147483648));
    atlas.put("/middle/payResult", RouteMeta.build(RouteType.FRAGMENT, PayResultFragment.class, "/middle/payresult", "middle", null, -1, -2147483648));
    atlas.put("/middle/webView", RouteMeta.build(RouteType.FRAGMENT, WebViewFragment.class, "/middle/webview", "middle", null, -1, -2147483648));
  }
}
