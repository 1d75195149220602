/*
 * One SKU line shared by the cart and the order preview. The same class is filled from the server
 * and also built in code through its setters. For a direct purchase, specificationList carries the
 * chosen values. buyNum is changed in place by addOne and removeOne. PreviewResultGoodsBean
 * extends this class for lines the preview rejects, whose reason is in errorMsg.
 */
package cn.com.jalmevan.myshop.order.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * One SKU line of the cart or of an order to preview. check is the cart row's check state.
 * Serializable: it travels inside PreviewBean.
 */
public class PreviewGoodsBean implements Serializable {

    /**
     * gdCode is a long here, while MyOrderGoodsBean stores it as a string.
     */
    private long gdCode;
    private long skuCode;
    private String goodsName;
    private String title;
    /** 购物车里的 SKU 图 */
    private String thumbnail;
    /** 预览结果里的商品图 */
    private String goodsPic;
    private String specification;
    /** 直接购买时选中的规格 */
    private List<GoodsAttributeValueBean> specificationList;
    private BigDecimal salePrice;
    private int buyNum;
    private int stock;
    private int status;
    /** 失效原因 */
    private String errorMsg;
    /**
     * check is a plain field, so the cart row's tick lives on the bean rather than on the row
     * view.
     */
    private boolean check;

    public long getGdCode() {
        return gdCode;
    }

    public void setGdCode(long gdCode) {
        this.gdCode = gdCode;
    }

    public long getSkuCode() {
        return skuCode;
    }

    public void setSkuCode(long skuCode) {
        this.skuCode = skuCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * title has a setter but no getter, so it is only written here and never read back through
     * this class.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getSpecification() {
        return specification;
    }

    /**
     * Like title, specificationList has only a setter; its elements are Serializable, so the list
     * travels with the bean.
     */
    public void setSpecificationList(List<GoodsAttributeValueBean> specificationList) {
        this.specificationList = specificationList;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    /**
     * No upper bound is checked against stock here; a caller that must stay within stock compares
     * buyNum with getStock itself.
     */
    public void addOne() {
        buyNum++;
    }

    /**
     * No lower bound is kept here either; a caller that should stop at 1 checks buyNum before
     * calling.
     */
    public void removeOne() {
        buyNum--;
    }

    public int getStock() {
        return stock;
    }

    /**
     * status can be set but has no getter in this class.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
