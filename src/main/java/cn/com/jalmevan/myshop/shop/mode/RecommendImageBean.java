package cn.com.jalmevan.myshop.shop.mode;

/**
 * A recommended picture the user can set as shop photo.
 */
public class RecommendImageBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
