package cn.com.jalmevan.myshop.shop.mode;

import java.util.List;

/**
 * The shop's posters and the code picture printed on each.
 */
public class ShopPostBean {

    /** 店铺码图片 */
    private String acode;
    private List<PosterEntity> poster;

    public String getAcode() {
        return acode;
    }

    public List<PosterEntity> getPoster() {
        return poster;
    }

    public static class PosterEntity {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
