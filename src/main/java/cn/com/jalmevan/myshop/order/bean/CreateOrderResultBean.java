package cn.com.jalmevan.myshop.order.bean;

/**
 * Answer to order creation. flag 0 means created; -100 to -1 mean the goods or amounts changed
 * and the order should be previewed again; message says why.
 */
public class CreateOrderResultBean {

    private int flag;
    private String message;
    /** 支付用的（父）订单号 */
    private String parentOrderId;
    /** 剩余支付时间，毫秒 */
    private long restPayTime;
    /** 开通会员的礼包订单 */
    private boolean vipOrder;

    public int getFlag() {
        return flag;
    }

    public String getMessage() {
        return message;
    }

    public String getParentOrderId() {
        return parentOrderId;
    }

    public long getRestPayTime() {
        return restPayTime;
    }

    public boolean isVipOrder() {
        return vipOrder;
    }
}
