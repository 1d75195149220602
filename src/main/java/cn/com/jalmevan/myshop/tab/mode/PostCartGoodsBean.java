package cn.com.jalmevan.myshop.tab.mode;

/**
 * One cart edit of a SKU. type 1: num is added to the quantity (a negative num takes off);
 * type 2: num is the new quantity, and a negative num removes the line.
 */
public class PostCartGoodsBean {

    private long skuCode;
    private int num;
    private int type;

    public PostCartGoodsBean(long skuCode, int num, int type) {
        this.skuCode = skuCode;
        this.num = num;
        this.type = type;
    }
}
