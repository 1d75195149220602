package cn.com.jalmevan.myshop.mine.bean;

/**
 * One income record of the settled / unsettled income list: the order it comes from and the
 * amounts, as display text.
 */
public class SettleProfitBean {

    private String orderId;
    /** Order time, as display text. */
    private String createTime;
    private String orderAmount;
    private String profit;

    public String getOrderId() {
        return orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProfit() {
        return profit;
    }
}
