package cn.com.jalmevan.myshop.promotion.mode;

import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

/**
 * One page of a topic's goods.
 */
public class GoodsTopicBean extends BaseListBean<GoodsBean> {
}
