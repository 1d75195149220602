package cn.com.jalmevan.myshop.vip.bean;

import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

/**
 * A page of the user's bound members, with how many are ordinary and how many VIP.
 */
public class BaseMemberListBean<T> extends BaseListBean<T> {

    private int normalNum;
    private int vipNum;

    public int getNormalNum() {
        return normalNum;
    }

    public int getVipNum() {
        return vipNum;
    }
}
