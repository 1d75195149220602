/*
 * Typed list wrapper whose items are GoodsRateContentBean entries.
 */
package cn.com.jalmevan.myshop.rate.model;

import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

public class BaseGoodsRateListBean extends BaseListBean<GoodsRateContentBean> {

}
