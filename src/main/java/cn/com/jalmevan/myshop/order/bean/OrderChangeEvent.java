/*
 * Immutable pair of order id and status, set only in the constructor, so every receiver reads
 * exactly the values the sender posted.
 */
package cn.com.jalmevan.myshop.order.bean;

/**
 * RxBus 事件：订单状态有变化。status 为新状态（IBaseMyOrderBean 的 TYPE_ 值），-1 表示订单已删除
 */
public class OrderChangeEvent {

    private String orderId;
    private int status;

    public OrderChangeEvent(String orderId, int status) {
        this.orderId = orderId;
        this.status = status;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }
}
