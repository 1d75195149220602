package cn.com.jalmevan.myshop.order.bean;

/**
 * One refund reason. select is the row's check state, kept in the bean so recycled rows show the
 * right tick.
 */
public class AfterSaleReasonBean {

    /** 原因编码，提交售后时上送 */
    private int code;
    private String desc;
    private boolean select;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
