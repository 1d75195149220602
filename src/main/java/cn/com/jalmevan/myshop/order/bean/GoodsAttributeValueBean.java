package cn.com.jalmevan.myshop.order.bean;

import java.io.Serializable;

/**
 * One chosen specification value of the SKU bought directly (sent with the order preview).
 */
public class GoodsAttributeValueBean implements Serializable {

    private int gdAttributeId;
    private String gdAttributeName;

    public GoodsAttributeValueBean(int gdAttributeId, String gdAttributeName) {
        this.gdAttributeId = gdAttributeId;
        this.gdAttributeName = gdAttributeName;
    }
}
