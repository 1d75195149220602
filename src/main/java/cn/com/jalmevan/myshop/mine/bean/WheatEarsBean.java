package cn.com.jalmevan.myshop.mine.bean;

import java.math.BigDecimal;

/**
 * One wheat-ears (points) record. isPlatform 1 marks a platform grant, shown by its remark
 * instead of an order code.
 */
public class WheatEarsBean {

    private BigDecimal amount;
    private int isPlatform;
    private String remark;
    private String orderCode;
    private String subject;
    private String statusDesc;

    public BigDecimal getAmount() {
        return amount;
    }

    public int getIsPlatform() {
        return isPlatform;
    }

    public String getRemark() {
        return remark;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getSubject() {
        return subject;
    }

    public String getStatusDesc() {
        return statusDesc;
    }
}
