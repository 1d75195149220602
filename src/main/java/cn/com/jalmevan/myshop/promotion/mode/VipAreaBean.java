package cn.com.jalmevan.myshop.promotion.mode;

import cn.com.jalmevan.myshop.tab.mode.GoodsBean;

import java.util.List;

/**
 * Goods of the VIP area, one list for members and one for everyone else.
 */
public class VipAreaBean {

    private List<GoodsBean> vipList;
    private List<GoodsBean> noVipList;

    public List<GoodsBean> getVipList() {
        return vipList;
    }

    public List<GoodsBean> getNoVipList() {
        return noVipList;
    }
}
