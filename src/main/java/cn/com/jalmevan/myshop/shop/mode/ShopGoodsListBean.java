package cn.com.jalmevan.myshop.shop.mode;

import cn.com.jalmevan.myshop.tab.mode.GoodsBean;
import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

/**
 * A page of a shop's goods, with how many goods the shop may hold.
 */
public class ShopGoodsListBean extends BaseListBean<GoodsBean> {

    private int maxGoodsNum;

    public int getMaxGoodsNum() {
        return maxGoodsNum;
    }
}
