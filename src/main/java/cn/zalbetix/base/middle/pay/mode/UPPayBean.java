package cn.zalbetix.base.middle.pay.mode;

/**
 * 银联支付的参数：the transaction number (tn) handed to UPPayAssistEx.
 */
public class UPPayBean {

    private String tn;

    public UPPayBean(String tn) {
        this.tn = tn;
    }

    public String getTn() {
        return tn;
    }
}
