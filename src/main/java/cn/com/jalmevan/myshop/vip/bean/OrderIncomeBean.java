package cn.com.jalmevan.myshop.vip.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * One order of a bound member and the profit it brings. status is the list filter's value:
 * 1 未结算, 2 已结算, 3 退款.
 */
public class OrderIncomeBean {

    private String orderId;
    private int status;
    private List<MemberGoodsBean> goodsList;
    private int goodsNum;
    /** 预估结算收益 */
    private BigDecimal expectAmount;

    public String getOrderId() {
        return orderId;
    }

    /**
     * The status as text; "" for an unknown status.
     */
    public String getStatusStr() {
        switch (status) {
            case 1:
                return "未结算";
            case 2:
                return "已结算";
            case 3:
                return "已退款";
            default:
                return "";
        }
    }

    public List<MemberGoodsBean> getGoodsList() {
        return goodsList;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    /**
     * The expected profit as plain text (the caller adds "¥"); "0" when there is none.
     */
    public String getExpectAmountStr() {
        return (expectAmount == null ? BigDecimal.ZERO : expectAmount).toPlainString();
    }
}
