/*
 * Describes one goods entry as it is received. Prices and earnings are kept as strings for
 * display, so nothing here parses or compares them. Only isInMyshop has a setter, which lets a
 * list update an item's in-shop mark locally without reloading.
 */
package cn.com.jalmevan.myshop.tab.mode;

import java.util.List;

/**
 * One goods of a goods list (home, category, search, shop, promotions). Prices are display text.
 */
public class GoodsBean {

    /**
     * This is a long here, while GoodsOperationEvent and the shop operations carry gdCode as a
     * String, so convert it when passing it on.
     */
    private long gdCode;
    private String name;
    private String title;
    private String thumbnail;
    /** 市场价 */
    private String marketPrice;
    /** 店铺价（普通用户价） */
    private String wheatPrice;
    /** 会员价 */
    private String salePrice;
    /** 会员购买可赚 */
    private String earnAmount;
    private int stock;
    /** 0：已下架 */
    private int display;
    /** 1：已在我的店铺里 */
    private int isInMyshop;
    /** 活动标签 */
    private List<String> activeTagList;
    /** 商品二维码图片 */
    private String qrcode;

    public long getGdCode() {
        return gdCode;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getWheatPrice() {
        return wheatPrice;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public String getEarnAmount() {
        return earnAmount;
    }

    public int getStock() {
        return stock;
    }

    public int getDisplay() {
        return display;
    }

    public int getIsInMyshop() {
        return isInMyshop;
    }

    public void setIsInMyshop(int isInMyshop) {
        this.isInMyshop = isInMyshop;
    }

    public List<String> getActiveTagList() {
        return activeTagList;
    }

    public String getQrcode() {
        return qrcode;
    }
}
