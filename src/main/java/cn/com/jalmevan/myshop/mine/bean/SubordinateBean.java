package cn.com.jalmevan.myshop.mine.bean;

/**
 * A member the user invited, with the reward earned for it.
 */
public class SubordinateBean {

    private String avatar;
    private String nickname;
    /** Time the member joined, as display text. */
    private String time;
    private String award;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTime() {
        return time;
    }

    public String getAward() {
        return award;
    }
}
