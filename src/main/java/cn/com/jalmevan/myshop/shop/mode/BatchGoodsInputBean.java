package cn.com.jalmevan.myshop.shop.mode;

/**
 * One goods of a batch add to (type 1) or remove from (type 2) a shop.
 */
public class BatchGoodsInputBean {

    private String gdCode;
    private String shopCode;
    private int type;

    public void setGdCode(String gdCode) {
        this.gdCode = gdCode;
    }

    public void setShopCode(String shopCode) {
        this.shopCode = shopCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
