package cn.com.jalmevan.myshop.tab.mode;

/**
 * How many goods the cart holds.
 */
public class CartCountBean {

    private int counts;

    public int getCounts() {
        return counts;
    }
}
