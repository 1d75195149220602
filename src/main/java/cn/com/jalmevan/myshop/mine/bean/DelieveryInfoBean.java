package cn.com.jalmevan.myshop.mine.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Freight template and ship-from address of a goods, sent with the address list so the server can
 * tell which addresses it delivers to.
 */
public class DelieveryInfoBean implements Serializable {

    private String freightModuleId;
    private String shipAddressId;

    public DelieveryInfoBean(String freightModuleId, String shipAddressId) {
        this.freightModuleId = freightModuleId;
        this.shipAddressId = shipAddressId;
    }

    /**
     * Sent as a query value, so the text is the bean's JSON, e.g.
     * {"freightModuleId":"3","shipAddressId":"7"}.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
