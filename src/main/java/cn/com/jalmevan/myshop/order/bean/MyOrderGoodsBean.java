/*
 * One goods line of an order or an after-sale, read-only after parsing. refundId and refundStatus
 * describe an after-sale already opened on the line, and canRefund says whether a new one may be
 * applied for.
 */
package cn.com.jalmevan.myshop.order.bean;

import java.math.BigDecimal;

/**
 * One goods line of an order (also of an after-sale).
 */
public class MyOrderGoodsBean {

    private String gdCode;
    /**
     * skuCode is a long while gdCode is a string; the after-sale presenter calls also take the SKU
     * as a long.
     */
    private long skuCode;
    private String goodsName;
    private String goodsPic;
    private String specification;
    private BigDecimal salePrice;
    private int buyNum;
    /** 售后编号，0 表示没有售后 */
    private long refundId;
    /** 售后状态：1 售后中，2 已退款，3 售后关闭 */
    private int refundStatus;
    /** 可以申请售后 */
    private boolean canRefund;

    public String getGdCode() {
        return gdCode;
    }

    public long getSkuCode() {
        return skuCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public String getSpecification() {
        return specification;
    }

    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public long getRefundId() {
        return refundId;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    /**
     * Named getCanRefund rather than isCanRefund. It returns the raw flag and does not compare it
     * with refundStatus.
     */
    public boolean getCanRefund() {
        return canRefund;
    }
}
