package cn.com.jalmevan.myshop.mine.bean;

/**
 * The user's identity verification: state (1 under review, 2 done, 3 rejected, else not
 * submitted), real name, ID number, phone and the rejection remark.
 */
public class UserAuthInfoBean {

    private int authStatus;
    private String realName;
    private String certNo;
    private String mp;
    private String remark;

    public int getAuthStatus() {
        return authStatus;
    }

    public String getRealName() {
        return realName;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getMp() {
        return mp;
    }

    public String getRemark() {
        return remark;
    }
}
