package cn.com.jalmevan.myshop.order.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * What the after-sale apply screen needs for one SKU of an order: the goods line, the reasons to
 * choose from and the amounts.
 */
public class AfterSaleBean {

    private String brandName;
    /** 售后的商品（购买数量、单价、图片、规格） */
    private MyOrderGoodsBean goodsInfo;
    /** 可选的退款原因 */
    private List<AfterSaleReasonBean> reasonList;
    /** 全部退款时的金额 */
    private BigDecimal refundAmount;
    /** 1：退全部数量时连运费一起退 */
    private int showDelivery;
    /** 运费 */
    private BigDecimal deliveryAmount;

    public String getBrandName() {
        return brandName;
    }

    public MyOrderGoodsBean getGoodsInfo() {
        return goodsInfo;
    }

    public List<AfterSaleReasonBean> getReasonList() {
        return reasonList;
    }

    public BigDecimal getRefundAmount() {
        return refundAmount;
    }

    public int getShowDelivery() {
        return showDelivery;
    }

    public BigDecimal getDeliveryAmount() {
        return deliveryAmount;
    }
}
