package cn.com.jalmevan.myshop.widget.adbanner;

/**
 * 轮播中的一条广告
 */
public interface IAdBanner {

    /** 图片地址 */
    String getImageUrl();
}
