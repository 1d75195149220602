/*
 * Holds one row of the order list as parsed from the server and exposes it to shared order code
 * through IBaseMyOrderBean. The interface methods map straight onto fields: orderStatus, orderId
 * and realPay become the base status, the base id and the price. The two int flags become booleans
 * only when they equal 1. Only the status and its text have setters, so a row's state can be
 * changed in place while every other field stays as parsed.
 */
package cn.com.jalmevan.myshop.order.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * One order of the order list.
 */
public class MyOrderBean implements IBaseMyOrderBean {

    private String orderId;
    /** 订单状态，IBaseMyOrderBean 的 TYPE_ 值 */
    private int orderStatus;
    private String orderStatusMsg;
    private String brandName;
    private List<MyOrderGoodsBean> goodsList;
    private int goodsNum;
    /** 实付（或应付）金额 */
    private BigDecimal realPay;
    /** 节省的金额 */
    private BigDecimal saveAmount;
    /** 剩余支付时间，毫秒 */
    private long restPayTime;
    /** 1：可查看物流 */
    private int showLogistics;
    /** 1：可确认收货 */
    private int showFinish;

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusMsg() {
        return orderStatusMsg;
    }

    public void setOrderStatusMsg(String orderStatusMsg) {
        this.orderStatusMsg = orderStatusMsg;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<MyOrderGoodsBean> getGoodsList() {
        return goodsList;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public BigDecimal getRealPay() {
        return realPay;
    }

    public BigDecimal getSaveAmount() {
        return saveAmount;
    }

    public long getRestPayTime() {
        return restPayTime;
    }

    @Override
    public boolean showLogistics() {
        // Any value other than 1, including 0 when the field is missing, hides the logistics
        // action; showFinish below follows the same rule.
        return showLogistics == 1;
    }

    @Override
    public boolean showFinish() {
        return showFinish == 1;
    }

    @Override
    public int getBaseOrderStatus() {
        return orderStatus;
    }

    /**
     * The amount to pay: realPay.
     */
    @Override
    public BigDecimal getPrice() {
        return realPay;
    }

    @Override
    public String getBaseOrderId() {
        return orderId;
    }

    @Override
    public Object getBean() {
        // Returns this row itself, so code that holds only the interface can still reach the
        // concrete MyOrderBean.
        return this;
    }
}
