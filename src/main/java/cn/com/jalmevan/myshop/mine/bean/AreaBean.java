package cn.com.jalmevan.myshop.mine.bean;

/**
 * One province, city or district: its name (label) and id (value).
 */
public class AreaBean {

    private String label;
    private int value;

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }
}
