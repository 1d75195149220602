package cn.com.jalmevan.myshop.mine.bean;

/**
 * The token for the wallet service.
 */
public class UserWalletTokenBean {

    private String tk;

    public String getTk() {
        return tk;
    }
}
