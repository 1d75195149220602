package cn.com.jalmevan.myshop.vip.bean;

/**
 * One reward of a finished task or activity (its picture is shown; a VIP reward opens VIP).
 */
public class TaskRewardBean {

    private String pic;
    private boolean vipReward;

    public String getPic() {
        return pic;
    }

    public boolean isVipReward() {
        return vipReward;
    }
}
