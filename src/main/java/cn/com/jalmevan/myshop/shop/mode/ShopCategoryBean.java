package cn.com.jalmevan.myshop.shop.mode;

/**
 * A goods category tab of the user's shop (a first-level category).
 */
public class ShopCategoryBean {

    private long firstCategoryId;
    private String name;

    public long getFirstCategoryId() {
        return firstCategoryId;
    }

    public String getName() {
        return name;
    }
}
