/*
 * A read-only record of one goods rating. The getters hand back the fields as they were filled in,
 * with nothing computed or checked here.
 */
package cn.com.jalmevan.myshop.rate.model;

import java.util.List;

/**
 * One goods rating: who rated, the score, text and images, and the goods and shop rated.
 */
public class GoodsRateContentBean {

    private long id;
    private String userName;
    private String userPhotoUrl;
    /** 1 to 5 stars. */
    private int goodsScore;
    private String comment;
    /**
     * The getter returns this list itself, so changes a caller makes to it show up here as well.
     */
    private List<String> imageUrlList;
    /** Milliseconds. */
    private long createTime;
    /**
     * This field and the three after it describe the rated goods and its shop, apart from the
     * rater's userName and userPhotoUrl.
     */
    private String supplierName;
    private String name;
    private String iconAddr;
    private String specification;

    public long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhotoUrl() {
        return userPhotoUrl;
    }

    public int getGoodsScore() {
        return goodsScore;
    }

    public String getComment() {
        return comment;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public String getName() {
        return name;
    }

    public String getIconAddr() {
        return iconAddr;
    }

    public String getSpecification() {
        return specification;
    }
}
