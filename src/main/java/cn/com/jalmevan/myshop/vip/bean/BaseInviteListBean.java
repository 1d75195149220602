package cn.com.jalmevan.myshop.vip.bean;

import cn.zalbetix.base.middle.net.wrapper.BaseListBean;

/**
 * A page of the user's invitees, with the user's own invite summary (shown above the list):
 * avatar, nickname and awards earned; total is how many were invited.
 */
public class BaseInviteListBean<T> extends BaseListBean<T> {

    private String avatar;
    private String nickname;
    /** 累计奖励（元） */
    private String awards;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAwards() {
        return awards;
    }
}
