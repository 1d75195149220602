/*
 * Extends the per-brand preview entry with what a preview result reports for that brand: icon,
 * delivery type and fee, amount and goods count, plus a buyer comment.
 */
package cn.com.jalmevan.myshop.order.bean;

import java.math.BigDecimal;

public class PreviewResultShopBean extends PreviewShopBean {
    private String brandIcon;
    private String deliveryType;
    private BigDecimal deliveryAmount;
    private BigDecimal amount;
    private int goodsNum;

    public String getOrderComment() {
        return orderComment;
    }

    public void setOrderComment(String orderComment) {
        this.orderComment = orderComment;
    }

    /**
     * orderComment is the field the client writes itself. OrderPreviewPresenter.createOrder fills
     * it from the remark map, keyed by brand id, before the entries are sent to create the order.
     */
    private String orderComment;


    public String getBrandIcon() {
        return brandIcon;
    }

    public void setBrandIcon(String brandIcon) {
        this.brandIcon = brandIcon;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public BigDecimal getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(BigDecimal deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
}
