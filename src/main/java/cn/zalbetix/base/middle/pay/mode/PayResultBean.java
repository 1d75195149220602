package cn.zalbetix.base.middle.pay.mode;

/**
 * 支付成功回调的结果 (/myshop/pay/success): status 1 means the payment brought the user
 * something (e.g. VIP), told by message.
 */
public class PayResultBean {

    private int status;

    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
