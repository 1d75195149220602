package cn.zalbetix.base.middle.pay.mode;

import com.google.gson.annotations.SerializedName;

/**
 * 下单支付的结果 (/myshop/pay): the parameters for the chosen pay, whose fields depend on it.
 * WeChat: prepayId, rndStr, timeStamp, package, sign; Alipay: sign (the signed order string);
 * UnionPay: tn.
 */
public class PayBean {

    private String prepayId;

    private String rndStr;

    private long timeStamp;

    @SerializedName("package")
    private String xpackage;

    private String sign;

    private String tn;

    public WxPayBean toWxPayBean() {
        return new WxPayBean(prepayId, rndStr, timeStamp, xpackage, sign);
    }

    public AliPayBean toAliPayBean() {
        return new AliPayBean(sign);
    }

    public UPPayBean toUPPayBean() {
        return new UPPayBean(tn);
    }
}
