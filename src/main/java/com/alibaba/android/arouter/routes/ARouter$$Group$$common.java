/*
 * Fills the router's table with the one route of the "common" group, the photo viewer activity.
 */
package com.alibaba.android.arouter.routes;

import cn.zalbetix.base.common.activity.ViewPhotoActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Registers every route of the "common" group (the base library's common pages).
 */
public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the capital letter of "viewPhoto" while the stored path is all lower case, as
    // in the other groups' entries.
    atlas.put("/common/viewPhoto", RouteMeta.build(RouteType.ACTIVITY, ViewPhotoActivity.class, "/common/viewphoto", "common", null, -1, -2147483648));
  }
}
