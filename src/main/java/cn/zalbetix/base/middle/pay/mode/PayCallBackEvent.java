package cn.zalbetix.base.middle.pay.mode;

/**
 * 订单已支付（RxBus 事件），posted by the pay result page with the paid order's id.
 */
public class PayCallBackEvent {

    private String orderId;

    public PayCallBackEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
