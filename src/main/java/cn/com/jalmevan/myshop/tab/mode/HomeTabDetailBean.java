package cn.com.jalmevan.myshop.tab.mode;

import java.util.List;

/**
 * The blocks (banners, rankings, flash sales...) at the top of a home tab.
 */
public class HomeTabDetailBean {

    private List<HomeTagBean> itemDetailList;

    public List<HomeTagBean> getItemDetailList() {
        return itemDetailList;
    }
}
