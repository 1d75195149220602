/*
 * Carries one flash-sale session's goods one level down, so callers read them through
 * getLimit().getGoods().
 */
package cn.com.jalmevan.myshop.promotion.mode;

import cn.com.jalmevan.myshop.tab.mode.GoodsBean;

import java.util.List;

/**
 * Goods of one flash-sale session.
 */
public class SeckillListBean {

    private Limit limit;

    public Limit getLimit() {
        return limit;
    }

    public static class Limit {

        /**
         * There is no setter, so this stays null unless it was filled in.
         */
        private List<GoodsBean> goods;

        public List<GoodsBean> getGoods() {
            return goods;
        }
    }
}
