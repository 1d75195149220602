package cn.com.jalmevan.myshop.login.mode;

import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

import java.util.List;

/**
 * First page of the recommended-mentor list: the paged recommended users in list, plus the shop
 * owners the user has already ordered from in orderd.
 */
public class GetActivationBean extends BaseListBean<ShopUserBean> {

    /** 已下过单的店主 */
    private List<ShopUserBean> orderd;

    public List<ShopUserBean> getOrderd() {
        return orderd;
    }
}
