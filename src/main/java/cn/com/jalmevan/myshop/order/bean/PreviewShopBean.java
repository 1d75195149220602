/*
 * One shop's group of goods lines. It is Serializable together with its PreviewGoodsBean list, so
 * a whole group can be passed along. The empty constructor leaves every field null, and
 * setGoodsList replaces the lines while keeping the shop.
 */
package cn.com.jalmevan.myshop.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One shop (brand) of the cart or of an order to preview, with its goods lines.
 */
public class PreviewShopBean implements Serializable {

    private String brandId;
    private String brandName;
    private List<PreviewGoodsBean> goodsList;

    public PreviewShopBean() {
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show up here.
     */
    public PreviewShopBean(String brandId, String brandName, List<PreviewGoodsBean> goodsList) {
        this.brandId = brandId;
        this.brandName = brandName;
        this.goodsList = goodsList;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<PreviewGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<PreviewGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }
}
