package cn.zalbetix.base.middle.pay.mode;

/**
 * 支付宝支付的参数：the signed order string handed to PayTask.pay.
 */
public class AliPayBean {

    private String sign;

    public AliPayBean(String sign) {
        this.sign = sign;
    }

    public String getSign() {
        return sign;
    }
}
