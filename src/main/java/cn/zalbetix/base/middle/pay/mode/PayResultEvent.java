package cn.zalbetix.base.middle.pay.mode;

/**
 * 支付结果（RxBus 事件）. type is the pay that answered (3 WeChat, 5 Alipay, 30 UnionPay) and
 * status its own result code as text (WeChat "0" / "-1" / "-2", Alipay "9000" / "6001" / "7001",
 * UnionPay "success" / "fail" / "cancel").
 */
public class PayResultEvent {

    private int type;

    private String status;

    private String msg;

    private boolean isSuccess;

    public PayResultEvent(int type, String status) {
        this.type = type;
        this.status = status;
    }

    public PayResultEvent(String status, int type, String msg, boolean isSuccess) {
        this.status = status;
        this.type = type;
        this.msg = msg;
        this.isSuccess = isSuccess;
    }

    public int getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    @Override
    public String toString() {
        return "PayResultEvent{type=" + type + ", status=" + status + ", msg=" + msg + ", isSuccess=" + isSuccess + "}";
    }
}
