/*
 * Holds the WeChat pay parameters that PayBean.toWxPayBean builds from the pay answer. They are
 * read back unchanged through the getters and cannot change after construction.
 */
package cn.zalbetix.base.middle.pay.mode;

/**
 * 微信支付的参数 for a PayReq.
 */
public class WxPayBean {

    private String prepayId;

    /** 随机字符串 (nonceStr) */
    private String rndStr;

    /** 时间戳，秒 */
    private long timeStamp;

    /** 扩展字段 (packageValue) */
    private String xpackage;

    /** 签名 */
    private String sign;

    /**
     * The order must match the call in PayBean.toWxPayBean; rndStr and xpackage are both Strings,
     * so swapping them still compiles.
     */
    public WxPayBean(String prepayId, String rndStr, long timeStamp, String xpackage, String sign) {
        this.prepayId = prepayId;
        this.rndStr = rndStr;
        this.timeStamp = timeStamp;
        this.xpackage = xpackage;
        this.sign = sign;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getRndStr() {
        return rndStr;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getXpackage() {
        return xpackage;
    }

    public String getSign() {
        return sign;
    }
}
