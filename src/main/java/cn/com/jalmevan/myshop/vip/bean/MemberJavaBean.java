package cn.com.jalmevan.myshop.vip.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A bound member's profile and what the user earned from them. Serializable: it travels in a
 * Bundle to the member's manage page.
 */
public class MemberJavaBean implements Serializable {

    private String userId;
    private String userName;
    private String userIcon;
    private String wxNickName;
    private String mobile;
    /** 绑定时间，毫秒 */
    private long bindTime;
    /** 1：会员 */
    private int isVip;
    private int orderNum;
    /** 其下级会员数 */
    private int subMemberNum;
    /** 已结算的返现 */
    private BigDecimal settledProfit;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public String getMobile() {
        return mobile;
    }

    public long getBindTime() {
        return bindTime;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getSubMemberNum() {
        return subMemberNum;
    }

    /**
     * The settled profit as money text, e.g. "¥12.50"; "¥0" when there is none.
     */
    public String getSettledProfitStr() {
        return "¥" + (settledProfit == null ? BigDecimal.ZERO : settledProfit).toPlainString();
    }
}
