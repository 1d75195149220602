package cn.com.jalmevan.myshop.promotion.mode;

import cn.com.jalmevan.myshop.tab.mode.GoodsBean;

import java.util.List;

/**
 * Hot-selling goods and the sale's time in seconds.
 */
public class SellingBean {

    private long time;
    private List<GoodsBean> goods;

    public long getTime() {
        return time;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }
}
