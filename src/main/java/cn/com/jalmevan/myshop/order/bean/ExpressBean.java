package cn.com.jalmevan.myshop.order.bean;

/**
 * An express company the buyer can send returned goods with.
 */
public class ExpressBean {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * The company name: the wheel picker shows its items by toString().
     */
    @Override
    public String toString() {
        return name;
    }
}
