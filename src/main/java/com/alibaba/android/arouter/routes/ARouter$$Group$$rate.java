package com.alibaba.android.arouter.routes;

import cn.com.jalmevan.myshop.rate.ui.GoodsRatingListFragment;
import cn.com.jalmevan.myshop.rate.ui.MyRatingFragment;
import cn.com.jalmevan.myshop.rate.ui.RatingCreateFragment;
import cn.com.jalmevan.myshop.rate.ui.RatingSuccessFragment;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Registers every route of the "rate" group. The class name suffix, the "/rate/" prefix of each
 * key and the group argument must all agree, because the router picks the group from the first
 * path segment before asking this class to fill the table.
 */
public class ARouter$$Group$$rate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/rate/RatingCreate", RouteMeta.build(RouteType.FRAGMENT, RatingCreateFragment.class, "/rate/ratingcreate", "rate", null, -1, -2147483648));
    atlas.put("/rate/RatingSuccess", RouteMeta.build(RouteType.FRAGMENT, RatingSuccessFragment.class, "/rate/ratingsuccess", "rate", null, -1, -2147483648));
    atlas.put("/rate/goodsRatingList", RouteMeta.build(RouteType.FRAGMENT, GoodsRatingListFragment.class, "/rate/goodsratinglist", "rate", null, -1, -2147483648));
    atlas.put("/rate/myRating", RouteMeta.build(RouteType.FRAGMENT, MyRatingFragment.class, "/rate/myrating", "rate", null, -1, -2147483648));
  }
}
