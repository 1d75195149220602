package cn.com.jalmevan.myshop.vip.bean;

/**
 * One bound member of the member list. bindTime is display text; levelId 2 is VIP.
 */
public class MemberBean {

    private String uid;
    private String avatar;
    private String nickname;
    private String bindTime;
    private int levelId;
    /** 是否已下单 */
    private boolean orderd;

    public String getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBindTime() {
        return bindTime;
    }

    public int getLevelId() {
        return levelId;
    }

    public boolean isOrderd() {
        return orderd;
    }
}
